/*
 * Requests a company's registered staff page by page through ApiService.getRegisteredStaffs and
 * hands the outcome to the activity's StaffCallback. The request runs on the IO scheduler and is
 * observed on the main thread. ModelObserver sends status "10000" to onStaffsLoaded, and anything
 * else to onStaffFailed with the server's info or the network message. Call init and then
 * setCallback before loadStaffs.
 */
package com.elrivo.android.presenter;

import com.elrivo.android.activity.querycom.cominfo.EngineersActivity;
import com.elrivo.android.api2.ApiService;
import com.elrivo.android.bean.EngineersBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

/**
 * 工程人员：按页请求企业的注册人员，结果交给 StaffCallback。
 */
public class EngineersPresenter {
    private ApiService repository;
    private EngineersActivity.StaffCallback listener;

    public void init() {
        repository = new ApiService();
    }

    public void setCallback(EngineersActivity.StaffCallback listener) {
        this.listener = listener;
    }

    public void loadStaffs(Map<String, String> params) {
        repository.getRegisteredStaffs(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ModelObserver<EngineersBean>() {
                    @Override
                    protected void onLoaded(EngineersBean data) {
                        listener.onStaffsLoaded(data);
                    }

                    @Override
                    protected void onFailed(String message) {
                        listener.onStaffFailed(message);
                    }
                });
    }
}
