package com.elrivo.android.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;
import java.util.function.Predicate;

/**
 * Stands in for the API server's company-query paths: search, hot words, recommended companies,
 * the portrait (with the user's daily view quota), browsing history and company collections kept
 * in memory per user, and the tender records and relationship atlas, all computed from the
 * companies and projects seeded in server-data/company.json (a project names its tenderee, agency,
 * bidders and winner). The credit-risk and business-information counts are counted from
 * server-data/credit_risk.json and server-data/business_info.json.
 */
class CompanyHandlers {
    private final UserStore users;
    private final JsonObject seed = read("company.json");
    private final JsonArray creditRisk = readElement("credit_risk.json").getAsJsonArray();
    private final JsonArray businessInfo = readElement("business_info.json").getAsJsonArray();
    private final Map<String, JsonObject> companies = new LinkedHashMap<>();
    private final List<JsonObject> projects = new ArrayList<>();
    /** userid -> company ids, most recent first. */
    private final Map<String, List<String>> history = new HashMap<>();
    private final Map<String, List<String>> collections = new HashMap<>();
    /** userid -> company ids viewed today. */
    private final Map<String, Set<String>> viewedToday = new HashMap<>();
    private LocalDate today = LocalDate.now();

    CompanyHandlers(UserStore users) {
        this.users = users;
        for (JsonElement e : seed.getAsJsonArray("companies")) {
            companies.put(str(e.getAsJsonObject(), "id"), e.getAsJsonObject());
        }
        for (JsonElement e : seed.getAsJsonArray("projects")) {
            projects.add(e.getAsJsonObject());
        }
    }

    // ---- search, hot words, recommended ----

    synchronized Reply hotWords(Params params) {
        JsonArray list = new JsonArray();
        for (JsonElement word : seed.getAsJsonArray("hotWords")) {
            JsonObject item = new JsonObject();
            item.add("name", word);
            list.add(item);
        }
        JsonObject data = new JsonObject();
        data.add("list", page(list, "1", params.get("pageSize")));
        return Reply.ok(data);
    }

    /** keyword (name or legal person), areaList, sRegCapital/eRegCapital (万), sTime/eTime; pageNow. */
    synchronized Reply search(Params params) {
        String keyword = params.get("keyword").trim();
        JsonArray areas = params.get("areaList").isEmpty() ? new JsonArray()
                : new JsonParser().parse(params.get("areaList")).getAsJsonArray();
        JsonArray found = new JsonArray();
        for (JsonObject c : companies.values()) {
            if (!keyword.isEmpty() && !str(c, "name").contains(keyword) && !str(c, "legalPerson").contains(keyword)) {
                continue;
            }
            if (!inAreas(str(c, "regLocation"), areas) || !inRange(capital(c), params.get("sRegCapital"), params.get("eRegCapital"))
                    || !inDates(str(c, "establishedTime"), params.get("sTime"), params.get("eTime"))) {
                continue;
            }
            JsonObject r = basic(c, "orgId", "orgName");
            r.addProperty("establishedTime", str(c, "establishedTime"));
            r.addProperty("zhaoBiaoNumber", String.valueOf(tendered(c).size()));
            r.addProperty("zhongBiaoNumber", String.valueOf(won(c).size()));
            r.addProperty("toubiaoNumber", String.valueOf(bid(c).size()));
            found.add(r);
        }
        JsonObject data = new JsonObject();
        data.addProperty("count", String.valueOf(found.size()));
        data.add("result", page(found, params.get("pageNow"), params.get("pageSize")));
        return Reply.ok(data);
    }

    synchronized Reply recommend(Params params) {
        JsonArray list = new JsonArray();
        for (JsonElement id : seed.getAsJsonArray("recommend")) {
            JsonObject c = companies.get(id.getAsString());
            JsonObject r = basic(c, "orgId", "orgName");
            r.addProperty("companyAddr", str(c, "regLocation"));
            r.addProperty("zhaobiaoNumber", String.valueOf(tendered(c).size()));
            r.addProperty("zhongbiaoNumber", String.valueOf(won(c).size()));
            r.addProperty("toubiaoNumber", String.valueOf(bid(c).size()));
            r.addProperty("dailiNumber", String.valueOf(agency(c).size()));
            list.add(r);
        }
        JsonObject data = new JsonObject();
        data.add("list", page(list, params.get("page"), params.get("pageSize")));
        return Reply.ok(data);
    }

