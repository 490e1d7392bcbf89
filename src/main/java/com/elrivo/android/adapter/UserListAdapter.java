/*
 * Binds each user row to a two-text layout: the name on top and the company name below, with a
 * paid or unpaid marker added when the list type is 0. Calling setListType redraws every row at
 * once.
 */
package com.elrivo.android.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.elrivo.android.R;
import com.elrivo.android.bean.UserListBean;

import java.util.ArrayList;

/**
 * 推荐用户列表：姓名，公司；会员列表（类型 0）另显示是否已付费
 */
public class UserListAdapter extends BaseItemAdapter<UserListBean> {
    /**
     * Starts at 0, so rows show the paid marker until another type is set.
     */
    private int listType;

    public UserListAdapter(Context context, ArrayList<UserListBean> customerList) {
        super(context, customerList);
    }

    /**
     * 列表类型：0 会员，1 代理商
     */
    public void setListType(int listType) {
        this.listType = listType;
        notifyDataSetChanged();
    }

    @Override
    public int getItemResource() {
        return R.layout.item_notice_simple;
    }

    @Override
    public View getItemView(int position, View convertView, ViewHolder holder) {
        UserListBean user = getItem(position);
        ((TextView) holder.findViewById(R.id.tv_name)).setText(user.getName());
        String info = user.getCompanyName();
        if (listType == 0) {
            // Only the exact text "1" counts as paid, and null or any other value shows unpaid;
            // the marker follows the company text after two spaces.
            info += "  " + ("1".equals(user.getIsPay()) ? "已付费" : "未付费");
        }
        ((TextView) holder.findViewById(R.id.tv_info)).setText(info);
        return convertView;
    }
}
