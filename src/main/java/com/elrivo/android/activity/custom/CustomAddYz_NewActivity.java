/*
 * Runs the screen that creates or edits one owner-unit monitor. The launch extras supply an
 * existing monitor, the list of monitors already saved, the monitor type, an optional fixed name
 * and a flag for the reminder block, and these fill the form. Area and keyword are picked in other
 * activities whose results come back through onActivityResult, while info type and reminder method
 * are picked in bottom grid dialogs. Save checks required fields and duplicate names. If the
 * reminder block is shown, it saves the reminder settings first and submits the monitor only after
 * that succeeds. Nearly every interaction is first gated by checkLevel.
 */
package com.elrivo.android.activity.custom;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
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
import com.elrivo.android.api2.ApiService;
import com.elrivo.android.bean.AddCustomMsg;
import com.elrivo.android.bean.AddressBean;
import com.elrivo.android.bean.BaseModel;
import com.elrivo.android.bean.CustomEmailBean;
import com.elrivo.android.bean.CustomListBean;
import com.elrivo.android.bean.Monitor;
import com.elrivo.android.data.AddressRepository;
import com.elrivo.android.fragment.monitor.CustomMonitorFragment;
import com.elrivo.android.utils.StringUtils;
import com.elrivo.android.utils.ToastUtils;
import com.elrivo.android.utils.dialog.CustomDialog;
import com.elrivo.android.utils.dialog.DialogUtils;
import com.elrivo.android.utils.IntentUtils;
import com.elrivo.android.utils.KeyboardUtils;
import com.elrivo.android.utils.LogUtils;
import com.elrivo.android.utils.ValidateUtils;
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

public class CustomAddYz_NewActivity extends BaseActivity {

    private TitleView titleView;
    private EditText nameEdit,phoneEdit;
    private RelativeLayout keywordLayout;
    private RelativeLayout typeLayout;
    private RelativeLayout addressLayout;
    private RelativeLayout tipsTypeLayout,emailLayout;
    private TextView keywordView;
    private TextView typeView;
    private TextView addressView,saveButton,tipsTypeView,emailView;
    private RadioGroup statusGroup;
    private RadioButton startRadio,closeRadio;

    private LinearLayout settingLayout;

    private Context context;

    private ApiService apiService;

    /**
     * Monitor passed in under "datas" when editing, or null for a new one. saveMonitor creates and
     * fills it, reloadPage returns it in the result intent, and submitMonitor reads only its id.
     */
    private Monitor.ListBean monitorBean;

    /**
     * Monitors already saved, from the "array" extra, used only for the duplicate-name check in
     * saveMonitor, which also removes one entry from this list.
     */
    public ArrayList<CustomListBean> customList = new ArrayList<>();

    /**
     * Monitor type from the launch extras. It selects the tip text, feeds every checkLevel call
     * and the area picker, and is sent as "type" in both requests.
     */
    private String type;

    /**
     * Scope of the keywords, first taken from the edited monitor and then replaced by each keyword
     * picker result. It is passed to that picker and sent with the monitor.
     */
    String scope;

    /**
     * Rebuilt on each area pick, holding one object with "area" and "areaFlag" for every picked
     * area.
     */
    private JSONArray areaArray;
    /**
     * When true, the reminder block is visible and saving goes through validateEmailSetting and
     * reloadPage before submitMonitor.
     */
    private Boolean showSettings = false;

    /**
     * Name fixed by the caller. It is applied only to a new monitor.
     */
    private String presetName = "";

    /**
     * Up to two addresses joined by one comma, kept from the last confirmed email dialog and used
     * to prefill the next one.
     */
    private String emailInput = "";

    /**
     * Both tip texts end in four characters that initListeners colours and turns into a link to
     * the member upgrade screen.
     */
    private String upgradeTip = "当前监测功能需黄金会员级别才可享受。如需开通，请立即前往升级";
    private String vipTip = "当前监测功能需VIP会员级别才可享受。如需开通，请立即前往升级";

    private LinearLayout tipLayout;
    private TextView tipView;