    // ---- portrait, collect, history ----

    /**
     * orgId; userid. A known user may see the portrait (canSee 1) within the daily quota of the
     * user's "remain" count (-1 is unlimited; members, level above 10, are unlimited); each company
     * newly viewed today uses one view.
     */
    synchronized Reply portrait(Params params) {
        JsonObject c = companies.get(params.get("orgId"));
        if (c == null) {
            return Reply.fail("20001", "未查询到该企业");
        }
        UserStore.User user = users.user(params.get("userid"));
        JsonObject data = new JsonObject();
        for (String key : new String[]{"orgName:name", "phone", "email", "website", "regLocation", "legalPerson", "regCapital",
                "establishedTime", "regStatus"}) {
            String[] names = key.split(":");
            data.addProperty(names[0], str(c, names[names.length - 1]));
        }
        data.addProperty("tycId", str(c, "id"));
        data.addProperty("zhaoBiaoNumber", String.valueOf(tendered(c).size()));
        data.addProperty("zhongBiaoNumber", String.valueOf(won(c).size()));
        data.addProperty("toubiaoNumber", String.valueOf(bid(c).size()));
        data.addProperty("dailiNumber", String.valueOf(agency(c).size()));
        if (user == null) {
            data.addProperty("canSee", 0);
            data.addProperty("collected", false);
            return Reply.ok(data);
        }
        String userId = params.get("userid");
        if (!LocalDate.now().equals(today)) {
            viewedToday.clear();
            today = LocalDate.now();
        }
        Set<String> viewed = viewedToday.computeIfAbsent(userId, k -> new HashSet<>());
        int quota = Integer.parseInt(user.remain == null || user.remain.isEmpty() ? "0" : user.remain);
        if (Integer.parseInt(user.getLevelId()) > 10) {
            quota = -1;
        }
        if (quota < 0 || viewed.size() < quota) {
            viewed.add(str(c, "id"));
        }
        boolean seen = viewed.contains(str(c, "id"));
        int residue = quota < 0 ? -1 : Math.max(0, quota - viewed.size());
        data.addProperty("canSee", 1);
        data.addProperty("seen", seen);
        data.addProperty("residueDegree", residue);
        data.addProperty("hintLessThanTenDegree", residue == 10);
        data.addProperty("hintLessThanThreeDegree", residue == 3);
        data.addProperty("hintZeroDegree", residue == 0);
        data.addProperty("collected", list(collections, userId).contains(str(c, "id")));
        List<String> browsed = list(history, userId);
        browsed.remove(str(c, "id"));
        browsed.add(0, str(c, "id"));
        return Reply.ok(data);
    }

    /** orgId: the portrait's update time and whether the atlas has relations to show. */
    synchronized Reply info(Params params) {
        JsonObject c = companies.get(params.get("orgId"));
        if (c == null) {
            return Reply.fail("20001", "未查询到该企业");
        }
        JsonObject data = new JsonObject();
        data.addProperty("updateTime", str(c, "updateTime"));
        data.addProperty("hasRelationTendereeAndCompetitor", relation(c, "relationTenderees").size() > 0
                || relation(c, "competitors").size() > 0);
        data.addProperty("hasRelationWinTendererAndTenderer", relation(c, "relationWinTenderers").size() > 0
                || relation(c, "tenderers").size() > 0);
        return Reply.ok(data);
    }

    synchronized Reply collect(Params params) {
        if (users.user(params.get("userid")) == null) {
            return Reply.fail("20002", "请先登录");
        }
        if (!companies.containsKey(params.get("bidiId"))) {
            return Reply.fail("20001", "未查询到该企业");
        }
        List<String> ids = list(collections, params.get("userid"));
        ids.remove(params.get("bidiId"));
        ids.add(0, params.get("bidiId"));
        return Reply.ok(status("success"));
    }

