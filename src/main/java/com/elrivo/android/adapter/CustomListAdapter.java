/*
 * Plain ListView adapter that renders each subscription entry in the item_grade layout, with the
 * title on the first line and keyword plus area on the second. The list is held by reference and
 * read on every call, so callers that change it must call notifyDataSetChanged. Positions double
 * as item ids.
 */
package com.elrivo.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elrivo.android.R;
import com.elrivo.android.bean.CustomListBean;

import java.util.ArrayList;

/**
 * 订阅列表：标题和关键词、地区（各订阅类型显示相同）
 */
public class CustomListAdapter extends BaseAdapter {
    private final Context context;
    private final ArrayList<CustomListBean> list;

    public CustomListAdapter(Context context, ArrayList<CustomListBean> list, String customType) {
        this.context = context;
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
        // Inflates only when no recycled row is offered. Passing parent with attachToRoot false
        // supplies layout params without adding the view to the parent.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_grade, parent, false);
        }
        // Keyword and area are separated by one space, and a null value is printed as "null".
        CustomListBean item = list.get(position);
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(item.getTitle());
        ((TextView) convertView.findViewById(R.id.tv_desc)).setText(item.getKeyword() + " " + item.getArea());
        return convertView;
    }
}
