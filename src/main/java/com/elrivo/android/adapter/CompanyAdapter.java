/*
 * Binds each related company of an announcement into a two-line row. The quick-adapter base calls
 * convert once per bound item, and the row layout is whichever layout id the caller passes in.
 */
package com.elrivo.android.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elrivo.android.R;
import com.elrivo.android.bean.RelativeComBean;

import java.util.List;

/**
 * 公告的相关企业：角色、名称、法定代表人、注册资本和相关公告数
 */
public class CompanyAdapter extends BaseQuickAdapter<RelativeComBean.Company, BaseViewHolder> {

    public CompanyAdapter(int layoutResId, List<RelativeComBean.Company> companies, Context context) {
        super(layoutResId, companies);
    }

    @Override
    protected void convert(BaseViewHolder helper, RelativeComBean.Company item) {
        // The channel name is the role prefix, joined to the company name by a full-width colon; a
        // null part is printed as the text "null".
        helper.setText(R.id.tv_name, item.getChannelName() + "：" + item.getName());
        helper.setText(R.id.tv_info, "法定代表人：" + item.getLegalPerson() + "  注册资本：" + item.getRegCapital()
                + "  相关公告" + item.getBiaoCount() + "条");
    }
}
