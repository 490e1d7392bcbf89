/*
 * Issues four company requests through ApiService: portrait, company card, collect and cancel
 * collect. Each runs on an IO thread, with its answer handled on the main thread. Every request
 * first writes the current user id under userid into the caller's map, so the map is changed and
 * any userid already there is replaced. Results and errors go to separate CompanyPortraitView
 * callbacks, each guarded by a check for an attached view. init must come before any request, or
 * repository is null.
 */
package com.elrivo.android.presenter;

import com.elrivo.android.TApplication;
import com.elrivo.android.api2.ApiService;
import com.elrivo.android.bean.CompanyBean2;
import com.elrivo.android.bean.PortraitOfComBean;
import com.elrivo.android.interf.CompanyPortraitView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

/**
 * 企业画像：画像与权限、更新时间与关联关系标记、收藏与取消收藏。
 */
public class PortraitOfCompanyPresenter {
    private ApiService repository;
    private CompanyPortraitView view;

    public void init() {
        repository = new ApiService();
    }

    public void attachView(CompanyPortraitView view) {
        this.view = view;
    }

    /**
     * Called when the page is destroyed; answers that arrive later are dropped.
     */
    public void detachView() {
        view = null;
    }

    /**
     * Success goes to showPortrait; the failure message goes to onPortraitError.
     */
    public void loadPortrait(Map<String, String> params) {
        params.put("userid", TApplication.getCurrentUserId());
        repository.getPortrait(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ModelObserver<PortraitOfComBean>() {
                    @Override
                    protected void onLoaded(PortraitOfComBean data) {
                        if (view != null) {
                            view.showPortrait(data);
                        }
                    }

                    @Override
                    protected void onFailed(String message) {
                        if (view != null) {
                            view.onPortraitError(message);
                        }
                    }
                });
    }

    /**
     * Success goes to showCompanyBean, while a failure is reported through onUpdateTimeError.
     */
    public void loadCompanyInfo(Map<String, String> params) {
        params.put("userid", TApplication.getCurrentUserId());
        repository.getCompanyInfo(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ModelObserver<CompanyBean2>() {
                    @Override
                    protected void onLoaded(CompanyBean2 data) {
                        if (view != null) {
                            view.showCompanyBean(data);
                        }
                    }

                    @Override
                    protected void onFailed(String message) {
                        if (view != null) {
                            view.onUpdateTimeError(message);
                        }
                    }
                });
    }

    /**
     * The ReqStatus answer is passed on without being read, so judging whether the collect
     * succeeded is left to the view's onCollectResult.
     */
    public void collect(Map<String, String> params) {
        params.put("userid", TApplication.getCurrentUserId());
        repository.collectCompany(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ModelObserver<PortraitOfComBean.ReqStatus>() {
                    @Override
                    protected void onLoaded(PortraitOfComBean.ReqStatus data) {
                        if (view != null) {
                            view.onCollectResult(data);
                        }
                    }

                    @Override
                    protected void onFailed(String message) {
                        if (view != null) {
                            view.onCollectError(message);
                        }
                    }
                });
    }

    /**
     * Same flow as collect, but reports to the cancel callbacks so the view can tell which action
     * an answer belongs to.
     */
    public void cancelCollect(Map<String, String> params) {
        params.put("userid", TApplication.getCurrentUserId());
        repository.cancelCollectCompany(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ModelObserver<PortraitOfComBean.ReqStatus>() {
                    @Override
                    protected void onLoaded(PortraitOfComBean.ReqStatus data) {
                        if (view != null) {
                            view.onCancelCollectResult(data);
                        }
                    }

                    @Override
                    protected void onFailed(String message) {
                        if (view != null) {
                            view.onCancelCollectError(message);
                        }
                    }
                });
    }
}
