/*
 * Runs a qualification search for the attached activity. The caller's params are copied and given
 * the current user id, then sent on an io thread with the reply delivered on the main thread. init
 * must precede the first load. attachView supplies the receiver and detachView clears it. Both
 * callbacks check the view, so a reply arriving after detach is dropped.
 */
package com.elrivo.android.presenter;

import android.app.Activity;

import com.elrivo.android.TApplication;
import com.elrivo.android.api2.ApiService;
import com.elrivo.android.bean.BaseModel;
import com.elrivo.android.bean.QualificationList;
import com.elrivo.android.interf.QualificationSearchView;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

/**
 * 企业资质查询：按名称、地区和资质类型分页请求，结果（含非成功状态）原样交给页面判断。
 */
public class QualificationSearchPresenter {
    private ApiService repository;
    private QualificationSearchView view;

    public void init() {
        repository = new ApiService();
    }

    /**
     * activity 须实现 QualificationSearchView
     */
    public void attachView(Activity activity) {
        // An activity that lacks the interface fails here with ClassCastException at attach time,
        // not when a reply comes.
        view = (QualificationSearchView) activity;
    }

    public void detachView() {
        view = null;
    }

    public void loadQualifications(Map<String, String> queryParams) {
        // The map is copied first, so adding userid leaves the caller's map untouched and the page
        // can keep reusing it for later pages.
        Map<String, String> params = new HashMap<>(queryParams);
        params.put("userid", TApplication.getCurrentUserId());
        repository.searchQualifications(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseModel<QualificationList>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(BaseModel<QualificationList> model) {
                        if (view != null) {
                            view.showResult(model);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view != null) {
                            // Transport errors arrive as the raw Throwable. Server-side failures
                            // instead come through showResult inside the model.
                            view.showError(e);
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
