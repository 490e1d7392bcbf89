/*
 * List-style view of bid or agency projects in the item_project_list layout. Each row shows the
 * announcement type in brackets before the project name, followed by the city and page time. It is
 * a plain BaseAdapter over a list held by reference, and it inflates through the activity's layout
 * inflater only when no recycled row is passed in.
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

import java.util.List;

/**
 * 招标、代理项目的列表样式：“[公告类型] 项目名称”、地区和发布日期。
 */
public class ProjectAdapter extends BaseAdapter {
    private final Activity activity;
    /**
     * Read directly in getCount and getView, so any change to the list needs notifyDataSetChanged.
     */
    private final List<ProjectOfBidBean.BeanInfo> projects;

    public ProjectAdapter(Activity activity, List<ProjectOfBidBean.BeanInfo> projects) {
        this.activity = activity;
        this.projects = projects;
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
            convertView = activity.getLayoutInflater().inflate(R.layout.item_project_list, parent, false);
        }
        // The bracket and two spaces form the prefix: type "招标" and name "X" give "[招标]  X".
        ProjectOfBidBean.BeanInfo item = projects.get(position);
        ((TextView) convertView.findViewById(R.id.tv_name)).setText("[" + item.getChannelName() + "]  " + item.getProjectName());
        StringUtils.setText((TextView) convertView.findViewById(R.id.tv_area), item.getCity());
        StringUtils.setText((TextView) convertView.findViewById(R.id.tv_time), item.getPageTime());
        return convertView;
    }
}
