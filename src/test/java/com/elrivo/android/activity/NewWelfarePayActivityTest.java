/*
 * Pays the newcomer welfare offer as user 10001 and checks the result page and the stored level.
 * Without a payer hook the order stays unpaid, so the result shows the failure panel and the level
 * stays 10. With a hook that pays the order on the server, the result shows success and the level
 * becomes VIP, id 20.
 */
package com.elrivo.android.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.view.View;

import com.elrivo.android.R;
import com.elrivo.android.api.CollectApi;
import com.elrivo.android.bean.NewWelfareBean;
import com.elrivo.android.utils.alipay.AlipayHelper;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** 新手福利订单支付 -> 支付结果：只有付了款的订单才开通会员。 */
@RunWith(RobolectricTestRunner.class)
public class NewWelfarePayActivityTest {
    @Rule
    public final AccountScreens screens = new AccountScreens();

    @After
    public void tearDown() {
        // The payer is static, so it is cleared after each test.
        AlipayHelper.setPayer(null);
    }

    /** Pays as NewWelfareActivity starts the page (with the server's offer) and opens the result page. */
    private NewWelfarePayResultActivity pay() throws Exception {
        screens.login("10001");
        Bundle bundle = new Bundle();
        // The offer is fetched from the server and passed as the serializable "datas" extra.
        bundle.putSerializable("datas", (NewWelfareBean) CollectApi.getNewWelfare(null).getObject());
        final NewWelfarePayActivity screen = screens.start(NewWelfarePayActivity.class, bundle);
        NoticeScreens.tap(screen.findViewById(R.id.btn_pay));
        // The result page is started after the payment answer arrives, so wait for a started
        // activity before building it.
        screens.waitUntil(() -> shadowOf(screen).peekNextStartedActivity() != null);
        return screens.next(screen, NewWelfarePayResultActivity.class);
    }

    @Test
    public void unpaidOrderShowsTheFailure() throws Exception {
        NewWelfarePayResultActivity result = pay();
        assertEquals(View.VISIBLE, result.findViewById(R.id.ll_pay_fail).getVisibility());
        assertEquals(View.GONE, result.findViewById(R.id.ll_pay_success).getVisibility());
        assertEquals("10", screens.users().user("10001").getLevelId());
    }

    @Test
    public void paidOrderMakesAVipMember() throws Exception {
        AlipayHelper.setPayer(payInfo -> screens.users().payOrder(payInfo.getOutTradeNo()));
        NewWelfarePayResultActivity result = pay();
        assertEquals(View.VISIBLE, result.findViewById(R.id.ll_pay_success).getVisibility());
        // The level is waited for rather than read at once, because it may change after the
        // success panel appears.
        screens.waitUntil(() -> "20".equals(screens.users().user("10001").getLevelId()));
        assertEquals("VIP会员", screens.users().user("10001").getLevel());
    }
}
