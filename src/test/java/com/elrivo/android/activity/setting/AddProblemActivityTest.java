/*
 * Checks the feedback screen with user 10001 logged in. An empty submit is refused with a toast. A
 * filled one is sent, closes the screen, and is then found in the server's feedback list.
 */
package com.elrivo.android.activity.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import com.elrivo.android.R;
import com.elrivo.android.activity.AccountScreens;
import com.elrivo.android.activity.NoticeScreens;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** 设置 -> 意见反馈：空内容不提交，填写的内容存到服务器。 */
@RunWith(RobolectricTestRunner.class)
public class AddProblemActivityTest {
    @Rule
    public final AccountScreens screens = new AccountScreens();

    @Test
    public void feedbackIsStoredAndAnEmptyOneRefused() throws Exception {
        screens.login("10001");
        final AddProblemActivity screen = screens.start(AddProblemActivity.class, null);
        NoticeScreens.tap(screen.findViewById(R.id.btn_next));
        // The empty submit only toasts; the final feedback list holds a single entry, so nothing
        // was stored for it.
        assertTrue(screens.toasted("请输入您的意见或建议"));

        ((EditText) screen.findViewById(R.id.edit_content)).setText("希望增加按地区筛选");
        // The counter shows the typed length over the 400 limit; the entered text has 9
        // characters.
        assertEquals("9/400", ((TextView) screen.findViewById(R.id.txt_num)).getText().toString());
        NoticeScreens.tap(screen.findViewById(R.id.btn_next));
        // The screen finishes after the server accepts the feedback, so waiting for isFinishing
        // also waits for the answer.
        screens.waitUntil(screen::isFinishing);

        assertTrue(screens.toasted("提交成功"));
        assertEquals("[希望增加按地区筛选]", screens.users().feedback().toString());
    }
}
