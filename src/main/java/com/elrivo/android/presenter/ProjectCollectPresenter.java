/*
 * Requests a page of the current user's collected exclusive projects and reports to a ListDataView
 * on the main thread. init must run before getCollectList. attachView must run before any reply,
 * because onNext and onError call the view directly. On success the view receives the whole
 * BaseModel rather than only its data.
 */
package com.elrivo.android.presenter;

import com.elrivo.android.TApplication;
import com.elrivo.android.api2.ApiService;
import com.elrivo.android.bean.BaseModel;
import com.elrivo.android.bean.ExclusiveProject;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

/**
 * 当前用户收藏的独家项目，分页；成功时交出整个 BaseModel，失败交出提示
 */
public class ProjectCollectPresenter {
    private ApiService repository;
    private ListDataView<BaseModel<ExclusiveProject>> view;

    public void init() {
        repository = new ApiService();
    }

    public void attachView(ListDataView<BaseModel<ExclusiveProject>> view) {
        this.view = view;
    }

    public void getCollectList(Map<String, String> params) {
        // The userid is written into the caller's own map, so the map keeps the key afterwards; a
        // later call on the same map overwrites it.
        params.put("userid", TApplication.getCurrentUserId());
        repository.getExclusiveCollectList(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseModel<ExclusiveProject>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseModel<ExclusiveProject> model) {
                        // Status "10000" is the only success; any other status reports model.info,
                        // while a thrown error reports a fixed network message.
                        if ("10000".equals(model.status)) {
                            view.onDataLoaded(model);
                        } else {
                            view.onLoadFailed(model.info);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.onLoadFailed("网络异常，请稍后重试");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
