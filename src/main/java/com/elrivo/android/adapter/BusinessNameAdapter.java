/*
 * Company-name suggestions: each row shows the enterprise name of one BusinessNameInfoBean.
 */
package com.elrivo.android.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elrivo.android.R;
import com.elrivo.android.bean.BusinessNameInfoBean;

import java.util.List;

/**
 * 企业名称联想结果：每行一个企业名称
 */
public class BusinessNameAdapter extends BaseQuickAdapter<BusinessNameInfoBean, BaseViewHolder> {

    public BusinessNameAdapter(List<BusinessNameInfoBean> data) {
        // The library inflates item_business_name for every row and calls convert with that row's
        // bean.
        super(R.layout.item_business_name, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BusinessNameInfoBean item) {
        helper.setText(R.id.tv_name, item.getEnterpriseName());
    }
}
