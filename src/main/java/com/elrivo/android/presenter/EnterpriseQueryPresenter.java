/*
 * Lists companies holding a qualification: call maps to ApiService.getAptitudeCompanies with the
 * params unchanged and returns the Observable unsubscribed to the DataPresenter base class.
 */
package com.elrivo.android.presenter;

import com.elrivo.android.api2.ApiService;
import com.elrivo.android.bean.BaseModel;
import com.elrivo.android.bean.EnterpriseQuery;
import com.elrivo.android.bean.ListModel;

import java.util.Map;

import io.reactivex.Observable;

/**
 * 具备某项资质的企业：按资质名称与省份分页请求。
 */
public class EnterpriseQueryPresenter extends DataPresenter<ListModel<EnterpriseQuery>> {

    @Override
    protected Observable<BaseModel<ListModel<EnterpriseQuery>>> call(ApiService repository, Map<String, String> params) {
        return repository.getAptitudeCompanies(params);
    }
}
