package com.elrivo.android.server;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stands in for the API server's subscription and monitor paths (monitor/list, remind_way, save,
 * delete, save_remind_way, notices): each user's subscriptions (type "10") and company monitors
 * (types "20", "30", "40") with their reminder settings, seeded from server-data/monitor.json and
 * kept in memory. How many a user may keep depends on the membership level (none for level "10").
 * Matching notices are the seed notices of server-data/notices.json filtered by the subscription's keywords, areas, notice types and the date range.
 */
class MonitorHandlers {
    static final String NO_PERMISSION = "30000";

    /** One place of a subscription: a province, and optionally some of its cities ("a,b"). */
    static class Area {
        String area;
        String city;
    }

    /** One web site added to a subscription; status "0" 审核中, "1" passed, "2" not passed. */
    static class Site {
        String id;
        String name;
        String url;
        String status;
    }

    /** One subscription or monitor, as the app's Monitor.ListBean reads it (plus area/normal). */
    static class Monitor {
        String id;
        String type;
        String title;
        String keyword;
        String channelName;
        String scope;
        String available;
        String qcode;
        String infoType;
        String status;
        String time;
        List<Area> areaList = new ArrayList<>();
        List<Site> webList = new ArrayList<>();
    }

    /** The reminder settings of one user for one type, as RemindWay.Mode reads them. */
    static class Mode {
        String id = "";
        String phone = "";
        String email = "";
        String remindWay = "";
        String sendCycle = "10";
        String type;
        String status = "10";
    }

    private static class Seed {
        Map<String, List<Monitor>> monitors;
    }

    private final UserStore users;
    /** Keeps the users' notice collections. */
    private final NoticeHandlers noticeHandlers;
    private final Map<String, List<Monitor>> monitors = new ConcurrentHashMap<>();
    private final Map<String, Mode> modes = new ConcurrentHashMap<>();
    private final List<JsonObject> notices = new ArrayList<>();
    private int sequence = 100;

    MonitorHandlers(UserStore users, NoticeHandlers noticeHandlers) {
        this.users = users;
        this.noticeHandlers = noticeHandlers;
        Seed seed = new Gson().fromJson(read("server-data/monitor.json"), Seed.class);
        for (Map.Entry<String, List<Monitor>> entry : seed.monitors.entrySet()) {
            monitors.put(entry.getKey(), new java.util.concurrent.CopyOnWriteArrayList<>(entry.getValue()));
        }
        String shared = read("server-data/notices.json");
        JsonObject all = new JsonParser().parse(shared).getAsJsonObject();
        for (JsonElement notice : all.getAsJsonArray("notices")) {
            notices.add(notice.getAsJsonObject());
        }
    }

    /** monitor/list (userid, type, page, pageSize 10): the user's entries of that type: {"list"}. */
    Reply list(Params params) {
        UserStore.User user = users.find(params.get("userid"));
        if (user == null) {
            return Reply.fail("40100", "请先登录");
        }
        int max = maxMonitor(user);
        if (max == 0) {
            return Reply.fail(NO_PERMISSION, "信息定制需要VIP会员");
        }
        List<Map<String, Object>> rows = new ArrayList<>();
        List<Monitor> mine = ofType(user.userid, params.get("type"));
        for (int i = 0; i < mine.size(); i++) {
            rows.add(row(mine.get(i), i < max));
        }
        int size = Math.max(1, toInt(params.get("pageSize"), 10));
        int from = Math.min(rows.size(), (Math.max(1, toInt(params.get("page"), 1)) - 1) * size);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("list", rows.subList(from, Math.min(rows.size(), from + size)));
        return Reply.ok(data);
    }

    /** monitor/remind_way (userid, type): the reminder settings and the quota of that type. */
    Reply remindWay(Params params) {
        UserStore.User user = users.find(params.get("userid"));
        if (user == null) {
            return Reply.fail("40100", "请先登录");
        }
        return Reply.ok(remindWay(user, params.get("type")));
    }

    /**
     * The user's remind ways of the company monitors (types "20", "30", "40") as notice/detail's
     * monitorType reads them: each as monitor/remind_way answers it, the quota also as "maxNb".
     */
    JsonElement remindWays(UserStore.User user) {
        List<Map<String, Object>> ways = new ArrayList<>();
        for (String type : new String[] {"20", "30", "40"}) {
            Map<String, Object> way = remindWay(user, type);
            way.put("maxNb", way.get("maxMonitor"));
            ways.add(way);
        }
        return new Gson().toJsonTree(ways);
    }

