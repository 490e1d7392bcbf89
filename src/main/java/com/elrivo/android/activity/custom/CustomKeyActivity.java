/*
 * Editor for up to six search keywords plus a match type, with the result handed back to the
 * calling screen. initListeners spreads the comma-separated string from "INTENT_KEY_STRING" over
 * the inputs and checks the title radio button when "INTENT_KEY_TYPE" is "20", otherwise the
 * content button. The confirm button in the title bar joins the non-empty inputs with commas, maps
 * the radio choice to "20" or "10", and returns both under "datas" and "INTENT_KEY_TYPE" with
 * RESULT_OK. TipVisibilityWatcher shows or hides the hint under each input depending on whether it
 * has text. The static instance returned by reloadPage and getActivity is cleared in onDestroy.
 */
package com.elrivo.android.activity.custom;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.elrivo.android.R;
import com.elrivo.android.activity.BaseActivity;
import com.elrivo.android.utils.IntentUtils;
import com.elrivo.android.utils.StringUtils;
import com.elrivo.android.widget.TitleView;

public class CustomKeyActivity extends BaseActivity {
    /**
     * Set in initViews and cleared in onDestroy only when it still refers to this object.
     */
    private static CustomKeyActivity instance;

    private TitleView titleView;
    private RadioGroup typeGroup;
    /**
     * Inputs and hints are paired by number; the watcher and the join in bindEvents both rely on
     * keyEdit1 to keyEdit6 being in that order.
     */
    private EditText keyEdit1, keyEdit2, keyEdit3, keyEdit4, keyEdit5, keyEdit6;
    private TextView tip1Text, tip2Text, tip3Text, tip4Text, tip5Text, tip6Text;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_custom_key;
    }

    @Override
    protected void initViews() {
        instance = this;
        titleView = findViewById(R.id.title_view);
        typeGroup = findViewById(R.id.radiogroup);
        keyEdit1 = findViewById(R.id.edit1);
        tip1Text = findViewById(R.id.txt_tip1);
        keyEdit2 = findViewById(R.id.edit2);
        tip2Text = findViewById(R.id.txt_tip2);
        keyEdit3 = findViewById(R.id.edit3);
        tip3Text = findViewById(R.id.txt_tip3);
        keyEdit4 = findViewById(R.id.edit4);
        tip4Text = findViewById(R.id.txt_tip4);
        keyEdit5 = findViewById(R.id.edit5);
        tip5Text = findViewById(R.id.txt_tip5);
        keyEdit6 = findViewById(R.id.edit6);
        tip6Text = findViewById(R.id.txt_tip6);
    }

    @Override
    protected void loadData() {
        // Sets the blue title bar with a white back arrow that simply finishes the screen.
        titleView.setBgColor(R.color.blue_2, R.color.white);
        titleView.setTitle(R.string.activity_custom_key);
        titleView.setLeftBtnImg(R.drawable.arrow_left_white, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initListeners() {
        // This needs the views from initViews; with no extras, the inputs stay empty and neither
        // radio button is checked here.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // A missing key becomes "", while a missing type stays null. A null type fails the
            // "20" check, so the content button is chosen.
            String key = extras.getString("INTENT_KEY_STRING", "");
            String type = extras.getString("INTENT_KEY_TYPE");
            if (!StringUtils.isEmpty(key)) {
                // The number of pieces decides how many inputs are filled. For example, "a,b,c"
                // splits into three pieces that go to inputs 1 to 3, each with the cursor at its
                // end. Any count outside 2 to 6 leaves every input empty. That includes more than
                // six pieces, and "a," because split drops the trailing empty piece and returns
                // length 1.
                if (key.contains(",")) {
                    String[] strings = key.split(",");
                    switch (strings.length) {
                        case 2:
                            keyEdit1.setText(strings[0]);
                            keyEdit2.setText(strings[1]);
                            keyEdit1.setSelection(strings[0].length());
                            keyEdit2.setSelection(strings[1].length());
                            break;
                        case 3:
                            keyEdit1.setText(strings[0]);
                            keyEdit2.setText(strings[1]);
                            keyEdit3.setText(strings[2]);
                            keyEdit1.setSelection(strings[0].length());
                            keyEdit2.setSelection(strings[1].length());
                            keyEdit3.setSelection(strings[2].length());
                            break;
                        case 4:
                            keyEdit1.setText(strings[0]);
                            keyEdit2.setText(strings[1]);
                            keyEdit3.setText(strings[2]);
                            keyEdit4.setText(strings[3]);
                            keyEdit1.setSelection(strings[0].length());
                            keyEdit2.setSelection(strings[1].length());
                            keyEdit3.setSelection(strings[2].length());
                            keyEdit4.setSelection(strings[3].length());
                            break;
                        case 5:
                            keyEdit1.setText(strings[0]);
                            keyEdit2.setText(strings[1]);
                            keyEdit3.setText(strings[2]);
                            keyEdit4.setText(strings[3]);
                            keyEdit5.setText(strings[4]);
                            keyEdit1.setSelection(strings[0].length());
                            keyEdit2.setSelection(strings[1].length());
                            keyEdit3.setSelection(strings[2].length());
                            keyEdit4.setSelection(strings[3].length());
                            keyEdit5.setSelection(strings[4].length());
                            break;
                        case 6:
                            keyEdit1.setText(strings[0]);
                            keyEdit2.setText(strings[1]);
                            keyEdit3.setText(strings[2]);
                            keyEdit4.setText(strings[3]);
                            keyEdit5.setText(strings[4]);
                            keyEdit6.setText(strings[5]);
                            keyEdit1.setSelection(strings[0].length());
                            keyEdit2.setSelection(strings[1].length());
                            keyEdit3.setSelection(strings[2].length());
                            keyEdit4.setSelection(strings[3].length());
                            keyEdit5.setSelection(strings[4].length());
                            keyEdit6.setSelection(strings[5].length());
                            break;
                    }

                } else {
                    // A key without a comma goes whole into the first input, with the cursor
                    // placed after its last character.
                    keyEdit1.setText(key);
                    keyEdit1.setSelection(key.length());
                }
            }

            // Only the exact string "20" selects title matching; any other value, including "10"
            // and null, selects content.
            if ("20".equals(type)) {
                typeGroup.check(R.id.checkbox_title);
            } else {
                typeGroup.check(R.id.checkbox_content);
            }
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
                // Back finishes without setting a result, so the caller gets no keyword data; the
                // event is consumed either way.
                finish();
            }
            return true;
        } else {
            return super.dispatchKeyEvent(event);
        }
    }

    @Override
    protected void bindEvents() {
        titleView.setLeftBtnImg();
        titleView.setRightBtnTxt(getString(R.string.sure1), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Inputs are read in order and empty ones are skipped. For example, "a", "" and
                // "c" build ",a,c", and replaceFirst turns that into "a,c". Positions are
                // therefore not kept: reopening with "a,c" puts "c" into the second input. If all
                // six are empty, the result is "".
                String key = "";
                if (!StringUtils.isEmpty(keyEdit1.getText().toString())) {
                    key = key + "," + keyEdit1.getText().toString();
                }
                if (!StringUtils.isEmpty(keyEdit2.getText().toString())) {
                    key = key + "," + keyEdit2.getText().toString();
                }
                if (!StringUtils.isEmpty(keyEdit3.getText().toString())) {
                    key = key + "," + keyEdit3.getText().toString();
                }
                if (!StringUtils.isEmpty(keyEdit4.getText().toString())) {
                    key = key + "," + keyEdit4.getText().toString();
                }
                if (!StringUtils.isEmpty(keyEdit5.getText().toString())) {
                    key = key + "," + keyEdit5.getText().toString();
                }
                if (!StringUtils.isEmpty(keyEdit6.getText().toString())) {
                    key = key + "," + keyEdit6.getText().toString();
                }

                key = key.replaceFirst(",", "");

                // Starts at "10", so content matching is returned even if no radio button is
                // checked.
                String type = "10";
                if (typeGroup.getCheckedRadioButtonId() == R.id.checkbox_title) {
                    type = "20";
                } else if (typeGroup.getCheckedRadioButtonId() == R.id.checkbox_content) {
                    type = "10";
                }

                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putString("datas", key);
                bundle.putString("INTENT_KEY_TYPE", type);
                intent.putExtras(bundle);
                // The result has to be set before the screen finishes, or the caller would not
                // receive it.
                setResult(RESULT_OK, intent);

                titleView.showInput(false);
                IntentUtils.finishActivity(CustomKeyActivity.this);
            }
        });

        // Each input gets its own watcher, which holds that input so afterTextChanged knows which
        // hint to toggle.
        keyEdit1.addTextChangedListener(new TipVisibilityWatcher(keyEdit1));
        keyEdit2.addTextChangedListener(new TipVisibilityWatcher(keyEdit2));
        keyEdit3.addTextChangedListener(new TipVisibilityWatcher(keyEdit3));
        keyEdit4.addTextChangedListener(new TipVisibilityWatcher(keyEdit4));
        keyEdit5.addTextChangedListener(new TipVisibilityWatcher(keyEdit5));
        keyEdit6.addTextChangedListener(new TipVisibilityWatcher(keyEdit6));
    }

    public CustomKeyActivity reloadPage() {
        return instance;
    }

    @Override
    public BaseActivity getActivity() {
        return reloadPage();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    // Hides the tip below an input once it has text and shows it again when it is cleared
    private class TipVisibilityWatcher implements TextWatcher {
        /**
         * The input this watcher serves; its id picks which tip TextView afterTextChanged updates.
         */
        EditText editText;

        public TipVisibilityWatcher(EditText view) {
            editText = view;
            editText.addTextChangedListener(this);
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Each input id maps to the hint with the same number. A non-empty value hides the
            // hint and an empty value shows it, and any other id leaves every hint as it was.
            switch (editText.getId()){
                case R.id.edit1:
                    if (!StringUtils.isEmpty(editable.toString())) {
                        tip1Text.setVisibility(View.GONE);
                    }else {
                        tip1Text.setVisibility(View.VISIBLE);
                    }
                    break;

                case R.id.edit2:
                    if (!StringUtils.isEmpty(editable.toString())) {
                        tip2Text.setVisibility(View.GONE);
                    }else {
                        tip2Text.setVisibility(View.VISIBLE);
                    }
                    break;

                case R.id.edit3:
                    if (!StringUtils.isEmpty(editable.toString())) {
                        tip3Text.setVisibility(View.GONE);
                    }else {
                        tip3Text.setVisibility(View.VISIBLE);
                    }
                    break;

                case R.id.edit4:
                    if (!StringUtils.isEmpty(editable.toString())) {
                        tip4Text.setVisibility(View.GONE);
                    }else {
                        tip4Text.setVisibility(View.VISIBLE);
                    }
                    break;

                case R.id.edit5:
                    if (!StringUtils.isEmpty(editable.toString())) {
                        tip5Text.setVisibility(View.GONE);
                    }else {
                        tip5Text.setVisibility(View.VISIBLE);
                    }
                    break;

                case R.id.edit6:
                    if (!StringUtils.isEmpty(editable.toString())) {
                        tip6Text.setVisibility(View.GONE);
                    }else {
                        tip6Text.setVisibility(View.VISIBLE);
                    }
                    break;
            }

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The check keeps a newer instance from losing its static reference when an older one is
        // destroyed.
        if (instance == this) {
            instance = null;
        }
    }
}
