/*
 * Drives Login_NewActivity through AccountScreens with a wrong password first, then the right one
 * for the same number. The first attempt must show the error line and leave TApplication logged
 * out. The second must finish the page, set user 10001, start MainActivity, and store the login
 * info without a password.
 */
package com.elrivo.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.elrivo.android.R;
import com.elrivo.android.TApplication;
import com.elrivo.android.bean.UserInfoBean;
import com.elrivo.android.utils.SpUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** 密码登录：错误的密码在密码下方提示，正确的密码登录后进入主界面；保存的登录信息里没有密码。 */
@RunWith(RobolectricTestRunner.class)
public class Login_NewActivityTest {
    @Rule
    public final AccountScreens screens = new AccountScreens();

    @Test
    public void aWrongPasswordIsShownAndTheRightOneOpensTheMainScreen() throws Exception {
        Bundle bundle = new Bundle();
        // The start bundle carries jumpMain set to true, and the test later expects MainActivity
        // as the next started activity.
        bundle.putBoolean("jumpMain", true);
        final Login_NewActivity login = screens.start(Login_NewActivity.class, bundle);
        ((EditText) login.findViewById(R.id.et_login_tel)).setText("13800000001");
        EditText password = login.findViewById(R.id.et_login_pwd);
        password.setText("zb654321");
        NoticeScreens.tap(login.findViewById(R.id.tv_login));
        final TextView error = login.findViewById(R.id.tv_login_pwd_error);
        // The login answer is asynchronous, so the test waits for the error line to become visible
        // rather than reading it right after the tap.
        screens.waitUntil(() -> error.getVisibility() == View.VISIBLE);
        assertEquals("手机号或密码错误", error.getText().toString());
        assertFalse(TApplication.isLogin());

        password.setText("zb123456");
        NoticeScreens.tap(login.findViewById(R.id.tv_login));
        screens.waitUntil(login::isFinishing);
        assertEquals("10001", TApplication.getUserInfo().getUserId());
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        // Reads back the object saved under this preference file and key, to check the stored copy
        // and not only the in-memory user.
        UserInfoBean saved = SpUtils.getInstance("SPKEY_FILE_USER_LOGIN_INFO").get("SPKEY_VALUE_USER_LOGIN_INFO");
        assertEquals("10001", saved.getUserId());
        assertNull(saved.getPassword());
    }
}
