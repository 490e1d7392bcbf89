/*
 * Before each test, shows SubscribeSiteDialog as a DialogFragment in a FragmentActivity, prefilled
 * with a site name and an empty address. Whatever its listener receives is kept in saved. Saving
 * passes the name and the address as one comma-joined string. An empty name leaves the listener
 * uncalled and shows a tip inside the dialog instead.
 */
package com.elrivo.android.utils.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.elrivo.android.R;
import com.elrivo.android.activity.NoticeScreens;
import com.elrivo.android.interf.CancelQueryListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** 定制编辑页的“定制网站”框：保存名称和地址；名称为空时只提示。 */
@RunWith(RobolectricTestRunner.class)
public class SubscribeSiteDialogTest {
    /**
     * Stays null unless the dialog calls back, which the empty-name test relies on.
     */
    private final String[] saved = new String[1];
    private View root;

    @Before
    public void show() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The app theme is applied before show(), so the dialog's layout is inflated under it
        // rather than under the activity's default theme.
        activity.setTheme(R.style.AppTheme);
        SubscribeSiteDialog dialog = new SubscribeSiteDialog();
        dialog.setSiteInfo("江南市公共资源交易网", "");
        dialog.setSiteListener(new CancelQueryListener() {
            @Override
            public void onResult(String content) {
                saved[0] = content;
            }
        });
        dialog.show(activity.getSupportFragmentManager(), "site");
        // show() only commits a fragment transaction. Executing it now creates the dialog's view,
        // so getView() returns it instead of null.
        activity.getSupportFragmentManager().executePendingTransactions();
        root = dialog.getView();
    }

    @Test
    public void savePassesNameAndAddress() {
        assertEquals("江南市公共资源交易网", ((EditText) root.findViewById(R.id.et_site_name)).getText().toString());
        ((EditText) root.findViewById(R.id.et_site_address)).setText("www.jnggzy.example");
        NoticeScreens.tap(root.findViewById(R.id.tv_save));
        assertEquals("江南市公共资源交易网,www.jnggzy.example", saved[0]);
    }

    @Test
    public void emptyNameShowsTheTip() {
        ((EditText) root.findViewById(R.id.et_site_name)).setText("");
        NoticeScreens.tap(root.findViewById(R.id.tv_save));
        assertNull(saved[0]);
        TextView tip = (TextView) root.findViewById(R.id.tv_tip);
        assertEquals(View.VISIBLE, tip.getVisibility());
        assertEquals("请输入网站名称", tip.getText().toString());
    }
}