    /** bidiId: one or more comma-separated company ids; deleteAll "true" empties the collection. */
    synchronized Reply cancelCollect(Params params) {
        if (users.user(params.get("userid")) == null) {
            return Reply.fail("20002", "请先登录");
        }
        List<String> ids = list(collections, params.get("userid"));
        if ("true".equals(params.get("deleteAll"))) {
            ids.clear();
        } else {
            for (String id : params.get("bidiId").split(",")) {
                ids.remove(id.trim());
            }
        }
        return Reply.ok(status("success"));
    }

    synchronized Reply collections(Params params) {
        List<String> ids = list(collections, params.get("userid"));
        JsonArray all = new JsonArray();
        for (String id : ids) {
            JsonObject c = companies.get(id);
            JsonObject r = basic(c, "bidiId", "name");
            r.addProperty("foundDate", str(c, "establishedTime"));
            r.addProperty("companyAddr", str(c, "regLocation"));
            r.addProperty("biaoCount", String.valueOf(won(c).size()));
            r.addProperty("userId", params.get("userid"));
            all.add(r);
        }
        JsonObject data = new JsonObject();
        data.addProperty("count", String.valueOf(all.size()));
        data.add("list", page(all, params.get("page"), params.get("pageSize")));
        return Reply.ok(data);
    }

    /** The user's browsed companies, newest first; id is the row number (1 = newest). */
    synchronized Reply history(Params params) {
        List<String> ids = list(history, params.get("userid"));
        JsonArray all = new JsonArray();
        for (int i = 0; i < ids.size(); i++) {
            JsonObject c = companies.get(ids.get(i));
            JsonObject r = basic(c, "orgId", "orgName");
            r.addProperty("id", i + 1);
            r.addProperty("foundDate", str(c, "establishedTime"));
            r.addProperty("companyAddr", str(c, "regLocation"));
            all.add(r);
        }
        JsonObject data = new JsonObject();
        data.addProperty("count", String.valueOf(all.size()));
        data.add("list", page(all, params.get("page"), params.get("pageSize")));
        return Reply.ok(data);
    }

    /** ids: comma-separated row numbers of history(); deleteAll "true" clears the history. */
    synchronized Reply deleteHistory(Params params) {
        List<String> ids = list(history, params.get("userid"));
        if ("true".equals(params.get("deleteAll"))) {
            ids.clear();
            return Reply.ok(null);
        }
        List<String> remove = new ArrayList<>();
        for (String n : params.get("ids").split(",")) {
            n = n.trim();
            if (n.matches("\\d+") && Integer.parseInt(n) >= 1 && Integer.parseInt(n) <= ids.size()) {
                remove.add(ids.get(Integer.parseInt(n) - 1));
            }
        }
        if (remove.isEmpty()) {
            return Reply.fail("20003", "记录不存在");
        }
        ids.removeAll(remove);
        return Reply.ok(null);
    }

    // ---- counts of the portrait tabs ----

    synchronized Reply relationCount(Params params) {
        JsonObject c = companies.get(params.get("orgId"));
        if (c == null) {
            return Reply.fail("20001", "未查询到该企业");
        }
        JsonObject data = new JsonObject();
        data.addProperty("zhaobiao", String.valueOf(relation(c, "relationTenderees").size()));
        data.addProperty("duishou", String.valueOf(relation(c, "competitors").size()));
        data.addProperty("zhongbiao", String.valueOf(relation(c, "relationWinTenderers").size()));
        data.addProperty("toubiao", String.valueOf(relation(c, "tenderers").size()));
        return Reply.ok(data);
    }

