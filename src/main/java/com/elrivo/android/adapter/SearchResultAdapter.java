/*
 * Lists registered-person search results as bare TextViews created in code, each showing the name
 * and workplace separated by two spaces. A recycled view is reused only when it is a TextView.
 */
package com.elrivo.android.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elrivo.android.bean.ZcrySearchListBean;

import java.util.ArrayList;

/**
 * 注册人员搜索结果列表：每行为姓名和所在单位。
 */
public class SearchResultAdapter extends BaseAdapter {
    private final Activity activity;
    private final ArrayList<ZcrySearchListBean> list;

    public SearchResultAdapter(Activity activity, ArrayList<ZcrySearchListBean> list, int type) {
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
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(activity);
        ZcrySearchListBean item = list.get(position);
        // A null name or company is printed as "null".
        view.setText(item.getName() + "  " + item.getCompany());
        return view;
    }
}
