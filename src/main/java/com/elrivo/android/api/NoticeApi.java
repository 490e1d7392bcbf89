/*
 * Static blocking wrappers for notices: lists and searches, channels, details, related companies,
 * approval and project state, company contacts, corrections, the win-project database and share
 * articles. Each builds a string parameter map, most with the current user id, and posts it
 * through HttpClient with the class or generic type Gson should build. The list and search calls
 * share one cached type, and the four detail calls differ only in path and in which of id, uuid
 * and pageTime they fill. The Activity and Context parameters are not read.
 */
package com.elrivo.android.api;

import android.app.Activity;
import android.content.Context;

import com.elrivo.android.TApplication;
import com.elrivo.android.bean.ApprovalDetailBean;
import com.elrivo.android.bean.ChannelBean;
import com.elrivo.android.bean.CompanyContactBean;
import com.elrivo.android.bean.CompanyLibBean;
import com.elrivo.android.bean.NewsListBean;
import com.elrivo.android.bean.NoticeDetailBean;
import com.elrivo.android.bean.NoticeListBean;
import com.elrivo.android.bean.ProjectStateBean;
import com.elrivo.android.bean.RelativeComBean;
import com.elrivo.android.bean.ResponseBean;
import com.elrivo.android.http.HttpClient;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 公告相关接口，在后台线程调用
 */
public final class NoticeApi {
    /**
     * Built once and shared by getNoticeList and search; the anonymous TypeToken subclass keeps
     * ArrayList<NoticeListBean> at runtime for Gson.
     */
    private static final Type NOTICE_LIST = new TypeToken<ArrayList<NoticeListBean>>() {
    }.getType();

    private NoticeApi() {
    }

    /**
     * 按频道、地区和发布日期分页的公告列表（ArrayList&lt;NoticeListBean&gt;）；
     * scope 为 "doctitle" 时只搜标题，areaList 为 [{"area":省,"city":"市,市"}] 的 JSON
     */
    public static ResponseBean getNoticeList(Activity activity, String keyword, String channel, String area,
                                             String startTime, String endTime, String page, String pageSize,
                                             String scope, String mode, String areaList) {
        HashMap<String, String> params = new HashMap<>();
        params.put("userid", TApplication.getCurrentUserId());
        params.put("keyword", keyword);
        params.put("channel", channel);
        params.put("area", area);
        params.put("stime", startTime);
        params.put("etime", endTime);
        params.put("page", page);
        params.put("pageSize", pageSize);
        params.put("scope", scope);
        params.put("mode", mode);
        params.put("areaList", areaList);
        return HttpClient.post("notice/list", params, NOTICE_LIST);
    }

    public static ResponseBean getNoticeList(Activity activity, String keyword, String channel, String area,
                                             String startTime, String endTime, String page, String pageSize,
                                             String areaList) {
        // The short form sends empty scope and mode, so the title-only search does not apply.
        return getNoticeList(activity, keyword, channel, area, startTime, endTime, page, pageSize, "", "", areaList);
    }

    /**
     * 搜索公告：channelIds 为逗号分隔的频道 id，mode 为搜索方式，template 为目标模板
     */
    public static ResponseBean search(Activity activity, String keyword, String channelIds, String area,
                                      String startTime, String endTime, String page, String pageSize,
                                      String scope, int mode, String areaList, String template) {
        HashMap<String, String> params = new HashMap<>();
        params.put("userid", TApplication.getCurrentUserId());
        params.put("keyword", keyword);
        params.put("channelIds", channelIds);
        params.put("area", area);
        params.put("stime", startTime);
        params.put("etime", endTime);
        params.put("page", page);
        params.put("pageSize", pageSize);
        params.put("scope", scope);
        // Unlike getNoticeList, mode arrives as an int and is sent as decimal text, so 2 becomes
        // "2".
        params.put("mode", String.valueOf(mode));
        params.put("areaList", areaList);
        params.put("template", template);
        return HttpClient.post("notice/search", params, NOTICE_LIST);
    }

    /**
     * 公告频道（ArrayList&lt;ChannelBean&gt;）
     */
    public static ResponseBean getChannelList(Activity activity) {
        // The only call here that sends no parameters at all, not even the user id.
        return HttpClient.post("notice/channels", new HashMap<String, String>(),
                new TypeToken<ArrayList<ChannelBean>>() {
                }.getType());
    }

    /**
     * 公告详情（NoticeDetailBean）
     */
    public static ResponseBean getNoticeDetail(Activity activity, String noticeId) {
        return detail("notice/detail", noticeId, "", "");
    }

