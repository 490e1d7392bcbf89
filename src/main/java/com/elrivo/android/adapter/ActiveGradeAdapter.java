/*
 * Lists the membership grades that are active: each row shows the grade name and the days left,
 * and recycled rows have both texts set again.
 */
package com.elrivo.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elrivo.android.R;
import com.elrivo.android.bean.GradeListBean;

import java.util.ArrayList;

/**
 * 已开通的会员等级：名称和剩余天数
 */
public class ActiveGradeAdapter extends BaseAdapter {
    private final Context context;
    private final ArrayList<GradeListBean> list;

    public ActiveGradeAdapter(Context context, ArrayList<GradeListBean> list) {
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
        if (convertView == null) {
            // Inflated against the parent only for layout parameters; the ListView attaches the
            // row itself.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_grade, parent, false);
        }
        GradeListBean item = list.get(position);
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(item.getLevelname());
        ((TextView) convertView.findViewById(R.id.tv_desc)).setText("剩余" + item.getSurplusTime() + "天");
        return convertView;
    }
}
