/*
 * Builds and saves a bid-agency monitor, either as a new entry or as an edit of the one passed in
 * the launching intent. initListeners reads the intent extras: the monitor being edited, the list
 * of existing monitors, the monitor type, a preset name and the edit-mode flag. It then fills the
 * form and builds the upgrade hint. Every click goes through clickListener, and each tap is first
 * gated by isFeatureAllowed on the member level. Keyword and area come back from child activities
 * through onActivityResult, and the info type and the receive method come from grid dialogs.
 * Saving runs saveMonitor, which checks the form. In edit mode it then calls checkContactAndSave,
 * then reloadPage, then submitMonitor. Otherwise it calls submitMonitor directly. These steps
 * share the listBean, scope, type and emailText fields.
 */
package com.elrivo.android.activity.custom;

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
import com.elrivo.android.api2.ApiService;
import com.elrivo.android.bean.AddCustomMsg;
import com.elrivo.android.bean.AddressBean;
import com.elrivo.android.bean.BaseModel;
import com.elrivo.android.bean.CustomEmailBean;
import com.elrivo.android.bean.CustomListBean;
import com.elrivo.android.bean.Monitor;
import com.elrivo.android.data.AddressRepository;
import com.elrivo.android.fragment.main.Custom_NewFragment;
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen for one monitor; the form's text views hold the working values, and the save steps read
 * them back when the requests are built.
 */
public class CustomAddZsdl_NewActivity extends BaseActivity{

  private Context context;
  private TitleView titleView;
  private EditText nameEdit;
  private RelativeLayout layoutKeyword, layoutType, layoutAddress;
  private TextView keywordText, typeText, addressText;
  private RadioGroup statusGroup;
  private RadioButton startRadio, closeRadio;
  private TextView saveButton;
  /**
   * Existing monitors from the "array" extra; saveMonitor checks names against it and removes the
   * entry whose title matches the monitor being edited.
   */
  public ArrayList<CustomListBean> customList = new ArrayList<>();
  /**
   * Monitor being edited, taken from the "datas" extra; saveMonitor creates it when absent, fills
   * it from the form, and reloadPage returns it in the result intent.
   */
  private Monitor.ListBean listBean;
  /**
   * Monitor level string from "INTENT_KEY_TYPE"; it drives isFeatureAllowed and is also sent in
   * both save requests and to the province picker.
   */
  private String type;
  /**
   * Rebuilt from the picked addresses in onActivityResult; submitMonitor builds its own local
   * array from the area text instead.
   */
  private JSONArray areaArray;
  // 是否显示提醒设置
  private Boolean isEditMode = false;
  /**
   * Used only when no monitor is passed in; it fills the name field and locks it.
   */
  private String presetName="";

  /**
   * Email dialog, recreated on each showEmailDialog call and dismissed by its own buttons.
   */
  private CustomDialog dialog;
  private EditText emailFirst, emailSecond;
  private TextView cancelButton, sureButton;
  private CustomEmailBean emailBean;
  private RelativeLayout layoutEmail;
  private TextView tvEmail;
  private EditText etPhone;
  private RelativeLayout layoutTipsType;
  private TextView tipsTypeText;

  /**
   * Up to two addresses joined by a comma; showEmailDialog splits it again to prefill both fields
   * when the dialog reopens.
   */
  private String emailText = "";
  private ApiService apiService;
  private LinearLayout settingLayout;
  private LinearLayout tipLayout;
  private TextView tipText;
  /**
   * The last four characters of both hint texts become a tappable link in initListeners.
   */
  private String vipTipText = "当前监测功能需VIP会员级别才可享受。如需开通，请立即前往升级";
  private String goldTipText = "当前监测功能需黄金会员级别才可享受。如需开通，请立即前往升级";
  @Override
  protected int getLayoutId() {
    return R.layout.activity_custom_add_zsdl_new;
  }

