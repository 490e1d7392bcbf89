/*
 * Screen for creating or editing one subscription entry (titled 新增定制信息 or 修改定制信息). The entry holds
 * a name, keywords with a scope, a type, areas, qualification names, an on/off status, optional
 * user-added sites and, when editing, SMS/email reminder contacts. initListeners fills the form
 * either from a passed entry or from the choices cached at the last save, and picker screens
 * return their values through onActivityResult into the text views and the shared areaMap/areaJson
 * state. In edit mode validateAndSave first gathers the contact rows and posts the reminder
 * settings, and only when the server accepts them does submitRemindWay call submitMonitor;
 * otherwise submitMonitor is called directly. The save button is disabled while a request runs and
 * is re-enabled by the response handlers.
 */
package com.elrivo.android.activity.custom;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.elrivo.android.R;
import com.elrivo.android.activity.AreaSelectionActivity;
import com.elrivo.android.activity.BaseActivity;
import com.elrivo.android.api2.ApiService;
import com.elrivo.android.bean.AddCustomMsg;
import com.elrivo.android.bean.AddressBean;
import com.elrivo.android.bean.BaseModel;
import com.elrivo.android.bean.Monitor;
import com.elrivo.android.bean.RemindWay;
import com.elrivo.android.executor.LoadingDialogUtil;
import com.elrivo.android.fragment.main.Custom_NewFragment;
import com.elrivo.android.interf.CancelQueryListener;
import com.elrivo.android.data.AddressRepository;
import com.elrivo.android.utils.IntentUtils;
import com.elrivo.android.utils.KeyboardUtils;
import com.elrivo.android.utils.LogUtils;
import com.elrivo.android.utils.SpUtils;
import com.elrivo.android.utils.StringUtils;
import com.elrivo.android.utils.ToastUtils;
import com.elrivo.android.utils.ValidateUtils;
import com.elrivo.android.utils.dialog.CustomDialog;
import com.elrivo.android.utils.dialog.DialogUtils;
import com.elrivo.android.utils.dialog.SubscribeSiteDialog;
import com.elrivo.android.view.DialogGridView;
import com.elrivo.android.view.DialogNewGridView;
import com.elrivo.android.widget.TitleView;
import com.umeng.analytics.dplus.UMADplus;

