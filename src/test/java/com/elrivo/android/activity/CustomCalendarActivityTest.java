/*
 * Checks the custom date-range screen, built directly from an intent. The intent carries
 * INTENT_KEY_BOOLEAN false, a preset range label, and empty start and end times. An end date
 * before the start date gives a toast and keeps the screen open. After the end date is corrected,
 * confirming finishes with RESULT_OK, the flag set to true, and both dates returned exactly as
 * typed.
 */
package com.elrivo.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import com.elrivo.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** 时间筛选：自定义日期有误时提示，正确时连同时间范围返回给调用方。 */
@RunWith(RobolectricTestRunner.class)
public class CustomCalendarActivityTest {

    @Test
    public void customDatesAreCheckedAndReturned() {
        Bundle bundle = new Bundle();
        // The caller's flag starts false. The result returns it as true once custom dates are
        // confirmed.
        bundle.putBoolean("INTENT_KEY_BOOLEAN", false);
        bundle.putString("INTENT_KEY_STRING", "近三个月");
        bundle.putString("startTime", "");
        bundle.putString("endTime", "");
        Intent intent = new Intent().putExtras(bundle);
        CustomCalendarActivity screen = Robolectric.buildActivity(CustomCalendarActivity.class, intent).setup().get();

        ((EditText) screen.findViewById(R.id.et_start)).setText("2026-12-01");
        ((EditText) screen.findViewById(R.id.et_end)).setText("2026-11-01");
        NoticeScreens.tap(screen.findViewById(R.id.tv_confirm));
        assertEquals("请输入正确的开始和结束日期", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());

        ((EditText) screen.findViewById(R.id.et_end)).setText("2026-12-10");
        NoticeScreens.tap(screen.findViewById(R.id.tv_confirm));
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // The result intent carries the flag and both dates, read back below.
        Intent result = shadowOf(screen).getResultIntent();
        assertTrue(result.getBooleanExtra("INTENT_KEY_BOOLEAN", false));
        assertEquals("2026-12-01", result.getStringExtra("startTime"));
        assertEquals("2026-12-10", result.getStringExtra("endTime"));
    }
}
