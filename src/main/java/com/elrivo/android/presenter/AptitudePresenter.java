/*
 * Plugs the aptitude-summary request into DataPresenter. The params map goes to ApiService
 * unchanged, and a single Aptitude result covers all three sections.
 */
package com.elrivo.android.presenter;

import com.elrivo.android.api2.ApiService;
import com.elrivo.android.bean.BaseModel;
import com.elrivo.android.bean.Aptitude;

import java.util.Map;

import io.reactivex.Observable;

/**
 * 企业资质概况：资质、人员、项目各自的条数与前几条。
 */
public class AptitudePresenter extends DataPresenter<Aptitude> {

    @Override
    protected Observable<BaseModel<Aptitude>> call(ApiService repository, Map<String, String> params) {
        return repository.getAptitude(params);
    }
}
