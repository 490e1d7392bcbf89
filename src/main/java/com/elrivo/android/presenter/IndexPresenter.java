/*
 * Feeds the home screen notices, banner adverts and festival content, each through its own
 * ApiService request on the IO scheduler, delivered on the main thread by ModelObserver. Every
 * delivery is skipped once detachView clears view. Only the notice load keeps its subscription, so
 * a new notice request cancels the previous one. Advert and festival requests can overlap, and
 * their failures are not reported.
 */
package com.elrivo.android.presenter;

import com.elrivo.android.TApplication;
import com.elrivo.android.api2.ApiService;
import com.elrivo.android.bean.Advert;
import com.elrivo.android.bean.Festival;
import com.elrivo.android.bean.IndexNotice;
import com.elrivo.android.interf.IndexView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

/**
 * 首页：最新公告、轮播广告和节日活动。
 */
public class IndexPresenter {
    private ApiService repository;
    private IndexView view;
    /** 进行中的公告请求：新的请求取代它，它的结果不再交给界面 */
    private Disposable noticeLoad;

    public void init() {
        repository = new ApiService();
    }

    public void attachView(IndexView view) {
        this.view = view;
    }

    public void detachView() {
        view = null;
    }

    public void loadNotices(Map<String, String> params) {
        // Writes userid into the caller's map, so the map must accept put.
        params.put("userid", TApplication.getCurrentUserId());
        // Disposing before subscribing lets only the latest notice request deliver. For example,
        // if calls A and B come in quick succession, A is disposed when B starts, so only B
        // reaches onNoticeLoaded. Disposing a request that has already finished has no effect.
        if (noticeLoad != null) {
            noticeLoad.dispose();
        }
        repository.getIndexNotices(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ModelObserver<IndexNotice>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Replaces ModelObserver's empty onSubscribe to record this subscription
                        // for the next loadNotices call.
                        noticeLoad = d;
                    }

                    @Override
                    protected void onLoaded(IndexNotice data) {
                        if (view != null) {
                            view.onNoticeLoaded(data);
                        }
                    }

                    @Override
                    protected void onFailed(String message) {
                        if (view != null) {
                            view.onLoadError(message);
                        }
                    }
                });
    }

    public void loadAdverts(Map<String, String> params) {
        repository.getAdverts(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ModelObserver<Advert>() {
                    @Override
                    protected void onLoaded(Advert data) {
                        // A successful answer with null data is ignored, so the current banner
                        // stays.
                        if (view != null && data != null) {
                            view.onAdvertLoaded(data);
                        }
                    }

                    @Override
                    protected void onFailed(String message) {
                    }
                });
    }

    public void loadFestival() {
        // The festival request takes no caller params, so an empty map is sent.
        repository.getFestival(new HashMap<String, String>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ModelObserver<Festival>() {
                    @Override
                    protected void onLoaded(Festival data) {
                        if (view != null && data != null) {
                            view.onFestivalLoaded(data);
                        }
                    }

                    @Override
                    protected void onFailed(String message) {
                    }
                });
    }
}
