/*
 * Loads a company's contact details and its general details through ApiService and passes each
 * result to a CompanyDetailView. createRepository must run before loadContact or loadCompany,
 * because both dereference the repository field. Each load subscribes on the IO scheduler and
 * delivers on the Android main thread. A successful value is stored in a field during onNext and
 * pushed to the view in onComplete, while an error goes to the view as the throwable's toString.
 * detachView clears the view so that later callbacks skip it.
 */
package com.elrivo.android.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.elrivo.android.api2.ApiService;
import com.elrivo.android.bean.BaseModel;
import com.elrivo.android.bean.Company;
import com.elrivo.android.bean.CompanyContactBean;
import com.elrivo.android.interf.CompanyDetailView;
import com.elrivo.android.utils.LogUtils;
import com.google.gson.Gson;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class EnterpriseDetailPresenter {
    private Context context;
    private CompanyDetailView view;
    private ApiService repository;
    private CompanyContactBean contactBean;
    private Company company;

    public EnterpriseDetailPresenter(Context context) {
        this.context = context;
    }

    public void createRepository() {
        repository = new ApiService();
    }

    public void setView(BaseView view) {
        // Throws ClassCastException unless the given view also implements CompanyDetailView.
        this.view = (CompanyDetailView) view;
    }


    public void onStart() {

    }

    public void loadContact(Map<String, String> params) {

        repository.getCompanyContact(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        parseContactBody(responseBody);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view != null) {
                            // toString gives the exception class plus its message, for example
                            // "java.net.SocketTimeoutException: timeout".
                            view.showContactError(e.toString());
                        }
                    }

                    @Override
                    public void onComplete() {
                        // contactBean keeps the previous value if this response had no usable
                        // data, so a stale bean can be shown; with none yet nothing is shown.
                        if (view != null && contactBean != null) {
                            view.showContact(contactBean);
                        }
                    }

                    private void parseContactBody(ResponseBody responseBody) {
                        try {
                            // string() reads the whole body in one go, and a body can be read only
                            // once; a read failure lands in the IOException branch with
                            // contactBean unchanged.
                            String body = responseBody.string();
                            JSONObject jsonObject = new JSONObject(body);
                            // A response without a "data" object gives an empty string, so
                            // contactBean is left as it was.
                            JSONObject dataObject = jsonObject.optJSONObject("data");
                            String data = dataObject == null ? "" : dataObject.toString();
                            LogUtils.log("data=" + data);
                            if (!TextUtils.isEmpty(data)) {
                                Gson gson = new Gson();
                                // Gson maps the data object's fields onto CompanyContactBean by
                                // name; fields absent from the JSON keep their Java defaults.
                                contactBean = gson.fromJson(data,
                                        CompanyContactBean.class);
                            }
                        } catch (JSONException e) {
                            // A body that is not a JSON object ends here and is only printed;
                            // showContactError is not called, and onComplete still runs
                            // afterwards.
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    public void loadCompany(Map<String, String> params) {

        repository.getCompanyDetail(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseModel<Company>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseModel<Company> companyBaseModel) {

                        storeCompany(companyBaseModel);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view != null) {
                            view.showCompanyError(e.toString());
                        }
                    }

                    @Override
                    public void onComplete() {

                        if (view != null) {
                            view.showCompany(company);
                        }

                    }

                    private void storeCompany(BaseModel<Company> companyBaseModel) {
                        // Stores whatever data holds, including null, and onComplete passes it on
                        // without a null check, unlike the contact path.
                        company = companyBaseModel.data;
                    }
                });
    }

    public void detachView() {

        // Only drops the reference: pending requests still finish and update contactBean or
        // company, but nothing is shown.
        view = null;

    }

}
