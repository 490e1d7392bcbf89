/*
 * Loads two paged project lists for a pair of companies through ApiService, each on the IO
 * scheduler and delivered on the main thread through ModelObserver. Every delivery is skipped once
 * detachView has cleared view. The two loads report to different EntryListView methods: entry
 * projects use the refresh pair and compete projects use the load-more pair. The view tells the
 * results apart by which method is called, not by the data. init and attachView precede the loads.
 */
package com.elrivo.android.presenter;

import com.elrivo.android.api2.ApiService;
import com.elrivo.android.bean.EntryProjectBean;
import com.elrivo.android.interf.EntryListView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

/**
 * 两家企业之间的投标入围项目和共同竞标项目，分页。
 */
public class EntryProjectPresenter {
    private ApiService repository;
    private EntryListView view;

    public void init() {
        repository = new ApiService();
    }

    public void attachView(EntryListView view) {
        this.view = view;
    }

    public void loadEntryProjects(Map<String, String> params) {
        repository.getEntryProjects(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ModelObserver<EntryProjectBean>() {
                    @Override
                    protected void onLoaded(EntryProjectBean data) {
                        if (view != null) {
                            // Entry project results, first page or not, arrive through
                            // onRefreshSuccess.
                            view.onRefreshSuccess(data);
                        }
                    }

                    @Override
                    protected void onFailed(String message) {
                        if (view != null) {
                            // message is either the server's info or the fixed network text.
                            view.onRefreshError(message);
                        }
                    }
                });
    }

    public void loadCompeteProjects(Map<String, String> params) {
        repository.getCompeteProjects(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ModelObserver<EntryProjectBean>() {
                    @Override
                    protected void onLoaded(EntryProjectBean data) {
                        if (view != null) {
                            // Compete project results use the load-more callbacks for both success
                            // and error.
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

    /**
     * Clearing view is enough to drop late results, because each callback above checks it. The
     * requests themselves keep running.
     */
    public void detachView() {
        view = null;
    }
}
