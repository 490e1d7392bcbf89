package com.elrivo.android.presenter;

import com.elrivo.android.activity.querycom.cominfo.PatentInfoActivity;
import com.elrivo.android.api2.ApiService;
import com.elrivo.android.bean.CopyRegWorkBean;
import com.elrivo.android.bean.PatentInfoBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

/**
 * 专利信息与著作权：按页请求，结果交给 PatentInfoActivity.InfoCallback。
 */
public class QueryPresenter {
    private ApiService repository;
    private PatentInfoActivity.InfoCallback listener;

    public void init() {
        repository = new ApiService();
    }

    public void setCallback(PatentInfoActivity.InfoCallback listener) {
        this.listener = listener;
    }

    public void queryPatents(Map<String, String> params) {
        // params go to the service unchanged; no user id is added for these lists.
        repository.getPatents(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ModelObserver<PatentInfoBean>() {
                    @Override
                    protected void onLoaded(PatentInfoBean data) {
                        listener.onPatentLoaded(data);
                    }

                    @Override
                    protected void onFailed(String message) {
                        listener.onPatentLoadFailed(message);
                    }
                });
    }

    public void queryCopyRegWorks(Map<String, String> params) {
        // Independent of queryPatents: both requests can be in flight together and finish in
        // either order, each reaching only its own callback methods.
        repository.getCopyRegWorks(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ModelObserver<CopyRegWorkBean>() {
                    @Override
                    protected void onLoaded(CopyRegWorkBean data) {
                        listener.onCopyRegWorkLoaded(data);
                    }

                    @Override
                    protected void onFailed(String message) {
                        listener.onCopyRegWorkLoadFailed(message);
                    }
                });
    }
}
