/*
 * A subclass supplies the request in call. loadData copies the params, runs that request on the io
 * scheduler and delivers the result through a ModelObserver on the main thread. The view field is
 * read at delivery time, so swapping it with attachView redirects requests already in flight.
 */
package com.elrivo.android.presenter;

import com.elrivo.android.api2.ApiService;
import com.elrivo.android.bean.BaseModel;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 一种数据的 presenter：init 之后 loadData 在 io 线程请求，结果在主线程交给 attachView 的界面
 * （onDataLoaded / onLoadFailed）；detachView 之后到达的结果被丢弃。
 *
 * @param <T> 加载到的数据类型
 */
public abstract class DataPresenter<T> {
    /**
     * Null until init. loadData passes it to call, so a subclass never creates its own.
     */
    private ApiService repository;
    private ListDataView<T> view;

    /**
     * 本 presenter 的接口请求
     */
    protected abstract Observable<BaseModel<T>> call(ApiService repository, Map<String, String> params);

    public void init() {
        repository = new ApiService();
    }

    public void attachView(ListDataView<T> view) {
        this.view = view;
    }

    public void detachView() {
        view = null;
    }

    public void loadData(Map<String, String> params) {
        // 复制参数：界面在请求进行中还会改写自己的 page
        call(repository, new HashMap<>(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ModelObserver<T>() {
                    @Override
                    protected void onLoaded(T data) {
                        if (view != null) {
                            view.onDataLoaded(data);
                        }
                    }

                    @Override
                    protected void onFailed(String message) {
                        if (view != null) {
                            view.onLoadFailed(message);
                        }
                    }
                });
    }
}
