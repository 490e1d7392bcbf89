/*
 * Requests the trustworthy list through a raw RxJava Observer and unwraps the BaseModel envelope
 * itself rather than using ModelObserver. The listener is read when the result is delivered, so
 * replacing or clearing it with setListener while a request is pending changes who receives the
 * result.
 */
package com.elrivo.android.presenter;

import com.elrivo.android.activity.querycom.CreditRisk.TrustWorthyAct;
import com.elrivo.android.api2.ApiService;
import com.elrivo.android.bean.BaseModel;
import com.elrivo.android.bean.TrustWorthyBean;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * 守信红名单：按企业名称分页请求，结果在主线程交给页面的 TrustWorthyListener。
 * 服务器返回非成功 status 时把 info 交给出错回调；init 须先于请求调用。
 */
public class TrustWorthyPresenter {
    private ApiService repository;
    private TrustWorthyAct.TrustWorthyListener listener;

    public void init() {
        repository = new ApiService();
    }

    public void setListener(TrustWorthyAct.TrustWorthyListener listener) {
        this.listener = listener;
    }

    public void loadTrustWorthyList(Map<String, String> params) {
        // 复制参数：页面在请求进行中还会改写自己的 page
        repository.getTrustWorthy(new HashMap<>(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseModel<TrustWorthyBean>>() {
                    // The Disposable is not kept, so a started request runs to its end and cannot
                    // be cancelled from here.
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseModel<TrustWorthyBean> model) {
                        if (listener == null) {
                            return;
                        }
                        // Only the status string 10000 counts as success. Any other value,
                        // including null, sends the server's info text to onError, so onError
                        // receives both server and network failures.
                        if ("10000".equals(model.status)) {
                            listener.onSuccess(model.data);
                        } else {
                            listener.onError(model.info);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Transport or parsing failures replace the exception with a fixed
                        // user-facing message.
                        if (listener != null) {
                            listener.onError("网络异常，请稍后重试");
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
