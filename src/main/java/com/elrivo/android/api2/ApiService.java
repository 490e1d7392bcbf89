/*
 * Each server query of the app becomes an RxJava Observable that, when subscribed, hands the form
 * map to HttpClient.fetch and parses the JSON text it returns with one shared Gson, into the type
 * described by a TypeToken or class literal. Two private helpers carry the work: call builds the
 * Observable and routes any exception to onError, and body turns a null reply into an IOException.
 * Nothing is sent until subscription, and every new subscriber triggers its own request, because
 * Observable.create runs subscribe once per subscriber. Requests that need the current user's id
 * go through withUser, which adds it to a copy of the caller's map.
 */
package com.elrivo.android.api2;

import com.elrivo.android.bean.BaseModel;
import com.elrivo.android.bean.PopInfo;
import com.elrivo.android.bean.MemberInfo;
import com.elrivo.android.bean.MemberLevel;
import com.elrivo.android.bean.PrivilegeDetail;
import com.elrivo.android.bean.Company;
import com.elrivo.android.bean.Advert;
import com.elrivo.android.bean.CompetitorBean;
import com.elrivo.android.bean.CompetitorListBean;
import com.elrivo.android.bean.Festival;
import com.elrivo.android.bean.HotWord;
import com.elrivo.android.bean.IndexNotice;
import com.elrivo.android.bean.QualityProject;
import com.elrivo.android.bean.RelativeComBean;
import com.elrivo.android.bean.Fictitious;
import com.elrivo.android.bean.FictitiousDetail;
import com.elrivo.android.bean.ListModel;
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
import com.elrivo.android.bean.ProjectQuery;
import com.elrivo.android.bean.QueryDetails;
import com.elrivo.android.bean.AssociatedTenderBean;
import com.elrivo.android.bean.CompanyBean2;
import com.elrivo.android.bean.CompanyCollectBean;
import com.elrivo.android.bean.CompanyInfoNumBean;
import com.elrivo.android.bean.CreditRiskBean;
import com.elrivo.android.bean.EntryProjectBean;
import com.elrivo.android.bean.HistoryBean;
import com.elrivo.android.bean.KeyWordBean;
import com.elrivo.android.bean.PortraitOfComBean;
import com.elrivo.android.bean.ProjectOfBidBean;
import com.elrivo.android.bean.QueryCompanyResultBean;
import com.elrivo.android.bean.RecommendedListBean;
import com.elrivo.android.bean.RelationCountBean;
import com.elrivo.android.bean.WinningBidAchievement;
import com.elrivo.android.bean.Aptitude;
import com.elrivo.android.bean.BidChart;
import com.elrivo.android.bean.BusinessInfo;
import com.elrivo.android.bean.CreditInfo;
import com.elrivo.android.bean.EnterpriseQuery;
import com.elrivo.android.bean.PKDetail;
import com.elrivo.android.bean.TenderChart;
import com.elrivo.android.bean.TenderDetail;
import com.elrivo.android.bean.WinBidPK;
import com.elrivo.android.bean.ApprovalProject;
import com.elrivo.android.bean.ExclusiveProject;
import com.elrivo.android.bean.ExclusiveProjectDetail;
import com.elrivo.android.bean.LawInfo;
import com.elrivo.android.bean.QualificationList;
import com.elrivo.android.bean.RegisterStaff;
import com.elrivo.android.http.HttpClient;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import okhttp3.MediaType;
import okhttp3.ResponseBody;

/**
 * 接口仓库：每个方法以表单 POST 请求 HttpClient.baseUrl + 路径，返回 BaseModel 包装的数据。
 * 网络或 HTTP 失败时以 onError 结束；服务器返回的非成功 status 原样交给调用方判断。
 */
public class ApiService {
    /**
     * One Gson instance serves every parse. Gson instances are thread-safe, so subscriptions
     * running on different threads can share it.
     */
    private static final Gson GSON = new Gson();

    /**
     * Unlike the other methods, this returns the raw JSON text wrapped in an OkHttp ResponseBody
     * with type application/json, and the caller parses it. fromCallable also defers the request
     * until subscription, and the IOException that body throws on a null reply becomes onError.
     */
    public Observable<ResponseBody> getCompanyContact(Map<String, String> params) {
        return Observable.fromCallable(() -> ResponseBody.create(MediaType.parse("application/json"),
                body("company/contact", withUser(params))));
    }

