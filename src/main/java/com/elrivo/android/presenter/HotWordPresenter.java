/*
 * Fetches the hot search words for company search and routes them to a ContentView. The request
 * runs on the IO scheduler and returns on the main thread. ModelObserver separates success from a
 * server refusal, and a network failure goes to a third view method.
 */
package com.elrivo.android.presenter;

import com.elrivo.android.api2.ApiService;
import com.elrivo.android.bean.KeyWordBean;
import com.elrivo.android.interf.ContentView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

/**
 * 企业查询的热门搜索词。
 */
public class HotWordPresenter {
    private ApiService repository;
    private ContentView view;

    public void init() {
        repository = new ApiService();
    }

    public void attachView(ContentView view) {
        this.view = view;
    }

    public void requestHotWords(Map<String, String> params) {
        repository.getHotWords(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ModelObserver<KeyWordBean>() {
                    @Override
                    protected void onLoaded(KeyWordBean data) {
                        // data may be null on a "10000" answer without a body.
                        view.onKeyWordLoaded(data);
                    }

                    @Override
                    protected void onFailed(String message) {
                        view.onMessage(message);
                    }

                    // Overriding onError bypasses onNetError, so a network failure reaches
                    // onLoadFailed instead of onMessage. A server refusal still comes through
                    // onFailed to onMessage.
                    @Override
                    public void onError(Throwable e) {
                        view.onLoadFailed("网络异常，请稍后重试");
                    }
                });
    }
}
