package com.elrivo.android.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elrivo.android.R;
import com.elrivo.android.TApplication;
import com.elrivo.android.bean.UserInfoBean;
import com.elrivo.android.http.HttpClient;
import com.elrivo.android.server.StubServer;
import com.elrivo.android.utils.IntentUtils;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.concurrent.Callable;
import java.util.concurrent.locks.LockSupport;

/** Runs the server stand-in around a notice-area test, with seed user 10001 logged in. */
public class NoticeScreens extends ExternalResource {
    public final StubServer server = new StubServer();
    public Activity host;

    @Override
    protected void before() throws Throwable {
        // HttpClient is pointed at this server before any screen is built, so every request in the
        // test goes to it.
        HttpClient.baseUrl = server.start();
        // Every test starts as seed user 10001 at level 10.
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
        // The login is static app state. Clearing it keeps it from carrying into the next test.
        TApplication.setUserInfo(null);
    }

    /** The screen, started from a host activity with these extras as IntentUtils does. */
    public <T extends Activity> T start(Class<T> screen, Bundle extras) {
        // A new blank host is made for each start and kept public, so tests can read what it
        // started.
        host = Robolectric.buildActivity(Activity.class).setup().get();
        IntentUtils.startActivity(host, screen, extras);
        return next(host, screen);
    }

    /** The screen that the given one started last, built and shown. */
    public <T extends Activity> T next(Activity from, Class<T> screen) {
        // getNextStartedActivity takes the recorded intent off the queue, so each started intent
        // is built once.
        return Robolectric.buildActivity(screen, shadowOf(from).getNextStartedActivity()).setup().get();
    }

    /** Runs the main looper until the condition holds (answers arrive on background threads). */
    public void waitUntil(Callable<Boolean> condition) throws Exception {
        // Waits up to 1500 rounds of 10 ms, about 15 s. On timeout it returns without failing, so
        // callers assert the state afterwards.
        for (int i = 0; i < 1500 && !condition.call(); i++) {
            Thread.sleep(10);
            idle();
        }
    }

    public static void idle() {
        // Advances the paused main looper by 20 ms, so posts delayed within that time run as well.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    /**
     * Taps the view as a user would: once the window shows it (waiting for it to appear, as a user
     * waits for an answer), scrolled into view; a view the window never shows fails the test.
     */
    public static void tap(View view) {
        Rect shown = new Rect();
        // Waits up to 500 rounds of 10 ms, about 5 s, for the view to show.
        for (int i = 0; i < 500 && !shown(view, shown); i++) {
            LockSupport.parkNanos(10_000_000); // answers arrive on worker threads
        }
        if (!shown(view, shown)) {
            throw new AssertionError("not shown: " + view);
        }
        view.performClick();
        idle();
    }

    private static boolean shown(View view, Rect shown) {
        idle();
        // Asks scrolling parents to bring the whole view on screen at once, so a view below the
        // fold can still count as shown.
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        idle();
        // Shown needs every ancestor visible and a non-empty on-screen rectangle, so a zero-size
        // or clipped-out view counts as not shown.
        return view.isShown() && view.getGlobalVisibleRect(shown) && !shown.isEmpty();
    }

    /** Sets the monitor form's reminder to this e-mail and its area to these cities, picked in the area screen. */
    public static void remindByEmail(Activity form, String email, String cities) {
        ((TextView) form.findViewById(R.id.tv_tips_type)).setText("邮箱");
        LinearLayout emails = (LinearLayout) form.findViewById(R.id.ll_email);
        ((EditText) emails.getChildAt(0).findViewById(R.id.et_email)).setText(email);
        tap(form.findViewById(R.id.rl_custom_add_address));
        // Answers the area picker's request directly with the cities under "city" instead of
        // running that screen.
        shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("city", cities));
    }

    /** The list's row at this position, scrolled into view as a user would. */
    public static View scrollTo(RecyclerView list, int position) {
        list.scrollToPosition(position);
        idle();
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        // Null when the row is not laid out after scrolling.
        return holder == null ? null : holder.itemView;
    }

    /** The texts of the list's rows, each scrolled into view in turn, in order. */
    public static String rows(RecyclerView list) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++) {
            View row = scrollTo(list, i);
            // A row that could not be laid out adds nothing.
            out.append(row == null ? "" : texts(row));
        }
        return out.toString();
    }

    /** Every text under the view that the window shows (visible, of non-zero size), one per line. */
    public static String texts(View view) {
        StringBuilder out = new StringBuilder();
        // Hidden or zero-size views add nothing, and neither does anything under them. Two shown
        // texts "VIP会员" and "1980元/年" give "VIP会员\n1980元/年\n".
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
    public static String dump(View v, String indent) {
        StringBuilder out = new StringBuilder(indent + v.getClass().getSimpleName() + " "
                + (v.getId() > 0 ? v.getResources().getResourceEntryName(v.getId()) : "-") + " " + v.getWidth() + "x" + v.getHeight()
                + " vis=" + v.getVisibility() + (v instanceof TextView ? " '" + ((TextView) v).getText() + "'" : "") + "\n");
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.append(dump(((ViewGroup) v).getChildAt(i), indent + "  "));
        return out.toString();
    }
}