    /**
     * withUser adds userid to a copy of params, so the detail is fetched with the current user's
     * id and the caller's map is left untouched.
     */
    public Observable<BaseModel<Company>> getCompanyDetail(Map<String, String> params) {
        return call("company/detail", withUser(params), new TypeToken<BaseModel<Company>>() {
        }.getType());
    }

    public Observable<BaseModel<BusinessInfoBean>> getBusinessInfo(Map<String, String> params) {
        // From here on the company sections pass the caller's map unchanged, so it must already
        // hold every key the path needs. The anonymous TypeToken keeps the full generic
        // BaseModel<BusinessInfoBean> type, which Gson needs to build the data field as that bean.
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
        // The method name and the path speak of registered staff, while the parsed bean is
        // EngineersBean.
        return call("company/registered_staffs", params, new TypeToken<BaseModel<EngineersBean>>() {
        }.getType());
    }

    public Observable<BaseModel<ProjectBean>> getQuaProjects(Map<String, String> params) {
        // This reads company/projects into ProjectBean; the Qua prefix appears only in the method
        // name.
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
        // Credit-record lookups under credit/ each parse a different bean and none adds userid, so
        // any user scoping must come from the caller's map.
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
        // The path is credit/lawsuit while the method and bean speak of legal proceedings.
        return call("credit/lawsuit", params, new TypeToken<BaseModel<LegalProceedingBean>>() {
        }.getType());
    }

    public Observable<BaseModel<OperationBean>> getOperationExceptions(Map<String, String> params) {
        // This reads credit/abnormal_operation into OperationBean.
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
        // This is the last of the credit/ lookups, read into TrustWorthyBean.
        return call("credit/trustworthy", params, new TypeToken<BaseModel<TrustWorthyBean>>() {
        }.getType());
    }

    public Observable<BaseModel<ProjectQuery>> getQueryList(Map<String, String> params) {
        // The query/ paths list and show queries; add, cancel and evaluate below carry no typed
        // data.
        return call("query/list", params, new TypeToken<BaseModel<ProjectQuery>>() {
        }.getType());
    }

    public Observable<BaseModel<QueryDetails>> getQueryDetails(Map<String, String> params) {
        return call("query/detail", params, new TypeToken<BaseModel<QueryDetails>>() {
        }.getType());
    }

    public Observable<BaseModel<Object>> addQuery(Map<String, String> params) {
        // With BaseModel<Object>, Gson fills the data field with generic values: objects become
        // maps, arrays become lists, and every JSON number becomes a Double, so a data value of 3
        // arrives as 3.0.
        return call("query/add", params, new TypeToken<BaseModel<Object>>() {
        }.getType());
    }

    public Observable<BaseModel<Object>> cancelQuery(Map<String, String> params) {
        return call("query/cancel", params, new TypeToken<BaseModel<Object>>() {
        }.getType());
    }

    public Observable<BaseModel<Object>> evaluateQuery(Map<String, String> params) {
        return call("query/evaluate", params, new TypeToken<BaseModel<Object>>() {
        }.getType());
    }

    public Observable<BaseModel<ListModel<Fictitious>>> getFictitiousProjects(Map<String, String> params) {
        // Paged lists nest the element type in ListModel inside BaseModel. The two-level TypeToken
        // keeps Fictitious as the element type; with a raw list Gson would yield map elements
        // instead.
        return call("project/fictitious_list", params, new TypeToken<BaseModel<ListModel<Fictitious>>>() {
        }.getType());
    }

    public Observable<BaseModel<FictitiousDetail>> getFictitiousDetail(Map<String, String> params) {
        return call("project/fictitious_detail", params, new TypeToken<BaseModel<FictitiousDetail>>() {
        }.getType());
    }

    public Observable<BaseModel<KeyWordBean>> getHotWords(Map<String, String> params) {
        // This path is company/hot_words, parsed as KeyWordBean, and is separate from
        // search/hot_words, parsed as HotWord, further down.
        return call("company/hot_words", params, new TypeToken<BaseModel<KeyWordBean>>() {
        }.getType());
    }

