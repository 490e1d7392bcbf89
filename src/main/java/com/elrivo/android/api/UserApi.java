/*
 * Each user-account request becomes a static method here. The method copies its arguments into a
 * fresh string map under the server's field names and hands it to HttpClient.post with a path
 * under user/, index/ or app/. Methods whose reply carries data pass a class literal or a Gson
 * TypeToken type so the object can be parsed into that type; the rest use the two-argument
 * overload. Several methods fill userid from TApplication.getCurrentUserId() rather than from a
 * parameter, so they act for whoever is current at call time. Every method returns a ResponseBean,
 * and only uploadPortrait builds one itself, when the local file read fails.
 */
package com.elrivo.android.api;

import android.app.Activity;
import android.util.Base64;

import com.elrivo.android.TApplication;
import com.elrivo.android.bean.AdvertisementBean;
import com.elrivo.android.bean.ResponseBean;
import com.elrivo.android.bean.UserInfoBean;
import com.elrivo.android.bean.VersionInfoBean;
import com.elrivo.android.http.HttpClient;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 用户相关接口，在后台线程调用
 */
public final class UserApi {

    /**
     * All members are static; the private constructor keeps the class from being instantiated.
     */
    private UserApi() {
    }

    /**
     * 应用回到前台：返回剩余次数和各类消息的已读状态
     * {"remain": ..., "redpoint": [{"mtype": ..., "readstatus": ...}]}（JSON 文本）
     */
    public static ResponseBean awaken(Activity activity, String userId, String registrationId, String phone) {
        // The three values go out exactly as given. No result type is passed, so the two-argument
        // HttpClient.post overload handles the reply.
        HashMap<String, String> params = new HashMap<>();
        params.put("userid", userId);
        params.put("registrationid", registrationId);
        params.put("phone", phone);
        return HttpClient.post("user/awaken", params);
    }

    /**
     * 发送短信验证码：type 20 找回或修改密码，30 更换手机号
     */
    public static ResponseBean sendSecurityCode(Activity activity, String phone, String platform, String type) {
        // type is a String, so callers pass the codes as text, for example "30" rather than the
        // number 30.
        HashMap<String, String> params = new HashMap<>();
        params.put("phone", phone);
        params.put("platform", platform);
        params.put("type", type);
        return HttpClient.post("user/send_code", params);
    }

    /**
     * 用短信验证码重设登录密码
     */
    public static ResponseBean resetPassword(Activity activity, int userType, String phone, String code, String password) {
        HashMap<String, String> params = new HashMap<>();
        // userType is turned into text with String.valueOf, so 2 becomes "2". The other three
        // fields are sent unchanged.
        params.put("usertype", String.valueOf(userType));
        params.put("phone", phone);
        params.put("code", code);
        params.put("password", password);
        return HttpClient.post("user/reset_password", params);
    }

    /**
     * 当前用户更换手机号：新号码、发到新号码的验证码和登录密码
     */
    public static ResponseBean changePhone(Activity activity, String phone, String code, String password) {
        HashMap<String, String> params = new HashMap<>();
        // userid is read from TApplication at call time instead of being taken as a parameter, so
        // the change applies to whichever user is current when this runs.
        params.put("userid", TApplication.getCurrentUserId());
        params.put("phone", phone);
        params.put("code", code);
        params.put("password", password);
        return HttpClient.post("user/change_phone", params);
    }

    /**
     * 当前用户用发到本机号码的验证码设置新密码
     */
    public static ResponseBean changePassword(Activity activity, String code, String password, String confirmPassword) {
        HashMap<String, String> params = new HashMap<>();
        params.put("userid", TApplication.getCurrentUserId());
        params.put("code", code);
        params.put("password", password);
        // No check here that password equals confirmPassword; both go out as separate fields, the
        // second under repassword.
        params.put("repassword", confirmPassword);
        return HttpClient.post("user/change_password", params);
    }

