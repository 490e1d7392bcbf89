/*
 * Shows SMS templates in the simple two-line layout, with a numbered heading on top and the
 * message text below.
 */
package com.elrivo.android.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.elrivo.android.R;
import com.elrivo.android.bean.SmsBean;

import java.util.ArrayList;

/**
 * 短信模板列表：第几条，短信内容
 */
public class SmsAdapter extends BaseItemAdapter<SmsBean> {

    public SmsAdapter(Activity activity, ArrayList<SmsBean> smsList) {
        super(activity, smsList);
    }

    @Override
    public int getItemResource() {
        return R.layout.item_notice_simple;
    }

    /**
     * The heading counts from 1, so position 0 shows 模板1.
     */
    @Override
    public View getItemView(int position, View convertView, ViewHolder holder) {
        ((TextView) holder.findViewById(R.id.tv_name)).setText("模板" + (position + 1));
        ((TextView) holder.findViewById(R.id.tv_info)).setText(getItem(position).getMessage());
        return convertView;
    }
}
