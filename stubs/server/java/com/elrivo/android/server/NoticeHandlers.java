package com.elrivo.android.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stands in for the API server's notice paths (notice lists, details, search, proposed projects,
 * projects by qualification, award records, adverts, hot words), answered from the classpath
 * resource server-data/notices.json, filtered and paged by the request.
 */
class NoticeHandlers {
    /** Company contacts a user below the member level may see. */
    static final int FREE_CONTACT_VIEWS = 2;

    private final JsonObject seed;
    private final UserStore users;
    /** userid -> collected notice id -> title (attachments under "attachment:" + id). */
    final Map<String, Map<String, String>> collections = new ConcurrentHashMap<>();
    /** userid -> viewed notice ids, most recent last. */
    final Map<String, List<String>> viewRecords = new ConcurrentHashMap<>();
    /** userid -> companies whose contact the user has seen. */
    private final Map<String, List<String>> contactViews = new ConcurrentHashMap<>();
    /** Corrections sent: "id: content". */
    final List<String> corrections = new java.util.concurrent.CopyOnWriteArrayList<>();
    /** The users' monitors, whose remind ways and quota the notice detail answers. */
    MonitorHandlers monitorHandlers;

    NoticeHandlers(UserStore users) {
        this.users = users;
        seed = SeedData.read("notices.json").getAsJsonObject();
    }

    /**
     * project/fictitious_list (keyword, range "10" title only / "20" title and summary, mode "10"
     * exact / "20" every keyword character in order, type, stage, area "a,b", stime, etime, page,
     * pageSize): {"list", "total"}.
     */
    Reply fictitiousList(Params params) {
        JsonArray matched = new JsonArray();
        for (JsonElement element : seed.getAsJsonArray("fictitious")) {
            JsonObject p = element.getAsJsonObject();
            String text = str(p, "name") + ("10".equals(params.get("range")) ? "" : str(p, "summary"));
            if (matches(text, params.get("keyword"), "20".equals(params.get("mode")))
                    && equalsOrEmpty(params.get("type"), str(p, "type"))
                    && equalsOrEmpty(params.get("stage"), str(p, "stage"))
                    && inAreas(params.get("area"), str(p, "area"))
                    && inDates(str(p, "time"), params.get("stime"), params.get("etime"))) {
                matched.add(row(p, "id", "name", "type", "area", "stage", "time"));
            }
        }
        return Reply.ok(pageOf(matched, params));
    }

    /** project/fictitious_detail (id): the whole seeded project. */
    Reply fictitiousDetail(Params params) {
        JsonObject p = byId(seed.getAsJsonArray("fictitious"), params.get("id"));
        return p == null ? Reply.fail("20001", "项目不存在") : Reply.ok(p);
    }

    /** notice/channels: the channels. */
    Reply channels(Params params) {
        return Reply.ok(seed.getAsJsonArray("channels"));
    }

    /**
     * notice/list (keyword, channel, area, stime, etime, scope "doctitle" = title only, areaList,
     * page, pageSize, userid): the page of matching notices, newest first, as list rows.
     */
    Reply list(Params params) {
        String channel = params.get("channel");
        return Reply.ok(slice(notices(params, channel.isEmpty() ? new String[0] : new String[]{channel}),
                params.get("page"), params.get("pageSize")));
    }

    /** notice/search: as notice/list, with channelIds "a,b"; titleKey is the title with the keyword marked. */
    Reply search(Params params) {
        String ids = params.get("channelIds");
        JsonArray rows = slice(notices(params, ids.isEmpty() ? new String[0] : ids.split(",")),
                params.get("page"), params.get("pageSize"));
        for (JsonElement row : rows) {
            String title = str(row.getAsJsonObject(), "title");
            row.getAsJsonObject().addProperty("titleKey", params.get("keyword").isEmpty() ? title
                    : title.replace(params.get("keyword"), "<font color='#FF6420'>" + params.get("keyword") + "</font>"));
        }
        return Reply.ok(rows);
    }

