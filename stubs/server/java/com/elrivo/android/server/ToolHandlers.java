package com.elrivo.android.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

/**
 * Stands in for the API server's tool look-ups, answered from server-data/tools.json: company
 * qualifications (their holders are the seeded engineers of that company), registered engineers
 * with their registrations, and laws with their texts. Searches and details need a known user
 * ("userid"); a user sees at most "remain" distinct details a day (-1 is unlimited). Lists page by
 * page and pageSize (default 10).
 */
class ToolHandlers {

    private final UserStore users;
    private final List<JsonObject> qualifications = new ArrayList<>();
    private final List<JsonObject> engineers = new ArrayList<>();
    private final List<JsonObject> laws = new ArrayList<>();
    private final Map<String, Set<String>> viewedToday = new HashMap<>();
    private LocalDate today = LocalDate.now();

    ToolHandlers(UserStore users) {
        this.users = users;
        try (InputStream in = SeedData.open("server-data/tools.json")) {
            if (in == null) {
                throw new IllegalStateException("server-data/tools.json is not on the classpath");
            }
            JsonObject seed = new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            add(qualifications, seed.getAsJsonArray("qualifications"));
            add(engineers, seed.getAsJsonArray("engineers"));
            add(laws, seed.getAsJsonArray("laws"));
            laws.sort(Comparator.comparing((JsonObject law) -> str(law, "publishTime")).reversed());
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** qualification/search (userid, name, area (a list "a,b", "全国" = any), qualifiedType, page, pageSize): the companies found. */
    Reply searchQualifications(Params params) {
        if (users.find(params.get("userid")) == null) {
            return Reply.fail("40100", "请先登录");
        }
        String name = params.get("name");
        String area = params.get("area");
        String type = params.get("qualifiedType");
        List<JsonObject> found = select(qualifications, q -> str(q, "name").contains(name)
                && NoticeHandlers.inAreas(area, str(q, "area")) && (type.isEmpty() || qualified(q).contains(type)));
        JsonArray list = new JsonArray();
        for (JsonObject q : found) {
            JsonObject row = new JsonObject();
            row.addProperty("id", str(q, "id"));
            row.addProperty("name", highlight(str(q, "name"), name));
            row.addProperty("area", str(q, "area"));
            row.addProperty("qualified", qualified(q));
            list.add(row);
        }
        return Reply.ok(pageOf(list, params));
    }

    /** qualification/detail (userid, id): the company's data, qualifications, holders and changes. */
    synchronized Reply qualificationDetail(Params params) {
        JsonObject q = find(qualifications, params.get("id"));
        Reply refused = refuse(params, q, "未查询到该企业资质");
        if (refused != null) {
            return refused;
        }
        JsonObject data = q.deepCopy();
        JsonArray holders = new JsonArray();
        for (JsonObject engineer : select(engineers, e -> str(e, "company").equals(str(q, "name")))) {
            for (JsonElement element : engineer.getAsJsonArray("registrations")) {
                JsonObject registration = element.getAsJsonObject();
                JsonObject holder = new JsonObject();
                holder.addProperty("name", str(engineer, "name"));
                holder.addProperty("certificateid", str(engineer, "certificateid"));
                holder.addProperty("registertype", str(registration, "name") + "（" + str(registration, "major") + "）");
                holder.addProperty("practicenumber", str(engineer, "practicenumber"));
                holder.addProperty("registercode", str(registration, "registercode"));
                holder.addProperty("grantdate", str(registration, "grantdate"));
                holder.addProperty("enddate", str(registration, "enddate"));
                holders.add(holder);
            }
        }
        data.add("registerlist", holders);
        return Reply.ok(data);
    }

    /**
     * staff/search (userid, name, registertype, certificateid, etime, page, pageSize): engineers
     * with a registration of that type still valid on etime (yyyy-M-d).
     */
    Reply searchStaff(Params params) {
        if (users.find(params.get("userid")) == null) {
            return Reply.fail("40100", "请先登录");
        }
        String name = params.get("name");
        String type = params.get("registertype");
        String until = params.get("etime");
        LocalDate date = until.isEmpty() ? null : LocalDate.parse(until, DateTimeFormatter.ofPattern("y-M-d"));
        List<JsonObject> found = select(engineers, e -> str(e, "name").contains(name)
                && str(e, "certificateid").contains(params.get("certificateid"))
                && !select(e.getAsJsonArray("registrations"), r -> (type.isEmpty() || str(r, "name").equals(type))
                && (date == null || !LocalDate.parse(str(r, "enddate")).isBefore(date))).isEmpty());
        JsonArray list = new JsonArray();
        for (JsonObject e : found) {
            JsonObject row = new JsonObject();
            row.addProperty("id", str(e, "id"));
            row.addProperty("name", highlight(str(e, "name"), name));
            row.addProperty("company", str(e, "company"));
            list.add(row);
        }
        return Reply.ok(pageOf(list, params));
    }

    /** staff/detail (userid, id): the engineer, the registrations and the changes. */
    synchronized Reply staffDetail(Params params) {
        JsonObject e = find(engineers, params.get("id"));
        Reply refused = refuse(params, e, "未查询到该注册人员");
        if (refused != null) {
            return refused;
        }
        JsonObject data = e.deepCopy();
        data.remove("registrations");
        JsonArray qualified = new JsonArray();
        for (JsonElement element : e.getAsJsonArray("registrations")) {
            JsonObject registration = element.getAsJsonObject();
            JsonObject row = new JsonObject();
            row.addProperty("name", str(registration, "name") + "（" + str(registration, "major") + "）");
            row.addProperty("company", str(e, "company"));
            row.addProperty("grantdepartment", str(registration, "grantdepartment"));
            row.addProperty("grantdate", str(registration, "grantdate"));
            row.addProperty("enddate", str(registration, "enddate"));
            qualified.add(row);
        }
        data.add("qualifiedlist", qualified);
        return Reply.ok(data);
    }

    /** law/list (page, pageSize): the laws, newest first, without their texts. */
    Reply lawList(Params params) {
        JsonArray list = new JsonArray();
        for (JsonObject law : laws) {
            JsonObject row = law.deepCopy();
            row.remove("content");
            list.add(row);
        }
        return Reply.ok(pageOf(list, params).get("list"));
    }

    /** law/search (searchWord, page, pageSize): laws whose title or text has the word; total and list. */
    Reply searchLaws(Params params) {
        String word = params.get("searchWord");
        JsonArray list = new JsonArray();
        for (JsonObject law : select(laws, l -> str(l, "title").contains(word) || str(l, "content").contains(word))) {
            JsonObject row = new JsonObject();
            row.addProperty("docid", str(law, "id"));
            row.addProperty("title", highlight(str(law, "title"), word));
            row.addProperty("publishTime", str(law, "publishTime"));
            list.add(row);
        }
        return Reply.ok(pageOf(list, params));
    }

    /** law/detail (id): the law with its text. */
    Reply lawDetail(Params params) {
        JsonObject law = find(laws, params.get("id"));
        return law == null ? Reply.fail("20001", "未找到该法规") : Reply.ok(law);
    }

    /** Why a detail may not be shown: no user, no such record, or today's views used up; else null. */
    private Reply refuse(Params params, JsonObject record, String missing) {
        UserStore.User user = users.find(params.get("userid"));
        if (user == null) {
            return Reply.fail("40100", "请先登录");
        }
        if (record == null) {
            return Reply.fail("20001", missing);
        }
        if (!LocalDate.now().equals(today)) {
            viewedToday.clear();
            today = LocalDate.now();
        }
        Set<String> viewed = viewedToday.computeIfAbsent(params.get("userid"), k -> new HashSet<>());
        int quota = Integer.parseInt(user.remain == null || user.remain.isEmpty() ? "0" : user.remain);
        if (quota >= 0 && !viewed.contains(str(record, "id")) && viewed.size() >= quota) {
            return Reply.fail("30001", "今日查看次数已用完");
        }
        viewed.add(str(record, "id"));
        return null;
    }

    private static String qualified(JsonObject q) {
        StringBuilder names = new StringBuilder();
        for (JsonElement element : q.getAsJsonArray("qualifiedlist")) {
            names.append(names.length() > 0 ? "，" : "").append(str(element.getAsJsonObject(), "name"));
        }
        return names.toString();
    }

    private static String highlight(String text, String word) {
        return word.isEmpty() ? text : text.replace(word, "<font color='red'>" + word + "</font>");
    }

    private static JsonObject pageOf(JsonArray all, Params params) {
        String page = params.get("page");
        String size = params.get("pageSize");
        int p = page.isEmpty() ? 1 : Math.max(1, Integer.parseInt(page));
        int s = size.isEmpty() ? 10 : Integer.parseInt(size);
        JsonArray out = new JsonArray();
        for (int i = (p - 1) * s; i < Math.min(all.size(), p * s); i++) {
            out.add(all.get(i));
        }
        JsonObject data = new JsonObject();
        data.addProperty("total", String.valueOf(all.size()));
        data.add("list", out);
        return data;
    }

    private static JsonObject find(List<JsonObject> records, String id) {
        List<JsonObject> found = select(records, r -> str(r, "id").equals(id));
        return found.isEmpty() ? null : found.get(0);
    }

    private static List<JsonObject> select(Iterable<? extends JsonElement> records, Predicate<JsonObject> test) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement record : records) {
            if (test.test(record.getAsJsonObject())) {
                out.add(record.getAsJsonObject());
            }
        }
        return out;
    }

    private static void add(List<JsonObject> to, JsonArray from) {
        for (JsonElement element : from) {
            to.add(element.getAsJsonObject());
        }
    }

    private static String str(JsonObject o, String key) {
        return o != null && o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }
}
