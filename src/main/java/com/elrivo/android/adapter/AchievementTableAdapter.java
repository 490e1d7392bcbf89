/*
 * Table adapter for achievements. Each row has a fixed project-name column, and four more columns
 * sit inside the row's own ObserverHScrollView2. When a row view is first inflated,
 * TableRows.follow links its scroll view with the shared header scroll view, so the columns move
 * with the header. Recycled rows keep that link and only have their text set again.
 */
package com.elrivo.android.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elrivo.android.R;
import com.elrivo.android.bean.WinningBidAchievement;
import com.elrivo.android.utils.StringUtils;
import com.elrivo.android.view.ObserverHScrollView2;

import java.util.List;

/**
 * 中标、投标项目的表格样式：项目名称一列固定，其余各列（中标人、中标金额、地区、日期）跟随表头横向滚动。
 */
public class AchievementTableAdapter extends BaseAdapter {
    private final Activity activity;
    private final List<WinningBidAchievement.Achivement> achievements;
    /**
     * Shared by all rows; it is the header scroll view that every row scroll view is linked with.
     */
    private final ObserverHScrollView2 headerScrollView;

    public AchievementTableAdapter(Activity activity, List<WinningBidAchievement.Achivement> achievements, ObserverHScrollView2 headerScrollView) {
        this.activity = activity;
        this.achievements = achievements;
        this.headerScrollView = headerScrollView;
    }

    @Override
    public int getCount() {
        return achievements.size();
    }

    @Override
    public Object getItem(int position) {
        return achievements.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = activity.getLayoutInflater().inflate(R.layout.item_data_table, parent, false);
            // Called only when the row is inflated, so each row view is passed to follow once
            // however often it is recycled; calling it in every bind would pass the same view
            // again.
            TableRows.follow(headerScrollView, (ObserverHScrollView2) convertView.findViewById(R.id.horizontalScrollView1));
        }
        WinningBidAchievement.Achivement item = achievements.get(position);
        StringUtils.setText((TextView) convertView.findViewById(R.id.tv_name), item.getProjectName());
        // The columns map to winner (col1), winning price (col2), city (col3) and publish date
        // (col4); each is given a dash as its default text.
        StringUtils.setTextOrDefault((TextView) convertView.findViewById(R.id.tv_col1), item.getWinTenderer(), "—");
        StringUtils.setTextOrDefault((TextView) convertView.findViewById(R.id.tv_col2), item.getWinBidPrice(), "—");
        StringUtils.setTextOrDefault((TextView) convertView.findViewById(R.id.tv_col3), item.getCity(), "—");
        StringUtils.setTextOrDefault((TextView) convertView.findViewById(R.id.tv_col4), item.getPageTime(), "—");
        return convertView;
    }
}