    public Observable<BaseModel<QueryCompanyResultBean>> searchCompanies(Map<String, String> params) {
        return call("company/search", params, new TypeToken<BaseModel<QueryCompanyResultBean>>() {
        }.getType());
    }

    public Observable<BaseModel<RecommendedListBean>> getRecommendCompanies(Map<String, String> params) {
        return call("company/recommend", params, new TypeToken<BaseModel<RecommendedListBean>>() {
        }.getType());
    }

    public Observable<BaseModel<HistoryBean>> getBrowseHistory(Map<String, String> params) {
        return call("company/history", params, new TypeToken<BaseModel<HistoryBean>>() {
        }.getType());
    }

    public Observable<BaseModel<Object>> deleteBrowseHistory(Map<String, String> params) {
        // Deletion replies carry no typed data, so the data field is parsed as Object.
        return call("company/history/delete", params, new TypeToken<BaseModel<Object>>() {
        }.getType());
    }

    public Observable<BaseModel<CompanyCollectBean>> getCompanyCollections(Map<String, String> params) {
        return call("company/collections", params, new TypeToken<BaseModel<CompanyCollectBean>>() {
        }.getType());
    }

    public Observable<BaseModel<PortraitOfComBean>> getPortrait(Map<String, String> params) {
        return call("company/portrait", params, new TypeToken<BaseModel<PortraitOfComBean>>() {
        }.getType());
    }

    public Observable<BaseModel<CompanyBean2>> getCompanyInfo(Map<String, String> params) {
        return call("company/info", params, new TypeToken<BaseModel<CompanyBean2>>() {
        }.getType());
    }

    public Observable<BaseModel<PortraitOfComBean.ReqStatus>> collectCompany(Map<String, String> params) {
        // Collecting and uncollecting a company both parse the nested PortraitOfComBean.ReqStatus,
        // so callers read the outcome the same way for either call.
        return call("company/collect", params, new TypeToken<BaseModel<PortraitOfComBean.ReqStatus>>() {
        }.getType());
    }

    public Observable<BaseModel<PortraitOfComBean.ReqStatus>> cancelCollectCompany(Map<String, String> params) {
        return call("company/cancel_collect", params, new TypeToken<BaseModel<PortraitOfComBean.ReqStatus>>() {
        }.getType());
    }

    public Observable<BaseModel<RelationCountBean>> getRelationCount(Map<String, String> params) {
        return call("company/relation_count", params, new TypeToken<BaseModel<RelationCountBean>>() {
        }.getType());
    }

    public Observable<BaseModel<ProjectOfBidBean>> getTenderProjects(Map<String, String> params) {
        // Tender and agency projects share ProjectOfBidBean and differ only in path.
        return call("company/tender_projects", params, new TypeToken<BaseModel<ProjectOfBidBean>>() {
        }.getType());
    }

    public Observable<BaseModel<ProjectOfBidBean>> getAgencyProjects(Map<String, String> params) {
        return call("company/agency_projects", params, new TypeToken<BaseModel<ProjectOfBidBean>>() {
        }.getType());
    }

    public Observable<BaseModel<WinningBidAchievement>> getWinBidProjects(Map<String, String> params) {
        // Win-bid and bid projects both parse WinningBidAchievement.
        return call("company/win_bid_projects", params, new TypeToken<BaseModel<WinningBidAchievement>>() {
        }.getType());
    }

    public Observable<BaseModel<WinningBidAchievement>> getBidProjects(Map<String, String> params) {
        return call("company/bid_projects", params, new TypeToken<BaseModel<WinningBidAchievement>>() {
        }.getType());
    }

    public Observable<BaseModel<CreditRiskBean>> getCreditRisk(Map<String, String> params) {
        return call("company/credit_risk", params, new TypeToken<BaseModel<CreditRiskBean>>() {
        }.getType());
    }

    public Observable<BaseModel<CompanyInfoNumBean>> getCompanyInfoNum(Map<String, String> params) {
        return call("company/info_num", params, new TypeToken<BaseModel<CompanyInfoNumBean>>() {
        }.getType());
    }

