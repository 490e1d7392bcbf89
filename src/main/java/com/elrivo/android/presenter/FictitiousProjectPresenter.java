/*
 * Points the DataPresenter base at ApiService.getFictitiousProjects for the planned-project list.
 * call adds nothing to the params and returns the Observable without subscribing to it.
 */
package com.elrivo.android.presenter;

import com.elrivo.android.api2.ApiService;
import com.elrivo.android.bean.Fictitious;
import com.elrivo.android.bean.BaseModel;
import com.elrivo.android.bean.ListModel;

import java.util.Map;

import io.reactivex.Observable;

/**
 * 拟在建项目列表：按筛选条件分页请求，结果交给界面。
 */
public class FictitiousProjectPresenter extends DataPresenter<ListModel<Fictitious>> {

    @Override
    protected Observable<BaseModel<ListModel<Fictitious>>> call(ApiService repository, Map<String, String> params) {
        return repository.getFictitiousProjects(params);
    }
}
