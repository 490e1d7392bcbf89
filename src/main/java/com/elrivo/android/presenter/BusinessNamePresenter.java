/*
 * Runs company-name suggestion searches through HttpClient instead of ApiService. Each call builds
 * a keyword parameter, sends it to the name_search path under baseUrl and parses the response
 * object as a JSON list of BusinessNameInfoBean. Only the newest search stays live, because
 * starting one disposes the previous one's handle. setCallback and setBaseUrl must be called
 * before search.
 */
package com.elrivo.android.presenter;

import com.elrivo.android.activity.BusinessNameActivity;
import com.elrivo.android.bean.BusinessNameInfoBean;
import com.elrivo.android.bean.ResponseBean;
import com.elrivo.android.http.HttpClient;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 企业名称联想：按输入的名称查询企业，结果交给 SearchCallback。
 */
public class BusinessNamePresenter {
    /**
     * Passed unchanged as the timeout argument of every HttpClient.request call.
     */
    private static final int TIMEOUT = 30000;

    private BusinessNameActivity.SearchCallback callback;
    private String baseUrl;
    /**
     * Handle of the search in flight. search disposes it, so a slow earlier reply cannot overwrite
     * the results for newer input.
     */
    private Disposable searchDisposable;

    public void setCallback(BusinessNameActivity.SearchCallback callback) {
        this.callback = callback;
    }

    /**
     * 接口地址，以 / 结尾
     */
    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public void search(String businessName) {
        final Map<String, String> params = new HashMap<>();
        params.put("keyword", businessName);
        if (searchDisposable != null) {
            searchDisposable.dispose();
        }
        // fromCallable defers the blocking HttpClient.request until subscription, so the request
        // runs on the io thread chosen by subscribeOn.
        Observable.fromCallable(() -> HttpClient.request(baseUrl + "company/name_search", TIMEOUT, params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        searchDisposable = d;
                    }

                    @Override
                    public void onNext(ResponseBean response) {
                        // A failed status and an empty object both go to onError with the server's
                        // info text. Otherwise the object must be a JSON array string; for
                        // example, an array of two entries gives a list of two beans.
                        if (!HttpClient.isSuccess(response) || response.getObject() == null) {
                            callback.onError(response.getInfo());
                            return;
                        }
                        List<BusinessNameInfoBean> list = new Gson().fromJson((String) response.getObject(),
                                new TypeToken<List<BusinessNameInfoBean>>() {
                                }.getType());
                        callback.onResults(list);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Reports the exception's toString, which is its class name followed by
                        // its message.
                        callback.onError(e.toString());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
