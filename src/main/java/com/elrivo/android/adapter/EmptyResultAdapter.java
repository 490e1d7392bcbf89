/*
 * Lists arbitrary items as bare TextViews created in code, one per entry, each showing the item's
 * string form. With an empty list getCount returns 0 and no rows are drawn.
 */
package com.elrivo.android.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * 搜索记录清空后换上的列表适配器：只列出给定的条目（通常为空）。
 */
public class EmptyResultAdapter extends BaseAdapter {
    private final Activity activity;
    private final ArrayList<?> list;

    public EmptyResultAdapter(Activity activity, ArrayList<?> list, int type) {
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
        // A recycled view is reused only if it is a TextView; otherwise a new unstyled one is
        // created.
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(activity);
        // String.valueOf prints a null entry as "null" and otherwise uses the item's toString.
        view.setText(String.valueOf(list.get(position)));
        return view;
    }
}
