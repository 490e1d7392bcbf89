/*
 * Backs the PK company editor with two independent lookups, both sent through ApiService on the IO
 * scheduler and returned on the main thread via ModelObserver. Every result first checks view, so
 * responses that arrive after detachView are dropped instead of reaching a dead screen. init and
 * attachView must come before either call.
 */
package com.elrivo.android.presenter;

import com.elrivo.android.api2.ApiService;
import com.elrivo.android.bean.BusinessInfo;
import com.elrivo.android.bean.ListModel;
import com.elrivo.android.interf.EnterpriseInfoView;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 添加/编辑 PK 企业：按输入联想企业名称，按选中的名称查询企业对比数据。
 */
public class EnterpriseInfoPresenter {
    private ApiService repository;
    private EnterpriseInfoView view;

    public void init() {
        repository = new ApiService();
    }

    public void attachView(EnterpriseInfoView view) {
        this.view = view;
    }

    public void detachView() {
        view = null;
    }

    /**
     * params is copied into a new HashMap, so the caller can keep editing its map while the
     * suggestion query is in flight. getBusinessInfo passes its map without copying.
     */
    public void searchCompany(Map<String, String> params) {
        repository.searchCompanyNames(new HashMap<>(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ModelObserver<ListModel<String>>() {
                    @Override
                    protected void onLoaded(ListModel<String> data) {
                        if (view != null) {
                            view.showCompanySuggestions(data);
                        }
                    }

                    @Override
                    protected void onFailed(String message) {
                        if (view != null) {
                            // A failed suggestion lookup goes to onLoadComplete with the message,
                            // not to showError as a failed info query does.
                            view.onLoadComplete(message);
                        }
                    }
                });
    }

    public void getBusinessInfo(Map<String, String> params) {
        repository.getPkInfo(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ModelObserver<BusinessInfo>() {
                    @Override
                    protected void onLoaded(BusinessInfo data) {
                        if (view != null) {
                            // data may be null when the server answers "10000" without a body.
                            view.showBusinessInfo(data);
                        }
                    }

                    @Override
                    protected void onFailed(String message) {
                        if (view != null) {
                            view.showError(message);
                        }
                    }
                });
    }
}