    public Observable<BaseModel<AssociatedTenderBean>> getRelationTenderees(Map<String, String> params) {
        // The four atlas/ relation lookups share AssociatedTenderBean and differ only in path.
        return call("atlas/relation_tenderees", params, new TypeToken<BaseModel<AssociatedTenderBean>>() {
        }.getType());
    }

    public Observable<BaseModel<AssociatedTenderBean>> getCompetitors(Map<String, String> params) {
        return call("atlas/competitors", params, new TypeToken<BaseModel<AssociatedTenderBean>>() {
        }.getType());
    }

    public Observable<BaseModel<AssociatedTenderBean>> getRelationWinTenderers(Map<String, String> params) {
        return call("atlas/relation_win_tenderers", params, new TypeToken<BaseModel<AssociatedTenderBean>>() {
        }.getType());
    }

    public Observable<BaseModel<AssociatedTenderBean>> getTenderers(Map<String, String> params) {
        return call("atlas/tenderers", params, new TypeToken<BaseModel<AssociatedTenderBean>>() {
        }.getType());
    }

    public Observable<BaseModel<EntryProjectBean>> getEntryProjects(Map<String, String> params) {
        // The four atlas/ project lookups likewise share EntryProjectBean.
        return call("atlas/entry_projects", params, new TypeToken<BaseModel<EntryProjectBean>>() {
        }.getType());
    }

    public Observable<BaseModel<EntryProjectBean>> getCompeteProjects(Map<String, String> params) {
        return call("atlas/compete_projects", params, new TypeToken<BaseModel<EntryProjectBean>>() {
        }.getType());
    }

    public Observable<BaseModel<EntryProjectBean>> getTendereeBidProjects(Map<String, String> params) {
        return call("atlas/tenderee_bid_projects", params, new TypeToken<BaseModel<EntryProjectBean>>() {
        }.getType());
    }

    public Observable<BaseModel<EntryProjectBean>> getTendereeWinProjects(Map<String, String> params) {
        return call("atlas/tenderee_win_projects", params, new TypeToken<BaseModel<EntryProjectBean>>() {
        }.getType());
    }

    public Observable<BaseModel<CreditInfo>> getCreditInfo(Map<String, String> params) {
        // CreditInfo is the summary; the four lists below reuse its nested bean classes as
        // ListModel elements.
        return call("company/credit_info", params, new TypeToken<BaseModel<CreditInfo>>() {
        }.getType());
    }

    public Observable<BaseModel<ListModel<CreditInfo.AllowBean>>> getPermits(Map<String, String> params) {
        // Permits parse as CreditInfo.AllowBean, penalties as PublishBean, kept promises as
        // RedBean and broken ones as BlackBean.
        return call("company/permits", params, new TypeToken<BaseModel<ListModel<CreditInfo.AllowBean>>>() {
        }.getType());
    }

    public Observable<BaseModel<ListModel<CreditInfo.PublishBean>>> getPenalties(Map<String, String> params) {
        return call("company/penalties", params, new TypeToken<BaseModel<ListModel<CreditInfo.PublishBean>>>() {
        }.getType());
    }

    public Observable<BaseModel<ListModel<CreditInfo.RedBean>>> getKeepPromises(Map<String, String> params) {
        return call("company/keep_promises", params, new TypeToken<BaseModel<ListModel<CreditInfo.RedBean>>>() {
        }.getType());
    }

    public Observable<BaseModel<ListModel<CreditInfo.BlackBean>>> getBreakPromises(Map<String, String> params) {
        return call("company/break_promises", params, new TypeToken<BaseModel<ListModel<CreditInfo.BlackBean>>>() {
        }.getType());
    }

    public Observable<BaseModel<Aptitude>> getAptitude(Map<String, String> params) {
        // Aptitude works the same way: one summary plus three paged lists of its nested Aualifica,
        // Staff and Project classes.
        return call("company/aptitude", params, new TypeToken<BaseModel<Aptitude>>() {
        }.getType());
    }

    public Observable<BaseModel<ListModel<Aptitude.Aualifica>>> getAptitudeList(Map<String, String> params) {
        return call("company/aptitude_list", params, new TypeToken<BaseModel<ListModel<Aptitude.Aualifica>>>() {
        }.getType());
    }

