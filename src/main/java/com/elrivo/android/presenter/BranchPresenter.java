/*
 * Loads a company's branch list and its administrative licence list page by page and hands both to
 * one BranchListener. Requests run on the io scheduler and report on the main thread. init must
 * run before either load, and setListener must run before results arrive, because the handlers
 * call the listener without a null check.
 */
package com.elrivo.android.presenter;

import com.elrivo.android.activity.querycom.cominfo.BranchActivity;
import com.elrivo.android.api2.ApiService;
import com.elrivo.android.bean.AdminLicenseBean;
import com.elrivo.android.bean.BranchBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

/**
 * 分支机构与行政许可：按页请求，结果交给 BranchListener。
 */
public class BranchPresenter {
    private ApiService repository;
    /**
     * Shared by both requests. A failure of either one ends in the same onError, so the call alone
     * does not tell the listener which list failed.
     */
    private BranchActivity.BranchListener listener;

    public void init() {
        repository = new ApiService();
    }

    public void setListener(BranchActivity.BranchListener listener) {
        this.listener = listener;
    }

    public void loadBranches(Map<String, String> params) {
        repository.getBranches(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ModelObserver<BranchBean>() {
                    @Override
                    protected void onLoaded(BranchBean data) {
                        listener.onBranchesLoaded(data);
                    }

                    @Override
                    protected void onFailed(String message) {
                        listener.onError(message);
                    }
                });
    }

    /**
     * Passes params to the repository without copying it, the same as loadBranches.
     */
    public void loadLicenses(Map<String, String> params) {
        repository.getAdminLicenses(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ModelObserver<AdminLicenseBean>() {
                    @Override
                    protected void onLoaded(AdminLicenseBean data) {
                        listener.onLicensesLoaded(data);
                    }

                    @Override
                    protected void onFailed(String message) {
                        listener.onError(message);
                    }
                });
    }
}
