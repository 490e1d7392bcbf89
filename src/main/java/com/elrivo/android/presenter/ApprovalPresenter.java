package com.elrivo.android.presenter;

import com.elrivo.android.api2.ApiService;
import com.elrivo.android.bean.ApprovalProject;
import com.elrivo.android.bean.ListModel;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

/**
 * 审批项目列表：按地区、时间和项目类型分页请求，结果交给界面。
 */
public class ApprovalPresenter {
    private ApiService repository;
    private ListDataView<ListModel<ApprovalProject>> view;

    public void init() {
        repository = new ApiService();
    }

    public void attachView(ListDataView<ListModel<ApprovalProject>> view) {
        this.view = view;
    }

    public void detachView() {
        view = null;
    }

    public void loadData(Map<String, String> params) {
        repository.getApprovalProjects(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ModelObserver<ListModel<ApprovalProject>>() {
                    @Override
                    protected void onLoaded(ListModel<ApprovalProject> data) {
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