    /** The reminder settings and the quota of that type: residue is what is left of maxMonitor. */
    private Map<String, Object> remindWay(UserStore.User user, String type) {
        int max = maxMonitor(user);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("mode", mode(user, type));
        data.put("maxEmail", "2");
        data.put("maxPhone", "2");
        data.put("validity", "2027-12-31");
        data.put("maxMonitor", String.valueOf(max));
        data.put("residue", String.valueOf(Math.max(0, max - ofType(user.userid, type).size())));
        data.put("type", type);
        return data;
    }

    /**
     * monitor/save (userid, monitorId empty for a new one, name (the company of a monitor), keyword
     * (required for a subscription), channelName, scope,
     * available, qcode, type, infoType, areaList JSON [{area, city}], webList JSON [{id, name, url}]):
     * {"msg", "isModify"}. New sites wait for review ("0").
     */
    Reply save(Params params) {
        UserStore.User user = users.find(params.get("userid"));
        if (user == null) {
            return Reply.fail("40100", "请先登录");
        }
        int max = maxMonitor(user);
        if (max == 0) {
            return Reply.fail(NO_PERMISSION, "信息定制需要VIP会员");
        }
        String type = params.get("type").isEmpty() ? "10" : params.get("type");
        if (params.get("name").trim().isEmpty() || ("10".equals(type) && params.get("keyword").trim().isEmpty())) {
            return Reply.fail("40001", "10".equals(type) ? "名称和关键词不能为空" : "名称不能为空");
        }
        List<Monitor> mine = ofType(user.userid, type);
        Monitor monitor = null;
        for (Monitor m : mine) {
            if (m.id.equals(params.get("monitorId"))) {
                monitor = m;
            } else if (m.title.equals(params.get("name"))) {
                return Reply.fail("40002", "定制名称已存在");
            }
        }
        boolean modify = !params.get("monitorId").isEmpty();
        if (modify && monitor == null) {
            return Reply.fail("40004", "定制不存在");
        }
        if (!modify && mine.size() >= max) {
            return Reply.fail(NO_PERMISSION, "添加定制条数已达上限");
        }
        List<Area> areas;
        List<Site> sites;
        try {
            areas = parse(params.get("areaList"), new TypeToken<List<Area>>() { });
            sites = parse(params.get("webList"), new TypeToken<List<Site>>() { });
        } catch (JsonParseException e) {
            return Reply.fail("40003", "参数格式不正确");
        }
        if (monitor == null) {
            monitor = new Monitor();
            synchronized (this) {
                monitor.id = "m" + (++sequence);
            }
            monitor.type = type;
            monitor.time = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
            monitors.computeIfAbsent(user.userid, k -> new java.util.concurrent.CopyOnWriteArrayList<>()).add(monitor);
        }
        monitor.title = params.get("name");
        monitor.keyword = params.get("keyword");
        monitor.channelName = params.get("channelName");
        monitor.scope = params.get("scope");
        monitor.available = "20".equals(params.get("available")) ? "20" : "10";
        monitor.qcode = params.get("qcode");
        monitor.infoType = params.get("infoType");
        monitor.areaList = areas;
        monitor.webList = review(monitor.webList, sites);
        monitor.status = pending(monitor) ? "0" : "";
        Map<String, String> data = new LinkedHashMap<>();
        data.put("msg", modify ? "修改成功" : "添加成功");
        data.put("isModify", String.valueOf(modify));
        return Reply.ok(data);
    }

    /** monitor/delete (userid, monitorId). */
    Reply delete(Params params) {
        List<Monitor> mine = monitors.get(params.get("userid"));
        if (mine != null) {
            for (Monitor m : mine) {
                if (m.id.equals(params.get("monitorId"))) {
                    mine.remove(m);
                    return Reply.ok(null);
                }
            }
        }
        return Reply.fail("40004", "定制不存在");
    }

