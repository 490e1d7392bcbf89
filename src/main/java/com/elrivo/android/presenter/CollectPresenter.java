/*
 * Loads a page of the current user's saved companies. It adds the user id to the caller's params
 * and fetches a BaseModel on the io scheduler. On the main thread, a status of "10000" sends data
 * to showCollection. Any other status wraps the server's info in an IllegalStateException for
 * showError, so the view sees server failures and network failures through one method.
 */
package com.elrivo.android.presenter;

import com.elrivo.android.TApplication;
import com.elrivo.android.api2.ApiService;
import com.elrivo.android.bean.BaseModel;
import com.elrivo.android.bean.CompanyCollectBean;
import com.elrivo.android.interf.CollectView;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

/**
 * 当前用户收藏的企业，分页；服务器返回失败或网络失败都交给 showError。
 */
public class CollectPresenter {
    private ApiService repository;
    private CollectView view;

    public void init() {
        repository = new ApiService();
    }

    public void attachView(CollectView view) {
        this.view = view;
    }

    public void loadCollection(Map<String, String> params) {
        // Writes into the caller's map, so the map must be mutable, and it keeps the userid entry
        // after the call.
        params.put("userid", TApplication.getCurrentUserId());
        repository.getCompanyCollections(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseModel<CompanyCollectBean>>() {
                    // The subscription is not kept, so this request cannot be cancelled from here.
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseModel<CompanyCollectBean> model) {
                        if ("10000".equals(model.status)) {
                            view.showCollection(model.data);
                        } else {
                            view.showError(new IllegalStateException(model.info));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.showError(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