    /**
     * 解除当前用户的第三方账号绑定：openidType 10 QQ，20 微信
     */
    public static ResponseBean unbindAccount(Activity activity, int openidType) {
        HashMap<String, String> params = new HashMap<>();
        params.put("userid", TApplication.getCurrentUserId());
        // This method takes the platform as an int code turned into text, while bindAccount takes
        // it as a name string.
        params.put("openidtype", String.valueOf(openidType));
        return HttpClient.post("user/unbind", params);
    }

    /**
     * 保存用户资料（昵称、联系人、性别、公司、公司类型、注册资金、职位、资质、固定电话、邮箱、手机号）
     */
    public static ResponseBean updateUserInfo(Activity activity, UserInfoBean userInfo) {
        // Every field of userInfo is copied, null ones included, because HashMap accepts null
        // values. How a null is then sent is up to HttpClient.post.
        HashMap<String, String> params = new HashMap<>();
        // Unlike changePhone, the target id comes from the bean and not from TApplication, so the
        // bean's userId decides which account is written.
        params.put("userid", userInfo.getUserId());
        params.put("nickname", userInfo.getNickname());
        params.put("contact", userInfo.getContact());
        params.put("gender", userInfo.getGender());
        params.put("companyName", userInfo.getCompanyName());
        params.put("companyType", userInfo.getCompanyType());
        params.put("registeredFund", userInfo.getRegisteredFund());
        params.put("companyPosition", userInfo.getCompanyPosition());
        params.put("qualification", userInfo.getQualification());
        params.put("telephone", userInfo.getTelephone());
        params.put("email", userInfo.getEmail());
        params.put("phone", userInfo.getPhoneNumber());
        return HttpClient.post("user/update_info", params);
    }

    /**
     * 重新读取用户资料，成功时 object 为 UserInfoBean
     */
    public static ResponseBean refreshUserInfo(Activity activity, UserInfoBean userInfo) {
        HashMap<String, String> params = new HashMap<>();
        params.put("userid", userInfo.getUserId());
        // Only userInfo's id is read. Passing UserInfoBean.class lets HttpClient.post deserialize
        // the reply object into that class.
        return HttpClient.post("user/info", params, UserInfoBean.class);
    }

