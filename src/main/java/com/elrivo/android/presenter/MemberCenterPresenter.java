/*
 * Loads the current user's member info and member level list into a MemberCenterView. Both
 * requests run on the IO scheduler and return on the main thread through plain Observers. These
 * pass the full BaseModel to the view without checking status, so the view must tell success from
 * a server refusal itself. A network error arrives as the raw Throwable. init and attachView must
 * come before any request, because repository and view are used directly.
 */
package com.elrivo.android.presenter;

import android.app.Activity;

import com.elrivo.android.TApplication;
import com.elrivo.android.api2.ApiService;
import com.elrivo.android.bean.BaseModel;
import com.elrivo.android.bean.MemberInfo;
import com.elrivo.android.bean.MemberLevel;
import com.elrivo.android.interf.MemberCenterView;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

/**
 * 会员中心：为当前用户请求会员等级列表和横幅，结果交给 MemberCenterView。
 */
public class MemberCenterPresenter {
    private ApiService repository;
    private MemberCenterView view;

    public void init() {
        repository = new ApiService();
    }

    /**
     * The activity must implement MemberCenterView.
     */
    public void attachView(Activity activity) {
        // The cast throws ClassCastException at attach time if the activity does not implement
        // MemberCenterView.
        view = (MemberCenterView) activity;
    }

    public void getMemberInfo(Map<String, String> param) {
        // getMemberInfo writes userid into the caller's map, while getMemberLevel builds its own.
        param.put("userid", TApplication.getCurrentUserId());
        repository.getMemberInfo(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseModel<MemberInfo>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(BaseModel<MemberInfo> data) {
                        // Delivered whatever the status is, so showMemberInfo must check it.
                        view.showMemberInfo(data);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The Throwable is passed on as it is, with no fixed message.
                        view.showError(e);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    public void getMemberLevel() {
        Map<String, String> param = new HashMap<>();
        param.put("userid", TApplication.getCurrentUserId());
        repository.getMemberLevel(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseModel<MemberLevel>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(BaseModel<MemberLevel> data) {
                        // As with member info, the level model arrives unchecked.
                        view.showMemberLevel(data);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Level failures use their own method, so each request can fail without
                        // affecting the other's display.
                        view.showLevelError(e);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
