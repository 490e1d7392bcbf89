/*
 * Runs a company search through ApiService on an IO thread and delivers the result or the error
 * message to the attached view on the main thread. init must run before requestCompanies, and
 * attachView before an answer arrives, since both fields are null until then. Only the latest
 * request's Disposable is kept, so cancel reaches the most recent search only.
 */
package com.elrivo.android.presenter;

import com.elrivo.android.api2.ApiService;
import com.elrivo.android.bean.QueryCompanyResultBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

/**
 * 按关键词、地区、注册资本和成立时间分页搜索企业。
 */
public class CompanyQueryPresenter {
    private ApiService repository;
    private ListDataView<QueryCompanyResultBean> view;
    private Disposable request;

    public void init() {
        repository = new ApiService();
    }

    public void attachView(ListDataView<QueryCompanyResultBean> view) {
        this.view = view;
    }

    /** 丢弃进行中的请求：它的结果不再交给界面 */
    public void cancel() {
        if (request != null) {
            request.dispose();
        }
    }

    public void requestCompanies(Map<String, String> params) {
        // 新请求替下进行中的请求，界面只收到最新请求的结果
        cancel();
        repository.searchCompanies(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ModelObserver<QueryCompanyResultBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Stored as soon as the subscription starts, which is what lets a later
                        // cancel or a newer request dispose of this one.
                        request = d;
                    }

                    @Override
                    protected void onLoaded(QueryCompanyResultBean data) {
                        view.onDataLoaded(data);
                    }

                    @Override
                    protected void onFailed(String message) {
                        view.onLoadFailed(message);
                    }
                });
    }
}
