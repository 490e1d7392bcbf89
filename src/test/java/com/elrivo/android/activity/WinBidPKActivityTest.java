package com.elrivo.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;

import com.elrivo.android.activity.querycom.cominfo.CominfoScreens;
import com.elrivo.android.fragment.CreditInfoFragmentTest;
import com.elrivo.android.utils.IntentUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** 中标 PK：同场投标过的企业按相遇次数排列，点一行看两家共同投标的项目。 */
@RunWith(RobolectricTestRunner.class)
public class WinBidPKActivityTest {
    @Rule
    public final CominfoScreens screens = new CominfoScreens();

    @Test
    public void rivalsOpenTheirCommonBids() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle bundle = new Bundle();
        bundle.putString("company", "中建华信建设集团有限公司");
        IntentUtils.startActivity(host, WinBidPKActivity.class, bundle);
        WinBidPKActivity pk = screens.next(host, WinBidPKActivity.class);
        CreditInfoFragmentTest.row(screens, pk.rv, 4);
        assertEquals(5, pk.data.size());
        assertTrue(CreditInfoFragmentTest.row(screens, pk.rv, 0).contains("中建华信建设集团有限公司\n江南路桥工程有限公司\n中标3次\n中标2次"));

        pk.rv.findViewHolderForAdapterPosition(0).itemView.performClick();
        PKDetailsActivity detail = screens.next(pk, PKDetailsActivity.class);
        CreditInfoFragmentTest.row(screens, detail.rv, 7);
        assertTrue(CominfoScreens.texts(detail.getWindow().getDecorView())
                .contains("中建华信建设集团有限公司中标3次，江南路桥工程有限公司中标2次"));
        assertTrue(CreditInfoFragmentTest.row(screens, detail.rv, 7).contains("崇明生态岛水系治理施工招标"));
        assertEquals(8, detail.data.size());
    }
}
