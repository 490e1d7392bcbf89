/*
 * Runs the monitor-list operations (list, remind way, delete and modify) through one private
 * subscribe helper. Each public method picks a repository call and a Result that maps success and
 * failure onto a pair of CustomView methods. The helper moves the work to the io scheduler,
 * reports on the main thread and registers every subscription in a CompositeDisposable. The
 * BaseModel is handed over without a status check, so the view must interpret it. init and
 * attachView must run before any request.
 */
package com.elrivo.android.presenter;

import com.elrivo.android.api2.ApiService;
import com.elrivo.android.bean.AddCustomMsg;
import com.elrivo.android.bean.BaseModel;
import com.elrivo.android.bean.Monitor;
import com.elrivo.android.bean.RemindWay;
import com.elrivo.android.interf.CustomView;

import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * 定制/监控列表的请求：结果原样交给 CustomView；destroy 之后到达的结果被丢弃。
 */
public class CustomPresenter {
    private ApiService repository;
    private CustomView view;
    /**
     * Collects every request's subscription so that destroy can cancel all pending requests in one
     * step.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    public void init() {
        repository = new ApiService();
    }

    public void attachView(CustomView view) {
        this.view = view;
    }

    public void getMonitorList(Map<String, String> params) {
        subscribe(repository.getMonitorList(params), new Result<Monitor>() {
            @Override
            void onResult(BaseModel<Monitor> model) {
                view.showList(model);
            }

            @Override
            void onError(Throwable e) {
                view.showListError(e);
            }
        });
    }

    public void getRemindWay(Map<String, String> params) {
        subscribe(repository.getRemindWay(params), new Result<RemindWay>() {
            @Override
            void onResult(BaseModel<RemindWay> model) {
                view.showRemindWay(model);
            }

            @Override
            void onError(Throwable e) {
                view.showRemindWayError(e);
            }
        });
    }

    public void deleteMonitor(Map<String, String> params) {
        subscribe(repository.deleteMonitor(params), new Result<Object>() {
            @Override
            void onResult(BaseModel<Object> model) {
                view.showDeleteResult(model);
            }

            @Override
            void onError(Throwable e) {
                view.showDeleteError(e);
            }
        });
    }

    /**
     * 修改一条（如启停）：与新增同一个保存接口。
     */
    public void modifyMonitor(Map<String, String> params) {
        subscribe(repository.saveMonitor(params), new Result<AddCustomMsg>() {
            @Override
            void onResult(BaseModel<AddCustomMsg> model) {
                view.showModifyResult(model);
            }

            @Override
            void onError(Throwable e) {
                view.showModifyError(e);
            }
        });
    }

    /**
     * clear disposes the pending requests but leaves the container usable. A request made after
     * destroy therefore still subscribes, but its result is dropped unless attachView is called
     * again.
     */
    public void destroy() {
        disposables.clear();
        view = null;
    }

    /**
     * Generic so that each endpoint's BaseModel type flows into its own Result without casts.
     */
    private <T> void subscribe(Observable<BaseModel<T>> observable, final Result<T> result) {
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseModel<T>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(BaseModel<T> model) {
                        // Also drops results when no view was ever attached.
                        if (view != null) {
                            result.onResult(model);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view != null) {
                            result.onError(e);
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Non-static, so implementations can reach view, and subscribe does not need to know which
     * CustomView methods apply.
     */
    private abstract class Result<T> {
        abstract void onResult(BaseModel<T> model);

        abstract void onError(Throwable e);
    }
}
