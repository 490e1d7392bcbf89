package com.elrivo.android.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.elrivo.android.R;
import com.elrivo.android.TApplication;
import com.elrivo.android.api.CollectApi;
import com.elrivo.android.bean.PayInfoBean;
import com.elrivo.android.bean.UserInfoBean;
import com.elrivo.android.fragment.main.MineFragment;
import com.elrivo.android.http.HttpClient;
import com.elrivo.android.server.StubServer;
import com.elrivo.android.server.UserStore;
import com.elrivo.android.utils.IntentUtils;

import org.json.JSONObject;
import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

/** Runs the server stand-in around a test, logs in a seed user and starts screens as their callers do. */
public class AccountScreens extends ExternalResource {
    public final StubServer server = new StubServer();

    @Override
    protected void before() throws Throwable {
        // The client talks to this test's stub server, started fresh before each test.
        HttpClient.baseUrl = server.start();
    }

    @Override
    protected void after() {
        server.stop();
        // Clears the logged-in user so the next test starts logged out.
        TApplication.setUserInfo(null);
    }

    public UserStore users() {
        return server.users();
    }

    /** Logs in the seed user as the login screen leaves it. */
    public UserInfoBean login(String userId) {
        // This sets the user in the app only and makes no server call. The id must be a seed user
        // of the store.
        UserStore.User seed = users().user(userId);
        UserInfoBean user = new UserInfoBean();
        user.setUserId(userId);
        user.setPhoneNumber(seed.getPhone());
        user.setLevelId(seed.getLevelId());
        user.setLevel(seed.getLevel());
        TApplication.setUserInfo(user);
        return user;
    }

    /** Logs in on the login screen as the program first shows it; the main screen it opens, on the me tab. */
    public MainActivity logIn(String phone, String password) throws Exception {
        Bundle bundle = new Bundle();
        // The login screen gets jumpMain when the program first shows it, so after login it opens
        // the main screen.
        bundle.putBoolean("jumpMain", true);
        return logIn(start(Login_NewActivity.class, bundle), phone, password);
    }

    /** Logs in on this login screen; the main screen it opens, on the me tab. */
    public MainActivity logIn(Login_NewActivity login, String phone, String password) throws Exception {
        ((EditText) login.findViewById(R.id.et_login_tel)).setText(phone);
        ((EditText) login.findViewById(R.id.et_login_pwd)).setText(password);
        NoticeScreens.tap(login.findViewById(R.id.tv_login));
        // The login answer comes back on a worker thread, and the screen finishing marks it as
        // done.
        waitUntil(login::isFinishing);
        MainActivity main = next(login, MainActivity.class);
        // Switches to the me tab; the idle below lays out its fragment before the caller looks at
        // it.
        NoticeScreens.tap(main.findViewById(R.id.fl_mine));
        idle();
        return main;
    }

    /** The me tab's settings button, in the tab's own title bar. */
    public static View settingsButton(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentByTag(MineFragment.class.getName()).getView()
                .findViewById(R.id.view_right);
    }

    /** Logs out from the me tab; the login screen it opens. */
    public Login_NewActivity logOut(MainActivity main) {
        NoticeScreens.tap(main.findViewById(R.id.txt_login_out));
        NoticeScreens.tap(ShadowDialog.getLatestDialog().findViewById(R.id.view_dialog_btn_right));
        return next(main, Login_NewActivity.class);
    }

    /** Buys the VIP membership for the logged-in user with the server's own order and payment calls. */
    public void buyMembership() throws Exception {
        PayInfoBean pay = new PayInfoBean();
        String order = CollectApi.createOrder(null, "46", "alipay").getObject().toString();
        // The order number is read from the JSON text of the create-order answer.
        pay.setOutTradeNo(new JSONObject(order).getString("out_trade_no"));
        // The store marks the order paid before confirmPay asks the server about it.
        users().payOrder(pay.getOutTradeNo());
        CollectApi.confirmPay(null, pay);
    }

    /** The screen, started from a host activity with IntentUtils and the bundle (may be null). */
    public <T extends Activity> T start(Class<T> screen, Bundle bundle) {
        // A plain host activity, so that IntentUtils builds the intent as a real caller's would.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        IntentUtils.startActivity(host, screen, bundle);
        return next(host, screen);
    }

    /** The screen that the given one started last, built and shown. */
    public <T extends Activity> T next(Activity from, Class<T> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Runs the main looper until the condition holds (the answers arrive on worker threads). */
    public void waitUntil(Callable<Boolean> condition) throws Exception {
        // Waits at most 1500 × 10 ms, about 15 s. On timeout it returns without failing, so
        // callers must assert afterwards.
        for (int i = 0; i < 1500 && !condition.call(); i++) {
            Thread.sleep(10);
            idle();
        }
    }

    /** Runs the main looper a frame on: what is waiting, and the window's layout of what changed. */
    public void idle() {
        NoticeScreens.idle();
    }

    /** Waits for a toast with this text. */
    public boolean toasted(final String text) throws Exception {
        waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
        // Checks again after waiting, because waitUntil does not report a timeout.
        return text.equals(ShadowToast.getTextOfLatestToast());
    }
}
