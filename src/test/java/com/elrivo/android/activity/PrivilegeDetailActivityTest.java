/*
 * Opens the privilege detail page with a level id and a matching record id. It checks that level
 * 37 lists its privilege groups. It checks that unknown level 99 shows the no-permission panel
 * with the list hidden. It also checks the member upgrade page's title and that its back image
 * finishes the page.
 */
package com.elrivo.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elrivo.android.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** 会员中心横幅 -> 会员权益详情（levelId、id），以及会员升级页。 */
@RunWith(RobolectricTestRunner.class)
public class PrivilegeDetailActivityTest {
    @Rule
    public final AccountScreens screens = new AccountScreens();

    private PrivilegeDetailActivity open(String levelId) {
        Bundle bundle = new Bundle();
        bundle.putString("levelId", levelId);
        // The id is derived from the level, so 37 gives p37.
        bundle.putString("id", "p" + levelId);
        return screens.start(PrivilegeDetailActivity.class, bundle);
    }

    @Test
    public void theLevelsPrivilegesAreListed() throws Exception {
        PrivilegeDetailActivity screen = open("37");
        final RecyclerView list = screen.findViewById(R.id.rv);
        // Rows load asynchronously, so wait until the adapter has any before reading row 0.
        screens.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);

        ViewGroup row = (ViewGroup) NoticeScreens.scrollTo(list, 0);
        assertEquals("信息查看", ((TextView) row.findViewById(R.id.tv_title)).getText().toString());
        // Each row keeps its points in a flow layout, and the second child (index 1) is checked by
        // name.
        ViewGroup points = row.findViewById(R.id.flowLayout);
        assertEquals(2, points.getChildCount());
        assertEquals("企业监控", ((TextView) points.getChildAt(1).findViewById(R.id.tv_name)).getText().toString());
    }

    @Test
    public void anUnknownLevelShowsNoPrivileges() throws Exception {
        final PrivilegeDetailActivity screen = open("99");
        screens.waitUntil(() -> screen.findViewById(R.id.ll_no_permission).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, screen.findViewById(R.id.rv).getVisibility());

        // Built directly, with no extras and no starting screen.
        MemberUpdateActivity update = Robolectric.buildActivity(MemberUpdateActivity.class).setup().get();
        assertEquals("会员升级", ((TextView) update.findViewById(R.id.txt_title)).getText().toString());
        NoticeScreens.tap(update.findViewById(R.id.img_left));
        assertTrue(update.isFinishing());
    }
}
