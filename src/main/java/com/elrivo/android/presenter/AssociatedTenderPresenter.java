/*
 * Runs one of four ApiService relation queries on an IO thread and delivers the result on the main
 * thread to the attached AssociatedTenderView. All four queries send data to showTenderers and
 * failures to showError, so the view cannot tell which query answered; the caller must track which
 * one it started. init must run before any load, and detachView clears the view so that later
 * results are dropped.
 */
package com.elrivo.android.presenter;

import com.elrivo.android.api2.ApiService;
import com.elrivo.android.bean.AssociatedTenderBean;
import com.elrivo.android.interf.AssociatedTenderView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

/**
 * 企业的四种关联关系：关联招标人、潜在对手、关联中标人、关联投标人。
 */
public class AssociatedTenderPresenter {
    /**
     * Created only by init. Every load method dereferences it without a check.
     */
    private ApiService repository;
    /**
     * Null before attachView and after detachView. Each callback checks it, so results for a
     * missing view are silently dropped.
     */
    private AssociatedTenderView view;

    public void init() {
        repository = new ApiService();
    }

    public void attachView(AssociatedTenderView view) {
        this.view = view;
    }

    /**
     * Queries related tenderees and reports through showTenderers and showError, the same pair the
     * other three loads use.
     */
    public void loadRelationTenderees(Map<String, String> params) {
        repository.getRelationTenderees(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ModelObserver<AssociatedTenderBean>() {
                    @Override
                    protected void onLoaded(AssociatedTenderBean data) {
                        // The null check is needed because the response can arrive after
                        // detachView has cleared the view.
                        if (view != null) {
                            view.showTenderers(data);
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

    /**
     * Same pipeline as loadRelationTenderees, but calls getCompetitors. The result is still an
     * AssociatedTenderBean, shown the same way.
     */
    public void loadCompetitors(Map<String, String> params) {
        repository.getCompetitors(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ModelObserver<AssociatedTenderBean>() {
                    @Override
                    protected void onLoaded(AssociatedTenderBean data) {
                        if (view != null) {
                            view.showTenderers(data);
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

    /**
     * Same pipeline again, calling getRelationWinTenderers. Nothing in the callbacks marks which
     * relation the data belongs to.
     */
    public void loadRelationWinTenderers(Map<String, String> params) {
        repository.getRelationWinTenderers(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ModelObserver<AssociatedTenderBean>() {
                    @Override
                    protected void onLoaded(AssociatedTenderBean data) {
                        if (view != null) {
                            view.showTenderers(data);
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

    /**
     * Same pipeline again, calling getTenderers. If two loads overlap, whichever answers last is
     * what the view shows.
     */
    public void loadTenderers(Map<String, String> params) {
        repository.getTenderers(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ModelObserver<AssociatedTenderBean>() {
                    @Override
                    protected void onLoaded(AssociatedTenderBean data) {
                        if (view != null) {
                            view.showTenderers(data);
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

    /**
     * Clears the view only. No subscription is held here, so pending requests still run to
     * completion, but their results hit the null checks and are dropped.
     */
    public void detachView() {
        view = null;
    }
}
