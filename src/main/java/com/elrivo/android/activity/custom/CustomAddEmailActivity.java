/*
 * Edits a list of email rows and returns the checked addresses to the caller. emails holds one
 * string per row, and selectedPositions holds the indices of checked rows, each stored as both key
 * and value. refreshEmailViews rebuilds every row from these two structures whenever either one
 * changes, so the stored indices must be shifted whenever a row is removed. loadData depends on
 * emailBean, which initListeners sets from the extras. The title's right button returns one or two
 * checked addresses, joined by commas, as a RESULT_OK result.
 */
package com.elrivo.android.activity.custom;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.elrivo.android.R;
import com.elrivo.android.TApplication;
import com.elrivo.android.activity.BaseActivity;
import com.elrivo.android.bean.CustomEmailBean;
import com.elrivo.android.utils.StringUtils;
import com.elrivo.android.utils.ToastUtils;
import com.elrivo.android.utils.ValidateUtils;
import com.elrivo.android.widget.TitleView;

import java.util.ArrayList;
import java.util.HashMap;

public class CustomAddEmailActivity extends BaseActivity {

    private static CustomAddEmailActivity instance;
    private TitleView titleView;
    private LinearLayout contentLayout;
    private Button saveButton;
    private CustomEmailBean emailBean;
    /**
     * The save button adds a new blank row, but only after the last row holds a valid address.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_save:
                    if (TextUtils.isEmpty(emails.get(emails.size() - 1))) {
                        ToastUtils.show(TApplication.appContext, getString(R.string.activity_custom_add_email2));
                    } else if (ValidateUtils.isEmail(emails.get(emails.size() - 1))) {
                        emails.add("");
                        refreshEmailViews();
                    } else {
                        ToastUtils.show(TApplication.appContext, getString(R.string.activity_custom_add_email3));
                    }
                    break;
            }
        }
    };
    /**
     * One entry per visible row, in display order; a blank string is a row not yet filled in.
     */
    private ArrayList<String> emails = new ArrayList<>();
    /**
     * Key and value are always the same row index; only the keys are read back.
     */
    private HashMap<Integer,Integer> selectedPositions = new HashMap<>();

