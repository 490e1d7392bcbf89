/*
 * Change history for a company, built on CompanyRecordsActivity. It uses getChangeInfo and takes
 * each page's rows from getChangeInfo on the answer. Each row shows a running number, the change
 * time, the changed item, and the content before and after.
 */
package com.elrivo.android.activity;

import com.chad.library.adapter.base.BaseViewHolder;
import com.elrivo.android.R;
import com.elrivo.android.api2.ApiService;
import com.elrivo.android.bean.BaseModel;
import com.elrivo.android.bean.ChangeInfoBean;


import java.util.List;
import java.util.Map;

import io.reactivex.Observable;

/**
 * 企业变更记录（extras 的 "company" 为企业名称），每页 10 条。
 */
public class EnterpriseChangeActivity extends CompanyRecordsActivity<ChangeInfoBean.ChangeInfo, ChangeInfoBean> {

    @Override
    protected int getTitleId() {
        return R.string.enterprise_change;
    }

    @Override
    protected Observable<BaseModel<ChangeInfoBean>> call(ApiService repository, Map<String, String> params) {
        return repository.getChangeInfo(params);
    }

    @Override
    protected List<ChangeInfoBean.ChangeInfo> rows(ChangeInfoBean model) {
        return model.getChangeInfo();
    }

    @Override
    protected String pageKey() {
        // This API takes its page number under "pageNo", which the base class writes on the first
        // load and on every loadMore.
        return "pageNo";
    }

    @Override
    protected void putParams(Map<String, String> params) {
        // This replaces the base class's parameters, so the company name from the "company" extra
        // is sent only as "enterpriseName".
        params.put("enterpriseName", getIntent().getStringExtra("company"));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_change_record;
    }

    @Override
    protected void convertItem(BaseViewHolder helper, ChangeInfoBean.ChangeInfo item) {
        // The number is the adapter position plus one, so the first row shows 1 and the count
        // continues through appended pages.
        helper.setText(R.id.tv_number, String.valueOf(helper.getAdapterPosition() + 1));
        helper.setText(R.id.tv_time, item.getChangeTime());
        helper.setText(R.id.tv_title, item.getChangeItem());
        helper.setText(R.id.tv_change_before, item.getContentBefore());
        helper.setText(R.id.tv_change_after, item.getContentAfter());
    }
}
