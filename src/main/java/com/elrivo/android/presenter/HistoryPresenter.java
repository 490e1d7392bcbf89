/*
 * Lists and deletes the current user's browsing history through ApiService. The user id is added
 * to every request, which runs on the IO scheduler and returns on the main thread through
 * ModelObserver. view is set only by attachView and is never cleared here. attachView must be
 * called before any response arrives, and init before any request.
 */
package com.elrivo.android.presenter;

import com.elrivo.android.TApplication;
import com.elrivo.android.api2.ApiService;
import com.elrivo.android.bean.BaseModel;
import com.elrivo.android.bean.HistoryBean;
import com.elrivo.android.interf.HistoryView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

/**
 * 当前用户浏览过的企业：分页列表，按 ids 删除（deleteAll 为 true 时清空）。
 */
public class HistoryPresenter {
    private ApiService repository;
    private HistoryView view;

    public void init() {
        repository = new ApiService();
    }

    public void attachView(HistoryView view) {
        this.view = view;
    }

    public void loadHistory(Map<String, String> params) {
        // Mutates the caller's map: it must accept put, and it still holds userid after the call.
        params.put("userid", TApplication.getCurrentUserId());
        repository.getBrowseHistory(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ModelObserver<HistoryBean>() {
                    @Override
                    protected void onLoaded(HistoryBean data) {
                        // data may be null when the server answers "10000" without a body.
                        view.onHistoryLoaded(data);
                    }

                    @Override
                    protected void onFailed(String message) {
                        view.onLoadFailed(message);
                    }
                });
    }

    /** 服务器的回答原样交给 onDeleteResult，由界面判断 status；网络失败回调 onDeleteFailed。 */
    public void deleteHistory(Map<String, String> params) {
        // Same userid insertion as loadHistory. The ids or deleteAll entries come from the caller.
        params.put("userid", TApplication.getCurrentUserId());
        repository.deleteBrowseHistory(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ModelObserver<Object>() {
                    // Replacing ModelObserver's onNext removes its status split. That is why
                    // onLoaded below is empty and onFailed is reached only through the
                    // network-error path.
                    @Override
                    public void onNext(BaseModel<Object> model) {
                        view.onDeleteResult(model);
                    }

                    // Not reached, because the onNext override above never calls it.
                    @Override
                    protected void onLoaded(Object data) {
                    }

                    @Override
                    protected void onFailed(String message) {
                        // Only the fixed network message from ModelObserver.onNetError arrives
                        // here.
                        view.onDeleteFailed(message);
                    }
                });
    }
}
