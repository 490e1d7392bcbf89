/*
 * Fetches one page of a company's change records on the io scheduler and passes the
 * ChangeInfoBean, or the failure message, to the ChangeRecordListener on the main thread. Call
 * init and setListener before request. Results reach the listener without a null check, and the
 * params map is passed along without copying.
 */
package com.elrivo.android.presenter;

import com.elrivo.android.activity.querycom.cominfo.ChangeRecordActivity;
import com.elrivo.android.api2.ApiService;
import com.elrivo.android.bean.ChangeInfoBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

/**
 * 变更记录：按页请求，结果交给 ChangeRecordListener。
 */
public class ChangeInfoPresenter {
    private ApiService repository;
    private ChangeRecordActivity.ChangeRecordListener listener;

    public void init() {
        repository = new ApiService();
    }

    public void setListener(ChangeRecordActivity.ChangeRecordListener listener) {
        this.listener = listener;
    }

    /**
     * Each call is an independent request, so pages requested in quick succession may complete out
     * of order.
     */
    public void request(Map<String, String> params) {
        repository.getChangeInfo(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ModelObserver<ChangeInfoBean>() {
                    @Override
                    protected void onLoaded(ChangeInfoBean data) {
                        listener.onLoaded(data);
                    }

                    @Override
                    protected void onFailed(String message) {
                        listener.onFailed(message);
                    }
                });
    }
}
