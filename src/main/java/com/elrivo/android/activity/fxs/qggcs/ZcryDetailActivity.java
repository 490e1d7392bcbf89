/*
 * Shows one person's details from a JSON string passed in the launching Intent, with three
 * sections (basic info, qualifications, changes) that the user can expand and collapse. initViews
 * looks up every view and records the activity in the static instance field. initListeners then
 * reads the extras, parses them with Gson and hands the bean to fillDetails, so it depends on
 * initViews having run first. bindEvents attaches a single click listener to the three section
 * headers, and onDestroy clears instance again.
 */
package com.elrivo.android.activity.fxs.qggcs;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elrivo.android.R;
import com.elrivo.android.activity.BaseActivity;
import com.elrivo.android.bean.ZcrySearchDetailBean;
import com.elrivo.android.widget.TitleView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

/**
 * 人员详情Activity
 */
public class ZcryDetailActivity extends BaseActivity {

    //展开折叠按钮
    private TextView baseInfoButton, qualificationButton, changeButton;
    //展开折叠之后的内容
    private View baseInfoLayout;
    /**
     * Both are LinearLayouts because fillDetails appends one inflated row per list item to them,
     * while baseInfoLayout is only shown or hidden.
     */
    private LinearLayout qualificationLayout, changeLayout;
    //标题
    public TitleView titleView;
    public String placeholder = "";
    /**
     * Set in initViews and returned by reloadPage; onDestroy clears it only while it still refers
     * to this activity.
     */
    public static ZcryDetailActivity instance;
    //详情
    private TextView headerNameText, companyText, nameText, nationText, phoneText, educationText, degreeText, certificateTypeText, certificateIdText;
    /**
     * Filled from the "company" extra in initListeners and shown by fillDetails. getString without
     * a default can replace the empty start value with null when that extra is absent.
     */
    public String company = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_qggcs_info_detail;
    }

    @Override
    protected void initViews() {
        instance = this;
        titleView = (TitleView) findViewById(R.id.title_view);
        //展开折叠按钮
        baseInfoButton = (TextView) findViewById(R.id.txt_base_info);
        qualificationButton = (TextView) findViewById(R.id.txt_zy_info);
        changeButton = (TextView) findViewById(R.id.txt_change);

        //展开折叠之后的内容
        baseInfoLayout = findViewById(R.id.view_base_info);
        qualificationLayout = (LinearLayout) findViewById(R.id.view_zy_info);
        changeLayout = (LinearLayout) findViewById(R.id.view_change);

        // headerNameText and nameText both receive the bean's name.
        headerNameText = (TextView) findViewById(R.id.txt_name);
        companyText = (TextView) findViewById(R.id.txt_company);
        // txt_1 to txt_7 hold, in order, name, nation, phone, education, degree, certificate type
        // and certificate id.
        nameText = (TextView) findViewById(R.id.txt_1);
        nationText = (TextView) findViewById(R.id.txt_2);
        phoneText = (TextView) findViewById(R.id.txt_3);
        educationText = (TextView) findViewById(R.id.txt_4);
        degreeText = (TextView) findViewById(R.id.txt_5);
        certificateTypeText = (TextView) findViewById(R.id.txt_6);
        certificateIdText = (TextView) findViewById(R.id.txt_7);
    }

    @Override
    protected void loadData() {
        // Sets the title, colours and a back arrow that finishes the activity.
        titleView.setTitle(R.string.activity_qggcs_info_detail);
        titleView.setBgColor(R.color.blue_2, R.color.white);
        titleView.setLeftBtnImg(R.drawable.arrow_left_white, new
                View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
    }

    @Override
    protected void initListeners() {
        // With no extras nothing is parsed, and the views keep whatever text the layout gives
        // them.
        Bundle localBundle = getIntent().getExtras();
        if (localBundle != null) {
            // 详情数据的JSON字符串
            String datas = localBundle.getString("datas", "");
            company = localBundle.getString("company");
            Type retType = new TypeToken<ZcrySearchDetailBean>() {
            }.getType();
            ZcrySearchDetailBean zcryBean = new Gson().fromJson(
                    datas, retType);
            if (zcryBean != null) {
                fillDetails(zcryBean);
            }
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Consumes both the down and up events of the back key. Only the first ACTION_DOWN (repeat
        // count 0) finishes, so holding the key does not call finish repeatedly. Returning true
        // for ACTION_UP as well keeps the default back handling from also running.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_DOWN
                    && event.getRepeatCount() == 0) {
                finish();
            }
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void bindEvents() {
        // One listener serves all three headers and picks the section by view id.
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TextView textView;
                Drawable drawable;
                switch (v.getId()) {
                    //基本信息
                    case R.id.txt_base_info:
                        // Any state other than VISIBLE, so INVISIBLE as well as GONE, counts as
                        // collapsed and is expanded. The header arrow then points up when the
                        // section is open and down when it is closed.
                        if (baseInfoLayout.getVisibility() != View.VISIBLE) {
                            baseInfoLayout.setVisibility(View.VISIBLE);
                            textView = baseInfoButton;
                            drawable = getResources().getDrawable(R.drawable.arrow_up);
                        } else {
                            baseInfoLayout.setVisibility(View.GONE);
                            textView = baseInfoButton;
                            drawable = getResources().getDrawable(R.drawable.arrow_down);
                        }
                        break;
                    //资质信息
                    case R.id.txt_zy_info:
                        if (qualificationLayout.getVisibility() != View.VISIBLE) {
                            qualificationLayout.setVisibility(View.VISIBLE);
                            textView = qualificationButton;
                            drawable = getResources().getDrawable(R.drawable.arrow_up);
                        } else {
                            qualificationLayout.setVisibility(View.GONE);
                            textView = qualificationButton;
                            drawable = getResources().getDrawable(R.drawable.arrow_down);
                        }
                        break;
                    //变更信息
                    case R.id.txt_change:
                        if (changeLayout.getVisibility() != View.VISIBLE) {
                            changeLayout.setVisibility(View.VISIBLE);
                            textView = changeButton;
                            drawable = getResources().getDrawable(R.drawable.arrow_up);
                        } else {
                            changeLayout.setVisibility(View.GONE);
                            textView = changeButton;
                            drawable = getResources().getDrawable(R.drawable.arrow_down);
                        }
                        break;
                    // Returns before textView and drawable are used, since this branch never
                    // assigns them.
                    default:
                        return;
                }
                // Puts the arrow on the right side of the header text at its intrinsic size.
                textView.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
            }
        };
        baseInfoButton.setOnClickListener(onClickListener);
        qualificationButton.setOnClickListener(onClickListener);
        changeButton.setOnClickListener(onClickListener);
    }

    /**
     * Returns the static instance rather than this, so the result is null once onDestroy has
     * cleared it.
     */
    public ZcryDetailActivity reloadPage() {
        return instance;
    }

    @Override
    protected void onActivityResult(int requestCode,
                                    int resultCode, Intent data) {
        // Only delegates; this screen starts no activity for a result itself.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public BaseActivity getActivity() {
        // Goes through reloadPage, so it returns the static instance.
        return reloadPage();
    }

    /**
     * 填充详情信息
     */
    private void fillDetails(ZcrySearchDetailBean bean) {
        headerNameText.setText(bean.getName());
        companyText.setText(company);
        nameText.setText(bean.getName());
        nationText.setText(bean.getNation());
        phoneText.setText(bean.getPhone());
        educationText.setText(bean.getEducation());
        degreeText.setText(bean.getDegree());
        certificateTypeText.setText(bean.getCertificatetype());
        certificateIdText.setText(bean.getCertificateid());

        // 资质信息
        for (int i = 0; i < bean.getQualifiedlistBeanArrayList().size(); i++) {
            View view = View.inflate(this, R.layout.view_zcry_info_detail_item_1, null);
            TextView t1 = (TextView) view
                    .findViewById(R.id.txt_8);
            TextView t2 = (TextView) view
                    .findViewById(R.id.txt_9);
            TextView t3 = (TextView) view
                    .findViewById(R.id.txt_10);
            TextView t4 = (TextView) view
                    .findViewById(R.id.txt_11);
            TextView t5 = (TextView) view
                    .findViewById(R.id.txt_12);
            TextView tzsltz = (TextView) view
                    .findViewById(R.id.txt_13);
            TextView tzsfltz = (TextView) view
                    .findViewById(R.id.txt_14);
            TextView tqzykclltz = (TextView) view
                    .findViewById(R.id.txt_15);
            TextView tqzykclrq = (TextView) view
                    .findViewById(R.id.txt_16);
            t1.setText(bean.getQualifiedlistBeanArrayList().get(i).getName());
            t2.setText(bean.getQualifiedlistBeanArrayList().get(i).getCompany());
            t3.setText(bean.getQualifiedlistBeanArrayList().get(i).getGrantdepartment());
            t4.setText(bean.getQualifiedlistBeanArrayList().get(i).getGrantdate());
            t5.setText(bean.getQualifiedlistBeanArrayList().get(i).getEnddate());
            // These three fields get fixed labels from string resources, while txt_16 below
            // repeats the end date already set in t5.
            tzsltz.setText(R.string.activity_qggcs_info_detail16);
            tzsfltz.setText(R.string.activity_qggcs_info_detail17);
            tqzykclltz.setText(R.string.activity_qggcs_info_detail18);
            tqzykclrq.setText(bean.getQualifiedlistBeanArrayList().get(i).getEnddate());
            View line = view.findViewById(R.id.view_line);
            if (i == bean.getQualifiedlistBeanArrayList().size() - 1) {
                line.setVisibility(View.GONE);
            } else {
                line.setVisibility(View.VISIBLE);
            }
            // Rows are added after whatever the layout already contains, in list order.
            qualificationLayout.addView(view);
        }

        // 变更信息
        for (int i = 0; i < bean.getChangelistBeanArrayList().size(); i++) {
            // Change rows use the item_2 layout with its view_type block switched on.
            View view = View.inflate(this, R.layout.view_qyzz_info_detail_item_2, null);
            TextView qyzsbglx = (TextView) view
                    .findViewById(R.id.txt_16);
            view.findViewById(R.id.view_type)
                    .setVisibility(View.VISIBLE);
            TextView bghtjsywbs = (TextView) view
                    .findViewById(R.id.txt_18);
            TextView bghtjs = (TextView) view
                    .findViewById(R.id.txt_17);
            // txt_16 gets the change date, txt_18 the change type and txt_17 the change detail;
            // the separator rule matches the qualification loop.
            qyzsbglx.setText(bean.getChangelistBeanArrayList().get(i).getChangedate());
            bghtjsywbs.setText(bean.getChangelistBeanArrayList().get(i).getChangetype());
            bghtjs.setText(bean.getChangelistBeanArrayList().get(i).getChangedetail());
            View line = view.findViewById(R.id.view_line);
            if (i == bean.getChangelistBeanArrayList().size() - 1) {
                line.setVisibility(View.GONE);
            } else {
                line.setVisibility(View.VISIBLE);
            }
            changeLayout.addView(view);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The check keeps an older instance's destruction from clearing a newer activity that has
        // already replaced instance.
        if (instance == this) {
            instance = null;
        }
    }
}
