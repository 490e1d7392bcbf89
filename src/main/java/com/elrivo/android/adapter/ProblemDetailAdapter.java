/*
 * Renders the handling records of a problem in the simple two-line layout, with the content on top
 * and its time underneath.
 */
package com.elrivo.android.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.elrivo.android.R;
import com.elrivo.android.bean.ProblemDeatilListBean;

import java.util.ArrayList;

/**
 * 问题处理记录列表：内容，时间
 */
public class ProblemDetailAdapter extends BaseItemAdapter<ProblemDeatilListBean> {

    public ProblemDetailAdapter(Activity activity, ArrayList<ProblemDeatilListBean> details) {
        super(activity, details);
    }

    @Override
    public int getItemResource() {
        return R.layout.item_notice_simple;
    }

    @Override
    public View getItemView(int position, View convertView, ViewHolder holder) {
        // Both fields are shown as the bean returns them, and the time is not reformatted.
        ProblemDeatilListBean detail = getItem(position);
        ((TextView) holder.findViewById(R.id.tv_name)).setText(detail.getContent());
        ((TextView) holder.findViewById(R.id.tv_info)).setText(detail.getTime());
        return convertView;
    }
}
