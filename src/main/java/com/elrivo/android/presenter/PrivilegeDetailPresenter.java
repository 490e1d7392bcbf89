/*
 * Loads the privileges of one membership level and hands them to the attached fragment on the main
 * thread, with the call made on an io thread. init creates the ApiService, attachView casts the
 * fragment to the view interface and detachView clears it. loadPrivilegeDetail reads both fields,
 * so init must come first, and the view must be attached before the reply lands. The whole
 * BaseModel, status included, goes to the view, which judges success itself.
 */
package com.elrivo.android.presenter;

import android.support.v4.app.Fragment;

import com.elrivo.android.api2.ApiService;
import com.elrivo.android.bean.BaseModel;
import com.elrivo.android.bean.PrivilegeDetail;
import com.elrivo.android.interf.PrivilegeDetailView;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

/**
 * 会员权益详情：请求一个会员等级的权益，结果交给 PrivilegeDetailView（已分离时不再回调）。
 */
public class PrivilegeDetailPresenter {
    private ApiService repository;
    private PrivilegeDetailView view;

    public void init() {
        repository = new ApiService();
    }

    /**
     * The fragment must implement PrivilegeDetailView.
     */
    public void attachView(Fragment fragment) {
        // A fragment that lacks the interface fails here with ClassCastException at attach time,
        // not later when a result arrives.
        view = (PrivilegeDetailView) fragment;
    }

    public void detachView() {
        view = null;
    }

    public void loadPrivilegeDetail(String levelId, String type, String privilegeId) {
        // A fresh map is built for each call, so two loads never share entries; the privilege id
        // is sent under the key "id".
        Map<String, String> params = new HashMap<>();
        params.put("levelId", levelId);
        params.put("type", type);
        params.put("id", privilegeId);
        repository.getPrivilegeDetail(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseModel<PrivilegeDetail>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(BaseModel<PrivilegeDetail> data) {
                        if (view != null) {
                            // No status check is made: a server-side failure reaches showDetail
                            // inside data for the view to inspect.
                            view.showDetail(data);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view != null) {
                            view.showError(e);
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
