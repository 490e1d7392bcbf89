/*
 * Fetches one page of owing-tax notices through ApiService and delivers the outcome to the page on
 * the main thread, with the network call itself on an io thread. The service and the callback are
 * plain fields that every request reads. No Disposable is kept, so nothing here can cancel a
 * request in flight. Its result goes to whatever callback is set when it arrives.
 */
package com.elrivo.android.presenter;

import com.elrivo.android.activity.querycom.CreditRisk.OwingTaxesActivity;
import com.elrivo.android.api2.ApiService;
import com.elrivo.android.bean.BaseModel;
import com.elrivo.android.bean.OwingTaxesBean;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * 欠税公告：按企业名称分页请求，结果在主线程交给页面的 OwingTaxesCallback。
 * 服务器返回非成功 status 时把 info 交给出错回调；init 须先于请求调用。
 */
public class OwingTaxesPresenter {
    private ApiService repository;
    /**
     * Null until setCallback runs; a reply that arrives while it is null is dropped, not queued.
     */
    private OwingTaxesActivity.OwingTaxesCallback callback;

    public void init() {
        repository = new ApiService();
    }

    public void setCallback(OwingTaxesActivity.OwingTaxesCallback callback) {
        this.callback = callback;
    }

    public void request(Map<String, String> params) {
        // 复制参数：页面在请求进行中还会改写自己的 page
        repository.getOwingTaxes(new HashMap<>(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseModel<OwingTaxesBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseModel<OwingTaxesBean> model) {
                        if (callback == null) {
                            return;
                        }
                        // Only status "10000" counts as success, and equals is called on the
                        // literal, so a null status also takes the failure branch.
                        if ("10000".equals(model.status)) {
                            callback.onLoaded(model.data);
                        } else {
                            callback.onError(model.info);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (callback != null) {
                            // The Throwable itself is not passed on; on this path the page only
                            // ever sees a fixed network-error message.
                            callback.onError("网络异常，请稍后重试");
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
