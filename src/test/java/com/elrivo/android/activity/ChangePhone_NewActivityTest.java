/*
 * Covers the settings screen for changing the phone number (mode 0) and the password (mode 1).
 * Each is opened after user 10001 logs in through AccountScreens. The phone test requests an SMS
 * code for a new number, reads that code back from the rule's user store, and submits it with the
 * password. It then checks the toast, the stored user and the user held in TApplication. The
 * password test submits without a code and expects the inline warning.
 */
package com.elrivo.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.elrivo.android.R;
import com.elrivo.android.TApplication;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** 设置 -> 更换手机号（INTENT_KEY_INT 0）与修改密码（1）。 */
@RunWith(RobolectricTestRunner.class)
public class ChangePhone_NewActivityTest {
    @Rule
    public final AccountScreens screens = new AccountScreens();

    /**
     * Logs in first so the screen starts with a current user; the mode int picks which flow it
     * shows.
     */
    private ChangePhone_NewActivity open(int mode) {
        screens.login("10001");
        Bundle bundle = new Bundle();
        bundle.putInt("INTENT_KEY_INT", mode);
        return screens.start(ChangePhone_NewActivity.class, bundle);
    }

    @Test
    public void theCodeSentToTheNewNumberChangesThePhone() throws Exception {
        final ChangePhone_NewActivity screen = open(0);
        ((EditText) screen.findViewById(R.id.et_regist_tel)).setText("13900000009");
        NoticeScreens.tap(screen.findViewById(R.id.tv_code));
        // The code only exists once the send request has reached the server, so the test waits for
        // it before typing it in.
        screens.waitUntil(() -> screens.users().smsCode("13900000009") != null);

        ((EditText) screen.findViewById(R.id.et_regist_code)).setText(screens.users().smsCode("13900000009"));
        ((EditText) screen.findViewById(R.id.et_regist_pwd)).setText("zb123456");
        NoticeScreens.tap(screen.findViewById(R.id.tv_regist));
        // The screen finishing marks the change as done; the checks come only after that.
        screens.waitUntil(screen::isFinishing);

        assertTrue(screens.toasted("更换手机号码成功"));
        assertEquals("13900000009", screens.users().user("10001").getPhone());
        assertEquals("13900000009", TApplication.getUserInfo().getPhoneNumber());
    }

    @Test
    public void anEmptyCodeIsAskedFor() throws Exception {
        ChangePhone_NewActivity screen = open(1);
        ((EditText) screen.findViewById(R.id.et_regist_pwd)).setText("abc12345");
        NoticeScreens.tap(screen.findViewById(R.id.tv_regist));

        assertEquals("请输入验证码", ((TextView) screen.findViewById(R.id.tv_code_warm)).getText().toString());
        // The stored password is unchanged, so an empty code stops the change.
        assertEquals("zb123456", screens.users().user("10001").getPassword());
    }
}
