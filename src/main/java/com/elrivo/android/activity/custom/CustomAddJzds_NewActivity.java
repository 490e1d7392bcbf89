/*
 * Form screen for creating or editing one monitor record: its name, keyword with scope, channel,
 * area list, on/off state and, in edit mode, how reminders reach the user by SMS and/or email.
 * initListeners reads the launch extras, bindEvents wires the views, and checkLevel, driven by
 * typeCode and the shared user info, decides whether each editable control works or shows the
 * upgrade dialog. Keyword and area pickers return through onActivityResult with request codes 1007
 * and 1004, and channel and reminder type come from bottom grid dialogs. Saving runs saveCustom,
 * then either saveMonitor directly or, in edit mode, validateContact, reloadPage and then
 * saveMonitor, with the save button disabled until a request finishes.
 */
package com.elrivo.android.activity.custom;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elrivo.android.R;
import com.elrivo.android.TApplication;
import com.elrivo.android.activity.BaseActivity;
import com.elrivo.android.activity.MembersHome_NewActivity;
import com.elrivo.android.bean.AddCustomMsg;
import com.elrivo.android.bean.AddressBean;
import com.elrivo.android.bean.BaseModel;
import com.elrivo.android.bean.CustomEmailBean;
import com.elrivo.android.bean.CustomListBean;
import com.elrivo.android.bean.Monitor;
import com.elrivo.android.data.AddressRepository;
import com.elrivo.android.api2.ApiService;
import com.elrivo.android.fragment.monitor.CustomMonitorFragment;
import com.elrivo.android.utils.IntentUtils;
import com.elrivo.android.utils.KeyboardUtils;
import com.elrivo.android.utils.LogUtils;
import com.elrivo.android.utils.StringUtils;
import com.elrivo.android.utils.ToastUtils;
import com.elrivo.android.utils.ValidateUtils;
import com.elrivo.android.utils.dialog.CustomDialog;
import com.elrivo.android.utils.dialog.DialogUtils;
import com.elrivo.android.view.DialogGridView;
import com.elrivo.android.view.DialogNewGridView;
import com.elrivo.android.widget.TitleView;
import com.umeng.analytics.dplus.UMADplus;

import io.reactivex.Observer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//添加定制
public class CustomAddJzds_NewActivity extends BaseActivity {

    private TitleView titleView;
    private EditText nameInput;
    private RelativeLayout keywordLayout;
    private TextView keywordText;
    private RelativeLayout typeLayout;
    private TextView typeText;
    private RelativeLayout addressLayout;
    private TextView addressText;
    private RadioGroup statusGroup;
    private RadioButton startRadio;
    private RadioButton closeRadio;
    private LinearLayout settingLayout;
    private RelativeLayout tipsTypeLayout;
    private TextView tipsTypeText;
    private EditText phoneEdit;
    private RelativeLayout emailLayout;
    private TextView emailText;
    private TextView saveButton;
    private LinearLayout tipLayout;
    private TextView tipText;

    /**
     * Created in loadData and used by reloadPage and saveMonitor, so neither request can run
     * before loadData has set it.
     */
    private ApiService presenter;
    /**
     * Only the last four characters of these tips become the tappable upgrade link in
     * initListeners, so a new wording must keep the link text at the end and four characters long.
     */
    private String goldTip = "当前监测功能需黄金会员级别才可享受。如需开通，请立即前往升级";
    private String vipTip = "当前监测功能需VIP会员级别才可享受。如需开通，请立即前往升级";

    private Context context;

