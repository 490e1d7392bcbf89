package cn.sharesdk.framework;

/**
 * Stand-in for the ShareSDK (Mob) stored authorization of a platform. No authorization ever
 * succeeds here, so it holds no user.
 */
public class PlatformDb {

    public String getUserId() {
        return null;
    }

    public String getUserName() {
        return null;
    }

    public String getUserIcon() {
        return null;
    }

    public String getUserGender() {
        return null;
    }
}