    public Observable<BaseModel<ListModel<Aptitude.Staff>>> getAptitudeStaff(Map<String, String> params) {
        return call("company/aptitude_staff", params, new TypeToken<BaseModel<ListModel<Aptitude.Staff>>>() {
        }.getType());
    }

    public Observable<BaseModel<ListModel<Aptitude.Project>>> getAptitudeProjects(Map<String, String> params) {
        return call("company/aptitude_projects", params, new TypeToken<BaseModel<ListModel<Aptitude.Project>>>() {
        }.getType());
    }

    public Observable<BaseModel<WinBidPK>> getWinBidPk(Map<String, String> params) {
        // The PK and chart lookups each parse their own bean; getPkInfo reuses BusinessInfo.
        return call("company/win_bid_pk", params, new TypeToken<BaseModel<WinBidPK>>() {
        }.getType());
    }

    public Observable<BaseModel<PKDetail>> getPkDetail(Map<String, String> params) {
        return call("company/pk_detail", params, new TypeToken<BaseModel<PKDetail>>() {
        }.getType());
    }

    public Observable<BaseModel<BidChart>> getBidChart(Map<String, String> params) {
        return call("company/bid_chart", params, new TypeToken<BaseModel<BidChart>>() {
        }.getType());
    }

    public Observable<BaseModel<TenderChart>> getTenderChart(Map<String, String> params) {
        return call("company/tender_chart", params, new TypeToken<BaseModel<TenderChart>>() {
        }.getType());
    }

    public Observable<BaseModel<TenderDetail>> getTenderDetail(Map<String, String> params) {
        return call("company/tender_detail", params, new TypeToken<BaseModel<TenderDetail>>() {
        }.getType());
    }

    public Observable<BaseModel<BusinessInfo>> getPkInfo(Map<String, String> params) {
        return call("company/pk_info", params, new TypeToken<BaseModel<BusinessInfo>>() {
        }.getType());
    }

    public Observable<BaseModel<ListModel<String>>> searchCompanyNames(Map<String, String> params) {
        // ListModel<String> means the page holds plain company-name strings, with no bean per
        // entry.
        return call("company/names", params, new TypeToken<BaseModel<ListModel<String>>>() {
        }.getType());
    }

    public Observable<BaseModel<ListModel<EnterpriseQuery>>> getAptitudeCompanies(Map<String, String> params) {
        // This reads the aptitude/companies path into pages of EnterpriseQuery.
        return call("aptitude/companies", params, new TypeToken<BaseModel<ListModel<EnterpriseQuery>>>() {
        }.getType());
    }

    public Observable<BaseModel<MemberInfo>> getMemberInfo(Map<String, String> params) {
        // Member info, levels and privilege detail pass params unchanged.
        return call("member/info", params, new TypeToken<BaseModel<MemberInfo>>() {
        }.getType());
    }

    public Observable<BaseModel<MemberLevel>> getMemberLevel(Map<String, String> params) {
        return call("member/levels", params, new TypeToken<BaseModel<MemberLevel>>() {
        }.getType());
    }

    public Observable<BaseModel<PrivilegeDetail>> getPrivilegeDetail(Map<String, String> params) {
        return call("member/privilege", params, new TypeToken<BaseModel<PrivilegeDetail>>() {
        }.getType());
    }

    public Observable<BaseModel<com.elrivo.android.bean.Monitor>> getMonitorList(Map<String, String> params) {
        // Every monitor/ path goes through withUser, so the current user's id is always sent,
        // whatever the caller put under userid.
        return call("monitor/list", withUser(params), new TypeToken<BaseModel<com.elrivo.android.bean.Monitor>>() {
        }.getType());
    }

    public Observable<BaseModel<com.elrivo.android.bean.RemindWay>> getRemindWay(Map<String, String> params) {
        return call("monitor/remind_way", withUser(params), new TypeToken<BaseModel<com.elrivo.android.bean.RemindWay>>() {
        }.getType());
    }

    public Observable<BaseModel<Object>> deleteMonitor(Map<String, String> params) {
        // The delete reply is parsed as Object, since no typed data is read from it.
        return call("monitor/delete", withUser(params), new TypeToken<BaseModel<Object>>() {
        }.getType());
    }

