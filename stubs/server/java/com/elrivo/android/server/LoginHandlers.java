package com.elrivo.android.server;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stands in for the API server's login and registration paths (user/login, user/login_token,
 * user/commit, user/verify_code, user/register), answered from the in-memory UserStore: login
 * checks the stored password, registration needs the SMS code the server sent to the number.
 */
class LoginHandlers {
    private final UserStore users;

    LoginHandlers(UserStore users) {
        this.users = users;
    }

    /** user/login (phone, isauto, password, registrationid, tuijian): the user's profile. */
    Reply login(Params params) {
        UserStore.User user = users.findByPhone(params.get("phone").trim());
        if (user == null || !user.password.equals(params.get("password"))) {
            return Reply.fail("20012", "手机号或密码错误");
        }
        return Reply.ok(profile(user));
    }

    /**
     * user/login_token (token): the one-click login stand-in issues no carrier token, so no token
     * names a user here.
     */
    Reply loginByToken(Params params) {
        return Reply.fail("20013", "一键登录失败，请使用手机号和密码登录");
    }

    /** user/commit (platform, model, osversion, appversion): a device report, accepted when it names the platform. */
    Reply commit(Params params) {
        if (params.get("platform").isEmpty()) {
            return Reply.fail("20014", "缺少设备信息");
        }
        return Reply.ok(null);
    }

    /** user/verify_code (phone, code, usertype): whether the code is the one last sent to the number. */
    Reply verifyCode(Params params) {
        String sent = users.smsCode(params.get("phone").trim());
        if (sent == null || !sent.equals(params.get("code").trim())) {
            return Reply.fail("20005", "短信验证码错误，请重新输入");
        }
        return Reply.ok(null);
    }

    /** user/register (phone, code, password, gender, usertype, androidChannel): the new user's profile. */
    Reply register(Params params) {
        String phone = params.get("phone").trim();
        if (users.findByPhone(phone) != null) {
            return Reply.fail("20004", "手机已存在");
        }
        if (!users.useSmsCode(phone, params.get("code").trim())) {
            return Reply.fail("20005", "短信验证码错误，请重新输入");
        }
        UserStore.User user = users.add(phone, params.get("password"));
        user.gender = params.get("gender");
        return Reply.ok(profile(user));
    }

    /**
     * The profile as the app's UserInfoBean: loginid is the nickname (the profile's 昵称), the open
     * ids the bound QQ and WeChat accounts; isPerfect "10" until name and company are filled in.
     */
    static Map<String, Object> profile(UserStore.User user) {
        boolean perfect = user.contact != null && !user.contact.isEmpty()
                && user.companyName != null && !user.companyName.isEmpty();
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("userId", user.userid);
        data.put("phoneNumber", user.phone);
        data.put("loginid", user.nickname);
        data.put("nickName", user.nickname);
        data.put("contact", user.contact);
        data.put("gender", user.gender);
        data.put("companyName", user.companyName);
        data.put("companyType", user.companyType);
        data.put("registeredFund", user.registeredFund);
        data.put("companyPosition", user.companyPosition);
        data.put("qualification", user.qualification);
        data.put("telephone", user.telephone);
        data.put("email", user.email);
        data.put("portrait", user.portrait);
        data.put("userType", user.userType);
        data.put("levelId", user.levelId);
        data.put("level", user.level);
        data.put("remain", user.remain);
        data.put("qqopenid", user.qqopenid);
        data.put("wechatappopenid", user.wechatappopenid);
        data.put("isPerfect", perfect ? "20" : "10");
        return data;
    }
}
