/*
 * Loads a company's direct and potential competitors and keeps the last successful result for
 * later reads through getExistResult. The current user id is added to the params and the request
 * runs on the io scheduler. On the main thread, a status of "10000" with non-null data is stored
 * and shown; anything else shows the server's info text.
 */
package com.elrivo.android.presenter;

import com.elrivo.android.TApplication;
import com.elrivo.android.api2.ApiService;
import com.elrivo.android.bean.CompetitorBean;
import com.elrivo.android.interf.CompetitorView;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

/**
 * 竞争对手：按企业名称请求直接与潜在竞争对手，保留最近一次成功的结果。
 */
public class CompetitorPresenter {
    private ApiService repository;
    private CompetitorView view;
    /**
     * Replaced only on success while a view is attached. A later failure leaves the previous value
     * in place.
     */
    private CompetitorBean existResult;

    public void init() {
        repository = new ApiService();
    }

    public void attachView(CompetitorView view) {
        this.view = view;
    }

    public void detachView() {
        view = null;
    }

    /**
     * 最近一次成功的结果，未加载完时为 null
     */
    public CompetitorBean getExistResult() {
        return existResult;
    }

    public void loadCompetitors(Map<String, String> params) {
        params.put("userid", TApplication.getCurrentUserId());
        repository.getDirectPotentialCompetitors(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CompetitorBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(CompetitorBean bean) {
                        // With no view attached, the result is dropped entirely, so existResult is
                        // not updated either.
                        if (view == null) {
                            return;
                        }
                        if ("10000".equals(bean.status) && bean.data != null) {
                            existResult = bean;
                            view.showCompetitor(bean);
                        } else {
                            view.showFailure(bean.info);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A network error shows a fixed message instead of the exception text.
                        if (view != null) {
                            view.showFailure("网络异常，请稍后重试");
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
