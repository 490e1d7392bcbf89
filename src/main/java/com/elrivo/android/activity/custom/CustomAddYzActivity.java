/*
 * Provides a form for adding or editing one monitored owner entry, held in a CustomListBean, with
 * a name, keyword, channel and area. The keyword and area rows open picker activities for result
 * (request codes 1007 and 1004). The channel row opens a bottom grid dialog whose refresh callback
 * writes the chosen value back to typeText. On save, the name and area are required, "全部" is
 * translated for channel and area, and the bean is uploaded on a TaskExecutor task. That task also
 * rewrites the area into JSON and the bean's comma-separated qualification names into codes. The
 * back key and the title bar's left button both ask before discarding, and child launches use the
 * static instance returned by reloadPage().
 */
package com.elrivo.android.activity.custom;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.elrivo.android.R;
import com.elrivo.android.activity.BaseActivity;
import com.elrivo.android.api.CustomApi;
import com.elrivo.android.bean.AddressBean;
import com.elrivo.android.bean.CustomListBean;
import com.elrivo.android.bean.ResponseBean;
import com.elrivo.android.data.AddressRepository;
import com.elrivo.android.executor.TaskCallback;
import com.elrivo.android.executor.TaskExecutor;
import com.elrivo.android.utils.IntentUtils;
import com.elrivo.android.utils.StringUtils;
import com.elrivo.android.utils.ToastUtils;
import com.elrivo.android.utils.dialog.CustomDialog;
import com.elrivo.android.utils.dialog.DialogUtils;
import com.elrivo.android.view.DialogGridView;
import com.elrivo.android.view.DialogNewGridView;
import com.elrivo.android.widget.TitleView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 业主页面
 *
 */

public class CustomAddYzActivity extends BaseActivity {
    /**
     * Replaced by the "array" extra in initListeners whenever the intent carries extras.
     */
    public ArrayList<CustomListBean> customList = new ArrayList<>();
    private TitleView titleView;
    private EditText nameEdit;
    private View addressView;
    private TextView addressText;
    private View keywordView;
    private TextView keywordText;
    private Button saveButton;
    /**
     * Channel row; typeText shows "全部" when the entry has no channel name, and save() turns "全部"
     * back into an empty channel.
     */
    private View typeView;
    private TextView typeText;

    /**
     * Entry being edited, from the "datas" extra; it stays null on a fresh add until save()
     * creates one.
     */
    private CustomListBean listBean;
    /**
     * Areas in the JSON form sent on upload. It is set when the province picker returns, or
     * rebuilt from the bean's area names in doInBackground when still null.
     */
    private JSONArray areaArray;
    /**
     * Value of the INTENT_KEY_TYPE extra, or "" when absent. It is forwarded to the province
     * picker and stored on the bean before upload.
     */
    private String type;
    /**
     * Shared handle returned by reloadPage(); initViews sets it.
     */
    private static CustomAddYzActivity activityInstance;

