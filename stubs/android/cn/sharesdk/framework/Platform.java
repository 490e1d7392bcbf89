package cn.sharesdk.framework;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

/**
 * Stand-in for the ShareSDK (Mob) platform. No client app and no network login exist here: the
 * client and the authorization are never valid, and share() and showUser() report onError to the
 * listener on the main thread.
 */
public abstract class Platform {

    public static final int SHARE_WEBPAGE = 4;

    public static final int ACTION_AUTHORIZING = 1;
    public static final int ACTION_GETTING_FRIEND_LIST = 2;
    public static final int ACTION_SENDING_DIRECT_MESSAGE = 5;
    public static final int ACTION_FOLLOWING_USER = 6;
    public static final int ACTION_TIMELINE = 7;
    public static final int ACTION_USER_INFOR = 8;
    public static final int ACTION_SHARE = 9;

    private final PlatformDb db = new PlatformDb();
    private PlatformActionListener listener;

    public abstract String getName();

    public PlatformDb getDb() {
        return db;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /**
     * Always false in this stub, whereas in ShareSDK it tells whether the platform's client app is
     * installed.
     */
    public boolean isClientValid() {
        return false;
    }

    /**
     * Always false here, whereas in ShareSDK it tells whether a stored authorization is still
     * valid.
     */
    public boolean isValid() {
        return false;
    }

    public void SSOSetting(boolean disabled) {
    }

    /**
     * Nothing is stored here, so nothing is removed, unlike ShareSDK, which clears the platform's
     * stored authorization.
     */
    public void removeAccount(boolean removeCookie) {
    }

    public void share(ShareParams params) {
        reportError(ACTION_SHARE, "没有可用的" + getName() + "客户端，无法分享");
    }

    public void showUser(String account) {
        reportError(ACTION_USER_INFOR, "无法连接" + getName() + "，授权失败");
    }

    private void reportError(final int action, final String message) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onError(Platform.this, action, new Throwable(message));
                }
            }
        });
    }

    /** What to share; kept as name/value pairs like the real SDK. */
    public static class ShareParams {

        private final HashMap<String, Object> values = new HashMap<>();

        public void setTitle(String title) {
            values.put("title", title);
        }

        public void setTitleUrl(String titleUrl) {
            values.put("titleUrl", titleUrl);
        }

        public void setText(String text) {
            values.put("text", text);
        }

        public void setUrl(String url) {
            values.put("url", url);
        }

        public void setImageUrl(String imageUrl) {
            values.put("imageUrl", imageUrl);
        }

        public void setImagePath(String imagePath) {
            values.put("imagePath", imagePath);
        }

        public void setImageData(Bitmap imageData) {
            values.put("imageData", imageData);
        }

        public void setAddress(String address) {
            values.put("address", address);
        }

        public void setShareType(int shareType) {
            values.put("shareType", shareType);
        }
    }
}
