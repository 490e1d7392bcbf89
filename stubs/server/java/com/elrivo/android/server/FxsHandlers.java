package com.elrivo.android.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Predicate;

/**
 * Stands in for the API server's distributor (fxs) section and its messages, seeded from
 * server-data/fxs.json: the users a distributor referred ("referrer"), the distributor's bills
 * (type 1 income, 2 withdrawal; the balance is their difference), share and SMS templates,
 * article templates, the referred users' problems with their records, and messages by category
 * (kept in memory, deletable). Calls that carry "userid" need a known user; lists page by page
 * and pageSize (default 10).
 */
class FxsHandlers {

    private final UserStore users;
    private final List<JsonObject> referred = new ArrayList<>();
    private final List<JsonObject> bills = new ArrayList<>();
    private final List<JsonObject> templates = new ArrayList<>();
    private final List<JsonObject> sms = new ArrayList<>();
    private final List<JsonObject> news = new ArrayList<>();
    private final List<JsonObject> problems = new ArrayList<>();
    private final List<JsonObject> problemRecords = new ArrayList<>();
    private final List<JsonObject> messages = new CopyOnWriteArrayList<>();

    FxsHandlers(UserStore users) {
        this.users = users;
        try (InputStream in = SeedData.open("server-data/fxs.json")) {
            if (in == null) {
                throw new IllegalStateException("server-data/fxs.json is not on the classpath");
            }
            JsonObject seed = new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            add(referred, seed, "users");
            add(bills, seed, "bills");
            add(templates, seed, "templates");
            add(sms, seed, "sms");
            add(news, seed, "news");
            add(problems, seed, "problems");
            add(problemRecords, seed, "problemRecords");
            add(messages, seed, "messages");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** fxs/balance (userid): {"list": [{"balance": income minus withdrawals}]}. */
    Reply balance(Params params) {
        if (unknown(params)) {
            return notLoggedIn();
        }
        String owner = params.get("userid");
        BigDecimal balance = total(owner, "1").subtract(total(owner, "2"));
        JsonObject row = new JsonObject();
        row.addProperty("balance", balance);
        JsonArray list = new JsonArray();
        list.add(row);
        JsonObject data = new JsonObject();
        data.add("list", list);
        return Reply.ok(data);
    }

    /** fxs/member_counts (userid): referred members ("regisnum") and those who paid ("paynum"). */
    Reply memberCounts(Params params) {
        if (unknown(params)) {
            return notLoggedIn();
        }
        List<JsonObject> members = select(referred, u -> str(u, "referrer").equals(params.get("userid"))
                && "10".equals(str(u, "usertype")));
        JsonObject data = new JsonObject();
        data.addProperty("regisnum", String.valueOf(members.size()));
        data.addProperty("paynum", String.valueOf(select(members, u -> "true".equals(str(u, "isPay"))).size()));
        return Reply.ok(data);
    }

    /** fxs/bill_list (userid, type 0 all / 1 income / 2 withdrawal, page, pageSize): totals and one page. */
    Reply billList(Params params) {
        if (unknown(params)) {
            return notLoggedIn();
        }
        String owner = params.get("userid");
        String type = params.get("type");
        List<JsonObject> found = select(bills, b -> str(b, "owner").equals(owner)
                && ("0".equals(type) || type.isEmpty() || str(b, "type").equals(type)));
        JsonArray list = new JsonArray();
        for (JsonObject bill : page(found, params)) {
            JsonObject row = new JsonObject();
            for (String key : Arrays.asList("id", "money", "ordertype", "status", "time", "title", "type")) {
                row.addProperty(key, str(bill, key));
            }
            list.add(row);
        }
        JsonObject data = new JsonObject();
        data.addProperty("totalincome", total(owner, "1").toPlainString());
        data.addProperty("totaloutput", total(owner, "2").toPlainString());
        data.add("list", list);
        return Reply.ok(data);
    }

    /** fxs/bill_detail (userid, ordertype, id): one of the user's bills. */
    Reply billDetail(Params params) {
        if (unknown(params)) {
            return notLoggedIn();
        }
        for (JsonObject bill : bills) {
            if (str(bill, "id").equals(params.get("id")) && str(bill, "owner").equals(params.get("userid"))) {
                return Reply.ok(bill);
            }
        }
        return Reply.fail("40400", "未找到该记录");
    }

    /** fxs/register_users (userid, usertype 10 members / 20 agents): the users this user referred. */
    Reply registerUsers(Params params) {
        if (unknown(params)) {
            return notLoggedIn();
        }
        JsonArray list = new JsonArray();
        for (JsonObject user : select(referred, u -> str(u, "referrer").equals(params.get("userid"))
                && str(u, "usertype").equals(params.get("usertype")))) {
            list.add(user);
        }
        return Reply.ok(list);
    }

    /** fxs/user_detail (userid, id): one user this user referred. */
    Reply userDetail(Params params) {
        if (unknown(params)) {
            return notLoggedIn();
        }
        for (JsonObject user : referred) {
            if (str(user, "id").equals(params.get("id")) && str(user, "referrer").equals(params.get("userid"))) {
                return Reply.ok(user);
            }
        }
        return Reply.fail("40400", "未找到该用户");
    }

    /** fxs/share_templates (type): the share templates of that kind. */
    Reply shareTemplates(Params params) {
        return Reply.ok(toArray(select(templates, t -> params.get("type").isEmpty() || str(t, "type").equals(params.get("type")))));
    }

    /** fxs/sms_list (userid): the SMS templates. */
    Reply smsList(Params params) {
        return unknown(params) ? notLoggedIn() : Reply.ok(toArray(sms));
    }

    /** news/list (page, pageSize): one page of article templates. */
    Reply newsList(Params params) {
        return Reply.ok(toArray(page(news, params)));
    }

    /** fxs/problem_list (userid, id = customer, page, pageSize): the customer's problems. */
    Reply problemList(Params params) {
        return problems(params, p -> str(p, "customer").equals(params.get("id")));
    }

    /** fxs/mine_problem_list (userid, id = customer, page, pageSize): those this user added for the customer. */
    Reply mineProblemList(Params params) {
        return problems(params, p -> str(p, "customer").equals(params.get("id"))
                && str(p, "addedBy").equals(params.get("userid")));
    }

    /** fxs/problem_detail_list (userid, id = problem, page, pageSize): the problem's records. */
    Reply problemDetailList(Params params) {
        if (unknown(params)) {
            return notLoggedIn();
        }
        return Reply.ok(toArray(page(select(problemRecords, r -> str(r, "problem").equals(params.get("id"))), params)));
    }

    /** message/list (userid, category = comma-separated categories): the user's messages, newest first. */
    Reply messageList(Params params) {
        if (unknown(params)) {
            return notLoggedIn();
        }
        List<String> categories = Arrays.asList(params.get("category").split(","));
        List<JsonObject> found = select(messages, m -> str(m, "userid").equals(params.get("userid"))
                && categories.contains(str(m, "category")));
        found.sort((a, b) -> str(b, "time").compareTo(str(a, "time")));
        return Reply.ok(toArray(found));
    }

    /** message/delete (userid, ids = comma-separated): removes those of the user's messages. */
    Reply deleteMessages(Params params) {
        if (unknown(params)) {
            return notLoggedIn();
        }
        List<String> ids = Arrays.asList(params.get("ids").split(","));
        messages.removeIf(m -> str(m, "userid").equals(params.get("userid")) && ids.contains(str(m, "id")));
        return Reply.ok(null);
    }

    private Reply problems(Params params, Predicate<JsonObject> filter) {
        if (unknown(params)) {
            return notLoggedIn();
        }
        return Reply.ok(toArray(page(select(problems, filter), params)));
    }

    private BigDecimal total(String owner, String type) {
        BigDecimal sum = BigDecimal.ZERO;
        for (JsonObject bill : bills) {
            if (str(bill, "owner").equals(owner) && str(bill, "type").equals(type)) {
                sum = sum.add(new BigDecimal(str(bill, "money")));
            }
        }
        return sum;
    }

    private boolean unknown(Params params) {
        return users.find(params.get("userid")) == null;
    }

    private static Reply notLoggedIn() {
        return Reply.fail("40100", "请先登录");
    }

    private static List<JsonObject> page(List<JsonObject> all, Params params) {
        int page = number(params.get("page"), 1);
        int size = number(params.get("pageSize"), 10);
        int from = Math.min(all.size(), Math.max(0, (page - 1) * size));
        return all.subList(from, Math.min(all.size(), from + size));
    }

    private static int number(String text, int fallback) {
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static List<JsonObject> select(List<JsonObject> all, Predicate<JsonObject> filter) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject item : all) {
            if (filter.test(item)) {
                found.add(item);
            }
        }
        return found;
    }

    private static JsonArray toArray(List<JsonObject> items) {
        JsonArray array = new JsonArray();
        for (JsonObject item : items) {
            array.add(item);
        }
        return array;
    }

    private static String str(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static void add(List<JsonObject> to, JsonObject seed, String key) {
        for (JsonElement item : seed.getAsJsonArray(key)) {
            to.add(item.getAsJsonObject());
        }
    }
}
