package com.elrivo.android.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stands in for the API server's account paths (SMS codes, password reset, phone and password
 * change, profile, unbinding), feedback/submit and company/name_search, answered from the
 * in-memory UserStore and the seed companies. A sent
 * SMS code is made per request and kept; a request with another code is refused.
 */
class AccountHandlers {
    /** The seed companies every area uses (c1001..c1003), by their number. */
    private static final Map<Long, String> COMPANIES = new LinkedHashMap<>();

    static {
        COMPANIES.put(1001L, "中建华信建设集团有限公司");
        COMPANIES.put(1002L, "江南路桥工程有限公司");
        COMPANIES.put(1003L, "青禾装饰设计有限公司");
    }

    private final UserStore users;

    AccountHandlers(UserStore users) {
        this.users = users;
    }

    /**
     * user/send_code (phone, platform, type): type 20 (password) needs a registered number, 30 (new
     * phone) an unregistered one.
     */
    Reply sendCode(Params params) {
        String phone = params.get("phone").trim();
        if (!phone.matches("1\\d{10}")) {
            return Reply.fail("20002", "请输入正确的手机号码");
        }
        boolean registered = users.findByPhone(phone) != null;
        if ("20".equals(params.get("type")) && !registered) {
            return Reply.fail("20003", "该手机号尚未注册");
        }
        if ("30".equals(params.get("type")) && registered) {
            return Reply.fail("20004", "该手机号已注册");
        }
        users.newSmsCode(phone);
        return Reply.ok(null);
    }

    /** user/reset_password (usertype, phone, code, password). */
    Reply resetPassword(Params params) {
        UserStore.User user = users.findByPhone(params.get("phone"));
        if (user == null) {
            return Reply.fail("20003", "该手机号尚未注册");
        }
        if (!users.useSmsCode(user.phone, params.get("code"))) {
            return Reply.fail("20005", "验证码输入错误，请重新输入");
        }
        user.password = params.get("password");
        return Reply.ok(null);
    }

    /** user/change_phone (userid, phone, code, password): the code sent to the new number. */
    Reply changePhone(Params params) {
        UserStore.User user = users.find(params.get("userid"));
        if (user == null) {
            return Reply.fail("20001", "请先登录");
        }
        if (!user.password.equals(params.get("password"))) {
            return Reply.fail("20006", "登录密码错误");
        }
        if (users.findByPhone(params.get("phone")) != null) {
            return Reply.fail("20004", "该手机号已注册");
        }
        if (!users.useSmsCode(params.get("phone"), params.get("code"))) {
            return Reply.fail("20005", "验证码输入错误，请重新输入");
        }
        user.phone = params.get("phone");
        return Reply.ok(null);
    }

    /** user/change_password (userid, code, password, repassword): the code sent to the user's number. */
    Reply changePassword(Params params) {
        UserStore.User user = users.find(params.get("userid"));
        if (user == null) {
            return Reply.fail("20001", "请先登录");
        }
        if (!params.get("password").equals(params.get("repassword"))) {
            return Reply.fail("20007", "两次输入的密码不一致");
        }
        if (!users.useSmsCode(user.phone, params.get("code"))) {
            return Reply.fail("20005", "验证码输入错误，请重新输入");
        }
        user.password = params.get("password");
        return Reply.ok(null);
    }

    /** user/update_password (userid, oldpassword, password). */
    Reply updatePassword(Params params) {
        UserStore.User user = users.find(params.get("userid"));
        if (user == null) {
            return Reply.fail("20001", "请先登录");
        }
        if (!user.password.equals(params.get("oldpassword"))) {
            return Reply.fail("20006", "原密码错误");
        }
        user.password = params.get("password");
        return Reply.ok(null);
    }

    /** user/unbind (userid, openidtype): 10 QQ, 20 WeChat. */
    Reply unbind(Params params) {
        UserStore.User user = users.find(params.get("userid"));
        if (user == null) {
            return Reply.fail("20001", "请先登录");
        }
        String type = params.get("openidtype");
        String openid = "10".equals(type) ? user.qqopenid : "20".equals(type) ? user.wechatappopenid : null;
        if (openid == null || openid.isEmpty()) {
            return Reply.fail("20008", "未绑定该账号");
        }
        if ("10".equals(type)) {
            user.qqopenid = "";
        } else {
            user.wechatappopenid = "";
        }
        return Reply.ok(null);
    }

    /**
     * user/update_info (userid, nickname, contact, gender, companyName, companyType, registeredFund,
     * companyPosition, qualification, telephone, email, phone): a phone another account holds is refused.
     */
    Reply updateInfo(Params params) {
        UserStore.User user = users.find(params.get("userid"));
        if (user == null) {
            return Reply.fail("20001", "请先登录");
        }
        UserStore.User holder = users.findByPhone(params.get("phone"));
        if (holder != null && holder != user) {
            return Reply.fail("20004", "该手机号已注册");
        }
        user.nickname = params.get("nickname");
        user.contact = params.get("contact");
        user.gender = params.get("gender");
        user.companyName = params.get("companyName");
        user.companyType = params.get("companyType");
        user.registeredFund = params.get("registeredFund");
        user.companyPosition = params.get("companyPosition");
        user.qualification = params.get("qualification");
        user.telephone = params.get("telephone");
        user.email = params.get("email");
        user.phone = params.get("phone");
        return Reply.ok(null);
    }

    /** user/info (userid): the profile as login answers it, with whether the new-user offer is taken. */
    Reply info(Params params) {
        UserStore.User user = users.find(params.get("userid"));
        if (user == null) {
            return Reply.fail("20001", "请先登录");
        }
        Map<String, Object> data = LoginHandlers.profile(user);
        data.put("newsWelfare", user.newsWelfare);
        return Reply.ok(data);
    }

    /** user/upload_portrait (userid, portrait). */
    Reply uploadPortrait(Params params) {
        UserStore.User user = users.find(params.get("userid"));
        if (user == null) {
            return Reply.fail("20001", "请先登录");
        }
        if (params.get("portrait").isEmpty()) {
            return Reply.fail("20009", "请选择头像");
        }
        user.portrait = params.get("portrait");
        return Reply.ok(null);
    }

    /** feedback/submit (userid, content, source). */
    Reply submitFeedback(Params params) {
        if (params.get("content").trim().isEmpty()) {
            return Reply.fail("20010", "请输入反馈内容");
        }
        users.addFeedback(params.get("content"));
        return Reply.ok(null);
    }

    /** company/name_search (keyword): the seeded companies whose name contains the keyword. */
    Reply searchCompanyName(Params params) {
        String keyword = params.get("keyword").trim();
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map.Entry<Long, String> company : COMPANIES.entrySet()) {
            if (!keyword.isEmpty() && company.getValue().contains(keyword)) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("enterpriseName", company.getValue());
                item.put("tycId", company.getKey());
                list.add(item);
            }
        }
        return Reply.ok(list);
    }
}
