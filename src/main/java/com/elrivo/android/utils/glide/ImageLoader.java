/*
 * Loads an image from a network URL or a local path into an ImageView through Glide, with the
 * request tied to the given context.
 */
package com.elrivo.android.utils.glide;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * 图片加载（Glide）
 */
public final class ImageLoader {

    private ImageLoader() {
    }

    /**
     * 把网络地址或本地路径的图片加载到 imageView
     */
    public static void loadImage(Context context, String path, ImageView imageView) {
        Glide.with(context).load(path).into(imageView);
    }
}
