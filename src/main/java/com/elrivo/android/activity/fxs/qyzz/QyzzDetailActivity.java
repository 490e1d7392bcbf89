/*
 * Shows the details of one record that arrives as a JSON string in the launching Intent's "datas"
 * extra. initListeners parses that string with Gson into a QyzzSearchDetailBean and hands it to
 * bindData. bindData fills the fixed text fields and inflates one row per entry into three list
 * sections. Binding works only after initViews has looked up the views. Tapping any of the four
 * header tabs shows or hides its section and swaps its arrow icon. A static instance field exposes
 * the most recently created screen through getActivity.
 */
package com.elrivo.android.activity.fxs.qyzz;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elrivo.android.R;
import com.elrivo.android.activity.BaseActivity;
import com.elrivo.android.bean.QyzzSearchDetailBean;
import com.elrivo.android.widget.TitleView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public class QyzzDetailActivity extends BaseActivity {
    public TitleView titleView;
    /**
     * Static reference set in initViews and returned by getActivity. It points at the last
     * created instance until that instance is destroyed.
     */
    public static QyzzDetailActivity instance;
    /**
     * Header tabs for the four sections; each one is registered in bindEvents as a click target
     * that toggles the section with the matching name.
     */
    private TextView baseInfoTab, zyInfoTab, personTab, changeTab;

    /**
     * Containers that bindData appends inflated rows to, so they need to be LinearLayouts;
     * baseInfoLayout is a plain View because it only has its visibility toggled.
     */
    private LinearLayout zyInfoLayout, personLayout, changeLayout;
    private View baseInfoLayout;

    // 基本信息
    private TextView companyNameView, legalPersonView, addressView;
    /**
     * Detail fields mapped in order onto txt_1 through txt_9 of the layout; several repeat values
     * also shown in the header block above.
     */
    private TextView nameView, areaView, licenseCodeView, organizationCodeView, representativeView, registerTypeView,
                     regionView, locationView, commentView;

    /**
     * Stays null when the Intent has no extras or the JSON parses to null, in which case nothing
     * is bound.
     */
    private QyzzSearchDetailBean detailBean;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_qyzz_info_detail;
    }

    @Override
    protected void initViews() {
        // Recorded before any lookups so that getActivity can return this screen; onDestroy clears
        // it again only if it still points here.
        instance = this;
        titleView = (TitleView)findViewById(R.id.title_view);
        baseInfoTab = (TextView)findViewById(R.id.txt_base_info);
        zyInfoTab = (TextView)findViewById(R.id.txt_zy_info);
        personTab = (TextView)findViewById(R.id.txt_person);
        changeTab = (TextView)findViewById(R.id.txt_change);
        baseInfoLayout = findViewById(R.id.view_base_info);
        zyInfoLayout = (LinearLayout)findViewById(R.id.view_zy_info);
        personLayout = (LinearLayout)findViewById(R.id.view_person);
        changeLayout = (LinearLayout)findViewById(R.id.view_change);

        companyNameView = (TextView)findViewById(R.id.txt_company_name);
        legalPersonView = (TextView)findViewById(R.id.txt_faren_name);
        addressView = (TextView)findViewById(R.id.txt_address);

        nameView = (TextView)findViewById(R.id.txt_1);
        areaView = (TextView)findViewById(R.id.txt_2);
        licenseCodeView = (TextView)findViewById(R.id.txt_3);
        organizationCodeView = (TextView)findViewById(R.id.txt_4);
        representativeView = (TextView)findViewById(R.id.txt_5);
        registerTypeView = (TextView)findViewById(R.id.txt_6);
        regionView = (TextView)findViewById(R.id.txt_7);
        locationView = (TextView)findViewById(R.id.txt_8);
        commentView = (TextView)findViewById(R.id.txt_9);
    }

    @Override
    protected void loadData() {
        // 设置标题栏
        titleView.setBgColor(R.color.blue_2, R.color.white);
        titleView.setTitle(R.string.activity_qggcs_info_detail);
    }

    @Override
    protected void initListeners() {
        // Launching without extras skips parsing entirely, leaving every field at its layout
        // default and every list section empty.
        Bundle data = this.getIntent().getExtras();
        if (data != null) {
            // The empty-string default makes Gson's fromJson return null rather than throw, which
            // the null check below then catches; malformed JSON still throws JsonSyntaxException.
            String datas = data.getString("datas", "");

            // The anonymous TypeToken subclass captures the target type; for this non-generic bean
            // it resolves to the bean class itself.
            Type type = new TypeToken<QyzzSearchDetailBean>(){}.getType();
            detailBean = new Gson().fromJson(datas, type);

            if (detailBean != null) {
                bindData(detailBean);
            }
        }
    }

    /**
     * The header block reuses name, representative and area, so the area value appears in three
     * places on the page.
     */
    private void bindData(QyzzSearchDetailBean detailBean) {
        companyNameView.setText(detailBean.getName());
        legalPersonView.setText(detailBean.getRepresentative());
        addressView.setText(detailBean.getArea());

        nameView.setText(detailBean.getName());
        areaView.setText(detailBean.getArea());
        licenseCodeView.setText(detailBean.getLicensecode());
        organizationCodeView.setText(detailBean.getOrganizationcode());
        representativeView.setText(detailBean.getRepresentative());
        registerTypeView.setText(detailBean.getRegistertype());
        regionView.setText(detailBean.getArea());
        locationView.setText(detailBean.getLocation());
        commentView.setText(detailBean.getBcomment());

        // 更新企业资质
        for (int i = 0; i < detailBean.getQualifiedlistBeanArrayList().size(); i++) {

            // Each list getter is used directly with no null check, so the bean must carry all
            // three lists, possibly empty. An empty list adds no rows and leaves that section
            // blank.
            View zyEntityView = View.inflate(this, R.layout.view_qyzz_info_detail_item_1, null);
            TextView qualifiedNameTextView = (TextView)zyEntityView.findViewById(R.id.txt_10);
            TextView qualifiedNumberTextView = (TextView)zyEntityView.findViewById(R.id.txt_11);
            TextView grantDepartmentTextView = (TextView)zyEntityView.findViewById(R.id.txt_12);
            TextView grantDateTextView = (TextView)zyEntityView.findViewById(R.id.txt_13);
            TextView endDateTextView = (TextView)zyEntityView.findViewById(R.id.txt_14);
            TextView qualifiedRangeTextView = (TextView)zyEntityView.findViewById(R.id.txt_15);

            // Each row copies six fields from the same list element; the getter is called again
            // for every field rather than cached.
            qualifiedNameTextView.setText(detailBean.getQualifiedlistBeanArrayList().get(i).getName());
            qualifiedNumberTextView.setText(detailBean.getQualifiedlistBeanArrayList().get(i).getQualifiedcode());
            grantDepartmentTextView.setText(detailBean.getQualifiedlistBeanArrayList().get(i).getGrantdepartment());
            grantDateTextView.setText(detailBean.getQualifiedlistBeanArrayList().get(i).getGrantdate());
            endDateTextView.setText(detailBean.getQualifiedlistBeanArrayList().get(i).getEnddate());
            qualifiedRangeTextView.setText(detailBean.getQualifiedlistBeanArrayList().get(i).getQualifiedrange());

            View lineView = zyEntityView.findViewById(R.id.view_line);
            // The divider is hidden only under the final row; with three entries, rows 0 and 1
            // keep their line and row 2 drops it, and a single entry shows no line at all.
            if (i == detailBean.getQualifiedlistBeanArrayList().size() - 1) {
                lineView.setVisibility(View.GONE);
            } else {
                lineView.setVisibility(View.VISIBLE);
            }
            // Rows are only ever appended and nothing is removed first, so calling bindData a
            // second time would list every entry twice.
            zyInfoLayout.addView(zyEntityView);
        }

        // 更新执业人员
        for (int i = 0; i < detailBean.getRegisterlistBeanArrayList().size(); i++) {

            // Person rows use a different layout from qualification rows; the start-date field is
            // filled from the entry's grant date.
            View personView = View.inflate(this, R.layout.view_qyzz_info_detail_item, null);
            TextView nameTextView = (TextView)personView.findViewById(R.id.txt_name);
            TextView zsbh_Num = (TextView)personView.findViewById(R.id.txt_num);
            TextView levelTextView = (TextView)personView.findViewById(R.id.txt_lv);
            TextView yzbhTextView = (TextView)personView.findViewById(R.id.txt_yzbh);
            TextView zsbhTextView = (TextView)personView.findViewById(R.id.txt_zsbh);
            TextView endDateTextView = (TextView)personView.findViewById(R.id.txt_end_date);
            TextView startDateTextView = (TextView)personView.findViewById(R.id.txt_start_date);

            nameTextView.setText(detailBean.getRegisterlistBeanArrayList().get(i).getName());
            zsbh_Num.setText(detailBean.getRegisterlistBeanArrayList().get(i).getCertificateid());
            levelTextView.setText(detailBean.getRegisterlistBeanArrayList().get(i).getRegistertype());
            yzbhTextView.setText(detailBean.getRegisterlistBeanArrayList().get(i).getPracticenumber());
            zsbhTextView.setText(detailBean.getRegisterlistBeanArrayList().get(i).getRegistercode());
            endDateTextView.setText(detailBean.getRegisterlistBeanArrayList().get(i).getEnddate());
            startDateTextView.setText(detailBean.getRegisterlistBeanArrayList().get(i).getGrantdate());

            View lineView = personView.findViewById(R.id.view_line);
            // Uses the same last-row divider rule as the qualification list above.
            if (i == detailBean.getRegisterlistBeanArrayList().size() - 1) {
                lineView.setVisibility(View.GONE);
            } else {
                lineView.setVisibility(View.VISIBLE);
            }
            personLayout.addView(personView);
        }

        // 更新变更信息
        for (int i = 0; i < detailBean.getChangelistBeanArrayList().size(); i++) {

            // Change rows hold only a date and a description, using the same divider rule as the
            // other two lists.
            View changeView = View.inflate(this, R.layout.view_qyzz_info_detail_item_2, null);
            TextView changeDateTextView = (TextView)changeView.findViewById(R.id.txt_16);
            TextView changeDetailTextView = (TextView)changeView.findViewById(R.id.txt_17);

            changeDateTextView.setText(detailBean.getChangelistBeanArrayList().get(i).getChangedate());
            changeDetailTextView.setText(detailBean.getChangelistBeanArrayList().get(i).getChangedetail());

            View lineView = changeView.findViewById(R.id.view_line);
            if (i == detailBean.getChangelistBeanArrayList().size() - 1) {
                lineView.setVisibility(View.GONE);
            } else {
                lineView.setVisibility(View.VISIBLE);
            }
            changeLayout.addView(changeView);
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Every back-key event is consumed by returning true, so super never sees it. Only the
        // first ACTION_DOWN with repeat count 0 finishes the screen, which keeps held-key repeats
        // and the ACTION_UP from acting again. All other keys go to the default dispatch.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_DOWN
                    && event.getRepeatCount() == 0) {
                this.finish();
            }
        } else {
            return super.dispatchKeyEvent(event);
        }
        return true;
    }

    @Override
    protected void bindEvents() {
        // Sets the title bar's left button image.
        titleView.setLeftBtnImg();

        // 点击标题展开或收起对应区域，并切换箭头图标
        View.OnClickListener change = new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                // Both icons are loaded again on every click. An up arrow marks an expanded
                // section and a down arrow marks a collapsed one.
                Drawable toTop = getResources().getDrawable(R.drawable.arrow_up);
                Drawable toBottom = getResources().getDrawable(R.drawable.arrow_down);

                switch (v.getId()) {
                    case R.id.txt_base_info:
                        // Any state other than VISIBLE, whether INVISIBLE or GONE, counts as
                        // collapsed, so the first tap on a hidden section always opens it.
                        if (baseInfoLayout.getVisibility() != View.VISIBLE) {
                            baseInfoLayout.setVisibility(View.VISIBLE);
                            baseInfoTab.setCompoundDrawablesWithIntrinsicBounds(null, null, toTop, null);
                        } else {
                            // GONE rather than INVISIBLE lets the sections below move up into the
                            // freed space.
                            baseInfoLayout.setVisibility(View.GONE);
                            baseInfoTab.setCompoundDrawablesWithIntrinsicBounds(null, null, toBottom, null);
                        }
                        break;
                    case R.id.txt_zy_info:
                        if (zyInfoLayout.getVisibility() != View.VISIBLE) {
                            zyInfoLayout.setVisibility(View.VISIBLE);
                            zyInfoTab.setCompoundDrawablesWithIntrinsicBounds(null, null, toTop, null);
                        } else {
                            zyInfoLayout.setVisibility(View.GONE);
                            zyInfoTab.setCompoundDrawablesWithIntrinsicBounds(null, null, toBottom, null);
                        }
                        break;
                    case R.id.txt_person:
                        if (personLayout.getVisibility() != View.VISIBLE) {
                            personLayout.setVisibility(View.VISIBLE);
                            personTab.setCompoundDrawablesWithIntrinsicBounds(null, null, toTop, null);
                        } else {
                            personLayout.setVisibility(View.GONE);
                            personTab.setCompoundDrawablesWithIntrinsicBounds(null, null, toBottom, null);
                        }
                        break;
                    case R.id.txt_change:
                        if (changeLayout.getVisibility() != View.VISIBLE) {
                            changeLayout.setVisibility(View.VISIBLE);
                            changeTab.setCompoundDrawablesWithIntrinsicBounds(null, null, toTop, null);
                        } else {
                            changeLayout.setVisibility(View.GONE);
                            changeTab.setCompoundDrawablesWithIntrinsicBounds(null, null, toBottom, null);
                        }
                        break;
                }
            }
        };

        // A single listener instance serves all four tabs and tells them apart by view id in its
        // switch.
        baseInfoTab.setOnClickListener(change);
        zyInfoTab.setOnClickListener(change);
        personTab.setOnClickListener(change);
        changeTab.setOnClickListener(change);
    }

    /**
     * Returns the static field, not this. If a newer instance has been created, that newer one is
     * returned, and null is returned once the recorded instance has been destroyed.
     */
    public QyzzDetailActivity reloadPage() {
        return this.instance;
    }

    @Override
    public BaseActivity getActivity() {
        // Delegates to reloadPage, so callers receive the static instance with the same caveats.
        return reloadPage();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only passes the result on to the superclass; this screen adds no handling of its own.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The identity check keeps an older instance being destroyed from clearing the reference
        // to a newer one created after it.
        if (instance == this) {
            instance = null;
        }
    }
}
