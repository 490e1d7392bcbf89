/*
 * Glide transformation that redraws a bitmap with rounded corners whose radius is fixed per
 * instance in device pixels. transform copies the source into a same-sized bitmap by drawing a
 * rounded rectangle with a clamped shader, and getId turns the radius into part of the cache key.
 */
package com.elrivo.android.utils.glide;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * glide自定义圆角图片
 *
 */
public class GlideRoundTransform extends BitmapTransformation {

    /**
     * Per-instance radius; getId reads the same value and cache keys follow it.
     */
    private float radius = 0f;

    public GlideRoundTransform(Context context) {
        this(context, 5);
    }

    public GlideRoundTransform(Context context, int dp) {
        super(context);
        // Converts dp to pixels using the system display density; for example 5 dp at density 3.0
        // gives a radius of 15 px.
        this.radius = Resources.getSystem().getDisplayMetrics().density * dp;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        return roundBitmap(pool, toTransform);
    }

    private Bitmap roundBitmap(BitmapPool pool, Bitmap source) {
        if (source == null) return null;
        // The output keeps the source size and ignores outWidth and outHeight; a pooled bitmap is
        // reused when one of that size exists.
        Bitmap result = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        paint.setShader(new BitmapShader(source, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        RectF rectF = new RectF(0f, 0f, source.getWidth(), source.getHeight());
        // Only the inside of the rounded rectangle is painted, so the corners outside it get no
        // source pixels.
        canvas.drawRoundRect(rectF, radius, radius, paint);
        return result;
    }

    @Override
    public String getId() {
        // The radius is rounded, so a radius of 15 px gives the class name followed by 15.
        return getClass().getName() + Math.round(radius);
    }
}
