package com.elrivo.android.server;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Stands in for the API server's project-query paths (query/list, detail, add, cancel, evaluate):
 * each user's queries and remaining query count, seeded from server-data/project_query.json and
 * kept in memory. Only members (level above "10") may use them. A query starts at status "1"
 * (已发起), may be cancelled there ("2"), and once handled ("5") may be evaluated ("8").
 */
class ProjectQueryHandlers {
    static final String NOT_MEMBER = "30001";

    /** One project query, as the app's QueryDetails/ProjectQuery beans read it. */
    static class Query {
        String queryCode;
        String status;
        String createTime;
        String endTime;
        String projectName;
        String ownerName;
        String projectAddr;
        String queryContent;
        String remark;
        List<Map<String, String>> result = new ArrayList<>();
        List<Map<String, String>> log = new ArrayList<>();
    }

    private static class Seed {
        Map<String, Integer> queryCounts;
        Map<String, List<Query>> queries;
    }

    private final UserStore users;
    private final Map<String, Integer> counts;
    private final Map<String, List<Query>> queries;
    private int sequence = 100;

    ProjectQueryHandlers(UserStore users) {
        this.users = users;
        try (InputStream in = SeedData.open("server-data/project_query.json")) {
            if (in == null) {
                throw new IllegalStateException("server-data/project_query.json is not on the classpath");
            }
            Seed seed = new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), new TypeToken<Seed>() { }.getType());
            counts = seed.queryCounts;
            queries = seed.queries;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** query/list (userid, page): the user's queries, newest first, 10 a page, and the remaining count. */
    synchronized Reply list(Params params) {
        Reply refused = refuse(params);
        if (refused != null) {
            return refused;
        }
        List<Query> all = mine(params);
        int page = Math.max(1, parse(params.get("page"), 1));
        List<Map<String, String>> list = new ArrayList<>();
        for (int i = (page - 1) * 10; i < Math.min(all.size(), page * 10); i++) {
            Query query = all.get(all.size() - 1 - i);
            Map<String, String> row = new LinkedHashMap<>();
            row.put("queryCode", query.queryCode);
            row.put("status", query.status);
            row.put("createTime", query.createTime);
            row.put("projectName", query.projectName);
            row.put("ownerName", query.ownerName);
            row.put("projectAddr", query.projectAddr);
            list.add(row);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("remainCount", String.valueOf(count(params)));
        data.put("list", list);
        return Reply.ok(data);
    }

    /** query/detail (userid, queryCode): the content, results, contact and progress log. */
    synchronized Reply detail(Params params) {
        Query query = find(params);
        if (query == null) {
            return Reply.fail("40001", "查询记录不存在");
        }
        UserStore.User user = users.find(params.get("userid"));
        Query content = new Query();
        content.queryCode = query.queryCode;
        content.status = query.status;
        content.createTime = query.createTime;
        content.endTime = query.endTime;
        content.projectName = query.projectName;
        content.ownerName = query.ownerName;
        content.projectAddr = query.projectAddr;
        content.queryContent = query.queryContent;
        content.remark = query.remark;
        content.result = null;
        content.log = null;
        Map<String, String> contact = new LinkedHashMap<>();
        contact.put("companyName", user.companyName);
        contact.put("contactName", user.nickname);
        contact.put("phone", user.phone);
        contact.put("email", "");
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("content", content);
        data.put("result", query.result);
        data.put("user", contact);
        data.put("log", query.log);
        return Reply.ok(data);
    }

    /** query/add (userid, projectName, ownerName, projectAddr, queryContent, remark): uses one query. */
    synchronized Reply add(Params params) {
        Reply refused = refuse(params);
        if (refused != null) {
            return refused;
        }
        if (params.get("projectName").isEmpty() || params.get("queryContent").isEmpty()) {
            return Reply.fail("40002", "请填写项目名称和查询内容");
        }
        if (count(params) <= 0) {
            return Reply.fail("30002", "您的查询次数已用完");
        }
        Calendar now = Calendar.getInstance();
        Query query = new Query();
        query.queryCode = "Q" + new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(now.getTime()) + (++sequence);
        query.status = "1";
        query.createTime = time(now.getTime());
        now.add(Calendar.DAY_OF_MONTH, 7);
        query.endTime = time(now.getTime());
        query.projectName = params.get("projectName");
        query.ownerName = params.get("ownerName");
        query.projectAddr = params.get("projectAddr");
        query.queryContent = params.get("queryContent");
        query.remark = params.get("remark");
        log(query, users.find(params.get("userid")).nickname, "发起查询");
        mine(params).add(query);
        counts.put(params.get("userid"), count(params) - 1);
        return Reply.ok(query.queryCode);
    }

    /** query/cancel (userid, queryCode): only a query not yet accepted; its count is given back. */
    synchronized Reply cancel(Params params) {
        Query query = find(params);
        if (query == null) {
            return Reply.fail("40001", "查询记录不存在");
        }
        if (!"1".equals(query.status)) {
            return Reply.fail("40003", "查询已受理，不能取消");
        }
        query.status = "2";
        log(query, users.find(params.get("userid")).nickname, "取消查询");
        counts.put(params.get("userid"), count(params) + 1);
        return Reply.ok(null);
    }

    /** query/evaluate (userid, queryCode, type 1 solved / 2 unsolved, satisfaction, remark). */
    synchronized Reply evaluate(Params params) {
        Query query = find(params);
        if (query == null) {
            return Reply.fail("40001", "查询记录不存在");
        }
        if (!"5".equals(query.status)) {
            return Reply.fail("40004", "查询尚未处理完成，不能评价");
        }
        boolean solved = "1".equals(params.get("type"));
        if (!solved && params.get("remark").isEmpty()) {
            return Reply.fail("40005", "请填写未解决的原因");
        }
        String[] levels = {"非常满意", "满意", "一般"};
        int level = parse(params.get("satisfaction"), 1);
        String text = solved ? levels[Math.min(Math.max(level, 1), 3) - 1] : "未解决";
        query.status = "8";
        log(query, users.find(params.get("userid")).nickname, "已评价：" + text);
        return Reply.ok(null);
    }

    /** The answer for a missing user or a non-member, or null when the user may query. */
    private Reply refuse(Params params) {
        UserStore.User user = users.find(params.get("userid"));
        if (user == null) {
            return Reply.fail("20001", "用户不存在");
        }
        if (parse(user.levelId, 0) <= 10) {
            return Reply.fail(NOT_MEMBER, "升级会员后可使用工程查询");
        }
        return null;
    }

    private List<Query> mine(Params params) {
        List<Query> list = queries.get(params.get("userid"));
        if (list == null) {
            list = new ArrayList<>();
            queries.put(params.get("userid"), list);
        }
        return list;
    }

    private Query find(Params params) {
        if (users.find(params.get("userid")) == null) {
            return null;
        }
        for (Query query : mine(params)) {
            if (query.queryCode.equals(params.get("queryCode"))) {
                return query;
            }
        }
        return null;
    }

    private int count(Params params) {
        Integer count = counts.get(params.get("userid"));
        return count == null ? 0 : count;
    }

    private static void log(Query query, String name, String remark) {
        Map<String, String> entry = new LinkedHashMap<>();
        entry.put("createTime", time(new Date()));
        entry.put("name", name);
        entry.put("remark", remark);
        query.log.add(entry);
    }

    private static String time(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(date);
    }

    private static int parse(String text, int fallback) {
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}
