package com.elrivo.android.presenter;

import com.elrivo.android.api2.ApiService;
import com.elrivo.android.bean.Fictitious;
import com.elrivo.android.bean.ListModel;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

/**
 * 拟在建项目列表：按筛选条件分页请求，结果交给界面。
 */
public class FictitiousProjectPresenter {
    private ApiService repository;
    private ListDataView<ListModel<Fictitious>> view;

    public void init() {
        repository = new ApiService();
    }

    public void attachView(ListDataView<ListModel<Fictitious>> view) {
        this.view = view;
    }

    public void detachView() {
        view = null;
    }

    public void loadData(Map<String, String> params) {
        repository.getFictitiousProjects(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ModelObserver<ListModel<Fictitious>>() {
                    @Override
                    protected void onLoaded(ListModel<Fictitious> data) {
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
