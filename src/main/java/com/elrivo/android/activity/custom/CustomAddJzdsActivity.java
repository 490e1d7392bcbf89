/*
 * Provides a form for adding or editing one monitored competitor entry, held in a CustomListBean,
 * with a name, an area and a keyword. The area and keyword rows open picker activities for result
 * (request codes 1004 and 1007), and onActivityResult writes their answers back into the form and
 * into areaArray and keywordType. On save, the form is copied into the bean and uploaded through
 * TaskExecutor. The page closes only after the upload succeeds. The back key and the title bar's
 * left button both ask for confirmation before leaving. Child activities are launched with the
 * instance returned by reloadPage(), which is kept in a static field set in initViews.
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
import com.elrivo.android.widget.TitleView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 竞争对手页面
 *
 */

public class CustomAddJzdsActivity extends BaseActivity {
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
     * Entry being edited, taken from the "datas" extra; it stays null on a fresh add until save()
     * creates one. save() writes the form values into it, and uploadData sends it.
     */
    private CustomListBean listBean;
    /**
     * Areas in the JSON form the upload sends, one object per area with "area" and "areaFlag". It
     * is filled when the province picker returns; if it is still null at upload time,
     * doInBackground rebuilds it from the bean's area text.
     */
    private JSONArray areaArray;
    /**
     * Value of the INTENT_KEY_TYPE extra, or "" when it is absent. It is forwarded to the province
     * picker and stored on the bean before upload.
     */
    private String type;
    /**
     * Shared handle returned by reloadPage(). onDestroy clears it only while it still points at
     * this instance, so destroying an older page leaves a newer page's handle in place.
     */
    private static CustomAddJzdsActivity activityInstance;

