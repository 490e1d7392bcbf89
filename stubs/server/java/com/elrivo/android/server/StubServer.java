package com.elrivo.android.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stands in for the app's API server: an in-process HTTP server on a free port of 127.0.0.1.
 * Each API path (without the leading "/") maps to one handler; every answer is the JSON
 * envelope {"status", "info", "data"} computed from the request and the in-memory data; a
 * released version's package URL answers a placeholder install package (MainHandlers), and an
 * advert's picture (adverts/NAME.png) the seed file stubs/server/data/adverts/NAME.png.
 */
public class StubServer {

    /** One API path: reads the request parameters, returns the reply. */
    public interface Handler {
        Reply handle(Params params);
    }

    private final Map<String, Handler> handlers = new ConcurrentHashMap<>();
    private final UserStore users = UserStore.load();
    private final MainHandlers main = new MainHandlers(users);
    private HttpServer server;
    /** This stand-in's address once started, ending in "/". */
    private String baseUrl = "";

    public StubServer() {
        UserHandlers user = new UserHandlers(users);
        handlers.put("user/awaken", user::awaken);
        LoginHandlers login = new LoginHandlers(users);
        handlers.put("user/login", login::login);
        handlers.put("user/login_token", login::loginByToken);
        handlers.put("user/commit", login::commit);
        handlers.put("user/verify_code", login::verifyCode);
        handlers.put("user/register", login::register);
        BusinessInfoHandlers info = BusinessInfoHandlers.load();
        handlers.put("company/business_info", info::businessInfo);
        handlers.put("company/branches", info::branches);
        handlers.put("company/admin_licenses", info::adminLicenses);
        handlers.put("company/change_info", info::changeInfo);
        handlers.put("company/registered_staffs", info::registeredStaffs);
        handlers.put("company/projects", info::quaProjects);
        handlers.put("company/qualifications", info::qualifications);
        handlers.put("company/patents", info::patents);
        handlers.put("company/copy_reg_works", info::copyRegWorks);
        CompanyHandlers company = new CompanyHandlers(users);
        handlers.put("company/hot_words", company::hotWords);
        handlers.put("company/search", company::search);
        handlers.put("company/recommend", company::recommend);
        handlers.put("company/history", company::history);
        handlers.put("company/history/delete", company::deleteHistory);
        handlers.put("company/collections", company::collections);
        handlers.put("company/collect", company::collect);
        handlers.put("company/cancel_collect", company::cancelCollect);
        handlers.put("company/portrait", company::portrait);
        handlers.put("company/info", company::info);
        handlers.put("company/relation_count", company::relationCount);
        handlers.put("company/credit_risk", company::creditRisk);
        handlers.put("company/info_num", company::infoNum);
        handlers.put("company/tender_projects", company::tenderProjects);
        handlers.put("company/agency_projects", company::agencyProjects);
        handlers.put("company/win_bid_projects", company::winBidProjects);
        handlers.put("company/bid_projects", company::bidProjects);
        handlers.put("atlas/relation_tenderees", company.atlas("relationTenderees"));
        handlers.put("atlas/competitors", company.atlas("competitors"));
        handlers.put("atlas/relation_win_tenderers", company.atlas("relationWinTenderers"));
        handlers.put("atlas/tenderers", company.atlas("tenderers"));
        handlers.put("atlas/entry_projects", company::entryProjects);
        handlers.put("atlas/compete_projects", company::competeProjects);
        handlers.put("atlas/tenderee_bid_projects", company::tendereeBidProjects);
        handlers.put("atlas/tenderee_win_projects", company::tendereeWinProjects);
        CreditRiskHandlers credit = new CreditRiskHandlers();
        handlers.put("credit/announcement", credit.list("announcement"));
        handlers.put("credit/dishonesty", credit.list("dishonesty"));
        handlers.put("credit/executee", credit.list("executee"));
        handlers.put("credit/lawsuit", credit.list("lawsuit"));
        handlers.put("credit/abnormal_operation", credit.list("abnormal_operation"));
        handlers.put("credit/owing_tax", credit.list("owing_tax"));
        handlers.put("credit/serious_illegal", credit.list("serious_illegal"));
        handlers.put("credit/stock_right", credit.list("stock_right"));
        handlers.put("credit/chattel", credit.list("chattel"));
        handlers.put("credit/trustworthy", credit.list("trustworthy"));
        handlers.put("credit/punishment", credit::punishment);
        NoticeHandlers notice = new NoticeHandlers(users);
        handlers.put("notice/channels", notice::channels);
        handlers.put("notice/list", notice::list);
        handlers.put("notice/search", notice::search);
        handlers.put("notice/detail", notice::detail);
        handlers.put("notice/detail_alternate", notice::detail);
        handlers.put("notice/monitor_detail", notice::detail);
        handlers.put("notice/relative_company", notice::relativeCompany);
        handlers.put("notice/project_state", notice::projectState);
        handlers.put("notice/company_contact", notice::companyContact);
        handlers.put("notice/correction", notice::correction);
        handlers.put("notice/win_projects", notice::winProjects);
        handlers.put("notice/quality_projects", notice::qualityProjects);
        handlers.put("collect/add", notice::collect);
        handlers.put("collect/add_attachment", notice::collect);
        handlers.put("collect/cancel", notice::cancelCollect);
        handlers.put("collect/cancel_attachment", notice::cancelAttachment);
        handlers.put("history/add", notice::addViewRecord);
        handlers.put("competitor/list", notice::competitors);
        handlers.put("competitor/potential", notice.competitorList("potential"));
        handlers.put("competitor/history_win", notice.competitorList("historyWin"));
        handlers.put("index/notices", notice::indexNotices);
        handlers.put("index/adverts", notice::adverts);
        handlers.put("index/advertisements", params -> notice.advertisements(params, baseUrl));
        handlers.put("index/festival", notice::festival);
        handlers.put("search/hot_words", notice::hotWords);
        handlers.put("company/lib_list", notice::companyLib);
        handlers.put("chart/relations", notice::relations);
        handlers.put("project/fictitious_list", notice::fictitiousList);
        handlers.put("project/fictitious_detail", notice::fictitiousDetail);
        handlers.put("app/version", main::version);
        handlers.put("pop/info", main::popInfo);
        handlers.put("pop/close", main::closePopInfo);
        AccountHandlers account = new AccountHandlers(users);
        handlers.put("user/send_code", account::sendCode);
        handlers.put("user/reset_password", account::resetPassword);
        handlers.put("user/change_phone", account::changePhone);
        handlers.put("user/change_password", account::changePassword);
        handlers.put("user/update_password", account::updatePassword);
        handlers.put("company/name_search", account::searchCompanyName);
        handlers.put("user/unbind", account::unbind);
        handlers.put("user/update_info", account::updateInfo);
        handlers.put("user/info", account::info);
        handlers.put("user/upload_portrait", account::uploadPortrait);
        handlers.put("feedback/submit", account::submitFeedback);
        MemberHandlers member = new MemberHandlers(users);
        handlers.put("member/info", member::info);
        handlers.put("member/levels", member::levels);
        handlers.put("member/privilege", member::privilege);
        handlers.put("member/grade_info", member::gradeInfo);
        handlers.put("member/create_order", member::createOrder);
        handlers.put("member/confirm_pay", member::confirmPay);
        handlers.put("welfare/info", member::welfare);
        handlers.put("welfare/create_order", member::createWelfareOrder);
        handlers.put("welfare/upload_pay_info", member::uploadPayInfo);
        CollectHandlers collect = new CollectHandlers(users, notice);
        handlers.put("collect/list", collect::collectList);
        handlers.put("collect/download_list", collect::downloadList);
        handlers.put("history/list", collect::browseList);
        handlers.put("history/delete", collect::deleteBrowse);
        handlers.put("project/exclusive_list", collect::exclusiveList);
        handlers.put("project/exclusive_detail", collect::exclusiveDetail);
        handlers.put("project/exclusive_collect", collect::exclusiveCollect);
        handlers.put("project/exclusive_collect_list", collect::exclusiveCollectList);
        ProjectQueryHandlers query = new ProjectQueryHandlers(users);
        handlers.put("query/list", query::list);
        handlers.put("query/detail", query::detail);
        handlers.put("query/add", query::add);
        handlers.put("query/cancel", query::cancel);
        handlers.put("query/evaluate", query::evaluate);
        CompanyDetailHandlers detail = new CompanyDetailHandlers(users);
        handlers.put("company/detail", detail::detail);
        handlers.put("company/contact", detail::contact);
        handlers.put("company/credit_info", detail::creditInfo);
        handlers.put("company/permits", detail.records("permits"));
        handlers.put("company/penalties", detail.records("penalties"));
        handlers.put("company/keep_promises", detail.records("keepPromises"));
        handlers.put("company/break_promises", detail.records("breakPromises"));
        handlers.put("company/aptitude", detail::aptitude);
        handlers.put("company/aptitude_list", detail.records("aptitudes"));
        handlers.put("company/aptitude_staff", detail.records("staff"));
        handlers.put("company/aptitude_projects", detail.records("projects"));
        handlers.put("company/win_bid_pk", detail::winBidPk);
        handlers.put("company/pk_detail", detail::pkDetail);
        handlers.put("company/bid_chart", detail::bidChart);
        handlers.put("company/tender_chart", detail::tenderChart);
        handlers.put("company/tender_detail", detail::tenderDetail);
        handlers.put("company/pk_info", detail::pkInfo);
        handlers.put("company/names", detail::names);
        handlers.put("aptitude/companies", detail::aptitudeCompanies);
        MonitorHandlers monitor = new MonitorHandlers(users, notice);
        notice.monitorHandlers = monitor;
        handlers.put("monitor/list", monitor::list);
        handlers.put("monitor/remind_way", monitor::remindWay);
        handlers.put("monitor/save", monitor::save);
        handlers.put("monitor/delete", monitor::delete);
        handlers.put("monitor/save_remind_way", monitor::saveRemindWay);
        handlers.put("monitor/notices", monitor::notices);
        ToolHandlers tools = new ToolHandlers(users);
        handlers.put("qualification/search", tools::searchQualifications);
        handlers.put("qualification/detail", tools::qualificationDetail);
        handlers.put("staff/search", tools::searchStaff);
        handlers.put("staff/detail", tools::staffDetail);
        handlers.put("law/list", tools::lawList);
        handlers.put("law/search", tools::searchLaws);
        handlers.put("law/detail", tools::lawDetail);
    }

