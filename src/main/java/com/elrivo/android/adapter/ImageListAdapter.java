/*
 * Lists images by URL using bare ImageViews created in code instead of an inflated layout. Each
 * getView reuses a recycled ImageView when one is offered and passes the loader the URL for that
 * position.
 */
package com.elrivo.android.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.elrivo.android.utils.glide.ImageLoader;

import java.util.ArrayList;

/**
 * List adapter showing one image per URL.
 */
public class ImageListAdapter extends BaseAdapter {
    private final Activity activity;
    private final ArrayList<String> list;

    public ImageListAdapter(Activity activity, ArrayList<String> list) {
        this.activity = activity;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view of any other type is ignored, and a new ImageView with default settings
        // is created.
        ImageView imageView = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(activity);
        // This runs on every bind, including for reused views, so each view is given the URL of
        // its current position.
        ImageLoader.loadImage(activity, list.get(position), imageView);
        return imageView;
    }
}
