/*
 * Two file helpers. One shrinks an image by power-of-two subsampling and writes a JPEG beside it.
 * The other hands a file to an ACTION_VIEW intent, logging instead of crashing when nothing can
 * open it.
 */
package com.elrivo.android.utils;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.elrivo.android.TApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 文件工具
 */
public final class FileUtils {
    /** 压缩后图片的最长边 */
    private static final int MAX_SIDE = 800;

    private FileUtils() {
    }

    /**
     * 把图片缩小到最长边不超过 800 像素并存为 JPEG，返回新文件路径；无法读取时返回原路径
     */
    public static String compressImage(String picPath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first decode reads only width and height, so the sample size is chosen without
        // loading pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(picPath, options);
        int sampleSize = 1;
        // Doubles until the longest side fits. For a 3000-pixel side, 3000/1 and 3000/2 both
        // exceed 800, but 3000/4 = 750 does not, so sampleSize is 4. An unreadable file reports
        // -1, which leaves sampleSize at 1, and the second decode then returns null.
        while (Math.max(options.outWidth, options.outHeight) / sampleSize > MAX_SIDE) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(picPath, options);
        if (bitmap == null) {
            return picPath;
        }
        File out = new File(new File(picPath).getParentFile(), "compressed_" + new File(picPath).getName() + ".jpg");
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, stream);
            return out.getAbsolutePath();
        } catch (IOException e) {
            return picPath;
        } finally {
            // recycle runs after compress, whether the write succeeded or failed.
            bitmap.recycle();
        }
    }

    /**
     * 用系统界面打开文件（安装包交给安装程序）
     */
    public static void openFile(File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        try {
            TApplication.appContext.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            LogUtils.log("no installer for " + file);
        }
    }
}
