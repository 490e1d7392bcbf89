/*
 * Tests the company-name suggestion screen, which the AccountScreens rule starts with a
 * bussinessName extra as the first query. One test waits for suggestions and clicks the first,
 * expecting result code 1023 with the picked name. The other types a name with no match and waits
 * for the empty state, while the line_rv view is gone.
 */
package com.elrivo.android.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.elrivo.android.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** 完善资料 -> 企业名称：按输入联想企业，选中的名称交回（结果码 1023）。 */
@RunWith(RobolectricTestRunner.class)
public class BusinessNameActivityTest {
    @Rule
    public final AccountScreens screens = new AccountScreens();

    @Test
    public void aPickedCompanyIsReturned() throws Exception {
        Bundle extras = new Bundle();
        extras.putString("bussinessName", "江南");
        BusinessNameActivity screen = screens.start(BusinessNameActivity.class, extras);
        final RecyclerView list = screen.findViewById(R.id.rv_business_name);
        // Suggestions arrive asynchronously, so the test waits on the adapter count instead of
        // asserting right after start.
        screens.waitUntil(() -> list.getAdapter().getItemCount() > 0);

        NoticeScreens.scrollTo(list, 0).performClick();
        // The result code is 1023, not RESULT_OK.
        assertEquals(1023, shadowOf(screen).getResultCode());
        assertEquals("江南路桥工程有限公司", shadowOf(screen).getResultIntent().getStringExtra("bussinessName"));
    }

    @Test
    public void anUnknownNameShowsTheEmptyState() throws Exception {
        Bundle extras = new Bundle();
        // The extra starts empty and the name is typed afterwards, so the lookup comes from the
        // edit text changing.
        extras.putString("bussinessName", "");
        final BusinessNameActivity screen = screens.start(BusinessNameActivity.class, extras);
        ((EditText) screen.findViewById(R.id.et_inform_business)).setText("不存在的公司");
        screens.waitUntil(() -> screen.findViewById(R.id.ll_empty_parent).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, screen.findViewById(R.id.line_rv).getVisibility());
    }
}
