/*
 * Loads a company's record counts per section on the io scheduler and hands the
 * CompanyInfoNumBean, or the failure message, to the fragment's InfoCallback on the main thread.
 * init and setCallback must run before loadData, because the callback is not checked for null.
 */
package com.elrivo.android.presenter;

import com.elrivo.android.api2.ApiService;
import com.elrivo.android.bean.CompanyInfoNumBean;
import com.elrivo.android.fragment.querycom.cominfo.CompanyInfoFragment;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

/**
 * 企业工商信息各项的条数（分支机构、变更记录、资质、专利等）。
 */
public class CompanyInfoPresenter {
    private ApiService repository;
    private CompanyInfoFragment.InfoCallback callback;

    public void init() {
        repository = new ApiService();
    }

    public void setCallback(CompanyInfoFragment.InfoCallback callback) {
        this.callback = callback;
    }

    /**
     * Sends one request per call with no cancellation, so a repeated call delivers a second result
     * to the same callback.
     */
    public void loadData(Map<String, String> params) {
        repository.getCompanyInfoNum(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ModelObserver<CompanyInfoNumBean>() {
                    @Override
                    protected void onLoaded(CompanyInfoNumBean data) {
                        callback.onInfoLoaded(data);
                    }

                    @Override
                    protected void onFailed(String message) {
                        callback.onInfoFailed(message);
                    }
                });
    }
}
