/*
 * Both paged requests follow one pattern: copy the params, fetch a BaseModel on the io scheduler,
 * then on the main thread send status "10000" to the loaded callback and any other status to the
 * error callback with the server's info. A network failure goes to the same error callback with a
 * fixed message, so the call alone does not distinguish it from a server error. Results are
 * dropped while the callback is null.
 */
package com.elrivo.android.presenter;

import com.elrivo.android.activity.querycom.CreditRisk.DishonestyActivity;
import com.elrivo.android.api2.ApiService;
import com.elrivo.android.bean.BaseModel;
import com.elrivo.android.bean.DishonestyBean;
import com.elrivo.android.bean.ExecuteeBean;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * 失信信息与被执行人：按企业名称分页请求，结果在主线程交给页面的 DishonestyCallback。
 * 服务器返回非成功 status 时把 info 交给出错回调；init 须先于请求调用。
 */
public class DishonestyPresenter {
    private ApiService repository;
    /**
     * Read at delivery time. setCallback(null) is the only way here to stop results from reaching
     * a page that is gone.
     */
    private DishonestyActivity.DishonestyCallback callback;

    public void init() {
        repository = new ApiService();
    }

    public void setCallback(DishonestyActivity.DishonestyCallback callback) {
        this.callback = callback;
    }

    public void loadDishonesty(Map<String, String> params) {
        // 复制参数：页面在请求进行中还会改写自己的 page
        repository.getDishonesty(new HashMap<>(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseModel<DishonestyBean>>() {
                    // The Disposable is discarded, so a pending request cannot be cancelled; only
                    // the null checks stop delivery.
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseModel<DishonestyBean> model) {
                        if (callback == null) {
                            return;
                        }
                        // Only the exact string "10000" counts as success. On success, model.data
                        // is passed on even when it is null.
                        if ("10000".equals(model.status)) {
                            callback.onDishonestyLoaded(model.data);
                        } else {
                            callback.onDishonestyError(model.info);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (callback != null) {
                            callback.onDishonestyError("网络异常，请稍后重试");
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Same flow as loadDishonesty, but for executees, with their own pair of callback methods.
     */
    public void loadExecutees(Map<String, String> params) {
        // 复制参数：页面在请求进行中还会改写自己的 page
        repository.getExecutees(new HashMap<>(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseModel<ExecuteeBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseModel<ExecuteeBean> model) {
                        if (callback == null) {
                            return;
                        }
                        if ("10000".equals(model.status)) {
                            callback.onExecuteeLoaded(model.data);
                        } else {
                            callback.onExecuteeError(model.info);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Each list has its own error method, so the page can tell which of the
                        // two requests failed.
                        if (callback != null) {
                            callback.onExecuteeError("网络异常，请稍后重试");
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
