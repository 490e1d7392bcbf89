/*
 * Drives the user's project-query list: loading it, cancelling a query and rating one. Each action
 * is an io-thread request whose reply is switched to the main thread. All three add the current
 * user id to the caller's map before sending, and share the ApiService from init and the view from
 * attachView. Every callback checks the view first, so after detachView late replies are silently
 * dropped. The list load tells apart three outcomes itself. Cancel and evaluate subclass
 * ModelObserver and send its loaded, failed and network-error hooks to separate view methods.
 */
package com.elrivo.android.presenter;

import com.elrivo.android.TApplication;
import com.elrivo.android.api2.ApiService;
import com.elrivo.android.bean.BaseModel;
import com.elrivo.android.bean.ProjectQuery;
import com.elrivo.android.interf.ProjectQueryView;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

/**
 * 我的工程查询：加载列表、取消查询、评价，结果交给 ProjectQueryView
 */
public class ProjectQueryPresenter {
    /** 服务器回答"非会员"时的状态码 */
    public static final String STATUS_NOT_MEMBER = "30001";

    private ApiService repository;
    private ProjectQueryView view;

    public void init() {
        repository = new ApiService();
    }

    public void attachView(ProjectQueryView view) {
        this.view = view;
    }

    public void detachView() {
        view = null;
    }

    public void loadQueryList(Map<String, String> params) {
        // Adds userid to the passed map in place, so a caller reusing one map for later pages
        // keeps the entry, overwritten each time.
        params.put("userid", TApplication.getCurrentUserId());
        repository.getQueryList(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseModel<ProjectQuery>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseModel<ProjectQuery> model) {
                        if (view == null) {
                            return;
                        }
                        // Success needs both status "10000" and non-null data. For example, status
                        // "10000" with null data is not "30001", so it falls through to
                        // showLoadError with model.info.
                        if ("10000".equals(model.status) && model.data != null) {
                            view.showQueryList(model.data);
                        } else if (STATUS_NOT_MEMBER.equals(model.status)) {
                            view.showMemberUpdate();
                        } else {
                            // Server failures are wrapped in an Exception so they reach the view
                            // through the same showLoadError used for transport errors below.
                            view.showLoadError(new Exception(model.info));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view != null) {
                            view.showLoadError(e);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public void cancelQuery(Map<String, String> params) {
        params.put("userid", TApplication.getCurrentUserId());
        repository.cancelQuery(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ModelObserver<Object>() {
                    @Override
                    protected void onLoaded(Object data) {
                        if (view != null) {
                            view.onCancelQuerySuccess();
                        }
                    }

                    @Override
                    protected void onFailed(String message) {
                        if (view != null) {
                            view.showCancelError(message);
                        }
                    }

                    @Override
                    protected void onNetError() {
                        if (view != null) {
                            // Kept apart from showCancelError so the page can react differently to
                            // a refusal from the server and to a network failure.
                            view.onCancelNetError();
                        }
                    }
                });
    }

    public void evaluateQuery(Map<String, String> params) {
        params.put("userid", TApplication.getCurrentUserId());
        repository.evaluateQuery(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ModelObserver<Object>() {
                    @Override
                    protected void onLoaded(Object data) {
                        if (view != null) {
                            view.onEvaluateSuccess();
                        }
                    }

                    @Override
                    protected void onFailed(String message) {
                        if (view != null) {
                            view.showErrorMessage(message);
                        }
                    }

                    @Override
                    protected void onNetError() {
                        if (view != null) {
                            view.onEvaluateNetError();
                        }
                    }
                });
    }
}
