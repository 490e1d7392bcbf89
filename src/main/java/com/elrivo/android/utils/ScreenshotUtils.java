/*
 * Renders the view into an off-screen bitmap, inserts a MediaStore entry, then writes PNG bytes
 * through the returned URI. Each failing step returns false instead of throwing.
 */
package com.elrivo.android.utils;

import android.app.Activity;
import android.content.ContentValues;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.ScrollView;

import java.io.OutputStream;

/**
 * 截长图：把 ScrollView 的全部内容画成一张图片，存入系统相册。
 */
public class ScreenshotUtils {

    /** 保存成功返回 true。 */
    public static boolean saveLongImage(Activity activity, ScrollView scrollView) {
        // The image height is the sum of the children's heights, meaning the full content rather
        // than the visible part. A view that has not been laid out gives 0 and returns false.
        int height = 0;
        for (int i = 0; i < scrollView.getChildCount(); i++) {
            height += scrollView.getChildAt(i).getHeight();
        }
        if (scrollView.getWidth() <= 0 || height <= 0) {
            return false;
        }
        Bitmap bitmap = Bitmap.createBitmap(scrollView.getWidth(), height, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        // RGB_565 has no alpha, so white is painted first and any area the view does not draw
        // comes out white.
        canvas.drawColor(Color.WHITE);
        scrollView.draw(canvas);
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "atlas_" + System.currentTimeMillis() + ".png");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        Uri uri = activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        if (uri == null) {
            return false;
        }
        try (OutputStream out = activity.getContentResolver().openOutputStream(uri)) {
            return out != null && bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            return false;
        } finally {
            bitmap.recycle();
        }
    }
}
