package com.elrivo.android.activity.querycom.cominfo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.elrivo.android.R;
import com.elrivo.android.TApplication;
import com.elrivo.android.activity.EnterpriseDetailActivity;
import com.elrivo.android.activity.NoticeDetail_NewActivity;
import com.elrivo.android.activity.NoticeScreens;
import com.elrivo.android.bean.UserInfoBean;
import com.elrivo.android.http.HttpClient;
import com.elrivo.android.server.StubServer;
import com.elrivo.android.utils.IntentUtils;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;

import java.util.concurrent.Callable;

/** Runs the server stand-in around a test and starts the screens as CompanyInfoFragment does. */
public class CominfoScreens extends ExternalResource {
    public final StubServer server = new StubServer();

    @Override
    protected void before() throws Throwable {
        // Set before the test body, so every request, including the first screen's load, goes to
        // the server this rule started.
        HttpClient.baseUrl = server.start();
    }

    @Override
    protected void after() {
        server.stop();
        // Clears any login companyOfNotice set, so it does not carry into the next test.
        TApplication.setUserInfo(null);
    }

    /**
     * The company detail that VIP user 10002 opens from the company card at this position of the
     * notice (opened as a notice list row opens it), once it shows the company.
     */
    public EnterpriseDetailActivity companyOfNotice(String noticeId, String channelName, int card) throws Exception {
        UserInfoBean user = new UserInfoBean();
        user.setUserId("10002");
        // The level comes from the server's record, so the client's membership matches what the
        // server checks.
        user.setLevelId(server.users().user("10002").getLevelId());
        TApplication.setUserInfo(user);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle bundle = new Bundle();
        bundle.putString("INTENT_KEY_ID", noticeId);
        bundle.putString("INTENT_KEY_NOTICE_TYPE", channelName);
        // Robolectric does not launch a started activity itself: the intent is recorded, and
        // next() builds the screen from it.
        IntentUtils.startActivity(host, NoticeDetail_NewActivity.class, bundle);
        NoticeDetail_NewActivity notice = next(host, NoticeDetail_NewActivity.class);
        RecyclerView cards = notice.findViewById(R.id.rv_enterprise);
        // Checking the count first keeps findViewHolderForAdapterPosition from returning null for
        // a card not yet bound.
        waitUntil(() -> cards.getAdapter() != null && cards.getAdapter().getItemCount() > card
                && row(cards, card).length() > 0);
        NoticeScreens.tap(cards.findViewHolderForAdapterPosition(card).itemView);
        EnterpriseDetailActivity company = next(notice, EnterpriseDetailActivity.class);
        TextView name = company.findViewById(R.id.tv_company_name);
        waitUntil(() -> name.length() > 0);
        NoticeScreens.idle(); // the first tab joins
        return company;
    }

    /** The screen, started with the company's orgName and tycId (and flag, when not null). */
    public <T extends Activity> T start(Class<T> screen, String tycId, String orgName, Integer flag) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle bundle = new Bundle();
        bundle.putString("orgName", orgName);
        bundle.putString("tycId", tycId);
        // Without a flag the key is absent, so the screen falls back to whatever default it reads.
        if (flag != null) {
            bundle.putInt("flag", flag);
        }
        IntentUtils.startActivity(host, screen, bundle);
        return next(host, screen);
    }

    /** The screen that the given one started last, built and shown. */
    public <T extends Activity> T next(Activity from, Class<T> screen) {
        // getNextStartedActivity takes the intent off the queue, so each start must be matched by
        // exactly one next().
        return Robolectric.buildActivity(screen, shadowOf(from).getNextStartedActivity()).setup().get();
    }

    /** Runs the main looper until the condition holds (the answers arrive on Rx io threads). */
    public void waitUntil(Callable<Boolean> condition) throws Exception {
        // At most 1500 tries of 10 ms, about 15 s. On timeout it returns quietly, so callers
        // assert afterwards.
        for (int i = 0; i < 1500 && !condition.call(); i++) {
            Thread.sleep(10);
            NoticeScreens.idle();
        }
    }

    /** The texts of the list's row at this position, scrolled into view. */
    public String row(RecyclerView list, int position) {
        View row = NoticeScreens.scrollTo(list, position);
        // An empty string for a row not laid out keeps a length() > 0 wait polling.
        return row == null ? "" : texts(row);
    }

    /** Every text the window shows under the view, one per line. */
    public static String texts(View view) {
        return NoticeScreens.texts(view);
    }
}
