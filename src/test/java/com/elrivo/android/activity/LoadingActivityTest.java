/*
 * Reaches the guide screen the way the app does, through IntentUtils from a plain activity, then
 * builds it from the started intent. The pager holds three pages, and the start button stays
 * hidden until the last one. A back key leaves the screen open, and the button on the last page
 * finishes it.
 */
package com.elrivo.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;

import com.elrivo.android.R;
import com.elrivo.android.utils.IntentUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** 版本变化后启动页打开的引导页：三页，只有最后一页的按钮离开引导页，返回键无效。 */
@RunWith(RobolectricTestRunner.class)
public class LoadingActivityTest {

    @Test
    public void lastPageButtonLeavesGuide() {
        Activity welcome = Robolectric.buildActivity(Activity.class).setup().get();
        // Building from the intent that IntentUtils records gives the guide the same intent the
        // app would send.
        IntentUtils.startActivity(welcome, LoadingActivity.class);
        LoadingActivity activity = Robolectric.buildActivity(LoadingActivity.class,
                shadowOf(welcome).getNextStartedActivity()).setup().get();
        // Idling runs posted work before the pager and button are read.
        shadowOf(Looper.getMainLooper()).idle();

        ViewPager pager = (ViewPager) activity.findViewById(R.id.view_pager);
        View start = activity.findViewById(R.id.btn_start);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(View.GONE, start.getVisibility());
        // Back is sent only as a key-up, and the screen must ignore it.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertFalse(activity.isFinishing());

        // Index 2 is the last of the three pages, which reveals the button.
        pager.setCurrentItem(2);
        assertEquals(View.VISIBLE, start.getVisibility());
        start.performClick();
        assertTrue(activity.isFinishing());
    }
}
