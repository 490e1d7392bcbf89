/*
 * Base observer for ApiService responses: each request overrides onLoaded and onFailed. Subclasses
 * may also override onSubscribe, onNext or onError to change how a response is routed.
 */
package com.elrivo.android.presenter;

import com.elrivo.android.bean.BaseModel;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * 接口结果：status 为 "10000" 时交出 data（可能为 null），否则交出服务器的提示；网络失败交出统一提示（onNetError 可改）。
 */
abstract class ModelObserver<T> implements Observer<BaseModel<T>> {

    protected abstract void onLoaded(T data);

    protected abstract void onFailed(String message);

    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onNext(BaseModel<T> model) {
        // Comparing with the constant first keeps a null status on the failure path instead of
        // throwing.
        if ("10000".equals(model.status)) {
            onLoaded(model.data);
        } else {
            onFailed(model.info);
        }
    }

    /** 网络失败；默认交出统一提示 */
    protected void onNetError() {
        onFailed("网络异常，请稍后重试");
    }

    @Override
    public void onError(Throwable e) {
        // The Throwable is dropped, so subclasses see only onNetError.
        onNetError();
    }

    @Override
    public void onComplete() {

    }
}
