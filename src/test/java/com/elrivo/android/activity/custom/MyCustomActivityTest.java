/*
 * Checks the subscription list screen for a seeded user and the matching-notice screen opened from
 * a row, with the HTTP client pointed at a stub server. Its firstRow helper is shared:
 * MonitorActivityTest and SubscriptionTabTest call it to wait until a RecyclerView has bound its
 * first row.
 */
package com.elrivo.android.activity.custom;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.elrivo.android.R;
import com.elrivo.android.TApplication;
import com.elrivo.android.activity.NoticeListCustomActivity;
import com.elrivo.android.activity.NoticeScreens;
import com.elrivo.android.bean.UserInfoBean;
import com.elrivo.android.http.HttpClient;
import com.elrivo.android.server.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** 我的定制：列出黄金/VIP 会员的定制，打开一条定制看匹配到的公告。 */
@RunWith(RobolectricTestRunner.class)
public class MyCustomActivityTest {
    private final StubServer server = new StubServer();

    @Before
    public void setUp() throws Exception {
        HttpClient.baseUrl = server.start();
        UserInfoBean user = new UserInfoBean();
        user.setUserId("10002");
        TApplication.setUserInfo(user);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void listAndMatchingNotices() throws Exception {
        MyCustomActivity activity = Robolectric.buildActivity(MyCustomActivity.class).setup().get();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.rv);
        View row = firstRow(list);
        assertEquals("江苏改造装修", ((TextView) row.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("已启用", ((TextView) row.findViewById(R.id.tv_enable)).getText().toString());

        // Tapping the row's view action only records a start request, so the notice screen is
        // built from the captured intent.
        NoticeScreens.tap(row.findViewById(R.id.fl_look));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        NoticeListCustomActivity notices = Robolectric.buildActivity(NoticeListCustomActivity.class, intent).setup().get();
        RecyclerView noticeList = (RecyclerView) notices.findViewById(R.id.rv);
        View first = firstRow(noticeList);
        // The notice adapter counts one item more than the notices, so two notices give a count of
        // 3.
        assertEquals(2, noticeList.getAdapter().getItemCount() - 1);
        assertEquals("江南市滨江大道快速化改造工程施工招标公告", ((TextView) first.findViewById(R.id.tv_title)).getText().toString());
    }

    /**
     * Polls up to 1500 times, sleeping 10 ms and advancing the paused main looper by 20 ms on each
     * pass, so delayed posts also run. It needs both an adapter and a bound holder at position 0.
     * If these never appear, the final lookup returns null and the test fails on it.
     */
    static View firstRow(RecyclerView list) throws InterruptedException {
        for (int i = 0; i < 1500 && (list.getAdapter() == null || list.findViewHolderForAdapterPosition(0) == null); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        return list.findViewHolderForAdapterPosition(0).itemView;
    }
}
