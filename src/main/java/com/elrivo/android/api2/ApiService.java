package com.elrivo.android.api2;

import com.elrivo.android.bean.BaseModel;
import com.elrivo.android.bean.Company;
import com.elrivo.android.bean.AnnouncementBean;
import com.elrivo.android.bean.DishonestyBean;
import com.elrivo.android.bean.ExecuteeBean;
import com.elrivo.android.bean.LegalProceedingBean;
import com.elrivo.android.bean.OperationBean;
import com.elrivo.android.bean.OwingTaxesBean;
import com.elrivo.android.bean.PunishmentBean;
import com.elrivo.android.bean.SeriousillegalBean;
import com.elrivo.android.bean.StockRightBean;
import com.elrivo.android.bean.ChattelBean;
import com.elrivo.android.bean.TrustWorthyBean;
import com.elrivo.android.bean.AdminLicenseBean;
import com.elrivo.android.bean.BranchBean;
import com.elrivo.android.bean.BusinessInfoBean;
import com.elrivo.android.bean.ChangeInfoBean;
import com.elrivo.android.bean.CopyRegWorkBean;
import com.elrivo.android.bean.EngineersBean;
import com.elrivo.android.bean.PatentInfoBean;
import com.elrivo.android.bean.ProjectBean;
import com.elrivo.android.bean.QualificationBean;
import com.elrivo.android.http.HttpClient;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.Map;
import java.util.concurrent.Callable;

import io.reactivex.Observable;
import okhttp3.MediaType;
import okhttp3.ResponseBody;

/**
 * 接口仓库：每个方法以表单 POST 请求 HttpClient.baseUrl + 路径，返回 BaseModel 包装的数据。
 * 网络或 HTTP 失败时以 onError 结束；服务器返回的非成功 status 原样交给调用方判断。
 */
public class ApiService {
    private static final Gson GSON = new Gson();

    public Observable<ResponseBody> getCompanyContact(Map<String, String> params) {
        return Observable.fromCallable(() -> ResponseBody.create(MediaType.parse("application/json"),
                body("company/contact", params)));
    }

    public Observable<BaseModel<Company>> getCompanyDetail(Map<String, String> params) {
        return call("company/detail", params, new TypeToken<BaseModel<Company>>() {
        }.getType());
    }

    public Observable<BaseModel<BusinessInfoBean>> getBusinessInfo(Map<String, String> params) {
        return call("company/business_info", params, new TypeToken<BaseModel<BusinessInfoBean>>() {
        }.getType());
    }

    public Observable<BaseModel<BranchBean>> getBranches(Map<String, String> params) {
        return call("company/branches", params, new TypeToken<BaseModel<BranchBean>>() {
        }.getType());
    }

    public Observable<BaseModel<AdminLicenseBean>> getAdminLicenses(Map<String, String> params) {
        return call("company/admin_licenses", params, new TypeToken<BaseModel<AdminLicenseBean>>() {
        }.getType());
    }

    public Observable<BaseModel<ChangeInfoBean>> getChangeInfo(Map<String, String> params) {
        return call("company/change_info", params, new TypeToken<BaseModel<ChangeInfoBean>>() {
        }.getType());
    }

    public Observable<BaseModel<EngineersBean>> getRegisteredStaffs(Map<String, String> params) {
        return call("company/registered_staffs", params, new TypeToken<BaseModel<EngineersBean>>() {
        }.getType());
    }

    public Observable<BaseModel<ProjectBean>> getQuaProjects(Map<String, String> params) {
        return call("company/projects", params, new TypeToken<BaseModel<ProjectBean>>() {
        }.getType());
    }

    public Observable<BaseModel<QualificationBean>> getQualifications(Map<String, String> params) {
        return call("company/qualifications", params, new TypeToken<BaseModel<QualificationBean>>() {
        }.getType());
    }

    public Observable<BaseModel<PatentInfoBean>> getPatents(Map<String, String> params) {
        return call("company/patents", params, new TypeToken<BaseModel<PatentInfoBean>>() {
        }.getType());
    }

    public Observable<BaseModel<CopyRegWorkBean>> getCopyRegWorks(Map<String, String> params) {
        return call("company/copy_reg_works", params, new TypeToken<BaseModel<CopyRegWorkBean>>() {
        }.getType());
    }

    public Observable<BaseModel<AnnouncementBean>> getAnnouncements(Map<String, String> params) {
        return call("credit/announcement", params, new TypeToken<BaseModel<AnnouncementBean>>() {
        }.getType());
    }

    public Observable<BaseModel<DishonestyBean>> getDishonesty(Map<String, String> params) {
        return call("credit/dishonesty", params, new TypeToken<BaseModel<DishonestyBean>>() {
        }.getType());
    }

    public Observable<BaseModel<ExecuteeBean>> getExecutees(Map<String, String> params) {
        return call("credit/executee", params, new TypeToken<BaseModel<ExecuteeBean>>() {
        }.getType());
    }

    public Observable<BaseModel<LegalProceedingBean>> getLegalProceedings(Map<String, String> params) {
        return call("credit/lawsuit", params, new TypeToken<BaseModel<LegalProceedingBean>>() {
        }.getType());
    }

    public Observable<BaseModel<OperationBean>> getOperationExceptions(Map<String, String> params) {
        return call("credit/abnormal_operation", params, new TypeToken<BaseModel<OperationBean>>() {
        }.getType());
    }

    public Observable<BaseModel<OwingTaxesBean>> getOwingTaxes(Map<String, String> params) {
        return call("credit/owing_tax", params, new TypeToken<BaseModel<OwingTaxesBean>>() {
        }.getType());
    }

    public Observable<BaseModel<PunishmentBean>> getPunishments(Map<String, String> params) {
        return call("credit/punishment", params, new TypeToken<BaseModel<PunishmentBean>>() {
        }.getType());
    }

    public Observable<BaseModel<SeriousillegalBean>> getSeriousIllegal(Map<String, String> params) {
        return call("credit/serious_illegal", params, new TypeToken<BaseModel<SeriousillegalBean>>() {
        }.getType());
    }

    public Observable<BaseModel<StockRightBean>> getStockRights(Map<String, String> params) {
        return call("credit/stock_right", params, new TypeToken<BaseModel<StockRightBean>>() {
        }.getType());
    }

    public Observable<BaseModel<ChattelBean>> getChattels(Map<String, String> params) {
        return call("credit/chattel", params, new TypeToken<BaseModel<ChattelBean>>() {
        }.getType());
    }

    public Observable<BaseModel<TrustWorthyBean>> getTrustWorthy(Map<String, String> params) {
        return call("credit/trustworthy", params, new TypeToken<BaseModel<TrustWorthyBean>>() {
        }.getType());
    }

    private static <T> Observable<T> call(final String path, final Map<String, String> params, final Type type) {
        return Observable.fromCallable(new Callable<T>() {
            @Override
            public T call() throws Exception {
                return GSON.fromJson(body(path, params), type);
            }
        });
    }

    private static String body(String path, Map<String, String> params) throws IOException {
        String body = HttpClient.fetch(path, params);
        if (body == null) {
            throw new IOException("服务器异常：" + path);
        }
        return body;
    }
}
