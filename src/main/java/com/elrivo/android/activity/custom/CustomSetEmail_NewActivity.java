/*
 * Lets the user edit the phone numbers and email addresses that receive reminders, and choose
 * whether reminders go by SMS, email or both. populateInputs sizes the phones and emails lists by
 * the allowed maximums and inflates one input row per slot, filled from the RemindWay passed in
 * under "datas". On save, readInputs gathers the non-empty row texts, save validates them against
 * the chosen method, and reloadPage sends them to the server. On success the updated RemindWay
 * goes back as the activity result, sticky refresh events are posted, and the screen finishes.
 */
package com.elrivo.android.activity.custom;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elrivo.android.R;
import com.elrivo.android.activity.BaseActivity;
import com.elrivo.android.api2.ApiService;
import com.elrivo.android.bean.BaseModel;
import com.elrivo.android.bean.RemindWay;
import com.elrivo.android.fragment.main.Custom_NewFragment;
import com.elrivo.android.fragment.monitor.CustomMonitorFragment;
import com.elrivo.android.utils.IntentUtils;
import com.elrivo.android.utils.KeyboardUtils;
import com.elrivo.android.utils.StringUtils;
import com.elrivo.android.utils.ToastUtils;
import com.elrivo.android.utils.ValidateUtils;
import com.elrivo.android.utils.dialog.CustomDialog;
import com.elrivo.android.view.DialogGridView;
import com.elrivo.android.view.DialogNewGridView;
import com.elrivo.android.widget.TitleView;
import com.umeng.analytics.dplus.UMADplus;

import org.greenrobot.eventbus.EventBus;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

//修改手机号、邮箱客户设置页
public class CustomSetEmail_NewActivity extends BaseActivity {

    /**
     * Holds the activity itself, used for toasts, dialogs and the soft keyboard.
     */
    private Context context;
    private TitleView titleView;
    private LinearLayout tipsTypeLayout;
    private TextView tipsTypeText;
    private TextView saveText;
    private LinearLayout tipLayout;
    private LinearLayout phoneLayout;
    private LinearLayout emailLayout;
    /**
     * After populateInputs this has one entry per allowed slot, empty strings included; after
     * readInputs it has only the non-empty typed values, in row order.
     */
    private List<String> phones;
    private List<String> emails;

    private ApiService api;
    private RemindWay remindWay;//里面mode包含email、phone
    private String type;//用来区分是设置什么的邮箱手机号
    private TextView tipText;
    private String email;

    private String validityTemplate = "* （会员权限有效期至{0}）。权限过期后，最后创建的手机号/邮箱地址会先失效。";


    @Override
    protected int getLayoutId() {
        return R.layout.activity_custom_set_email_new;
    }

    @Override
    protected void initViews() {
        context = this;
        titleView = findViewById(R.id.title_view);
        tipsTypeLayout = findViewById(R.id.ll_tips_type);
        tipsTypeText = findViewById(R.id.tv_tips_type);
        saveText = findViewById(R.id.tv_custom_setting_save);
        tipLayout = findViewById(R.id.ll_tip);
        tipText = findViewById(R.id.tv_tip);
        phoneLayout = findViewById(R.id.ll_phone);
        emailLayout = findViewById(R.id.ll_email);
    }

    /**
     * populateInputs reads remindWay directly, so remindWay must already be set from the intent
     * extras when this runs.
     */
    @Override
    protected void loadData() {
        titleView.setBgColor(R.color.blue_2, R.color.white);
        titleView.setTitle("信息接收设置");
        api = new ApiService();

        populateInputs();
    }

    /**
     * Reads the RemindWay to edit and the type code from the extras; a missing type key gives an
     * empty string. The stored method code is shown as a label, e.g. "30" shows "短信,邮箱"; an
     * unknown or empty code leaves the label untouched.
     */
    @Override
    protected void initListeners() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            remindWay = bundle.getParcelable("datas");
            type = bundle.getString("INTENT_KEY_TYPE", "");