    /** 新增或修改一条定制/监控（有 monitorId 时修改）。 */
    public Observable<BaseModel<com.elrivo.android.bean.AddCustomMsg>> saveMonitor(Map<String, String> params) {
        return call("monitor/save", withUser(params), new TypeToken<BaseModel<com.elrivo.android.bean.AddCustomMsg>>() {
        }.getType());
    }

    /** 保存某类定制/监控的提醒方式（手机、邮箱、推送）。 */
    public Observable<BaseModel<Object>> saveRemindWay(Map<String, String> params) {
        return call("monitor/save_remind_way", withUser(params), new TypeToken<BaseModel<Object>>() {
        }.getType());
    }

    /** 一条定制匹配到的公告。 */
    public Observable<BaseModel<com.elrivo.android.bean.CustomInfo>> getCustomList(Map<String, String> params) {
        return call("monitor/notices", withUser(params), new TypeToken<BaseModel<com.elrivo.android.bean.CustomInfo>>() {
        }.getType());
    }

    /** 定制/监控的请求带上当前用户。 */
    private static Map<String, String> withUser(Map<String, String> params) {
        // Copies params into a new HashMap, so the caller's map is never modified and may even be
        // immutable. A null params would throw a NullPointerException from the HashMap copy
        // constructor.
        Map<String, String> all = new java.util.HashMap<>(params);
        // put replaces any existing key, so a caller-supplied userid of "7" is overwritten by the
        // current user's id.
        all.put("userid", com.elrivo.android.TApplication.getCurrentUserId());
        return all;
    }

    public Observable<BaseModel<ExclusiveProjectDetail>> getExclusiveProjectDetail(Map<String, String> params) {
        // The exclusive detail passes params unchanged, while collecting below goes through
        // withUser.
        return call("project/exclusive_detail", params, new TypeToken<BaseModel<ExclusiveProjectDetail>>() {
        }.getType());
    }

    public Observable<BaseModel<Object>> collectExclusiveProject(Map<String, String> params) {
        return call("project/exclusive_collect", withUser(params), new TypeToken<BaseModel<Object>>() {
        }.getType());
    }

    public Observable<BaseModel<ExclusiveProject>> getExclusiveProjects(Map<String, String> params) {
        // Both exclusive lists parse ExclusiveProject and pass params unchanged, so the collected
        // list takes any user key from the caller.
        return call("project/exclusive_list", params, new TypeToken<BaseModel<ExclusiveProject>>() {
        }.getType());
    }

    public Observable<BaseModel<ExclusiveProject>> getExclusiveCollectList(Map<String, String> params) {
        return call("project/exclusive_collect_list", params, new TypeToken<BaseModel<ExclusiveProject>>() {
        }.getType());
    }

    public Observable<CompetitorBean> getDirectPotentialCompetitors(Map<String, String> params) {
        // The competitor and chart paths parse straight into their bean class without a BaseModel
        // wrapper, so a Class literal is enough as the Type, and the bean receives the whole reply
        // object, status fields included if it declares them.
        return call("competitor/list", params, CompetitorBean.class);
    }

    public Observable<CompetitorListBean> getPotentialCompetitors(Map<String, String> params) {
        return call("competitor/potential", params, CompetitorListBean.class);
    }

    public Observable<CompetitorListBean> getHistoryWinners(Map<String, String> params) {
        return call("competitor/history_win", params, CompetitorListBean.class);
    }

    public Observable<CompetitorListBean> getRelations(Map<String, String> params) {
        // chart/relations reuses CompetitorListBean, the same bean as the competitor lists.
        return call("chart/relations", params, CompetitorListBean.class);
    }

    public Observable<BaseModel<HotWord>> getNoticeHotWords(Map<String, String> params) {
        // Notice hot words come from search/hot_words as HotWord, which is separate from the
        // company hot words above.
        return call("search/hot_words", params, new TypeToken<BaseModel<HotWord>>() {
        }.getType());
    }

    public Observable<BaseModel<IndexNotice>> getIndexNotices(Map<String, String> params) {
        // The index/ paths feed notices, adverts and the festival item, each with its own bean.
        return call("index/notices", params, new TypeToken<BaseModel<IndexNotice>>() {
        }.getType());
    }

