/*
 * Walks through the me tab of MainActivity for logged-in users, using the AccountScreens rule and
 * its stub users. meTab opens the tab and waits for the membership label to fill, which marks the
 * user data as loaded. The first test covers settings: the version label, the about page's URL,
 * and a phone change. The phone change uses the SMS code read back from the stub. The other tests
 * save profile edits to the stub's user record, and log out and back in as another user whose name
 * and membership reach the rebuilt main screen.
 */
package com.elrivo.android.fragment.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.elrivo.android.R;
import com.elrivo.android.TApplication;
import com.elrivo.android.activity.AccountScreens;
import com.elrivo.android.activity.ChangePhone_NewActivity;
import com.elrivo.android.activity.Login_NewActivity;
import com.elrivo.android.activity.MainActivity;
import com.elrivo.android.activity.NoticeScreens;
import com.elrivo.android.activity.UserDetailActivity;
import com.elrivo.android.activity.WebActivity;
import com.elrivo.android.activity.setting.SettingActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** 我的：设置（版本、更换手机号、网页）、个人资料，退出后重新登录。 */
@RunWith(RobolectricTestRunner.class)
public class MineEntriesTest {
    @Rule
    public final AccountScreens screens = new AccountScreens();

    /** The main screen on the me tab, once the user's data has come from the server. */
    private MainActivity meTab() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        NoticeScreens.tap(main.findViewById(R.id.fl_mine));
        final TextView level = main.findViewById(R.id.txt_members);
        // An empty membership label means the user refresh from the server has not returned yet.
        screens.waitUntil(() -> level.getText().length() > 0);
        return main;
    }

    @Test
    public void settingsShowTheVersionChangeThePhoneAndOpenPages() throws Exception {
        // Logs in as user 10001 before any screen is built, so meTab has a user to load.
        screens.login("10001");
        // Set before the settings screen opens so the label can read it; the assertion expects a V
        // prefix, turning 1.0.0 into V1.0.0.
        TApplication.versionName = "1.0.0";
        MainActivity main = meTab();
        NoticeScreens.tap(AccountScreens.settingsButton(main));
        SettingActivity setting = screens.next(main, SettingActivity.class);
        assertEquals("V1.0.0", ((TextView) setting.findViewById(R.id.txt_version)).getText().toString());

        NoticeScreens.tap(setting.findViewById(R.id.view_about_us));
        WebActivity web = screens.next(setting, WebActivity.class);
        assertEquals("关于我们", ((TextView) web.findViewById(R.id.txt_title)).getText().toString());
        // Only the path suffix is checked, so the host taken from the stub's base URL does not
        // affect the result.
        assertTrue(shadowOf((WebView) web.findViewById(R.id.webview_about)).getLastLoadedUrl().endsWith("/aboutus.html"));

        NoticeScreens.tap(setting.findViewById(R.id.view_change_phone));
        final ChangePhone_NewActivity change = screens.next(setting, ChangePhone_NewActivity.class);
        ((EditText) change.findViewById(R.id.et_regist_tel)).setText("13900000009");
        NoticeScreens.tap(change.findViewById(R.id.tv_code));
        // The stub keeps the code it sent for each number; a non-null code means the request
        // reached it, and the same code is typed in next.
        screens.waitUntil(() -> screens.users().smsCode("13900000009") != null);
        ((EditText) change.findViewById(R.id.et_regist_code)).setText(screens.users().smsCode("13900000009"));
        ((EditText) change.findViewById(R.id.et_regist_pwd)).setText("zb123456");
        NoticeScreens.tap(change.findViewById(R.id.tv_regist));
        // The screen finishes when the change succeeds; after that the stub's record for 10001
        // must carry the new number.
        screens.waitUntil(change::isFinishing);
        assertEquals("13900000009", screens.users().user("10001").getPhone());
    }

    @Test
    public void theProfileShowsTheServersDataAndSavesChanges() throws Exception {
        screens.login("10001");
        MainActivity main = meTab();
        // the me tab refreshes the user from the server; the profile shows what that brought
        screens.waitUntil(() -> !android.text.TextUtils.isEmpty(TApplication.getUserInfo().getCompanyName()));
        NoticeScreens.tap(main.findViewById(R.id.img_portrait));
        final UserDetailActivity detail = screens.next(main, UserDetailActivity.class);
        final EditText company = detail.findViewById(R.id.edit_company);
        // The profile screen fills its fields after it opens, so the company field is empty until
        // that data is shown.
        screens.waitUntil(() -> company.getText().length() > 0);
        assertEquals("江苏恒远建设工程有限公司", company.getText().toString());
        assertEquals("13800000001", ((EditText) detail.findViewById(R.id.edit_phone)).getText().toString());

        company.setText("江南路桥工程有限公司");
        ((EditText) detail.findViewById(R.id.edit_name_contact)).setText("王建国");
        // view_right saves the edits; the screen finishing marks the save as done, and then the
        // stub's record must hold the new company name.
        NoticeScreens.tap(detail.findViewById(R.id.view_right));
        screens.waitUntil(detail::isFinishing);
        assertEquals("江南路桥工程有限公司", screens.users().user("10001").getCompanyName());
    }

    @Test
    public void anotherUserLogsInAfterLoggingOut() throws Exception {
        screens.login("10001");
        MainActivity main = meTab();
        NoticeScreens.tap(main.findViewById(R.id.txt_login_out));
        // Logging out asks for confirmation; the right button of the most recent dialog confirms
        // it.
        NoticeScreens.tap(ShadowDialog.getLatestDialog().findViewById(R.id.view_dialog_btn_right));
        final Login_NewActivity login = screens.next(main, Login_NewActivity.class);
        ((EditText) login.findViewById(R.id.et_login_tel)).setText("13800000003");
        ((EditText) login.findViewById(R.id.et_login_pwd)).setText("pass2024");
        NoticeScreens.tap(login.findViewById(R.id.tv_login));
        screens.waitUntil(login::isFinishing);
        // Logging in with the second phone number and password gives a session for user 10003.
        assertEquals("10003", TApplication.getUserInfo().getUserId());

        // peek leaves the started intent queued, so it is still there for next on the following
        // line.
        assertEquals(MainActivity.class.getName(), shadowOf(login).peekNextStartedActivity().getComponent().getClassName());
        MainActivity again = screens.next(login, MainActivity.class);
        NoticeScreens.tap(again.findViewById(R.id.fl_mine));
        final TextView level = again.findViewById(R.id.txt_members);
        // Waits until the new user's data has loaded, shown by a membership level starting with
        // 黄金会员; the name field then holds this user's contact.
        screens.waitUntil(() -> level.getText().toString().startsWith("黄金会员"));
        assertEquals("赵磊", ((TextView) again.findViewById(R.id.txt_companyname)).getText().toString());
    }
}
