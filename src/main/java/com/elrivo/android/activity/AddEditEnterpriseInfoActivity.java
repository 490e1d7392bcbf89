/*
 * Lets the user add or edit a company's business figures and return them to the calling screen.
 * Opened without extras it starts blank for adding; with an "info" parcel it prefills the fields
 * and locks the company name. In add mode, typing a name asks EnterpriseInfoPresenter for matching
 * companies, which arrive in showCompanySuggestions as a dropdown; picking one requests that
 * company's figures, which arrive in showBusinessInfo. The loading and companySelected flags gate
 * the search so that one request runs at a time and a picked name does not start another. Saving
 * copies the text fields into businessInfo and returns it with RESULT_OK.
 */
package com.elrivo.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elrivo.android.R;
import com.elrivo.android.bean.BusinessInfo;
import com.elrivo.android.bean.ListModel;
import com.elrivo.android.interf.EnterpriseInfoView;
import com.elrivo.android.presenter.EnterpriseInfoPresenter;
import com.elrivo.android.utils.LogUtils;
import com.elrivo.android.utils.dialog.CompanyPopupWindow;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.HashMap;
import java.util.Map;

/**
 * 添加/编辑 企业信息
 */
public class AddEditEnterpriseInfoActivity extends AppCompatActivity implements EnterpriseInfoView {


    /**
     * Created and attached in onCreate and detached in onDestroy; serves both the company search
     * and the business-info lookup.
     */
    EnterpriseInfoPresenter enterpriseInfoPresenter;
    /**
     * True from the moment a search is sent until the presenter reports suggestions or completion;
     * while true, further typing only updates queryParams and starts no request.
     */
    private boolean loading;
    /**
     * Set when a suggestion is picked so the setText that follows does not search for that name;
     * cleared again when the name field is clicked.
     */
    private boolean companySelected;
    /**
     * Reused for every search; its "company" entry holds the latest non-empty name typed.
     */
    private Map<String, String> queryParams;
    /**
     * The object returned on save: a fresh instance from onCreate, replaced whenever
     * showBusinessInfo receives a looked-up company.
     */
    private BusinessInfo businessInfo;
    /**
     * The suggestion popup currently shown, if any; dismissed before a new one is shown and at
     * destroy.
     */
    private CompanyPopupWindow companyPopupWindow;

    /**
     * Receives the clicks wired in the generated binding: the name field, the back image and the
     * save button.
     */
    @OnClick()
    public void onClick(View view) {
        switch (view.getId()) {
            // Clicking the name field re-enables searching after a suggestion was picked, so the
            // next edit searches again.
            case R.id.et_enterprise_name:
                companySelected = false;
                LogUtils.log("et_enterprise_name click=" + companySelected);
                break;
            case R.id.img_left:
                finish();
                break;
            case R.id.tv_save:
                // Copies twelve edited fields into businessInfo and returns it under "info"; text
                // is stored as typed, so an empty field becomes an empty string.
                Bundle bundle = new Bundle();
                businessInfo.setName(etEnterpriseName.getText().toString());
                businessInfo.setAualifica(etAptitudeLevel.getText().toString());
                businessInfo.setStaff(etRegisterStaff.getText().toString());
                businessInfo.setProjects(etProjectCount.getText().toString());
                businessInfo.setZhaobiao(etHistoryTenderCount.getText().toString());
                businessInfo.setBudgetSum(etHistoryTenderMoney.getText().toString());
                businessInfo.setZhongbiao(etWinBidCount.getText().toString());
                businessInfo.setWinSum(etWinBidMoney.getText().toString());
                businessInfo.setAllow(etPermitCount.getText().toString());
                businessInfo.setPublish(etPenaltyCount.getText().toString());
                businessInfo.setRed(etKeepPromise.getText().toString());
                businessInfo.setBlack(etBreakPromise.getText().toString());

                bundle.putParcelable("info", businessInfo);
                Intent i = new Intent();
                i.putExtras(bundle);
                this.setResult(RESULT_OK, i);
                finish();
                break;
        }
    }

    @Override
    public void showError(String msg) {

    }

    /**
     * Fills the figure fields from a looked-up company and keeps that object for saving; the name
     * and aptitude level fields are left as they are, and a null result changes nothing.
     */
    @Override
    public void showBusinessInfo(BusinessInfo businessInfo) {
        if (businessInfo != null) {
            this.businessInfo = businessInfo;
            etRegisterStaff.setText(businessInfo.getStaff());
            etProjectCount.setText(businessInfo.getProjects());
            etHistoryTenderCount.setText(businessInfo.getZhaobiao());
            etHistoryTenderMoney.setText(businessInfo.getBudgetSum());
            etWinBidCount.setText(businessInfo.getZhongbiao());
            etWinBidMoney.setText(businessInfo.getWinSum());
            etPermitCount.setText(businessInfo.getAllow());
            etPenaltyCount.setText(businessInfo.getPublish());
            etKeepPromise.setText(businessInfo.getRed());
            etBreakPromise.setText(businessInfo.getBlack());
        }
    }

