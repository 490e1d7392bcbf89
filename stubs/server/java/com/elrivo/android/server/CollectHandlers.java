package com.elrivo.android.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stands in for the API server's collection lists: the notices, attachments and views a user
 * collected or opened (kept by NoticeHandlers: collect/add, history/add), listed back a page at a
 * time (collect/list, collect/download_list, history/list, history/delete), and the exclusive
 * projects of server-data/collect.json with their collect toggle (project/exclusive_*), starting
 * from the projects each seed user has collected (users.json "collectedProjects"). A collected
 * project is kept in the same per-user collection, so collect/cancel removes it too.
 */
class CollectHandlers {
    private final UserStore users;
    private final NoticeHandlers notices;
    private final Map<String, JsonObject> noticeRows = new LinkedHashMap<>();
    private final Map<String, JsonObject> projects = new LinkedHashMap<>();

    CollectHandlers(UserStore users, NoticeHandlers notices) {
        this.users = users;
        this.notices = notices;
        for (JsonElement n : SeedData.read("notices.json").getAsJsonObject().getAsJsonArray("notices")) {
            noticeRows.put(n.getAsJsonObject().get("id").getAsString(), n.getAsJsonObject());
        }
        for (JsonElement p : SeedData.read("collect.json").getAsJsonObject().getAsJsonArray("exclusiveProjects")) {
            projects.put(p.getAsJsonObject().get("id").getAsString(), p.getAsJsonObject());
        }
        for (UserStore.User user : users.all()) {
            for (String id : user.collectedProjects) {
                notices.collected(user.userid).put(id, projects.get(id).get("name").getAsString());
            }
        }
    }

    /** collect/list (userid, page, pageSize, keyword): the collected notices. */
    Reply collectList(Params params) {
        return noticePage(params, new ArrayList<>(collected(params).keySet()));
    }

    /** collect/download_list (userid, page, pageSize, keyword): the notices whose attachment is collected. */
    Reply downloadList(Params params) {
        List<String> ids = new ArrayList<>();
        for (String key : collected(params).keySet()) {
            if (key.startsWith("attachment:")) {
                ids.add(key.substring("attachment:".length()));
            }
        }
        return noticePage(params, ids);
    }

    /** history/list (userid, page, pageSize, keyword): the viewed notices, most recent first. */
    Reply browseList(Params params) {
        List<String> ids = new ArrayList<>(views(params));
        java.util.Collections.reverse(ids);
        return noticePage(params, ids);
    }

    /** history/delete (userid, ids comma-separated). */
    Reply deleteBrowse(Params params) {
        if (users.find(params.get("userid")) == null) {
            return Reply.fail("20002", "请先登录");
        }
        boolean removed = false;
        for (String id : params.get("ids").split(",")) {
            removed |= views(params).remove(id);
        }
        return removed ? Reply.ok(null) : Reply.fail("20005", "请选择要删除的记录");
    }

    /** project/exclusive_detail (userid, id): everything visible ("canSee") from the 40 level up. */
    Reply exclusiveDetail(Params params) {
        UserStore.User user = users.find(params.get("userid"));
        JsonObject project = projects.get(params.get("id"));
        if (project == null) {
            return Reply.fail("40001", "项目不存在");
        }
        JsonObject data = project.deepCopy();
        JsonArray situation = new JsonArray();
        for (JsonElement value : project.getAsJsonArray("situation")) {
            JsonObject item = new JsonObject();
            item.add("value", value);
            situation.add(item);
        }
        data.add("situation", situation);
        data.addProperty("updateDate", project.get("udate").getAsString());
        data.addProperty("canSee", String.valueOf(user != null && parse(user.levelId) >= 40));
        data.addProperty("collected", String.valueOf(user != null && collected(params).containsKey(params.get("id"))));
        return Reply.ok(data);
    }

    /** project/exclusive_collect (userid, id): collects the project, or uncollects a collected one. */
    Reply exclusiveCollect(Params params) {
        if (users.find(params.get("userid")) == null) {
            return Reply.fail("20002", "请先登录");
        }
        JsonObject project = projects.get(params.get("id"));
        if (project == null) {
            return Reply.fail("40001", "项目不存在");
        }
        if (collected(params).remove(params.get("id")) == null) {
            collected(params).put(params.get("id"), project.get("name").getAsString());
        }
        return Reply.ok(null);
    }

    /** project/exclusive_list (keyword, isrecom "1" recommended only, page, pageSize): {"list", "totalCount"}. */
    Reply exclusiveList(Params params) {
        JsonArray rows = new JsonArray();
        for (JsonObject p : projects.values()) {
            if (p.get("name").getAsString().contains(params.get("keyword"))
                    && (!"1".equals(params.get("isrecom")) || "1".equals(p.get("isrecom").getAsString()))) {
                rows.add(projectRow(p));
            }
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("totalCount", String.valueOf(rows.size()));
        data.put("list", page(rows, params));
        return Reply.ok(data);
    }

    /** project/exclusive_collect_list (userid, page, pageSize): {"list", "totalCount"}. */
    Reply exclusiveCollectList(Params params) {
        if (users.find(params.get("userid")) == null) {
            return Reply.fail("20002", "请先登录");
        }
        JsonArray rows = new JsonArray();
        for (String id : collected(params).keySet()) {
            JsonObject p = projects.get(id);
            if (p != null) {
                rows.add(projectRow(p));
            }
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("totalCount", String.valueOf(rows.size()));
        data.put("list", page(rows, params));
        return Reply.ok(data);
    }

    private static JsonObject projectRow(JsonObject p) {
        JsonObject row = new JsonObject();
        for (String key : new String[]{"id", "name", "code", "city", "province", "phase", "ptype", "isrecom", "udate"}) {
            row.add(key, p.get(key));
        }
        return row;
    }

    private Reply noticePage(Params params, List<String> ids) {
        if (users.find(params.get("userid")) == null) {
            return Reply.fail("20002", "请先登录");
        }
        JsonArray rows = new JsonArray();
        for (String id : ids) {
            JsonObject n = noticeRows.get(id);
            if (n == null || !n.get("title").getAsString().contains(params.get("keyword"))) {
                continue;
            }
            JsonObject row = new JsonObject();
            for (String key : new String[]{"id", "title", "publishTime", "channelName", "company", "area"}) {
                row.add(key, n.get(key));
            }
            row.addProperty("isCollect", String.valueOf(collected(params).containsKey(id)));
            rows.add(row);
        }
        return Reply.ok(page(rows, params));
    }

    private static JsonArray page(JsonArray rows, Params params) {
        int page = Math.max(1, parse(params.get("page")));
        int size = params.get("pageSize").isEmpty() ? 10 : Math.max(1, parse(params.get("pageSize")));
        JsonArray slice = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(rows.size(), page * size); i++) {
            slice.add(rows.get(i));
        }
        return slice;
    }

    private Map<String, String> collected(Params params) {
        return notices.collected(params.get("userid"));
    }

    private List<String> views(Params params) {
        return notices.viewRecords.computeIfAbsent(params.get("userid"), k -> new java.util.concurrent.CopyOnWriteArrayList<>());
    }

    private static int parse(String text) {
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
