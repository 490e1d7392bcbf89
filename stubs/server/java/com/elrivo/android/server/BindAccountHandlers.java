package com.elrivo.android.server;

/**
 * Stands in for the API server's user/bind path of the older login (BindAccountActivity): binds a
 * QQ or WeChat account to the user whose phone and password are given, then answers as login does.
 */
class BindAccountHandlers {
    private final UserStore users;
    private final LoginHandlers login;

    BindAccountHandlers(UserStore users, LoginHandlers login) {
        this.users = users;
        this.login = login;
    }

    /** user/bind (phone, usertype, password, openid, openidtype "QQ" or "Wechat"): the user's profile. */
    Reply bind(Params params) {
        UserStore.User user = users.findByPhone(params.get("phone").trim());
        if (user == null || !user.password.equals(params.get("password"))) {
            return Reply.fail("20012", "手机号或密码错误");
        }
        if (params.get("openid").isEmpty()) {
            return Reply.fail("20013", "授权信息缺失");
        }
        if ("QQ".equals(params.get("openidtype"))) {
            user.qqopenid = params.get("openid");
        } else {
            user.wechatappopenid = params.get("openid");
        }
        return login.login(params);
    }
}
