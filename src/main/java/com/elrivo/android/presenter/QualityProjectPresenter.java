/*
 * Fetches a page of projects matching a qualification, region and time for QualityProjectView. The
 * call runs on an io thread and delivers on the main thread. The ApiService comes from init and
 * the view from attachView. detachView clears the view and both overrides check it, so replies
 * after detach go nowhere. Only ModelObserver's loaded and failed hooks are overridden here.
 */
package com.elrivo.android.presenter;

import com.elrivo.android.TApplication;
import com.elrivo.android.api2.ApiService;
import com.elrivo.android.bean.QualityProject;
import com.elrivo.android.interf.QualityProjectView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

/**
 * 按资质查项目：按资质、地区和时间分页请求。
 */
public class QualityProjectPresenter {
    private ApiService repository;
    private QualityProjectView view;

    public void init() {
        repository = new ApiService();
    }

    public void attachView(QualityProjectView view) {
        this.view = view;
    }

    public void detachView() {
        view = null;
    }

    public void requestProjects(Map<String, String> params) {
        // Adds userid to the caller's map in place, not to a copy, so the map keeps the entry
        // after the call.
        params.put("userid", TApplication.getCurrentUserId());
        repository.getQualityProjects(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ModelObserver<QualityProject>() {
                    @Override
                    protected void onLoaded(QualityProject data) {
                        if (view != null) {
                            view.onProjectsLoaded(data);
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
