/*
 * Qualification list for a company, built on CompanyRecordsActivity. It uses the default "company"
 * and "page" parameters and getAptitudeList. Each page's rows are model.list, and each row shows
 * the qualification name, certificate number, issuing authority, start date and end date.
 */
package com.elrivo.android.activity;

import com.chad.library.adapter.base.BaseViewHolder;
import com.elrivo.android.R;
import com.elrivo.android.api2.ApiService;
import com.elrivo.android.bean.BaseModel;
import com.elrivo.android.bean.Aptitude;
import com.elrivo.android.bean.ListModel;


import java.util.List;
import java.util.Map;

import io.reactivex.Observable;

/**
 * 企业资质：企业的全部资质证书（extras 的 "company" 为企业名称），每页 10 条。
 */
public class EnterpriseAptitudeActivity extends CompanyRecordsActivity<Aptitude.Aualifica, ListModel<Aptitude.Aualifica>> {

    @Override
    protected int getTitleId() {
        return R.string.enterprise_aptitude;
    }

    @Override
    protected Observable<BaseModel<ListModel<Aptitude.Aualifica>>> call(ApiService repository, Map<String, String> params) {
        return repository.getAptitudeList(params);
    }

    @Override
    protected List<Aptitude.Aualifica> rows(ListModel<Aptitude.Aualifica> model) {
        // A null or empty list counts as no rows: on the first page the base class shows the empty
        // view, and on later pages it stops paging.
        return model.list;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_enterprise_aptitude;
    }

    @Override
    protected void convertItem(BaseViewHolder helper, Aptitude.Aualifica item) {
        helper.setText(R.id.tv_level, item.qualName);
        helper.setText(R.id.tv_aptitude_code, item.qualNo);
        helper.setText(R.id.tv_institution, item.qualAuth);
        helper.setText(R.id.tv_publish_date, item.startDate);
        helper.setText(R.id.tv_effective_date, item.endDate);
    }
}
