/*
 * Exercises the company PK comparison screen through the CominfoScreens rule. start launches it as
 * the company detail does, with a company name and the member's amountPK limit, and waits until
 * the table shows the main company. Adding goes through AddEditEnterpriseInfoActivity, whose
 * result is handed back by hand with receiveResult. Deleting finishes the screen and starts a new
 * copy with the remaining list and the same amountPK. A limit of 1 makes the add button show a
 * toast and start nothing.
 */
package com.elrivo.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.PopupWindow;

import com.elrivo.android.R;
import com.elrivo.android.activity.querycom.cominfo.CominfoScreens;
import com.elrivo.android.fragment.CreditInfoFragmentTest;
import com.elrivo.android.utils.dialog.DeleteEnterpriseDialog;
import com.elrivo.android.utils.IntentUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** 企业 PK（从公告的企业卡片进入企业详情）：主企业的对比数据成表，添加的企业从名称联想中选出、数据由服务器补全后加入一列。 */
@RunWith(RobolectricTestRunner.class)
public class CommercePKActivityTest {
    @Rule
    public final CominfoScreens screens = new CominfoScreens();

    /** Started as EnterpriseDetailActivity starts it: the company and the PK amount of the member. */
    private CommercePKActivity start(int amountPK) throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle bundle = new Bundle();
        bundle.putString("company", "中建华信建设集团有限公司");
        bundle.putInt("amountPK", amountPK);
        IntentUtils.startActivity(host, CommercePKActivity.class, bundle);
        CommercePKActivity pk = screens.next(host, CommercePKActivity.class);
        // texts joins the TableLayout's cell texts; the main company's name appearing shows the
        // data has loaded.
        screens.waitUntil(() -> CominfoScreens.texts(pk.tableLayout).contains("中建华信建设集团有限公司"));
        return pk;
    }

    @Test
    public void addedCompanyJoinsTheTable() throws Exception {
        // Here the screen is reached the way a user gets there, through the company detail's PK
        // button.
        EnterpriseDetailActivity company = screens.companyOfNotice("n3005", "中标信息", 2);
        NoticeScreens.tap(company.findViewById(R.id.tv_commerce));
        CommercePKActivity pk = screens.next(company, CommercePKActivity.class);
        screens.waitUntil(() -> CominfoScreens.texts(pk.tableLayout).contains("中建华信建设集团有限公司"));
        String table = CominfoScreens.texts(pk.tableLayout);
        // Each row reads as its label followed by one value per company column, joined by
        // newlines. With one company there is a label and one value.
        assertTrue(table.contains("资质等级\n建筑工程施工总承包壹级\n注册资金(万元)\n50000\n注册人员(人)\n12\n"));

        pk.ivAdd3.performClick();
        // the click debouncer re-arms on the next turn of the main loop
        shadowOf(Looper.getMainLooper()).idle();
        // The request is only peeked, so screens.next can still take it. Kept here, it is later
        // used to hand back the add screen's result.
        Intent request = shadowOf(pk).peekNextStartedActivity();
        AddEditEnterpriseInfoActivity add = screens.next(pk, AddEditEnterpriseInfoActivity.class);
        add.etEnterpriseName.setText("江南");
        // Typing starts a name lookup whose suggestions appear in a popup window. Waiting for the
        // latest popup avoids racing it.
        screens.waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView names = popup.getContentView().findViewById(R.id.rv);
        assertEquals("江南路桥工程有限公司\n", CreditInfoFragmentTest.row(screens, names, 0));
        names.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Picking a suggestion fills the other fields from the server. The registered-staff field
        // becoming non-empty signals that the fill has arrived.
        screens.waitUntil(() -> add.etRegisterStaff.length() > 0);
        assertEquals("江南路桥工程有限公司", add.etEnterpriseName.getText().toString());
        assertEquals("2", add.etRegisterStaff.getText().toString());
        // The qualification level is edited by hand, so the new column shows a value that differs
        // from the main company's.
        add.etAptitudeLevel.setText("公路工程施工总承包贰级");
        NoticeScreens.tap(add.findViewById(R.id.tv_save));
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(add.isFinishing());
        // The add screen's result intent is delivered to the PK screen by hand, against the peeked
        // request.
        shadowOf(pk).receiveResult(request, Activity.RESULT_OK, shadowOf(add).getResultIntent());
        NoticeScreens.idle();
        table = CominfoScreens.texts(pk.tableLayout);
        // The header row now holds both companies, and every data row gains a second value.
        assertTrue(table.contains("pk参数\n中建华信建设集团有限公司\n江南路桥工程有限公司\n"));
        assertTrue(table.contains("资质等级\n建筑工程施工总承包壹级\n公路工程施工总承包贰级\n"));
    }

    @Test
    public void deletedCompanyLeavesTheRestartedTable() throws Exception {
        // A limit of 3 leaves room to add, so only the delete path is tested.
        CommercePKActivity pk = start(3);
        pk.ivDelete.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DeleteEnterpriseDialog dialog = (DeleteEnterpriseDialog) pk.getSupportFragmentManager()
                .findFragmentByTag(DeleteEnterpriseDialog.class.getName());
        // Called so that row 0 is bound before its holder is looked up on the next line; the text
        // it returns is not checked.
        CreditInfoFragmentTest.row(screens, dialog.rv, 0);
        dialog.rv.findViewHolderForAdapterPosition(0).itemView.performClick();
        NoticeScreens.tap(dialog.getView().findViewById(R.id.btn_sure));
        shadowOf(Looper.getMainLooper()).idle();

        // Deleting does not update the table in place: the screen finishes and starts a new copy
        // of itself.
        assertTrue(pk.isFinishing());
        Intent restart = shadowOf(pk).getNextStartedActivity();
        // The restart's list extra is empty, and the limit of 3 is carried over unchanged.
        assertEquals(0, restart.getExtras().getParcelableArrayList("list").size());
        assertEquals(3, restart.getExtras().getInt("amountPK"));
    }

    @Test
    public void deletingFromAnEmptyTableRestartsItEmpty() throws Exception {
        // Deleting from a fresh screen opens a new one. Deleting again on that empty copy still
        // finishes and restarts it with an empty list and the same amountPK.
        CommercePKActivity pk = start(3);
        NoticeScreens.tap(pk.findViewById(R.id.tv_del));
        CommercePKActivity empty = screens.next(pk, CommercePKActivity.class);
        NoticeScreens.tap(empty.findViewById(R.id.tv_del));

        assertTrue(empty.isFinishing());
        Intent restart = shadowOf(empty).getNextStartedActivity();
        assertEquals(0, restart.getExtras().getParcelableArrayList("list").size());
        assertEquals(3, restart.getExtras().getInt("amountPK"));
    }

    @Test
    public void addingBeyondTheMembersAmountIsRefused() throws Exception {
        // With a limit of 1, tapping add gives the limit toast and starts no activity.
        CommercePKActivity pk = start(1);
        pk.ivAdd3.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("已达到可PK企业数量上限", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(pk).getNextStartedActivity());
    }
}
