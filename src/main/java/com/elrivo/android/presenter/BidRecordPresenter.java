/*
 * Fetches the bid-record chart and the winning-bid PK ranking for a company and delivers them to a
 * BidDataCallback. Both requests copy their parameter map, run on the io scheduler and report on
 * the main thread. detachView nulls the target, and every result handler checks it, so a response
 * that arrives after the screen is gone is dropped instead of delivered.
 */
package com.elrivo.android.presenter;

import com.elrivo.android.api2.ApiService;
import com.elrivo.android.bean.BidChart;
import com.elrivo.android.bean.WinBidPK;
import com.elrivo.android.interf.BidDataCallback;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 中标记录：按企业与筛选条件（时间、地区、行业）的中标统计图表，及中标 PK 的前几位竞争企业。
 */
public class BidRecordPresenter {
    private ApiService repository;
    /**
     * All four handlers read this at delivery time. It is null before attachView and after
     * detachView.
     */
    private BidDataCallback view;

    public void init() {
        repository = new ApiService();
    }

    public void attachView(BidDataCallback view) {
        this.view = view;
    }

    /**
     * Call this when the screen is torn down. Pending requests are not cancelled; their results
     * are only ignored.
     */
    public void detachView() {
        view = null;
    }

    public void loadBidChart(Map<String, String> params) {
        // 复制参数：界面改筛选条件时会改写自己的 map
        repository.getBidChart(new HashMap<>(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ModelObserver<BidChart>() {
                    @Override
                    protected void onLoaded(BidChart data) {
                        if (view != null) {
                            view.showBidChart(data);
                        }
                    }

                    @Override
                    protected void onFailed(String message) {
                        if (view != null) {
                            view.showChartError(message);
                        }
                    }
                });
    }

    /**
     * Copies params for the same reason as loadBidChart. A chart request and a PK request may run
     * at once, each with its own snapshot of the filters.
     */
    public void loadWinBidPk(Map<String, String> params) {
        repository.getWinBidPk(new HashMap<>(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ModelObserver<WinBidPK>() {
                    @Override
                    protected void onLoaded(WinBidPK data) {
                        if (view != null) {
                            view.showWinBidPk(data);
                        }
                    }

                    @Override
                    protected void onFailed(String message) {
                        if (view != null) {
                            view.showPkError(message);
                        }
                    }
                });
    }
}
