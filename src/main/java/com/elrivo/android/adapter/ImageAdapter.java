/*
 * Shows one image per URL string in item_image rows. Each URL and the row's ImageView are handed
 * to the project's image loader, with the hosting activity as context.
 */
package com.elrivo.android.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import com.elrivo.android.R;
import com.elrivo.android.utils.glide.ImageLoader;

import java.util.ArrayList;

/**
 * 图片列表：每行一张图，按地址加载
 */
public class ImageAdapter extends BaseItemAdapter<String> {
    private final Activity activity;

    public ImageAdapter(Activity activity, ArrayList<String> urls) {
        super(activity, urls);
        this.activity = activity;
    }

    @Override
    public int getItemResource() {
        return R.layout.item_image;
    }

    @Override
    public View getItemView(int position, View convertView, ViewHolder holder) {
        // getItem returns the URL for this position from the base adapter; the image is loaded on
        // every bind, including reused rows.
        ImageLoader.loadImage(activity, getItem(position), (ImageView) holder.findViewById(R.id.img_item));
        return convertView;
    }
}