            if (remindWay != null && remindWay.getMode() != null) {
                RemindWay.Mode mode = remindWay.getMode();
                if (!TextUtils.isEmpty(mode.getEmail())) {
                    email = remindWay.getMode().getEmail();
                }
                if (!TextUtils.isEmpty(mode.getRemindWay())) {
                    // These labels must match the ones save() maps back to codes.
                    switch (remindWay.getMode().getRemindWay()) {
                        case "10"://短信
                            tipsTypeText.setText("短信");
                            break;
                        case "20"://邮箱
                            tipsTypeText.setText("邮箱");
                            break;
                        case "30"://短信,邮箱
                            tipsTypeText.setText("短信,邮箱");
                            break;
                        default:
                            break;
                    }
                }
            }
        }
    }

    @Override
    protected void bindEvents() {
        titleView.setLeftBtnImg(R.drawable.arrow_left_white, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the soft keyboard before finishing so it does not linger over the previous
                // screen.
                KeyboardUtils.setSoftInputVisible(context, false);
                finish();
            }
        });
        tipsTypeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CustomDialog tipsTypeDialog = new CustomDialog(context);
                // The dialog gets the current label; the item the user picks replaces the label
                // through the refresh callback below.
                DialogNewGridView tipsTypeGridView = new DialogNewGridView(context, tipsTypeDialog, tipsTypeText.getText().toString(), 8);
                tipsTypeGridView.setOnRefreshDataListener(new DialogGridView.OnRefreshDataListener() {
                    @Override
                    public void refresh(String data, int selectIndex) {
                        tipsTypeText.setText(data);
                    }
                });
                tipsTypeDialog.showBottomView(tipsTypeGridView, true);
                tipsTypeDialog.show();
            }
        });

        saveText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // readInputs must run first: save validates phones and emails, and without it they
                // would still hold the slot lists, where an empty slot has length 0 and fails the
                // 11-character check.
                readInputs();
                save();
            }
        });
    }

    /**
     * Validation stops at the first failure with a toast and no network call: a method must be
     * chosen, every phone must be 11 characters, every email must pass ValidateUtils.isEmail, and
     * a list may be empty only if the chosen method does not need it.
     */
    private void save() {
        if (TextUtils.isEmpty(tipsTypeText.getText().toString())) {
            ToastUtils.show(context, "请选择接收方式");
            return;
        }

        if (phones.size() != 0) {
            for (int i = 0; i < phones.size(); i++) {
                // Only the length is checked, so "1380000000" (10 characters) is rejected but any
                // 11 characters pass.
                if (phones.get(i).length() != 11) {
                    ToastUtils.show(context, "手机号码格式不正确!");
                    return;
                }
            }
        } else {
            // "邮箱,短信" is accepted here as a combined label too; the code switch below sends it to
            // the default branch, which also gives "30".
            if ("短信".equals(tipsTypeText.getText().toString()) ||
                    "短信,邮箱".equals(tipsTypeText.getText().toString()) ||
                    "邮箱,短信".equals(tipsTypeText.getText().toString())) {
                ToastUtils.show(context, "手机号码不能为空!");
                return;
            }
        }

        if (emails.size() != 0) {
            for (int i = 0; i < emails.size(); i++) {
                if (!ValidateUtils.isEmail(emails.get(i))) {
                    ToastUtils.show(context, "邮箱格式不正确!");
                    return;
                }
            }
        } else {
            if ("邮箱".equals(tipsTypeText.getText().toString()) ||
                    "短信,邮箱".equals(tipsTypeText.getText().toString()) ||
                    "邮箱,短信".equals(tipsTypeText.getText().toString())) {
                ToastUtils.show(context, "邮箱不能为空!");
                return;
            }
        }

        KeyboardUtils.setSoftInputVisible(context, false);
        // A RemindWay is created when none was passed in, and a Mode when it has none, so getMode()
        // below is never null on this path.
        if (remindWay == null) {
            remindWay = new RemindWay();
            remindWay.setMode(new RemindWay.Mode());
        }
        if (remindWay.getMode() == null) {
            remindWay.setMode(new RemindWay.Mode());
        }
        StringBuilder phoneBuilder = new StringBuilder();
        StringBuilder mailBuilder = new StringBuilder();
        for (int i = 0; i < phones.size(); i++) {
            phoneBuilder.append(phones.get(i) + ",");
        }

        for (int i = 0; i < emails.size(); i++) {
            mailBuilder.append(emails.get(i) + ",");
        }

        if (mailBuilder.length() > 0) {
            remindWay.getMode().setEmail(mailBuilder.toString().substring(0, mailBuilder.length() - 1));
        } else {
            remindWay.getMode().setEmail("");
        }
        if (phoneBuilder.length() > 0) {
            remindWay.getMode().setPhone(phoneBuilder.toString().substring(0, phoneBuilder.length() - 1));
        } else {
            remindWay.getMode().setPhone("");
        }

        // The send cycle is set to "10" on every save, whatever value was stored before.
        remindWay.getMode().setSendCycle("10");


        String remindWayStr = "";
        // The label was checked non-empty above, so any label reaching the default branch is a
        // combined one and maps to "30".
        switch (tipsTypeText.getText().toString()) {
            case "短信":
                remindWayStr = "10";
                break;
            case "邮箱":
                remindWayStr = "20";
                break;
            case "短信,邮箱":
                remindWayStr = "30";
                break;
            default:
                remindWayStr = "30";
        }

        remindWay.getMode().setRemindWay(remindWayStr);

        // The type code chooses which analytics event is tracked; an unknown type tracks nothing.
        // Tracking happens before the request, so it fires even if saving fails.
        switch (type) {
            case "10":
                UMADplus.track(context, "dz_szbc");
                break;
            case "20":
                UMADplus.track(context, "yzjc_szbc");
                break;
            case "30":
                UMADplus.track(context, "dljc_szbc");
                break;
            case "40":
                UMADplus.track(context, "dsjc_szbc");
                break;
            default:
                break;
        }
        // reloadPage is what actually sends the save request.
        reloadPage();
    }


    /**
     * Sends the Mode fields of remindWay to the server, with id sent as an empty string when the
     * Mode has none and status fixed to "10".
     */
    protected void reloadPage() {
        Map<String, String> params = new HashMap<>();
        params.put("id", TextUtils.isEmpty(remindWay.getMode().getId()) ? "" : remindWay.getMode().getId());

        params.put("phone", remindWay.getMode().getPhone());
        params.put("email", remindWay.getMode().getEmail());
        params.put("remindWay", remindWay.getMode().getRemindWay());
        params.put("sendCycle", remindWay.getMode().getSendCycle());
        params.put("type", type);
        params.put("status", "10");
        // The request runs on the IO scheduler and its result is delivered on the main thread, so
        // the toasts and finishing below run on the UI thread.
        api.saveRemindWay(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseModel<Object>>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {

                    }

                    @Override
                    public void onNext(BaseModel<Object> baseModel) {
                        // On "10000" the updated remindWay is returned under "datas", the same key
                        // initListeners reads. The events are posted sticky so a fragment that
                        // registers later still receives the last one.
                        if (baseModel.status.equals("10000")) {
                            Intent itemIntent = new Intent();
                            Bundle bundle = new Bundle();
                            bundle.putParcelable("datas", remindWay);
                            itemIntent.putExtras(bundle);
                            EventBus.getDefault().postSticky(new Custom_NewFragment.RefreshEvent(true));
                            EventBus.getDefault().postSticky(new CustomMonitorFragment.RefreshEvent(true));
                            setResult(RESULT_OK, itemIntent);
                            IntentUtils.finishActivity(CustomSetEmail_NewActivity.this);
                        } else {
                            // On a server-side failure the screen stays open; remindWay already
                            // holds the edited values, so a retry sends them again.
                            ToastUtils.show(context, baseModel.info);
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // Any request or parsing error shows the same generic network message.
                        ToastUtils.show(CustomSetEmail_NewActivity.this, getResources().getString(R.string.exception_net_except));
                    }

                    @Override
                    public void onComplete() {

                    }
                });


    }

    public List<String> buildPhoneList() {
        // The array is sized by getMaxPhone(). Stored comma-separated entries beyond that are
        // dropped. A max of 0 gives no slots at all, so nothing is shown.
        String[] phones = new String[StringUtils.toInt(remindWay.getMaxPhone())];
        // Slots are filled from the stored string only when the Mode has a non-empty id; otherwise
        // every slot stays empty. Example: max "3" with phone "a,b" gives ["a","b",""]; a value
        // without a comma goes into slot 0.
        List<String> phoneList = new ArrayList<>();

        RemindWay.Mode mode = remindWay.getMode();

        if (mode != null && !TextUtils.isEmpty(mode.getId())) {
            if (mode.getPhone().contains(",")) {
                String[] arr = mode.getPhone().split(",");
                for (int i = 0; i < arr.length && i < phones.length; i++) {
                    phones[i] = arr[i];
                }
            } else if (phones.length > 0) {
                phones[0] = mode.getPhone();
            }
        }
        for (int i = 0; i < phones.length; i++) {
            phoneList.add(!TextUtils.isEmpty(phones[i]) ? phones[i] : "");
        }
        return phoneList;
    }

    public List<String> buildEmailList() {
        String[] phones = new String[StringUtils.toInt(remindWay.getMaxEmail())];
        List<String> phoneList = new ArrayList<>();

        RemindWay.Mode mode = remindWay.getMode();

        if (mode != null && !TextUtils.isEmpty(mode.getId())) {
            if (mode.getEmail().contains(",")) {
                String[] arr = mode.getEmail().split(",");
                for (int i = 0; i < arr.length && i < phones.length; i++) {
                    phones[i] = arr[i];
                }
            } else if (phones.length > 0) {
                phones[0] = mode.getEmail();
            }
        }
        for (int i = 0; i < phones.length; i++) {
            phoneList.add(!TextUtils.isEmpty(phones[i]) ? phones[i] : "");
        }
        return phoneList;
    }

    /**
     * Blank rows are skipped, so later entries move up: rows "", "b" give ["b"]. Whitespace-only
     * text is kept because TextUtils.isEmpty does not trim. The lists are cleared and refilled in
     * place rather than replaced.
     */
    public void readInputs() {
        List<String> phoneList = new ArrayList<>();
        for (int i = 0; i < phoneLayout.getChildCount(); i++) {
            String text = ((EditText) phoneLayout.getChildAt(i).findViewById(R.id.et_phone)).getText().toString();
            if (!TextUtils.isEmpty(text)) {
                phoneList.add(text);
            }
        }
        phones.clear();
        phones.addAll(phoneList);

        List<String> mailList = new ArrayList<>();
        for (int i = 0; i < emailLayout.getChildCount(); i++) {
            String text = ((EditText) emailLayout.getChildAt(i).findViewById(R.id.et_email)).getText().toString();
            if (!TextUtils.isEmpty(text)) {
                mailList.add(text);
            }
        }
        emails.clear();
        emails.addAll(mailList);
    }

    /**
     * Replaces phones and emails with fresh slot lists and appends one input row per slot, so the
     * row count equals the allowed maximum.
     */
    public void populateInputs() {
        this.phones = buildPhoneList();

        this.emails = buildEmailList();

        for (int i = 0; i < phones.size(); i++) {
            LayoutInflater layoutInflater = getLayoutInflater();

            // Inflated with no parent; layout parameters are given at addView instead.
            View parentView = layoutInflater.inflate(R.layout.item_input_phone2, null, false);

            EditText editText = parentView.findViewById(R.id.et_phone);
            TextView tvKey = parentView.findViewById(R.id.tv_phone_key);
            if (!TextUtils.isEmpty(phones.get(i))) {
                editText.setText(phones.get(i));
            }

            // Rows are labelled from one, so the second row gets the resource string followed by
            // "2".
            tvKey.setText(getResources().getString(R.string.activity_user_information18) + (i + 1));


            phoneLayout.addView(parentView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));

        }

        for (int i = 0; i < emails.size(); i++) {
            LayoutInflater layoutInflater = getLayoutInflater();

            View parentView = layoutInflater.inflate(R.layout.item_input_email2, null, false);

            EditText editText = parentView.findViewById(R.id.et_email);
            TextView tvKey = parentView.findViewById(R.id.tv_email_key);
            if (!TextUtils.isEmpty(emails.get(i))) {
                editText.setText(emails.get(i));
            }

            tvKey.setText(getResources().getString(R.string.activity_user_information4) + (i + 1));


            emailLayout.addView(parentView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));

        }

    }

}
