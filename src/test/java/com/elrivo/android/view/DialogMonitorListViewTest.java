/*
 * Builds DialogMonitorListView over two companies parsed from JSON, shows it as a CustomDialog
 * bottom view, and works its ListView through adapter rows rather than a laid-out screen. The
 * first company is marked isSelect true, so clicking it must not set isClick, while clicking the
 * second must set it. Confirming then reports position 1 to the OnSelectedListener.
 */
package com.elrivo.android.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListView;
import android.widget.TextView;

import com.elrivo.android.R;
import com.elrivo.android.activity.NoticeScreens;
import com.elrivo.android.bean.BaseBean;
import com.elrivo.android.bean.MonitorBean;
import com.elrivo.android.utils.dialog.CustomDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/** 公告详情的“监测企业”选择框：已监测的企业点不中，选另一家后确定。 */
@RunWith(RobolectricTestRunner.class)
public class DialogMonitorListViewTest {

    @Test
    public void pickAnUnmonitoredCompany() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ArrayList<MonitorBean> companies = BaseBean.toModelList("["
                + "{\"companyName\":\"中建华信建设集团有限公司\",\"type\":\"30\",\"isSelect\":\"true\",\"purview\":\"true\"},"
                + "{\"companyName\":\"江南路桥工程有限公司\",\"type\":\"20\",\"isSelect\":\"false\",\"purview\":\"true\"}]",
                MonitorBean.class);
        CustomDialog dialog = new CustomDialog(activity);
        DialogMonitorListView view = new DialogMonitorListView(activity, dialog, companies);
        // Starts at -2, which is no list position, so the final check fails if refresh is never
        // called.
        final int[] picked = {-2};
        view.setOnSelectedListener(new DialogMonitorListView.OnSelectedListener() {
            @Override
            public void refresh(int position) {
                picked[0] = position;
            }
        });
        dialog.showBottomView(view, true);
        dialog.show();

        ListView list = (ListView) view.findViewById(R.id.lv_view_dialog);
        assertEquals("江南路桥工程有限公司", ((TextView) list.getAdapter().getView(1, null, list)
                .findViewById(R.id.tv_item_monitor)).getText().toString());
        // Each getView call passes no view to reuse, so the click lands on a freshly built row.
        // The result is read from the bean's isClick, not from the view.
        list.getAdapter().getView(0, null, list).performClick();
        assertFalse(companies.get(0).isClick());
        list.getAdapter().getView(1, null, list).performClick();
        assertTrue(companies.get(1).isClick());
        NoticeScreens.tap(view.findViewById(R.id.btn_sure));
        assertEquals(1, picked[0]);
    }
}