    /**
     * Keyword type chosen in CustomKeyActivity, seeded from the bean when editing and sent back
     * when that screen is reopened.
     */
    int keywordType;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_custom_add_yz;
    }

    @Override
    protected void initViews() {
        // Must be set before any click handler runs, because each child launch goes through
        // reloadPage().
        activityInstance = this;
        titleView = findViewById(R.id.title_view);
        nameEdit = findViewById(R.id.edit_name);
        keywordView = findViewById(R.id.view_keyword);
        keywordText = findViewById(R.id.edit_keyword);
        typeView = findViewById(R.id.view_type);
        typeText = findViewById(R.id.edit_type);
        addressView = findViewById(R.id.view_address);
        addressText = findViewById(R.id.edit_address);
        saveButton = findViewById(R.id.btn_save);
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void initListeners() {
        // With extras, an existing entry prefills the form; otherwise the channel defaults to
        // "全部". The title is set in both branches but only when extras exist.
        Bundle bundle = getIntent().getExtras();
        if (null != bundle) {
            listBean = (CustomListBean) bundle.getSerializable("datas");
            customList = (ArrayList<CustomListBean>) bundle.getSerializable("array");
            type = bundle.getString("INTENT_KEY_TYPE", "");

            if (null != listBean) {
                keywordType = listBean.getKeywordType();

                // An empty channel name is shown as "全部", mirroring how save() stores "全部" as "".
                typeText.setText(StringUtils.isEmpty(listBean.getChannelName()) ? "全部" : listBean.getChannelName());

                nameEdit.setText(listBean.getTitle());
                keywordText.setText(listBean.getKeyword());
                addressText.setText(listBean.getArea());

                titleView.setTitle("业主监测");

                // Line counts are only known after layout, so the posted runnable left-aligns any
                // field that wraps onto more than one line and right-aligns single-line text.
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
                typeText.setText("全部");

                titleView.setTitle("业主监测");
            }

        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Every back event is consumed, so the default handling never finishes the page. Only the
        // first ACTION_DOWN (repeat count 0) shows the discard dialog.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_DOWN
                    && event.getRepeatCount() == 0) {
                DialogUtils.showConfirmDialog(this, getString(R.string.activity_custom_add12), getString(R.string.activity_custom_add13),
                        getString(R.string.sure), getString(R.string.cancel), new CustomDialog.ButtonClickListener() {
                            @Override
                            public void onAction(CustomDialog dialog, int type, Object value) {
                                // Confirming finishes with RESULT_OK without saving; cancelling
                                // only closes the dialog.
                                setResult(RESULT_OK);
                                dialog.dismiss();
                                CustomAddYzActivity.this.finish();
                            }
                        }, new CustomDialog.ButtonClickListener() {
                            @Override
                            public void onAction(CustomDialog dialog, int type, Object value) {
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
        // The title bar's left button shows the same discard dialog as the back key.
        titleView.setLeftBtnImg(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                DialogUtils.showConfirmDialog(CustomAddYzActivity.this, getString(R.string.activity_custom_add12), getString(R.string.activity_custom_add13),
                        getString(R.string.sure), getString(R.string.cancel), new CustomDialog.ButtonClickListener() {
                            @Override
                            public void onAction(CustomDialog dialog, int type, Object value) {
                                setResult(RESULT_OK);
                                dialog.dismiss();
                                CustomAddYzActivity.this.finish();
                            }
                        }, new CustomDialog.ButtonClickListener() {
                            @Override
                            public void onAction(CustomDialog dialog, int type, Object value) {
                                dialog.dismiss();
                            }
                        });
            }
        });

        keywordView.setOnClickListener(clickListener);
        typeView.setOnClickListener(clickListener);
        addressView.setOnClickListener(clickListener);
        saveButton.setOnClickListener(clickListener);
    }

    /**
     * Dispatches the rows wired in bindEvents. Picker results come back through onActivityResult,
     * and channel choices come back through refreshListener.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.view_keyword:
                    Bundle bundle2 = new Bundle();
                    // The current keyword text and type are sent so the keyword screen opens on
                    // them.
                    bundle2.putString("INTENT_KEY_STRING", keywordText.getText().toString());
                    bundle2.putInt("INTENT_KEY_TYPE", keywordType);
                    IntentUtils.startActivityForResult(reloadPage(), CustomKeyActivity.class, bundle2, 1007);
                    break;
                case R.id.view_type:

                    CustomDialog custemDialog = new CustomDialog(CustomAddYzActivity.this);
                    // The grid is built with the current channel text and tag 9; when a value is
                    // chosen, refreshListener receives it with that tag and updates typeText.
                    DialogNewGridView dialogGridView = new DialogNewGridView(CustomAddYzActivity.this, custemDialog, typeText.getText().toString(), 9);
                    dialogGridView.setOnRefreshDataListener(refreshListener);
                    // The grid is shown as the dialog's bottom view before the dialog itself is
                    // shown.
                    custemDialog.showBottomView(dialogGridView, true);
                    custemDialog.show();
                    break;
                case R.id.view_address:
                    Bundle bundle = new Bundle();
                    // The type is forwarded so the province picker receives the same
                    // INTENT_KEY_TYPE this page was opened with.
                    bundle.putString("INTENT_KEY_TYPE", type);

                    IntentUtils.startActivityForResult(reloadPage(), CustomSelectProvinceActivity.class, bundle, 1004);
                    break;
                case R.id.view_infotype:
                    CustomDialog custemDialog1 = new CustomDialog(CustomAddYzActivity.this);
                    DialogNewGridView dialogGridView1 = new DialogNewGridView(CustomAddYzActivity.this, custemDialog1, typeText.getText().toString(), 18);
                    dialogGridView1.setOnRefreshDataListener(refreshListener);
                    custemDialog1.showBottomView(dialogGridView1, true);
                    custemDialog1.show();
                    break;
                case R.id.btn_save:
                    save();
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Only tag 9 changes the form: the chosen value replaces the channel text, and alignment
     * follows the same one-line/multi-line rule; other tags are ignored.
     */
    DialogGridView.OnRefreshDataListener refreshListener = new DialogGridView.OnRefreshDataListener() {
        @Override
        public void refresh(String value, int tag) {
            switch (tag) {
                case 9:
                    typeText.setText(value);
                    if (typeText.getLineCount() > 1) {
                        typeText.setGravity(Gravity.LEFT);
                    } else {
                        typeText.setGravity(Gravity.RIGHT);
                    }
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * The name and area are required, each stopping the save with a toast when empty. The bean is
     * created lazily so a fresh add and an edit share this path.
     */
    private void save() {

        if (listBean == null) {
            listBean = new CustomListBean();
        }

        if (TextUtils.isEmpty(nameEdit.getText().toString())) {
            ToastUtils.show(this, "请输入业主单位全称");
            return;
        }
        this.type.equals("20");
        TextUtils.isEmpty(keywordText.getText().toString());
        if (TextUtils.isEmpty(addressText.getText().toString())) {
            ToastUtils.show(this, getString(R.string.activity_custom_add10));
            return;
        }

        // The typed channel is kept unless it equals "全部"; that value is stored as an
        // empty channel name.
        if (!TextUtils.isEmpty(typeText.getText().toString()) && !typeText.getText().toString().equals("全部")) {
            listBean.setChannelName(typeText.getText().toString());
        } else {
            listBean.setChannelName("");
        }

        listBean.setKeywordType(keywordType);

        listBean.setTitle(nameEdit.getText().toString());

        listBean.setKeyword(keywordText.getText().toString());

        // "全部" is stored as "全国"; any other area text is stored as the shown comma-separated
        // names.
        if (addressText.getText().toString().equals("全部")) {
            listBean.setArea("全国");
        } else {
            listBean.setArea(addressText.getText().toString());
        }
        // Stays unclickable until onSuccess or onFailure, so repeated taps cannot queue a second
        // upload.
        saveButton.setClickable(false);
        uploadData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Example: picking A and B builds two JSON objects and the text ",A,B", shown as "A,B"
        // once the first comma is removed. Exceptions are printed and otherwise ignored.
        if (requestCode == 1004 && Activity.RESULT_OK == resultCode) {

            if (null != data) {
                try {

                    ArrayList<AddressBean> address = new ArrayList<AddressBean>();
                    address = (ArrayList<AddressBean>) data.getExtras().getSerializable("datas");
                    String area = "";
                    areaArray = new JSONArray();
                    for (int i = 0; i < address.size(); i++) {
                        JSONObject object = new JSONObject();
                        object.put("area", address.get(i).getName());
                        object.put("areaFlag", address.get(i).getAddressLv());
                        areaArray.put(object);

                        area += "," + address.get(i).getName();
                    }
                    String oriVal = area.replaceFirst(",", "");
                    addressText.setText(oriVal);
                    if (addressText.getLineCount() > 1) {
                        addressText.setGravity(Gravity.LEFT);
                    } else {
                        addressText.setGravity(Gravity.RIGHT);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (requestCode == 1007 && Activity.RESULT_OK == resultCode) {

            if (null != data) {
                // getString falls back to "", and getInt to 0, when the picker omits a key.
                String keyword = data.getExtras().getString("datas", "");

                keywordText.setText(keyword);
                keywordType = data.getExtras().getInt("INTENT_KEY_TYPE");
                if (keywordText.getLineCount() > 1) {
                    keywordText.setGravity(Gravity.LEFT);
                } else {
                    keywordText.setGravity(Gravity.RIGHT);
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Returns the shared static instance set in initViews; getActivity delegates here too.
     */
    public CustomAddYzActivity reloadPage() {
        return activityInstance;
    }

    @Override
    public BaseActivity getActivity() {
        return reloadPage();
    }

    /**
     * 保存数据
     */
    protected void uploadData() {
        // The callback is built with the wait message from process_handle_wait. doInBackground
        // builds and sends the request, and onSuccess or onFailure handles the ResponseBean it
        // returns.
        TaskExecutor.execute(new TaskCallback(CustomAddYzActivity.this, getString(R.string.process_handle_wait), false) {

            @Override
            public ResponseBean doInBackground() {

                // Used when no area was picked in this session: each comma-separated name from the
                // bean's area is resolved in AddressRepository. For example, "A,B" produces two
                // objects, and "全国" set by save() is looked up as one name.
                if (areaArray == null) {
                    areaArray = new JSONArray();
                    try {

                        String[] qcodeVals = listBean.getArea().split(",");
                        for (int i = 0; i < qcodeVals.length; i++) {
                            AddressBean codeVal = new AddressRepository().getAddressByName(qcodeVals[i]);
                            JSONObject object = new JSONObject();
                            object.put("area", codeVal.getName());
                            object.put("areaFlag", codeVal.getAddressLv());
                            areaArray.put(object);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                // The bean's qcode holds comma-separated qualification names. Each name is mapped
                // to its code, and the codes are joined again. Example: names X,Y give ",cx,cy",
                // then "cx,cy" after the first comma is dropped.
                String[] vals = listBean.getQcode().split(",");
                String resultVal = "";
                for (int i = 0; i < vals.length; i++) {
                    resultVal += "," + new AddressRepository().findQualificationByName(vals[i]).getQcode();
                }
                resultVal = resultVal.replaceFirst(",", "");
                // Entries with no availability value are sent with "10".
                if (StringUtils.isEmpty(listBean.getAvailable())) {
                    listBean.setAvailable("10");
                }
                listBean.setType(type);
                // Area and qcode are overwritten with their upload forms (the JSON text and the
                // codes), so the bean no longer holds the displayed names once this runs.
                listBean.setArea(areaArray.toString());
                listBean.setQcode(resultVal);
                ResponseBean bean = CustomApi.saveCustom(CustomAddYzActivity.this, listBean);
                return bean;
            }

            @Override
            public void onSuccess(ResponseBean result) {
                saveButton.setClickable(true);
                ToastUtils.show(CustomAddYzActivity.this, result.getInfo());
                // Success closes the page; failure keeps it open with the form filled so the user
                // can retry.
                IntentUtils.finishActivity(CustomAddYzActivity.this);

            }

            @Override
            public void onFailure(ResponseBean e) {
                saveButton.setClickable(true);
                ToastUtils.show(CustomAddYzActivity.this, e.getInfo());
            }
        });
    }
}
