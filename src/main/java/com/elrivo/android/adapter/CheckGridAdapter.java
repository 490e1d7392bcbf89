/*
 * Single-choice grid of strings. A cell is highlighted when its text equals checkData, so
 * duplicate strings would all light up together. setCheckData replaces the choice and redraws the
 * whole grid.
 */
package com.elrivo.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elrivo.android.R;

import java.util.ArrayList;

/**
 * 单选网格：选中的一项以蓝底白字显示
 */
public class CheckGridAdapter extends BaseAdapter {
    private final Context context;
    private final ArrayList<String> items;
    /**
     * A null value means nothing is highlighted, because equals(null) is false; the items
     * themselves must not be null, or equals throws.
     */
    private String checkData;

    public CheckGridAdapter(Context context, ArrayList<String> items, String checkData) {
        this.context = context;
        this.items = items;
        this.checkData = checkData;
    }

    /**
     * Notifies at once so that the old highlight is cleared and the new one drawn.
     */
    public void setCheckData(String checkData) {
        this.checkData = checkData;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_fictitious_search1, parent, false);
        }
        TextView tv = (TextView) convertView.findViewById(R.id.tv_name);
        String item = items.get(position);
        boolean checked = item.equals(checkData);
        tv.setText(item);
        // Background and text colour are set in both branches, so a recycled cell never keeps the
        // highlight of the item it showed before.
        tv.setBackgroundResource(checked ? R.drawable.shape_blue_blue_round : R.drawable.shape_blue_transport_round);
        tv.setTextColor(context.getResources().getColor(checked ? R.color.white : R.color.font_black_40));
        return convertView;
    }
}
