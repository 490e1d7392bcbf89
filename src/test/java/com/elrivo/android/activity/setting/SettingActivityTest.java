/*
 * Checks QQ binding on the settings screen for an account that logs in through the main screen
 * with a QQ already bound. The screen first shows it bound. Confirming the unbind dialog clears
 * the openid on the server. A later tap while unbound opens no dialog.
 */
package com.elrivo.android.activity.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.elrivo.android.R;
import com.elrivo.android.TApplication;
import com.elrivo.android.activity.AccountScreens;
import com.elrivo.android.activity.MainActivity;
import com.elrivo.android.activity.NoticeScreens;
import com.elrivo.android.api.UserApi;
import com.elrivo.android.bean.UserInfoBean;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** 设置：登录带来的 QQ 绑定与解绑（检查更新见 UpdateTest）。 */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
    @Rule
    public final AccountScreens screens = new AccountScreens();

    @Test
    public void theBoundQqIsShownAndUnbindingClearsItOnTheServer() throws Exception {
        MainActivity main = screens.logIn("13800000001", "zb123456");
        NoticeScreens.tap(AccountScreens.settingsButton(main));
        SettingActivity screen = screens.next(main, SettingActivity.class);
        final TextView qq = screen.findViewById(R.id.txt_qq_tips);
        assertEquals("已绑定", qq.getText().toString());

        NoticeScreens.tap(screen.findViewById(R.id.view_qq));
        // The dialog's right-hand button confirms the unbind.
        NoticeScreens.tap(ShadowDialog.getLatestDialog().findViewById(R.id.view_dialog_btn_right));
        screens.waitUntil(() -> "未绑定".equals(qq.getText().toString()));

        assertEquals("未绑定", qq.getText().toString());
        assertTrue(screens.toasted("解绑成功"));
        // The user is fetched again from the server, so the check sees stored data rather than the
        // screen's label.
        UserInfoBean stored = (UserInfoBean) UserApi.refreshUserInfo(null, TApplication.getUserInfo()).getObject();
        assertEquals("", stored.getQqopenid());
        // Comparing the dialog count before and after the tap shows that an unbound QQ opens no
        // new dialog.
        int dialogs = ShadowDialog.getShownDialogs().size();
        NoticeScreens.tap(screen.findViewById(R.id.view_qq));
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
    }
}