    /**
     * All rows are discarded and inflated again, so each row's listeners capture that row's
     * current index.
     */
    private void refreshEmailViews() {
        contentLayout.removeAllViews();
        for (int i = 0; i < emails.size(); i++) {
            View view = View.inflate(this, R.layout.item_add_email, null);
            EditText editText = (EditText) view.findViewById(R.id.edit_email);
            final CheckBox checkBox = (CheckBox) view.findViewById(R.id.checkbox);
            View delView = view.findViewById(R.id.view_del);
            final int position = i;
            editText.setTag(i);
            editText.addTextChangedListener(new TextWatcher() {
                // Holds the row's text before each edit so afterTextChanged can tell when a
                // non-empty row has just been cleared.
                String preStr = "";
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    preStr = emails.get(position);
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    boolean isChange = true;
                    // a cleared row is dropped while other rows remain
                    if (!TextUtils.isEmpty(preStr) && TextUtils.isEmpty(s.toString())) {
                        if (emails.size() > 1) {
                            emails.remove(position);
                            selectedPositions.remove(position);
                            HashMap<Integer,Integer> shifted = new HashMap<>();
                            for (int selected : selectedPositions.keySet()) {
                                int k = selected > position ? selected - 1 : selected;
                                shifted.put(k, k);
                            }
                            selectedPositions = shifted;
                            refreshEmailViews();
                            isChange = false;
                        }
                    }

                    if (!TextUtils.isEmpty(s.toString())) {
                        checkBox.setVisibility(View.VISIBLE);
                    } else {
                        checkBox.setVisibility(View.GONE);
                    }
                    // The text watcher is already attached when the row's text is set below;
                    // preStr then equals the stored text, so that call only writes the same value
                    // back.
                    if (isChange) emails.set(position, s.toString());
                }
            });
            // The checked state is set before the check listener is attached, so restoring it does
            // not trigger the listener.
            if (selectedPositions.containsKey(i)) {
                checkBox.setChecked(true);
            } else checkBox.setChecked(false);
            if (!TextUtils.isEmpty(emails.get(i))) {
                editText.setText(emails.get(i));
                checkBox.setVisibility(View.VISIBLE);
                // The checked state comes from selectedPositions alone.
            } else {
                editText.setText("");
                checkBox.setVisibility(View.GONE);
            }
            // Focus goes to the last row, which is the one a newly added blank row occupies.
            if (i == emails.size() - 1) {
                editText.setFocusable(true);
                editText.setFocusableInTouchMode(true);
                editText.requestFocus();
            }

            final int rowIndex = i;
            // Checking a row records its index only when its text is a valid email, and the
            // rebuild that follows shows an invalid row as unchecked again. Unchecking always
            // removes the index.
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        if (!StringUtils.isEmpty(editText.getText().toString())){
                            if (ValidateUtils.isEmail(editText.getText().toString())){
                                selectedPositions.put(rowIndex,rowIndex);
                            }else ToastUtils.show(CustomAddEmailActivity.this, "请输入正确的邮箱");
                            refreshEmailViews();
                        }
                    } else {
                        selectedPositions.remove(rowIndex);
                    }
                }
            });

            delView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Deleting requires at least two checked rows, counted across the whole list
                    // and not only this row. The clone gives a fixed set of keys to loop over
                    // while the map is changed. Example: checked {0,2}, row 1 deleted: the result
                    // is {0,1}.
                    if (selectedPositions.size() >= 2) {
                        HashMap<Integer,Integer> temp = new HashMap<>();
                        temp = (HashMap<Integer, Integer>) selectedPositions.clone();
                        selectedPositions.remove(rowIndex);
                        // selected rows after the removed one move up by one
                        Integer[] keys = temp.keySet().toArray(new Integer[]{});
                        for (int s: keys) {
                            if (s > rowIndex) {
                                selectedPositions.remove(s);
                                selectedPositions.put(s - 1,s - 1);
                            }
                        }

                        emails.remove(rowIndex);
                        refreshEmailViews();
                    }else ToastUtils.show(CustomAddEmailActivity.this,"最后一个邮箱不能删除");
                }
            });
            contentLayout.addView(view);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_custom_add_email;
    }

    @Override
    protected void initViews() {
        instance = this;
        titleView = (TitleView) findViewById(R.id.title_view);
        contentLayout = (LinearLayout) findViewById(R.id.linear_content);
        saveButton = (Button) findViewById(R.id.btn_save);
    }

    /**
     * The list starts with one blank row. When the bean already holds addresses, the list is
     * replaced by the split addresses and every row is marked as checked.
     */
    @Override
    protected void loadData() {
        titleView.setTitle(R.string.activity_custom_add_email);
        emails.add("");
        if (emailBean != null && !StringUtils.isEmpty(emailBean.getEmail())) {
            emails = StringUtils.toList(emailBean.getEmail().split(","));
            for (int i = 0; i < emails.size(); i++) {
                selectedPositions.put(i, i);
            }
        }
        refreshEmailViews();
    }

    @Override
    protected void initListeners() {
        // Without extras an empty bean is used, so loadData leaves the single blank row.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            emailBean = (CustomEmailBean) bundle.getSerializable("datas");
        } else {
            emailBean = new CustomEmailBean();
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_BACK:
                if (event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
                    finish();
                }
                return true;
            default:
                return super.dispatchKeyEvent(event);
        }
    }

    @Override
    protected void bindEvents() {
        titleView.setLeftBtnImg();
        // Requires one or two checked rows. Addresses are joined in the map's key order with a
        // leading comma, each one is checked again as an email, and the result is returned with
        // that leading comma removed.
        titleView.setRightBtnTxt(getString(R.string.activity_find_password1), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                titleView.showInput(false);
                if (selectedPositions.size() > 2) {
                    ToastUtils.show(CustomAddEmailActivity.this,"最多只能选择两个邮箱");
                    return;
                }else if (selectedPositions.size() < 1) {
                    ToastUtils.show(CustomAddEmailActivity.this,"必须选择一个邮箱");
                    return;
                }
                String emailString = "";
                for (Integer values: selectedPositions.keySet()) {
                    emailString = emailString + "," + emails.get(selectedPositions.get(values));
                }
                // This local list hides the field of the same name; it is used only for the check
                // that follows.
                ArrayList<String> emails = StringUtils.toList(emailString.substring(1).split(","));
                int isError = 0;
                for (int i = 0; i < emails.size(); i++){
                    if (!ValidateUtils.isEmail(emails.get(i))){
                        isError++;
                    }
                }
                if (isError <= 0) {
                    Bundle bundle = new Bundle();
                    bundle.putString("INTENT_KEY_STRING",emailString.replaceFirst(",",""));
                    Intent intent = new Intent();
                    intent.putExtras(bundle);
                    setResult(RESULT_OK, intent);
                    finish();
                }else {
                    ToastUtils.show(TApplication.appContext,"您选中的邮箱格式不正确");
                }
            }
        });

        saveButton.setOnClickListener(clickListener);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    public CustomAddEmailActivity reloadPage() {
        return instance;
    }

    @Override
    public BaseActivity getActivity() {
        return reloadPage();
    }
}
