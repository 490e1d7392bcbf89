/*
 * Fetches one page of administrative penalties, drawn from both sources shown on one page, and
 * hands the outcome to the page on the main thread, with the call on an io thread. The ApiService
 * and callback are plain fields read by every request. No Disposable is kept, so a request in
 * flight cannot be cancelled from here. Its reply goes to whichever callback is set when it lands.
 */
package com.elrivo.android.presenter;

import com.elrivo.android.activity.querycom.CreditRisk.PunishmentActivity;
import com.elrivo.android.api2.ApiService;
import com.elrivo.android.bean.BaseModel;
import com.elrivo.android.bean.PunishmentBean;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * 行政处罚（工商局与信用中国同一页）：按企业名称分页请求，结果在主线程交给页面的 PunishmentCallback。
 * 服务器返回非成功 status 时把 info 交给出错回调；init 须先于请求调用。
 */
public class PunishmentPresenter {
    private ApiService repository;
    /**
     * Null until setCallback runs; a reply that arrives while it is null is dropped, not queued.
     */
    private PunishmentActivity.PunishmentCallback callback;

    public void init() {
        repository = new ApiService();
    }

    public void setCallback(PunishmentActivity.PunishmentCallback callback) {
        this.callback = callback;
    }

    public void request(Map<String, String> params) {
        // 复制参数：页面在请求进行中还会改写自己的 page
        repository.getPunishments(new HashMap<>(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseModel<PunishmentBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseModel<PunishmentBean> model) {
                        if (callback == null) {
                            return;
                        }
                        // Only status "10000" counts as success, and equals is called on the
                        // literal, so a null status also takes the failure branch.
                        if ("10000".equals(model.status)) {
                            callback.onSuccess(model.data);
                        } else {
                            callback.onFailure(model.info);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (callback != null) {
                            // The Throwable itself is not passed on; on this path the page only
                            // ever sees a fixed network-error message.
                            callback.onFailure("网络异常，请稍后重试");
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
