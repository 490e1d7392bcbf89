/*
 * Tests the profile screen UserDetailActivity through the AccountScreens rule, which logs users in
 * and out and reads the stub server's user store. Some tests reach the profile as a user does, by
 * logging in and tapping the portrait on MainActivity through profile(); others log user 10001 in
 * directly and start the screen through open(). Each test edits fields or follows a child screen:
 * the qualification picker, the password editor or the camera. It then checks the user stored on
 * the server, TApplication's current user, or the text the window shows.
 */
package com.elrivo.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.elrivo.android.R;
import com.elrivo.android.TApplication;
import com.elrivo.android.api.UserApi;
import com.elrivo.android.bean.UserInfoBean;
import com.elrivo.android.bean.ZZBean;
import com.elrivo.android.widget.pullview.PullToRefreshListView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** 我的 -> 个人资料：昵称、保存资料（退出重新登录后仍在）、选择企业资质、拍照上传头像、修改密码。 */
@RunWith(RobolectricTestRunner.class)
public class UserDetailActivityTest {
    @Rule
    public final AccountScreens screens = new AccountScreens();

    /**
     * Logs in without the login screen and starts the profile with no extras.
     */
    private UserDetailActivity open() {
        screens.login("10001");
        return screens.start(UserDetailActivity.class, null);
    }

    /** The profile, opened from the me tab's portrait, as the window shows it. */
    private UserDetailActivity profile(MainActivity main) {
        // screens.next builds the activity from the intent the main screen just started; the
        // following idle lets the loaded profile reach the views.
        NoticeScreens.tap(main.findViewById(R.id.img_portrait));
        UserDetailActivity detail = screens.next(main, UserDetailActivity.class);
        screens.idle();
        return detail;
    }

    /**
     * Collects all visible texts of the window; the tests search the result for a label and its
     * value on consecutive lines.
     */
    private static String shown(Activity screen) {
        return NoticeScreens.texts(screen.getWindow().getDecorView());
    }

    @Test
    public void theNicknameIsShownAndSaved() throws Exception {
        MainActivity main = screens.logIn("13800000001", "zb123456");
        UserDetailActivity detail = profile(main);
        assertTrue(shown(detail), shown(detail).contains("昵称\n王建国\n"));

        ((EditText) detail.findViewById(R.id.edit_name)).setText("老王");
        // The right-hand title action saves the profile, and the screen finishes once the save
        // succeeds.
        NoticeScreens.tap(detail.findViewById(R.id.view_right));
        screens.waitUntil(detail::isFinishing);
        assertEquals("老王", screens.users().user("10001").getNickname());
        // Reopening the profile shows the value as loaded again, not the one still typed in the
        // field.
        assertTrue(shown(profile(main)).contains("昵称\n老王\n"));
    }

