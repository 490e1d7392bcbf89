/*
 * Fetches two paged lists for a company, engineering projects and qualifications, from ApiService
 * and routes each result to the activity's ProjectCallback. Each load subscribes on the IO
 * scheduler and is observed on the Android main thread. A ModelObserver splits the response:
 * status "10000" goes to the loaded method, and anything else goes to the matching failed method
 * with a message. init must run before any load, because repository starts out null. setCallback
 * must run before a response arrives, because listener is used directly.
 */
package com.elrivo.android.presenter;

import com.elrivo.android.activity.querycom.cominfo.EngineerProjectActivity;
import com.elrivo.android.api2.ApiService;
import com.elrivo.android.bean.ProjectBean;
import com.elrivo.android.bean.QualificationBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

/**
 * 工程项目与企业资质：按页请求，结果交给 ProjectCallback。
 */
public class EngineerProjectPresenter {
    private ApiService repository;
    private EngineerProjectActivity.ProjectCallback listener;

    public void init() {
        repository = new ApiService();
    }

    public void setCallback(EngineerProjectActivity.ProjectCallback listener) {
        this.listener = listener;
    }

    /**
     * The params map goes to ApiService as it is, without a copy.
     */
    public void loadProjects(Map<String, String> params) {
        repository.getQuaProjects(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ModelObserver<ProjectBean>() {
                    @Override
                    protected void onLoaded(ProjectBean data) {
                        // data can be null on success, because ModelObserver forwards model.data
                        // unchanged.
                        listener.onProjectsLoaded(data);
                    }

                    @Override
                    protected void onFailed(String message) {
                        // message is the server's info for a refused request, or the fixed network
                        // text when the request itself fails.
                        listener.onProjectFailed(message);
                    }
                });
    }

    public void loadQualifications(Map<String, String> params) {
        repository.getQualifications(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ModelObserver<QualificationBean>() {
                    @Override
                    protected void onLoaded(QualificationBean data) {
                        listener.onQualificationsLoaded(data);
                    }

                    @Override
                    protected void onFailed(String message) {
                        listener.onQualificationFailed(message);
                    }
                });
    }
}
