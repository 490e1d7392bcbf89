/*
 * Fetches and dismisses per-tab popups for the current user. params builds a fresh map with userid
 * and type for each request. requestPopInfo shows a popup only when the status is "10000" and a
 * view is attached. closePopInfo adds msgType and sends the dismissal without reading the answer.
 * Both run on the IO scheduler and return on the main thread. Errors and non-success statuses from
 * either call are ignored, so nothing is reported to the user.
 */
package com.elrivo.android.presenter;

import com.elrivo.android.TApplication;
import com.elrivo.android.api2.ApiService;
import com.elrivo.android.bean.BaseModel;
import com.elrivo.android.bean.PopInfo;
import com.elrivo.android.interf.PopupListener;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * 主界面：各标签页（"10" 招标定制、"20" 监测工具、"30" 首页）的弹窗信息
 */
public class MainPresenter {
    private ApiService repository;
    private PopupListener view;

    public void init() {
        repository = new ApiService();
    }

    public void attachView(PopupListener view) {
        this.view = view;
    }

    /**
     * 请求某标签页的弹窗信息，结果交给 showPopInfo；网络失败时不弹窗
     */
    public void requestPopInfo(String type) {
        repository.getPopInfo(params(type))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseModel<PopInfo>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseModel<PopInfo> model) {
                        // A non-"10000" answer is dropped like a network error, so the tab shows
                        // no popup. On success, the whole BaseModel goes to the view.
                        if (view != null && "10000".equals(model.status)) {
                            view.showPopInfo(model);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 上报弹窗已关闭，同一消息不再弹出
     */
    public void closePopInfo(String type, String msgType) {
        Map<String, String> params = params(type);
        // msgType is passed as given. userid and type come from params.
        params.put("msgType", msgType);
        repository.closePopInfo(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseModel<Object>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseModel<Object> model) {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * A new map is built on each call, so no two requests share entries. For example, params("30")
     * gives userid set to the current user id and type set to "30".
     */
    private Map<String, String> params(String type) {
        Map<String, String> params = new HashMap<>();
        params.put("userid", TApplication.getCurrentUserId());
        params.put("type", type);
        return params;
    }
}
