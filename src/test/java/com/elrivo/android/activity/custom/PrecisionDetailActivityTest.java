/*
 * Opens the accuracy-help screen with no extras and checks that setup alone fills in its title.
 */
package com.elrivo.android.activity.custom;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.elrivo.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** 定制编辑页的“如何提高精准度?”说明页。 */
@RunWith(RobolectricTestRunner.class)
public class PrecisionDetailActivityTest {

    @Test
    public void showsTheHelpTitle() {
        PrecisionDetailActivity activity = Robolectric.buildActivity(PrecisionDetailActivity.class).setup().get();
        assertEquals("如何提高精准度?", ((TextView) activity.findViewById(R.id.txt_title)).getText().toString());
    }
}
