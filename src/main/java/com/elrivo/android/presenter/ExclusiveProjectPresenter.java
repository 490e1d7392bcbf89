/*
 * Serves two screens from one instance: a filtered exclusive-project list for a ProjectListView
 * and a single project's detail for a DetailView. Both requests put the current user id into the
 * caller's map, run on the IO scheduler and return on the main thread. The list uses a plain
 * Observer and hands the view the whole BaseModel, or an Exception on failure. The detail uses
 * ModelObserver and hands over only the data or a message. attachView is overloaded by view type,
 * and detachView clears both targets at once.
 */
package com.elrivo.android.presenter;

import com.elrivo.android.TApplication;
import com.elrivo.android.api2.ApiService;
import com.elrivo.android.bean.BaseModel;
import com.elrivo.android.bean.ExclusiveProject;
import com.elrivo.android.bean.ExclusiveProjectDetail;
import com.elrivo.android.interf.ProjectListView;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

/**
 * 独家项目：按条件加载列表（交给 ProjectListView）、按 id 加载详情（交给 DetailView）
 */
public class ExclusiveProjectPresenter {

    /** 独家项目详情页 */
    public interface DetailView {

        /**
         * Called on the main thread with model.data, which may be null when the server reports
         * success.
         */
        void onDetailLoaded(ExclusiveProjectDetail detail);

        /**
         * message is the server's info, or the fixed network text when the request fails.
         */
        void onLoadFailed(String message);
    }

    private ApiService repository;
    /**
     * view and listView are independent, so attaching one leaves the other as it was.
     */
    private DetailView view;
    private ProjectListView listView;

    public void init() {
        repository = new ApiService();
    }

    public void attachView(DetailView view) {
        this.view = view;
    }

    public void attachView(ProjectListView listView) {
        this.listView = listView;
    }

    public void detachView() {
        view = null;
        listView = null;
    }

    public void loadProjects(Map<String, String> params) {
        // Writes into the caller's own map, so the map must accept put and keeps the userid entry
        // afterwards.
        params.put("userid", TApplication.getCurrentUserId());
        repository.getExclusiveProjects(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseModel<ExclusiveProject>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseModel<ExclusiveProject> model) {
                        // With no list view attached, the response is dropped, whether it
                        // succeeded or failed.
                        if (listView == null) {
                            return;
                        }
                        // Only status "10000" counts as success. Any other status is wrapped in an
                        // Exception carrying the server's info, so refusals and network errors
                        // both reach onLoadFailed as a Throwable.
                        if ("10000".equals(model.status)) {
                            listView.onProjectsLoaded(model);
                        } else {
                            listView.onLoadFailed(new Exception(model.info));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (listView != null) {
                            listView.onLoadFailed(e);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public void loadDetail(Map<String, String> params) {
        // Same userid insertion into the caller's map as loadProjects.
        params.put("userid", TApplication.getCurrentUserId());
        repository.getExclusiveProjectDetail(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ModelObserver<ExclusiveProjectDetail>() {
                    @Override
                    protected void onLoaded(ExclusiveProjectDetail data) {
                        if (view != null) {
                            view.onDetailLoaded(data);
                        }
                    }

                    @Override
                    protected void onFailed(String message) {
                        if (view != null) {
                            view.onLoadFailed(message);
                        }
                    }
                });
    }
}
