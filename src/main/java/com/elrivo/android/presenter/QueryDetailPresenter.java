/*
 * Backs a project-query detail page with two requests: queryDetails loads the detail and evaluate
 * submits a rating. Each adds the current user id to the caller's map, runs on an io thread and
 * answers on the main thread. They share the ApiService set by init and the view set by
 * attachView. Every callback checks the view, so nothing is delivered after detachView. The detail
 * load checks status itself, while evaluate maps ModelObserver's three hooks to separate view
 * methods.
 */
package com.elrivo.android.presenter;

import com.elrivo.android.TApplication;
import com.elrivo.android.api2.ApiService;
import com.elrivo.android.bean.BaseModel;
import com.elrivo.android.bean.QueryDetails;
import com.elrivo.android.interf.QueryDetailView;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

/**
 * 工程查询详情：按 queryCode 加载详情、提交评价，结果交给 QueryDetailView
 */
public class QueryDetailPresenter {
    private ApiService repository;
    private QueryDetailView view;

    public void init() {
        repository = new ApiService();
    }

    public void attachView(QueryDetailView view) {
        this.view = view;
    }

    public void detachView() {
        view = null;
    }

    public void queryDetails(Map<String, String> params) {
        // Mutates the passed map; the userid entry stays in it after the call.
        params.put("userid", TApplication.getCurrentUserId());
        repository.getQueryDetails(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseModel<QueryDetails>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseModel<QueryDetails> model) {
                        if (view == null) {
                            return;
                        }
                        // Both conditions are required. For example, status "10000" with null data
                        // is treated as an error and shows model.info instead of an empty detail.
                        if ("10000".equals(model.status) && model.data != null) {
                            view.showQueryDetails(model.data);
                        } else {
                            view.showError(model.info);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view != null) {
                            // No text is passed for a transport failure, so the view picks its own
                            // wording. showError, by contrast, shows the server's info.
                            view.showNetError();
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public void evaluate(Map<String, String> params) {
        params.put("userid", TApplication.getCurrentUserId());
        // Same endpoint as the list page's evaluateQuery, but success, refusal and network failure
        // each reach this page's own view methods.
        repository.evaluateQuery(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ModelObserver<Object>() {
                    @Override
                    protected void onLoaded(Object data) {
                        if (view != null) {
                            view.showEvaluateSuccess();
                        }
                    }

                    @Override
                    protected void onFailed(String message) {
                        if (view != null) {
                            view.showEvaluateError(message);
                        }
                    }

                    @Override
                    protected void onNetError() {
                        if (view != null) {
                            view.showEvaluateNetError();
                        }
                    }
                });
    }
}
