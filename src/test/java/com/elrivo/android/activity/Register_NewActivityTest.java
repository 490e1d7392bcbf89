/*
 * Registers a phone number on Register_NewActivity through the AccountScreens rule, which starts
 * screens and exposes the stub server's user store. The test asks for an SMS code, reads the code
 * the server issued from users().smsCode, and first submits a code that is sure to differ, so it
 * can check the error text and that no account was created. It then submits the issued code and
 * checks the stored password, the isPerfect value and the next screen started.
 */
package com.elrivo.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.elrivo.android.R;
import com.elrivo.android.TApplication;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** 注册：服务器发出的验证码才能注册，错误的验证码在密码下方提示；注册后去完善资料。 */
@RunWith(RobolectricTestRunner.class)
public class Register_NewActivityTest {
    @Rule
    public final AccountScreens screens = new AccountScreens();

    @Test
    public void theSentCodeRegistersTheNumberAndAWrongOneIsShown() throws Exception {
        Bundle bundle = new Bundle();
        bundle.putBoolean("INTENT_KEY_BOOLEAN", true);
        final Register_NewActivity screen = screens.start(Register_NewActivity.class, bundle);
        ((EditText) screen.findViewById(R.id.et_regist_tel)).setText("13900000009");
        NoticeScreens.tap(screen.findViewById(R.id.tv_code));
        // The code is sent asynchronously, so the test polls until the stub has recorded one for
        // this number.
        screens.waitUntil(() -> screens.users().smsCode("13900000009") != null);
        String code = screens.users().smsCode("13900000009");

        EditText codeInput = screen.findViewById(R.id.et_regist_code);
        // Always types a wrong code: if the server issued "123456" the field gets "654321",
        // otherwise it gets "123456".
        codeInput.setText(code.equals("123456") ? "654321" : "123456");
        ((EditText) screen.findViewById(R.id.et_regist_pwd)).setText("reg2024ab");
        NoticeScreens.tap(screen.findViewById(R.id.tv_regist));
        final TextView error = screen.findViewById(R.id.tv_regist_pwd_error);
        screens.waitUntil(() -> error.getText().length() > 0);
        assertEquals("短信验证码错误，请重新输入", error.getText().toString());
        // A rejected code must not create the account.
        assertNull(screens.users().userWithPhone("13900000009"));

        codeInput.setText(code);
        NoticeScreens.tap(screen.findViewById(R.id.tv_regist));
        // The screen finishes only after a successful registration.
        screens.waitUntil(screen::isFinishing);
        assertEquals("reg2024ab", screens.users().userWithPhone("13900000009").getPassword());
        assertEquals("10", TApplication.getUserInfo().getIsPerfect());
        assertEquals(UserInformation_NewActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
