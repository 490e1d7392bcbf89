/*
 * Binds DataPresenter to the administrative-permit endpoint, typed as a ListModel of
 * CreditInfo.AllowBean.
 */
package com.elrivo.android.presenter;

import com.elrivo.android.api2.ApiService;
import com.elrivo.android.bean.BaseModel;
import com.elrivo.android.bean.CreditInfo;
import com.elrivo.android.bean.ListModel;

import java.util.Map;

import io.reactivex.Observable;

/**
 * 行政许可：按企业名称分页请求。
 */
public class PermitPresenter extends DataPresenter<ListModel<CreditInfo.AllowBean>> {

    @Override
    protected Observable<BaseModel<ListModel<CreditInfo.AllowBean>>> call(ApiService repository, Map<String, String> params) {
        // The params map is forwarded as given; no user id or copy is added here.
        return repository.getPermits(params);
    }
}
