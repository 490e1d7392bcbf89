package cn.sharesdk.framework;

import android.content.Context;

import cn.sharesdk.facebook.Facebook;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.system.email.Email;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.twitter.Twitter;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import java.util.HashMap;

/**
 * Stand-in for the ShareSDK (Mob) entry point: gives a Platform object for a platform name
 * (null for an unknown name). See Platform for what the platforms answer here.
 */
public class ShareSDK {

    /**
     * These setup calls do nothing in this stub, unlike ShareSDK, which initializes the SDK and
     * stores each platform's developer info.
     */
    public static void initSDK(Context context) {
    }

    public static void setPlatformDevInfo(String name, HashMap<String, Object> devInfo) {
    }

    public static void removeCookieOnAuthorize(boolean remove) {
    }

    public static Platform getPlatform(String name) {
        if (Wechat.NAME.equals(name)) {
            return new Wechat();
        } else if (WechatMoments.NAME.equals(name)) {
            return new WechatMoments();
        } else if (QQ.NAME.equals(name)) {
            return new QQ();
        } else if (QZone.NAME.equals(name)) {
            return new QZone();
        } else if (SinaWeibo.NAME.equals(name)) {
            return new SinaWeibo();
        } else if (Facebook.NAME.equals(name)) {
            return new Facebook();
        } else if (Twitter.NAME.equals(name)) {
            return new Twitter();
        } else if (Email.NAME.equals(name)) {
            return new Email();
        }
        return null;
    }
}
