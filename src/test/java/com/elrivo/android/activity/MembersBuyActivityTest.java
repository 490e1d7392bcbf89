/*
 * Walks user 10001 from the membership detail page to the pay page for the yearly VIP fee, then
 * checks the stored member level. An order placed with the wechat radio and no payer hook must
 * leave the level at 10. An Alipay order whose payer hook pays that order on the server must open
 * the result page and raise the level to 20.
 */
package com.elrivo.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.RadioGroup;
import android.widget.TextView;

import com.elrivo.android.R;
import com.elrivo.android.utils.alipay.AlipayHelper;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** 会员等级 -> 确认支付：只有付款方（测试）付了款的订单才升级会员。 */
@RunWith(RobolectricTestRunner.class)
public class MembersBuyActivityTest {
    @Rule
    public final AccountScreens screens = new AccountScreens();

    @After
    public void tearDown() {
        // AlipayHelper's payer is static, so clearing it here stops a hook set by one test from
        // paying orders in the next.
        AlipayHelper.setPayer(null);
    }

    private MembersBuyActivity openBuyPage() throws Exception {
        screens.login("10001");
        MembersDetailActivity detail = screens.start(MembersDetailActivity.class, null);
        NoticeScreens.tap(detail.findViewById(R.id.btn_buy));
        final MembersBuyActivity buy = screens.next(detail, MembersBuyActivity.class);
        final TextView money = buy.findViewById(R.id.txt_money);
        // The price arrives asynchronously, so wait for any text before the two assertions below
        // read the labels.
        screens.waitUntil(() -> money.getText().length() > 0);
        assertEquals("VIP会员年费", ((TextView) buy.findViewById(R.id.txt_name)).getText().toString());
        assertEquals("1980", money.getText().toString());
        return buy;
    }

    @Test
    public void unpaidWechatOrderLeavesTheLevel() throws Exception {
        MembersBuyActivity buy = openBuyPage();
        ((RadioGroup) buy.findViewById(R.id.radiogroup_actions)).check(R.id.radio_btn_wechat);
        NoticeScreens.tap(buy.findViewById(R.id.btn_pay));

        // No payer hook is set in this test, so the order stays unpaid and the page reports the
        // failure.
        assertTrue(screens.toasted("支付失败"));
        assertEquals("10", screens.users().user("10001").getLevelId());
    }

    @Test
    public void paidAlipayOrderRaisesTheLevel() throws Exception {
        // The hook gets the order info the page built and pays that same order number on the
        // server.
        AlipayHelper.setPayer(payInfo -> screens.users().payOrder(payInfo.getOutTradeNo()));
        final MembersBuyActivity buy = openBuyPage();
        NoticeScreens.tap(buy.findViewById(R.id.btn_pay));

        // The result page is started only after the payment round trip, so wait for a started
        // activity before building it.
        screens.waitUntil(() -> shadowOf(buy).peekNextStartedActivity() != null);
        MembersResultActivity result = screens.next(buy, MembersResultActivity.class);
        assertEquals("恭喜您，支付成功", ((TextView) result.findViewById(R.id.txt_tips)).getText().toString());
        assertEquals("20", screens.users().user("10001").getLevelId());
        assertEquals("VIP会员", screens.users().user("10001").getLevel());
    }
}
