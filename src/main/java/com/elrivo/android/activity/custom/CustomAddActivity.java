/*
 * Builds a CustomListBean from a form with name, keyword, channel type, area and qualification
 * rows, and saves it through CustomApi. initListeners fills the form from a bean and a list passed
 * in the extras. Each row click opens a picker screen or a bottom grid dialog, and their results
 * come back through onActivityResult or refreshListener, which rewrite that row's text. saveCustom
 * validates the form, rejects a title already used in customList and copies the texts into the
 * bean. submitCustom then turns area names into a JSON array and qualification names into
 * comma-joined codes before the request is sent.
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

public class CustomAddActivity extends BaseActivity {

    /**
     * Set in initViews; reloadPage and getActivity return it, so picker screens are started from
     * the most recently created instance.
     */
    private static CustomAddActivity instance;
    private TitleView titleView;
    private EditText nameEdit;
    private View keywordView, typeView, addressView, customView;
    private TextView keywordText, typeText, addressText, customText;
    /**
     * Copied from the edited bean, sent to the keyword screen, replaced by that screen's result
     * (request 1007) and written back to the bean on save.
     */
    int keywordType;
    private Button saveButton;
    private CustomListBean customBean;
    /**
     * Replaced in initListeners by the "array" extra, so it can become null when that extra is
     * absent; saveCustom checks for null before using it.
     */
    public ArrayList<CustomListBean> customList = new ArrayList<>();
    private String customType;
    /**
     * Stays null until the area picker returns (request 1004); if it is still null at submit time,
     * submitCustom rebuilds it from the bean's area names.
     */
    private JSONArray areaJson;

    /**
     * Each row sends its current text so the opened screen can show the existing choice; the
     * request codes used here must match the branches in onActivityResult.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            Bundle bundle = new Bundle();
            switch (v.getId()) {
                case R.id.view_keyword:
                    bundle.putString("INTENT_KEY_STRING",keywordText.getText().toString());
                    bundle.putInt("INTENT_KEY_TYPE",keywordType);
                    IntentUtils.startActivityForResult(reloadPage(), CustomKeyActivity.class,bundle,1007);
                    break;
                case R.id.view_type:
                    final CustomDialog dialog = new CustomDialog(CustomAddActivity.this);
                    // Data type 9 is passed in here and comes back in refreshListener.refresh,
                    // which handles only that value.
                    DialogNewGridView dialogGridView = new DialogNewGridView(CustomAddActivity.this, dialog,typeText.getText().toString(),9);
                    dialogGridView.setOnRefreshDataListener(refreshListener);
                    dialog.showBottomView(dialogGridView, true);
                    dialog.show();
                    break;
                case R.id.view_address:
                    bundle.putString("INTENT_KEY_TYPE",customType);
                    IntentUtils.startActivityForResult(reloadPage(), CustomSelectProvinceActivity.class,bundle,1004);
                    break;
                case R.id.view_custom:
                    bundle.putString("INTENT_KEY_STRING",customText.getText().toString());
                    IntentUtils.startActivityForResult(reloadPage(), SelectQyzzCustomActivity.class,bundle,1006);
                    break;
                case R.id.btn_save:
                    saveCustom();
                    break;
            }
        }
    };
    /**
     * Receives the grid dialog's selection as one string. Multi-line text is aligned left and
     * single-line text right, the same rule used for every row in this class.
     */
    DialogGridView.OnRefreshDataListener refreshListener = new DialogGridView.OnRefreshDataListener() {

        @Override
        public void refresh(String datas, int dataType) {
            switch (dataType) {

                case 9:
                    typeText.setText(datas);
                    if (typeText.getLineCount() > 1)
                        typeText.setGravity(Gravity.LEFT);
                    else typeText.setGravity(Gravity.RIGHT);
                    break;
            }
        }
    };

    /**
     * Name, type and address are required: a missing name returns at once, and a missing type or
     * address shows a toast and skips the save. customBean is created when null, so a form opened
     * without a bean saves a new record.
     */
    private void saveCustom() {
        if (customBean == null) {
            customBean = new CustomListBean();
        }
        if (TextUtils.isEmpty(nameEdit.getText().toString())) {
            ToastUtils.show(CustomAddActivity.this, "请输入" + getString(R.string.activity_custom_add7));
            return;
        }
        // the keyword may be left empty
        TextUtils.isEmpty(keywordText.getText().toString());
        if (TextUtils.isEmpty(typeText.getText().toString())) {
            ToastUtils.show(CustomAddActivity.this, getString(R.string.activity_custom_add9));
        } else if (TextUtils.isEmpty(addressText.getText().toString())) {
            ToastUtils.show(CustomAddActivity.this, getString(R.string.activity_custom_add10));
        } else {
            if (TextUtils.isEmpty(customText.getText().toString())) {
                customText.setText("");
            }
            // The entry whose title equals the bean's current title is taken out first, so saving
            // an edited record under its own name is not seen as a duplicate. Example: titles A
            // and B, editing A and renaming it B: A is removed, B still matches, and a toast is
            // shown without saving.
            if (customList != null && customList.size() > 0) {
                if (customBean != null) {
                    for (int i = 0; i < customList.size(); i++) {
                        if (customList.get(i).getTitle().equals(customBean.getTitle())) {
                            customList.remove(i);
                            break;
                        }
                    }
                }
                for (int i = 0; i < customList.size(); i++) {
                    if (customList.get(i).getTitle().equals(nameEdit.getText().toString())) {
                        ToastUtils.show(CustomAddActivity.this, "定制名称已存在!");
                        return;
                    }
                }

            }

            customBean.setTitle(nameEdit.getText().toString());
            customBean.setKeyword(keywordText.getText().toString());
            customBean.setChannelName(typeText.getText().toString());
            customBean.setKeywordType(keywordType);
            // One literal address text is stored as a different literal; every other address text
            // is stored as shown.
            if (addressText.getText().toString().equals("全部"))
                customBean.setArea("全国");
            else
                customBean.setArea(addressText.getText().toString());
            customBean.setQcode(customText.getText().toString());
            // Disabled until onSuccess or onFailure turns it back on, so a second tap cannot start
            // another request while one is running.
            saveButton.setClickable(false);
            submitCustom();
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_custom_add;
    }

    @Override
    protected void initViews() {
        instance = this;
        titleView = (TitleView) findViewById(R.id.title_view);
        nameEdit = (EditText) findViewById(R.id.edit_name);
        keywordView = findViewById(R.id.view_keyword);
        keywordText = (TextView) findViewById(R.id.edit_keyword);
        typeView = findViewById(R.id.view_type);
        typeText = (TextView) findViewById(R.id.edit_type);
        addressView = findViewById(R.id.view_address);
        addressText = (TextView) findViewById(R.id.edit_address);
        customView = findViewById(R.id.view_custom);
        customText = (TextView) findViewById(R.id.txt_custom);
        saveButton = (Button) findViewById(R.id.btn_save);
    }

    @Override
    protected void loadData() {
    }

    @Override
    protected void initListeners() {
        // Reads "datas" (the bean being edited), "array" (the existing records) and
        // "INTENT_KEY_TYPE". The title is set only when extras exist.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            customBean = (CustomListBean) bundle.getSerializable("datas");
            customList = (ArrayList<CustomListBean>) bundle.getSerializable("array");
            customType = bundle.getString("INTENT_KEY_TYPE", "");
            if (customBean != null) {
                keywordType = customBean.getKeywordType();
                nameEdit.setText(customBean.getTitle());
                keywordText.setText(customBean.getKeyword());
                typeText.setText(customBean.getChannelName());
                addressText.setText(customBean.getArea());
                // stored codes are shown by their names
                String qcodes = "";
                // The stored qualification value holds comma-separated codes, and each code is
                // replaced by its name for display. Example: "a,b" gives ",nameA,nameB", and
                // replaceFirst drops the leading comma to give "nameA,nameB".
                String[] qcs = customBean.getQcode().split(",");
                for (int i = 0; i < qcs.length; i++){
                    qcodes += "," + new AddressRepository().findQualificationByCode(qcs[i]).getName();
                }
                customText.setText(qcodes.replaceFirst(",", ""));
                // Posting runs the gravity checks after the new texts have been laid out, so
                // getLineCount reflects them.
                titleView.post(new Runnable() {
                    @Override
                    public void run() {
                        if (keywordText.getLineCount() > 1){
                            keywordText.setGravity(Gravity.LEFT);
                        } else keywordText.setGravity(Gravity.RIGHT);
                        if (typeText.getLineCount() > 1){
                            typeText.setGravity(Gravity.LEFT);
                        } else typeText.setGravity(Gravity.RIGHT);
                        if (addressText.getLineCount() > 1){
                            addressText.setGravity(Gravity.LEFT);
                        } else addressText.setGravity(Gravity.RIGHT);
                        if (customText.getLineCount() > 1){
                            customText.setGravity(Gravity.LEFT);
                        } else customText.setGravity(Gravity.RIGHT);
                    }
                });
            }
            titleView.setTitle("定制信息");
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_BACK:
                if (event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
                    DialogUtils.showConfirmDialog(this, getString(R.string.activity_custom_add12), getString(R.string.activity_custom_add13), getString(R.string.sure), getString(R.string.cancel),new CustomDialog.ButtonClickListener() {
                        @Override
                        public void onAction(CustomDialog dialog, int type, Object data) {
                            CustomAddActivity.this.setResult(RESULT_OK);
                            dialog.dismiss();
                            finish();
                        }
                    },new CustomDialog.ButtonClickListener() {
                        @Override
                        public void onAction(CustomDialog dialog, int type,Object data) {
                            dialog.dismiss();
                        }
                    });

                }
                return true;
            default:
                return super.dispatchKeyEvent(event);
        }
    }

    @Override
    protected void bindEvents() {
        // The title's left button asks for the same confirmation as the back key.
        titleView.setLeftBtnImg(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtils.showConfirmDialog(CustomAddActivity.this, getString(R.string.activity_custom_add12), getString(R.string.activity_custom_add13), getString(R.string.sure), getString(R.string.cancel),new CustomDialog.ButtonClickListener() {
                    @Override
                    public void onAction(CustomDialog dialog, int type, Object data) {
                        CustomAddActivity.this.setResult(RESULT_OK);
                        dialog.dismiss();
                        finish();
                    }
                },new CustomDialog.ButtonClickListener() {
                    @Override
                    public void onAction(CustomDialog dialog, int type,Object data) {
                        dialog.dismiss();
                    }
                });
            }
        });
        keywordView.setOnClickListener(clickListener);
        typeView.setOnClickListener(clickListener);
        addressView.setOnClickListener(clickListener);
        customView.setOnClickListener(clickListener);
        saveButton.setOnClickListener(clickListener);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1004 && resultCode == RESULT_OK) {
            try {
                if (data != null) {
                    ArrayList<AddressBean> addressArray = new ArrayList<>();
                    Bundle bundle = data.getExtras();
                    addressArray = (ArrayList<AddressBean>) bundle.getSerializable("datas");
                    String areas = "";
                    areaJson = new JSONArray();

                    for (int i = 0; i < addressArray.size(); i++) {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("area", addressArray.get(i).getName());
                        jsonObject.put("areaFlag", addressArray.get(i).getAddressLv());
                        areaJson.put(jsonObject);
                        areas += "," + addressArray.get(i).getName();
                    }
                    areas = areas.replaceFirst(",", "");

                    addressText.setText(areas);

                    if (addressText.getLineCount() > 1)
                        addressText.setGravity(Gravity.LEFT);
                    else addressText.setGravity(Gravity.RIGHT);


                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (requestCode == 1007 && resultCode == RESULT_OK) {

            if (data != null) {
                Bundle bundle = data.getExtras();
                String keyString = bundle.getString("datas", "");
                // getInt returns 0 when the key is absent, so a result without a type resets
                // keywordType to 0.
                keywordType = data.getExtras().getInt("INTENT_KEY_TYPE");
                keywordText.setText(keyString);
                if (keywordText.getLineCount() > 1)
                    keywordText.setGravity(Gravity.LEFT);
                else keywordText.setGravity(Gravity.RIGHT);
            }

        }else if (requestCode == 1006 && resultCode == RESULT_OK) {
            if (data != null) {
                Bundle bundle = data.getExtras();
                // The qualification screen returns names, not codes; submitCustom converts them to
                // codes before sending.
                String customString = bundle.getString("INTENT_KEY_STRING", "");
                customText.setText(customString);
                if (customText.getLineCount() > 1)
                    customText.setGravity(Gravity.LEFT);
                else customText.setGravity(Gravity.RIGHT);
            }

        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    public CustomAddActivity reloadPage() {
        return instance;
    }

    @Override
    public BaseActivity getActivity() {
        return reloadPage();
    }

    /**
     * The callback is handed to TaskExecutor. doInBackground finishes the bean and calls
     * CustomApi.saveCustom, and the returned ResponseBean goes to onSuccess or onFailure, both of
     * which turn the save button back on.
     */
    protected void submitCustom() {
        final TaskCallback mHttpGetCallBack = new TaskCallback(CustomAddActivity.this,
                getString(R.string.process_handle_wait), false) {

            @Override
            public ResponseBean doInBackground() {
                // Reached when no area was picked during this visit, for example when editing
                // without changing areas: each comma-separated name in the bean is looked up to
                // rebuild the same name and level objects.
                if (areaJson == null) {
                    areaJson = new JSONArray();
                    try {
                        String[] areas = customBean.getArea().split(",");
                        for (int i = 0; i < areas.length; i++){
                            AddressBean addressBean = new AddressRepository().getAddressByName(areas[i]);
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("area", addressBean.getName());
                            jsonObject.put("areaFlag", addressBean.getAddressLv());
                            areaJson.put(jsonObject);
                        }

                    } catch (JSONException e) {

                        e.printStackTrace();
                    }
                }
                // names entered on screen are sent as their codes
                String qcodes = "";
                // Reverses the name lookup done for display. Example: "nameA,nameB" gives ",a,b"
                // and then "a,b".
                String[] qcs = customBean.getQcode().split(",");
                for (int i = 0; i < qcs.length; i++)
                    qcodes += "," + new AddressRepository().findQualificationByName(qcs[i]).getQcode();
                qcodes = qcodes.replaceFirst(",", "");
                // An empty available value defaults to "10".
                if (StringUtils.isEmpty(customBean.getAvailable()))
                    customBean.setAvailable("10");
                customBean.setType(customType);
                // From here on the bean holds the request form (JSON area text and qualification
                // codes) rather than the texts shown on screen.
                customBean.setArea(areaJson.toString());
                customBean.setQcode(qcodes);
                return CustomApi.saveCustom(CustomAddActivity.this, customBean);
            }

            @Override
            public void onSuccess(ResponseBean resp) {
                ToastUtils.show(CustomAddActivity.this, resp.getInfo());
                saveButton.setClickable(true);
                IntentUtils.finishActivity(CustomAddActivity.this);
            }

            @Override
            public void onFailure(ResponseBean error) {
                saveButton.setClickable(true);
                // Status "30000" gets a fixed message; any other failure shows the server's info
                // text.
                if (error.getStatus().equals("30000"))
                    ToastUtils.show(CustomAddActivity.this, "添加定制条数已达上限");
                else
                    ToastUtils.show(CustomAddActivity.this, error.getInfo());
            }
        };

        TaskExecutor.execute(mHttpGetCallBack);
    }

}
