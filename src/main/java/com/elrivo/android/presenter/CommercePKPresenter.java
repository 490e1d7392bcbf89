/*
 * Fetches one company's comparison data for the PK screen and adds it to the CommerceView, or
 * shows the failure message. Requests run on the io scheduler and report on the main thread. After
 * detachView the view is null, and both handlers drop the result.
 */
package com.elrivo.android.presenter;

import com.elrivo.android.api2.ApiService;
import com.elrivo.android.bean.BusinessInfo;
import com.elrivo.android.interf.CommerceView;

import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 企业 PK：查询主企业的对比数据（资质、注册资金、招中标、信用等）。
 */
public class CommercePKPresenter {
    private ApiService repository;
    private CommerceView view;

    public void init() {
        repository = new ApiService();
    }

    public void attachView(CommerceView view) {
        this.view = view;
    }

    /**
     * Does not cancel a pending loadCompanyInfo; it only makes that request's result be ignored.
     */
    public void detachView() {
        view = null;
    }

    public void loadCompanyInfo(Map<String, String> params) {
        repository.getPkInfo(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ModelObserver<BusinessInfo>() {
                    @Override
                    protected void onLoaded(BusinessInfo data) {
                        if (view != null) {
                            view.addBusinessInfo(data);
                        }
                    }

                    @Override
                    protected void onFailed(String message) {
                        if (view != null) {
                            view.showMessage(message);
                        }
                    }
                });
    }
}