    /**
     * monitor/save_remind_way (userid, type, id, phone "a,b", email "a,b", remindWay "10" SMS /
     * "20" e-mail / "30" both, sendCycle, status): SMS needs a phone, e-mail an address, at most two.
     */
    Reply saveRemindWay(Params params) {
        UserStore.User user = users.find(params.get("userid"));
        if (user == null) {
            return Reply.fail("40100", "请先登录");
        }
        String way = params.get("remindWay");
        List<String> phones = split(params.get("phone"));
        List<String> emails = split(params.get("email"));
        if (("10".equals(way) || "30".equals(way)) && phones.isEmpty()) {
            return Reply.fail("40001", "手机号码不能为空");
        }
        if (("20".equals(way) || "30".equals(way)) && emails.isEmpty()) {
            return Reply.fail("40001", "邮箱不能为空");
        }
        if (phones.size() > 2 || emails.size() > 2) {
            return Reply.fail("40001", "最多设置两个手机号码和两个邮箱");
        }
        Mode mode = mode(user, params.get("type"));
        if (mode.id.isEmpty()) {
            synchronized (this) {
                mode.id = "r" + (++sequence);
            }
        }
        mode.phone = params.get("phone");
        mode.email = params.get("email");
        mode.remindWay = way;
        mode.sendCycle = params.get("sendCycle").isEmpty() ? "10" : params.get("sendCycle");
        mode.status = params.get("status").isEmpty() ? "10" : params.get("status");
        return Reply.ok(null);
    }

    /**
     * monitor/notices (userid, monitorId, beginTime, endTime, page, pageSize): {"adopt" "0" while
     * a site is being reviewed else "1", "available"/"unavailable" site names, "list" (isCollect
     * "true" for the notices the user collected)}.
     */
    Reply notices(Params params) {
        Monitor monitor = null;
        List<Monitor> mine = monitors.get(params.get("userid"));
        for (Monitor m : mine == null ? new ArrayList<Monitor>() : mine) {
            if (m.id.equals(params.get("monitorId"))) {
                monitor = m;
            }
        }
        if (monitor == null) {
            return Reply.fail("40004", "定制不存在");
        }
        List<Map<String, String>> rows = new ArrayList<>();
        for (JsonObject notice : notices) {
            String time = str(notice, "publishTime", "time");
            if (matches(monitor, notice) && inChannels(monitor, str(notice, "channelName"))
                    && inAreas(monitor, province(notice), city(notice))
                    && (params.get("beginTime").isEmpty() || time.compareTo(params.get("beginTime")) >= 0)
                    && (params.get("endTime").isEmpty() || time.compareTo(params.get("endTime")) <= 0)) {
                Map<String, String> row = new LinkedHashMap<>();
                row.put("projectId", str(notice, "id"));
                row.put("title", str(notice, "title"));
                row.put("publishTime", time);
                row.put("channelName", str(notice, "channelName"));
                row.put("area", province(notice));
                row.put("isCollect", String.valueOf(noticeHandlers.collected(params.get("userid")).containsKey(str(notice, "id"))));
                row.put("titleKey", highlight(str(notice, "title"), monitor.keyword));
                rows.add(row);
            }
        }
        rows.sort((a, b) -> b.get("publishTime").compareTo(a.get("publishTime")));
        int size = Math.max(1, toInt(params.get("pageSize"), 10));
        int from = Math.min(rows.size(), (Math.max(1, toInt(params.get("page"), 1)) - 1) * size);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("adopt", pending(monitor) ? "0" : "1");
        data.put("available", siteNames(monitor, "1"));
        data.put("unavailable", siteNames(monitor, "2"));
        data.put("list", rows.subList(from, Math.min(rows.size(), from + size)));
        return Reply.ok(data);
    }

    /**
     * Whether a keyword is found in the title (scope "20") or in the title, content and companies;
     * a company monitor (type other than "10") also needs its company (the name) there.
     */
    private static boolean matches(Monitor monitor, JsonObject notice) {
        String text = str(notice, "title") + ("20".equals(monitor.scope) ? "" : str(notice, "content")
                + str(notice, "tenderee") + str(notice, "agency") + str(notice, "winsupplier"));
        boolean company = !"10".equals(monitor.type);
        if (company && !text.contains(monitor.title)) {
            return false;
        }
        for (String keyword : split(monitor.keyword)) {
            if (text.contains(keyword)) {
                return true;
            }
        }
        return company && split(monitor.keyword).isEmpty();
    }

    private static String province(JsonObject notice) {
        return str(notice, "province");
    }

    /** The city of a notice ("area") without a trailing "市". */
    private static String city(JsonObject notice) {
        return str(notice, "area").replaceFirst("市$", "");
    }

    /** The title with each keyword in red, as the list shows it (HTML). */
    private static String highlight(String title, String keywords) {
        for (String keyword : split(keywords)) {
            title = title.replace(keyword, "<font color='#FF444B'>" + keyword + "</font>");
        }
        return title;
    }

    private static boolean inChannels(Monitor monitor, String channel) {
        List<String> channels = split(monitor.channelName);
        return channels.isEmpty() || channels.contains("全部") || channels.contains(channel);
    }

