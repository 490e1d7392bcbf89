/*
 * Edit form for one CustomListBean with three fields: a name, a channel type picked in a bottom
 * grid dialog, and an area picked on CustomSelectProvinceActivity under request code 1004. A bean
 * passed in the "datas" extra pre-fills the form. Saving checks the fields and copies them into
 * the bean, then uploadCustom sends it through CustomApi.saveCustom on a TaskExecutor task. The
 * field areaJson is shared between the two area paths: onActivityResult fills it from the returned
 * selection, and uploadCustom rebuilds it from the bean's comma-separated area names only if it is
 * still null. A static activityInstance is what reloadPage and getActivity return, and onDestroy
 * clears it.
 */
package com.elrivo.android.activity.custom;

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

public class CustomAddZsdlActivity extends BaseActivity {
    /**
     * Set in initViews. onDestroy clears it only when it still points at this object, so
     * destroying an older instance never wipes a newer one.
     */
    private static CustomAddZsdlActivity activityInstance;

    private TitleView titleView;
    private EditText nameEdit;
    private View typeView, addressView;
    private TextView typeText, addressText;
    private Button saveButton;

    /**
     * Stays null when the screen is opened without a bean; saveCustomInfo then creates a new one
     * before filling it.
     */
    private CustomListBean listBean;
    /**
     * Read from the extras, passed on to the province screen and written onto the bean just before
     * upload.
     */
    private String type;
    public ArrayList<CustomListBean> datas = new ArrayList<>();
    /**
     * Holds one {area, areaFlag} object per selected area. Once it is non-null, uploadCustom no
     * longer derives it from the bean's area text.
     */
    private JSONArray areaJson;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_custom_add_zsdl;
    }

    @Override
    protected void initViews() {
        activityInstance = this;
        titleView = findViewById(R.id.title_view);
        nameEdit = findViewById(R.id.edit_name);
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
        // With no extras, nothing is pre-filled and the title is not set.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            listBean = (CustomListBean) extras.getSerializable("datas");
            datas = (ArrayList<CustomListBean>) extras.getSerializable("array");
            type = extras.getString("INTENT_KEY_TYPE", "");
            if (listBean != null) {
                nameEdit.setText(listBean.getTitle());
                typeText.setText(listBean.getChannelName());
                addressText.setText(listBean.getArea());
                // Line counts are only known after the text has been laid out, so the gravity
                // choice is posted to run later. Multi-line text is left-aligned and single-line
                // text is right-aligned.
                titleView.post(new Runnable() {
                    @Override
                    public void run() {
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
            }
            titleView.setTitle("招标代理监测");
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // The back key is always consumed, both down and up. The dialog opens only on the first
        // down event, so holding the key does not stack dialogs.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
                DialogUtils.showConfirmDialog(this,
                        getString(R.string.activity_custom_add12),
                        getString(R.string.activity_custom_add13),
                        getString(R.string.sure), getString(R.string.cancel),
                        new CustomDialog.ButtonClickListener() {
                            @Override
                            public void onAction(CustomDialog dialog, int action, Object o) {
                                // Confirming leaves with RESULT_OK without saving anything.
                                CustomAddZsdlActivity.this.setResult(RESULT_OK);
                                dialog.dismiss();
                                finish();
                            }
                        }, new CustomDialog.ButtonClickListener() {
                            @Override
                            public void onAction(CustomDialog dialog, int action, Object o) {
                                dialog.dismiss();
                            }
                        });
            }
            return true;
        } else {
            return super.dispatchKeyEvent(event);
        }
    }

    @Override
    protected void bindEvents() {
        // The title bar's back button asks the same leave-without-saving question as the hardware
        // back key.
        titleView.setLeftBtnImg(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtils.showConfirmDialog(CustomAddZsdlActivity.this,
                        CustomAddZsdlActivity.this.getString(R.string.activity_custom_add12),
                        CustomAddZsdlActivity.this.getString(R.string.activity_custom_add13),
                        CustomAddZsdlActivity.this.getString(R.string.sure), CustomAddZsdlActivity.this.getString(R.string.cancel),
                        new CustomDialog.ButtonClickListener() {
                            @Override
                            public void onAction(CustomDialog dialog, int action, Object o) {
                                CustomAddZsdlActivity.this.setResult(RESULT_OK);
                                dialog.dismiss();
                                finish();
                            }
                        }, new CustomDialog.ButtonClickListener() {
                            @Override
                            public void onAction(CustomDialog dialog, int action, Object o) {
                                dialog.dismiss();
                            }
                        });
            }
        });

        typeView.setOnClickListener(clickListener);
        addressView.setOnClickListener(clickListener);
        saveButton.setOnClickListener(clickListener);
    }

    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            CustomDialog dialog;
            DialogNewGridView view;

            switch (v.getId()) {
                case R.id.view_type:
                    dialog = new CustomDialog(CustomAddZsdlActivity.this);
                    // The 9 given to the dialog is the code that comes back as type in
                    // refreshListener, which is the only code that listener handles.
                    view = new DialogNewGridView(CustomAddZsdlActivity.this, dialog, typeText.getText().toString(), 9);
                    view.setOnRefreshDataListener(refreshListener);
                    dialog.showBottomView(view, true);
                    dialog.show();
                    break;

                case R.id.view_infotype:
                    dialog = new CustomDialog(CustomAddZsdlActivity.this);
                    view = new DialogNewGridView(CustomAddZsdlActivity.this, dialog, typeText.getText().toString(), 18);
                    view.setOnRefreshDataListener(refreshListener);
                    dialog.showBottomView(view, true);
                    dialog.show();
                    break;

                case R.id.view_address:
                    Bundle bundle = new Bundle();
                    bundle.putString("INTENT_KEY_TYPE", type);
                    // The request code 1004 must match the check in onActivityResult, which turns
                    // the returned selection into areaJson.
                    IntentUtils.startActivityForResult(reloadPage(), CustomSelectProvinceActivity.class, bundle, 1004);
                    break;

                case R.id.btn_save:
                    saveCustomInfo();
                    break;
            }
        }
    };

    DialogGridView.OnRefreshDataListener refreshListener = new DialogGridView.OnRefreshDataListener() {
        @Override
        public void refresh(String v, int type) {
            // Codes other than 9 are ignored, so the text stays as it was.
            switch (type) {
                case 9:
                    typeText.setText(v);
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
     * Checks run in this order: name, then area, then type. The area is written into the bean
     * before the type check, so a missing type returns with the bean's area already changed.
     */
    private void saveCustomInfo() {
        if (listBean == null) {
            listBean = new CustomListBean();
        }

        if (TextUtils.isEmpty(nameEdit.getText().toString())) {
            ToastUtils.show(this, "请输入业主单位全称");
            return;
        }
        // An empty area or the literal "全部" both store "全国"; any other text, such as "A,B", is
        // stored as shown.
        if (TextUtils.isEmpty(addressText.getText().toString()) || addressText.getText().toString().equals("全部")) {
            listBean.setArea("全国");
        } else {
            listBean.setArea(addressText.getText().toString());
        }
        if (TextUtils.isEmpty(typeText.getText().toString())) {
            ToastUtils.show(this, getString(R.string.activity_custom_add9));
            return;
        }

        listBean.setTitle(nameEdit.getText().toString());
        listBean.setChannelName(typeText.getText().toString());
        // The button stays disabled until onSuccess or onFailure turns it back on, which blocks a
        // second submit while one is in flight.
        saveButton.setClickable(false);
        uploadCustom();
    }

    public CustomAddZsdlActivity reloadPage() {
        return activityInstance;
    }

    @Override
    public BaseActivity getActivity() {
        return reloadPage();
    }

    protected void uploadCustom() {
        TaskExecutor.execute(new TaskCallback(CustomAddZsdlActivity.this, getString(R.string.process_handle_wait), false) {
            @Override
            public ResponseBean doInBackground() {
                String qcode = "";

                // Area names are only resolved here when no selection came back from the province screen
                if (areaJson == null) {
                    areaJson = new JSONArray();
                    try {
                        // Each comma-separated name is looked up on its own, so an area "A,B"
                        // yields two JSON objects in that order.
                        String[] strings = listBean.getArea().split(",");
                        for (int i = 0; i < strings.length; i++) {
                            AddressBean addressBean = new AddressRepository().getAddressByName(strings[i]);
                            JSONObject obj = new JSONObject();
                            obj.put("area", addressBean.getName());
                            obj.put("areaFlag", addressBean.getAddressLv());
                            areaJson.put(obj);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                // Every code in the bean's qcode is mapped through findQualificationByCode and
                // appended after a comma. For example, "x,y" builds ",X,Y", and replaceFirst then
                // strips the leading comma to give "X,Y".
                String[] strings = listBean.getQcode().split(",");
                for (int i = 0; i < strings.length; i++) {
                    com.elrivo.android.bean.ZZBean addressBean = new AddressRepository().findQualificationByCode(strings[i]);
                    qcode = qcode + "," + addressBean.getQcode();
                }
                qcode = qcode.replaceFirst(",", "");

                // A bean with no availability value is sent with "10".
                if (StringUtils.isEmpty(listBean.getAvailable())) {
                    listBean.setAvailable("10");
                }

                listBean.setType(type);
                // This replaces the bean's area with JSON text. Because areaJson stays set, a
                // retry after a failure reuses it instead of splitting that JSON as if it were
                // names.
                listBean.setArea(areaJson.toString());
                listBean.setQcode(qcode);
                ResponseBean bean = CustomApi.saveCustom(CustomAddZsdlActivity.this, listBean);
                return bean;
            }

            @Override
            public void onSuccess(ResponseBean bean) {
                saveButton.setClickable(true);
                ToastUtils.show(CustomAddZsdlActivity.this, bean.getInfo());
                // The screen closes only on success; after a failure the form stays open with the
                // button enabled again.
                IntentUtils.finishActivity(CustomAddZsdlActivity.this);
            }

            @Override
            public void onFailure(ResponseBean bean) {
                saveButton.setClickable(true);
                ToastUtils.show(CustomAddZsdlActivity.this, bean.getInfo());
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Other request codes, cancelled results and results without data leave areaJson and the
        // area text unchanged.
        if (requestCode == 1004) {
            if (resultCode == RESULT_OK && null != data) {
                try {
                    ArrayList<AddressBean> array = new ArrayList<>();
                    Bundle bundle = data.getExtras();
                    array = (ArrayList<AddressBean>) bundle.getSerializable("datas");
                    String province = "";
                    // A fresh array replaces any earlier selection. Names are joined for display,
                    // so picking A and B shows "A,B".
                    areaJson = new JSONArray();
                    for (int i = 0; i < array.size(); i++) {
                        JSONObject obj = new JSONObject();
                        obj.put("area", array.get(i).getName());
                        obj.put("areaFlag", array.get(i).getAddressLv());
                        areaJson.put(obj);
                        province = province + "," + array.get(i).getName();
                    }
                    province = province.replaceFirst(",", "");
                    addressText.setText(province);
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
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (activityInstance == this) {
            activityInstance = null;
        }
    }

}
