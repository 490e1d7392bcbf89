package com.elrivo.android.fragment;

import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;

import com.elrivo.android.R;
import com.elrivo.android.activity.NoticeScreens;
import com.elrivo.android.activity.querycom.cominfo.CominfoScreens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** 样例企业的信用信息与企业资质页签：显示代码自带的样例数据，不请求服务器。 */
@RunWith(RobolectricTestRunner.class)
public class SampleCompanyTabsTest {

    @Test
    public void sampleTabsShowTheirBundledData() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        CreditInfoFragmentEx credit = new CreditInfoFragmentEx();
        EnterpriseAptitudeFragmentEx aptitude = new EnterpriseAptitudeFragmentEx();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, credit).commitNow();
        NoticeScreens.idle();
        String shown = CominfoScreens.texts(credit.getView());
        assertTrue(shown.contains("行政许可（1）\n"));
        assertTrue(shown.contains("宿地税五罚〔2017〕13号\n"));

        host.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, aptitude).commitNow();
        NoticeScreens.idle();
        shown = CominfoScreens.texts(aptitude.getView());
        assertTrue(shown.contains("人员信息（5）\n"));
        RecyclerView projects = aptitude.getView().findViewById(R.id.rv_project);
        assertTrue(CreditInfoFragmentTest.row(new CominfoScreens(), projects, 0).startsWith("上海真如城市副中心A6地块\n"));
    }
}