    /**
     * A null or empty result only clears loading; otherwise any earlier dropdown from this method
     * is dismissed before the new one is shown under the name field.
     */
    @Override
    public void showCompanySuggestions(final ListModel<String> companyBeans) {
        loading = false;
        if (companyBeans != null && companyBeans.list != null && companyBeans.list.size() > 0) {
            if (companyPopupWindow != null) {
                companyPopupWindow.dismiss();
            }
            final CompanyPopupWindow window = new CompanyPopupWindow(this);
            companyPopupWindow = window;
            window.setItems(companyBeans.list);
            // companySelected is set before setText so the TextWatcher sees it and skips a search
            // for the name just chosen; the chosen company's figures are then requested and come
            // back through showBusinessInfo.
            window.getAdapter().setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    window.dismiss();
                    String name = companyBeans.list.get(position);
                    companySelected = true;
                    etEnterpriseName.setText(name);

                    Map<String, String> params = new HashMap<>();
                    params.put("company", name);
                    enterpriseInfoPresenter.getBusinessInfo(params);
                }
            });

            window.showAsDropDown(etEnterpriseName);
        }
    }

    @BindView(R.id.txt_title)
    TextView tvTitle;
    @BindView(R.id.et_enterprise_name)
    EditText etEnterpriseName;
    @BindView(R.id.et_register_money)
    EditText etRegisterMoney;
    @BindView(R.id.et_aptitude_level)
    EditText etAptitudeLevel;
    @BindView(R.id.et_register_staff)
    EditText etRegisterStaff;
    @BindView(R.id.et_project_count)
    EditText etProjectCount;
    @BindView(R.id.et_history_tender_count)
    EditText etHistoryTenderCount;
    @BindView(R.id.et_history_tender_money)
    EditText etHistoryTenderMoney;
    @BindView(R.id.et_win_bid_count)
    EditText etWinBidCount;
    @BindView(R.id.et_win_bid_money)
    EditText etWinBidMoney;
    @BindView(R.id.et_permit_count)
    EditText etPermitCount;
    @BindView(R.id.et_penalty_count)
    EditText etPenaltyCount;
    @BindView(R.id.et_keep_promise)
    EditText etKeepPromise;
    @BindView(R.id.et_break_promise)
    EditText etBreakPromise;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_edit_enterprise_info);
        ButterKnife.bind(this);
        // No extras means add mode; any extras bundle is treated as edit mode and is expected to
        // carry an "info" parcel, which is read without a null check.
        Bundle bundle = getIntent().getExtras();
        if (bundle == null) {
            tvTitle.setText(R.string.add_enterprise_info);
        } else {
            tvTitle.setText(R.string.edit_enterprise_info);
            BusinessInfo businessInfo = bundle.getParcelable("info");

            etEnterpriseName.setText(businessInfo.getName());
            // In edit mode the name field cannot take focus, so the name cannot be retyped and no
            // search starts.
            etEnterpriseName.setFocusable(false);
            etEnterpriseName.setFocusableInTouchMode(false);

            etAptitudeLevel.setText(businessInfo.getAualifica());
            etRegisterStaff.setText(businessInfo.getStaff());
            etProjectCount.setText(businessInfo.getProjects());
            etHistoryTenderCount.setText(businessInfo.getZhaobiao());
            etHistoryTenderMoney.setText(businessInfo.getBudgetSum());
            etWinBidCount.setText(businessInfo.getZhongbiao());
            etWinBidMoney.setText(businessInfo.getWinSum());
            etPermitCount.setText(businessInfo.getAllow());
            etPenaltyCount.setText(businessInfo.getPublish());
            etKeepPromise.setText(businessInfo.getRed());
            etBreakPromise.setText(businessInfo.getBlack());
        }

        // The object used for saving starts empty in both modes; values prefilled from the
        // incoming parcel reach it only through the text fields at save time.
        businessInfo = new BusinessInfo();
        enterpriseInfoPresenter = new EnterpriseInfoPresenter();
        enterpriseInfoPresenter.init();
        enterpriseInfoPresenter.attachView(this);
        queryParams = new HashMap<>();

        // Attached after the edit-mode prefill so those setText calls do not trigger a search.
        etEnterpriseName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String name = s.toString();
                // Clearing the field sends nothing and leaves the previous name in queryParams.
                if (!TextUtils.isEmpty(name)) {
                    queryParams.put("company", name);
                    LogUtils.log("isLoading=" + loading + ",isSetcompany=" + companySelected);
                    // only search while no request is running and the name was typed, not picked
                    if (!loading && !companySelected) {
                        enterpriseInfoPresenter.searchCompany(queryParams);
                        // Set right after sending; the reply clears it in showCompanySuggestions
                        // or onLoadComplete.
                        loading = true;
                    }
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // The dropdown is dismissed before the activity finishes being destroyed, then the
        // presenter is detached from this view.
        if (companyPopupWindow != null) {
            companyPopupWindow.dismiss();
            companyPopupWindow = null;
        }
        super.onDestroy();
        enterpriseInfoPresenter.detachView();
    }

    @Override
    public void onLoadComplete(String message) {
        // Clears loading when a request ends, so the next edit can search again.
        loading = false;
    }
}
