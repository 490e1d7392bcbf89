/*
 * ListView adapter that shows each achievement as one summary row. Rows are inflated only when no
 * recycled view is offered, and every call sets all four fields again. A reused row therefore
 * never shows values from its previous position.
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

import java.util.List;

/**
 * 中标、投标项目的列表样式：“[公告类型] 项目名称”、地区、发布日期和中标人。
 */
public class AchievementListAdapter extends BaseAdapter {
    private final Activity activity;
    /**
     * Held by reference, and getCount reads its size on every call, so changes to the list show
     * after notifyDataSetChanged.
     */
    private final List<WinningBidAchievement.Achivement> achievements;

    public AchievementListAdapter(Activity activity, List<WinningBidAchievement.Achivement> achievements) {
        this.activity = activity;
        this.achievements = achievements;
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
        // The id is only the position, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated with the parent for layout parameters, without attaching it; the ListView
            // attaches the row itself.
            convertView = activity.getLayoutInflater().inflate(R.layout.item_project_list, parent, false);
        }
        WinningBidAchievement.Achivement item = achievements.get(position);
        ((TextView) convertView.findViewById(R.id.tv_name)).setText("[" + item.getChannelName() + "]  " + item.getProjectName());
        StringUtils.setText((TextView) convertView.findViewById(R.id.tv_area), item.getCity());
        StringUtils.setText((TextView) convertView.findViewById(R.id.tv_time), item.getPageTime());
        // Unlike area and time, the winner is given a dash as its default text.
        StringUtils.setTextOrDefault((TextView) convertView.findViewById(R.id.tv_bid_person), item.getWinTenderer(), "—");
        return convertView;
    }
}
