/*
 * Supplies DataPresenter with the tender-detail request. load is a plain alias for loadData, so
 * paging and delivery follow the base class.
 */
package com.elrivo.android.presenter;

import com.elrivo.android.api2.ApiService;
import com.elrivo.android.bean.BaseModel;
import com.elrivo.android.bean.TenderDetail;

import java.util.Map;

import io.reactivex.Observable;

/**
 * 企业招标/中标明细：按企业、类型与筛选条件分页请求。
 */
public class DetailPresenter extends DataPresenter<TenderDetail> {

    @Override
    protected Observable<BaseModel<TenderDetail>> call(ApiService repository, Map<String, String> params) {
        return repository.getTenderDetail(params);
    }

    public void load(Map<String, String> params) {
        loadData(params);
    }
}