  /**
   * Caches the view references that the later setup, click and save methods all read.
   */
  @Override
  protected void initViews() {
    context = this;
    titleView = (TitleView) findViewById(R.id.title_view);
    nameEdit = (EditText) findViewById(R.id.et_custom_add_name);
    layoutKeyword = (RelativeLayout) findViewById(R.id.rl_custom_add_keyword);
    keywordText = (TextView) findViewById(R.id.tv_custom_add_keyword);
    layoutType = (RelativeLayout) findViewById(R.id.rl_custom_add_type);
    typeText = (TextView) findViewById(R.id.tv_custom_add_type);
    layoutAddress = (RelativeLayout) findViewById(R.id.rl_custom_add_address);
    addressText = (TextView) findViewById(R.id.tv_custom_add_address);
    statusGroup = (RadioGroup) findViewById(R.id.rg_custom_status);
    startRadio = (RadioButton) findViewById(R.id.rb_custom_start);
    closeRadio = (RadioButton) findViewById(R.id.rb_custom_close);
    settingLayout = (LinearLayout) findViewById(R.id.ll_custom_setting_parent);
    layoutTipsType = (RelativeLayout) findViewById(R.id.rl_tips_type);
    tipsTypeText = (TextView) findViewById(R.id.tv_tips_type);
    etPhone = (EditText) findViewById(R.id.et_phone);
    layoutEmail = (RelativeLayout) findViewById(R.id.rl_email);
    tvEmail = (TextView) findViewById(R.id.tv_email);
    saveButton = (TextView) findViewById(R.id.tv_custom_add_save);
    tipLayout = (LinearLayout)findViewById(R.id.ll_tip);
    tipText = (TextView)findViewById(R.id.tv_tip);
  }

  /**
   * Shows the upgrade hint bar only when the current member level may not use this monitor type.
   */
  @Override
  protected void loadData() {
    titleView.setBgColor(R.color.blue_2, R.color.white);
    titleView.setTitle("招标代理监测");
    tipLayout.setVisibility(isFeatureAllowed(type)? View.GONE:View.VISIBLE);
    apiService = new ApiService();
  }

