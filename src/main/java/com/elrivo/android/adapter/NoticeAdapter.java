/*
 * Binds related announcements into rows of the caller-supplied layout: the title goes in tv_name
 * and the publish time in tv_info. The quick-adapter base calls convert once per item.
 */
package com.elrivo.android.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elrivo.android.R;
import com.elrivo.android.bean.NoticeListBean;

import java.util.List;

/**
 * 相关公告：标题和发布日期
 */
public class NoticeAdapter extends BaseQuickAdapter<NoticeListBean, BaseViewHolder> {

    public NoticeAdapter(int layoutResId, List<NoticeListBean> notices, Context context) {
        super(layoutResId, notices);
    }

    @Override
    protected void convert(BaseViewHolder helper, NoticeListBean item) {
        helper.setText(R.id.tv_name, item.getTitle());
        // The publish time is shown exactly as the bean returns it, without reformatting.
        helper.setText(R.id.tv_info, item.getPublishTime());
    }
}
