/*
 * Drives the keyword editor the way a caller would. A bare host activity starts it for a result
 * with two existing keywords and a scope code. The captured intent is used to build the editor,
 * and the test checks how the keywords and scope are shown. It then adds a third keyword and reads
 * back the result that the editor sets.
 */
package com.elrivo.android.activity.custom;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.elrivo.android.R;
import com.elrivo.android.activity.NoticeScreens;
import com.elrivo.android.utils.IntentUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** 定制编辑页的“关键词”：带着已有关键词和匹配方式打开，加一个关键词后确定。 */
@RunWith(RobolectricTestRunner.class)
public class CustomKeyActivityTest {

    @Test
    public void confirmReturnsJoinedKeywordsAndScope() {
        Activity editor = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle bundle = new Bundle();
        bundle.putString("INTENT_KEY_STRING", "道路,绿化");
        bundle.putString("INTENT_KEY_TYPE", "20");
        // Request code 1007 only routes the result back to the host. The host's shadow records the
        // launch without running it, so the next line fetches the intent to build the editor by
        // hand.
        IntentUtils.startActivityForResult(editor, CustomKeyActivity.class, bundle, 1007);
        Intent intent = shadowOf(editor).getNextStartedActivityForResult().intent;
        CustomKeyActivity activity = Robolectric.buildActivity(CustomKeyActivity.class, intent).setup().get();

        // The second of the two comma-separated keywords lands in edit2, and scope "20" selects
        // the checkbox_title button.
        assertEquals("绿化", ((EditText) activity.findViewById(R.id.edit2)).getText().toString());
        assertEquals(R.id.checkbox_title, ((RadioGroup) activity.findViewById(R.id.radiogroup)).getCheckedRadioButtonId());
        ((EditText) activity.findViewById(R.id.edit4)).setText("桥梁");
        NoticeScreens.tap(activity.findViewById(R.id.view_right));

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        // The new keyword is appended after the existing ones with the same comma separator, and
        // the scope comes back unchanged.
        assertEquals("道路,绿化,桥梁", result.getStringExtra("datas"));
        assertEquals("20", result.getStringExtra("INTENT_KEY_TYPE"));
    }
}
