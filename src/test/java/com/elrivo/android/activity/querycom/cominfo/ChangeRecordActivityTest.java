/*
 * Checks the change-record list for a known company. It also checks that the fail view appears
 * when the server answers an unknown company id with an error.
 */
package com.elrivo.android.activity.querycom.cominfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.elrivo.android.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** 变更记录；服务器回答错误（查无此企业）时显示加载失败。 */
@RunWith(RobolectricTestRunner.class)
public class ChangeRecordActivityTest {
    @Rule
    public final CominfoScreens screens = new CominfoScreens();

    @Test
    public void showsTheCompanysChanges() throws Exception {
        final ChangeRecordActivity screen = screens.start(ChangeRecordActivity.class, "c1002", "江南路桥工程有限公司", null);
        // Waiting for row 2 makes sure at least three records are bound before rows 0 and 2 are
        // read.
        screens.waitUntil(() -> screens.row(screen.rv, 2).length() > 0);

        // Each row's texts come one per line: the number, the date, the item, then the old and new
        // values.
        assertTrue(screens.row(screen.rv, 0).contains("01\n2020-07-15\n项目：法定代表人变更\n顾兰\n沈一鸣"));
        assertTrue(screens.row(screen.rv, 2).contains("项目：企业名称变更"));
    }

    @Test
    public void serverErrorShowsFailure() throws Exception {
        final ChangeRecordActivity screen = screens.start(ChangeRecordActivity.class, "c9999", "不存在的企业", null);
        screens.waitUntil(() -> screen.findViewById(R.id.ll_fail_parent).getVisibility() == View.VISIBLE);

        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_fail_parent).getVisibility());
        // On failure the swipe-refresh list is hidden, leaving only the fail view.
        assertEquals(View.GONE, screen.srl.getVisibility());
    }
}
