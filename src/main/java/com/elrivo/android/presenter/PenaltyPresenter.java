/*
 * Binds DataPresenter to the administrative-penalty endpoint, typed as a ListModel of
 * CreditInfo.PublishBean.
 */
package com.elrivo.android.presenter;

import com.elrivo.android.api2.ApiService;
import com.elrivo.android.bean.BaseModel;
import com.elrivo.android.bean.CreditInfo;
import com.elrivo.android.bean.ListModel;

import java.util.Map;

import io.reactivex.Observable;

/**
 * 行政处罚：按企业名称分页请求。
 */
public class PenaltyPresenter extends DataPresenter<ListModel<CreditInfo.PublishBean>> {

    @Override
    protected Observable<BaseModel<ListModel<CreditInfo.PublishBean>>> call(ApiService repository, Map<String, String> params) {
        // The params map is forwarded as given; no user id or copy is added here.
        return repository.getPenalties(params);
    }
}
