package com.elrivo.android.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stands in for the API server's member/* and welfare/* paths: the membership levels and the
 * new-user offer (seeded from server-data/member.json), and orders kept in the UserStore. An order
 * is created unpaid; only the payment provider's notice (UserStore.payOrder) marks it paid, and
 * only a paid order raises the user's level.
 */
class MemberHandlers {
    private final UserStore users;
    private final JsonObject seed;
    private final AtomicInteger orderCount = new AtomicInteger();

    MemberHandlers(UserStore users) {
        this.users = users;
        seed = SeedData.read("member.json").getAsJsonObject();
    }

    /**
     * member/info (userid): the levels, each "1" (can buy or renew) unless below the user's level;
     * first, for a free user who has not taken it, the new-user offer (type "01", level 60).
     */
    Reply info(Params params) {
        UserStore.User user = users.find(params.get("userid"));
        int own = user == null ? 0 : toInt(user.levelId);
        JsonArray list = new JsonArray();
        if (user != null && user.newsWelfare == 0 && own <= 10) {
            JsonObject welfare = seed.getAsJsonObject("welfare");
            JsonObject offer = new JsonObject();
            offer.addProperty("levelId", "60");
            offer.addProperty("levelname", "新手福利");
            offer.addProperty("annualFee", welfare.get("money").getAsString());
            offer.addProperty("original", welfare.get("oldPrice").getAsString());
            offer.addProperty("type", "01");
            offer.addProperty("canupdate", "1");
            offer.addProperty("surplusTime", "0");
            list.add(offer);
        }
        for (JsonElement element : seed.getAsJsonArray("grades")) {
            JsonObject grade = element.getAsJsonObject().deepCopy();
            int granted = toInt(grade.get("userLevelId").getAsString());
            grade.addProperty("canupdate", granted >= own ? "1" : "2");
            grade.addProperty("surplusTime", user != null && own == granted && level(grade).equals(user.level) ? "365" : "0");
            list.add(grade);
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        data.add("describe", seed.get("describe"));
        return Reply.ok(data);
    }

    /** member/levels (userid): the banner pages, with the days left on the user's own level. */
    Reply levels(Params params) {
        UserStore.User user = users.find(params.get("userid"));
        JsonArray list = new JsonArray();
        for (JsonElement element : seed.getAsJsonArray("banners")) {
            JsonObject banner = element.getAsJsonObject().deepCopy();
            boolean own = user != null && banner.get("levelName").getAsString().equals(user.level);
            banner.addProperty("remainDay", own ? "剩余365天" : "未开通");
            list.add(banner);
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        return Reply.ok(data);
    }

    /** member/privilege (levelId): the privileges of one level. */
    Reply privilege(Params params) {
        JsonElement list = seed.getAsJsonObject("privileges").get(params.get("levelId"));
        if (list == null) {
            return Reply.fail("20011", "未找到该会员等级");
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        return Reply.ok(data);
    }

    /** member/grade_info (levelid): {name, fees}. */
    Reply gradeInfo(Params params) {
        JsonObject grade = grade(params.get("levelid"));
        if (grade == null) {
            return Reply.fail("20011", "未找到该会员等级");
        }
        Map<String, String> data = new LinkedHashMap<>();
        data.put("name", level(grade));
        data.put("fees", grade.get("annualFee").getAsString());
        return Reply.ok(data);
    }

    /** member/create_order (userid, levelid, paytype): an unpaid order, {out_trade_no}. */
    Reply createOrder(Params params) {
        if (users.find(params.get("userid")) == null) {
            return Reply.fail("20001", "请先登录");
        }
        if (grade(params.get("levelid")) == null) {
            return Reply.fail("20011", "未找到该会员等级");
        }
        return newOrder(params, "member", params.get("levelid"));
    }

    /** member/confirm_pay (userid, out_trade_no): a paid order raises the user to its level. */
    Reply confirmPay(Params params) {
        UserStore.Order order = order(params, "member");
        if (order == null) {
            return Reply.fail("20012", "订单不存在");
        }
        if (!order.paid) {
            return Reply.fail("20013", "订单未支付");
        }
        JsonObject grade = grade(order.levelId);
        raise(users.find(order.userid), grade.get("userLevelId").getAsString(), level(grade));
        return Reply.ok(null);
    }

    /** welfare/info (userid): the offer and whether the user has taken it (get_status 1). */
    Reply welfare(Params params) {
        UserStore.User user = users.find(params.get("userid"));
        if (user == null) {
            return Reply.fail("20001", "请先登录");
        }
        JsonObject data = seed.getAsJsonObject("welfare").deepCopy();
        data.addProperty("get_status", user.newsWelfare);
        return Reply.ok(data);
    }

    /** welfare/create_order (userid, welfareid, paytype): an unpaid order for a user who has not taken it. */
    Reply createWelfareOrder(Params params) {
        UserStore.User user = users.find(params.get("userid"));
        if (user == null) {
            return Reply.fail("20001", "请先登录");
        }
        if (user.newsWelfare != 0) {
            return Reply.fail("20014", "您已领取过新手福利");
        }
        return newOrder(params, "welfare", params.get("welfareid"));
    }

    /** welfare/upload_pay_info (userid, out_trade_no, status, remark): a paid order gives the offer. */
    Reply uploadPayInfo(Params params) {
        UserStore.Order order = order(params, "welfare");
        if (order == null) {
            return Reply.fail("20012", "订单不存在");
        }
        if (!order.paid) {
            return "success".equals(params.get("status")) ? Reply.fail("20013", "订单未支付") : Reply.ok(null);
        }
        JsonObject welfare = seed.getAsJsonObject("welfare");
        UserStore.User user = users.find(order.userid);
        raise(user, welfare.get("userLevelId").getAsString(), welfare.get("level").getAsString());
        user.newsWelfare = 1;
        return Reply.ok(null);
    }

    private Reply newOrder(Params params, String kind, String levelId) {
        UserStore.Order order = new UserStore.Order();
        order.outTradeNo = String.format("%s%08d", kind.substring(0, 1).toUpperCase(), orderCount.incrementAndGet());
        order.userid = params.get("userid");
        order.kind = kind;
        order.levelId = levelId;
        order.payType = params.get("paytype");
        users.orders.put(order.outTradeNo, order);
        Map<String, String> data = new LinkedHashMap<>();
        data.put("out_trade_no", order.outTradeNo);
        return Reply.ok(data);
    }

    /** The user's own order of this kind named by out_trade_no, or null. */
    private UserStore.Order order(Params params, String kind) {
        UserStore.Order order = users.orders.get(params.get("out_trade_no"));
        if (order == null || !order.kind.equals(kind) || !order.userid.equals(params.get("userid"))) {
            return null;
        }
        return order;
    }

    /** Never lowers a level. */
    private static void raise(UserStore.User user, String levelId, String level) {
        if (toInt(levelId) >= toInt(user.levelId)) {
            user.levelId = levelId;
            user.level = level;
        }
    }

    private JsonObject grade(String levelId) {
        for (JsonElement element : seed.getAsJsonArray("grades")) {
            if (element.getAsJsonObject().get("levelId").getAsString().equals(levelId)) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    private static String level(JsonObject grade) {
        return grade.get("levelname").getAsString();
    }

    private static int toInt(String text) {
        try {
            return Integer.parseInt(text == null ? "" : text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
