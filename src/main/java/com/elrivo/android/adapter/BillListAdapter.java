/*
 * Shows bill records in the item_notice_simple row through BaseItemAdapter: the first line holds
 * title and amount, the second holds time and status.
 */
package com.elrivo.android.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.elrivo.android.R;
import com.elrivo.android.bean.BillListBean;

import java.util.ArrayList;

/**
 * 收支记录列表：标题和金额，时间和状态
 */
public class BillListAdapter extends BaseItemAdapter<BillListBean> {

    public BillListAdapter(Activity activity, ArrayList<BillListBean> records) {
        super(activity, records);
    }

    @Override
    public int getItemResource() {
        return R.layout.item_notice_simple;
    }

    @Override
    public View getItemView(int position, View convertView, ViewHolder holder) {
        BillListBean record = getItem(position);
        ((TextView) holder.findViewById(R.id.tv_name)).setText(record.getTitle() + "  " + record.getMoney());
        ((TextView) holder.findViewById(R.id.tv_info)).setText(record.getTime() + "  " + record.getStatus());
        // Returned unchanged because the holder's views are children of convertView.
        return convertView;
    }
}
