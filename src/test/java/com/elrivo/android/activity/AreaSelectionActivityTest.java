/*
 * Drives the multi-select area screen end to end in Robolectric. A bare host activity launches
 * AreaSelectionActivity through IntentUtils with a JSON "city" extra, and the test builds the
 * screen from the intent that the host's shadow recorded. Rows in the province and city lists are
 * clicked by adapter position, and the summary text is checked. The JSON result is then parsed
 * back with Gson and each province's city list is compared.
 */
package com.elrivo.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.elrivo.android.R;
import com.elrivo.android.utils.IntentUtils;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Map;

/** 列表页"地区"条件（已选广东-深圳）打开多选地区页，加选河北全部和浙江杭州后确定。 */
@RunWith(RobolectricTestRunner.class)
public class AreaSelectionActivityTest {

    @Test
    public void confirmReturnsSelectedAreas() {
        // A bare Activity stands in for the list page, so the for-result intent can be read back
        // from its shadow.
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle bundle = new Bundle();
        // The preselection is a JSON object mapping each province to a list of cities. This one
        // entry must still be in the result as 广东 -> [深圳].
        bundle.putString("city", "{\"广东\":[\"深圳\"]}");
        IntentUtils.startActivityForResult(list, AreaSelectionActivity.class, bundle, 1020);
        AreaSelectionActivity activity = Robolectric.buildActivity(AreaSelectionActivity.class,
                shadowOf(list).getNextStartedActivityForResult().intent).setup().get();
        RecyclerView provinces = (RecyclerView) activity.findViewById(R.id.rv_province);
        RecyclerView cities = (RecyclerView) activity.findViewById(R.id.rv_city);

        click(provinces, 3, R.id.tv_provinces, "河北");
        click(cities, 0, R.id.tv_city, "全部");
        click(provinces, 11, R.id.tv_provinces, "浙江");
        click(cities, 1, R.id.tv_city, "杭州");
        // The summary is read after all four clicks and before confirming.
        assertEquals("已选1个省份，2个城市", ((TextView) activity.findViewById(R.id.tv_select)).getText().toString());

        NoticeScreens.tap(activity.findViewById(R.id.tv_confirm));
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Map<?, ?> areas = new Gson().fromJson(shadowOf(activity).getResultIntent().getStringExtra("city"), Map.class);
        // The map has three keys: the preselected province plus the two added ones. 河北 maps to the
        // single "全部" entry instead of to named cities.
        assertEquals(3, areas.size());
        assertEquals(Arrays.asList("深圳"), areas.get("广东"));
        assertEquals(Arrays.asList("全部"), areas.get("河北"));
        assertEquals(Arrays.asList("杭州"), areas.get("浙江"));
    }

    /**
     * Scrolls the row into view and checks its label, so a change in data order fails here instead
     * of selecting the wrong area. Only then is the row clicked.
     */
    private static void click(RecyclerView list, int position, int textId, String expected) {
        View row = NoticeScreens.scrollTo(list, position);
        assertEquals(expected, ((TextView) row.findViewById(textId)).getText().toString());
        row.performClick();
    }
}
