/*
 * Loads the counts of a company's credit-risk records on the io scheduler and passes the
 * CreditRiskBean, or the failure message, to the CreditRiskView on the main thread. There is no
 * detachView. init and attachView must run before loadCreditRisk, and the view is called without a
 * null check.
 */
package com.elrivo.android.presenter;

import com.elrivo.android.api2.ApiService;
import com.elrivo.android.bean.CreditRiskBean;
import com.elrivo.android.interf.CreditRiskView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

/**
 * 企业信用风险各类记录的条数。
 */
public class CreditRiskPresenter {
    private ApiService repository;
    private CreditRiskView view;

    public void init() {
        repository = new ApiService();
    }

    public void attachView(CreditRiskView view) {
        this.view = view;
    }

    public void loadCreditRisk(Map<String, String> params) {
        repository.getCreditRisk(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ModelObserver<CreditRiskBean>() {
                    @Override
                    protected void onLoaded(CreditRiskBean data) {
                        view.onCreditRiskLoaded(data);
                    }

                    @Override
                    protected void onFailed(String message) {
                        view.onLoadError(message);
                    }
                });
    }
}