  /**
   * Reads the launching extras and prefills the form; with no extras at all, it only checks the
   * start radio button.
   */
  @Override
  protected void initListeners() {
    Bundle bundle = getIntent().getExtras();
    if (null != bundle) {
      listBean = bundle.getParcelable("datas");
      customList = (ArrayList<CustomListBean>) bundle.getSerializable("array");
      type = bundle.getString("INTENT_KEY_TYPE", "");
      presetName = bundle.getString("INTENT_KEY_STRING", "");
      isEditMode = bundle.getBoolean("INTENT_KEY_BOOLEAN", false);
      // The reminder section (receive method, phone, email) is shown only in edit mode.
      settingLayout.setVisibility(isEditMode? View.VISIBLE:View.GONE);
      if (null != listBean) {
        // Copies the saved scope, so a monitor whose keyword is not re-picked is resubmitted with
        // its old scope.
        scope = listBean.getScope();
        nameEdit.setText(listBean.getTitle());
        keywordText.setText(listBean.getKeyword());
        typeText.setText(listBean.getChannelName());
        addressText.setText(listBean.getArea());
        // "10" checks the start button, and any other value checks close, which matches the
        // "10"/"20" mapping used when saving.
        if ("10".equals(listBean.getAvailable())) {
          startRadio.setChecked(true);
        } else {
          closeRadio.setChecked(true);
        }
        // Deferred with post because getLineCount is 0 until the text has been laid out; text that
        // wraps is left-aligned, and a single line is right-aligned.
        titleView.post(new Runnable(){
          @Override
          public void run(){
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
      }else if (!TextUtils.isEmpty(presetName)){
        nameEdit.setText(presetName);
        nameEdit.setEnabled(false);
      }
      //建立提示文字的富文本
      SpannableString json;
      // Only "30" gets the VIP text; "20", "40" and any other value, including the empty default,
      // get the gold text.
      if(type.equals("30")){
             json =
                new SpannableString(vipTipText);
      }else if(type.equals("20")){
        json =
            new SpannableString(goldTipText);
      }else if(type.equals("40")){
          json =
                  new SpannableString(goldTipText);
      }else{
        json =
            new SpannableString(goldTipText);
      }
      // Colours the final four characters: for a text of length n, the span covers n-4 up to n.
      json.setSpan(new ForegroundColorSpan(Color.parseColor("#0075C1")), json.length() -4, json.length(),
              Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
      // Makes the same four characters clickable, and a tap opens the member upgrade screen.
      json.setSpan(new ClickableSpan() {

        @Override public void onClick(View view) {
          IntentUtils.startActivity(CustomAddZsdl_NewActivity.this, MembersHome_NewActivity.class);
        }

        // Draws the link in the same blue with no underline.
        @Override public void updateDrawState(TextPaint ds) {
          super.updateDrawState(ds);
          ds.setColor(Color.parseColor("#0075C1"));
          ds.setUnderlineText(false);
        }
      }, json.length() -4, json.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

      // LinkMovementMethod is what delivers taps to the ClickableSpan, so without it the link
      // would not respond.
      tipText.setMovementMethod(LinkMovementMethod.getInstance());
      tipText.setHighlightColor(Color.parseColor("#0075C1"));
      tipText.setText(json);
      // Making the name field unfocusable sends taps to clickListener, which then shows the
      // upgrade dialog instead of the keyboard.
      if (!isFeatureAllowed(type)){
        nameEdit.setFocusable(false);
      }
    } else {
      startRadio.setChecked(true);
    }
  }

  /**
   * Each back event is consumed by returning true, so the default finish never runs. Only the
   * first key-down, with a repeat count of 0, opens the leave confirmation, so key-up and repeat
   * events do not stack dialogs.
   */
  @Override
  public boolean dispatchKeyEvent(KeyEvent event) {
    if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
      if (event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
        DialogUtils.showConfirmDialog(context,
                getString(R.string.activity_custom_add12),
                getString(R.string.activity_custom_add13),
                getString(R.string.sure),
                getString(R.string.cancel),
                new CustomDialog.ButtonClickListener() {
                  @Override
                  public void onAction(CustomDialog dialog, int action, Object args) {
                    // The confirm button sets RESULT_OK even though nothing was saved.
                    CustomAddZsdl_NewActivity.this.setResult(RESULT_OK);
                    dialog.dismiss();
                    finish();
                  }
                },
                new CustomDialog.ButtonClickListener() {
                  @Override
                  public void onAction(CustomDialog dialog, int action, Object args) {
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
    // Same leave confirmation as the back key, with the soft keyboard hidden before finishing.
    titleView.setLeftBtnImg(R.drawable.arrow_left_white, new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        DialogUtils.showConfirmDialog(context,
                getString(R.string.activity_custom_add12),
                getString(R.string.activity_custom_add13),
                getString(R.string.sure),
                getString(R.string.cancel),
                new CustomDialog.ButtonClickListener() {
                  @Override
                  public void onAction(CustomDialog dialog, int action, Object args) {
                    CustomAddZsdl_NewActivity.this.setResult(RESULT_OK);
                    dialog.dismiss();
                    KeyboardUtils.setSoftInputVisible(context, false);
                    finish();
                  }
                },
                new CustomDialog.ButtonClickListener() {
                  @Override
                  public void onAction(CustomDialog dialog, int action, Object args) {
                    dialog.dismiss();
                  }
                });
      }
    });
    // Sends an analytics event each time the name field gains focus; the phone field below does
    // the same.
    nameEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
          UMADplus.track(context, "dljc_jg");
        }
      }
    });

    etPhone.setOnFocusChangeListener(new View.OnFocusChangeListener(){
      @Override public void onFocusChange(View v, boolean hasFocus){
        if (hasFocus){
          UMADplus.track(context, "dljc_sjh");
        }
      }
    });
    // All these rows and the save button share one listener, which branches on the view id.
    layoutKeyword.setOnClickListener(clickListener);
    layoutType.setOnClickListener(clickListener);
    layoutAddress.setOnClickListener(clickListener);
    layoutTipsType.setOnClickListener(clickListener);
    layoutEmail.setOnClickListener(clickListener);
    saveButton.setOnClickListener(clickListener);
    nameEdit.setOnClickListener(clickListener);
    // A status change by a member whose level is not allowed opens the upgrade dialog, but the new
    // check is left in place.
    statusGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(RadioGroup radioGroup, int i) {
        if (!isFeatureAllowed(type)){
          showUpgradeDialog();
        }
      }
    });
  }

  /**
   * Each case first checks isFeatureAllowed, and if the check fails it shows the upgrade dialog
   * and returns before the action.
   */
  View.OnClickListener clickListener = new View.OnClickListener() {
    @Override
    public void onClick(View view) {
      CustomDialog dialog;
      Bundle bundle;
      switch (view.getId()) {
        case R.id.et_custom_add_name:
          if (!isFeatureAllowed(type)){
            showUpgradeDialog();
            return;
          }
          break;
        case R.id.rl_custom_add_keyword:
          if (!isFeatureAllowed(type)){
            showUpgradeDialog();
            return;
          }
          // Opens the keyword picker with the current keyword and scope; the result arrives under
          // request code 1007.
          bundle = new Bundle();
          bundle.putString("INTENT_KEY_STRING", keywordText.getText().toString());
          bundle.putString("INTENT_KEY_TYPE", scope);
          IntentUtils.startActivityForResult(context, CustomKeyActivity.class, bundle, 1007);
          break;
        case R.id.rl_custom_add_type:
          if (!isFeatureAllowed(type)){
            showUpgradeDialog();
            return;
          }
          UMADplus.track(context, "dljc_lb");
          dialog = new CustomDialog(context);
          // Grid dialog in mode 9, preselecting the current type or "招标公告" when none is set;
          // refreshListener handles mode 9.
          DialogNewGridView dialogGridView = new DialogNewGridView(context, dialog,
                  TextUtils.isEmpty(typeText.getText().toString())? "招标公告":typeText.getText().toString(),9);
          dialogGridView.setOnRefreshDataListener(refreshListener);
          dialog.showBottomView(dialogGridView, true);
          dialog.show();
          break;
        case R.id.rl_custom_add_address:
          if (!isFeatureAllowed(type)){
            showUpgradeDialog();
            return;
          }
          UMADplus.track(context, "dljc_dq");
          bundle = new Bundle();
          bundle.putString("INTENT_KEY_TYPE", type);
          // Opens the province picker with the monitor type; the chosen addresses return under
          // request code 1004.
          IntentUtils.startActivityForResult(context, CustomSelectProvinceActivity.class, bundle, 1004);
          break;
        case R.id.tv_custom_add_save:
          if (!isFeatureAllowed(type)){
            showUpgradeDialog();
            return;
          }
          saveMonitor();
          break;
        case R.id.rb_custom_start:
          if (!isFeatureAllowed(type)){
            showUpgradeDialog();
            return;
          }
          break;
        case R.id.rb_custom_close:
          if (!isFeatureAllowed(type)){
            showUpgradeDialog();
            return;
          }
          break;

        case R.id.rl_tips_type:
          if (!isFeatureAllowed(type)){
            showUpgradeDialog();
            return;
          }
          dialog = new CustomDialog(context);
          // Mode 8 dialog for the receive method; this inline listener writes the choice straight
          // into tipsTypeText.
          DialogNewGridView dialogGridView1 = new DialogNewGridView(context, dialog,
                  tipsTypeText.getText().toString(),8);
          dialogGridView1.setOnRefreshDataListener(
                  new DialogGridView.OnRefreshDataListener() {
                    @Override public void refresh(String msg, int type) {
                      tipsTypeText.setText(msg);
                    }
                  });
          dialog.showBottomView(dialogGridView1, true);
          dialog.show();
          break;
        case R.id.rl_email:
          if (!isFeatureAllowed(type)){
            showUpgradeDialog();
            return;
          }
          UMADplus.track(context, "dljc_yx");
          showEmailDialog();
          break;
      }
    }
  };
  //当前会员等级是否可使用该类型的监测
  public boolean isFeatureAllowed(String monitorLvel){
    if (TextUtils.isEmpty(TApplication.getUserInfo().getLevelId())){
      TApplication.getUserInfo().setLevelId("10");
    }
    boolean   feature = false;
    switch (monitorLvel) {
     case "30":
       if (Integer.parseInt(TApplication.getUserInfo().getLevelId()) >= 20)
          feature = true;
       break;
     case "20":
     case "40":
       if (Integer.parseInt(TApplication.getUserInfo().getLevelId()) > 20)
           feature = true;
     break;
      default:
        feature = true;
      break;
    }
    if (TApplication.getUserInfo().getLevelId().equals("10") && !TApplication.getUserInfo().getRemain().equals("-1"))
      feature = true;
    return feature;
  }
  /**
   * Handles only mode 9, putting the chosen info type into typeText and aligning it by its line
   * count.
   */
  DialogGridView.OnRefreshDataListener refreshListener = new DialogGridView.OnRefreshDataListener() {
    @Override public void refresh(String msg, int type) {
      switch (type) {
        case 9:
          typeText.setText(msg);
          if (typeText.getLineCount() >1){
            typeText.setGravity(Gravity.LEFT);
          }else{
            typeText.setGravity(Gravity.RIGHT);
          }
          break;
      }
    }
  };
  /**
   * Set from the edited monitor or from the keyword picker result; it is written to listBean and
   * sent by submitMonitor.
   */
  String scope;
  /**
   * Checks name, info type and area in that order, and the first empty one shows a toast and
   * stops; the keyword is not required. It then checks for a duplicate name, copies the form into
   * listBean and picks the save path.
   */
  private void saveMonitor() {
    if (null == listBean) {
      listBean = new Monitor.ListBean();
    }
    if (TextUtils.isEmpty(nameEdit.getText().toString())) {
      ToastUtils.show(context, "请输入企业名称");
    } else if (TextUtils.isEmpty(typeText.getText().toString())) {
      ToastUtils.show(context, "请选择信息类型");
    }else if (TextUtils.isEmpty(addressText.getText().toString())) {
      ToastUtils.show(context, getString(R.string.activity_custom_add10));
    } else {
      // The entry titled like the monitor being edited is removed first, so keeping its own name
      // is not a clash. For example, with the list [A, B] and A being edited, the name "A" passes
      // and "B" is rejected.
      if (null != customList && customList.size() > 0) {
        if (null != listBean) {
          for (int i = 0; i < customList.size(); i++) {
            if (customList.get(i).getTitle().equals(listBean.getTitle())) {
              customList.remove(i);
              break;
            }
          }
        }
        for (int i = 0; i < customList.size(); i++) {
          if (customList.get(i).getTitle().equals(nameEdit.getText().toString())) {
            ToastUtils.show(context, "定制名称已存在!");
            return;
          }
        }
      }

      if (null == listBean) {
        listBean = new Monitor.ListBean();
      }
      listBean.setTitle(nameEdit.getText().toString());
      listBean.setKeyword(keywordText.getText().toString());
      listBean.setChannelName(typeText.getText().toString());
      listBean.setScope(scope);
      // The "全部" area label is stored as "全国"; submitMonitor applies the same mapping.
      listBean.setArea(addressText.getText().toString().equals("全部")? "全国":addressText.getText().toString());
      // A checked start button stores "10", and any other state stores "20".
      listBean.setAvailable(statusGroup.getCheckedRadioButtonId() == R.id.rb_custom_start ? "10" : "20");
      if (isEditMode) {
        checkContactAndSave();
      } else {
        UMADplus.track(context, "dljc_dzbc");
        // Disabled until the request finishes, to block repeat taps; the request callbacks turn it
        // back on.
        saveButton.setClickable(false);
        submitMonitor();
      }
    }
  }

  /**
   * A receive method must be chosen. The phone is required only when the method includes "短信", in
   * either comma order, and a phone that is entered must pass the format check whatever the
   * method. The email is required only when the method includes "邮箱". Only after all checks pass
   * are the button disabled and the keyboard hidden.
   */
  private void checkContactAndSave(){

    if (TextUtils.isEmpty(tipsTypeText.getText().toString())) {
      ToastUtils.show(context, "请选择接收方式");
      return;
    }
    if (TextUtils.isEmpty(etPhone.getText().toString().trim())) {
      if ("短信".equals(tipsTypeText.getText().toString()) || "短信,邮箱".equals(tipsTypeText.getText().toString())|| "邮箱,短信".equals(tipsTypeText.getText().toString())) {
        ToastUtils.show(context, "手机号码不能为空!");
        return;
      }
    } else {
      if (!ValidateUtils.isPhoneNumber(etPhone.getText().toString().trim())) {
        ToastUtils.show(context, "手机号码格式不正确!");
        return;
      }
    }
    if (TextUtils.isEmpty(tvEmail.getText().toString().trim())) {
      if ("邮箱".equals(tipsTypeText.getText().toString()) || "短信,邮箱".equals(tipsTypeText.getText().toString())|| "邮箱,短信".equals(tipsTypeText.getText().toString())) {
        ToastUtils.show(context, "邮箱不能为空!");
        return;
      }
    }
    saveButton.setClickable(false);
    KeyboardUtils.setSoftInputVisible(context, false);
    emailBean = new CustomEmailBean();
    emailBean.setEmail(tvEmail.getText().toString());
    emailBean.setPhone(etPhone.getText().toString());
    emailBean.setSendCycle("10");
    String remindWay;
    // "邮箱" maps to "20" and "短信" to "10"; any other text, such as either combined order, maps to
    // "30". reloadPage repeats this mapping.
    switch (tipsTypeText.getText().toString()) {
      case "邮箱":
        remindWay = "20";
        break;
      case "短信":
        remindWay = "10";
        break;
      default:
        remindWay = "30";
        break;
    }
    emailBean.setRemindWay(remindWay);
    UMADplus.track(context, "dsjc_szbc");
    reloadPage();
  }
  /**
   * Builds a fresh dialog on each call and prefills it from emailText. For example, "a@x,b@y"
   * fills both fields, and a text with no comma fills only the first.
   */
  private void showEmailDialog() {
    dialog = new CustomDialog(context);
    View view = LayoutInflater.from(context).inflate(R.layout.view_dialog_custom_exmail, null);
    emailFirst = (EditText) view.findViewById(R.id.et_view_tag1);
    emailSecond = (EditText) view.findViewById(R.id.et_view_tag2);
    cancelButton = (TextView) view.findViewById(R.id.tv_cancel);
    sureButton = (TextView) view.findViewById(R.id.tv_sure);
    if (!TextUtils.isEmpty(emailText)) {
      if (emailText.contains(",")) {
        String[] strings = emailText.split("\\,");
        if (strings.length > 0) {
          emailFirst.setText(strings[0]);
        }
        if (strings.length > 1) {
          emailSecond.setText(strings[1]);
        }
      } else {
        emailFirst.setText(emailText);
      }
    }
    cancelButton.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        if (dialog != null) {
          dialog.dismiss();
        }
      }
    });
    sureButton.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        String emailF, emailS;
        boolean ischeckNear, ischeckFly;
        emailF = emailFirst.getText().toString().trim();
        emailS = emailSecond.getText().toString().trim();

        // A field passes when it is empty or shaped like an email, so both fields may be left
        // blank.
        ischeckNear = TextUtils.isEmpty(emailF) || ValidateUtils.isEmail(emailF);

        ischeckFly = TextUtils.isEmpty(emailS) || ValidateUtils.isEmail(emailS);

        if (!(ischeckNear && ischeckFly)) {
          ToastUtils.show(context, "您输入的邮箱格式不正确");
          return;
        }
        emailText = "";//初始化
        // Joins both fields and trims a stray comma. An empty first field gives ",b", which
        // becomes "b"; an empty second field gives "a,", which becomes "a"; two blank fields give
        // ",", which becomes "".
        emailText = emailF + "," + emailS;

        if (emailText.indexOf(",")==0) {
          emailText = emailText.replaceFirst(",", ""); //不允许以,开始
        }
        if (emailText.contains(",") && emailText.lastIndexOf(",") == emailText.length() - 1) {
          emailText = emailText.substring(0, emailText.length() - 1); //不允许结尾时带,结束
        }
        if (emailText.contains(",") && emailText.lastIndexOf(",") == emailText.length() - 1) {
          emailText = emailText.substring(0, emailText.length() - 1); //不允许结尾时带[,][,]结束
        }
        emailText = emailText.trim();
        tvEmail.setText(emailText);
        dialog.dismiss();
      }
    });
    dialog.showFullWidthView(view, false);
    // Hides the keyboard however the dialog closes: cancel, sure or outside touch.
    dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
      @Override
      public void onDismiss(DialogInterface dialogInterface) {
        KeyboardUtils.setSoftInputVisible(context, false);
      }
    });
    if (!dialog.isShowing()) {
      dialog.show();
    }
  }

  /**
   * Shared upgrade prompt; its confirm button closes it and opens the member upgrade screen.
   */
  private void showUpgradeDialog() {
    DialogUtils.showConfirmDialog(this,
            getString(R.string.prompt),
            "抱歉，您的权限不足，请到会员升级进行升级",
            "前往升级",
            "取消",
            new CustomDialog.ButtonClickListener() {
              @Override public void onAction(CustomDialog dialog, int action, Object args) {
                dialog.dismiss();
                IntentUtils.startActivity(CustomAddZsdl_NewActivity.this, MembersHome_NewActivity.class);
              }
            }, new CustomDialog.ButtonClickListener() {
              @Override public void onAction(CustomDialog dialog, int action, Object args) {
                dialog.dismiss();
              }
            });
  }


  /**
   * Posts the reminder settings: phone, email, the mapped remindWay, sendCycle "10", type and
   * status "10", with an empty id. The monitor itself is submitted only after this request
   * succeeds.
   */
  protected void reloadPage() {
    final Map<String, String> parameters = new HashMap<String, String>();
    parameters.put("id", "");
    parameters.put("phone", etPhone.getText().toString());
    parameters.put("email", tvEmail.getText().toString());
    String remindWay;
    switch (tipsTypeText.getText().toString()) {
      case "邮箱":
        remindWay = "20";
        break;
      case "短信":
        remindWay = "10";
        break;
      default:
        remindWay = "30";
        break;
    }
    parameters.put("remindWay", remindWay);
    parameters.put("sendCycle", "10");
    parameters.put("type", type);
    parameters.put("status", "10");
    apiService.saveRemindWay(parameters)
        .subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new Observer() {
      @Override
      public void onNext(Object o) {
        onResult((BaseModel) o);
      }

      @Override
      public void onSubscribe(io.reactivex.disposables.Disposable disposable) {

      }

      // Only a "10000" response counts as success. The monitor is then placed in the result
      // intent and submitted.
      public void onResult(BaseModel<Object> model) {
        if (!"10000".equals(model.status)) {
          saveButton.setClickable(true);
          ToastUtils.show(context, model.info);
          return;
        }
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putParcelable("datas", listBean);
        intent.putExtras(bundle);
        CustomAddZsdl_NewActivity.this.setResult(RESULT_OK, intent);
        UMADplus.track(context, "dsjc_dzbc");
        submitMonitor();
      }

      @Override
      public void onError(Throwable throwable) {
        // A network failure turns the save button back on so the user can retry.
        saveButton.setClickable(true);
        ToastUtils.show(CustomAddZsdl_NewActivity.this, getResources().getString(R.string.exception_net_except));

      }

      @Override
      public void onComplete() {

      }
    });
  }
  /**
   * Builds the request from the current form fields rather than from listBean, apart from the id;
   * the id is empty for a new monitor.
   */
  protected void submitMonitor() {
    Map<String, String> parameters = new HashMap<String, String>();
    parameters.put("monitorId", TextUtils.isEmpty(listBean.getId()) ? "" : listBean.getId());
    parameters.put("name", nameEdit.getText().toString());
    parameters.put("infoType", "");
    parameters.put("channelName", typeText.getText().toString());
    parameters.put("keyword", keywordText.getText().toString());
    parameters.put("qcode", "");
    parameters.put("type", type);
    parameters.put("available", statusGroup.getCheckedRadioButtonId() == R.id.rb_custom_start ? "10" : "20");
    // The request sends the current scope, or an empty scope when none has been chosen.
    parameters.put("scope", TextUtils.isEmpty(scope) ? "" : scope);
    String areaStr;
    if(addressText.getText().toString().equals("全部")){
      areaStr ="全国";
    } else{
      areaStr =addressText.getText().toString();
    }
    // Each comma-separated area name is looked up in AddressRepository to get its name and level.
    // For example, "X,Y" gives two objects, each with "area" and "areaFlag". An empty area sends a
    // single "全国" entry. A JSONException is only logged, so the array may be partial.
    JSONArray areaArray = new JSONArray();
    boolean issa = StringUtils.isEmpty(areaStr);
    try {
      if (!issa) {
        String[] ar =areaStr.split(",");
        for (int i = 0; i < ar.length; i++) {
          AddressBean addressBean = new AddressRepository().getAddressByName(ar[i]);
          JSONObject area = new JSONObject();
          area.put("area", addressBean.getName());
          area.put("areaFlag", addressBean.getAddressLv());
          areaArray.put(area);
        }
      } else {
        AddressBean addressBean = new AddressRepository().getAddressByName("全国");
        JSONObject area = new JSONObject();
        area.put("area", addressBean.getName());
        area.put("areaFlag", addressBean.getAddressLv());
        areaArray.put(area);
      }
    } catch (JSONException e) {
      e.printStackTrace();
    }
    // The area list is sent as one JSON string parameter.
    parameters.put("areaList", areaArray.toString());
    apiService.saveMonitor(parameters)
        .subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new Observer() {
      @Override
      public void onNext(Object o) {
        onResult((BaseModel) o);
      }

      @Override
      public void onSubscribe(io.reactivex.disposables.Disposable disposable) {

      }

      public void onResult(BaseModel<AddCustomMsg> model) {

        // "30000" shows the limit-reached toast and returns without turning the save button back
        // on.
        if (model.status.equals("30000")) {
          ToastUtils.show(context, "添加定制条数已达上限");
          return ;
        }
        // On success, a sticky RefreshEvent is posted, so the monitor list receives it even if it
        // subscribes after this screen finishes.
        if (model.status.equals("10000")) {
          ToastUtils.show(context, "保存成功");
          saveButton.setClickable(true);
          org.greenrobot.eventbus.EventBus.getDefault().postSticky(new Custom_NewFragment.RefreshEvent(true));
          LogUtils.log("EventBus.getDefault().post");
          IntentUtils.finishActivity(CustomAddZsdl_NewActivity.this);
        }else{
          // Any other status turns the button back on and shows the server's info message.
          saveButton.setClickable(true);
          ToastUtils.show(context, model.info);
        }

      }

      @Override
      public void onError(Throwable throwable) {
        saveButton.setClickable(true);
        ToastUtils.show(CustomAddZsdl_NewActivity.this, getResources().getString(R.string.exception_net_except));

      }

      @Override
      public void onComplete() {

      }
    });

  }

  /**
   * Request 1004 returns the picked addresses, which rebuild areaArray and the comma text. For
   * example, X and Y build ",X,Y", which becomes "X,Y". Any exception is caught and logged, so the
   * area text stays unchanged if it occurs before setText. Request 1007 returns the keyword and
   * its scope.
   */
  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    if (requestCode == 1004 && resultCode == RESULT_OK) {
      if (null != data) {
        try {
          ArrayList<AddressBean> addressLists = new ArrayList<AddressBean>();
          addressLists = (ArrayList<AddressBean>) data.getExtras().getSerializable("datas");
          String address = "";
          areaArray = new JSONArray();
          for (int i = 0; i < addressLists.size(); i++) {
            JSONObject area = new JSONObject();
            area.put("area", addressLists.get(i).getName());
            area.put("areaFlag", addressLists.get(i).getAddressLv());
            areaArray.put(area);
            address += "," + addressLists.get(i).getName();
          }
          address = address.replaceFirst(",", "");
          addressText.setText(address);
          if (addressText.getLineCount() >1){
            addressText.setGravity(Gravity.LEFT);
          }else{
            addressText.setGravity(Gravity.RIGHT);
          }
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    }else if (requestCode == 1007 && resultCode == RESULT_OK) {
      if (null != data) {
        String keyword = data.getExtras().getString("datas", "");
        // The scope comes back as an int and is stored as a string; a missing extra gives "0",
        // which is the Bundle default.
        scope = String.valueOf(data.getExtras().getInt("INTENT_KEY_TYPE"));
        keywordText.setText(keyword);
        if (keywordText.getLineCount() >1){
          keywordText.setGravity(Gravity.LEFT);
        }else{
          keywordText.setGravity(Gravity.RIGHT);
        }
      }
    }
    // Runs after both branches, so the base class also sees every result.
    super.onActivityResult(requestCode, resultCode, data);
  }

}
