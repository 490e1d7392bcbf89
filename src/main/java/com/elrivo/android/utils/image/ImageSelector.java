/*
 * Singleton that runs the avatar picture flow. A screen registers a Callback, calls takePhoto or
 * prepareCrop, and forwards its onActivityResult here. The shared instance keeps the callback and
 * the two file paths between these calls. onActivityResult hands back a file Uri only if the
 * matching file exists. Setting a callback replaces the one from the previous screen.
 */
package com.elrivo.android.utils.image;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 选择头像：拍照（相机应用交回的照片存入缓存目录）或裁剪相册图片，结果交给 Callback
 */
public final class ImageSelector {
    /** 拍照的请求码 */
    public static final int REQUEST_TAKE_PHOTO = 2001;
    /** uCrop 裁剪界面的请求码 */
    public static final int REQUEST_CROP = 69;

    /** 接收所选图片的界面 */
    public interface Callback {
        Activity getActivity();

        void onImageReady(Uri uri);

        void onError(String error);

        void onCancel();
    }

    private static final ImageSelector INSTANCE = new ImageSelector();

    /**
     * takePhoto needs this to be set, because it calls getActivity on it; onActivityResult returns
     * early while it is null.
     */
    private Callback callback;
    /**
     * Set by takePhoto, and read by savePhoto and by onActivityResult for REQUEST_TAKE_PHOTO.
     */
    private File photoFile;
    private File cropFile;

    private ImageSelector() {
    }

    public static ImageSelector getInstance() {
        return INSTANCE;
    }

    public ImageSelector setCallback(Callback callback) {
        this.callback = callback;
        return this;
    }

    /**
     * 打开相机，交回的照片存为缓存目录下的 portrait_photo.jpg
     */
    public void takePhoto() {
        Activity activity = callback.getActivity();
        photoFile = new File(activity.getCacheDir(), "portrait_photo.jpg");
        // Deleting any old photo first means the existence check in onActivityResult only passes
        // if savePhoto wrote a new file this time.
        photoFile.delete();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // resolveActivity is null when no installed app handles image capture. The error goes to
        // the callback instead of startActivityForResult throwing ActivityNotFoundException.
        if (intent.resolveActivity(activity.getPackageManager()) == null) {
            callback.onError("没有可用的相机");
            return;
        }
        // No output Uri is given, so the camera returns only a small bitmap in the result extras,
        // which savePhoto writes to photoFile.
        activity.startActivityForResult(intent, REQUEST_TAKE_PHOTO);
    }

    /**
     * 准备裁剪 source：裁剪结果写入 getCropFile()
     */
    public void prepareCrop(Activity activity, Uri source) {
        // Only the output path in the cache directory is chosen here; the crop result must be
        // written to getCropFile() under REQUEST_CROP.
        cropFile = new File(activity.getCacheDir(), "portrait_crop.jpg");
    }

    public File getCropFile() {
        return cropFile;
    }

    /**
     * 由界面的 onActivityResult 转来：拍照或裁剪完成时交出图片，取消时通知
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results for other request codes are left for the screen to handle.
        if (callback == null || (requestCode != REQUEST_TAKE_PHOTO && requestCode != REQUEST_CROP)) {
            return;
        }
        // Any result other than RESULT_OK, including backing out of the camera, goes to onCancel.
        if (resultCode != Activity.RESULT_OK) {
            callback.onCancel();
            return;
        }
        if (requestCode == REQUEST_TAKE_PHOTO) {
            savePhoto(data);
        }
        // For a crop this is the path set by prepareCrop. If prepareCrop was never called it is
        // null, and the error path is taken.
        File file = requestCode == REQUEST_TAKE_PHOTO ? photoFile : cropFile;
        if (file == null || !file.exists()) {
            callback.onError("图片读取失败");
            return;
        }
        callback.onImageReady(Uri.fromFile(file));
    }

    /**
     * 相机在结果的 "data" 中交回照片
     */
    private void savePhoto(Intent data) {
        // Anything other than a Bitmap under "data" leaves photoFile absent, because takePhoto
        // deleted it, so onActivityResult reports an error.
        Object photo = data == null || data.getExtras() == null ? null : data.getExtras().get("data");
        if (!(photo instanceof Bitmap)) {
            return;
        }
        // The bitmap is saved as JPEG at quality 90, and try-with-resources closes the stream. On
        // IOException the partial file is deleted, so the existence check fails instead of passing
        // a broken image.
        try (FileOutputStream out = new FileOutputStream(photoFile)) {
            ((Bitmap) photo).compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            photoFile.delete();
        }
    }
}
