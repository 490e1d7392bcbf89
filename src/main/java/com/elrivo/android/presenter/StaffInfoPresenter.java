/*
 * Binds DataPresenter to the company-staff endpoint, typed as a ListModel of Aptitude.Staff, and
 * exposes a public load method.
 */
package com.elrivo.android.presenter;

import com.elrivo.android.api2.ApiService;
import com.elrivo.android.bean.BaseModel;
import com.elrivo.android.bean.Aptitude;
import com.elrivo.android.bean.ListModel;

import java.util.Map;

import io.reactivex.Observable;

/**
 * 企业人员：按企业名称分页请求。
 */
public class StaffInfoPresenter extends DataPresenter<ListModel<Aptitude.Staff>> {

    @Override
    protected Observable<BaseModel<ListModel<Aptitude.Staff>>> call(ApiService repository, Map<String, String> params) {
        return repository.getAptitudeStaff(params);
    }

    /**
     * Public entry point that passes params straight to the inherited loadData.
     */
    public void load(Map<String, String> params) {
        loadData(params);
    }
}
