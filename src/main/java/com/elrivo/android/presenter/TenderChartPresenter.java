/*
 * Fetches tender chart statistics on an IO thread and hands the result or error message to the
 * attached view on the main thread. init must run before loadChart, since repository stays null
 * until then. attachView and detachView may be called at any time, and a response that arrives
 * while no view is attached is dropped.
 */
package com.elrivo.android.presenter;

import com.elrivo.android.api2.ApiService;
import com.elrivo.android.bean.TenderChart;
import com.elrivo.android.interf.TenderChartView;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 招标记录：按企业与筛选条件（时间、地区、行业）的招标统计图表。
 */
public class TenderChartPresenter {
    private ApiService repository;
    private TenderChartView view;

    public void init() {
        repository = new ApiService();
    }

    public void attachView(TenderChartView view) {
        this.view = view;
    }

    public void detachView() {
        view = null;
    }

    public void loadChart(Map<String, String> params) {
        // Passes a copy of params, so later edits to the caller's map do not reach this request.
        repository.getTenderChart(new HashMap<>(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ModelObserver<TenderChart>() {
                    @Override
                    protected void onLoaded(TenderChart data) {
                        if (view != null) {
                            view.showTenderChart(data);
                        }
                    }

                    @Override
                    protected void onFailed(String message) {
                        if (view != null) {
                            view.showError(message);
                        }
                    }
                });
    }
}