    @Test
    public void everySavedFieldIsShownAfterLoggingOutAndIn() throws Exception {
        MainActivity main = screens.logIn("13800000001", "zb123456");
        UserDetailActivity detail = profile(main);
        ((EditText) detail.findViewById(R.id.edit_telphone)).setText("025-84561234");
        ((EditText) detail.findViewById(R.id.edit_money)).setText("5000万");
        ((EditText) detail.findViewById(R.id.edit_email)).setText("wjg@hengyuan.cn");
        // The company type is chosen from a grid dialog: item 1 is clicked and then confirmed, and
        // it is the type the check after re-login expects.
        NoticeScreens.tap(detail.findViewById(R.id.view_type));
        AdapterView<?> types = ShadowDialog.getLatestDialog().findViewById(R.id.gridview);
        types.performItemClick(null, 1, 1);
        NoticeScreens.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm));
        NoticeScreens.tap(detail.findViewById(R.id.view_right));
        screens.waitUntil(detail::isFinishing);

        // Logging out and in again makes the profile come from the server, so each value checked
        // below proves it was saved there.
        main = screens.logIn(screens.logOut(main), "13800000001", "zb123456");
        String shown = shown(profile(main));
        assertTrue(shown, shown.contains("昵称\n王建国\n"));
        assertTrue(shown.contains("固定电话\n025-84561234\n"));
        assertTrue(shown.contains("邮箱\nwjg@hengyuan.cn\n"));
        assertTrue(shown.contains("公司类型\n设计单位\n"));
        assertTrue(shown.contains("注册资金\n5000万\n"));
        assertTrue(shown.contains("联系人\n王建国\n"));
    }

    @Test
    public void aChangedPhoneLogsInAndTheOldOneNoLonger() throws Exception {
        MainActivity main = screens.logIn("13800000001", "zb123456");
        UserDetailActivity detail = profile(main);
        ((EditText) detail.findViewById(R.id.edit_phone)).setText("13912340000");
        NoticeScreens.tap(detail.findViewById(R.id.view_right));
        screens.waitUntil(detail::isFinishing);

        // logOut returns the login screen, which the test fills by hand so it can see the error
        // that the old number produces.
        Login_NewActivity login = screens.logOut(main);
        ((EditText) login.findViewById(R.id.et_login_tel)).setText("13800000001");
        ((EditText) login.findViewById(R.id.et_login_pwd)).setText("zb123456");
        NoticeScreens.tap(login.findViewById(R.id.tv_login));
        final TextView error = login.findViewById(R.id.tv_login_pwd_error);
        // The error view becomes visible only after the server has refused the login.
        screens.waitUntil(() -> error.isShown());
        assertEquals("手机号或密码错误", error.getText().toString());
        screens.logIn(login, "13912340000", "zb123456");
        // The new number signs in the same account, 10001.
        assertEquals("10001", TApplication.getCurrentUserId());
    }

    @Test
    public void theProfileIsSavedOnTheServer() throws Exception {
        final UserDetailActivity screen = open();
        NoticeScreens.tap(screen.findViewById(R.id.view_right));
        // With the contact person empty, saving is refused locally with a toast, and the screen
        // stays open.
        assertTrue(screens.toasted("请输入联系人"));

        ((EditText) screen.findViewById(R.id.edit_name_contact)).setText("王建国");
        ((EditText) screen.findViewById(R.id.edit_company)).setText("江南路桥工程有限公司");
        NoticeScreens.tap(screen.findViewById(R.id.view_right));
        screens.waitUntil(screen::isFinishing);

        assertEquals("江南路桥工程有限公司", TApplication.getUserInfo().getCompanyName());
        // Reads the profile back from the server synchronously, so the check does not rest on the
        // copy held in TApplication.
        UserInfoBean saved = (UserInfoBean) UserApi.refreshUserInfo(null, TApplication.getUserInfo()).getObject();
        assertEquals("江南路桥工程有限公司", saved.getCompanyName());
    }

    @Test
    public void theCheckedQualificationsComeBackToTheProfile() {
        UserDetailActivity screen = open();
        NoticeScreens.tap(screen.findViewById(R.id.view_zz));
        // peek leaves the request queued so screens.next can still build the picker from it; the
        // request is kept for receiveResult below, which must match it.
        Intent request = shadowOf(screen).peekNextStartedActivityForResult().intent;
        SelectQyzzActivity select = screens.next(screen, SelectQyzzActivity.class);
        ListView list = ((PullToRefreshListView) select.findViewById(R.id.list_view)).getRefreshableView();
        // Idling lets the picker's list load before item 2 is read.
        screens.idle();
        String name = ((ZZBean) list.getAdapter().getItem(2)).getName();
        // getView builds the row for position 2, and clicking it selects that qualification before
        // the title action confirms.
        list.getAdapter().getView(2, null, list).performClick();
        NoticeScreens.tap(select.findViewById(R.id.view_right));

        // Robolectric does not pass results between activities, so the picker's result intent is
        // handed back to the profile here.
        shadowOf(screen).receiveResult(request, Activity.RESULT_OK, shadowOf(select).getResultIntent());
        assertEquals("建筑工程施工总承包贰级", name);
        assertEquals(name, ((TextView) screen.findViewById(R.id.edit_zz)).getText().toString());
    }

    @Test
    public void thePasswordIsChangedOnlyWhenBothEntriesMatch() throws Exception {
        UserDetailActivity screen = open();
        NoticeScreens.tap(screen.findViewById(R.id.view_password));
        final EditPasswordActivity edit = screens.next(screen, EditPasswordActivity.class);
        ((EditText) edit.findViewById(R.id.edit_old_password)).setText("zb123456");
        ((EditText) edit.findViewById(R.id.edit_new_password)).setText("new2024ab");
        ((EditText) edit.findViewById(R.id.edit_confirm_password)).setText("new2024ac");
        NoticeScreens.tap(edit.findViewById(R.id.btn_submit));
        // Differing new and confirm entries are refused with a toast, and nothing is sent.
        assertTrue(screens.toasted("两次输入的密码不一致"));

        ((EditText) edit.findViewById(R.id.edit_confirm_password)).setText("new2024ab");
        NoticeScreens.tap(edit.findViewById(R.id.btn_submit));
        screens.waitUntil(edit::isFinishing);
        assertEquals("new2024ab", screens.users().user("10001").getPassword());
    }

    @Test
    public void aPhotoFromTheCameraIsUploadedAsThePortrait() throws Exception {
        // The camera permission is granted, and a resolver is registered for ACTION_IMAGE_CAPTURE,
        // so the capture intent can be resolved to an app.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "com.example.camera";
        camera.activityInfo.name = "Camera";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        UserDetailActivity screen = open();
        NoticeScreens.tap(screen.findViewById(R.id.view_portrait));
        ListView items = ShadowDialog.getLatestDialog().findViewById(R.id.view_dialog_single_listview);
        // Item 0 of the portrait dialog is the one that starts the camera, as the action check
        // below confirms.
        items.performItemClick(null, 0, 0);

        // the camera answers RESULT_OK with the photo under "data"
        Intent request = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, request.getAction());
        // A 40 by 40 bitmap stands in for the camera's thumbnail under the "data" extra.
        Intent photo = new Intent().putExtra("data", Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888));
        shadowOf(screen).receiveResult(request, Activity.RESULT_OK, photo);

        // The upload runs in the background, and it is done once the server holds a non-empty
        // portrait for the user.
        screens.waitUntil(() -> !screens.users().user("10001").getPortrait().isEmpty());
        assertTrue(screens.toasted("操作成功"));
        assertTrue(TApplication.getUserInfo().getPortrait().endsWith(".jpg"));
    }
}