    /**
     * Keyword type chosen in CustomKeyActivity, seeded from the bean when editing. It is passed
     * back to that screen so it opens on the current choice.
     */
    int keywordType;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_custom_add_jzds;
    }

    @Override
    protected void initViews() {
        // Must be set before any click handler runs, because each child launch goes through
        // reloadPage().
        activityInstance = this;
        titleView = findViewById(R.id.title_view);
        nameEdit = findViewById(R.id.edit_name);
        addressView = findViewById(R.id.view_address);
        addressText = findViewById(R.id.edit_address);
        keywordView = findViewById(R.id.view_keyword);
        keywordText = findViewById(R.id.edit_keyword);
        saveButton = findViewById(R.id.btn_save);
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void initListeners() {
        // Extras are present when editing an existing entry and prefill the form; with no extras
        // the fields stay blank and the title is not set here.
        Bundle bundle = getIntent().getExtras();
        if (null != bundle) {
            listBean = (CustomListBean) bundle.getSerializable("datas");
            customList = (ArrayList<CustomListBean>) bundle.getSerializable("array");
            type = bundle.getString("INTENT_KEY_TYPE", "");

            if (null != listBean) {
                keywordText.setText(listBean.getKeyword());
                this.keywordType = listBean.getKeywordType();
                nameEdit.setText(listBean.getTitle());
                addressText.setText(listBean.getArea());

                // Line counts are only known after layout, so alignment is decided in a posted
                // runnable: text that wraps onto more than one line is left-aligned, and
                // single-line text is right-aligned.
                titleView.post(new Runnable() {
                    @Override
                    public void run() {
                        if (addressText.getLineCount() > 1) {
                            addressText.setGravity(Gravity.LEFT);
                        } else {
                            addressText.setGravity(Gravity.RIGHT);
                        }
                        if (keywordText.getLineCount() > 1) {
                            keywordText.setGravity(Gravity.LEFT);
                        } else {
                            keywordText.setGravity(Gravity.RIGHT);
                        }
                    }
                });
            }
            titleView.setTitle("竞争对手监测");
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Every back event is consumed, including ACTION_UP and repeats, so the default handling
        // never finishes the page. Only the first ACTION_DOWN (repeat count 0) shows the discard
        // dialog, so holding the key does not stack dialogs.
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
                                CustomAddJzdsActivity.this.finish();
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

                DialogUtils.showConfirmDialog(CustomAddJzdsActivity.this, getString(R.string.activity_custom_add12), getString(R.string.activity_custom_add13),
                        getString(R.string.sure), getString(R.string.cancel), new CustomDialog.ButtonClickListener() {
                            @Override
                            public void onAction(CustomDialog dialog, int type, Object value) {
                                setResult(RESULT_OK);
                                dialog.dismiss();
                                CustomAddJzdsActivity.this.finish();
                            }
                        }, new CustomDialog.ButtonClickListener() {
                            @Override
                            public void onAction(CustomDialog dialog, int type, Object value) {
                                dialog.dismiss();
                            }
                        });
            }
        });

        addressView.setOnClickListener(clickListener);
        saveButton.setOnClickListener(clickListener);
        keywordView.setOnClickListener(clickListener);
    }

    /**
     * Shared by the area row, keyword row and save button. The two picker launches come back to
     * onActivityResult under request codes 1004 and 1007.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {

                case R.id.view_address:
                    Bundle bundle = new Bundle();
                    bundle.putString("INTENT_KEY_TYPE", type);

                    IntentUtils.startActivityForResult(reloadPage(), CustomSelectProvinceActivity.class, bundle, 1004);
                    break;
                case R.id.btn_save:
                    save();
                    break;
                case R.id.view_keyword:
                    Bundle bundle2 = new Bundle();
                    // The current keyword text and type are sent so the keyword screen opens on
                    // them.
                    bundle2.putString("INTENT_KEY_STRING", keywordText.getText().toString());
                    bundle2.putInt("INTENT_KEY_TYPE", keywordType);
                    IntentUtils.startActivityForResult(reloadPage(), CustomKeyActivity.class, bundle2, 1007);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Only the name is required. The bean is created lazily so a fresh add and an edit follow the
     * same path.
     */
    private void save() {

        if (listBean == null) {
            listBean = new CustomListBean();
        }

        if (TextUtils.isEmpty(nameEdit.getText().toString())) {
            ToastUtils.show(this, "请输入竞争对手主单位名称");
            return;
        }

        // An empty area or "全部" is stored as "全国"; any other text is stored as the shown
        // comma-separated names.
        if (TextUtils.isEmpty(addressText.getText().toString()) || addressText.getText().toString().equals("全部")) {
            listBean.setArea("全国");
        } else {
            listBean.setArea(addressText.getText().toString());
        }

        listBean.setTitle(nameEdit.getText().toString());
        listBean.setKeywordType(keywordType);
        listBean.setKeyword(keywordText.getText().toString());
        // Stays unclickable until onSuccess or onFailure, so repeated taps cannot start a second
        // upload.
        saveButton.setClickable(false);
        uploadData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {

        // Example: picking areas A and B gives two JSON objects, and the text ",A,B" loses its
        // first comma to display "A,B". Any exception, such as missing extras, is printed and
        // otherwise ignored.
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
                    addressText.setText(area.replaceFirst(",", ""));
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
                // getInt without a default yields 0 when the key is absent.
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
    public CustomAddJzdsActivity reloadPage() {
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
        TaskExecutor.execute(new TaskCallback(CustomAddJzdsActivity.this, getString(R.string.process_handle_wait), false) {

            @Override
            public ResponseBean doInBackground() {

                // Used when no area was picked in this session, e.g. when editing without touching
                // the area. Each comma-separated name in the bean's area is looked up in
                // AddressRepository; "A,B" yields two lookups and two objects. After save(), the
                // area may be "全国", which is then looked up as a single name.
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

                // Entries with no availability value are sent with "10".
                if (StringUtils.isEmpty(listBean.getAvailable())) {
                    listBean.setAvailable("10");
                }
                listBean.setType(type);
                // Overwrites the readable names with the JSON array text, so from here on the bean
                // holds the upload form of the area.
                listBean.setArea(areaArray.toString());
                ResponseBean bean = CustomApi.saveCustom(CustomAddJzdsActivity.this, listBean);
                return bean;
            }

            @Override
            public void onSuccess(ResponseBean result) {
                saveButton.setClickable(true);

                ToastUtils.show(CustomAddJzdsActivity.this, result.getInfo());

                // Success closes the page; failure keeps it open with the form filled so the user
                // can retry.
                IntentUtils.finishActivity(CustomAddJzdsActivity.this);

            }

            @Override
            public void onFailure(ResponseBean e) {
                saveButton.setClickable(true);

                ToastUtils.show(CustomAddJzdsActivity.this, e.getInfo());
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Compared before clearing, because a newer instance may already have replaced the static
        // handle.
        if (activityInstance == this) {
            activityInstance = null;
        }
    }

}