    /**
     * Recreated, together with the views below, on every showEmailDialog call.
     */
    private CustomDialog emailDialog;
    private EditText emailEdit1,emailEdit2;
    private TextView cancelView,sureView;
    private CustomEmailBean emailBean;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_custom_add_yz_new;
    }

    /**
     * Decides whether the user's level allows this monitor type. Type "30" needs level at least
     * 20, while "20" and "40" need a level above 20, and any other type passes. Level "10" then
     * passes whenever the remaining count is not "-1". For example, level "20" with type "20"
     * fails, since 20 > 20 is false, and level "20" with type "30" passes.
     */
    public boolean checkLevel(String monitorType){
        boolean status = false;
        // An empty level is written back as "10" into the shared user info, so the parse below and
        // the level-10 check both see "10".
        if(TextUtils.isEmpty(TApplication.getUserInfo().getLevelId())){
            TApplication.getUserInfo().setLevelId("10");
        }
        switch (monitorType){

            case "30":
                // Integer.parseInt throws if the stored level is not numeric.
                if(Integer.parseInt(TApplication.getUserInfo().getLevelId())>=20){
                    status = true;
                }
                break;

            case "20":
            case "40":
                if(Integer.parseInt(TApplication.getUserInfo().getLevelId())>20){
                    status = true;
                }
                break;

            default:
                status = true;
                break;
        }

        // level 10 members with a remaining count are let through
        if(TApplication.getUserInfo().getLevelId().equals("10") && !TApplication.getUserInfo().getRemain().equals("-1")){
            status = true;
        }

        return status;
    }

    @Override
    protected void initViews() {
        // Kept so the anonymous listeners and callbacks below can use the activity as a Context.
        context = this;

        titleView = (TitleView) findViewById(R.id.title_view);
        nameEdit = (EditText) findViewById(R.id.et_custom_add_name);

        keywordLayout = (RelativeLayout) findViewById(R.id.rl_custom_add_keyword);
        keywordView = (TextView) findViewById(R.id.tv_custom_add_keyword);

        typeLayout = (RelativeLayout) findViewById(R.id.rl_custom_add_type);
        typeView = (TextView) findViewById(R.id.tv_custom_add_type);

        addressLayout = (RelativeLayout) findViewById(R.id.rl_custom_add_address);
        addressView = (TextView) findViewById(R.id.tv_custom_add_address);

        statusGroup = (RadioGroup) findViewById(R.id.rg_custom_status);
        startRadio = (RadioButton) findViewById(R.id.rb_custom_start);
        closeRadio = (RadioButton) findViewById(R.id.rb_custom_close);

        settingLayout = (LinearLayout) findViewById(R.id.ll_custom_setting_parent);

        tipsTypeLayout = (RelativeLayout)findViewById(R.id.rl_tips_type);
        tipsTypeView = (TextView)findViewById(R.id.tv_tips_type);

        phoneEdit = (EditText)findViewById(R.id.et_phone);
        emailLayout = (RelativeLayout)findViewById(R.id.rl_email);
        emailView = (TextView)findViewById(R.id.tv_email);

        saveButton = (TextView)findViewById(R.id.tv_custom_add_save);

        tipLayout = (LinearLayout)findViewById(R.id.ll_tip);
        tipView = (TextView)findViewById(R.id.tv_tip);

    }

    @Override
    protected void loadData() {
        titleView.setBgColor(R.color.blue_2, R.color.white);
        titleView.setTitle("业主单位监测");

        // The upgrade tip is shown only when the level check fails, and hidden otherwise.
        tipLayout.setVisibility(checkLevel(type)? View.GONE:View.VISIBLE);

        // Used by reloadPage and submitMonitor.
        apiService = new ApiService();
    }

    @Override
    protected void initListeners() {
        // With no extras, only the start radio gets checked, and type, the tip text and the focus
        // locks stay unset.
        Bundle extras = getIntent().getExtras();
        if(extras!=null){
            monitorBean = extras.getParcelable("datas");
            // The unchecked cast gives null when "array" is absent, a case saveMonitor handles.
            customList = (ArrayList<CustomListBean>) extras.getSerializable("array");

            type = extras.getString("INTENT_KEY_TYPE","");
            presetName = extras.getString("INTENT_KEY_STRING","");

            showSettings = extras.getBoolean("INTENT_KEY_BOOLEAN",false);

            // Hides or shows the phone, email and reminder-method block.
            settingLayout.setVisibility(showSettings ? View.VISIBLE : View.GONE);

            if(monitorBean!=null){
                scope = monitorBean.getScope();

                nameEdit.setText(monitorBean.getTitle());
                keywordView.setText(monitorBean.getKeyword());
                typeView.setText(monitorBean.getChannelName());
                addressView.setText(monitorBean.getArea());

                ("10".equals(monitorBean.getAvailable()) ? startRadio : closeRadio).setChecked(true);

                // Posting onto the view queue runs the check after layout. Before layout,
                // getLineCount returns 0, so every field would look single-line.
                titleView.post(new Runnable() {
                    @Override
                    public void run() {
                        // Wrapped text is left-aligned and single-line text is right-aligned. The
                        // same rule is applied after every later change to these fields.
                        if(keywordView.getLineCount()>1){
                            keywordView.setGravity(Gravity.LEFT);
                        }else {
                            keywordView.setGravity(Gravity.RIGHT);
                        }

                        if(typeView.getLineCount()>1){
                            typeView.setGravity(Gravity.LEFT);
                        }else {
                            typeView.setGravity(Gravity.RIGHT);
                        }

                        if(addressView.getLineCount()>1){
                            addressView.setGravity(Gravity.LEFT);
                        }else {
                            addressView.setGravity(Gravity.RIGHT);
                        }
                    }
                });
            }else {
                // a passed-in name is shown and cannot be edited
                if(!TextUtils.isEmpty(presetName)){
                    nameEdit.setText(presetName);
                    nameEdit.setEnabled(false);
                }
            }

            // Type "30" gets the VIP text. Every other type, including "20" and "40", gets the
            // gold-member text.
            SpannableString spannableString;
            if(type.equals("30")){
                spannableString = new SpannableString(vipTip);
            }else if(type.equals("20")){
                spannableString = new SpannableString(upgradeTip);
            }else if(type.equals("40")){
                spannableString = new SpannableString(upgradeTip);
            }else {
                spannableString = new SpannableString(upgradeTip);
            }
            // The span covers the last four characters. For a text of length n that is the range
            // [n-4, n), which makes up the link words.
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#0075C1")),spannableString.length()-4,spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Covers the same four characters, so tapping them opens the member home screen.
            spannableString.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    IntentUtils.startActivity(CustomAddYz_NewActivity.this,MembersHome_NewActivity.class);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(Color.parseColor("#0075C1"));//set text color
                    ds.setUnderlineText(false); // set to false to remove underline
                }
            },spannableString.length()-4,spannableString.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            // Without LinkMovementMethod the TextView would not pass taps to the ClickableSpan.
            tipView.setMovementMethod(LinkMovementMethod.getInstance());
            tipView.setHighlightColor(Color.parseColor("#0075C1"));//设置点击高亮
            tipView.setText(spannableString);

            // Below the required level the text fields cannot take focus. A tap then reaches
            // clickListener, which shows the upgrade dialog instead of editing.
            if(!checkLevel(type)){
                nameEdit.setFocusable(false);
                phoneEdit.setFocusable(false);
            }
        }else {
            startRadio.setChecked(true);
        }
    }

    /**
     * Every back event is consumed, both the down and the up, so back never finishes the activity
     * directly. Only the first down without a repeat opens the leave-confirmation dialog.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK){
            if (event.getAction() == KeyEvent.ACTION_DOWN
                    && event.getRepeatCount() == 0) {
                DialogUtils.showConfirmDialog(context, getString(R.string.activity_custom_add12), getString(R.string.activity_custom_add13), getString(R.string.sure), getString(R.string.cancel), new CustomDialog.ButtonClickListener() {
                    @Override
                    public void onAction(CustomDialog dialog, int which, Object extras) {
                        // Leaving through confirmation reports RESULT_OK with no data intent.
                        setResult(RESULT_OK);
                        dialog.dismiss();
                        finish();
                    }
                }, new CustomDialog.ButtonClickListener() {
                    @Override
                    public void onAction(CustomDialog dialog, int which, Object extras) {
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
        // The title back arrow asks the same confirmation as the back key, and also hides the soft
        // keyboard before finishing.
        titleView.setLeftBtnImg(R.drawable.arrow_left_white, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                DialogUtils.showConfirmDialog(context, getString(R.string.activity_custom_add12), getString(R.string.activity_custom_add13), getString(R.string.sure), getString(R.string.cancel), new CustomDialog.ButtonClickListener() {
                    @Override
                    public void onAction(CustomDialog dialog, int which, Object extras) {
                        setResult(RESULT_OK);
                        dialog.dismiss();
                        KeyboardUtils.setSoftInputVisible(context, false);
                        finish();
                    }
                }, new CustomDialog.ButtonClickListener() {
                    @Override
                    public void onAction(CustomDialog dialog, int which, Object extras) {
                        dialog.dismiss();
                    }
                });


            }
        });

        // Each time the field gains focus, an analytics event is sent. The phone field below does
        // the same with its own event name.
        nameEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    UMADplus.track(context, "yzjc_dw");
                }
            }
        });

        phoneEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    UMADplus.track(context, "yzjc_sjh");
                }
            }
        });
        // One shared listener handles all these views and routes them by view id.
        keywordLayout.setOnClickListener(clickListener);
        typeLayout.setOnClickListener(clickListener);
        addressLayout.setOnClickListener(clickListener);
        tipsTypeLayout.setOnClickListener(clickListener);
        emailLayout.setOnClickListener(clickListener);
        saveButton.setOnClickListener(clickListener);
        nameEdit.setOnClickListener(clickListener);
        phoneEdit.setOnClickListener(clickListener);

        // Every checked change made below the required level shows the upgrade dialog.
        statusGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if(!checkLevel(type)){
                    showUpgradeDialog();
                }
            }
        });

    }

    /**
     * Offers to go to the member upgrade screen or to cancel.
     */
    private void showUpgradeDialog(){
        DialogUtils.showConfirmDialog(this, getString(R.string.prompt), "抱歉，您的权限不足，请到会员升级进行升级", "前往升级", "取消", new CustomDialog.ButtonClickListener() {
            @Override
            public void onAction(CustomDialog customDialog, int i, Object o) {
                customDialog.dismiss();
                IntentUtils.startActivity(CustomAddYz_NewActivity.this,MembersHome_NewActivity.class);
            }
        }, new CustomDialog.ButtonClickListener() {
            @Override
            public void onAction(CustomDialog customDialog, int i, Object o) {
                customDialog.dismiss();
            }
        });
    }

    /**
     * Checks the reminder inputs in this order: a method is chosen, then the phone, then the
     * email. A phone is required only when the method text includes SMS, but any phone that is
     * entered must pass the format check. An email is required only when the method includes
     * email. For example, method "邮箱" with an empty phone passes the phone step and fails only if
     * the email is empty.
     */
    private void validateEmailSetting(){
        if(TextUtils.isEmpty(tipsTypeView.getText().toString())){
            ToastUtils.show(context,"请选择接收方式");
            return;
        }
        if(TextUtils.isEmpty(phoneEdit.getText().toString().trim())){
            if ("短信".equals(tipsTypeView.getText().toString())
                    || "短信,邮箱".equals(tipsTypeView.getText().toString())
                    || "邮箱,短信".equals(tipsTypeView.getText().toString())) {
                ToastUtils.show(context,"手机号码不能为空!");
                return;
            }
        }else if(!ValidateUtils.isPhoneNumber(phoneEdit.getText().toString().trim())){
            ToastUtils.show(context,"手机号码格式不正确!");
            return;
        }
        if(TextUtils.isEmpty(emailView.getText().toString().trim())
                && ("邮箱".equals(tipsTypeView.getText().toString())
                || "短信,邮箱".equals(tipsTypeView.getText().toString())
                || "邮箱,短信".equals(tipsTypeView.getText().toString()))){
            ToastUtils.show(context,"邮箱不能为空!");
            return;
        }
        // Disabled here to block a double submit. It is re-enabled on a failed reminder save, or
        // on a "10000" reply or a network error in submitMonitor.
        saveButton.setClickable(false);
        KeyboardUtils.setSoftInputVisible(context, false);
        // Collects the phone, email, send cycle and reminder method from the views.
        emailBean = new CustomEmailBean();
        emailBean.setEmail(emailView.getText().toString());
        emailBean.setPhone(phoneEdit.getText().toString());
        emailBean.setSendCycle("10");

        // "短信" maps to "10" and "邮箱" to "20". Both combined texts, and any other text, fall to
        // "30". reloadPage repeats this same mapping.
        String remindWay = "";
        switch (tipsTypeView.getText().toString()) {
            case "短信":
                remindWay = "10";
                break;

            case "邮箱":
                remindWay = "20";
                break;

            default:
                remindWay = "30";
                break;
        }
        emailBean.setRemindWay(remindWay);

        UMADplus.track(context,"yzjc_szbc");

        // The save button stays disabled until reloadPage or submitMonitor gets a reply.
        reloadPage();
    }

    /**
     * Checks required fields in order: name, then info type, then area, with one toast for the
     * first one missing. The keyword is optional.
     */
    private void saveMonitor(){
        if(monitorBean == null){
            monitorBean = new Monitor.ListBean();
        }
        if(TextUtils.isEmpty(nameEdit.getText().toString())){
            ToastUtils.show(context,"请输入企业名称");
        }else if(TextUtils.isEmpty(typeView.getText().toString())){
            ToastUtils.show(context,"请选择信息类型");
        }else if(TextUtils.isEmpty(addressView.getText().toString())){
            ToastUtils.show(context,getString(R.string.activity_custom_add10));
        }else {
            // First the entry whose title equals the monitor's stored title is removed, so an
            // edited monitor does not clash with itself. For a new monitor the stored title is
            // null, so nothing matches. Any remaining entry titled like the typed name then stops
            // the save.
            if(customList!=null&&customList.size()>0){
                //先删除旧的再对比
                if(monitorBean!=null){
                    for(int i=0;i<customList.size();i++){
                        if (customList.get(i).getTitle().equals(monitorBean.getTitle())){
                            // Only the first match is removed, and the removal stays in customList
                            // for later save attempts.
                            customList.remove(i);
                            break;
                        }
                    }
                }
                for(int i=0;i<customList.size();i++){
                    if (customList.get(i).getTitle().equals(nameEdit.getText().toString())){
                        ToastUtils.show(context,"定制名称已存在!");
                        return;
                    }
                }
            }

            if(monitorBean == null){
                monitorBean = new Monitor.ListBean();
            }
            // Copies the form into monitorBean. reloadPage returns it to the caller on success.
            monitorBean.setTitle(nameEdit.getText().toString());
            monitorBean.setKeyword(keywordView.getText().toString());
            monitorBean.setChannelName(typeView.getText().toString());

            monitorBean.setScope(scope);

            // "全部" is stored as "全国". submitMonitor applies the same mapping before building the
            // area list.
            monitorBean.setArea(addressView.getText().toString().equals("全部")?"全国":addressView.getText().toString());

            // The start radio gives "10" and anything else gives "20". submitMonitor sends the
            // same mapping.
            monitorBean.setAvailable(statusGroup.getCheckedRadioButtonId() == R.id.rb_custom_start ? "10" : "20");

            if(showSettings){// reminder settings are saved first
                validateEmailSetting();
            }else {
                // Disabled before the request so repeated taps cannot submit twice.
                saveButton.setClickable(false);
                UMADplus.track(context,"yzjc_dzbc");
                submitMonitor();
            }

        }
    }

    /**
     * Shows a two-field email dialog prefilled from emailInput, with only the first two
     * comma-separated parts used.
     */
    private void showEmailDialog(){
        emailDialog = new CustomDialog(context);
        View view = LayoutInflater.from(context).inflate(R.layout.view_dialog_custom_exmail, null);
        emailEdit1 = (EditText) view.findViewById(R.id.et_view_tag1);
        emailEdit2 = (EditText) view.findViewById(R.id.et_view_tag2);
        cancelView = (TextView) view.findViewById(R.id.tv_cancel);
        sureView = (TextView) view.findViewById(R.id.tv_sure);
        if(!TextUtils.isEmpty(emailInput)){
            if(emailInput.contains(",")){
                String[] splitEmail = emailInput.split(",");
                if(splitEmail.length>0){
                    emailEdit1.setText(splitEmail[0]);
                }
                if(splitEmail.length>1){
                    emailEdit2.setText(splitEmail[1]);
                }
            }else {
                emailEdit1.setText(emailInput);
            }
        }
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(emailDialog!=null){
                    emailDialog.dismiss();
                }
            }
        });
        sureView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String emailTip1 = emailEdit1.getText().toString().trim();
                String emailTip2 = emailEdit2.getText().toString().trim();

                boolean toSubmit = false;

                // The first address may be empty or must be valid. A non-empty second address must
                // also be valid, otherwise the input is rejected.
                if (TextUtils.isEmpty(emailTip1) || ValidateUtils.isEmail(emailTip1)) {
                    toSubmit = true;
                }
                if (!TextUtils.isEmpty(emailTip2) && !ValidateUtils.isEmail(emailTip2)) {
                    toSubmit = false;
                }
                if (toSubmit) {
                    emailInput = "";
                    emailInput = emailTip1 + "," + emailTip2;
                    if (emailInput.indexOf(",") == 0) {
                        emailInput = emailInput.replaceFirst(",", "");
                    }
                    if (emailInput.contains(",") && emailInput.lastIndexOf(",") == emailInput.length() - 1) {
                        emailInput = emailInput.substring(0, emailInput.length() - 1);
                    }
                    if (emailInput.contains(",") && emailInput.lastIndexOf(",") == emailInput.length() - 1) {
                        emailInput = emailInput.substring(0, emailInput.length() - 1);
                    }

                    emailInput = emailInput.trim();

                    // emailView is what validateEmailSetting and reloadPage read, so the confirmed
                    // addresses reach the request from here.
                    emailView.setText(emailInput);
                    emailDialog.dismiss();
                } else {
                    ToastUtils.show(context, "您输入的邮箱格式不正确");
                }
            }
        });

        emailDialog.showFullWidthView(view, false);
        // Any dismissal, whether by confirm, cancel or outside touch, hides the soft keyboard.
        emailDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                KeyboardUtils.setSoftInputVisible(context, false);
            }
        });
        if (!emailDialog.isShowing()) {
            emailDialog.show();
        }
    }

    /**
     * Each case checks the member level first and shows the upgrade dialog when it fails. The name
     * and phone fields do nothing else on click.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            CustomDialog customDialog;
            switch (v.getId()){
                case R.id.et_custom_add_name :
                case R.id.et_phone :
                case R.id.rg_custom_status :
                    if(!checkLevel(type)){
                        showUpgradeDialog();
                    }
                    break;

                case R.id.rl_custom_add_address :
                    if(!checkLevel(type)){
                        showUpgradeDialog();
                    }else {
                        UMADplus.track(context,"yzjc_dq");

                        Bundle bundle = new Bundle();
                        bundle.putString("INTENT_KEY_TYPE",type);
                        // Request code 1004 is handled in onActivityResult, where the picked areas
                        // are written into addressView.
                        IntentUtils.startActivityForResult(context, CustomSelectProvinceActivity.class,bundle, 1004);
                    }
                    break;

                case R.id.rl_custom_add_keyword :
                    if(!checkLevel(type)){
                        showUpgradeDialog();
                    }else {
                        UMADplus.track(context,"yzjc_gjc");
                        Bundle bundle2 = new Bundle();
                        bundle2.putString("INTENT_KEY_STRING", keywordView.getText().toString());
                        // scope is sent under the "INTENT_KEY_TYPE" key. The picker's result comes
                        // back as request 1007.
                        bundle2.putString("INTENT_KEY_TYPE",scope);
                        IntentUtils.startActivityForResult(context, CustomKeyActivity.class,bundle2,1007);
                    }
                    break;

                case R.id.rl_custom_add_type :
                    if(!checkLevel(type)){
                        showUpgradeDialog();
                    }else {
                        UMADplus.track(context,"yzjc_lb");

                        customDialog = new CustomDialog(context);
                        // An empty info type is preselected as "招标公告". The 9 passed here comes
                        // back as the type in refreshListener, which acts only on 9.
                        DialogNewGridView typeGridView = new DialogNewGridView(context, customDialog, TextUtils.isEmpty(typeView.getText().toString())?"招标公告":typeView.getText().toString(), 9);
                        typeGridView.setOnRefreshDataListener(refreshListener);
                        customDialog.showBottomView(typeGridView,true);
                        customDialog.show();
                    }
                    break;

                case R.id.rl_tips_type : //短信 邮箱
                    if(!checkLevel(type)){
                        showUpgradeDialog();
                    }else {
                        customDialog = new CustomDialog(context);
                        // The chosen name is written into tipsTypeView as is. That text is what
                        // validateEmailSetting and reloadPage match against.
                        DialogNewGridView typeGridView = new DialogNewGridView(context, customDialog, tipsTypeView.getText().toString(), 8);

                        typeGridView.setOnRefreshDataListener(new DialogGridView.OnRefreshDataListener() {
                            @Override
                            public void refresh(String name, int type) {
                                tipsTypeView.setText(name);
                            }
                        });

                        customDialog.showBottomView(typeGridView,true);
                        customDialog.show();
                    }
                    break;

                case R.id.rl_email :
                    if(!checkLevel(type)){
                        showUpgradeDialog();
                    }else {
                        UMADplus.track(context,"yzjc_yx");
                        showEmailDialog();
                    }
                    break;

                case R.id.tv_custom_add_save :
                    if(!checkLevel(type)){
                        showUpgradeDialog();
                    }else {
                        // saveMonitor runs only after the level check passes.
                        saveMonitor();
                    }
                    break;
            }
        }
    };

    /**
     * Writes the picked info type into typeView and realigns it when it wraps.
     */
    DialogGridView.OnRefreshDataListener refreshListener = new DialogGridView.OnRefreshDataListener() {
        @Override
        public void refresh(String name, int type) {
            switch (type){
                case 9:
                    typeView.setText(name);
                    if(typeView.getLineCount()>1){
                        typeView.setGravity(Gravity.LEFT);
                    }else {
                        typeView.setGravity(Gravity.RIGHT);
                    }
                    break;

            }
        }
    };

    /**
     * Saves the reminder settings (an empty id, status "10" and sendCycle "10") and submits the
     * monitor only on success. A failure or a network error shows a toast and enables the save
     * button again.
     */
    protected void reloadPage() {
        Map<String,String> map = new HashMap<>();
        map.put("id","");
        map.put("phone",phoneEdit.getText().toString());
        map.put("email",emailView.getText().toString());

        String remindWay = "";
        switch (tipsTypeView.getText().toString()) {
            case "短信":
                remindWay = "10";
                break;

            case "邮箱":
                remindWay = "20";
                break;

            default:
                remindWay = "30";
                break;
        }
        map.put("remindWay",remindWay);
        map.put("sendCycle","10");
        // "status" is always sent as "10", and "id" as empty.
        map.put("type",type);
        map.put("status","10");

        // The request runs on the io scheduler and results are delivered on the main thread, so
        // the callbacks can touch views.
        apiService.saveRemindWay(map)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseModel<Object>>() {

                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable d) {
                    }

                    @Override
                    public void onNext(BaseModel<Object> monitorBaseModel) {
                        // Any status other than "10000" shows the server's info and lets the user
                        // try saving again.
                        if (!"10000".equals(monitorBaseModel.status)) {
                            ToastUtils.show(CustomAddYz_NewActivity.this.context, monitorBaseModel.info);
                            saveButton.setClickable(true);
                            return;
                        }
                        // The result is set before submitMonitor, so the caller receives
                        // monitorBean once the activity finishes after a successful submit.
                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("datas",monitorBean);
                        intent.putExtras(bundle);

                        setResult(RESULT_OK,intent);
                        UMADplus.track(context,"dsjc_dzbc");
                        submitMonitor();
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.show(CustomAddYz_NewActivity.this, CustomAddYz_NewActivity.this.getResources().getString(R.string.exception_net_except));
                        saveButton.setClickable(true);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Builds the monitor request from the current views. Only the id comes from monitorBean, and
     * it is sent empty for a new monitor.
     */
    protected void submitMonitor(){

        Map<String,String> map = new HashMap<>();
        map.put("monitorId",TextUtils.isEmpty(monitorBean.getId())?"":monitorBean.getId());
        map.put("name",nameEdit.getText().toString());
        map.put("infoType","");
        map.put("channelName",typeView.getText().toString());
        map.put("keyword",keywordView.getText().toString());
        map.put("qcode","");
        map.put("type",type);
        map.put("available",statusGroup.getCheckedRadioButtonId() == R.id.rb_custom_start ? "10" : "20");
        map.put("scope",scope);

        // The address text is the comma-joined list of names written by onActivityResult.
        String address = addressView.getText().toString();
        if(address.equals("全部")){
            address = "全国";
        }
        JSONArray array = new JSONArray();

        // A nationwide address sends a single "全国" entry. Otherwise each name is looked up and
        // sent as its stored name and level.
        boolean isQuanguo = StringUtils.isNationwide(address);
        try {
            if(!isQuanguo){
                String[] sf = address.split(",");
                for(int i=0;i<sf.length;i++){
                    // Each lookup creates a new AddressRepository and finds the record by display
                    // name.
                    AddressBean bean = new AddressRepository().getAddressByName(sf[i]);
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("area",bean.getName());
                    jsonObject.put("areaFlag",bean.getAddressLv());
                    array.put(jsonObject);
                }
            }else {
                AddressBean bean = new AddressRepository().getAddressByName("全国");
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("area",bean.getName());
                jsonObject.put("areaFlag",bean.getAddressLv());
                array.put(jsonObject);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        map.put("areaList",array.toString());


        apiService.saveMonitor(map).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseModel<AddCustomMsg>>() {

                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable d) {

                    }

                    @Override
                    public void onNext(BaseModel<AddCustomMsg> addCustomMsgBaseModel) {
                        // "30000" means the monitor limit is reached and gets its own toast.
                        if (addCustomMsgBaseModel.status.equals("30000")) {
                            ToastUtils.show(CustomAddYz_NewActivity.this.context, "添加定制条数已达上限");
                            return;
                        }
                        // On "10000" the button is re-enabled, a refresh event is posted for the
                        // monitor list fragment and the activity finishes. Any other status shows
                        // the server's info.
                        if (addCustomMsgBaseModel.status.equals("10000")) {
                            ToastUtils.show(CustomAddYz_NewActivity.this.context, "保存成功");
                            saveButton.setClickable(true);
                            EventBus.getDefault().post(new CustomMonitorFragment.RefreshEvent(true));
                            LogUtils.log("EventBus.getDefault().post");
                            IntentUtils.finishActivity(CustomAddYz_NewActivity.this);
                        } else {
                            ToastUtils.show(CustomAddYz_NewActivity.this.context, addCustomMsgBaseModel.info);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A network error re-enables the save button so the user can retry.
                        ToastUtils.show(CustomAddYz_NewActivity.this,CustomAddYz_NewActivity.this.getResources().getString(R.string.exception_net_except));
                        saveButton.setClickable(true);
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 1004 returns the picked areas. Each area adds an object to areaArray and its
        // name to a string that starts with a comma. For example, picking A and B gives ",A,B",
        // and replaceFirst turns it into "A,B". An empty pick clears the address.
        if(requestCode == 1004 && resultCode == RESULT_OK){
            if(data!=null){
                try {
                    ArrayList<AddressBean> provinceList = new ArrayList<>();

                    Bundle msg = data.getExtras();
                    ArrayList<AddressBean> serializable = (ArrayList<AddressBean>) msg.getSerializable("datas");//selected city
                    String station = "";

                    areaArray = new JSONArray();

                    for(int i=0;i<serializable.size();i++){
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("area",serializable.get(i).getName());
                        jsonObject.put("areaFlag", serializable.get(i).getAddressLv());
                        areaArray.put(jsonObject);

                        station += "," + serializable.get(i).getName();
                    }
                    station = station.replaceFirst(",","");
                    addressView.setText(station);
                    if(addressView.getLineCount()>1){
                        addressView.setGravity(Gravity.LEFT);
                    }else {
                        addressView.setGravity(Gravity.RIGHT);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }else if (requestCode == 1007 && resultCode == RESULT_OK){
            if(data!=null){
                // Request 1007 returns the keyword text under "datas" and the scope as an int. A
                // missing int reads as 0, so scope becomes "0".
                String content = data.getExtras().getString("datas","");
                scope = String.valueOf(data.getExtras().getInt("INTENT_KEY_TYPE"));
                keywordView.setText(content);

                if(keywordView.getLineCount()>1){
                    keywordView.setGravity(Gravity.LEFT);
                }else {
                    keywordView.setGravity(Gravity.RIGHT);
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
