/*
 * Issues two paged project requests against the same repository and routes each result to a
 * different pair of list-view callbacks on the main thread. init must run before either load
 * method, because repository is only created there. The view is held until detachView; callbacks
 * that arrive after that check for null and do nothing.
 */
package com.elrivo.android.presenter;

import com.elrivo.android.api2.ApiService;
import com.elrivo.android.bean.EntryProjectBean;
import com.elrivo.android.interf.EntryListView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

/**
 * 企业与关联招标人之间的投标项目和中标项目，分页。
 */
public class TenderPresenter {
    private ApiService repository;
    private EntryListView view;

    public void init() {
        repository = new ApiService();
    }

    public void attachView(EntryListView view) {
        this.view = view;
    }

    public void loadBidProjects(Map<String, String> params) {
        // params is handed to the request as is, without a copy, so the request receives the
        // caller's own map.
        repository.getTendereeBidProjects(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ModelObserver<EntryProjectBean>() {
                    @Override
                    protected void onLoaded(EntryProjectBean data) {
                        if (view != null) {
                            // Bid-project results go to the refresh pair of callbacks,
                            // onRefreshSuccess and onRefreshError.
                            view.onRefreshSuccess(data);
                        }
                    }

                    @Override
                    protected void onFailed(String message) {
                        if (view != null) {
                            view.onRefreshError(message);
                        }
                    }
                });
    }

    public void loadWinProjects(Map<String, String> params) {
        repository.getTendereeWinProjects(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ModelObserver<EntryProjectBean>() {
                    @Override
                    protected void onLoaded(EntryProjectBean data) {
                        if (view != null) {
                            // Win-project results go to the load-more pair instead, so the view
                            // receives them through onLoadMoreSuccess and onLoadMoreError.
                            view.onLoadMoreSuccess(data);
                        }
                    }

                    @Override
                    protected void onFailed(String message) {
                        if (view != null) {
                            view.onLoadMoreError(message);
                        }
                    }
                });
    }

    public void detachView() {
        view = null;
    }
}
