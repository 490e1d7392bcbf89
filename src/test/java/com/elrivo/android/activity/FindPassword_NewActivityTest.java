/*
 * Checks the reset-password screen against the account stub. It asks the server for an SMS code
 * and reads that code back from the users store. It then submits a code that is certain to differ
 * from it, and finally the real one. The stored password of user 10001 shows whether each submit
 * changed anything.
 */
package com.elrivo.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import com.elrivo.android.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** 忘记密码：服务器发出的验证码才能重设密码，错误的验证码在密码下方提示。 */
@RunWith(RobolectricTestRunner.class)
public class FindPassword_NewActivityTest {
    @Rule
    public final AccountScreens screens = new AccountScreens();

    @Test
    public void theSentCodeResetsThePasswordAndAWrongOneIsShown() throws Exception {
        final FindPassword_NewActivity screen = screens.start(FindPassword_NewActivity.class, null);
        ((EditText) screen.findViewById(R.id.et_regist_tel)).setText("13800000001");
        NoticeScreens.tap(screen.findViewById(R.id.tv_code));
        // The code exists in the store only after the send request has been handled, so this wait
        // orders the read after it.
        screens.waitUntil(() -> screens.users().smsCode("13800000001") != null);
        // The wrong code below is whichever of two fixed values differs from the sent one; a sent
        // 123456 makes it 654321.
        String code = screens.users().smsCode("13800000001");

        ((EditText) screen.findViewById(R.id.et_regist_code)).setText(code.equals("123456") ? "654321" : "123456");
        ((EditText) screen.findViewById(R.id.et_regist_pwd)).setText("new2024ab");
        NoticeScreens.tap(screen.findViewById(R.id.tv_regist));
        final TextView error = screen.findViewById(R.id.tv_regist_pwd_error);
        // The error text is filled only after the server answers, so an empty text means the
        // answer is still pending.
        screens.waitUntil(() -> error.getText().length() > 0);
        assertEquals("验证码输入错误，请重新输入", error.getText().toString());
        // A rejected code must leave the seeded password unchanged.
        assertEquals("zb123456", screens.users().user("10001").getPassword());

        ((EditText) screen.findViewById(R.id.et_regist_code)).setText(code);
        NoticeScreens.tap(screen.findViewById(R.id.tv_regist));
        // A successful reset finishes the screen, so finishing is the signal that the request went
        // through.
        screens.waitUntil(screen::isFinishing);
        assertTrue(screen.isFinishing());
        assertEquals("new2024ab", screens.users().user("10001").getPassword());
    }
}
