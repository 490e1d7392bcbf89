/*
 * Composes an SMS for chosen recipients and hands it to the system messaging app. Message text can
 * be prefilled from a ShareTemplateBean in the launch extras or picked from a message list with
 * request code 1009, while recipients live in the SMSEditText data map, to which contacts returned
 * under request code 1008 are added. Send joins the map's phone numbers with semicolons and starts
 * an ACTION_VIEW intent carrying address and body extras.
 */
package com.elrivo.android.activity.fxs.share;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.elrivo.android.R;
import com.elrivo.android.activity.BaseActivity;
import com.elrivo.android.bean.PhoneContactBean;
import com.elrivo.android.bean.ShareTemplateBean;
import com.elrivo.android.bean.SmsBean;
import com.elrivo.android.utils.StringUtils;
import com.elrivo.android.utils.ToastUtils;
import com.elrivo.android.utils.IntentUtils;
import com.elrivo.android.widget.TitleView;
import com.elrivo.android.widget.sharemessage.SMSEditText;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

public class ShareSMSActivity extends BaseActivity {

    private TitleView titleView;
    private SMSEditText smsEditText;
    private ImageView addImage;
    private EditText contentEdit;
    private Button sendButton;
    private View templateView;

    private Context context;

    /**
     * Contacts from the last 1008 result; onDel removes matching entries so the list follows
     * deletions in smsEditText.
     */
    private ArrayList<PhoneContactBean> selectedContacts;

    private SmsBean smsBean;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_share_sms;
    }

    @Override
    protected void initViews() {
        context = ShareSMSActivity.this;
        titleView = (TitleView) findViewById(R.id.view_title);
        smsEditText = (SMSEditText) findViewById(R.id.edit_add);
        addImage = (ImageView) findViewById(R.id.img_add);
        contentEdit = (EditText) findViewById(R.id.edit_content);
        sendButton = (Button) findViewById(R.id.btn_send);
        templateView = findViewById(R.id.view_message_template);
    }

    @Override
    protected void loadData() {
        titleView.setTitle(R.string.activity_share_sms);
    }

    @Override
    protected void initListeners() {
        Bundle mBundle = getIntent().getExtras();
        if (mBundle != null) {
            ShareTemplateBean smsTemplateBean = (ShareTemplateBean) mBundle.getSerializable("datas");
            if (smsTemplateBean != null) {
                // A prefilled template hides the template picker; title, text and web URL go on
                // separate lines of the body.
                templateView.setVisibility(View.GONE);
                contentEdit.setText(smsTemplateBean.getTitle() + "\n" + smsTemplateBean.getTexts() + "\n" + smsTemplateBean.getWeburl());
            }
        }
    }

    @Override
    protected void bindEvents() {
        titleView.setLeftBtnImg();
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                titleView.showInput(false);
                smsEditText.clearFocus();
                // Empty content returns silently, without a toast.
                if (TextUtils.isEmpty(contentEdit.getText())) {
                    return;
                }

                String smsPhones = "";
                // Every phone value in the map is joined with ";", e.g. two numbers 111 and 222
                // give "111;222"; order follows the HashMap key set, not insertion order.
                if (smsEditText.getDataMap().size() > 0) {
                    HashMap<String, String> map = smsEditText.getDataMap();
                    Set<String> keys = map.keySet();
                    for (String key : keys) {
                        smsPhones += map.get(key);
                        smsPhones += ";";
                    }
                    // Drops the separator added after the last number.
                    if (smsPhones.endsWith(";")) {
                        smsPhones = smsPhones.substring(0, smsPhones.length() - 1);
                    }
                }

                // With no recipients a toast is shown instead of opening the messaging app.
                if (!TextUtils.isEmpty(smsPhones)) {
                    Intent myIntentDial = new Intent(Intent.ACTION_VIEW);
                    myIntentDial.putExtra("address", smsPhones);
                    myIntentDial.putExtra("sms_body", contentEdit.getText().toString());
                    // The address and sms_body extras with this MIME type open the system SMS
                    // composer prefilled.
                    myIntentDial.setType("vnd.android-dir/mms-sms");
                    startActivity(myIntentDial);
                } else {
                    ToastUtils.show(ShareSMSActivity.this, getString(R.string.activity_share_sms1));
                }
            }
        });
        addImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
            }
        });

        templateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Request code 1009 routes the picked message back to the second branch of
                // onActivityResult.
                IntentUtils.startActivityForResult(context, SelectMessageActivity.class, 1009);
            }
        });

        smsEditText.setDataChange(new SMSEditText.OnDataChange() {
            @Override
            public void onAdd(String name, String phoneNum) {
            }

            @Override
            public void onDel(String name, String phoneNum) {
                // Walks backward so removing an entry never skips the next one; every contact with
                // the deleted number is removed.
                if (TextUtils.isEmpty(phoneNum)) return;
                if (selectedContacts == null || selectedContacts.size() <= 0) {
                    return;
                }
                for (int i = selectedContacts.size() - 1; i >= 0; i--) {
                    if (phoneNum.equals(selectedContacts.get(i).getPhone())) {
                        selectedContacts.remove(i);
                    }
                }
            }
        });

        contentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable str) {
                if (StringUtils.isEmpty(str.toString())) {
                    sendButton.setBackgroundResource(R.drawable.selector_blue_transport);
                    sendButton.setTextColor(getResources().getColor(R.color.font_blue));
                } else {
                    sendButton.setBackgroundResource(R.drawable.selector_blue_blue_round);
                    sendButton.setTextColor(getResources().getColor(R.color.font_white));
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 联系人
        if (requestCode == 1008 && resultCode == RESULT_OK && data.getExtras() != null) {
            // Replaces the previous selection with the returned list and appends each contact's
            // name and phone to smsEditText.
            selectedContacts = (ArrayList<PhoneContactBean>) data.getExtras().getSerializable("datas");
            if (selectedContacts != null) {
                if (selectedContacts.size() > 0) {
                    for (int i = 0; i < selectedContacts.size(); i++) {
                        smsEditText.addText(selectedContacts.get(i).getName(), selectedContacts.get(i).getPhone());
                    }
                }
            }
        } else if (requestCode == 1009 && resultCode == RESULT_OK && data.getExtras() != null) {
            smsBean = (SmsBean) data.getExtras().getSerializable("datas");
            // The message text replaces the body only when it is non-empty, so an empty pick keeps
            // what was typed.
            if (!StringUtils.isEmpty(smsBean.getMessage())) {
                contentEdit.setText(smsBean.getMessage());
            }
        }
    }

}
