/*
 * Lists customer problems with the title on the first line. The second line shows either the time
 * alone or, when type is 1, the time followed by the content.
 */
package com.elrivo.android.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.elrivo.android.R;
import com.elrivo.android.bean.ProblemListBean;

import java.util.ArrayList;

/**
 * 客户问题列表：标题，时间；type 为 1 时（我提出的问题）第二行另显示内容
 */
public class ProblemListAdapter extends BaseItemAdapter<ProblemListBean> {
    /**
     * Only the value 1 changes the output; any other value, including the default 0, shows the
     * time only.
     */
    private final int type;

    public ProblemListAdapter(Activity activity, ArrayList<ProblemListBean> problems) {
        // The two-argument form uses type 0.
        this(activity, problems, 0);
    }

    public ProblemListAdapter(Activity activity, ArrayList<ProblemListBean> problems, int type) {
        super(activity, problems);
        this.type = type;
    }

    @Override
    public int getItemResource() {
        return R.layout.item_notice_simple;
    }

    @Override
    public View getItemView(int position, View convertView, ViewHolder holder) {
        // With type 1, time "09-01" and content "x", the second line is "09-01  x".
        ProblemListBean problem = getItem(position);
        ((TextView) holder.findViewById(R.id.tv_name)).setText(problem.getTitle());
        ((TextView) holder.findViewById(R.id.tv_info)).setText(type == 1
                ? problem.getTime() + "  " + problem.getContent() : problem.getTime());
        return convertView;
    }
}
