package com.elrivo.android.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.elrivo.android.R;
import com.elrivo.android.activity.MainActivity;
import com.elrivo.android.activity.NoticeList_NewActivity;
import com.elrivo.android.activity.NoticeScreens;
import com.elrivo.android.activity.WebActivity;
import com.elrivo.android.api.CollectApi;
import com.elrivo.android.bean.NoticeListBean;
import com.elrivo.android.bean.ResponseBean;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** 首页标签：近一周的招标公告与轮播广告；各入口打开的页面。 */
@RunWith(RobolectricTestRunner.class)
public class IndexFragment2Test {
    @Rule
    public final NoticeScreens screens = new NoticeScreens();

    private MainActivity main;

    /** The main screen on its home tab, once the first page of notices has arrived. */
    private RecyclerView home() throws Exception {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        final RecyclerView rv = (RecyclerView) main.findViewById(R.id.rv);
        screens.waitUntil(() -> rv.getAdapter().getItemCount() > 1);
        return rv;
    }

    /** Lays the list out and returns its texts. */
    private static String shown(View root, RecyclerView rv) {
        rv.measure(0, 0);
        rv.layout(0, 0, 1080, 6000);
        return NoticeScreens.texts(root);
    }

    /** Taps the home entry with this id and returns the intent it started. */
    private Intent tap(RecyclerView rv, int id) {
        shown(rv, rv);
        main.findViewById(id).performClick();
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void homeShowsThisWeeksTendersAndAdverts() throws Exception {
        RecyclerView rv = home();
        assertTrue(shown(rv, rv).contains("[招标公告]  江南市滨江大道快速化改造工程施工招标公告\n江南市\n2026-12-08"));
        ViewGroup pager = (ViewGroup) ((ViewGroup) main.findViewById(R.id.banner)).getChildAt(0);
        assertEquals(2, ((RecyclerView) pager).getAdapter().getItemCount());
        pager.measure(0, 0);
        pager.layout(0, 0, 1080, 400);
        pager.getChildAt(0).performClick();
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://www.example.com/promo/vip", web.getStringExtra("INTENT_KEY_STRING"));
    }

    @Test
    public void tenderTileListsTheChannelAndCollects() throws Exception {
        Intent intent = tap(home(), R.id.ll_zbgg);
        NoticeList_NewActivity list = Robolectric.buildActivity(NoticeList_NewActivity.class, intent).setup().get();
        final RecyclerView rv = (RecyclerView) list.findViewById(R.id.rv);
        screens.waitUntil(() -> rv.getAdapter().getItemCount() >= 2);
        String text = shown(list.getWindow().getDecorView(), rv);
        assertTrue(text, text.contains("招标公告"));
        assertTrue(text.indexOf("江南市滨江大道快速化改造工程施工招标公告") < text.indexOf("青禾市第二人民医院新院区门诊楼施工招标公告"));

        rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.txt_collect).performClick();
        screens.waitUntil(() -> collected().contains("n3001"));
        assertEquals("[n3001]", collected());
        screens.idle();
        shown(rv, rv);
        rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.txt_collect).performClick();
        screens.waitUntil(() -> collected().equals("[]"));
        assertEquals("[]", collected());
    }

    /** The ids of the user's notices in the server's list at this path (collections, views). */
    static String ids(ResponseBean list) {
        StringBuilder out = new StringBuilder();
        for (Object notice : (List<?>) list.getObject()) {
            out.append(out.length() == 0 ? "" : ",").append(((NoticeListBean) notice).getId());
        }
        return "[" + out + "]";
    }

    private String collected() {
        return ids(CollectApi.getCollectList(null, "1", "10", ""));
    }
}