import io.reactivex.Observer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class CustomAdd_NewActivity
        extends BaseActivity
{

    private TitleView     titleView;
    private TextView      precisionDetailText;
    private EditText      nameEdit;
    private RelativeLayout keywordLayout;
    private TextView      keywordText;
    private RelativeLayout typeLayout;
    private TextView      typeText;
    private RelativeLayout addressLayout;
    private TextView      addressText;
    private RelativeLayout ziziLayout;
    private TextView      ziziText;
    private RadioGroup    statusGroup;
    private RadioButton   startRadio;
    private RadioButton   closeRadio;
    private LinearLayout  settingParentLayout;
    private LinearLayout  tipsTypeLayout;
    private TextView      tipsTypeText;
    private TextView      saveButton;
    private TextView remindTipText;
    private LinearLayout hasTipLayout;
    private LinearLayout noTipLayout;
    private LinearLayout noTipLayout2;
    private LinearLayout hasTipLayout2;
    private TextView remindTipText2;
    private LinearLayout phoneContainer;
    private LinearLayout      emailContainer;
    private ImageView addButton;
    private LinearLayout siteContainer;
    private LoadingDialogUtil loadingDialog;

    /**
     * Entries passed in under "array". validateAndSave compares titles against it to reject
     * duplicate names, and while doing so it removes the entry that carries the edited entry's
     * current title, so the list is changed in place.
     */
    public ArrayList<Monitor.ListBean> monitorList = new ArrayList<>();
    /**
     * The entry being edited, or null for a new one until validateAndSave creates it. Its fields
     * are overwritten from the form just before the requests are made, and submitRemindWay returns
     * it as the "datas" result.
     */
    private Monitor.ListBean         monitorBean;
    /**
     * Sent unchanged as the "type" parameter of both save requests; it defaults to an empty string
     * when the extra is missing.
     */
    private String                   monitorType;
    /**
     * Boxed flag from the extras. When true, the reminder-settings section is shown and saving
     * goes through saveRemindWays before submitMonitor.
     */
    private Boolean                  editMode      = false;
    /**
     * Selected areas keyed by area name, each mapped to its chosen cities or to a single "全部"
     * entry meaning the whole area. It is the form exchanged with AreaSelectionActivity and cached
     * under "custom_area", and areaJson is rebuilt from it whenever it changes.
     */
    private Map<String, List<String>> areaMap;
    /**
     * Request form of the area selection: one object per area with "area", "city" (comma-joined
     * cities, blank for a whole area) and "areaFlag". submitMonitor sends it as "areaList", or
     * "[]" when it is null.
     */
    private JSONArray areaJson;
    /**
     * Contact slots. fillContactViews is the only method that assigns these lists, and it runs
     * only when a remindWay extra arrives; collectInputValues refreshes them in place before
     * saveRemindWays reads them.
     */
    private List<String> phoneList;
    private List<String> emailList;
    /**
     * Reminder settings from the extras. Its Mode holds the stored phone and email strings, the
     * chosen way code and an id; buildPhoneList and buildEmailList use the stored values only when
     * that id is non-empty.
     */
    private RemindWay       remindWay;

    /**
     * Up to two addresses joined with a comma by the email dialog, and split again to prefill the
     * dialog the next time it opens.
     */
    private String emailInput = "";
    private EditText  emailFirstEdit;
    private EditText  emailSecondEdit;
    private TextView  emailCancelButton;
    private TextView  emailSureButton;
    private CustomDialog emailDialog;

    private    String maxCustomTipFormat = "* 您当前最大可定制{0}条数据（有效期至{1}）。权限过期后，最后创建的定制信息会先失效";
    private    String memberExpireTipFormat = "* （会员权限有效期至{0}）。权限过期后，最后创建的手机号/邮箱地址会先失效。";
    private     SpUtils prefsCache;

    private      ApiService api;
    /**
     * Sites attached to the entry. When editing, it is the entry's own list, so site edits and
     * deletions change the entry's objects directly; reloadPage rebuilds the rows in siteContainer
     * from it.
     */
    private List<Monitor.WebListBean>   webList;
    /**
     * Serialized snapshot of webList taken when an existing entry is loaded, independent of later
     * changes to the original objects.
     */
    private List<Monitor.WebListBean> copiedWebList;
    /**
     * Keyword scope. It is taken from the loaded entry, replaced by the keyword picker's result,
     * then copied into the entry and sent as "scope".
     */
    String scope;
    private Context context;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_custom_add_new;
    }

    /**
     * Copies a list by writing it to an in-memory Java object stream and reading it back, so the
     * list and every element must be Serializable, and the result shares no objects with the
     * source. Any IOException or ClassNotFoundException, including one raised by a
     * non-serializable element, makes it return null, and a null source comes back as null.
     */
    public <T> List<T> deepCopyList(List<T> source) {
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            ObjectOutputStream oos = new ObjectOutputStream(bos);
            oos.writeObject(source);

            ByteArrayInputStream bis = new ByteArrayInputStream(bos.toByteArray());
            ObjectInputStream ois = new ObjectInputStream(bis);
            return (List<T>) ois.readObject();
        } catch (IOException | ClassNotFoundException e) {
            return null;
        }
    }

    @Override
    protected void initViews() {
        // Kept so that inner listeners and dialogs can use the activity as their Context.
        context = this;
        titleView = (TitleView) findViewById(R.id.title_view);
        precisionDetailText = (TextView) findViewById(R.id.tv_precision_detail);
        nameEdit = (EditText) findViewById(R.id.et_custom_add_name);
        keywordLayout = (RelativeLayout) findViewById(R.id.rl_custom_add_keyword);
        keywordText = (TextView) findViewById(R.id.tv_custom_add_keyword);
        typeLayout = (RelativeLayout) findViewById(R.id.rl_custom_add_type);
        typeText = (TextView) findViewById(R.id.tv_custom_add_type);
        addressLayout = (RelativeLayout) findViewById(R.id.rl_custom_add_address);
        addressText = (TextView) findViewById(R.id.tv_custom_add_address);
        ziziLayout = (RelativeLayout) findViewById(R.id.rl_custom_add_zizi);
        ziziText = (TextView) findViewById(R.id.tv_custom_add_zizi);
        statusGroup = (RadioGroup) findViewById(R.id.rg_custom_status);
        startRadio = (RadioButton) findViewById(R.id.rb_custom_start);
        closeRadio = (RadioButton) findViewById(R.id.rb_custom_close);
        settingParentLayout = (LinearLayout) findViewById(R.id.ll_custom_setting_parent);
        tipsTypeLayout = (LinearLayout) findViewById(R.id.ll_tips_type);
        tipsTypeText = (TextView) findViewById(R.id.tv_tips_type);
        saveButton = (TextView) findViewById(R.id.tv_custom_add_save);
        remindTipText = (TextView) findViewById(R.id.tv_remind_tip);
        hasTipLayout = (LinearLayout) findViewById(R.id.ll_has_tip);
        noTipLayout = (LinearLayout) findViewById(R.id.ll_no_tip);
        noTipLayout2 = (LinearLayout) findViewById(R.id.ll_no_tip2);
        hasTipLayout2 = (LinearLayout) findViewById(R.id.ll_has_tip2);
        remindTipText2 = (TextView) findViewById(R.id.tv_remind_tip2);
        phoneContainer = (LinearLayout) findViewById(R.id.ll_phone);
        emailContainer = (LinearLayout) findViewById(R.id.ll_email);
        addButton = (ImageView) findViewById(R.id.iv_add);
        siteContainer = (LinearLayout) findViewById(R.id.ll_site);
    }

    @Override
    protected void loadData() {
        titleView.setBgColor(R.color.blue_2, R.color.white);
        // Both save requests go through this instance, so submitRemindWay and submitMonitor depend
        // on it having been created here.
        api = new ApiService();
        // Shown before a save request starts, and dismissed on a failure or when the final
        // response arrives.
        loadingDialog=new LoadingDialogUtil(this);
    }

    @Override
    protected void initListeners() {
        // submitMonitor writes the last used type, qualifications and areas through this cache,
        // and the new-entry branch below reads them back. That is why the cache is set even when
        // no extras arrive.
        prefsCache = SpUtils.getInstance(this);
        // With no extras at all, the form starts empty with the status switched on. Otherwise the
        // extras decide between editing a passed entry and starting a new one.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            monitorBean =  bundle.getParcelable("datas");
            monitorList = bundle.getParcelableArrayList("array");
            monitorType = bundle.getString("INTENT_KEY_TYPE", "");
            editMode = bundle.getBoolean("INTENT_KEY_BOOLEAN", false);
            remindWay = bundle.getParcelable("remindway");
            // The reminder section is visible only when editing, which matches the only save path
            // that reads its contact rows.
            settingParentLayout.setVisibility(editMode ? View.VISIBLE : View.GONE);
            if (monitorBean != null) {
                scope = monitorBean.getScope();
                nameEdit.setText(monitorBean.getTitle());
                keywordText.setText(monitorBean.getKeyword());
                typeText.setText(monitorBean.getChannelName());
                //记录添加地域不为空
                List<Monitor.AreaBean> listArea = monitorBean.getAreaList();
                // Rebuilds areaMap and areaJson from the stored areas so that the area picker and
                // the request see the same selection. An area with no city counts as the whole
                // area: area "A" with city "" shows "A" and maps A to ["全部"], while area "B" with
                // city "b1,b2" shows "b1,b2" and maps B to ["b1","b2"], giving the text "A,b1,b2".
                // Every object gets areaFlag "10".
                if (listArea != null && listArea.size() > 0) {
                    try {
                        areaMap = new HashMap<>();
                        areaJson = new JSONArray();
                        StringBuilder addressBuilder = new StringBuilder();
                        List<String> detailList = null;
                        for (Monitor.AreaBean areaBean : listArea) {
                            detailList = new ArrayList<>();
                            JSONObject areaObject = new JSONObject();
                            if (TextUtils.isEmpty(areaBean.getCity())) {
                                addressBuilder.append(areaBean.getArea() + ",");
                                detailList.add("全部");
                            } else {
                                addressBuilder.append(areaBean.getCity() + ",");
                                String detail = areaBean.getCity();
                                if (detail.contains(",")) {
                                    String[] detailStr = detail.split(",");
                                    for (int i = 0; i < detailStr.length; i++) {
                                        detailList.add(detailStr[i]);
                                    }
                                } else {
                                    detailList.add(detail);
                                }
                            }
                            areaObject.put("area", areaBean.getArea());
                            areaObject.put("city", areaBean.getCity());
                            areaObject.put("areaFlag", "10");               //区域级别
                            areaJson.put(areaObject);
                            // A repeated area name replaces the earlier map entry, while areaJson
                            // keeps both objects.
                            areaMap.put(areaBean.getArea(), detailList);
                        }
                        // The list is non-empty here, so the builder ends with a comma, which this
                        // strips.
                        addressText.setText(addressBuilder.substring(0, addressBuilder.length() - 1));
                    } catch (Exception e) {
                        // Any failure inside the loop leaves areaMap and areaJson partly filled
                        // and the address text unchanged, since the text is set only after the
                        // loop.
                        e.printStackTrace();
                    }
                } else {
                    // Entries without an area list show their plain area string. areaMap and
                    // areaJson stay null until the area picker returns, so the request sends "[]"
                    // in the meantime.
                    addressText.setText(monitorBean.getArea());
                }
                // The entry stores qualification codes while the form shows names. Each code is
                // looked up and the names are joined, so "c1,c2" becomes ",n1,n2" and then "n1,n2"
                // once the leading comma is dropped. submitMonitor maps the names back to codes by
                // name.
                String[] codes = monitorBean.getQcode().split(",");
                String nameString = "";
                for (int i = 0; i < codes.length; i++) {
                    nameString += "," + new AddressRepository().findQualificationByCode(codes[i]).getName();
                }
                ziziText.setText(nameString.replaceFirst(",", ""));

                ("10".equals(monitorBean.getAvailable()) ? startRadio : closeRadio).setChecked(true);

                // Deferred until after layout, because getLineCount reports the wrapped line count
                // only once the text views have been measured. Wrapped text is aligned left and
                // single-line text right.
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
                        if (ziziText.getLineCount() > 1) {
                            ziziText.setGravity(Gravity.LEFT);
                        } else {
                            ziziText.setGravity(Gravity.RIGHT);
                        }

                    }
                });
                titleView.setTitle("修改定制信息");
                // webList shares the entry's list, and the deep copy keeps the loaded state apart
                // from it. reloadPage then builds one row per site.
                webList = monitorBean.getWebList();
                copiedWebList = deepCopyList(webList); // 深复制 webList

                reloadPage();
            } else {
                // New entry: the type, qualification and area fields start from the values
                // submitMonitor cached at the last save attempt.
                titleView.setTitle("新增定制信息");
                //缓存用户输入的记录
                String channelName = prefsCache.get("custom_channel_name");
                String zizi = prefsCache.get("custom_zizi");
                String areaData = prefsCache.get("custom_area");
                if (!TextUtils.isEmpty(channelName)) {
                    typeText.setText(channelName);
                }
                if (!TextUtils.isEmpty(zizi)) {
                    ziziText.setText(zizi);
                }
                if (!TextUtils.isEmpty(areaData)) {
                    // Parses the cached map, then derives the address text and areaJson the same
                    // way as the 1020 result in onActivityResult. With
                    // {"A":["全部"],"B":["b1","b2"]}, the text is "A,b1,b2", A's object gets a blank
                    // city and B's object gets "b1,b2".
                    areaMap = new Gson().fromJson(areaData, new com.google.gson.reflect.TypeToken<Map<String, List<String>>>() {
                    }.getType());
                    try {
                        StringBuilder sbCode4 = new StringBuilder();
                        areaJson = new JSONArray();
                        for (String area : areaMap.keySet()) {
                            List<String> detail = areaMap.get(area);
                            JSONObject city = new JSONObject();
                            //code与city都相同的情况，只保留一个
                            String sbCode5 = "";
                            // Each "全部" entry adds the area name itself to the displayed text, so
                            // a whole area appears under its own name.
                            for (String _detail : detail) {
                                if ("全部".equals(_detail)) {
                                    sbCode4.append("," + area);
                                    sbCode5 += area + ",";
                                } else {
                                    sbCode4.append("," + _detail);
                                    sbCode5 += _detail + ",";
                                }
                            }
                            city.put("area", area);
                            city.put("areaFlag", "10");
                            // Drops the trailing comma. An area whose list is empty makes this
                            // substring call throw, and the catch below then leaves the address
                            // text as it was.
                            String sbCode6 = sbCode5.substring(0, sbCode5.length() - 1);
                            // When the only selection is "全部", the joined string equals the area
                            // name, so the city is blanked. This gives the same shape as the
                            // stored whole-area entries read in the edit branch.
                            if (area.equals(sbCode6)) {
                                sbCode6 = "";
                            }
                            city.put("city", sbCode6);
                            areaJson.put(city);
                        }
                        String stringMa = sbCode4.toString().replaceFirst(",", "");
                        addressText.setText(stringMa);
                        if (addressText.getLineCount() > 1) {
                            addressText.setGravity(Gravity.LEFT);
                        } else {
                            addressText.setGravity(Gravity.RIGHT);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

            }

            // Shows the stored reminder way as its label: "10" is SMS, "20" is email and "30" is
            // both. Any other code leaves the label empty, which saveRemindWays later rejects.
            if (remindWay != null) {
                if (remindWay.getMode() != null) {
                    if (!TextUtils.isEmpty(remindWay.getMode().getRemindWay())) {
                        switch (remindWay.getMode().getRemindWay()) {
                            case "10":
                                tipsTypeText.setText("短信");
                                break;
                            case "20":
                                tipsTypeText.setText("邮箱");
                                break;
                            case "30":
                                tipsTypeText.setText("短信,邮箱");
                                break;
                        }
                    }
                }



                // Builds the phone and email input rows, together with the phoneList and emailList
                // that collectInputValues and saveRemindWays depend on.
                fillContactViews();
            }

        } else {
            //默认开启
            startRadio.setChecked(true);
        }

    }

    /**
     * Every back-key event is consumed, so the activity is not closed directly. Only the first
     * down event of a press, not repeats or the up event, opens the leave confirmation; confirming
     * sets RESULT_OK and finishes.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
                DialogUtils.showConfirmDialog(context, getString(R.string.activity_custom_add12), getString(R.string.activity_custom_add13),
                        getString(R.string.sure), getString(R.string.cancel), new CustomDialog.ButtonClickListener() {
                            @Override
                            public void onAction(CustomDialog dialog, int type, Object param) {
                                setResult(RESULT_OK);
                                dialog.dismiss();
                                finish();
                            }
                        }, new CustomDialog.ButtonClickListener() {
                            @Override
                            public void onAction(CustomDialog dialog, int type, Object param) {
                                dialog.dismiss();
                            }
                        });
            }
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Inflates one row for a site and inserts it at the top of siteContainer. Because reloadPage
     * adds sites in list order, they appear in reverse: [s1, s2] gives rows s2 and s1, followed by
     * the divider appended after them. Sites with status "2" get the not-passed icon and grey
     * text.
     */
    private void addSiteView(final Monitor.WebListBean site) {
        View siteView = getLayoutInflater().inflate(R.layout.item_subscribe_site, null, false);
        TextView nameTv = (TextView) siteView.findViewById(R.id.tv_site);
        ImageView edit = (ImageView) siteView.findViewById(R.id.iv_edit);
        ImageView delete = (ImageView) siteView.findViewById(R.id.iv_delete);

        ImageView ivNoPass = (ImageView) siteView.findViewById(R.id.iv_no_pass);
        nameTv.setText(site.getName());
// 更新 UI 显示
        if ("2".equals(site.getStatus())) {
            ivNoPass.setVisibility(View.VISIBLE);
            nameTv.setTextColor(getResources().getColor(R.color.font_black_40));  // 设置为灰色
        } else{
            ivNoPass.setVisibility(View.GONE);

            nameTv.setTextColor(getResources().getColor(R.color.font_black_80));  // 恢复为正常颜色
        }
        // One listener serves both buttons and dispatches on the clicked view's id. Delete removes
        // this row and the site object from webList without a full reload; edit opens the site
        // dialog on the same object.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.iv_delete:
                        siteContainer.removeView(siteView);
                        webList.remove(site);
                        break;
                    case R.id.iv_edit:
                        showSiteDialog(site);
                        break;
                }
            }
        };
        edit.setOnClickListener(listener);
        delete.setOnClickListener(listener);

        siteContainer.addView(siteView, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    private void showSiteDialog(final Monitor.WebListBean site) {
        SubscribeSiteDialog dialog = new SubscribeSiteDialog();
        if (site != null) {
            dialog.setSiteInfo(site.getName(), site.getUrl());
        }
        dialog.setSiteListener(new CancelQueryListener() {
            @Override
            public void onResult(String content) {
                String[] sites = content.split(",");
                // An existing site is changed in place. Since it is the object held in webList,
                // the reload below shows the new values.
                if (site != null) {
                    site.setName(sites[0]);
                    if (sites.length > 1) {
                        site.setUrl(sites[1]);
                    }
                } else {
                    // New sites get an empty id and an empty status, so their rows use the normal
                    // text colour. They are appended to webList, which is created first if needed.
                    Monitor.WebListBean siteModel = new Monitor.WebListBean();
                    siteModel.setId("");
                    siteModel.setName(sites[0]);
                    if (sites.length > 1) {
                        siteModel.setUrl(sites[1]);
                    }
                    siteModel.setStatus("");
                    if (webList == null) {
                        webList = new ArrayList<>();
                    }
                    webList.add(siteModel);
                }

                // Rebuilds all site rows from webList instead of updating a single row.
                reloadPage();
                dialog.dismiss();
            }
        });
        dialog.show(getSupportFragmentManager(), SubscribeSiteDialog.class.getSimpleName());
    }

    /**
     * Checks the required fields and name uniqueness, then copies the form into monitorBean. After
     * that it either saves the reminder settings first (edit mode) or submits the entry directly.
     * A failed check shows a toast and returns without sending anything.
     */
    private void  validateAndSave() {
        if (monitorBean == null) {
            // Created before the checks, so monitorBean is non-null from here on.
            monitorBean = new Monitor.ListBean();
        }
        // Name, keywords, type and address are required; qualifications are optional.
        if (TextUtils.isEmpty(nameEdit.getText().toString()) || TextUtils.isEmpty(keywordText.getText().toString())
                || TextUtils.isEmpty(typeText.getText().toString()) || TextUtils.isEmpty(addressText.getText().toString())) {
            ToastUtils.show(context, this.getString(R.string.activity_custom_add14));
            return;
        }
        if (TextUtils.isEmpty(ziziText.getText().toString())) {
            ziziText.setText("");
        }
        //如果monitorList不为空，遍历monitorList
        if (monitorList != null && monitorList.size() > 0) {
            //修改定制信息
            if (monitorBean != null) {
                // Drops the entry whose title equals monitorBean's current title. That title still
                // holds the loaded name because the form is copied in only further down, which
                // lets an edited entry keep its own name. The removal stays in monitorList even if
                // a later check fails. Example: with titles [A, B], editing A and renaming it to B
                // removes A and then finds B, so the save is refused.
                for (int i = 0; i < monitorList.size(); i++) {
                    if (monitorList.get(i).getTitle().equals(monitorBean.getTitle())) {
                        monitorList.remove(i);
                        break;
                    }
                }
            }
            // Any remaining entry with the typed name blocks the save.
            for (int i = 0; i < monitorList.size(); i++) {
                if (monitorList.get(i).getTitle().equals(nameEdit.getText().toString())) {
                    ToastUtils.show(context, "定制名称已存在!");
                    return;
                }
            }
        }

        //保存监控信息
        if (monitorBean == null) {
            monitorBean = new Monitor.ListBean();
        }
        monitorBean.setTitle(nameEdit.getText().toString());
        monitorBean.setKeyword(keywordText.getText().toString());
        monitorBean.setChannelName(typeText.getText().toString());
        monitorBean.setScope(scope);
        // A displayed value of "全部" is stored as "全国"; any other address text is stored as shown.
        monitorBean.setArea(addressText.getText().toString().equals("全部") ? "全国" : addressText.getText().toString());
        monitorBean.setQcode(ziziText.getText().toString());
        // The checked radio button gives "10" for on and "20" for off. submitMonitor derives the
        // same value again for its request.
        monitorBean.setAvailable(statusGroup.getCheckedRadioButtonId() == R.id.rb_custom_start ? "10" : "20");

        // collectInputValues must run first: it replaces phoneList and emailList with the
        // non-blank values typed in the rows, which saveRemindWays then validates and joins.
        if (editMode) {
            collectInputValues();
            saveRemindWays();
        } else {
            UMADplus.track(getActivity(), "dz_dzbc");
            // The button is disabled and the loading dialog shown before the request;
            // submitMonitor's handlers dismiss the dialog and re-enable the button.
            saveButton.setClickable(false);
            loadingDialog.showWithMessage(getResources().getString(R.string.process_handle_wait), false);
            submitMonitor();
        }
    }

    /**
     * Validates the chosen reminder way against the typed contacts, writes them into remindWay's
     * Mode and starts submitRemindWay. Every early return leaves the save button enabled, because
     * the button is disabled only after all checks pass.
     */
    private void saveRemindWays() {
        if (TextUtils.isEmpty(tipsTypeText.getText().toString())) {
            ToastUtils.show(context, "请选择接收方式");
            return;
        }
        // Phones are required only when the label includes SMS. When any are given, each must be
        // exactly 11 characters long; their contents are not checked further.
        if (phoneList.size() == 0) {
            if ("短信".equals(tipsTypeText.getText().toString()) || "短信,邮箱".equals(tipsTypeText.getText().toString())
                    || "邮箱,短信".equals(tipsTypeText.getText().toString())) {
                ToastUtils.show(context, "手机号码不能为空!");
                return;
            }
        } else {
            for (int i = 0; i < phoneList.size(); i++) {
                if (phoneList.get(i).length() != 11) {
                    ToastUtils.show(context, "手机号码格式不正确!");
                    return;
                }
            }
        }

        // Emails are required only when the label includes email. A comma is refused because the
        // addresses are later joined with commas.
        if (emailList.size() == 0) {
            if ("邮箱".equals(tipsTypeText.getText().toString()) || "短信,邮箱".equals(tipsTypeText.getText().toString())
                    || "邮箱,短信".equals(tipsTypeText.getText().toString())) {
                ToastUtils.show(context, "邮箱不能为空!");
                return;
            }
        } else {
            for (int i = 0; i < emailList.size(); i++) {
                if (emailList.get(i).contains(",")) {
                    ToastUtils.show(context, "邮箱格式不正确!");
                    return;
                }
            }
        }

        saveButton.setClickable(false);
        KeyboardUtils.setSoftInputVisible(context, false);
        // A remindWay or Mode missing from the extras is created here, so the later getMode()
        // calls always have an object to write into.
        if (remindWay == null) {
            remindWay = new RemindWay();
            remindWay.setMode(new RemindWay.Mode());
        }
        if (remindWay.getMode() == null) {
            remindWay.setMode(new RemindWay.Mode());
        }

        // Joins each list with commas and strips the trailing one: ["a","b"] gives "a,b", and an
        // empty list gives "".
        StringBuilder phoneBuilder = new StringBuilder();
        StringBuilder builder1 = new StringBuilder();
        for (int j = 0; j < phoneList.size(); j++) {
            phoneBuilder.append(phoneList.get(j) + ",");
        }
        for (int j = 0; j < emailList.size(); j++) {
            builder1.append(emailList.get(j) + ",");
        }

        if (builder1.length() > 0) {
            remindWay.getMode().setEmail(builder1.toString().substring(0, builder1.length() - 1));
        } else {
            remindWay.getMode().setEmail("");
        }
        if (phoneBuilder.length() > 0) {
            remindWay.getMode().setPhone(phoneBuilder.toString().substring(0, phoneBuilder.length() - 1));
        } else {
            remindWay.getMode().setPhone("");
        }

        // The send cycle is always "10" on this path.
        remindWay.getMode().setSendCycle("10");
        // Maps the label back to its code. The default "30" also covers "邮箱,短信" and any other
        // label.
        String remindWays = "30";
        switch (tipsTypeText.getText().toString()) {
            case "短信":
                remindWays = "10";
                break;
            case "邮箱":
                remindWays = "20";
                break;
            case "短信,邮箱":
                remindWays = "30";
                break;
        }
        remindWay.getMode().setRemindWay(remindWays);
        UMADplus.track(getActivity(), "dz_szbc");
        loadingDialog.showWithMessage(getResources().getString(R.string.process_handle_wait), false);
        // submitRemindWay calls submitMonitor only after the server accepts the settings.
        submitRemindWay();
        // The refresh event is posted right after the request starts, before any response arrives,
        // and as a normal rather than a sticky event.
        org.greenrobot.eventbus.EventBus.getDefault().post(new Custom_NewFragment.RefreshEvent(true));
        LogUtils.log("EventBus.getDefault().post");
    }

    /**
     * Shows a two-field email dialog prefilled from emailInput. On confirm, it stores the
     * non-blank addresses back into emailInput, joined by a comma.
     */
    private void showEmailInputDialog() {
        emailDialog = new CustomDialog(context);
        View customView = LayoutInflater.from(context).inflate(R.layout.view_dialog_custom_exmail, null);
        emailFirstEdit = (EditText) customView.findViewById(R.id.et_view_tag1);
        emailSecondEdit = (EditText) customView.findViewById(R.id.et_view_tag2);
        emailCancelButton = (TextView) customView.findViewById(R.id.tv_cancel);
        emailSureButton = (TextView) customView.findViewById(R.id.tv_sure);

        // An emailInput of "a@x,b@y" fills both fields; a value without a comma fills only the
        // first.
        if (!TextUtils.isEmpty(emailInput)) {
            if (emailInput.contains(",")) {
                String[] emails = emailInput.split(",");
                if (emails.length > 0) {
                    emailFirstEdit.setText(emails[0]);
                }
                if (emails.length > 1) {
                    emailSecondEdit.setText(emails[1]);
                }
            } else {
                emailFirstEdit.setText(emailInput);
            }
        }
        emailCancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (emailDialog != null) {
                    emailDialog.dismiss();
                }
            }
        });
        emailSureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String firstEmail = emailFirstEdit.getText().toString().trim();
                String secondEmail = emailSecondEdit.getText().toString().trim();
                boolean emailSucc = true;
                // Blank fields are skipped, so two empty fields pass and clear emailInput. Each
                // filled field must pass ValidateUtils.isEmail, and a single failure keeps the
                // dialog open with a toast.
                if (!TextUtils.isEmpty(firstEmail)) {
                    emailSucc = ValidateUtils.isEmail(firstEmail) ? true : false;
                }
                if (!TextUtils.isEmpty(secondEmail)) {
                    emailSucc = ValidateUtils.isEmail(secondEmail) ? emailSucc : false;
                }
                if (!emailSucc) {
                    ToastUtils.show(context, "您输入的邮箱格式不正确");
                    return;
                }

                // Joins both fields and trims stray commas. "a@x" and "" give "a@x," and then
                // "a@x"; "" and "b@y" give ",b@y" and then "b@y"; two blanks give ",", which the
                // leading-comma step turns into "".
                emailInput = "";
                emailInput = firstEmail + "," + secondEmail;
                if (emailInput.indexOf(",") == 0) {
                    emailInput = emailInput.replaceFirst(",", "");
                }
                if (emailInput.contains(",") && (emailInput.lastIndexOf(",") == emailInput.length() - 1)) {
                    emailInput = emailInput.substring(0, emailInput.length() - 1);
                }
                if (emailInput.contains(",") && (emailInput.lastIndexOf(",") == emailInput.length() - 1)) {
                    emailInput = emailInput.substring(0, emailInput.length() - 1);
                }

                emailInput = emailInput.trim();
                emailDialog.dismiss();
            }
        });
        emailDialog.showFullWidthView(customView, false);
        // Hides the keyboard on dismissal, so it closes whichever button dismissed the dialog.
        emailDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                KeyboardUtils.setSoftInputVisible(context, false);
            }
        });
        if(!emailDialog.isShowing()) {
            // 显示对话框
            emailDialog.show();
        }
    }


    /**
     * The title's back arrow repeats the back-key confirmation and also hides the keyboard. Every
     * other tappable row goes through actionClickListener, which dispatches on the view id.
     */
    @Override
    protected void bindEvents() {
        titleView.setLeftBtnImg(R.drawable.arrow_left_white, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtils.showConfirmDialog(context, getString(R.string.activity_custom_add12),
                        getString(R.string.activity_custom_add13), getString(R.string.sure), getString(R.string.cancel), new CustomDialog.ButtonClickListener() {
                            @Override
                            public void onAction(CustomDialog dialog, int type, Object param) {
                                setResult(RESULT_OK);
                                dialog.dismiss();
                                KeyboardUtils.setSoftInputVisible(context, false);
                                finish();
                            }
                        }, new CustomDialog.ButtonClickListener() {
                            @Override
                            public void onAction(CustomDialog dialog, int type, Object param) {
                                dialog.dismiss();
                            }
                        });
            }
        });
        nameEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus)
                    UMADplus.track(getActivity(), "dz_bt");
            }
        });
        precisionDetailText.setOnClickListener(actionClickListener);
        keywordLayout.setOnClickListener(actionClickListener);
        typeLayout.setOnClickListener(actionClickListener);
        addressLayout.setOnClickListener(actionClickListener);
        ziziLayout.setOnClickListener(actionClickListener);
        tipsTypeLayout.setOnClickListener(actionClickListener);
        saveButton.setOnClickListener(actionClickListener);
        findViewById(R.id.tv_precision_detail2).setOnClickListener(actionClickListener);
        addButton.setOnClickListener(actionClickListener);
    }

    /**
     * Central click handler. Each case either opens a bottom-sheet picker that writes its value
     * straight into a text view, or starts a picker screen whose result comes back in
     * onActivityResult under the request code used here.
     */
    View.OnClickListener actionClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case  R.id.ll_tips_type:
                    // Reminder-way picker in mode 8, preselected with the current label. The
                    // chosen value replaces the label exactly as given.
                    CustomDialog tipsDialog = new CustomDialog(context);
                    DialogNewGridView dgv1 = new DialogNewGridView(context, tipsDialog, tipsTypeText.getText().toString(), 8);
                    dgv1.setOnRefreshDataListener(new DialogGridView.OnRefreshDataListener() {
                        @Override
                        public void refresh(String value, int type) {
                            tipsTypeText.setText(value);
                        }
                    });

                    tipsDialog.showBottomView(dgv1, true);
                    tipsDialog.show();
                    break;
                case R.id.rl_custom_add_keyword:
                    UMADplus.track(getActivity(), "dz_gjc");
                    // The keyword picker receives the current keywords and scope, and answers on
                    // request code 1007 with both.
                    Bundle bundle1 = new Bundle();
                    bundle1.putString("INTENT_KEY_STRING", keywordText.getText().toString());
                    bundle1.putString("INTENT_KEY_TYPE",scope );
                    IntentUtils.startActivityForResult(context, CustomKeyActivity.class, bundle1, 1007);
                    break;
                case R.id.rl_custom_add_type:
                    UMADplus.track(getActivity(), "dz_lb");
                    CustomDialog typeDialog = new CustomDialog(context);
                    // Type picker in mode 9, starting from "招标公告" when no type is set. Its answer
                    // is handled by typeRefreshListener.
                    DialogNewGridView dgv2 = new DialogNewGridView(context, typeDialog, TextUtils.isEmpty(typeText.getText().toString()) ? "招标公告" : typeText.getText().toString(), 9);
                    dgv2.setOnRefreshDataListener(typeRefreshListener);
                    typeDialog.showBottomView(dgv2, true);
                    typeDialog.show();
                    break;
                case R.id.rl_custom_add_zizi:
                    UMADplus.track(getActivity(), "dz_zz");
                    // The qualification picker gets the current comma-joined names and answers on
                    // request code 1006.
                    Bundle bundle2 = new Bundle();
                    bundle2.putString("INTENT_KEY_STRING", ziziText.getText().toString());
                    IntentUtils.startActivityForResult(context, SelectQyzzCustomActivity.class, bundle2, 1006);
                    break;
                case R.id.rl_custom_add_address:
                    UMADplus.track(getActivity(), "dz_dq");
                    // The current areaMap goes to the area picker as JSON under "city", and the
                    // extra is left out when nothing is selected yet. The picker answers on 1020
                    // in the same form.
                    Bundle bundle = new Bundle();
                    if (areaMap != null) {
                        bundle.putString("city", new Gson().toJson(areaMap));
                    }
                    IntentUtils.startActivityForResult(CustomAdd_NewActivity.this, AreaSelectionActivity.class, bundle, 1020);

                    break;
                case R.id.iv_add:
                    showSiteDialog(null);
                    break;
                case R.id.tv_custom_add_save:
                    validateAndSave();
                    break;
                case R.id.rl_email:
                    UMADplus.track(getActivity(), "dz_yx");
                    showEmailInputDialog();
                    break;

                // Both detail links open the same screen.
                case R.id.tv_precision_detail:
                case R.id.tv_precision_detail2:
                    IntentUtils.startActivity(context, PrecisionDetailActivity.class);
                    break;
                default:
                    break;

            }
        }
    };

    /**
     * Applies the type picker's answer only for mode 9, then realigns the text for its new line
     * count.
     */
    DialogGridView.OnRefreshDataListener typeRefreshListener = new DialogGridView.OnRefreshDataListener() {
        @Override
        public void refresh(String value, int type) {
            switch (type) {
                case 9:
                    typeText.setText(value);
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
     * Routes picker results by request code. Cancelled results and unknown codes change nothing
     * here and are still passed on to the superclass.
     */
    @Override
    protected void onActivityResult(final int requestCode, int resultCode, Intent data) {
        if (requestCode == 1007 && resultCode == RESULT_OK) {
            if (data != null) {
                // Keywords come back under "datas". scope is replaced by the returned
                // "INTENT_KEY_TYPE", which becomes null if the picker omits it.
                String keywords = data.getExtras().getString("datas", "");
                scope = data.getExtras().getString("INTENT_KEY_TYPE");   //关键字选中后
                keywordText.setText(keywords);
                if (keywordText.getLineCount() > 1) {
                    keywordText.setGravity(Gravity.LEFT);
                } else {
                    keywordText.setGravity(Gravity.RIGHT);
                }
            }
        } else if (requestCode == 1006 && resultCode == RESULT_OK) {
            if (data != null) {
                // Qualifications come back as comma-joined names, the form submitMonitor maps back
                // to codes.
                String zizhis = data.getExtras().getString("INTENT_KEY_STRING", "");
                ziziText.setText(zizhis);
                if (ziziText.getLineCount() > 1) {
                    ziziText.setGravity(Gravity.LEFT);
                } else {
                    ziziText.setGravity(Gravity.RIGHT);
                }
            }
        } else if (requestCode == 1004 && resultCode == RESULT_OK) {
            // Builds areaJson straight from a list of AddressBean, taking areaFlag from each
            // address level and leaving city out. areaMap is not updated, so the area picker and
            // the cache keep their previous selection.
            if (data != null) {
                try {
                    List<AddressBean> selectedAddress = new ArrayList<>();
                    selectedAddress = (ArrayList<AddressBean>) data.getExtras().getSerializable("datas");
                    StringBuilder address = new StringBuilder("");
                    areaJson = new JSONArray();
                    for (int i = 0; i < selectedAddress.size(); i++) {
                        JSONObject city = new JSONObject();
                        city.put("area", selectedAddress.get(i).getName());
                        city.put("areaFlag", selectedAddress.get(i).getAddressLv());
                        areaJson.put(city);
                        address.append("," + selectedAddress.get(i).getName());
                    }
                    String addresss = address.toString().replaceFirst(",", "");
                    addressText.setText(addresss);
                    if (addressText.getLineCount() > 1) {
                        addressText.setGravity(Gravity.LEFT);
                    } else {
                        addressText.setGravity(Gravity.RIGHT);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (requestCode == 1020 && resultCode == RESULT_OK) {
            // Uses the same derivation as the new-entry branch in initListeners: the returned map
            // replaces areaMap, and areaJson and the address text are rebuilt from it. A blank or
            // missing "city" extra leaves all three unchanged.
            try {
                String dataStr = data.getStringExtra("city");
                if (!TextUtils.isEmpty(dataStr)) {
                    areaMap = new Gson().fromJson(dataStr, new com.google.gson.reflect.TypeToken<Map<String, List<String>>>() {
                    }.getType());
                    StringBuilder sbCode4 = new StringBuilder();
                    areaJson = new JSONArray();
                    for (String area : areaMap.keySet()) {
                        List<String> detail = areaMap.get(area);
                        JSONObject city = new JSONObject();
                        String sbCode5 = "";
                        for (String _detail : detail) {
                            if ("全部".equals(_detail)) {
                                sbCode4.append("," + area);
                                sbCode5 += area + ",";
                            } else {
                                sbCode4.append("," + _detail);
                                sbCode5 += _detail + ",";
                            }
                        }
                        city.put("area", area);
                        city.put("areaFlag", "10");
                        String sbCode6 = sbCode5.substring(0, sbCode5.length() - 1);
                        // A whole-area selection yields a blank city, as in initListeners.
                        if (area.equals(sbCode6)) {
                            city.put("city", "");
                        } else {
                            city.put("city", sbCode6);
                        }
                        areaJson.put(city);
                    }
                    String stringMa = sbCode4.toString().replaceFirst(",", "");
                    addressText.setText(stringMa);
                    if (addressText.getLineCount() > 1) {
                        addressText.setGravity(Gravity.LEFT);
                    } else {
                        addressText.setGravity(Gravity.RIGHT);
                    }
                }
            } catch (Exception e) {
                // A null result intent, or an area with an empty city list, throws inside the try
                // and ends here. In the second case areaMap has already been replaced while the
                // address text has not.
                e.printStackTrace();
            }
        }
        // Passed on in every case, after this activity's own handling.
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Clears and rebuilds all site rows from webList and adds a 1dp divider below them. With no
     * sites, the container is hidden.
     */
    public void reloadPage() {
        siteContainer.removeAllViews();
        if (webList != null && webList.size() > 0) {
            siteContainer.setVisibility(View.VISIBLE);

            for (int i = 0; i < webList.size(); i++) {
                addSiteView(webList.get(i));
            }

            View divider=new View(this);
            ViewGroup.LayoutParams params=new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,getResources().getDimensionPixelOffset(R.dimen.d1dp));
            divider.setLayoutParams(params);
            divider.setBackgroundColor(getResources().getColor(R.color.gray_line));
            siteContainer.addView(divider);
        }else {
            siteContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Posts the reminder settings from remindWay's Mode, observing the response on the main
     * thread. On status "10000" it sets the activity result to the updated monitorBean and goes on
     * to submitMonitor, keeping the loading dialog up and the button disabled until that request
     * answers. Any other status, or a network error, ends the save with a toast.
     */
    protected void submitRemindWay() {
        Map<String, String> params = new HashMap<>();
        // A missing id is sent as an empty string.
        params.put("id", TextUtils.isEmpty(remindWay.getMode().getId()) ? "" : remindWay.getMode().getId());
        params.put("phone", remindWay.getMode().getPhone());
        params.put("email", remindWay.getMode().getEmail());
        params.put("remindWay", remindWay.getMode().getRemindWay());
        params.put("sendCycle", remindWay.getMode().getSendCycle());
        params.put("type", monitorType);
        params.put("status", "10");
        api.saveRemindWay(params)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseModel<Object>>() {
                    @Override
                    public void onNext(BaseModel<Object> value) {
                        if (value.status.equals("10000")) {
                            Intent intent = new Intent();
                            Bundle bundle = new Bundle();
                            bundle.putParcelable("datas", monitorBean);
                            intent.putExtras(bundle);
                            setResult(RESULT_OK, intent);
                            UMADplus.track(getActivity(), "dz_dzbc");
                            submitMonitor();
                        } else {
                            loadingDialog.dismissDialog();
                            saveButton.setClickable(true);
                            ToastUtils.show(context, value.info);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        saveButton.setClickable(true);
                        loadingDialog.dismissDialog();
                        ToastUtils.show(CustomAdd_NewActivity.this, getResources().getString(R.string.exception_net_except));
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable d) {
                    }
                });
    }

    /**
     * Sends the entry built from the form, caches the chosen type, qualifications and areas for
     * the next new entry, and handles the server's answer. On status "10000" it posts a sticky
     * refresh event and shows a confirmation whose buttons both close the screen.
     */
    protected void submitMonitor() {
        Map<String, String> params = new HashMap<>();
        params.put("monitorId", TextUtils.isEmpty(monitorBean.getId()) ? "" : monitorBean.getId());
        params.put("name", nameEdit.getText().toString());              //名称
        params.put("infoType", "");
        params.put("channelName", typeText.getText().toString());         //信息类型
        params.put("keyword", keywordText.getText().toString());        //关键词
        // Maps the qualification names back to codes, the reverse of the lookup in initListeners:
        // "n1,n2" becomes ",q1,q2" and then "q1,q2".
        String[] codes = monitorBean.getQcode().split(",");
        String nameString = "";
        for (int i = 0; i < codes.length; i++) {
            nameString += "," + new AddressRepository().findQualificationByName(codes[i]).getQcode();
        }
        params.put("qcode", nameString.replaceFirst(",", ""));
        params.put("type", monitorType);
        params.put("available", statusGroup.getCheckedRadioButtonId() == R.id.rb_custom_start ? "10" : "20");   //是否开启
        params.put("scope", scope);
        if (!addressText.getText().toString().equals("全部")) {
            addressText.getText().toString();
        }
        // A null areaJson, as when no area was loaded or picked, is sent as an empty JSON array.
        params.put("areaList", areaJson == null ? new JSONArray().toString() : areaJson.toString());

        // Sites are sent as a JSON array only when there is at least one; otherwise the parameter
        // is left out.
        if (webList != null && webList.size() > 0) {
            String webListJson = new Gson().toJson(webList);
            params.put("webList", webListJson);
        }

        //缓存用户的选择
        prefsCache.putString("custom_channel_name", typeText.getText().toString());
        // Written before the request, so the cache reflects this attempt whether or not the server
        // accepts it. A null areaMap is stored as Gson's "null".
        prefsCache.putString("custom_zizi", ziziText.getText().toString());
        prefsCache.putString("custom_area", new Gson().toJson(areaMap));

        api.saveMonitor(params)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseModel<AddCustomMsg>>() {
                    @Override
                    public void onNext(BaseModel<AddCustomMsg> value) {
                        loadingDialog.dismissDialog();
                        saveButton.setClickable(true);
                        // Status "30000" shows the entry-limit message and leaves the screen open
                        // for another try, with the button already re-enabled above.
                        if (value.status.equals("30000")) {
                            ToastUtils.show(context,"添加定制条数已达上限");

                        } else if (value.status.equals("10000")) {
                            saveButton.setClickable(true);
                            org.greenrobot.eventbus.EventBus.getDefault().postSticky(new Custom_NewFragment.RefreshEvent(true));

                            String title = "本定制信息已审核通过，系统将会每日为您进行推送";

                            // Entries with sites get the review-pending message instead of the
                            // immediate-approval one.
                            if (webList != null && webList.size() > 0) {
                                title = "本定制信息已进入审核阶段，工作人员将会在3个工作日内完成审核。审核通过后，系统将会每日为您进行推送。";
                            }
                            // Both dialog buttons dismiss the dialog and close the screen.
                            DialogUtils.showConfirmDialog(getActivity(), getString(R.string.submit_success), title, getString(R.string.sure2), "",  new CustomDialog.ButtonClickListener() {
                                @Override
                                public void onAction(CustomDialog dialog, int type, Object param) {
                                    dialog.dismiss();
                                    IntentUtils.finishActivity(CustomAdd_NewActivity.this);
                                }
                            },new CustomDialog.ButtonClickListener() {
                                @Override
                                public void onAction(CustomDialog dialog, int type, Object param) {
                                    dialog.dismiss();
                                    IntentUtils.finishActivity(CustomAdd_NewActivity.this);
                                }
                            });
                        }else{
                            // Any other status shows the server's own message and keeps the form
                            // open.
                            ToastUtils.show(context, value.info);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        loadingDialog.dismissDialog();
                        saveButton.setClickable(true);
                        ToastUtils.show(CustomAdd_NewActivity.this, getResources().getString(R.string.exception_net_except));
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable d) {
                    }
                });
    }



    public List<String> buildPhoneList() {
        // The number of phone slots comes from the server limit in getMaxPhone, not from how many
        // numbers are stored. Stored numbers fill the first slots and the rest stay blank. For
        // example, a limit of 3 with stored "a,b" gives ["a","b",""]. Stored numbers beyond the
        // limit are dropped.
        String[] phones = new String[StringUtils.toInt(remindWay.getMaxPhone())];
        List<String> phoneList = new ArrayList<>();
        // Stored numbers are used only when the Mode has an id; without one, every slot stays
        // blank. With a limit of 2 and a single stored number "x", the result is ["x",""]; with a
        // limit of 0, the list is empty.
        if (remindWay.getMode() != null) {
            if (!TextUtils.isEmpty(remindWay.getMode().getId())) {
                if (remindWay.getMode().getPhone().contains(",")) {
                    String[] newPhones = remindWay.getMode().getPhone().split(",");
                    for (int i = 0; i < newPhones.length && i < phones.length; i++) {
                        phones[i] = newPhones[i];
                    }
                } else if (phones.length > 0) {
                    phones[0] = remindWay.getMode().getPhone();
                }
            }
        }
        for (int i = 0; i < phones.length; i++) {
            String phone = "";
            if (!TextUtils.isEmpty(phones[i])) {
                phone = phones[i];
            }
            phoneList.add(phone);
        }
        return phoneList;
    }

    public List<String> buildEmailList() {
        // Email slots follow the same rule as phone slots: the count comes from getMaxEmail,
        // stored addresses fill the first slots and the rest stay blank. Stored addresses beyond
        // the limit are dropped.
        String[] emails = new String[StringUtils.toInt(remindWay.getMaxEmail())];
        List<String> emailList = new ArrayList<>();
        // As with phones, stored addresses count only when the Mode has an id, and a single stored
        // address without a comma fills the first slot.
        if (remindWay.getMode() != null) {
            if (!TextUtils.isEmpty(remindWay.getMode().getId())) {
                if (remindWay.getMode().getEmail().contains(",")) {
                    String[] newemails = remindWay.getMode().getEmail().split(",");
                    for (int i = 0; i < newemails.length && i < emails.length; i++) {
                        emails[i] = newemails[i];
                    }
                } else if (emails.length > 0) {
                    emails[0] = remindWay.getMode().getEmail();
                }
            }
        }
        for (int i = 0; i < emails.length; i++) {
            String email = "";
            if (!TextUtils.isEmpty(emails[i])) {
                email = emails[i];
            }
            emailList.add(email);
        }
        return emailList;
    }

    /**
     * Reads every phone and email row, keeps the non-blank values in row order and replaces the
     * contents of phoneList and emailList in place. Rows ["a", "", "b"] give ["a","b"], so
     * saveRemindWays sees only filled slots. fillContactViews must have run first, since it
     * assigns both lists.
     */
    public void collectInputValues() {
        List<String> newPhoneList = new ArrayList<>();
        for (int index = 0; index < phoneContainer.getChildCount(); index++) {
            View view = phoneContainer.getChildAt(index);
            EditText phoneEditText = (EditText) view.findViewById(R.id.et_phone);
            String phone = phoneEditText.getText().toString();
            if (!TextUtils.isEmpty(phone)) {
                newPhoneList.add(phone);
            }
        }
        phoneList.clear();
        phoneList.addAll(newPhoneList);
        List<String> newEmailList = new ArrayList<>();
        for (int index = 0; index < emailContainer.getChildCount(); index++) {
            View view = emailContainer.getChildAt(index);
            EditText emailEditText = (EditText) view.findViewById(R.id.et_email);
            String email = emailEditText.getText().toString();
            if (!TextUtils.isEmpty(email)) {
                newEmailList.add(email);
            }
        }
        emailList.clear();
        emailList.addAll(newEmailList);
    }

    /**
     * Builds the slot lists, then inflates one input row per slot, labelled with a resource string
     * plus its 1-based number and prefilled when the slot holds a value. Rows are appended to
     * whatever the containers already hold, so each call adds a complete new set.
     */
    public void fillContactViews() {
        phoneList = buildPhoneList();
        emailList = buildEmailList();
        for (int index = 0; index < phoneList.size(); index++) {
            View view = getLayoutInflater().inflate(R.layout.item_input_phone2, null, false);
            EditText phoneEditText = (EditText) view.findViewById(R.id.et_phone);
            TextView phoneKeyText = (TextView) view.findViewById(R.id.tv_phone_key);
            if (!TextUtils.isEmpty(phoneList.get(index))) {
                phoneEditText.setText(phoneList.get(index));
            }
            phoneKeyText.setText(getResources().getString(R.string.activity_user_information18) + (index + 1));
            phoneContainer.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        for (int index = 0; index < emailList.size(); index++) {
            View view = getLayoutInflater().inflate(R.layout.item_input_email2, null, false);
            EditText emailEditText = (EditText) view.findViewById(R.id.et_email);
            TextView emailKeyText = (TextView) view.findViewById(R.id.tv_email_key);
            if (!TextUtils.isEmpty(emailList.get(index))) {
                emailEditText.setText(emailList.get(index));
            }
            emailKeyText.setText(getResources().getString(R.string.activity_user_information4) + (index + 1));
            emailContainer.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }
}
