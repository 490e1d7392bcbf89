package com.elrivo.android.activity.querycom.CreditRisk;

import static org.robolectric.Shadows.shadowOf;
import android.content.Intent;
import android.os.Looper;
import com.elrivo.android.http.HttpClient;
import com.elrivo.android.server.StubServer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class H9DbgTest {
    @Test
    public void dbg() throws Exception {
        StubServer server = new StubServer();
        HttpClient.baseUrl = server.start();
        Intent intent = new Intent().putExtra("orgName", "中建华信建设集团有限公司").putExtra("flag", 0);
        DishonestyActivity a = Robolectric.buildActivity(DishonestyActivity.class, intent).setup().get();
        for (int i = 0; i < 100; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        System.out.println("H9 srl=" + a.srl.getVisibility() + " fail=" + a.ll_fail_parent.getVisibility() + " empty=" + a.ll_empty_parent.getVisibility()
            + " load=" + a.ll_loading_parent.getVisibility() + " count=" + a.rv.getAdapter().getItemCount() + " children=" + a.rv.getChildCount()
            + " rvh=" + a.rv.getHeight() + " srlh=" + a.srl.getHeight() + " root=" + a.getWindow().getDecorView().getHeight() + " title=" + a.titleView.getHeight() + " origin=" + a.ll_origin2.getHeight() + " frame=" + ((android.view.View) a.srl.getParent()).getHeight() + " content=" + a.findViewById(android.R.id.content).getHeight());
        server.stop();
    }
}