    /** enterpriseName: the counts of each kind of credit-risk record. */
    synchronized Reply creditRisk(Params params) {
        JsonObject r = byName(creditRisk, params.get("enterpriseName"));
        if (r == null && companyByName(params.get("enterpriseName")) == null) {
            return Reply.fail("20001", "未查询到该企业");
        }
        JsonObject counts = new JsonObject();
        counts.addProperty("creditRedRecordNumber", size(r, "trustworthy"));
        counts.addProperty("abnormalNumber", size(r, "abnormal_operation"));
        counts.addProperty("lawSuitNumber", size(r, "lawsuit"));
        counts.addProperty("courtAnnouncementNumber", size(r, "announcement"));
        counts.addProperty("dishonestNumber", size(r, "dishonesty"));
        counts.addProperty("zhixinginfoNumber", size(r, "executee"));
        counts.addProperty("punishmentInfoNumber", size(r, "punishment") + size(r, "credit_china"));
        counts.addProperty("illegalinfoNumber", size(r, "serious_illegal"));
        counts.addProperty("equityInfoNumber", size(r, "stock_right"));
        counts.addProperty("mortgageInfoNumber", size(r, "chattel"));
        counts.addProperty("ownTaxNumber", size(r, "owing_tax"));
        JsonArray list = new JsonArray();
        list.add(counts);
        JsonObject data = new JsonObject();
        data.add("list", list);
        return Reply.ok(data);
    }

    /** tycId (or enterpriseName): the counts of each kind of business-information record. */
    synchronized Reply infoNum(Params params) {
        JsonObject r = null;
        for (JsonElement e : businessInfo) {
            if (str(e.getAsJsonObject(), "id").equals(params.get("tycId"))) {
                r = e.getAsJsonObject();
            }
        }
        if (r == null) {
            r = byName(businessInfo, params.get("enterpriseName"));
        }
        if (r == null && companyByName(params.get("enterpriseName")) == null && !companies.containsKey(params.get("tycId"))) {
            return Reply.fail("20001", "未查询到该企业");
        }
        JsonObject data = new JsonObject();
        data.addProperty("registrationSize", r != null && r.has("businessInfo") ? 1 : 0);
        data.addProperty("branchesSize", size(r, "branches"));
        data.addProperty("adminLicensesSize", size(r, "adminLicenses"));
        data.addProperty("changeInfoSize", size(r, "changeInfo"));
        data.addProperty("quaProjectsSize", size(r, "quaProjects"));
        data.addProperty("registeredStaffsSize", size(r, "registeredStaffs"));
        data.addProperty("qualificationsSize", size(r, "qualifications"));
        data.addProperty("patentsSize", size(r, "patents"));
        data.addProperty("copyRegWorksSize", size(r, "copyRegWorks"));
        return Reply.ok(data);
    }

    // ---- tender and award records ----

    /** company (name): projects it published as tenderee ("招标公告"), one page. */
    synchronized Reply tenderProjects(Params params) {
        return projectPage(params, this::tendered, "招标公告");
    }

    /** company (name): projects it handled as agency. */
    synchronized Reply agencyProjects(Params params) {
        return projectPage(params, this::agency, "招标公告");
    }

    /** company (name): projects it won. */
    synchronized Reply winBidProjects(Params params) {
        return achievementPage(params, this::won);
    }

    /** company (name): projects it bid in. */
    synchronized Reply bidProjects(Params params) {
        return achievementPage(params, this::bid);
    }

    // ---- relationship atlas ----

    /** orgId; the related companies of one kind with the number of shared projects, most first. */
    StubServer.Handler atlas(final String kind) {
        return params -> {
            synchronized (this) {
                JsonObject c = companies.get(params.get("orgId"));
                if (c == null) {
                    return Reply.fail("20001", "未查询到该企业");
                }
                JsonArray all = relation(c, kind);
                JsonArray areas = params.get("areaList").isEmpty() ? new JsonArray()
                        : new JsonParser().parse(params.get("areaList")).getAsJsonArray();
                JsonArray shown = new JsonArray();
                for (JsonElement e : all) {
                    if (inAreas(str(e.getAsJsonObject(), "regLocation"), areas)) {
                        shown.add(e);
                    }
                }
                JsonObject data = new JsonObject();
                JsonObject org = new JsonObject();
                org.addProperty("orgId", str(c, "id"));
                org.addProperty("orgName", str(c, "name"));
                data.add("org", org);
                data.addProperty("count", String.valueOf(shown.size()));
                data.add(kind, page(shown, params.get("pageNow"), params.get("pageSize")));
                return Reply.ok(data);
            }
        };
    }