    /**
     * 上传头像：portrait 为本地图片路径，以 Base64 编码发送
     */
    public static ResponseBean uploadPortrait(Activity activity, String portrait) {
        byte[] image;
        try {
            // The whole file is read into memory at once. The Base64 text is about four thirds of
            // its size: a 300000-byte image becomes 400000 characters.
            image = Files.readAllBytes(new File(portrait).toPath());
        } catch (IOException e) {
            // A missing or unreadable path returns a locally built failure with code "-1" and null
            // data instead of throwing, so callers can handle it like any other unsuccessful
            // response.
            return new ResponseBean("-1", "图片读取失败", null);
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("userid", TApplication.getCurrentUserId());
        // NO_WRAP keeps the encoded image on one line; the default flag would insert a line break
        // every 76 characters into the form value.
        params.put("portrait", Base64.encodeToString(image, Base64.NO_WRAP));
        return HttpClient.post("user/upload_portrait", params);
    }

    /**
     * 当前用户用原密码设置新密码
     */
    public static ResponseBean updatePassword(Activity activity, String oldPassword, String newPassword) {
        HashMap<String, String> params = new HashMap<>();
        params.put("userid", TApplication.getCurrentUserId());
        params.put("oldpassword", oldPassword);
        params.put("password", newPassword);
        return HttpClient.post("user/update_password", params);
    }

    /**
     * 广告列表（ArrayList&lt;AdvertisementBean&gt;）："20" 为普通用户，"21" 为分销用户
     */
    public static ResponseBean getAdvertisements(Activity activity, String type) {
        HashMap<String, String> params = new HashMap<>();
        params.put("adType", type);
        // The anonymous TypeToken subclass keeps the generic ArrayList<AdvertisementBean> type at
        // runtime, which a plain class literal cannot express.
        return HttpClient.post("index/advertisements", params, new TypeToken<ArrayList<AdvertisementBean>>() {
        }.getType());
    }

    /**
     * 手机号和密码登录，成功时 object 为 UserInfoBean
     */
    public static ResponseBean login(Activity activity, String phone, int isAuto, String password, String registrationId, String referrer) {
        HashMap<String, String> params = new HashMap<>();
        params.put("phone", phone);
        // isAuto travels as text, so 1 becomes "1".
        params.put("isauto", String.valueOf(isAuto));
        params.put("password", password);
        params.put("registrationid", registrationId);
        // referrer is sent under the field name tuijian.
        params.put("tuijian", referrer);
        return HttpClient.post("user/login", params, UserInfoBean.class);
    }

    /**
     * 用手机号和密码绑定 QQ 或微信账号（openidType 为平台名 QQ / Wechat），成功时 object 为 UserInfoBean
     */
    public static ResponseBean bindAccount(Activity activity, String phone, int userType, String password, String openid, String openidType) {
        HashMap<String, String> params = new HashMap<>();
        params.put("phone", phone);
        params.put("usertype", String.valueOf(userType));
        params.put("password", password);
        params.put("openid", openid);
        // openidType is a platform name string here, not the int code used by unbindAccount.
        params.put("openidtype", openidType);
        return HttpClient.post("user/bind", params, UserInfoBean.class);
    }

    /**
     * 一键登录：用运营商认证返回的 token 登录，成功时 object 为 UserInfoBean
     */
    public static ResponseBean loginByToken(Activity activity, String token) {
        HashMap<String, String> params = new HashMap<>();
        params.put("token", token);
        return HttpClient.post("user/login_token", params, UserInfoBean.class);
    }

    /**
     * 提交一次设备信息（系统、机型、版本）
     */
    public static ResponseBean commit(Activity activity) {
        HashMap<String, String> params = new HashMap<>();
        // "android" is lowercase here, while getVersionInfo sends "Android". Model and OS release
        // come from android.os.Build.
        params.put("platform", "android");
        params.put("model", android.os.Build.MODEL);
        params.put("osversion", android.os.Build.VERSION.RELEASE);
        params.put("appversion", TApplication.versionName);
        return HttpClient.post("user/commit", params);
    }

    /**
     * 校验注册时发到手机的短信验证码
     */
    public static ResponseBean verifySecurityCode(Activity activity, String phone, String code, int userType) {
        HashMap<String, String> params = new HashMap<>();
        params.put("phone", phone);
        params.put("code", code);
        params.put("usertype", String.valueOf(userType));
        return HttpClient.post("user/verify_code", params);
    }

    /**
     * 注册（手机号、验证码、密码、性别、用户类型、渠道），成功时 object 为 UserInfoBean
     */
    public static ResponseBean register(Activity activity, UserInfoBean userInfo) {
        HashMap<String, String> params = new HashMap<>();
        // Only these six bean fields are read. The user type is turned into text, so 2 becomes
        // "2".
        params.put("phone", userInfo.getPhoneNumber());
        params.put("code", userInfo.getSecurityCode());
        params.put("password", userInfo.getPassword());
        params.put("gender", userInfo.getGender());
        params.put("usertype", String.valueOf(userInfo.getUserType()));
        params.put("androidChannel", userInfo.getAndroidChannel());
        return HttpClient.post("user/register", params, UserInfoBean.class);
    }

    /**
     * 最新版本信息（VersionInfoBean）：versions 版本号，isupdate 10 强制更新、20 可跳过，state 10 提示更新
     */
    public static ResponseBean getVersionInfo(Activity activity) {
        HashMap<String, String> params = new HashMap<>();
        // The running app's versionName goes along with the platform type, which here is
        // capitalized.
        params.put("type", "Android");
        params.put("version", TApplication.versionName);
        return HttpClient.post("app/version", params, VersionInfoBean.class);
    }
}
