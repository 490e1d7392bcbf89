/*
 * Completes the profile of user 10003 on UserInformation_NewActivity. The test types a name, takes
 * the company from a faked BusinessNameActivity result, enters one keyword in the tag dialog, and
 * commits. It polls until isPerfect changes from "10" to "20", then checks the nickname and
 * company stored on the server and that MainActivity is started next.
 */
package com.elrivo.android.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import com.elrivo.android.R;
import com.elrivo.android.bean.UserInfoBean;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** 完善资料：姓名、所选企业和关键词提交到服务器后进入主界面。 */
@RunWith(RobolectricTestRunner.class)
public class UserInformation_NewActivityTest {
    @Rule
    public final AccountScreens screens = new AccountScreens();

    @Test
    public void theCompletedProfileIsStoredAndOpensTheMainScreen() throws Exception {
        final UserInfoBean user = screens.login("10003");
        // The wait below watches this same object, so it passes only if the screen updates the
        // user instance that login returned.
        user.setIsPerfect("10");
        UserInformation_NewActivity screen = screens.start(UserInformation_NewActivity.class, null);
        ((EditText) screen.findViewById(R.id.et_inform_name)).setText("周明");
        NoticeScreens.tap(screen.findViewById(R.id.et_inform_company));
        Intent pick = shadowOf(screen).getNextStartedActivity();
        assertEquals(BusinessNameActivity.class.getName(), pick.getComponent().getClassName());
        // The picker's answer is delivered by hand under the extra key the screen reads.
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("bussinessName", "青禾装饰设计有限公司"));
        NoticeScreens.tap(screen.findViewById(R.id.tv_inform_tag));
        Dialog tags = ShadowDialog.getLatestDialog();
        ((EditText) tags.findViewById(R.id.et_view_tag1)).setText("装饰");
        // Confirming the dialog hands the keyword to the screen before the commit.
        NoticeScreens.tap(tags.findViewById(R.id.tv_sure));

        NoticeScreens.tap(screen.findViewById(R.id.tv_commit));
        screens.waitUntil(() -> "20".equals(user.getIsPerfect()));
        assertEquals("周明", screens.users().user("10003").getNickname());
        assertEquals("青禾装饰设计有限公司", screens.users().user("10003").getCompanyName());
        assertEquals(MainActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
