/*
 * Checks the single-select area screen. It is launched for result with request code 1004 from a
 * bare host, with allArea 1 and 全国/全部 as the current choice. Picking a province and then a city
 * finishes the screen at once, with the province and city returned as string extras. No confirm
 * button is tapped; the finish follows the city click.
 */
package com.elrivo.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.elrivo.android.R;
import com.elrivo.android.utils.IntentUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** 首页"地区"按钮（无定位时）打开单选地区页，选河北-保定后带回省、市。 */
@RunWith(RobolectricTestRunner.class)
public class AreaSelectionSingleActivityTest {

    @Test
    public void pickCityReturnsProvinceAndCity() {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle bundle = new Bundle();
        bundle.putInt("allArea", 1);
        bundle.putString("province", "全国");
        bundle.putString("city", "全部");
        IntentUtils.startActivityForResult(home, AreaSelectionSingleActivity.class, bundle, 1004);
        ShadowActivity.IntentForResult started = shadowOf(home).getNextStartedActivityForResult();
        // The recorded request shows that IntentUtils passes the request code through unchanged.
        assertEquals(1004, started.requestCode);

        AreaSelectionSingleActivity activity = Robolectric.buildActivity(AreaSelectionSingleActivity.class,
                started.intent).setup().get();
        RecyclerView provinces = (RecyclerView) activity.findViewById(R.id.rv_province);
        RecyclerView cities = (RecyclerView) activity.findViewById(R.id.rv_city);
        // Before any province is picked, the first city row already reads 全部.
        assertEquals("全部", text(cities, 0, R.id.tv_city));

        click(provinces, 3, R.id.tv_provinces, "河北");
        // In 河北's city list, position 6 is 保定. The label check catches any change in data order.
        click(cities, 6, R.id.tv_city, "保定");

        assertTrue(activity.isFinishing());
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("河北", result.getStringExtra("province"));
        assertEquals("保定", result.getStringExtra("city"));
    }

    /**
     * Scrolls to the position so that its view holder is bound, then reads the TextView with the
     * given id.
     */
    private static String text(RecyclerView list, int position, int id) {
        return ((TextView) NoticeScreens.scrollTo(list, position).findViewById(id)).getText().toString();
    }

    /**
     * findViewHolderForAdapterPosition returns a holder here because text() has just scrolled that
     * position into a bound row.
     */
    private static void click(RecyclerView list, int position, int id, String expected) {
        assertEquals(expected, text(list, position, id));
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }
}
