/*
 * Loads four paged lists for a company through ApiService and hands each result to its own success
 * or error method on one BidListView. Each request runs on the io scheduler and reports on the
 * Android main thread, so the view methods can update widgets directly. The order of use is init,
 * then attachView, then any load or query. The callbacks call the view without a null check, so a
 * view must stay attached until every pending result has arrived.
 */
package com.elrivo.android.presenter;

import com.elrivo.android.api2.ApiService;
import com.elrivo.android.bean.ProjectOfBidBean;
import com.elrivo.android.bean.WinningBidAchievement;
import com.elrivo.android.interf.BidListView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

/**
 * 企业的招标项目、代理项目、中标项目和投标项目，按 company、page、pageSize（及时间、地区）分页请求。
 */
public class BidPresenter {
    /**
     * Created by init. Every load method dereferences it, so calling one before init throws a
     * NullPointerException.
     */
    private ApiService repository;
    /**
     * The single receiver for all four requests. The callbacks read this field when they fire, so
     * replacing it redirects the results of requests that are still in flight.
     */
    private BidListView view;

    public void init() {
        repository = new ApiService();
    }

    public void attachView(BidListView view) {
        this.view = view;
    }

    public void loadTenderProjects(Map<String, String> params) {
        repository.getTenderProjects(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ModelObserver<ProjectOfBidBean>() {
                    @Override
                    protected void onLoaded(ProjectOfBidBean data) {
                        view.showBidList(data);
                    }

                    @Override
                    protected void onFailed(String message) {
                        view.showBidError(message);
                    }
                });
    }

    /**
     * Uses the same ProjectOfBidBean type as the tender projects but reports to the agency pair of
     * view methods, so the view can tell the two lists apart.
     */
    public void loadAgencyProjects(Map<String, String> params) {
        repository.getAgencyProjects(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ModelObserver<ProjectOfBidBean>() {
                    @Override
                    protected void onLoaded(ProjectOfBidBean data) {
                        view.showAgencyBidList(data);
                    }

                    @Override
                    protected void onFailed(String message) {
                        view.showAgencyBidError(message);
                    }
                });
    }

    /**
     * A WinningBidAchievement result goes to showWinningAchievement, and the failure message from
     * ModelObserver goes to showWinningError.
     */
    public void queryWinBidProjects(Map<String, String> params) {
        repository.getWinBidProjects(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ModelObserver<WinningBidAchievement>() {
                    @Override
                    protected void onLoaded(WinningBidAchievement data) {
                        view.showWinningAchievement(data);
                    }

                    @Override
                    protected void onFailed(String message) {
                        view.showWinningError(message);
                    }
                });
    }

    /**
     * Has the same result type as queryWinBidProjects but is fetched with getBidProjects and
     * delivered to the agency winning methods of the view. The two queries differ only in endpoint
     * and target.
     */
    public void queryBidProjects(Map<String, String> params) {
        repository.getBidProjects(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ModelObserver<WinningBidAchievement>() {
                    @Override
                    protected void onLoaded(WinningBidAchievement data) {
                        view.showAgencyWinningAchievement(data);
                    }

                    @Override
                    protected void onFailed(String message) {
                        view.showAgencyWinningError(message);
                    }
                });
    }
}