    /** index/notices (keyword, channelName = channel id, area, beginTime, endTime, page, pageSize): {"list"}. */
    Reply indexNotices(Params params) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("list", slice(filter(params.get("keyword"), false, new String[]{params.get("channelName")},
                params.get("area"), params.get("areaList"), params.get("beginTime"), params.get("endTime"),
                params.get("userid")), params.get("page"), params.get("pageSize")));
        return Reply.ok(data);
    }

    private JsonArray notices(Params params, String[] channels) {
        return filter(params.get("keyword"), "doctitle".equals(params.get("scope")), channels, params.get("area"),
                params.get("areaList"), params.get("stime"), params.get("etime"), params.get("userid"));
    }

    private JsonArray filter(String keyword, boolean titleOnly, String[] channels, String area, String areaList,
                             String start, String end, String userId) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement element : seed.getAsJsonArray("notices")) {
            JsonObject n = element.getAsJsonObject();
            String text = str(n, "title") + (titleOnly ? "" : str(n, "content"));
            if (matches(text, keyword, false) && inChannels(channels, str(n, "channel"))
                    && (inAreas(area, str(n, "province") + str(n, "area")) || inAreaList(areaList, n))
                    && inDates(str(n, "publishTime"), start, end)) {
                found.add(n);
            }
        }
        found.sort(Comparator.comparing((JsonObject n) -> str(n, "publishTime")).reversed());
        JsonArray rows = new JsonArray();
        for (JsonObject n : found) {
            JsonObject row = row(n, "id", "title", "publishTime", "channelName", "company", "area");
            row.addProperty("isCollect", String.valueOf(collected(userId).containsKey(str(n, "id"))));
            rows.add(row);
        }
        return rows;
    }

    private static boolean inChannels(String[] channels, String channel) {
        for (String c : channels) {
            if (!c.isEmpty() && !c.equals(channel)) {
                continue;
            }
            return true;
        }
        return channels.length == 0;
    }

    /** areaList [{"area": province, "city": "a,b"}]: used only when area is empty. */
    private static boolean inAreaList(String areaList, JsonObject n) {
        if (areaList.isEmpty() || !areaList.startsWith("[")) {
            return false;
        }
        for (JsonElement element : new JsonParser().parse(areaList).getAsJsonArray()) {
            JsonObject a = element.getAsJsonObject();
            String city = str(a, "city");
            if (str(n, "province").equals(str(a, "area")) && (city.isEmpty() || inAreas(city, str(n, "area")))) {
                return true;
            }
        }
        return false;
    }

    /**
     * notice/detail, notice/detail_alternate, notice/monitor_detail (id or uuid, userid): the notice,
     * with isCollect / isDown "01" when the user collected it / its attachment, else "00", and
     * canSee "true" for members (level above 10), and the user's remind ways (monitorType) with
     * purview "true" on the companies when the user may monitor.
     */
    Reply detail(Params params) {
        String id = params.get("id").isEmpty() ? params.get("uuid") : params.get("id");
        JsonObject n = notice(id);
        if (n == null) {
            return Reply.fail("20001", "公告不存在或已删除");
        }
        JsonObject detail = n.deepCopy();
        UserStore.User user = users.user(params.get("userid"));
        detail.addProperty("isCollect", collected(params.get("userid")).containsKey(str(n, "id")) ? "01" : "00");
        detail.addProperty("isDown", collected(params.get("userid")).containsKey("attachment:" + str(n, "id")) ? "01" : "00");
        detail.addProperty("canSee", String.valueOf(user != null && toInt(user.getLevelId(), 10) > 10));
        detail.addProperty("shareUrl", "notice/share?id=" + id);
        // the notice's companies: cards with their project counts (opened by members), and the
        // same companies as the monitor entries that the detail offers to watch
        JsonArray cards = new JsonArray();
        JsonArray monitors = new JsonArray();
        String[][] roles = {{"tenderee", "20"}, {"agency", "30"}, {"winsupplier", "40"}};
        for (String[] role : roles) {
            String name = str(n, role[0]);
            if (name.isEmpty()) {
                continue;
            }
            int count = 0;
            for (JsonElement element : seed.getAsJsonArray("notices")) {
                count += name.equals(str(element.getAsJsonObject(), role[0])) ? 1 : 0;
            }
            JsonObject card = new JsonObject();
            card.addProperty("name", name);
            card.addProperty("type", role[1]);
            card.addProperty("number", String.valueOf(count));
            card.addProperty("isAuthority", detail.get("canSee").getAsString());
            cards.add(card);
            JsonObject monitor = new JsonObject();
            monitor.addProperty("companyName", name);
            monitor.addProperty("type", role[1]);
            monitor.addProperty("isSelect", String.valueOf(user != null && monitorHandlers.watches(user.userid, role[1], name)));
            monitor.addProperty("purview", String.valueOf(user != null && MonitorHandlers.maxMonitor(user) > 0));
            monitors.add(monitor);
        }
        detail.add("projectNb", cards);
        detail.addProperty("company", monitors.toString());
        if (user != null) {
            detail.add("monitorType", monitorHandlers.remindWays(user));
        }
        return Reply.ok(detail);
    }

    /** The notice with this id, or (monitor details) the latest of the project with this id. */
    private JsonObject notice(String id) {
        JsonObject found = byId(seed.getAsJsonArray("notices"), id);
        for (JsonElement element : seed.getAsJsonArray("notices")) {
            if (found == null && id.equals(str(element.getAsJsonObject(), "projectId"))) {
                found = element.getAsJsonObject();
            }
        }
        return found;
    }

    /**
     * notice/relative_company (tenderee, agency, winsuppliers, userid): the seeded companies among
     * them; isShow "0" (no tip), and per side (zhaobiaoShow the tenderee, zhongbiaoShow the
     * winners) "1" when it has no name, "0" (the relation chart) for members (level above 10),
     * else "2" (the permission tip, with isZhaoUps / isZhongUps "0").
     */
    Reply relativeCompany(Params params) {
        JsonArray list = new JsonArray();
        addCompanies(list, params.get("tenderee"), "招标人");
        addCompanies(list, params.get("agency"), "代理机构");
        addCompanies(list, params.get("winsuppliers"), "中标人");
        UserStore.User user = users.user(params.get("userid"));
        String shown = user != null && toInt(user.getLevelId(), 10) > 10 ? "0" : "2";
        JsonObject data = new JsonObject();
        data.addProperty("isShow", "0");
        data.addProperty("zhaobiaoShow", params.get("tenderee").isEmpty() ? "1" : shown);
        data.addProperty("zhongbiaoShow", params.get("winsuppliers").isEmpty() ? "1" : shown);
        data.addProperty("isZhaoUps", "0");
        data.addProperty("isZhongUps", "0");
        data.add("list", list);
        return Reply.ok(data);
    }

    private void addCompanies(JsonArray list, String names, String role) {
        for (String name : names.split(",")) {
            JsonObject company = company(name.trim());
            if (company != null) {
                JsonObject row = row(company, "orgId", "name", "legalPerson", "regCapital", "regStatus", "foundDate", "companyAddr");
                row.addProperty("channelName", role);
                int count = 0;
                for (JsonElement element : seed.getAsJsonArray("notices")) {
                    JsonObject n = element.getAsJsonObject();
                    count += name.trim().equals(str(n, "tenderee")) || name.trim().equals(str(n, "winsupplier")) ? 1 : 0;
                }
                row.addProperty("biaoCount", String.valueOf(count));
                list.add(row);
            }
        }
    }

    private JsonObject company(String nameOrId) {
        for (JsonElement element : seed.getAsJsonArray("companies")) {
            JsonObject c = element.getAsJsonObject();
            if (!nameOrId.isEmpty() && (nameOrId.equals(str(c, "name")) || nameOrId.equals(str(c, "orgId")))) {
                return c;
            }
        }
        return null;
    }

    /** notice/project_state (projectId): the project's notices, oldest first. */
    Reply projectState(Params params) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement element : seed.getAsJsonArray("notices")) {
            JsonObject n = element.getAsJsonObject();
            if (params.get("projectId").equals(str(n, "projectId"))) {
                found.add(n);
            }
        }
        found.sort(Comparator.comparing((JsonObject n) -> str(n, "publishTime")));
        JsonArray list = new JsonArray();
        for (JsonObject n : found) {
            JsonObject state = row(n, "id", "title", "publishTime");
            state.addProperty("stage", str(n, "channelName"));
            list.add(state);
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        return Reply.ok(data);
    }

    /**
     * notice/company_contact (company name or id, userid): the contact, counted against the user's
     * quota; members (level above 10) see every contact, others FREE_CONTACT_VIEWS companies, after
     * which "isover" is "false" and "phone" holds the notice.
     */
    Reply companyContact(Params params) {
        UserStore.User user = users.user(params.get("userid"));
        if (user == null) {
            return Reply.fail("20002", "请先登录");
        }
        JsonObject company = company(params.get("company"));
        if (company == null) {
            return Reply.fail("20001", "未查询到该企业");
        }
        List<String> seen = contactViews.computeIfAbsent(params.get("userid"), k -> new java.util.concurrent.CopyOnWriteArrayList<>());
        boolean member = toInt(user.getLevelId(), 10) > 10;
        boolean allowed = member || seen.contains(str(company, "name")) || seen.size() < FREE_CONTACT_VIEWS;
        if (allowed && !seen.contains(str(company, "name"))) {
            seen.add(str(company, "name"));
        }
        JsonObject data = new JsonObject();
        data.addProperty("cansee", "true");
        data.addProperty("isover", String.valueOf(allowed));
        data.addProperty("person", allowed ? str(company, "person") : "");
        data.addProperty("phone", allowed ? str(company, "phone") : "今日查看次数已用完，开通会员可查看更多联系方式");
        return Reply.ok(data);
    }

    /** notice/correction (id, content, userid): stores the correction. */
    Reply correction(Params params) {
        if (byId(seed.getAsJsonArray("notices"), params.get("id")) == null) {
            return Reply.fail("20001", "公告不存在或已删除");
        }
        if (params.get("content").trim().isEmpty()) {
            return Reply.fail("20003", "请输入纠错内容");
        }
        corrections.add(params.get("id") + ": " + params.get("content").trim());
        return Reply.ok(null);
    }

    /**
     * notice/win_projects (keyword, area, areaList, stime, etime, page, pageSize, userid): award
     * records of channel 101 as {"cansee": "true" for members (level above 10), "list": the page
     * as JSON text, empty for others}.
     */
    Reply winProjects(Params params) {
        UserStore.User user = users.user(params.get("userid"));
        boolean member = user != null && toInt(user.getLevelId(), 10) > 10;
        JsonArray rows = new JsonArray();
        for (JsonElement element : filter(params.get("keyword"), false, new String[]{"101"}, params.get("area"),
                params.get("areaList"), params.get("stime"), params.get("etime"), params.get("userid"))) {
            JsonObject n = byId(seed.getAsJsonArray("notices"), str(element.getAsJsonObject(), "id"));
            JsonObject row = new JsonObject();
            row.addProperty("docid", str(n, "id"));
            row.addProperty("doctitle", str(n, "title"));
            row.addProperty("publishtime", str(n, "publishTime"));
            row.addProperty("province", str(n, "province"));
            row.addProperty("area", str(n, "area"));
            row.addProperty("winTender", str(n, "winsupplier"));
            row.addProperty("winprice", str(n, "winprice"));
            rows.add(row);
        }
        JsonObject data = new JsonObject();
        data.addProperty("cansee", String.valueOf(member));
        data.addProperty("list", member ? slice(rows, params.get("page"), params.get("pageSize")).toString() : "[]");
        return Reply.ok(data);
    }

    /** collect/add and collect/add_attachment (id, title, userid). */
    Reply collect(Params params) {
        return store(params, params.get("url").isEmpty() ? noticeId(params) : "attachment:" + noticeId(params), true);
    }

    /** collect/cancel (id, userid). */
    Reply cancelCollect(Params params) {
        return store(params, params.get("id").contains(",") ? params.get("id") : noticeId(params), false);
    }

    /**
     * The notice a request names: its id, or (as the detail screen sends after loading) the
     * project id, meaning the project's notice with the given title, else its first notice.
     */
    private String noticeId(Params params) {
        for (JsonElement element : seed.getAsJsonArray("notices")) {
            JsonObject n = element.getAsJsonObject();
            if (params.get("id").equals(str(n, "projectId"))
                    && (params.get("title").isEmpty() || params.get("title").equals(str(n, "title")))) {
                return str(n, "id");
            }
        }
        return params.get("id");
    }

    /** collect/cancel_attachment (id, userid). */
    Reply cancelAttachment(Params params) {
        return store(params, "attachment:" + params.get("id"), false);
    }

    private Reply store(Params params, String key, boolean add) {
        if (users.user(params.get("userid")) == null) {
            return Reply.fail("20002", "请先登录");
        }
        if (add) {
            collected(params.get("userid")).put(key, params.get("title"));
            return Reply.ok(null);
        }
        // several ids, comma-separated, may be removed at once (the collection lists' delete)
        String prefix = key.startsWith("attachment:") ? "attachment:" : "";
        boolean removed = false;
        for (String id : key.substring(prefix.length()).split(",")) {
            removed |= collected(params.get("userid")).remove(prefix + id) != null;
        }
        return removed ? Reply.ok(null) : Reply.fail("20004", "未收藏该公告");
    }

    Map<String, String> collected(String userId) {
        return collections.computeIfAbsent(userId, k -> new ConcurrentHashMap<>());
    }

    /** history/add (id, title, userid): records the view. */
    Reply addViewRecord(Params params) {
        if (users.user(params.get("userid")) == null) {
            return Reply.fail("20002", "请先登录");
        }
        List<String> records = viewRecords.computeIfAbsent(params.get("userid"), k -> new java.util.concurrent.CopyOnWriteArrayList<>());
        records.remove(noticeId(params));
        records.add(noticeId(params));
        return Reply.ok(null);
    }

    /**
     * competitor/list (company, userid): {"isAuthority" "true" for VIP members (level 20 and up),
     * "exist", "direct", "potential"} of the company (see competitorsOf); the lists only for VIP
     * members.
     */
    Reply competitors(Params params) {
        Map<String, JsonArray> found = competitorsOf(params.get("company"));
        boolean vip = isVip(params.get("userid"));
        JsonObject data = new JsonObject();
        data.addProperty("isAuthority", String.valueOf(vip));
        data.addProperty("exist", String.valueOf(found.get("direct").size() + found.get("potential").size() > 0));
        data.add("direct", vip ? found.get("direct") : new JsonArray());
        data.add("potential", vip ? found.get("potential") : new JsonArray());
        return Reply.ok(data);
    }

    /** competitor/potential and competitor/history_win (company, page, pageSize, userid): {"list", "total"} for VIP members. */
    StubServer.Handler competitorList(final String kind) {
        return params -> {
            if (!isVip(params.get("userid"))) {
                return Reply.fail("20005", "您还不是VIP会员");
            }
            return Reply.ok(pageOf(competitorsOf(params.get("company")).get(kind), params));
        };
    }

    private boolean isVip(String userId) {
        UserStore.User user = users.user(userId);
        return user != null && toInt(user.getLevelId(), 10) >= 20;
    }

    /**
     * The company's projects are the notices naming it (tenderee, agency or winner). historyWin:
     * the winners of its projects and how many of them each won; direct: the same without the
     * company itself; potential: the other companies that won notices of its projects' industries
     * and how many. Each as [{"name", "number"}], most first.
     */
    private Map<String, JsonArray> competitorsOf(String company) {
        Map<String, Integer> winners = new LinkedHashMap<>();
        Map<String, Integer> potential = new LinkedHashMap<>();
        List<String> industries = new ArrayList<>();
        for (JsonElement element : seed.getAsJsonArray("notices")) {
            JsonObject n = element.getAsJsonObject();
            if (!company.isEmpty() && java.util.Arrays.asList(str(n, "tenderee"), str(n, "agency"), str(n, "winsupplier")).contains(company)) {
                industries.add(str(n, "industry"));
                if (!str(n, "winsupplier").isEmpty()) {
                    winners.merge(str(n, "winsupplier"), 1, Integer::sum);
                }
            }
        }
        for (JsonElement element : seed.getAsJsonArray("notices")) {
            JsonObject n = element.getAsJsonObject();
            String winner = str(n, "winsupplier");
            if (industries.contains(str(n, "industry")) && !winner.isEmpty() && !winner.equals(company)) {
                potential.merge(winner, 1, Integer::sum);
            }
        }
        Map<String, Integer> direct = new LinkedHashMap<>(winners);
        direct.remove(company);
        Map<String, JsonArray> lists = new LinkedHashMap<>();
        lists.put("historyWin", counted(winners));
        lists.put("direct", counted(direct));
        lists.put("potential", counted(potential));
        return lists;
    }

    private static JsonArray counted(Map<String, Integer> counts) {
        List<Map.Entry<String, Integer>> entries = new ArrayList<>(counts.entrySet());
        entries.sort((a, b) -> b.getValue() - a.getValue());
        JsonArray list = new JsonArray();
        for (Map.Entry<String, Integer> entry : entries) {
            JsonObject row = new JsonObject();
            row.addProperty("name", entry.getKey());
            row.addProperty("number", String.valueOf(entry.getValue()));
            list.add(row);
        }
        return list;
    }

    /** index/adverts (adType): {"list": adverts of the type}. */
    Reply adverts(Params params) {
        JsonArray list = new JsonArray();
        for (JsonElement element : seed.getAsJsonArray("adverts")) {
            if (params.get("adType").equals(str(element.getAsJsonObject(), "type"))) {
                list.add(element);
            }
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("list", list);
        return Reply.ok(data);
    }

    /**
     * index/advertisements (adType): adverts of the type as {id, photoUrl, contentUrl}, the picture
     * at its address on the stand-in (base, ending in "/").
     */
    Reply advertisements(Params params, String base) {
        JsonArray list = new JsonArray();
        for (JsonElement element : seed.getAsJsonArray("adverts")) {
            JsonObject advert = element.getAsJsonObject();
            if (params.get("adType").equals(str(advert, "type"))) {
                JsonObject row = new JsonObject();
                row.addProperty("id", str(advert, "id"));
                row.addProperty("photoUrl", base + str(advert, "picUrl"));
                row.addProperty("contentUrl", str(advert, "url"));
                list.add(row);
            }
        }
        return Reply.ok(list);
    }

    /** index/festival: the promotion, "open" "true" while today is within its dates. */
    Reply festival(Params params) {
        JsonObject festival = seed.getAsJsonObject("festival").deepCopy();
        String today = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date());
        festival.addProperty("open", inDates(today, str(festival, "startDate"), str(festival, "endDate")) ? "true" : "false");
        return Reply.ok(festival);
    }

    /** search/hot_words: {"list"}. */
    Reply hotWords(Params params) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("list", seed.getAsJsonArray("hotWords"));
        return Reply.ok(data);
    }

    /**
     * notice/quality_projects (qcode, privates = area, areaList, stime, etime, page, pageSize,
     * userid): notices asking for the qualification, {"list", "total"}.
     */
    Reply qualityProjects(Params params) {
        JsonArray rows = new JsonArray();
        for (JsonElement element : filter("", false, new String[0], params.get("privates"), params.get("areaList"),
                params.get("stime"), params.get("etime"), params.get("userid"))) {
            JsonObject n = byId(seed.getAsJsonArray("notices"), str(element.getAsJsonObject(), "id"));
            String qcode = params.get("qcode");
            if (qcode.isEmpty() || n.getAsJsonArray("qcodes").toString().contains("\"" + qcode + "\"")) {
                JsonObject row = new JsonObject();
                row.addProperty("docid", str(n, "id"));
                row.addProperty("title", str(n, "title"));
                row.addProperty("city", str(n, "area"));
                row.addProperty("pageTime", str(n, "publishTime"));
                row.addProperty("qname", n.getAsJsonArray("qnames").get(0).getAsString());
                row.addProperty("isCollect", str(element.getAsJsonObject(), "isCollect"));
                rows.add(row);
            }
        }
        return Reply.ok(pageOf(rows, params));
    }

    /** company/lib_list (keyword, page, pageSize): the seeded companies whose name holds the keyword. */
    Reply companyLib(Params params) {
        JsonArray rows = new JsonArray();
        for (JsonElement element : seed.getAsJsonArray("companies")) {
            JsonObject c = element.getAsJsonObject();
            if (matches(str(c, "name"), params.get("keyword"), false)) {
                rows.add(row(c, "orgId", "name", "legalPerson", "regCapital", "regStatus", "foundDate", "companyAddr"));
            }
        }
        return Reply.ok(pageOf(rows, params));
    }

    /**
     * chart/relations (company or orgName): each counterpart company and the number of notices it
     * shares with the company, {"list": [{"name", "number"}]}.
     */
    Reply relations(Params params) {
        String company = params.get("company").isEmpty() ? params.get("orgName") : params.get("company");
        Map<String, Integer> counts = new LinkedHashMap<>();
        for (JsonElement element : seed.getAsJsonArray("notices")) {
            JsonObject n = element.getAsJsonObject();
            String[] names = {str(n, "tenderee"), str(n, "agency"), str(n, "winsupplier")};
            if (java.util.Arrays.asList(names).contains(company)) {
                for (String name : names) {
                    if (!name.isEmpty() && !name.equals(company)) {
                        counts.merge(name, 1, Integer::sum);
                    }
                }
            }
        }
        JsonArray list = new JsonArray();
        for (Map.Entry<String, Integer> entry : counts.entrySet()) {
            JsonObject row = new JsonObject();
            row.addProperty("name", entry.getKey());
            row.addProperty("number", String.valueOf(entry.getValue()));
            list.add(row);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("list", list);
        return Reply.ok(data);
    }

    static JsonObject byId(JsonArray array, String id) {
        for (JsonElement element : array) {
            if (id.equals(str(element.getAsJsonObject(), "id"))) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    /** keyword empty, contained in text, or (fuzzy) its characters appear in text in order. */
    static boolean matches(String text, String keyword, boolean fuzzy) {
        if (keyword.isEmpty() || text.contains(keyword)) {
            return true;
        }
        if (!fuzzy) {
            return false;
        }
        int from = 0;
        for (char c : keyword.toCharArray()) {
            from = text.indexOf(c, from) + 1;
            if (from == 0) {
                return false;
            }
        }
        return true;
    }

    static boolean equalsOrEmpty(String wanted, String value) {
        return wanted.isEmpty() || wanted.equals(value);
    }

    /** areas is a comma list ("" or "全部"/"全国" = any); a value matches when one item contains it or is in it. */
    static boolean inAreas(String areas, String value) {
        if (areas.isEmpty()) {
            return true;
        }
        for (String area : areas.split(",")) {
            if (area.isEmpty() || "全部".equals(area) || "全国".equals(area) || value.contains(area) || area.contains(value)) {
                return true;
            }
        }
        return false;
    }

    /** yyyy-MM-dd dates compared as text; an empty bound is open. */
    static boolean inDates(String date, String start, String end) {
        String day = date.length() >= 10 ? date.substring(0, 10) : date;
        return (start.isEmpty() || day.compareTo(start) >= 0) && (end.isEmpty() || day.compareTo(end) <= 0);
    }

    static String str(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    static JsonObject row(JsonObject source, String... keys) {
        JsonObject row = new JsonObject();
        for (String key : keys) {
            if (source.has(key)) {
                row.add(key, source.get(key));
            }
        }
        return row;
    }

    /** {"list": items (page - 1) * pageSize up to page * pageSize, "total": all}. */
    static Map<String, Object> pageOf(JsonArray all, Params params) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("list", slice(all, params.get("page"), params.get("pageSize")));
        data.put("total", String.valueOf(all.size()));
        return data;
    }

    static JsonArray slice(JsonArray all, String pageText, String sizeText) {
        int page = Math.max(1, toInt(pageText, 1));
        int size = Math.max(1, toInt(sizeText, 10));
        JsonArray result = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) {
            result.add(all.get(i));
        }
        return result;
    }

    static int toInt(String text, int fallback) {
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}
