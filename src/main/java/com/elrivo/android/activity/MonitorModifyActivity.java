/*
 * Edits or creates one monitoring entry of a chosen type and, in setting mode, also the reminder
 * contacts for it. onCreate runs initViews, loadIntentData, bindListeners and initTitle in that
 * order. loadIntentData fills the form from the launching bundle, either from an existing monitor
 * or from preferences saved by the last submit, and it sets type, which initTitle then reads to
 * pick the visible name field and title. A null remindWay marks a user without rights, and most
 * taps then show an upgrade dialog. Saving checks the form, may post the reminder first, then
 * posts the monitor and finishes.
 */
package com.elrivo.android.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elrivo.android.R;
import com.elrivo.android.activity.custom.CustomKeyActivity;
import com.elrivo.android.api2.ApiService;
import com.elrivo.android.bean.AddCustomMsg;
import com.elrivo.android.bean.AddressBean;
import com.elrivo.android.bean.BaseModel;
import com.elrivo.android.bean.CustomListBean;
import com.elrivo.android.bean.Monitor;
import com.elrivo.android.bean.RemindWay;
import com.elrivo.android.executor.LoadingDialogUtil;
import com.elrivo.android.fragment.monitor.CustomMonitorFragment;
import com.elrivo.android.utils.IntentUtils;
import com.elrivo.android.utils.KeyboardUtils;
import com.elrivo.android.utils.LogUtils;
import com.elrivo.android.utils.SpUtils;
import com.elrivo.android.utils.StatusBarUtils;
import com.elrivo.android.utils.StringUtils;
import com.elrivo.android.utils.ToastUtils;
import com.elrivo.android.utils.dialog.CustomDialog;
import com.elrivo.android.utils.dialog.DialogUtils;
import com.elrivo.android.view.DialogGridView;
import com.elrivo.android.view.DialogNewGridView;
import com.elrivo.android.widget.TitleView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.dplus.UMADplus;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;