    public Observable<BaseModel<Advert>> getAdverts(Map<String, String> params) {
        return call("index/adverts", params, new TypeToken<BaseModel<Advert>>() {
        }.getType());
    }

    public Observable<BaseModel<Festival>> getFestival(Map<String, String> params) {
        return call("index/festival", params, new TypeToken<BaseModel<Festival>>() {
        }.getType());
    }

    public Observable<BaseModel<QualityProject>> getQualityProjects(Map<String, String> params) {
        return call("notice/quality_projects", params, new TypeToken<BaseModel<QualityProject>>() {
        }.getType());
    }

    public Observable<BaseModel<ListModel<RelativeComBean.Company>>> getCompanyLib(Map<String, String> params) {
        // Library companies are pages of the nested RelativeComBean.Company class.
        return call("company/lib_list", params, new TypeToken<BaseModel<ListModel<RelativeComBean.Company>>>() {
        }.getType());
    }

    public Observable<BaseModel<QualificationList>> searchQualifications(Map<String, String> params) {
        // The qualification, staff and law searches each parse one non-paged bean.
        return call("qualification/search", params, new TypeToken<BaseModel<QualificationList>>() {
        }.getType());
    }

    public Observable<BaseModel<RegisterStaff>> searchStaff(Map<String, String> params) {
        return call("staff/search", params, new TypeToken<BaseModel<RegisterStaff>>() {
        }.getType());
    }

    public Observable<BaseModel<LawInfo>> searchLawList(Map<String, String> params) {
        return call("law/search", params, new TypeToken<BaseModel<LawInfo>>() {
        }.getType());
    }

    public Observable<BaseModel<PopInfo>> getPopInfo(Map<String, String> params) {
        // Closing a pop reply has no typed data, so it is parsed as Object.
        return call("pop/info", params, new TypeToken<BaseModel<PopInfo>>() {
        }.getType());
    }

    public Observable<BaseModel<Object>> closePopInfo(Map<String, String> params) {
        return call("pop/close", params, new TypeToken<BaseModel<Object>>() {
        }.getType());
    }

    /**
     * Wraps one request in Observable.create. Nothing here sets subscribeOn, so the blocking fetch
     * and the parse run on whatever scheduler the subscriber chooses. On success exactly one item
     * is emitted and then the stream completes.
     */
    private static <T> Observable<T> call(final String path, final Map<String, String> params, final Type type) {
        return Observable.create(new ObservableOnSubscribe<T>() {
            @Override
            public void subscribe(ObservableEmitter<T> emitter) {
                try {
                    // An empty reply body makes Gson return null, and RxJava 2 refuses a null
                    // onNext by signalling a NullPointerException through onError. Malformed JSON
                    // throws JsonSyntaxException, which the catch below handles.
                    emitter.onNext(GSON.<T>fromJson(body(path, params), type));
                    // The single item is always followed by onComplete, so each subscription
                    // yields one value or one error.
                    emitter.onComplete();
                } catch (Exception e) {
                    // tryOnError returns false instead of passing the exception to
                    // RxJavaPlugins.onError when the downstream is already disposed. Both IO and
                    // parse failures reach this line.
                    emitter.tryOnError(e); // a dropped load's interrupted read ends quietly
                }
            }
        });
    }

    /**
     * Shared by call and getCompanyContact. A null from HttpClient.fetch becomes an IOException
     * whose message ends with the path, for example company/detail, so both kinds of Observable
     * end in onError for it.
     */
    private static String body(String path, Map<String, String> params) throws IOException {
        String body = HttpClient.fetch(path, params);
        if (body == null) {
            throw new IOException("服务器异常：" + path);
        }
        return body;
    }

    public Observable<BaseModel<ListModel<ApprovalProject>>> getApprovalProjects(Map<String, String> params) {
        // Paged approval projects: as with the other ListModel paths, the nested TypeToken keeps
        // ApprovalProject as the element type.
        return call("project/approval_list", params, new TypeToken<BaseModel<ListModel<ApprovalProject>>>() {
        }.getType());
    }
}
