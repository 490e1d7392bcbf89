package com.elrivo.android.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elrivo.android.TApplication;
import com.elrivo.android.bean.UserInfoBean;
import com.elrivo.android.http.HttpClient;
import com.elrivo.android.server.StubServer;
import com.elrivo.android.utils.IntentUtils;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.concurrent.Callable;

/** Runs the server stand-in around a notice-area test, with seed user 10001 logged in. */
public class NoticeScreens extends ExternalResource {
    public final StubServer server = new StubServer();
    public Activity host;

    @Override
    protected void before() throws Throwable {
        HttpClient.baseUrl = server.start();
        login("10001", "10");
    }

    /** Logs in the seed user with this id and member level. */
    public void login(String userId, String levelId) {
        UserInfoBean user = new UserInfoBean();
        user.setUserId(userId);
        user.setLevelId(levelId);
        TApplication.setUserInfo(user);
    }

    @Override
    protected void after() {
        server.stop();
        TApplication.setUserInfo(null);
    }

    /** The screen, started from a host activity with these extras as IntentUtils does. */
    public <T extends Activity> T start(Class<T> screen, Bundle extras) {
        host = Robolectric.buildActivity(Activity.class).setup().get();
        IntentUtils.startActivity(host, screen, extras);
        return next(host, screen);
    }

    /** The screen that the given one started last, built and shown. */
    public <T extends Activity> T next(Activity from, Class<T> screen) {
        return Robolectric.buildActivity(screen, shadowOf(from).getNextStartedActivity()).setup().get();
    }

    /** Runs the main looper until the condition holds (answers arrive on background threads). */
    public void waitUntil(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 1500 && !condition.call(); i++) {
            Thread.sleep(10);
            idle();
        }
    }

    public void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    /** Every text under the view that the window shows (visible, of non-zero size), one per line. */
    public static String texts(View view) {
        StringBuilder out = new StringBuilder();
        if (view.getVisibility() != View.VISIBLE || view.getWidth() == 0 || view.getHeight() == 0) {
            return "";
        }
        if (view instanceof TextView) {
            out.append(((TextView) view).getText()).append('\n');
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }
}