    /**
     * Keyword scope code. It comes from editBean when editing, is replaced whenever the keyword
     * picker returns, is passed back to that picker and is sent as "scope" by saveMonitor.
     */
    String scope;
    private CustomDialog emailDialog;
    /**
     * Rebuilt from the picked areas each time the province picker returns; saveMonitor builds its
     * own local area list from the displayed text instead.
     */
    private JSONArray addressArray;
    /**
     * The record being edited, taken from the "datas" extra. saveCustom creates an empty one for a
     * new record, and reloadPage returns it to the caller in the result intent.
     */
    private Monitor.ListBean editBean;
    /**
     * Level code from the "INTENT_KEY_TYPE" extra. It drives every checkLevel gate, picks the tip
     * wording and is sent as "type" by both save requests.
     */
    private String typeCode;
    /**
     * Existing records from the "array" extra, used only by saveCustom to reject a name that is
     * already taken.
     */
    public ArrayList<CustomListBean> customList = new ArrayList<>();
    /**
     * When true, the reminder settings block is shown and saving goes through validateContact and
     * reloadPage before saveMonitor.
     */
    private Boolean isEditMode = false;
    /**
     * Name preset by the caller for a new record; when present it is filled in and the name field
     * is locked.
     */
    private String presetName = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_custom_add_jzds_new;
    }

    @Override
    protected void initViews() {
        // Kept so that the anonymous listeners and dialogs below can reach the activity as a
        // Context.
        context = this;
        titleView = findViewById(R.id.title_view);
        nameInput = findViewById(R.id.et_custom_add_name);
        keywordLayout = findViewById(R.id.rl_custom_add_keyword);
        keywordText = findViewById(R.id.tv_custom_add_keyword);
        typeLayout = findViewById(R.id.rl_custom_add_type);
        typeText = findViewById(R.id.tv_custom_add_type);
        addressLayout = findViewById(R.id.rl_custom_add_address);
        addressText = findViewById(R.id.tv_custom_add_address);
        statusGroup = findViewById(R.id.rg_custom_status);
        startRadio = findViewById(R.id.rb_custom_start);
        closeRadio = findViewById(R.id.rb_custom_close);
        settingLayout = findViewById(R.id.ll_custom_setting_parent);

        tipsTypeLayout = findViewById(R.id.rl_tips_type);
        tipsTypeText = findViewById(R.id.tv_tips_type);
        phoneEdit = findViewById(R.id.et_phone);
        emailLayout = findViewById(R.id.rl_email);
        emailText = findViewById(R.id.tv_email);
        saveButton = findViewById(R.id.tv_custom_add_save);
        tipLayout = findViewById(R.id.ll_tip);
        tipText = findViewById(R.id.tv_tip);
    }

    @Override
    protected void loadData() {
        titleView.setBgColor(R.color.blue_2, R.color.white);
        titleView.setTitle("竞争对手监测");
        // Shows the upgrade tip only when checkLevel denies the current typeCode.
        tipLayout.setVisibility(checkLevel(typeCode) ? View.GONE : View.VISIBLE);
        presenter = new ApiService();
    }

    @Override
    protected void initListeners() {
        // Without extras only the start radio is checked, so a plain launch defaults to an enabled
        // record and the rest of this setup is skipped.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            editBean = extras.getParcelable("datas");
            customList = (ArrayList<CustomListBean>) extras.getSerializable("array");
            typeCode = extras.getString("INTENT_KEY_TYPE", "");
            presetName = extras.getString("INTENT_KEY_STRING", "");
            isEditMode = extras.getBoolean("INTENT_KEY_BOOLEAN", false);
            // The reminder settings block is visible only in edit mode; validateContact relies on
            // those views holding the user's choices.
            settingLayout.setVisibility(isEditMode ? View.VISIBLE : View.GONE);
            if (editBean != null) {
                scope = editBean.getScope();
                nameInput.setText(editBean.getTitle());
                keywordText.setText(editBean.getKeyword());
                typeText.setText(editBean.getChannelName());
                addressText.setText(editBean.getArea());
                // An available value of "10" maps to the start radio and any other value to the
                // close radio, the same mapping saveCustom and saveMonitor use in reverse.
                RadioButton radioButton = "10".equals(editBean.getAvailable()) ? startRadio : closeRadio;
                radioButton.setChecked(true);
                // Posted so it runs after layout: getLineCount reports 0 before a TextView has
                // been laid out, so wrapped text would otherwise stay right aligned. Text that
                // wraps is left aligned and a single line is right aligned.
                titleView.post(new Runnable() {
                    @Override
                    public void run() {
                        if (keywordText.getLineCount() > 1) {
                            keywordText.setGravity(Gravity.LEFT);
                        } else {
                            keywordText.setGravity(Gravity.RIGHT);
                        }
                        if (typeText.getLineCount() > 1) {
                            typeText.setGravity(Gravity.LEFT);
                        } else {
                            typeText.setGravity(Gravity.RIGHT);
                        }
                        if (addressText.getLineCount() > 1) {
                            addressText.setGravity(Gravity.LEFT);
                        } else {
                            addressText.setGravity(Gravity.RIGHT);
                        }
                    }
                });
            } else {
                // Only a new record can take the preset name; disabling the field keeps the
                // caller's name from being changed.
                if (!TextUtils.isEmpty(presetName)) {
                    nameInput.setText(presetName);
                    nameInput.setEnabled(false);
                }
            }
            SpannableString spanString;
            // Only "30" selects the VIP wording; "20", "40" and any other code all use the gold
            // wording.
            if (typeCode.equals("30")) {
                spanString = new SpannableString(vipTip);
            } else if (typeCode.equals("20")) {
                spanString = new SpannableString(goldTip);
            } else if (typeCode.equals("40")) {
                spanString = new SpannableString(goldTip);
            } else {
                spanString = new SpannableString(goldTip);
            }
            // The colour span and the clickable span cover the same last four characters, and
            // updateDrawState repeats the colour and removes the underline that ClickableSpan
            // would otherwise draw.
            spanString.setSpan(new ForegroundColorSpan(Color.parseColor("#0075C1")), spanString.length() - 4, spanString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spanString.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    IntentUtils.startActivity(CustomAddJzds_NewActivity.this, MembersHome_NewActivity.class);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(Color.parseColor("#0075C1"));
                    ds.setUnderlineText(false);
                }
            }, spanString.length() - 4, spanString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // A ClickableSpan receives taps only when the TextView uses LinkMovementMethod; the
            // highlight colour matches the link so a press does not flash a different colour.
            tipText.setMovementMethod(LinkMovementMethod.getInstance());
            tipText.setHighlightColor(Color.parseColor("#0075C1"));
            tipText.setText(spanString);
            // Without focus these fields cannot be typed into, so a tap reaches clickListener,
            // which shows the upgrade dialog for them instead.
            if (!checkLevel(typeCode)) {
                nameInput.setFocusable(false);
                phoneEdit.setFocusable(false);
            }
        } else {
            startRadio.setChecked(true);
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Every back key event, down or up, is consumed by returning true, so the default back
        // handling never finishes the activity. The confirm dialog opens only on the first
        // ACTION_DOWN, not on key repeats or the release.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) { //监控/拦截/屏蔽返回键
            if (event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
                DialogUtils.showConfirmDialog(context, getString(R.string.activity_custom_add12), getString(R.string.activity_custom_add13), getString(R.string.sure), getString(R.string.cancel),
                        new CustomDialog.ButtonClickListener() {
                            @Override
                            public void onAction(CustomDialog dialog, int which, Object obj) {
                                // Leaving through this dialog sets RESULT_OK with no data, unlike
                                // a successful reloadPage, which attaches editBean.
                                setResult(RESULT_OK);
                                dialog.dismiss();
                                finish();
                            }
                        }, new CustomDialog.ButtonClickListener() {
                            @Override
                            public void onAction(CustomDialog dialog, int which, Object obj) {
                                dialog.dismiss();
                            }
                        });
            }
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void bindEvents() {
        // Same leave confirmation as the back key, and it also hides the soft keyboard before
        // finishing.
        titleView.setLeftBtnImg(R.drawable.arrow_left_white, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DialogUtils.showConfirmDialog(context, getString(R.string.activity_custom_add12), getString(R.string.activity_custom_add13), getString(R.string.sure), getString(R.string.cancel),
                        new CustomDialog.ButtonClickListener() {
                            @Override
                            public void onAction(CustomDialog dialog, int which, Object obj) {
                                setResult(RESULT_OK);
                                dialog.dismiss();
                                KeyboardUtils.setSoftInputVisible(context, false);
                                finish();
                            }
                        }, new CustomDialog.ButtonClickListener() {
                            @Override
                            public void onAction(CustomDialog dialog, int which, Object obj) {
                                dialog.dismiss();
                            }
                        });
            }
        });
        // The focus listeners only record analytics events when a field gains focus and change
        // nothing in the form.
        nameInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    UMADplus.track(context, "dsjc_ds");
                }
            }
        });
        phoneEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    UMADplus.track(context, "dsjc_sjh");
                }
            }
        });
        keywordLayout.setOnClickListener(clickListener);
        typeLayout.setOnClickListener(clickListener);
        addressLayout.setOnClickListener(clickListener);
        tipsTypeLayout.setOnClickListener(clickListener);
        emailLayout.setOnClickListener(clickListener);
        saveButton.setOnClickListener(clickListener);
        // The name, phone and status views share clickListener so that, for a user without the
        // level, tapping them shows the upgrade dialog.
        nameInput.setOnClickListener(clickListener);
        phoneEdit.setOnClickListener(clickListener);
        statusGroup.setOnClickListener(clickListener);
        // The new checked state is kept even when the level check fails; the user is only shown
        // the upgrade dialog.
        statusGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                if (!checkLevel(typeCode)) {
                    showUpgradeDialog();
                }
            }
        });
    }

    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.rl_custom_add_keyword:
                    // The keyword picker gets the current keyword text and scope and answers with
                    // request code 1007, which onActivityResult handles.
                    if (checkLevel(typeCode)) {
                        Bundle bundle = new Bundle();
                        bundle.putString("INTENT_KEY_STRING", keywordText.getText().toString());
                        bundle.putString("INTENT_KEY_TYPE", scope);
                        IntentUtils.startActivityForResult(context, CustomKeyActivity.class, bundle, 1007);
                    } else {
                        showUpgradeDialog();
                    }
                    break;
                case R.id.rl_custom_add_type:
                    if (checkLevel(typeCode)) {
                        final CustomDialog customDialog = new CustomDialog(context);
                        // Grid mode 9 is the channel chooser; its choice comes back through
                        // refreshListener, which only handles channel 9.
                        DialogNewGridView dialogGridView = new DialogNewGridView(context, customDialog, typeText.getText().toString(), 9);
                        dialogGridView.setOnRefreshDataListener(refreshListener);
                        customDialog.showBottomView(dialogGridView, true);
                        customDialog.show();
                    } else {
                        showUpgradeDialog();
                    }
                    break;
                case R.id.rl_custom_add_address:
                    if (checkLevel(typeCode)) {
                        UMADplus.track(context, "dsjc_dq");
                        Bundle bundle = new Bundle();
                        bundle.putString("INTENT_KEY_TYPE", typeCode);
                        // The province picker receives typeCode and answers with request code
                        // 1004, which onActivityResult turns into the area text.
                        IntentUtils.startActivityForResult(context, CustomSelectProvinceActivity.class, bundle, 1004);
                    } else {
                        showUpgradeDialog();
                    }
                    break;
                case R.id.rl_tips_type:
                    if (checkLevel(typeCode)) {
                        final CustomDialog customDialog2 = new CustomDialog(context);
                        // Grid mode 8 is the reminder-type chooser; its own listener writes the
                        // chosen name, such as a single method or a comma joined pair, which
                        // validateContact and reloadPage then read.
                        DialogNewGridView dialogGridView2 = new DialogNewGridView(context, customDialog2, tipsTypeText.getText().toString(), 8);
                        DialogGridView.OnRefreshDataListener l = new DialogGridView.OnRefreshDataListener() {
                            @Override
                            public void refresh(String name, int id) {
                                tipsTypeText.setText(name);
                            }
                        };
                        dialogGridView2.setOnRefreshDataListener(l);
                        customDialog2.showBottomView(dialogGridView2, true);
                        customDialog2.show();
                    } else {
                        showUpgradeDialog();
                    }
                    break;
                // Email editing has no level check, unlike the other controls.
                case R.id.rl_email:
                    UMADplus.track(context, "dsjc_yx");
                    showEmailDialog();
                    break;
                case R.id.tv_custom_add_save:
                    if (checkLevel(typeCode)) {
                        saveCustom();
                    } else {
                        showUpgradeDialog();
                    }
                    break;
                // These cases only gate: for a user with the level nothing happens here and normal
                // editing goes on.
                case R.id.et_custom_add_name:
                case R.id.rg_custom_status:
                case R.id.et_phone:
                    if (!checkLevel(typeCode)) {
                        showUpgradeDialog();
                    }
                    break;
            }
        }
    };


    DialogGridView.OnRefreshDataListener refreshListener = new DialogGridView.OnRefreshDataListener() {
        @Override
        public void refresh(String name, int channel) {
            // Any channel other than 9 is ignored, so a new grid mode using this listener needs
            // its own case.
            switch (channel) {
                case 9:
                    typeText.setText(name);
                    if (typeText.getLineCount() > 1) {
                        typeText.setGravity(Gravity.LEFT);
                    } else {
                        typeText.setGravity(Gravity.RIGHT);
                    }
                    break;
            }
        }
    };

    /**
     * Ordered checks: a missing name, then a missing area, each show a toast and stop. Otherwise
     * the name is checked against customList, editBean is filled from the views and the save is
     * sent.
     */
    private void saveCustom() {
        if (editBean == null) {
            editBean = new Monitor.ListBean();
        }
        if (TextUtils.isEmpty(nameInput.getText().toString())) {
            ToastUtils.show(context, "请输入企业名称");
        } else if (TextUtils.isEmpty(addressText.getText().toString())) {
            ToastUtils.show(context, getString(R.string.activity_custom_add10));
        } else {
            // A null or empty customList skips the duplicate-name check entirely.
            if (customList != null && customList.size() > 0) {
                boolean checkResult = true;
                // The first entry titled like the record's current name is removed from customList
                // itself, so an edit that keeps its own name is not reported as a duplicate. Any
                // remaining entry with the entered name stops the save.
                if (editBean != null) {
                    for (int i = 0; i < customList.size(); i++) {
                        if (customList.get(i).getTitle().equals(editBean.getTitle())) {
                            customList.remove(i);
                            break;
                        }
                    }
                }
                for (int i = 0; i < customList.size(); i++) {
                    if (customList.get(i).getTitle().equals(nameInput.getText().toString())) {
                        ToastUtils.show(this.context, "定制名称已存在!");
                        checkResult = false;
                        break;
                    }
                }
                if (!checkResult) {
                    return;
                }
            }
            if (editBean == null) {
                editBean = new Monitor.ListBean();
            }
            editBean.setTitle(nameInput.getText().toString());
            editBean.setKeyword(keywordText.getText().toString());
            editBean.setChannelName(typeText.getText().toString());
            editBean.setScope(scope);
            // The literal 全部 shown by the area picker is stored as 全国; saveMonitor applies the
            // same substitution before looking areas up.
            if (addressText.getText().toString().equals("全部")) {
                editBean.setArea("全国");
            } else {
                editBean.setArea(addressText.getText().toString());
            }
            // The start radio maps to "10" and anything else, including no checked button, maps to
            // "20".
            editBean.setAvailable(statusGroup.getCheckedRadioButtonId() == R.id.rb_custom_start ? "10" : "20");
            if (isEditMode) {
                validateContact();
            } else {
                // Blocks double submission. It is re-enabled once the save request completes.
                saveButton.setClickable(false);
                UMADplus.track(context, "dsjc_dzbc");
                saveMonitor();
            }
        }
    }


    /**
     * Checks run in order and the first failure shows a toast and stops. A reminder type must be
     * chosen. A phone number is required when the type mentions SMS alone or with email in either
     * order. A phone number that was typed must pass the format check even when SMS is not chosen.
     * An email is required when the type includes email.
     */
    private void validateContact() {
        if (TextUtils.isEmpty(tipsTypeText.getText().toString())) {
            ToastUtils.show(context, "请选择接收方式");
        } else if (TextUtils.isEmpty(phoneEdit.getText().toString().trim()) && ("短信".equals(tipsTypeText.getText().toString()) || "短信,邮箱".equals(tipsTypeText.getText().toString()) || "邮箱,短信".equals(tipsTypeText.getText().toString()))) {
            ToastUtils.show(context, "手机号码不能为空!");
        } else if (!TextUtils.isEmpty(phoneEdit.getText().toString().trim()) && !ValidateUtils.isPhoneNumber(phoneEdit.getText().toString().trim())) {
            ToastUtils.show(context, "手机号码格式不正确!");
        } else if (TextUtils.isEmpty(emailText.getText().toString().trim()) && ("邮箱".equals(tipsTypeText.getText().toString()) || "短信,邮箱".equals(tipsTypeText.getText().toString()) || "邮箱,短信".equals(tipsTypeText.getText().toString()))) {
            ToastUtils.show(context, "邮箱不能为空!");
        } else {
            // The button is disabled only after every check passes; reloadPage re-enables it on
            // failure.
            saveButton.setClickable(false);
            KeyboardUtils.setSoftInputVisible(context, false);
            emailBean = new CustomEmailBean();
            emailBean.setEmail(emailText.getText().toString());
            emailBean.setPhone(phoneEdit.getText().toString());
            emailBean.setSendCycle("10");
            String tip = tipsTypeText.getText().toString();
            // 邮箱 maps to "20", 短信 to "10", and any other text, including either combined form,
            // falls to "30". reloadPage repeats this mapping when it builds its request.
            String type = "30";
            switch (tip) {
                case "邮箱":
                    type = "20";
                    break;
                case "短信":
                    type = "10";
                    break;
            }
            emailBean.setRemindWay(type);
            UMADplus.track(context, "dsjc_szbc");
            reloadPage();
        }
    }


    /**
     * A new dialog and new input views are built on each call; the fields below hold the latest
     * ones. The inputs are prefilled from emailList, the first two comma separated values.
     */
    private void showEmailDialog() {
        emailDialog = new CustomDialog(CustomAddJzds_NewActivity.this.context);
        View emailContent = LayoutInflater.from(CustomAddJzds_NewActivity.this.context).inflate(R.layout.view_dialog_custom_exmail, null);
        emailInput1 = emailContent.findViewById(R.id.et_view_tag1);
        emailInput2 = emailContent.findViewById(R.id.et_view_tag2);
        cancelView = emailContent.findViewById(R.id.tv_cancel);
        sureView = emailContent.findViewById(R.id.tv_sure);
        if (!TextUtils.isEmpty(emailList)) {
            if (emailList.contains(",")) {
                String[] arr = emailList.split(",");
                if (arr.length > 0) {
                    emailInput1.setText(arr[0]);
                }
                if (arr.length > 1) {
                    emailInput2.setText(arr[1]);
                }
            } else {
                emailInput1.setText(emailList);
            }
        }
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (emailDialog != null) {
                    emailDialog.dismiss();
                }
            }
        });
        sureView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Either non-empty input that fails the email check keeps the dialog open with a
                // toast; empty inputs are allowed.
                boolean isEmail1 = false;
                String e1 = emailInput1.getText().toString().trim();
                String e2 = emailInput2.getText().toString().trim();
                if (!TextUtils.isEmpty(e1) && !ValidateUtils.isEmail(e1)) {
                    isEmail1 = true;
                }
                if (!TextUtils.isEmpty(e2) && !ValidateUtils.isEmail(e2)) {
                    isEmail1 = true;
                }
                if (isEmail1) {
                    ToastUtils.show(CustomAddJzds_NewActivity.this.context, "您输入的邮箱格式不正确");
                } else {
                    emailList = "";
                    emailList = e1 + "," + e2;
                    if (emailList.indexOf(",") == 0) {
                        emailList = emailList.replaceFirst(",", "");
                    }
                    if (emailList.contains(",") && emailList.lastIndexOf(",") == (emailList.length() - 1)) {
                        emailList = emailList.substring(0, emailList.length() - 1);
                    }
                    if (emailList.contains(",") && emailList.lastIndexOf(",") == (emailList.length() - 1)) {
                        emailList = emailList.substring(0, emailList.length() - 1);
                    }
                    emailList = emailList.trim();
                    // emailText holds the joined result that validateContact checks and reloadPage
                    // sends as "email".
                    emailText.setText(emailList);
                    emailDialog.dismiss();
                }
            }
        });
        emailDialog.showFullWidthView(emailContent, false);
        // Whichever way the dialog closes, the soft keyboard is hidden.
        emailDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                KeyboardUtils.setSoftInputVisible(CustomAddJzds_NewActivity.this.context, false);
            }
        });
        if (!emailDialog.isShowing()) {
            emailDialog.show();
        }
    }

    /**
     * Views of the current email dialog, replaced each time showEmailDialog runs.
     */
    private TextView cancelView, sureView;
    private CustomEmailBean emailBean;
    private EditText emailInput1;
    private EditText emailInput2;
    /**
     * Comma joined list of up to two addresses. It is written only when the dialog's confirm
     * passes validation and is read back to prefill the next dialog.
     */
    private String emailList = "";

    /**
     * The confirm button opens the membership home screen and the cancel button only closes the
     * dialog; no form state changes.
     */
    private void showUpgradeDialog() {
        DialogUtils.showConfirmDialog(this, getString(R.string.prompt), "抱歉，您的权限不足，请到会员升级进行升级", "前往升级", "取消", new CustomDialog.ButtonClickListener() {
            @Override
            public void onAction(CustomDialog dialog, int which, Object obj) {
                dialog.dismiss();
                IntentUtils.startActivity(CustomAddJzds_NewActivity.this, MembersHome_NewActivity.class);
            }
        }, new CustomDialog.ButtonClickListener() {
            @Override
            public void onAction(CustomDialog dialog, int which, Object obj) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Returns whether the current user may edit a record of this type. An empty level id is first
     * replaced with "10" on the shared user info, so later calls and parseInt see a number. Types
     * "20" and "40" need a level above 20, "30" needs at least 20, and any other type is allowed.
     * For example, level "20" passes for "30" but fails for "20". Level "10" is allowed for every
     * type while remain is not "-1".
     */
    public boolean checkLevel(String type) {
        if (TextUtils.isEmpty(TApplication.getUserInfo().getLevelId())) {
            TApplication.getUserInfo().setLevelId("10");
        }
        boolean canUse = false;
        switch (type) {
            case "40":
            case "20":
                if (Integer.parseInt(TApplication.getUserInfo().getLevelId()) > 20) {
                    canUse = true;
                }
                break;
            case "30":
                if (Integer.parseInt(TApplication.getUserInfo().getLevelId()) >= 20) {
                    canUse = true;
                }
                break;
            default:
                canUse = true;
                break;
        }
        if (TApplication.getUserInfo().getLevelId().equals("10") && !TApplication.getUserInfo().getRemain().equals("-1")) {
            canUse = true;
        }
        return canUse;
    }


    /**
     * Sends the reminder settings. Only on success does it set the result with editBean and
     * continue to saveMonitor, so a failure or a network error stops before the monitor is saved.
     */
    protected void reloadPage() {
        Map<String, String> queryMap = new HashMap<>();
        // An empty id together with the form values is sent; the reminder way uses the same
        // text-to-code mapping as validateContact.
        queryMap.put("id", "");
        queryMap.put("phone", phoneEdit.getText().toString());
        queryMap.put("email", emailText.getText().toString());
        String tip = tipsTypeText.getText().toString();
        String type = "30";
        switch (tip) {
            case "邮箱":
                type = "20";
                break;
            case "短信":
                type = "10";
                break;
        }
        queryMap.put("remindWay", type);
        queryMap.put("sendCycle", "10");
        queryMap.put("type", typeCode);
        queryMap.put("status", "10");
        // The request runs on the io scheduler and its callbacks on the main thread, so the views
        // can be touched directly in onError and onResult.
        presenter.saveRemindWay(queryMap).
                subscribeOn(io.reactivex.schedulers.Schedulers.io()).
                observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).
                subscribe(new Observer() {
                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.show(CustomAddJzds_NewActivity.this, getResources().getString(R.string.exception_net_except));
                        saveButton.setClickable(true);
                    }

                    public void onResult(BaseModel<Object> model) {
                        // Any status other than "10000" shows the server's info text and
                        // re-enables the save button.
                        if (!"10000".equals(model.status)) {
                            ToastUtils.show(CustomAddJzds_NewActivity.this.context, model.info);
                            saveButton.setClickable(true);
                            return;
                        }
                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("datas", editBean);
                        intent.putExtras(bundle);
                        setResult(Activity.RESULT_OK, intent);
                        UMADplus.track(context, "dsjc_dzbc");
                        saveMonitor();
                    }

                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable d) {

                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onNext(Object o) {
                        onResult((BaseModel) o);
                    }
                });
    }

    /**
     * An empty monitorId is sent for a record without an id. The other fields are read straight
     * from the views, not from editBean, so they match what saveCustom just stored.
     */
    protected void saveMonitor() {
        Map<String, String> queryMap = new HashMap<>();
        queryMap.put("monitorId", TextUtils.isEmpty(editBean.getId()) ? "" : editBean.getId());
        queryMap.put("name", nameInput.getText().toString());
        queryMap.put("infoType", "");
        queryMap.put("channelName", typeText.getText().toString());
        queryMap.put("keyword", keywordText.getText().toString());
        queryMap.put("qcode", "");
        queryMap.put("type", typeCode);
        queryMap.put("available", statusGroup.getCheckedRadioButtonId() == R.id.rb_custom_start ? "10" : "20");
        queryMap.put("scope", scope);
        String address = "";
        if (addressText.getText().toString().equals("全部")) {
            address = "全国";
        } else {
            address = addressText.getText().toString();
        }
        // The area list is rebuilt from the displayed text: each comma separated name is looked up
        // in AddressRepository and sent as an area and areaFlag pair. For example, "A,B" yields
        // two objects; an empty text falls back to a single 全国 entry. A JSONException is printed
        // and leaves the array as far as it was built.
        JSONArray addressArray = new JSONArray();
        if (!StringUtils.isEmpty(address)) {
            try {
                String[] arrs = address.split(",");
                for (int i = 0; i < arrs.length; i++) {
                    AddressBean bean = new AddressRepository().getAddressByName(arrs[i]);
                    JSONObject objectChild = new JSONObject();
                    objectChild.put("area", bean.getName());
                    objectChild.put("areaFlag", bean.getAddressLv());
                    addressArray.put(objectChild);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            try {
                AddressBean bean = new AddressRepository().getAddressByName("全国");
                JSONObject objectChild = new JSONObject();
                objectChild.put("area", bean.getName());
                objectChild.put("areaFlag", bean.getAddressLv());
                addressArray.put(objectChild);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        queryMap.put("areaList", addressArray.toString());
        presenter.saveMonitor(queryMap).
                subscribeOn(io.reactivex.schedulers.Schedulers.io()).
                observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).
                subscribe(new Observer() {
                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.show(CustomAddJzds_NewActivity.this, getResources().getString(R.string.exception_net_except));
                        saveButton.setClickable(true);
                    }

                    // "30000" reports that the record limit is reached, "10000" counts as success,
                    // and any other status shows the server's info. Every branch re-enables the
                    // save button.
                    public void onResult(BaseModel<AddCustomMsg> model) {
                        if (model.status.equals("30000")) {
                            ToastUtils.show(CustomAddJzds_NewActivity.this.context, "添加定制条数已达上限");
                            saveButton.setClickable(true);
                        } else if (model.status.equals("10000")) {
                            ToastUtils.show(CustomAddJzds_NewActivity.this.context, "保存成功");
                            saveButton.setClickable(true);
                            // On success a RefreshEvent(true) is posted to EventBus subscribers
                            // before the screen finishes.
                            EventBus.getDefault().post(new CustomMonitorFragment.RefreshEvent(true));
                            LogUtils.log("EventBus.getDefault().post");
                            IntentUtils.finishActivity(CustomAddJzds_NewActivity.this);
                        } else {
                            ToastUtils.show(CustomAddJzds_NewActivity.this.context, model.info);
                            saveButton.setClickable(true);
                        }
                    }

                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable d) {

                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onNext(Object o) {
                        onResult((BaseModel) o);
                    }
                });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The picker returns a list of AddressBean under "datas". Each entry adds an area and
        // areaFlag object to addressArray and ",name" to the text. For example, two picks A and B
        // give ",A,B", and replaceFirst then leaves "A,B". Any exception is printed, which leaves
        // the text unchanged if it happens before setText.
        if (requestCode == 1004 && resultCode == Activity.RESULT_OK) {  //选择省份地区返回
            if (data != null) {
                try {
                    ArrayList<AddressBean> addressList = new ArrayList<>();
                    addressList = (ArrayList) data.getExtras().getSerializable("datas");
                    String addressStr = "";
                    addressArray = new JSONArray();
                    for (int i = 0; i < addressList.size(); i++) {
                        JSONObject objectChild = new JSONObject();
                        objectChild.put("area", addressList.get(i).getName());
                        objectChild.put("areaFlag", addressList.get(i).getAddressLv());
                        addressArray.put(objectChild);
                        addressStr += "," + addressList.get(i).getName();
                    }
                    addressStr = addressStr.replaceFirst(",", "");
                    addressText.setText(addressStr);
                    if (addressText.getLineCount() > 1) {
                        addressText.setGravity(Gravity.LEFT);
                    } else {
                        addressText.setGravity(Gravity.RIGHT);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (requestCode == 1007 && resultCode == Activity.RESULT_OK) {//关键词添加完成返回
            if (data != null) {
                String keyword = data.getExtras().getString("datas", "");
                // The scope arrives as an int and is stored as its decimal string; Bundle.getInt
                // returns 0 when the key is absent, so scope becomes "0".
                String scope = String.valueOf(data.getExtras().getInt("INTENT_KEY_TYPE"));
                this.scope = scope;
                keywordText.setText(keyword);
                if (keywordText.getLineCount() > 1) {
                    keywordText.setGravity(Gravity.LEFT);
                } else {
                    keywordText.setGravity(Gravity.RIGHT);
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
