/*
 * Requests a page of recommended companies on an io thread and passes the result to RecommendView
 * on the main thread. init must run before requestData, and attachView before a reply comes, since
 * both hooks call the view directly. There is no detach method, so the view stays referenced as
 * long as this presenter is.
 */
package com.elrivo.android.presenter;

import com.elrivo.android.api2.ApiService;
import com.elrivo.android.bean.RecommendedListBean;
import com.elrivo.android.interf.RecommendView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

/**
 * 推荐企业，分页。
 */
public class RecommendPresenter {
    private ApiService repository;
    private RecommendView view;

    public void init() {
        repository = new ApiService();
    }

    public void attachView(RecommendView view) {
        this.view = view;
    }

    public void requestData(Map<String, String> params) {
        // params are forwarded as given; no user id is added here.
        repository.getRecommendCompanies(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ModelObserver<RecommendedListBean>() {
                    @Override
                    protected void onLoaded(RecommendedListBean data) {
                        view.onRecommendLoaded(data);
                    }

                    @Override
                    protected void onFailed(String message) {
                        view.onLoadFailed(message);
                    }
                });
    }
}
