/*
 * Covers two home entries with the NoticeScreens rule. The free-notice list is opened with a type
 * and a title in its bundle and checked for order, for a date five days back and for its detail
 * link. The company library is searched by name down to one row and then to none. The shown helper
 * joins the list rows with all window text, so a single contains check sees both.
 */
package com.elrivo.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.elrivo.android.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;

/** 首页入口：免费公告（招标公告，新的在前）与企业库（按名称搜索）。 */
@RunWith(RobolectricTestRunner.class)
public class HomeEntriesTest {
    @Rule
    public final NoticeScreens screens = new NoticeScreens();

    private String shown(android.app.Activity screen) {
        return NoticeScreens.rows((RecyclerView) screen.findViewById(R.id.rv)) + NoticeScreens.texts(screen.getWindow().getDecorView());
    }

    @Test
    public void freeNoticesListTheTenderChannel() throws Exception {
        Bundle bundle = new Bundle();
        // Type 9 and the title are the extras the free-notice screen is started with; the title
        // must then appear in the shown text.
        bundle.putInt("INTENT_KEY_TYPE", 9);
        bundle.putString("INTENT_KEY_TITLE", "免费公告");
        final NoticeListFreeActivity screen = screens.start(NoticeListFreeActivity.class, bundle);
        final RecyclerView rv = (RecyclerView) screen.findViewById(R.id.rv);
        screens.waitUntil(() -> rv.getAdapter().getItemCount() == 2);
        String text = shown(screen);
        assertTrue(text.contains("免费公告"));
        // Newer notices come first, so the first title must sit at the lower index.
        assertTrue(text.indexOf("江南市滨江大道快速化改造工程施工招标公告") < text.indexOf("青禾市第二人民医院新院区门诊楼施工招标公告"));
        // The expected date is computed as today minus five days, so the check moves with the run
        // date.
        assertTrue(text.contains("招标公告  江南市  " + LocalDate.now().minusDays(5)));

        rv.findViewHolderForAdapterPosition(0).itemView.performClick();
        final NoticeDetail_NewActivity detail = screens.next(screen, NoticeDetail_NewActivity.class);
        final View root = detail.getWindow().getDecorView();
        screens.waitUntil(() -> NoticeScreens.texts(root).contains("江南市城市建设投资有限公司"));
        assertTrue(NoticeScreens.texts(root), NoticeScreens.texts(root).contains("江南市滨江大道快速化改造工程施工招标公告"));
    }

    @Test
    public void companyLibSearchesByName() throws Exception {
        final CompanyLibActivity screen = screens.start(CompanyLibActivity.class, null);
        final RecyclerView rv = (RecyclerView) screen.findViewById(R.id.rv);
        // Five seeded companies are listed before any keyword is entered.
        screens.waitUntil(() -> rv.getAdapter().getItemCount() == 5);

        ((EditText) screen.findViewById(R.id.et_keyword)).setText("路桥");
        NoticeScreens.tap(screen.findViewById(R.id.tv_search));
        screens.waitUntil(() -> rv.getAdapter().getItemCount() == 1);
        assertTrue(shown(screen).contains("江南路桥工程有限公司\n法定代表人：沈一鸣  注册资本：12000万元  存续"));

        ((EditText) screen.findViewById(R.id.et_keyword)).setText("不存在的企业");
        NoticeScreens.tap(screen.findViewById(R.id.tv_search));
        // A keyword with no match empties the adapter and must show the empty view.
        screens.waitUntil(() -> rv.getAdapter().getItemCount() == 0);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tv_empty).getVisibility());
    }
}