    /** company bid with enterprise as tenderee (投标入围项目). */
    synchronized Reply entryProjects(Params params) {
        return entryPage(params, (p, pair) -> bidders(p).contains(pair[0]) && str(p, "tenderee").equals(pair[1]));
    }

    /** company and enterprise bid in the same project (共同竞标项目). */
    synchronized Reply competeProjects(Params params) {
        return entryPage(params, (p, pair) -> bidders(p).contains(pair[0]) && bidders(p).contains(pair[1]));
    }

    /** enterprise bid in a project of company as tenderee. */
    synchronized Reply tendereeBidProjects(Params params) {
        return entryPage(params, (p, pair) -> str(p, "tenderee").equals(pair[0]) && bidders(p).contains(pair[1]));
    }

    /** enterprise won a project of company as tenderee. */
    synchronized Reply tendereeWinProjects(Params params) {
        return entryPage(params, (p, pair) -> str(p, "tenderee").equals(pair[0]) && str(p, "winner").equals(pair[1]));
    }

    // ---- helpers ----

    private interface PairTest {
        boolean test(JsonObject project, String[] companyIds);
    }

    private Reply entryPage(Params params, PairTest test) {
        JsonObject company = companyByName(params.get("company"));
        JsonObject enterprise = companyByName(params.get("enterprise"));
        if (company == null || enterprise == null) {
            return Reply.fail("20001", "未查询到该企业");
        }
        String[] pair = {str(company, "id"), str(enterprise, "id")};
        JsonArray all = new JsonArray();
        for (JsonObject p : newestFirst(projects)) {
            if (test.test(p, pair)) {
                JsonObject r = new JsonObject();
                r.addProperty("projectId", str(p, "id"));
                r.addProperty("projectName", str(p, "name"));
                r.addProperty("channelName", str(p, "winner").isEmpty() ? "招标公告" : "中标公告");
                r.addProperty("addr", str(p, "city"));
                r.addProperty("pageTime", str(p, "date"));
                r.addProperty("company", str(company, "name"));
                r.addProperty("enterprise", str(enterprise, "name"));
                r.addProperty("isWinCompany", str(p, "winner").equals(pair[0]) ? "1" : "0");
                r.addProperty("isWinEnterprise", str(p, "winner").equals(pair[1]) ? "1" : "0");
                all.add(r);
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("company", str(company, "name"));
        data.addProperty("enterprise", str(enterprise, "name"));
        data.addProperty("total", String.valueOf(all.size()));
        data.add("list", page(all, params.get("page"), params.get("pageSize")));
        return Reply.ok(data);
    }

    private Reply projectPage(Params params, Function<JsonObject, List<JsonObject>> select, String channel) {
        JsonObject c = companyByName(params.get("company"));
        if (c == null) {
            return Reply.fail("20001", "未查询到该企业");
        }
        JsonArray all = new JsonArray();
        for (JsonObject p : filtered(select.apply(c), params)) {
            JsonObject r = new JsonObject();
            r.addProperty("projectId", str(p, "id"));
            r.addProperty("projectName", str(p, "name"));
            r.addProperty("channelName", channel);
            r.addProperty("city", str(p, "city"));
            r.addProperty("pageTime", str(p, "date"));
            r.addProperty("tenderee", name(str(p, "tenderee")));
            all.add(r);
        }
        JsonObject data = new JsonObject();
        data.add("list", page(all, params.get("page"), params.get("pageSize")));
        return Reply.ok(data);
    }

    private Reply achievementPage(Params params, Function<JsonObject, List<JsonObject>> select) {
        JsonObject c = companyByName(params.get("company"));
        if (c == null) {
            return Reply.fail("20001", "未查询到该企业");
        }
        JsonArray all = new JsonArray();
        for (JsonObject p : filtered(select.apply(c), params)) {
            JsonObject r = new JsonObject();
            r.addProperty("projectId", str(p, "id"));
            r.addProperty("projectName", str(p, "name"));
            r.addProperty("channelName", "中标公告");
            r.addProperty("city", str(p, "city"));
            r.addProperty("pageTime", str(p, "date"));
            r.addProperty("tenderee", name(str(p, "tenderee")));
            r.addProperty("winTenderer", name(str(p, "winner")));
            r.addProperty("winBidPrice", str(p, "price"));
            List<String> others = new ArrayList<>(bidders(p));
            others.remove(str(p, "winner"));
            r.addProperty("secondTenderer", others.size() > 0 ? name(others.get(0)) : "");
            r.addProperty("thirdTenderer", others.size() > 1 ? name(others.get(1)) : "");
            all.add(r);
        }
        JsonObject data = new JsonObject();
        data.addProperty("company", str(c, "name"));
        data.addProperty("total", String.valueOf(all.size()));
        data.add("list", page(all, params.get("page"), params.get("pageSize")));
        return Reply.ok(data);
    }

    /** beginTime/endTime (yyyy-MM-dd) and areaList narrow the projects; newest first. */
    private List<JsonObject> filtered(List<JsonObject> list, Params params) {
        JsonArray areas = params.get("areaList").isEmpty() ? new JsonArray()
                : new JsonParser().parse(params.get("areaList")).getAsJsonArray();
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : newestFirst(list)) {
            if (inDates(str(p, "date"), params.get("beginTime"), params.get("endTime"))
                    && inAreas(str(p, "province") + str(p, "city"), areas)) {
                out.add(p);
            }
        }
        return out;
    }

    private List<JsonObject> tendered(JsonObject c) {
        return select(p -> str(p, "tenderee").equals(str(c, "id")));
    }

    private List<JsonObject> agency(JsonObject c) {
        return select(p -> str(p, "agency").equals(str(c, "id")));
    }

    private List<JsonObject> won(JsonObject c) {
        return select(p -> str(p, "winner").equals(str(c, "id")));
    }

    private List<JsonObject> bid(JsonObject c) {
        return select(p -> bidders(p).contains(str(c, "id")));
    }

    private List<JsonObject> select(Predicate<JsonObject> test) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : projects) {
            if (test.test(p)) {
                out.add(p);
            }
        }
        return out;
    }

    /**
     * relationTenderees: tenderees of the projects it bid in; competitors: the other bidders of
     * those projects; relationWinTenderers: winners of the projects it published; tenderers:
     * bidders of the projects it published. Each with num = shared projects, most first.
     */
    private JsonArray relation(JsonObject c, String kind) {
        String id = str(c, "id");
        Map<String, Integer> counts = new LinkedHashMap<>();
        for (JsonObject p : projects) {
            List<String> related = new ArrayList<>();
            if (kind.equals("relationTenderees") && bidders(p).contains(id)) {
                related.add(str(p, "tenderee"));
            } else if (kind.equals("competitors") && bidders(p).contains(id)) {
                related.addAll(bidders(p));
            } else if (kind.equals("relationWinTenderers") && str(p, "tenderee").equals(id)) {
                related.add(str(p, "winner"));
            } else if (kind.equals("tenderers") && str(p, "tenderee").equals(id)) {
                related.addAll(bidders(p));
            }
            for (String other : related) {
                if (!other.isEmpty() && !other.equals(id)) {
                    counts.merge(other, 1, Integer::sum);
                }
            }
        }
        List<Map.Entry<String, Integer>> sorted = new ArrayList<>(counts.entrySet());
        sorted.sort((a, b) -> b.getValue() - a.getValue());
        JsonArray out = new JsonArray();
        for (Map.Entry<String, Integer> e : sorted) {
            JsonObject other = companies.get(e.getKey());
            JsonObject r = new JsonObject();
            r.addProperty("orgId", e.getKey());
            r.addProperty("orgName", name(e.getKey()));
            r.addProperty("regLocation", other == null ? "" : str(other, "regLocation"));
            r.addProperty("num", String.valueOf(e.getValue()));
            out.add(r);
        }
        return out;
    }

    private static List<JsonObject> newestFirst(List<JsonObject> list) {
        List<JsonObject> out = new ArrayList<>(list);
        out.sort((a, b) -> str(b, "date").compareTo(str(a, "date")));
        return out;
    }

    private static List<String> bidders(JsonObject p) {
        List<String> out = new ArrayList<>();
        for (JsonElement e : p.getAsJsonArray("bidders")) {
            out.add(e.getAsString());
        }
        return out;
    }

    private JsonObject basic(JsonObject c, String idKey, String nameKey) {
        JsonObject r = new JsonObject();
        r.addProperty(idKey, str(c, "id"));
        r.addProperty(nameKey, str(c, "name"));
        r.addProperty("regStatus", str(c, "regStatus"));
        r.addProperty("legalPerson", str(c, "legalPerson"));
        r.addProperty("regCapital", str(c, "regCapital"));
        r.addProperty("regLocation", str(c, "regLocation"));
        return r;
    }

    private String name(String id) {
        JsonObject c = companies.get(id);
        return c == null ? "" : str(c, "name");
    }

    private JsonObject companyByName(String name) {
        for (JsonObject c : companies.values()) {
            if (str(c, "name").equals(name)) {
                return c;
            }
        }
        return null;
    }

    private static JsonObject byName(JsonArray records, String name) {
        for (JsonElement e : records) {
            if (!name.isEmpty() && name.equals(str(e.getAsJsonObject(), "name"))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static int size(JsonObject record, String kind) {
        return record != null && record.has(kind) ? record.getAsJsonArray(kind).size() : 0;
    }

    private static List<String> list(Map<String, List<String>> lists, String userId) {
        return lists.computeIfAbsent(userId, k -> new ArrayList<>());
    }

    private static JsonObject status(String status) {
        JsonObject r = new JsonObject();
        r.addProperty("status", status);
        return r;
    }

    /** The number before "万" of a registered capital such as "50000万人民币". */
    private static double capital(JsonObject c) {
        String text = str(c, "regCapital").replaceAll("[^0-9.].*$", "");
        return text.isEmpty() ? 0 : Double.parseDouble(text);
    }

    private static boolean inRange(double value, String min, String max) {
        return (min.isEmpty() || value >= Double.parseDouble(min)) && (max.isEmpty() || value <= Double.parseDouble(max));
    }

    private static boolean inDates(String date, String from, String to) {
        return (from.isEmpty() || date.compareTo(from) >= 0) && (to.isEmpty() || date.compareTo(to) <= 0);
    }

    /** areaList [{"area": province, "city": "a,b" or ""}]: the place must name one of them. */
    private static boolean inAreas(String place, JsonArray areas) {
        if (areas.size() == 0) {
            return true;
        }
        for (JsonElement e : areas) {
            String area = str(e.getAsJsonObject(), "area");
            String cities = str(e.getAsJsonObject(), "city");
            if (area.equals("全国")) {
                return true;
            }
            if (!place.contains(area.replace("省", "").replace("市", ""))) {
                continue;
            }
            if (cities.isEmpty()) {
                return true;
            }
            for (String city : cities.split(",")) {
                if (place.contains(city.replace("市", ""))) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Items (page - 1) * size up to page * size; page 0 or absent is the first, size 10 by default. */
    private static JsonArray page(JsonArray all, String page, String size) {
        int p = page.isEmpty() ? 1 : Math.max(1, Integer.parseInt(page));
        int s = size.isEmpty() ? 10 : Integer.parseInt(size);
        JsonArray out = new JsonArray();
        for (int i = (p - 1) * s; i < Math.min(all.size(), p * s); i++) {
            out.add(all.get(i));
        }
        return out;
    }

    private static String str(JsonObject o, String key) {
        return o != null && o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    private static JsonElement readElement(String file) {
        return SeedData.read(file);
    }

    private static JsonObject read(String file) {
        return readElement(file).getAsJsonObject();
    }
}
