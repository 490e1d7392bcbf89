/*
 * Uses a plain Observer instead of ModelObserver. callback is checked on every delivery, so a
 * response that arrives after setCallback(null) is dropped. No Disposable is kept, so a request
 * cannot be cancelled from here. The network error path discards the Throwable and sends a fixed
 * text.
 */
package com.elrivo.android.presenter;

import com.elrivo.android.activity.querycom.CreditRisk.LegalProceedingActivity;
import com.elrivo.android.api2.ApiService;
import com.elrivo.android.bean.BaseModel;
import com.elrivo.android.bean.LegalProceedingBean;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * 法律诉讼：按企业名称分页请求，结果在主线程交给页面的 LegalProceedingCallback。
 * 服务器返回非成功 status 时把 info 交给出错回调；init 须先于请求调用。
 */
public class LegalProceedingPresenter {
    private ApiService repository;
    private LegalProceedingActivity.LegalProceedingCallback callback;

    public void init() {
        repository = new ApiService();
    }

    public void setCallback(LegalProceedingActivity.LegalProceedingCallback callback) {
        // May be replaced or set to null at any time, and each delivery reads the current value.
        this.callback = callback;
    }

    public void request(Map<String, String> params) {
        // 复制参数：页面在请求进行中还会改写自己的 page
        repository.getLegalProceedings(new HashMap<>(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseModel<LegalProceedingBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseModel<LegalProceedingBean> model) {
                        if (callback == null) {
                            return;
                        }
                        // Comparing with the constant first keeps a null status on the error path.
                        // On success, data may be null and is passed as it is.
                        if ("10000".equals(model.status)) {
                            callback.onLoaded(model.data);
                        } else {
                            callback.onError(model.info);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (callback != null) {
                            // Only the fixed text is passed; the cause of the failure is not.
                            callback.onError("网络异常，请稍后重试");
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
