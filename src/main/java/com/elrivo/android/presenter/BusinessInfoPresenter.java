/*
 * Requests a company's business registration data once per call. It fetches on the io scheduler
 * and forwards the BusinessInfoBean, or the failure message, to the BusinessInfoListener on the
 * main thread. init and setListener must both run before request, since neither the repository nor
 * the listener is checked for null.
 */
package com.elrivo.android.presenter;

import com.elrivo.android.activity.querycom.cominfo.BusinessInfoAct;
import com.elrivo.android.api2.ApiService;
import com.elrivo.android.bean.BusinessInfoBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

/**
 * 工商信息：请求企业的注册信息、高管与股东，结果交给 BusinessInfoListener。
 */
public class BusinessInfoPresenter {
    private ApiService repository;
    private BusinessInfoAct.BusinessInfoListener listener;

    public void init() {
        repository = new ApiService();
    }

    public void setListener(BusinessInfoAct.BusinessInfoListener listener) {
        this.listener = listener;
    }

    /**
     * Makes no copy of params, and the request cannot be cancelled from here.
     */
    public void request(Map<String, String> params) {
        repository.getBusinessInfo(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ModelObserver<BusinessInfoBean>() {
                    @Override
                    protected void onLoaded(BusinessInfoBean data) {
                        listener.onLoaded(data);
                    }

                    @Override
                    protected void onFailed(String message) {
                        listener.onFailed(message);
                    }
                });
    }
}