    private static boolean inAreas(Monitor monitor, String province, String city) {
        if (monitor.areaList == null || monitor.areaList.isEmpty()) {
            return true;
        }
        for (Area area : monitor.areaList) {
            if ("全国".equals(area.area) || (area.area != null && area.area.equals(province)
                    && (split(area.city).isEmpty() || split(area.city.replace("市", "")).contains(city)))) {
                return true;
            }
        }
        return false;
    }

    private Map<String, Object> row(Monitor m, boolean normal) {
        List<String> places = new ArrayList<>();
        for (Area area : m.areaList) {
            if (!"全国".equals(area.area)) {
                places.add(split(area.city).isEmpty() ? area.area : area.city);
            }
        }
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("id", m.id);
        row.put("title", m.title);
        row.put("keyword", m.keyword);
        row.put("channelName", m.channelName);
        row.put("scope", m.scope);
        row.put("area", String.join(",", places));
        row.put("available", m.available);
        row.put("normal", String.valueOf(normal));
        row.put("type", m.type);
        row.put("qcode", m.qcode);
        row.put("infoType", m.infoType);
        row.put("status", m.status);
        row.put("time", m.time);
        row.put("areaList", m.areaList);
        row.put("webList", m.webList);
        return row;
    }

    /** Sites kept by id keep their review state; new or changed ones wait for review. */
    private synchronized List<Site> review(List<Site> old, List<Site> sites) {
        for (Site site : sites) {
            Site known = null;
            for (Site o : old) {
                if (o.id.equals(site.id)) {
                    known = o;
                }
            }
            if (known != null && known.name.equals(site.name) && String.valueOf(known.url).equals(String.valueOf(site.url))) {
                site.status = known.status;
            } else {
                site.id = site.id == null || site.id.isEmpty() ? "w" + (++sequence) : site.id;
                site.status = "0";
            }
        }
        return sites;
    }

    private static boolean pending(Monitor monitor) {
        for (Site site : monitor.webList) {
            if ("0".equals(site.status)) {
                return true;
            }
        }
        return false;
    }

    private static String siteNames(Monitor monitor, String status) {
        List<String> names = new ArrayList<>();
        for (Site site : monitor.webList) {
            if (status.equals(site.status)) {
                names.add(site.name);
            }
        }
        return String.join("、", names);
    }

    /** Whether the user already monitors a company of this name under this type. */
    boolean watches(String userid, String type, String name) {
        for (Monitor m : ofType(userid, type)) {
            if (m.title.equals(name)) {
                return true;
            }
        }
        return false;
    }

    private List<Monitor> ofType(String userid, String type) {
        List<Monitor> list = new ArrayList<>();
        for (Monitor m : monitors.getOrDefault(userid, new ArrayList<Monitor>())) {
            if (m.type.equals(type)) {
                list.add(m);
            }
        }
        return list;
    }

    private Mode mode(UserStore.User user, String type) {
        return modes.computeIfAbsent(user.userid + "/" + type, k -> {
            Mode mode = new Mode();
            mode.phone = user.phone;
            mode.type = type;
            return mode;
        });
    }

    /** 普通会员 (10) none, VIP会员 (20) 3, 黄金会员 (30) 10. */
    static int maxMonitor(UserStore.User user) {
        return "30".equals(user.levelId) ? 10 : "20".equals(user.levelId) ? 3 : 0;
    }

    private static <T> List<T> parse(String json, TypeToken<List<T>> type) {
        List<T> list = json.trim().isEmpty() ? null : new Gson().<List<T>>fromJson(json, type.getType());
        return list == null ? new ArrayList<T>() : list;
    }

    private static List<String> split(String text) {
        List<String> parts = new ArrayList<>();
        for (String part : (text == null ? "" : text).split(",")) {
            if (!part.trim().isEmpty()) {
                parts.add(part.trim());
            }
        }
        return parts;
    }

    private static String str(JsonObject object, String... keys) {
        for (String key : keys) {
            if (object.has(key) && !object.get(key).isJsonNull()) {
                return object.get(key).getAsString();
            }
        }
        return "";
    }

    private static int toInt(String text, int fallback) {
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static String read(String resource) {
        try (InputStream in = SeedData.open(resource)) {
            if (in == null) {
                return null;
            }
            StringBuilder text = new StringBuilder();
            InputStreamReader reader = new InputStreamReader(in, StandardCharsets.UTF_8);
            char[] buffer = new char[4096];
            int n;
            while ((n = reader.read(buffer)) > 0) {
                text.append(buffer, 0, n);
            }
            return text.toString();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
