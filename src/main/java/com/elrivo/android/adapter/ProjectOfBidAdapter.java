/*
 * Table-style view of the same project data. Each row has a fixed project-name column and a
 * horizontal scroll view holding the channel, city, page time and tenderee columns. When a row is
 * first inflated, it is registered to follow the header scroll view, so scrolling the header moves
 * that row's columns to the same offset. The link is one-way: scrolling a row does not move the
 * header. Recycled rows keep their registration, so only new inflations add listeners to the
 * header.
 */
package com.elrivo.android.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elrivo.android.R;
import com.elrivo.android.bean.ProjectOfBidBean;
import com.elrivo.android.utils.StringUtils;
import com.elrivo.android.view.ObserverHScrollView2;

import java.util.List;

/**
 * 招标、代理项目的表格样式：项目名称一列固定，其余各列在行内横向滚动，跟随表头的横向滚动。
 */
public class ProjectOfBidAdapter extends BaseAdapter {
    private final Activity activity;
    private final List<ProjectOfBidBean.BeanInfo> projects;
    /**
     * The header that rows follow; each newly inflated row adds one scroll listener to it.
     */
    private final ObserverHScrollView2 headerScrollView;

    public ProjectOfBidAdapter(Activity activity, List<ProjectOfBidBean.BeanInfo> projects, ObserverHScrollView2 headerScrollView) {
        this.activity = activity;
        this.projects = projects;
        this.headerScrollView = headerScrollView;
    }

    @Override
    public int getCount() {
        return projects.size();
    }

    @Override
    public Object getItem(int position) {
        return projects.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = activity.getLayoutInflater().inflate(R.layout.item_data_table, parent, false);
            // Registration happens once per inflated row, so a recycled row is never registered a
            // second time.
            TableRows.follow(headerScrollView, (ObserverHScrollView2) convertView.findViewById(R.id.horizontalScrollView1));
        }
        // Only the five texts change on rebind; the scroll link set up at inflation is left as it
        // is.
        ProjectOfBidBean.BeanInfo item = projects.get(position);
        StringUtils.setText((TextView) convertView.findViewById(R.id.tv_name), item.getProjectName());
        StringUtils.setTextOrDefault((TextView) convertView.findViewById(R.id.tv_col1), item.getChannelName(), "—");
        StringUtils.setTextOrDefault((TextView) convertView.findViewById(R.id.tv_col2), item.getCity(), "—");
        StringUtils.setTextOrDefault((TextView) convertView.findViewById(R.id.tv_col3), item.getPageTime(), "—");
        StringUtils.setTextOrDefault((TextView) convertView.findViewById(R.id.tv_col4), item.getTenderee(), "—");
        return convertView;
    }
}
