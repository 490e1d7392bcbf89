/*
 * Searches registered staff for the attached activity. The query map is copied and given the
 * current user id, then the service is called on an io thread and the reply delivered on the main
 * thread. init must come first. attachView sets the receiver and release clears it, after which
 * both callbacks skip delivery. The full BaseModel reaches onStaffLoaded with no status check, so
 * server-side failures arrive there too.
 */
package com.elrivo.android.presenter;

import android.app.Activity;

import com.elrivo.android.TApplication;
import com.elrivo.android.api2.ApiService;
import com.elrivo.android.bean.BaseModel;
import com.elrivo.android.bean.RegisterStaff;
import com.elrivo.android.interf.StaffResultView;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

/**
 * 注册人员查询：按姓名、注册类别和有效期分页请求，结果（含非成功状态）原样交给页面判断。
 */
public class RegisterStaffPresenter {
    private ApiService repository;
    private StaffResultView view;

    public void init() {
        repository = new ApiService();
    }

    /**
     * activity 须实现 StaffResultView
     */
    public void attachView(Activity activity) {
        // An activity that lacks the interface fails here with ClassCastException at attach time,
        // not when a reply comes.
        view = (StaffResultView) activity;
    }

    public void release() {
        view = null;
    }

    public void search(Map<String, String> queryParams) {
        // Copied first so adding userid leaves the caller's map unchanged for reuse on later
        // pages.
        Map<String, String> params = new HashMap<>(queryParams);
        params.put("userid", TApplication.getCurrentUserId());
        repository.searchStaff(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseModel<RegisterStaff>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(BaseModel<RegisterStaff> model) {
                        if (view != null) {
                            view.onStaffLoaded(model);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view != null) {
                            // Only transport errors come here, as the raw Throwable.
                            view.onLoadFailed(e);
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
