/*
 * Shows whether the soft keyboard is open: initData creates a KeyboardHeightProvider for this
 * activity and registers a listener that writes "Closed" or the reported size into a text view,
 * and onDestroy closes the provider before the base class tears down.
 */
package com.elrivo.android.activity.base;

import android.widget.TextView;

import com.elrivo.android.R;
import com.elrivo.android.activity.BaseActivity;
import com.elrivo.android.utils.KeyboardHeightProvider;

public class Item6Activity extends BaseActivity {

    private KeyboardHeightProvider keyboardHelper;
    private TextView statusText;

    private KeyboardHeightProvider.KeyboardListener keyboardCallback = new KeyboardHeightProvider.KeyboardListener() {
        @Override
        public void onKeyboardClosed() {
            statusText.setText("Closed");
        }

        @Override
        public void onKeyboardShown(int keyboardSize) {
            // For a reported size of 800 this shows "Shown---》keyboard size: 800 px".
            statusText.setText(String.format("Shown---》keyboard size: %d px", keyboardSize));
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_item6;
    }

    @Override
    protected void initView() {
        statusText = (TextView) findViewById(R.id.textView);
    }

    @Override
    protected void initData() {
        keyboardHelper = new KeyboardHeightProvider(this);
        keyboardHelper.setKeyboardListener(keyboardCallback);
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void onDestroy() {
        // The provider is closed before super.onDestroy, while the activity is still intact.
        keyboardHelper.close();
        super.onDestroy();
    }
}