    /** The accounts, SMS codes, orders and feedback kept in memory (for tests). */
    public UserStore users() {
        return users;
    }

    /** Holds every later answer of this path back for the given milliseconds (for tests). */
    public void delay(String path, long millis) {
        Handler handler = handlers.get(path);
        handlers.put(path, params -> {
            java.util.concurrent.locks.LockSupport.parkNanos(millis * 1_000_000L);
            return handler.handle(params);
        });
    }

    /** Starts on 127.0.0.1 with a free port; returns the base URL, ending in "/". */
    public String start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::serve);
        server.start();
        baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        return baseUrl;
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    private void serve(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath().replaceFirst("^/+", "");
            byte[] apk = main.installPackage(path);
            if (apk != null) {
                send(exchange, "application/vnd.android.package-archive", apk);
                return;
            }
            byte[] picture = picture(path);
            if (picture != null) {
                send(exchange, "image/png", picture);
                return;
            }
            Handler handler = handlers.get(path);
            Reply reply;
            if (handler == null) {
                reply = Reply.fail("40400", "接口不存在：" + path);
            } else {
                String body = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
                reply = handler.handle(Params.parse(exchange.getRequestURI().getRawQuery(), body));
            }
            byte[] bytes = reply.toJson().getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        } finally {
            exchange.close();
        }
    }

    private static void send(HttpExchange exchange, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** The advert picture at this path (adverts/NAME.png, a seed file), else null. */
    private static byte[] picture(String path) throws IOException {
        try (InputStream in = path.startsWith("adverts/")
                ? StubServer.class.getClassLoader().getResourceAsStream("server-data/" + path) : null) {
            return in == null ? null : readAll(in);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
