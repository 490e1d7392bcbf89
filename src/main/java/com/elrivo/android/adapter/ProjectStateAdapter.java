/*
 * Binds project progress stages into rows of a caller-chosen layout: stage and publish time on the
 * first line, and the announcement title on the second.
 */
package com.elrivo.android.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elrivo.android.R;
import com.elrivo.android.bean.ProjectStateBean;

import java.util.List;

/**
 * 项目进度：阶段、公告标题和发布日期
 */
public class ProjectStateAdapter extends BaseQuickAdapter<ProjectStateBean.State, BaseViewHolder> {

    public ProjectStateAdapter(int layoutResId, List<ProjectStateBean.State> states, Context context) {
        super(layoutResId, states);
    }

    @Override
    protected void convert(BaseViewHolder helper, ProjectStateBean.State item) {
        // Stage and time are joined by two spaces.
        helper.setText(R.id.tv_name, item.getStage() + "  " + item.getPublishTime());
        helper.setText(R.id.tv_info, item.getTitle());
    }
}