public class MonitorModifyActivity extends AppCompatActivity{
    private Context context;
    private TitleView titleView;
    private RelativeLayout keywordLayout;
    private TextView keywordText;
    private RelativeLayout typeLayout;
    private TextView typeText;
    private RelativeLayout addressLayout;
    private TextView addressText;
    private RadioGroup statusGroup;
    private RadioButton startRadio;
    private RadioButton closeRadio;
    private LinearLayout settingParent;
    private LinearLayout tipsTypeLayout;
    private TextView tipsTypeText;
    private TextView emailText;
    private TextView saveText;
    /**
     * The entry being edited, read from the "datas" parcelable. It is null when a new entry is
     * created, and saveMonitor then makes a fresh one.
     */
    private Monitor.ListBean monitor;
    private LoadingDialogUtil loadingDialog;
    /**
     * Type code from the bundle. Only "20", "30" and "40" select a name field, a title and hidden
     * rows, and the same code is sent as "type" in both requests.
     */
    private String type;
    /**
     * Area list in the JSON form sent as "areaList". It is rebuilt together with areaMap whenever
     * the area selection changes, and saveMonitor refuses to save while it is null.
     */
    private JSONArray areaJson;
    private ApiService apiService;
    private SpUtils preferences;
    /**
     * Titles of the user's existing entries, read from the "array" extra. saveMonitor checks it
     * for duplicate names and removes the entry being edited from it.
     */
    public ArrayList<CustomListBean> customList = new ArrayList();
    /**
     * When true, the reminder section is shown and saving first posts the contacts through
     * saveReminder before the monitor.
     */
    private Boolean settingMode = false;
    /**
     * Name handed in for a new entry. When it is non-empty, all three name fields are filled with
     * it and locked.
     */
    private String presetName = "";
    private String placeholder = "";
    private LinearLayout tipLayout;
    private TextView tipText;
    private RelativeLayout yzLayout,dlLayout,dsLayout;
    private EditText yzNameEdit,dlNameEdit,dsNameEdit;
    private TextView remindTipText;
    private LinearLayout hasTipLayout;
    private LinearLayout noTipLayout;
    private LinearLayout noTipLayout2;
    private LinearLayout hasTipLayout2;
    private TextView remindTipText2;
    private LinearLayout phoneContainer;
    private LinearLayout emailContainer;
    /**
     * Phone slots filled by fillContactViews. collectContacts later cuts it down to the non-empty
     * inputs, in the order they appear.
     */
    private List<String> phoneList;
    private List<String> emailList;
    /**
     * Null means the user lacks reminder rights, which drives the upgrade dialogs and the tip
     * banner. When it is not null, loadIntentData makes sure getMode() is not null either.
     */
    private RemindWay remindWay;
    private String goldMemberTip = "当前监测功能需黄金会员级别才可享受。如需开通，请立即前往升级";
    private String vipMemberTip = "当前监测功能需VIP会员级别才可享受。如需开通，请立即前往升级";
    /**
     * Area name mapped to its selected cities, where the single entry "全部" stands for the whole
     * area. It is serialized to preferences on submit and passed to AreaSelectionActivity as
     * "city".
     */
    private Map<String, List<String>> areaMap;
    String scope;
    String jumpType;
    // Without reminder settings the user lacks permission, so every action shows the upgrade dialog
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.rl_custom_add_keyword:
                    if (remindWay == null){
                        showUpgradeDialog();
                        return;
                    }
                    UMADplus.track(context, "yzjc_gjc");
                    Bundle bundle = new Bundle();
                    bundle.putString("INTENT_KEY_STRING", keywordText.getText().toString());
                    bundle.putString("INTENT_KEY_TYPE", scope);
                    // Request code 1007 is matched in onActivityResult, which writes the returned
                    // keyword and scope back into this form.
                    IntentUtils.startActivityForResult(context, CustomKeyActivity.class, bundle, 1007);
                    break;
                case R.id.rl_custom_add_type:{
                    if (remindWay == null){
                        showUpgradeDialog();
                        return;
                    }
                    UMADplus.track(context, "yzjc_lb");
                    CustomDialog dialog = new CustomDialog(context);
                    DialogNewGridView grid;
                    // An empty type field falls back to the default channel label. Mode 9 is the
                    // index refreshListener reacts to, so the pick lands in typeText.
                    View cont = grid = new DialogNewGridView(context, dialog,
                            TextUtils.isEmpty(typeText.getText().toString()) ? "招标公告" : typeText.getText().toString(),9);
                    grid.setOnRefreshDataListener(refreshListener);
                    dialog.showBottomView(cont, true);
                    dialog.show();
                    break;
                }
                case R.id.rl_custom_add_address:
                    if (remindWay == null){
                        showUpgradeDialog();
                        return;
                    }
                    Bundle bundle1 = new Bundle();
                    if (areaMap != null) {
                        bundle1.putString("city", new Gson().toJson(areaMap));
                    }
                    // The current areaMap goes along as JSON when one exists. The result comes
                    // back under request code 1020.
                    IntentUtils.startActivityForResult(MonitorModifyActivity.this, AreaSelectionActivity.class, bundle1, 1020);
                    break;
                case R.id.et_custom_add_name:
                case R.id.et_phone:
                    if (remindWay == null){
                        showUpgradeDialog();
                        return;
                    }
                    break;
                case R.id.tv_custom_add_save:
                    if (remindWay == null){
                        showUpgradeDialog();
                        return;
                    }
                    saveMonitor();
                    break;
                case R.id.et_custom_add_name_yz:
                case R.id.et_custom_add_name_dl:
                case R.id.et_custom_add_name_ds:
                    if (remindWay == null){
                        showUpgradeDialog();
                        return;
                    }
                    break;
                case R.id.ll_tips_type:{
                    if (remindWay == null){
                        showUpgradeDialog();
                        return;
                    }
                    CustomDialog dialog = new CustomDialog(context);
                    // Mode 8 opens the receive-method picker. Its own listener writes the pick
                    // straight into tipsTypeText, which saveReminder later reads to choose phone,
                    // email or both.
                    DialogNewGridView cont = new DialogNewGridView(context,
                            dialog, tipsTypeText.getText().toString(),8);
                    cont.setOnRefreshDataListener(new DialogGridView.OnRefreshDataListener() {

                        @Override
                        public void refresh(String text,int index) {
                            tipsTypeText.setText(text);
                        }
                    });
                    dialog.showBottomView(cont, true);
                    dialog.show();
                    break;
                }
                case R.id.rg_custom_status:
                    if (remindWay == null){
                        showUpgradeDialog();
                        return;
                    }
                    break;

            }
        }
    };

    /**
     * Handles picks from the channel grid. Only index 9 is acted on, and other indexes are
     * ignored.
     */
    DialogGridView.OnRefreshDataListener refreshListener = new DialogGridView.OnRefreshDataListener() {

        @Override
        public void refresh(String text, int index) {
            switch (index) {
                case 9:
                    typeText.setText(text);
                    // Multi-line text is left-aligned and a single line is right-aligned, the same
                    // rule used for every value field on this form.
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
     * This is reached only from the save button, which needs a non-null remindWay, so phoneList
     * has already been filled by fillContactViews. A type outside 20, 30 and 40 leaves the name
     * null, which fails the required check.
     */
    private void saveMonitor() {
        if (monitor == null){
            monitor = new Monitor.ListBean();
        }
        String name = null;
        if (type.equals("20")) {
            name = yzNameEdit.getText().toString();
        }else if (type.equals("30")) {
            name = dlNameEdit.getText().toString();
        }else if (type.equals("40")) {
            name = dsNameEdit.getText().toString();
        }
        // The channel is required only for types 20 and 30, because type 40 hides the channel row.
        if (TextUtils.isEmpty(name) || ((type.equals("20") || type.equals("30")) && TextUtils.isEmpty(typeText.getText().toString()))
                || TextUtils.isEmpty( addressText.getText().toString()) || areaJson == null) {
            ToastUtils.show(this.context, "必填项不能为空");
            return;
        }
        // The entry whose title matches the one being edited is removed first, so keeping the same
        // name does not count as a duplicate. For example, with titles [A, B], editing A and
        // keeping A passes, while renaming it to B shows the duplicate toast.
        if (customList!=null && customList.size()>0){

            if (monitor!=null){
            for(int i = 0; i < customList.size(); i++) {
                if(customList.get(i).getTitle().equals(monitor.getTitle())) {
                    customList.remove(i);
                    break;
                }
            }}
            for(int i = 0; i < customList.size(); i++) {
                if(customList.get(i).getTitle().equals(name)) {
                    ToastUtils.show(context,"监测名称已存在!");
                    return;
                }
            }
        }
        if (monitor == null){
            monitor = new Monitor.ListBean();
        }
        monitor.setTitle(name);
        monitor.setKeyword(keywordText.getText().toString());
        monitor.setChannelName(typeText.getText().toString());
        monitor.setScope(scope);
        // The display value "全部" is stored on the entry as "全国"; every other area text is stored
        // as shown.
        if (addressText.getText().toString().equals("全部")){
            monitor.setArea("全国");
        }else {
            monitor.setArea(addressText.getText().toString());
        }
        // "10" means the start radio is checked and "20" means anything else. submitMonitor sends
        // the same rule as "available".
        monitor.setAvailable(statusGroup.getCheckedRadioButtonId() == R.id.rb_custom_start ? "10" : "20");
        // In setting mode the contacts are read from the input rows and checked first.
        // saveReminder then calls submitReminder, which chains on to submitMonitor.
        if (settingMode) {
            collectContacts();
            saveReminder();
        } else {
            // The save button stays disabled until the request answers, so a second tap cannot
            // send the same save twice.
            saveText.setClickable(false);
            UMADplus.track(context, "yzjc_dzbc");
            loadingDialog.showWithMessage(getResources().getString(R.string.process_handle_wait), false);
            submitMonitor();
        }
    }
    /**
     * Checks the receive method against the collected contacts, joins each list with commas into
     * the mode, maps the method label to a code and posts it. An early return leaves the save
     * button clickable.
     */
    private void saveReminder() {
        if (TextUtils.isEmpty(tipsTypeText.getText().toString())) {
            ToastUtils.show(context,"请选择接收方式");
            return;
        }
        // Phones are required only when the method includes SMS. Every phone given must be exactly
        // 11 characters long, whatever the chosen method.
        if (phoneList.size() == 0) {
            if ("短信".equals(tipsTypeText.getText().toString()) || "短信,邮箱".equals(tipsTypeText.getText().toString())
                    || "邮箱,短信".equals(tipsTypeText.getText().toString())) {
                ToastUtils.show(context,"手机号码不能为空!");
                return;
            }
        } else {
            for (int i=0;i<phoneList.size();i++){
                if (phoneList.get(i).length()!=11){
                    ToastUtils.show(context,"手机号码格式不正确!");
                    return;
                }
            }
        }
        if (emailList.size() == 0){
            if ("邮箱".equals(tipsTypeText.getText().toString())
                    || "短信,邮箱".equals(tipsTypeText.getText().toString())
                    || "邮箱,短信".equals(tipsTypeText.getText().toString())) {
                ToastUtils.show(context,"邮箱不能为空!");
                return;
            }
        }else {
            for (int i=0;i<emailList.size();i++){
                // Emails are joined with commas below, so an address that itself contains a comma
                // would break apart when split again by getEmailList.
                if (emailList.get(i).contains(",")){
                    ToastUtils.show(context,"邮箱格式不正确!");
                    return;
                }
            }
        }
        saveText.setClickable(false);
        KeyboardUtils.setSoftInputVisible(context, false);
        if (remindWay == null){
            remindWay = new RemindWay();
            remindWay.setMode(new RemindWay.Mode());
        }

        // Each value gets a trailing comma that substring then trims. For example, phones [p1, p2]
        // give "p1,p2,", which becomes "p1,p2", and an empty list sends "".
        StringBuilder sb = new StringBuilder();
        StringBuilder sb1 = new StringBuilder();
        for (int i = 0;i < phoneList.size(); i++){

                sb.append(phoneList.get(i)+",");
        }
        for (int i = 0;i < emailList.size(); i++){
            sb1.append(emailList.get(i)+",");
        }
        if (sb1.length()>0){
            remindWay.getMode().setEmail(sb1.toString().substring(0,sb1.length()-1));
        }else {
            remindWay.getMode().setEmail("");
        }
        if (sb.length()>0){
            remindWay.getMode().setPhone(sb.toString().substring(0,sb.length()-1));
        }else {
            remindWay.getMode().setPhone("");
        }
        // The send cycle is always "10" from this screen.
        remindWay.getMode().setSendCycle("10");
        // The label "短信" maps to "10" and "邮箱" to "20". Any other label, including both orders of
        // the combined choice, maps to "30".
        switch (tipsTypeText.getText().toString()) {
            case "短信":
                remindWay.getMode().setRemindWay("10");
                break;
            case "邮箱":
                remindWay.getMode().setRemindWay("20");
                break;
            default:
                remindWay.getMode().setRemindWay("30");
                break;
        }
        UMADplus.track(context, "yzjc_szbc");
        loadingDialog.showWithMessage(getResources().getString(R.string.process_handle_wait), false);
        submitReminder();
    }
    /**
     * Confirming dismisses the dialog and opens MemberCenterActivity. Cancelling only dismisses
     * it.
     */
    private void showUpgradeDialog(){
        String mess = "您的权限不足，升级会员享更多服务如有疑问可咨询：400-000-0000";
        Spanned message = Html.fromHtml(mess.replace("400-000-0000", StringUtils.toColorHtml("400-000-0000","#0074C1")));
        DialogUtils.showConfirmDialog(this, "温馨提示", message.toString(), "前往升级", "取消", new CustomDialog.ButtonClickListener() {
            @Override
            public void onAction(CustomDialog customDialog, int position, Object o) {
                customDialog.dismiss();
                IntentUtils.startActivity(MonitorModifyActivity.this,MemberCenterActivity.class);
            }
        },new CustomDialog.ButtonClickListener() {
            @Override
            public void onAction(CustomDialog customDialog, int position, Object o) {
                customDialog.dismiss();
            }
        });
    }
    /**
     * This binds every view field and must run before loadIntentData, which writes into these
     * views.
     */
    protected void initViews() {
        context = this;
        titleView = (TitleView) findViewById(R.id.title_view);
        keywordLayout = findViewById(R.id.rl_custom_add_keyword);
        keywordText = findViewById(R.id.tv_custom_add_keyword);
        typeLayout = findViewById(R.id.rl_custom_add_type);
        typeText = findViewById(R.id.tv_custom_add_type);
        addressLayout = findViewById(R.id.rl_custom_add_address);
        addressText = findViewById(R.id.tv_custom_add_address);
        statusGroup = findViewById(R.id.rg_custom_status);
        startRadio = findViewById(R.id.rb_custom_start);
        closeRadio = findViewById(R.id.rb_custom_close);
        settingParent = findViewById(R.id.ll_custom_setting_parent);
        tipsTypeLayout = findViewById(R.id.ll_tips_type);
        tipsTypeText = findViewById(R.id.tv_tips_type);
        emailText = findViewById(R.id.tv_email);
        saveText = findViewById(R.id.tv_custom_add_save);
        tipLayout = findViewById(R.id.ll_tip);
        tipText = findViewById(R.id.tv_tip);
        yzLayout = findViewById(R.id.rl_yz);
        dlLayout = findViewById(R.id.rl_dl);
        dsLayout = findViewById(R.id.rl_ds);
        yzNameEdit = findViewById(R.id.et_custom_add_name_yz);
        dlNameEdit = findViewById(R.id.et_custom_add_name_dl);
        dsNameEdit = findViewById(R.id.et_custom_add_name_ds);
        remindTipText = findViewById(R.id.tv_remind_tip);
        hasTipLayout = findViewById(R.id.ll_has_tip);
        noTipLayout = findViewById(R.id.ll_no_tip);
        noTipLayout2 = findViewById(R.id.ll_no_tip2);
        hasTipLayout2 = findViewById(R.id.ll_has_tip2);
        remindTipText2 = findViewById(R.id.tv_remind_tip2);
        phoneContainer = findViewById(R.id.ll_phone);
        emailContainer = findViewById(R.id.ll_email);

    }

    /**
     * This reads type, so it runs after loadIntentData. It also creates apiService and
     * loadingDialog, which the save path needs, so no save can start before onCreate ends.
     */
    protected void initTitle() {
        titleView.setBgColor(R.color.blue_2, R.color.white);
        titleView.setTitle("业主单位监测");
        apiService = new ApiService();
        if (type.equals("20")) {
            titleView.setTitle("业主单位监测");
            yzLayout.setVisibility(View.VISIBLE);
            dlLayout.setVisibility(View.GONE);
            dsLayout.setVisibility(View.GONE);
        }else if (type.equals("30")) {
            titleView.setTitle("招标代理监测");
            yzLayout.setVisibility(View.GONE);
            dlLayout.setVisibility(View.VISIBLE);
            dsLayout.setVisibility(View.GONE);
            // Type 30 hides the keyword row and type 40 hides the channel row, so their values
            // stay whatever loadIntentData put there.
            keywordLayout.setVisibility(View.GONE);
        }else if (type.equals("40")) {
            titleView.setTitle("竞争对手监测");
            yzLayout.setVisibility(View.GONE);
            dlLayout.setVisibility(View.GONE);
            dsLayout.setVisibility(View.VISIBLE);
            typeLayout.setVisibility(View.GONE);
        }
        loadingDialog = new LoadingDialogUtil(this);
    }

    /**
     * A missing bundle only checks the start radio. Otherwise it restores the editing state, then
     * fills either the contact rows or the permission tip, depending on remindWay.
     */
    protected void loadIntentData() {
        preferences = SpUtils.getInstance(this);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            monitor = bundle.getParcelable("datas");
            customList = (ArrayList) bundle.getSerializable("array");
            type = bundle.getString("INTENT_KEY_TYPE", "");
            presetName = bundle.getString("INTENT_KEY_STRING", "");
            settingMode = bundle.getBoolean("INTENT_KEY_BOOLEAN", false);
            remindWay = bundle.getParcelable("remindway");
            // A mode is ensured here, so later code can call getMode() without a null check.
            if (remindWay != null && remindWay.getMode() == null) {
                remindWay.setMode(new RemindWay.Mode());
            }
            jumpType = bundle.getString("jumptype");
            // The reminder section is shown only in setting mode.
            settingParent.setVisibility(settingMode ? View.VISIBLE : View.GONE);
            if (monitor != null) {
                scope = monitor.getScope();
                // All three name fields get the title, because only the one matching type is
                // visible.
                yzNameEdit.setText(monitor.getTitle());
                dlNameEdit.setText(monitor.getTitle());
                dsNameEdit.setText(monitor.getTitle());
                keywordText.setText(monitor.getKeyword());
                typeText.setText(monitor.getChannelName());
                RadioButton radioButton = "10".equals(monitor.getAvailable()) ? startRadio : closeRadio;
                radioButton.setChecked(true);

                // Line counts are only known after layout, so the gravity checks are posted to run
                // once the views have been measured.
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
                // Each stored area becomes a JSON entry plus a map entry. An empty city maps to
                // ["全部"] and shows the area name. For example, [{P, ""}, {Q, "c1,c2"}] gives the
                // text "P,c1,c2" and the map {P:[全部], Q:[c1,c2]}.
                List<Monitor.AreaBean> areaList = monitor.getAreaList();
                if (areaList!=null&&areaList.size()>0) {
                    try {
                        areaMap = new HashMap<>();
                        areaJson = new JSONArray();
                        StringBuilder regionText = new StringBuilder();
                        for (Monitor.AreaBean areaBean:areaList){
                            List<String> cityList = new ArrayList<>();
                            JSONObject json = new JSONObject();
                            if (TextUtils.isEmpty( areaBean.getCity())) {
                                regionText.append(areaBean.getArea() + ",");
                                cityList.add("全部");
                            } else {
                                regionText.append(areaBean.getCity() + ",");
                                String city = areaBean.getCity();
                                if (city.contains(",")) {
                                    String[] citys = city.split(",");
                                    for (int j = 0; j < citys.length; j++) {
                                        cityList.add(citys[j]);
                                    }
                                } else {
                                    cityList.add(city);
                                }
                            }
                            json.put("area", areaBean.getArea());
                            json.put("city", areaBean.getCity());
                            // Entries built here always use areaFlag "10", the same value the 1020
                            // result path writes.
                            json.put("areaFlag", "10");
                            areaJson.put(json);
                            areaMap.put(areaBean.getArea(), cityList);
                        }

                        // This drops the trailing comma added after the last area.
                        addressText.setText(regionText.substring(0, regionText.length() - 1));
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }else {
                    // Without an area list, the plain area string is shown, and areaJson stays
                    // null, so saveMonitor will refuse to save until an area is picked again.
                    addressText.setText(monitor.getArea());

                }
            }else {
                if (!TextUtils.isEmpty(presetName)){
                    yzNameEdit.setText(presetName);
                    yzNameEdit.setEnabled(false);
                    dlNameEdit.setText(presetName);
                    dlNameEdit.setEnabled(false);
                    dsNameEdit.setText(presetName);
                    dsNameEdit.setEnabled(false);
                }
                // A new entry starts from the channel and areas saved by the last successful
                // submitMonitor call.
                String typeList = preferences.get("monitor_channel_name");
                if (!TextUtils.isEmpty(typeList)){
                    typeText.setText(typeList);
                }
                String cityJson = preferences.get("monitor_area");
                if (!TextUtils.isEmpty(cityJson)){
                    areaMap = new Gson().fromJson(cityJson, new TypeToken<Map<String, List<String>>>(){}.getType());
                    try {
                        String regionText = "";
                        areaJson = new JSONArray();
                        // This is the same conversion as the 1020 result. A key whose only city is
                        // "全部" gets city "". For example, {P:[全部], Q:[c1,c2]} gives the text
                        // "P,c1,c2" and the entries (P, "") and (Q, "c1,c2").
                        for (String cityKey : areaMap.keySet()) {
                            String cityText = "";
                            List<String> cityList = areaMap.get(cityKey);
                            JSONObject json = new JSONObject();
                            for (String city : cityList) {
                                if ("全部".equals(city)) {
                                    regionText = regionText + "," + cityKey;
                                    cityText = cityText + cityKey + ",";
                                } else {
                                    regionText = regionText + "," + city;
                                    cityText = cityText + city + ",";
                                }
                            }
                            json.put("area", cityKey);
                            json.put("areaFlag", "10");
                            cityText = cityText.substring(0, cityText.length() - 1);
                            if (cityKey.equals(cityText)) {
                                cityText = "";
                            }
                            json.put("city", cityText);
                            areaJson.put(json);
                        }

                        // replaceFirst removes the leading comma added before the first region.
                        regionText = regionText.replaceFirst(",", "");
                        addressText.setText(regionText);
                        if (addressText.getLineCount() > 1) {
                            addressText.setGravity(Gravity.LEFT);
                        } else {
                            addressText.setGravity(Gravity.RIGHT);
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }

            }
            if (remindWay!=null){
                tipLayout.setVisibility(View.GONE);
                // getMode() is non-null here: a passed-in RemindWay without one gets a new Mode.
                if (!TextUtils.isEmpty(remindWay.getMode().getRemindWay())){
                    // Only codes 10, 20 and 30 set the label. Any other code leaves tipsTypeText
                    // empty, and saveReminder then asks the user to choose a method.
                    switch (remindWay.getMode().getRemindWay()) {
                        case "10":
                            tipsTypeText.setText("短信");
                            break;
                        case "20":
                            tipsTypeText.setText("邮箱");
                            break;
                        case "30": {
                            tipsTypeText.setText("短信,邮箱");
                        }
                        break;
                    }
                }
                fillContactViews();
            }else {
                // Without rights, the name fields cannot take focus, so a tap reaches
                // clickListener and shows the upgrade dialog instead of opening the keyboard.
                yzNameEdit.setFocusable(false);
                dlNameEdit.setFocusable(false);
                dsNameEdit.setFocusable(false);
                tipLayout.setVisibility(View.VISIBLE);
                SpannableString content;
                // Type 30 shows the VIP tip and every other type shows the gold tip.
                if (type.equals("30")){
                    content = new SpannableString(vipMemberTip);

                }else if (type.equals("20")){
                    content = new SpannableString(goldMemberTip);
                }else if(type.equals("40")){
                    content = new SpannableString(goldMemberTip);
                }else {
                    content = new SpannableString(goldMemberTip);
                }
                // The last four characters of the tip are colored and made clickable, and tapping
                // them opens MemberCenterActivity. LinkMovementMethod is set below so that the
                // span receives the taps.
                content.setSpan(new ForegroundColorSpan(Color.parseColor("#0075C1")), content.length() - 4, content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                //为文本某一部分设置ClickableSpan实现回调
                content.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {

                        IntentUtils.startActivity(MonitorModifyActivity.this,MemberCenterActivity.class);
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setColor(Color.parseColor("#0075C1"));//设置文字颜色
                        ds.setUnderlineText(false);
                    }
                }, content.length() - 4, content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tipText.setMovementMethod(LinkMovementMethod.getInstance());
                tipText.setHighlightColor(Color.parseColor("#0075C1"));
                tipText.setText(content);

            }
        } else {
            startRadio.setChecked(true);
        }
    }
    protected void bindListeners() {
        titleView.setLeftBtnImg(R.drawable.arrow_left_white, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A user with reminder rights is asked to confirm before leaving. Without those
                // rights the screen closes at once. Both paths return RESULT_OK.
                if (remindWay != null){
                    String yzname = yzNameEdit.getText().toString().trim();
                    String dlname = dlNameEdit.getText().toString().trim();
                    String dsname = dsNameEdit.getText().toString().trim();
                    String channel = typeText.getText().toString().trim();
                    String area = addressText.getText().toString().trim();
                    String keyword = keywordText.getText().toString().trim();

                    DialogUtils.showConfirmDialog(context, getString(R.string.activity_custom_add12), getString(R.string.activity_custom_add13), getString(R.string.sure), getString(R.string.cancel), new CustomDialog.ButtonClickListener() {
                        @Override
                        public void onAction(CustomDialog customDialog, int position, Object o) {
                            setResult(RESULT_OK);
                            customDialog.dismiss();
                            KeyboardUtils.setSoftInputVisible(context, false);
                            finish();
                        }
                    }, new CustomDialog.ButtonClickListener() {
                        @Override
                        public void onAction(CustomDialog customDialog, int position, Object o) {
                            customDialog.dismiss();
                        }
                    });
                }else {
                    setResult(RESULT_OK);
                    KeyboardUtils.setSoftInputVisible(context, false);
                    finish();
                }

            }
        });
        // The three focus listeners only record an analytics event when a name field gains focus.
        yzNameEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b){
                    UMADplus.track(context, "yzjc_dw");
                }
            }
        });
        dlNameEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b){
                    UMADplus.track(context, "yzjc_dw");
                }
            }
        });
        dsNameEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b){
                    UMADplus.track(context, "yzjc_dw");
                }
            }
        });
        keywordLayout.setOnClickListener(clickListener);
        typeLayout.setOnClickListener(clickListener);
        addressLayout.setOnClickListener(clickListener);
        tipsTypeLayout.setOnClickListener(clickListener);
        saveText.setOnClickListener(clickListener);
        yzNameEdit.setOnClickListener(clickListener);
        dlNameEdit.setOnClickListener(clickListener);
        dsNameEdit.setOnClickListener(clickListener);
        // Without rights, a status change shows the upgrade dialog, but the radio selection itself
        // is not undone.
        statusGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                if (remindWay == null){
                    showUpgradeDialog();
                    return;
                }
            }
        });
    }
    /**
     * Every back key event is consumed, so the system back action never runs. The confirm dialog
     * opens only on the first key-down, not on repeats or the key-up, so holding the key opens one
     * dialog.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK){
            if (event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
                DialogUtils.showConfirmDialog(context, getString(R.string.activity_custom_add12), getString(R.string.activity_custom_add13), getString(R.string.sure), getString(R.string.cancel), new CustomDialog.ButtonClickListener() {
                    @Override
                    public void onAction(CustomDialog customDialog, int position, Object o) {
                        setResult(RESULT_OK);
                        customDialog.dismiss();
                        finish();
                    }
                }, new CustomDialog.ButtonClickListener() {
                    @Override
                    public void onAction(CustomDialog customDialog, int position, Object o) {
                        customDialog.dismiss();
                    }
                });
            }
            return true;
        }
        return super.dispatchKeyEvent(event);
    }
    /**
     * Posts the mode built by saveReminder. An empty mode id sends id "", and status is always
     * "10". On success the result intent carries the monitor and submitMonitor runs next with the
     * loading dialog still shown. On failure the dialog closes and saving can be tried again.
     */
    protected void submitReminder() {
        Map<String, String> params = new HashMap<>();
        params.put("id", TextUtils.isEmpty(remindWay.getMode().getId()) ? "" : remindWay.getMode().getId());
        params.put("phone",remindWay.getMode().getPhone());
        params.put("email",remindWay.getMode().getEmail());
        params.put("remindWay", remindWay.getMode().getRemindWay());
        params.put("sendCycle", remindWay.getMode().getSendCycle());
        params.put("type", type);
        params.put("status", "10");
        apiService.saveRemindWay(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseModel<Object>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(BaseModel<Object> bodemodel) {
                        if (bodemodel.status.equals("10000")) {
                            Intent intent = new Intent();
                            Bundle bundle = new Bundle();
                            bundle.putParcelable("datas", monitor);
                            intent.putExtras(bundle);
                            MonitorModifyActivity.this.setResult(RESULT_OK, intent);
                            UMADplus.track(context, "dsjc_dzbc");
                            submitMonitor();
                        } else {
                            loadingDialog.dismissDialog();
                            saveText.setClickable(true);
                            ToastUtils.show(MonitorModifyActivity.this,bodemodel.info);
                        }
                    }
                    @Override
                    public void onError(Throwable e) {
                        loadingDialog.dismissDialog();
                        saveText.setClickable(true);
                        ToastUtils.show(MonitorModifyActivity.this,getResources().getString(R.string.exception_net_except));
                    }
                    @Override
                    public void onComplete() {
                    }
                });
    }
    /**
     * Sends the monitor form. A missing monitor id sends "", so the request is not tied to an
     * existing monitor, and the name is read again from the field that matches type.
     */
    protected void submitMonitor() {
        Map<String, String> params = new HashMap<>();
        params.put("monitorId", TextUtils.isEmpty(monitor.getId()) ? "" : monitor.getId());
        String name = null;
        if (type.equals("20")) {
            name = yzNameEdit.getText().toString();
        }else if (type.equals("30")) {
            name = dlNameEdit.getText().toString();
        }else if (type.equals("40")) {
            name = dsNameEdit.getText().toString();
        }
        params.put("name", name);
        params.put("infoType", "");
        params.put("channelName", typeText.getText().toString());
        params.put("keyword", keywordText.getText().toString());
        params.put("qcode", "");
        params.put("type", type);
        params.put("available", statusGroup.getCheckedRadioButtonId() == R.id.rb_custom_start ? "10" : "20");
        params.put("scope", TextUtils.isEmpty(scope) ? "" : scope);
        if (addressText.getText().toString().equals("全部")){
            params.put("areaList",areaJson.toString());
        }else {
            params.put("areaList", areaJson.toString());
        }

        // The channel and the area map are saved before the request is sent, so they become the
        // defaults for the next new entry even if this request fails.
        preferences.putString("monitor_channel_name", typeText.getText().toString());
        preferences.putString("monitor_area", new Gson().toJson(areaMap));
        apiService.saveMonitor(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseModel<AddCustomMsg>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseModel<AddCustomMsg> model) {
                        saveText.setClickable(true);
                        loadingDialog.dismissDialog();
                        // Status "30000" means the user has reached the entry limit. "10000" is
                        // success, which shows one of two messages depending on whether jumptype
                        // was passed, tells CustomMonitorFragment to refresh, and closes the
                        // screen.
                        if (model.status.equals("30000")){
                            ToastUtils.show(context,"添加定制条数已达上限");
                        }else {
                            if (model.status.equals("10000")) {
                                if (jumpType == null) {
                                    ToastUtils.show(context,"修改成功");
                                }else {
                                    ToastUtils.show(context,"保存成功");
                                }
                                EventBus.getDefault().post(new CustomMonitorFragment.RefreshEvent(true));
                                LogUtils.log("EventBus.getDefault().post");
                                IntentUtils.finishActivity(MonitorModifyActivity.this);
                            } else {
                                ToastUtils.show(context,model.info);
                            }
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        loadingDialog.dismissDialog();
                        saveText.setClickable(true);
                        ToastUtils.show(MonitorModifyActivity.this,getResources().getString(R.string.exception_net_except));
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
    /**
     * Returns exactly maxPhone entries, padding empty slots with "". For example, maxPhone "3"
     * with a stored value of "a,b" gives ["a","b",""]. Stored phones are used only when the mode
     * has an id. Stored numbers beyond maxPhone are dropped.
     */
    public List<String> getPhoneList(){
        String[] pList = new String[StringUtils.toInt(remindWay.getMaxPhone())];
        List<String> phoneList = new ArrayList<>();
        RemindWay.Mode mode = remindWay.getMode();
        if (mode!=null&&!TextUtils.isEmpty(mode.getId())) {
            if (mode.getPhone().contains(",")){
                String[] phones = mode.getPhone().split(",");
                for (int i=0;i<phones.length&&i<pList.length;i++){
                    pList[i] = phones[i];
                }
            }else if (pList.length>0){
                pList[0] = mode.getPhone();
            }
        }

        for (int i=0;i<pList.length;i++){
            String tel = "";
            if (!TextUtils.isEmpty(pList[i])) {
                tel = pList[i];
            }
            phoneList.add(tel);
        }
        return phoneList;
    }
    /**
     * Works like getPhoneList with maxEmail. For example, maxEmail "2" and a stored "x@y" give
     * ["x@y", ""]. A mode without an id yields only empty slots.
     */
    public List<String> getEmailList(){
        String[] eList = new String[StringUtils.toInt(remindWay.getMaxEmail())];

        List<String> emailList = new ArrayList<>();
        RemindWay.Mode mode = remindWay.getMode();
        if (mode!=null&&!TextUtils.isEmpty(mode.getId())) {
            if(mode.getEmail().contains(",")){
                String[] emails = mode.getEmail().split(",");
                for (int i=0;i<emails.length&&i<eList.length;i++){
                    eList[i] = emails[i];
                }
            }else if (eList.length>0){
                eList[0] = mode.getEmail();
            }
        }

        for (int i=0;i<eList.length;i++){
            String email = "";
            if (!TextUtils.isEmpty(eList[i])) {
                email = eList[i];
            }
            emailList.add(email);
        }
        return emailList;
    }
    /**
     * Replaces both list contents with the non-empty inputs, keeping their order, so blank rows
     * are dropped. This needs fillContactViews to have run first, because it fills the lists being
     * cleared here.
     */
    public void collectContacts(){
        List<String> list = new ArrayList<>();
        for (int i = 0;i < phoneContainer.getChildCount();i++){
            View view = phoneContainer.getChildAt(i);
            EditText editText = view.findViewById(R.id.et_phone);
            String phone = editText.getText().toString();
            if (!TextUtils.isEmpty(phone)) {
                list.add(phone);
            }
        }
        phoneList.clear();
        phoneList.addAll(list);
        List<String> email = new ArrayList<>();
        for (int i = 0;i < emailContainer.getChildCount();i++){
            View view = emailContainer.getChildAt(i);
            EditText editText = view.findViewById(R.id.et_email);
            String emailStr = editText.getText().toString();
            if (!TextUtils.isEmpty(emailStr)) {
                email.add(emailStr);
            }
        }
        emailList.clear();
        emailList.addAll(email);
    }

    /**
     * Inflates one phone row and one email row per slot and labels each with a 1-based index. This
     * is called only once remindWay is set, and the rows are added, not replaced, so a second call
     * would duplicate them.
     */
    public void fillContactViews(){
        phoneList = getPhoneList();
        emailList = getEmailList();
        for (int i=0;i<phoneList.size();i++){
            View view = getLayoutInflater().inflate(R.layout.item_input_phone2, null, false);
            EditText editText = view.findViewById(R.id.et_phone);
            TextView textView = view.findViewById(R.id.tv_phone_key);
            if (!TextUtils.isEmpty(phoneList.get(i))) {
                editText.setText(phoneList.get(i));
            }
            if (remindWay == null){
                editText.setFocusable(false);
                editText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        showUpgradeDialog();
                    }
                });
            }
            String keyword = getResources().getString(R.string.activity_user_information18) + (i + 1);
            textView.setText(keyword);
            phoneContainer.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        for (int i=0;i<emailList.size();i++){
            View view = getLayoutInflater().inflate(R.layout.item_input_email2, null, false);
            EditText editText = view.findViewById(R.id.et_email);
            TextView emailKey = view.findViewById(R.id.tv_email_key);
            if (!TextUtils.isEmpty(emailList.get(i))) {
                editText.setText(emailList.get(i));
            }
            if (remindWay == null){
                editText.setFocusable(false);
                editText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        showUpgradeDialog();
                    }
                });
            }
            String keyword = getResources().getString(R.string.activity_user_information4) + (i + 1);
            emailKey.setText(keyword);
            emailContainer.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The address picker result is a list of AddressBean. Each bean becomes one JSON entry
        // whose areaFlag is its address level, and the names are joined with commas for display.
        // areaMap is left unchanged.
        if (requestCode == 1004 && resultCode == RESULT_OK) {
            if (data != null) {
                try {
                    ArrayList<AddressBean> tempList = new ArrayList<>();
                    tempList = (ArrayList<AddressBean>) data.getExtras().getSerializable("datas");
                    String regionText = "";
                    areaJson = new JSONArray();
                    for (int i = 0; i < tempList.size(); i++) {
                        JSONObject json = new JSONObject();
                        json.put("area", tempList.get(i).getName());
                        json.put("areaFlag", tempList.get(i).getAddressLv());
                        areaJson.put(json);
                        regionText = regionText + "," + tempList.get(i).getName();
                    }
                    regionText = regionText.replaceFirst(",", "");
                    addressText.setText(regionText);
                    if (addressText.getLineCount() > 1) {
                        addressText.setGravity(Gravity.LEFT);
                    } else {
                        addressText.setGravity(Gravity.RIGHT);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }else if (requestCode == 1007 && resultCode == RESULT_OK) {
            if (data != null) {
                // The keyword text and its scope arrive together, and scope is sent later as
                // "scope".
                String s = data.getExtras().getString("datas","");
                scope = data.getExtras().getString("INTENT_KEY_TYPE");
                keywordText.setText(s);
                if (keywordText.getLineCount() > 1) {
                    keywordText.setGravity(Gravity.LEFT);
                } else {
                    keywordText.setGravity(Gravity.RIGHT);
                }
            }
        }else if (requestCode == 1020 && resultCode == RESULT_OK) {
            try {
                String cityJson = data.getStringExtra("city");
                if (!TextUtils.isEmpty(cityJson)) {
                    areaMap = new Gson().fromJson(cityJson, new TypeToken<Map<String, List<String>>>(){}.getType());
                    String regionText = "";
                    areaJson = new JSONArray();
                    for (String cityKey : areaMap.keySet()){
                        String cityText = "";
                        List<String> cityList = areaMap.get(cityKey);
                        JSONObject json = new JSONObject();
                        for (String city : cityList){
                            if ("全部".equals(city)){
                                regionText = regionText + "," + cityKey;
                                cityText = cityText + cityKey + ",";
                            }else {
                                regionText = regionText + "," + city;
                                cityText = cityText + city + ",";
                            }
                        }
                        json.put("area", cityKey);
                        json.put("areaFlag", "10");
                        cityText = cityText.substring(0,cityText.length() -  1);
                        // When a key maps only to itself, meaning the whole area, an empty city is
                        // sent instead of repeating the area name.
                        if (cityKey.equals(cityText)){
                            json.put("city", "");
                        }else {
                            json.put("city", cityText);
                        }
                        areaJson.put(json);
                    }
                    regionText = regionText.replaceFirst(",", "");
                    addressText.setText(regionText);
                    if (addressText.getLineCount() > 1) {
                        addressText.setGravity(Gravity.LEFT);
                    } else {
                        addressText.setGravity(Gravity.RIGHT);
                    }
                }
            }catch (Exception e){
                e.printStackTrace();
            }

        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_monitor_modify);
        StatusBarUtils.setColor(this, getResources().getColor(R.color.blue_2));
        // The order matters: views must exist before loadIntentData fills them, and type must be
        // set before initTitle reads it.
        initViews();
        loadIntentData();
        bindListeners();
        initTitle();
    }
}
