/*
 * Binds recommended companies into item_recommend_com rows: the name, a registration-status label
 * hidden when empty, an address with a fallback text, and one line of four project counts.
 */
package com.elrivo.android.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elrivo.android.R;
import com.elrivo.android.bean.RecommendedListBean;
import com.elrivo.android.utils.StringUtils;

import java.util.List;

/**
 * 推荐企业列表：名称、登记状态、地址和招标、中标、投标、代理项目数。
 */
public class RecommendAdapter extends BaseQuickAdapter<RecommendedListBean.ListBean, BaseViewHolder> {

    public RecommendAdapter(List<RecommendedListBean.ListBean> data) {
        super(R.layout.item_recommend_com, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RecommendedListBean.ListBean item) {
        helper.setText(R.id.tv_name, item.getOrgName());
        TextView status = helper.getView(R.id.tv_status);
        StringUtils.setText(status, item.getRegStatus());
        // The status label is hidden rather than left blank when there is no status.
        status.setVisibility(StringUtils.isEmpty(item.getRegStatus()) ? View.GONE : View.VISIBLE);
        StringUtils.setTextOrDefault((TextView) helper.getView(R.id.tv_address), item.getCompanyAddr(), "暂无地址");
        // Each count goes through defaultIfEmpty with "0" as the fallback, and the four labelled
        // counts are joined with two-space gaps.
        helper.setText(R.id.tv_bid_num, "招标：" + StringUtils.defaultIfEmpty(item.getZhaobiaoNumber(), "0")
                + "  中标：" + StringUtils.defaultIfEmpty(item.getZhongbiaoNumber(), "0")
                + "  投标：" + StringUtils.defaultIfEmpty(item.getToubiaoNumber(), "0")
                + "  代理：" + StringUtils.defaultIfEmpty(item.getDailiNumber(), "0"));
    }
}
