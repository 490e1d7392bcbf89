/*
 * Loads two lists for one page, equity pledges and chattel mortgages, through a single callback
 * with separate success and failure methods for each list. Both loaders copy the params, call the
 * service on an io thread and deliver on the main thread. They share the ApiService from init and
 * the callback from setCallback. They may be in flight together and finish in either order.
 * Neither loader touches the other list's callback methods, so one list can fail while the other
 * loads.
 */
package com.elrivo.android.presenter;

import com.elrivo.android.activity.querycom.CreditRisk.StockRightActivity;
import com.elrivo.android.api2.ApiService;
import com.elrivo.android.bean.BaseModel;
import com.elrivo.android.bean.ChattelBean;
import com.elrivo.android.bean.StockRightBean;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * 股权出质与动产抵押：按企业名称分页请求，结果在主线程交给页面的 StockRightCallback。
 * 服务器返回非成功 status 时把 info 交给出错回调；init 须先于请求调用。
 */
public class StockRightPresenter {
    private ApiService repository;
    /**
     * Shared by both loaders, so one setCallback serves both lists; while it is null, replies from
     * either request are dropped.
     */
    private StockRightActivity.StockRightCallback callback;

    public void init() {
        repository = new ApiService();
    }

    public void setCallback(StockRightActivity.StockRightCallback callback) {
        this.callback = callback;
    }

    public void loadStockRights(Map<String, String> params) {
        // 复制参数：页面在请求进行中还会改写自己的 page
        repository.getStockRights(new HashMap<>(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseModel<StockRightBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseModel<StockRightBean> model) {
                        if (callback == null) {
                            return;
                        }
                        // For example, a reply with status "10000" calls onStockRightLoaded with
                        // model.data. A reply with any other status, null included, calls
                        // onStockRightFailed with model.info.
                        if ("10000".equals(model.status)) {
                            callback.onStockRightLoaded(model.data);
                        } else {
                            callback.onStockRightFailed(model.info);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (callback != null) {
                            // A transport failure here is reported only on the stock-right side
                            // with a fixed message; the chattel list is not told.
                            callback.onStockRightFailed("网络异常，请稍后重试");
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Each call copies the params, so the page can share one map between both loaders and change
     * its page while this request runs.
     */
    public void loadChattels(Map<String, String> params) {
        // 复制参数：页面在请求进行中还会改写自己的 page
        repository.getChattels(new HashMap<>(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseModel<ChattelBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseModel<ChattelBean> model) {
                        if (callback == null) {
                            return;
                        }
                        // Same success rule as the stock-right load, but results go to the chattel
                        // methods.
                        if ("10000".equals(model.status)) {
                            callback.onChattelLoaded(model.data);
                        } else {
                            callback.onChattelFailed(model.info);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (callback != null) {
                            // A transport failure here is reported only on the chattel side with
                            // the same fixed message.
                            callback.onChattelFailed("网络异常，请稍后重试");
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