    /**
     * 备用数据源的公告详情（NoticeDetailBean）
     */
    public static ResponseBean getAlternateNoticeDetail(Activity activity, String noticeId) {
        return detail("notice/detail_alternate", noticeId, "", "");
    }

    /**
     * 按 uuid 与发布时间取公告详情（NoticeDetailBean）
     */
    public static ResponseBean getNoticeDetailByUuid(Activity activity, String uuid, String pageTime) {
        // A uuid lookup leaves id empty, while id lookups leave uuid and pageTime empty.
        return detail("notice/detail", "", uuid, pageTime);
    }

    /**
     * 监控推送的项目详情（NoticeDetailBean）
     */
    public static ResponseBean getMonitorDetail(Activity activity, String projectId) {
        return detail("notice/monitor_detail", projectId, "", "");
    }

    /**
     * All four keys are always sent; unused ones are empty strings rather than missing.
     */
    private static ResponseBean detail(String path, String id, String uuid, String pageTime) {
        HashMap<String, String> params = new HashMap<>();
        params.put("userid", TApplication.getCurrentUserId());
        params.put("id", id);
        params.put("uuid", uuid);
        params.put("pageTime", pageTime);
        return HttpClient.post(path, params, NoticeDetailBean.class);
    }

    /**
     * 公告的招标人、代理机构和中标人（RelativeComBean）
     */
    public static ResponseBean getRelativeCompany(Activity activity, String tenderee, String agency, String winsuppliers) {
        HashMap<String, String> params = new HashMap<>();
        params.put("userid", TApplication.getCurrentUserId());
        params.put("tenderee", tenderee);
        params.put("agency", agency);
        params.put("winsuppliers", winsuppliers);
        return HttpClient.post("notice/relative_company", params, RelativeComBean.class);
    }

    /** 审批项目详情；getObject() 为 ApprovalDetailBean。 */
    public static ResponseBean getApprovalDetail(Activity activity, String id) {
        HashMap<String, String> params = new HashMap<>();
        params.put("id", id);
        // Sends only the id, without the current user id.
        return HttpClient.post("project/approval_detail", params, ApprovalDetailBean.class);
    }

    /**
     * 项目进度（ProjectStateBean）
     */
    public static ResponseBean getProjectState(Activity activity, String projectId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("projectId", projectId);
        // Sends only the project id, without the current user id.
        return HttpClient.post("notice/project_state", params, ProjectStateBean.class);
    }

    /**
     * 企业联系方式（CompanyContactBean），按会员等级限制可查看次数
     */
    public static ResponseBean getCompanyContact(Context context, String company) {
        HashMap<String, String> params = new HashMap<>();
        params.put("userid", TApplication.getCurrentUserId());
        params.put("company", company);
        // The company is sent as given and the reply is mapped to CompanyContactBean.
        return HttpClient.post("notice/company_contact", params, CompanyContactBean.class);
    }

    /**
     * 提交公告纠错，只用返回的提示
     */
    public static ResponseBean submitCorrection(Context context, String noticeId, String content) {
        HashMap<String, String> params = new HashMap<>();
        params.put("userid", TApplication.getCurrentUserId());
        params.put("id", noticeId);
        params.put("content", content);
        // No class is given, so the object stays unparsed and callers use only the status and
        // info.
        return HttpClient.post("notice/correction", params);
    }

    /**
     * 中标数据库（CompanyLibBean，list 为中标记录列表的 JSON 文本）
     */
    public static ResponseBean getWinProjectList(Context context, String keyword, String area, String startTime,
                                                 String endTime, String page, String pageSize, String areaList) {
        HashMap<String, String> params = new HashMap<>();
        params.put("userid", TApplication.getCurrentUserId());
        params.put("keyword", keyword);
        params.put("area", area);
        params.put("stime", startTime);
        params.put("etime", endTime);
        params.put("page", page);
        params.put("pageSize", pageSize);
        params.put("areaList", areaList);
        // Same filters as getNoticeList except channel, scope and mode; Gson maps the reply to
        // CompanyLibBean.
        return HttpClient.post("notice/win_projects", params, CompanyLibBean.class);
    }

    /**
     * 分享用的文章模板一页（ArrayList&lt;NewsListBean&gt;）
     */
    public static ResponseBean getNewsList(Activity activity, String page, String pageSize) {
        HashMap<String, String> params = new HashMap<>();
        params.put("page", page);
        params.put("pageSize", pageSize);
        // No user id is sent; the TypeToken lets Gson build a list of NewsListBean.
        return HttpClient.post("news/list", params, new TypeToken<ArrayList<NewsListBean>>() {
        }.getType());
    }
}
