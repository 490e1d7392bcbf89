package com.elrivo.android.activity.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.elrivo.android.R;
import com.elrivo.android.activity.AccountScreens;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** 设置：解绑 QQ（检查更新见 UpdateTest）。 */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
    @Rule
    public final AccountScreens screens = new AccountScreens();

    @Test
    public void unbindingQqClearsItOnTheServer() throws Exception {
        screens.login("10001").setQqopenid("QQ8F3A10001");
        SettingActivity screen = screens.start(SettingActivity.class, null);
        final TextView qq = screen.findViewById(R.id.txt_qq_tips);
        assertEquals("已绑定", qq.getText().toString());

        screen.findViewById(R.id.view_qq).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.view_dialog_btn_right).performClick();
        screens.waitUntil(() -> "未绑定".equals(qq.getText().toString()));

        assertEquals("未绑定", qq.getText().toString());
        assertTrue(screens.toasted("解绑成功"));
        int dialogs = ShadowDialog.getShownDialogs().size();
        screen.findViewById(R.id.view_qq).performClick();
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
    }
}
