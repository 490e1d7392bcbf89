/*
 * Shows a company profile screen and drives its tabs, phone list and collect button. loadData
 * reads orgId and orgName from the launching intent, puts the tender-record fragment into
 * ll_content, shows a loading dialog and asks the presenter for the portrait and the company info.
 * The presenter answers through the CompanyPortraitView callbacks: showPortrait fills the header,
 * the phone list and the shared permissionBean, and showCompanyBean adds the update time and
 * relation flags. onClick switches tabs by replacing the fragment in ll_content, handing each one
 * permissionBean, and toggles collection through the presenter. The canSee, residueDegree and
 * hasSeen values from the portrait decide whether the phone dialog opens.
 */
package com.elrivo.android.activity.querycom;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elrivo.android.R;
import com.elrivo.android.TApplication;
import com.elrivo.android.activity.BaseActivity;
import com.elrivo.android.bean.CompanyBean2;
import com.elrivo.android.bean.PermissionBean;
import com.elrivo.android.bean.PortraitOfComBean;
import com.elrivo.android.executor.LoadingDialogUtil;
import com.elrivo.android.fragment.querycom.CreditRiskFragment;
import com.elrivo.android.fragment.querycom.TenderInfoFragment;
import com.elrivo.android.fragment.querycom.cominfo.CompanyInfoFragment;
import com.elrivo.android.interf.CompanyPortraitView;
import com.elrivo.android.presenter.PortraitOfCompanyPresenter;
import com.elrivo.android.utils.KeyboardUtils;
import com.elrivo.android.utils.StringUtils;
import com.elrivo.android.utils.ToastUtils;
import com.elrivo.android.utils.dialog.CustomDialog;
import com.elrivo.android.utils.dialog.DialogUtils;
import com.elrivo.android.widget.TitleView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PortraitOfCompanyAct extends BaseActivity implements View.OnClickListener, CompanyPortraitView {
    @BindView(R.id.line_phone)
    LinearLayout linePhone;
    /**
     * Filled once in loadData with loginId, orgId, orgName and bidiId, and sent unchanged both on
     * the first load and on the single retry in onPortraitError.
     */
    Map<String, String> requestParams = new HashMap<>();
    Bundle extras;
    private boolean hasSeen;
    /**
     * Starts at 1 and is incremented by every portrait success or error, so onPortraitError
     * retries only while no portrait response has arrived yet.
     */
    private int requestCount = 1;

    /**
     * Remaining visit count, read from the portrait only when canSee is 1; a value of 0 while
     * hasSeen is false blocks the phone list.
     */
    int residueDegree = 1;
    TenderInfoFragment tenderRecordFragment;
    CreditRiskFragment creditRiskFragment;
    CompanyInfoFragment companyInfoFragment;

    @BindView(R.id.title_view)
    TitleView titleView;

    @BindView(R.id.ll_collect)
    LinearLayout ll_collect;

    @BindView(R.id.tv_detail_collect)
    TextView tv_detail_collect;

    @BindView(R.id.tv_company)
    TextView tv_company;

    @BindView(R.id.tv_phone_count)
    TextView tv_phone_count;

    @BindView(R.id.tv_com_email)
    TextView tv_com_email;

    @BindView(R.id.tv_com_net)
    TextView tv_com_net;

    @BindView(R.id.tv_com_addr)
    TextView tv_com_addr;

    @BindView(R.id.tv_tender_record)
    TextView tv_tender_record;

    @BindView(R.id.tv_credit_risks)
    TextView tv_credit_risks;

    @BindView(R.id.tv_enterprise_info)
    TextView tv_enterprise_info;

    @BindView(R.id.ll_content)
    LinearLayout ll_content;

    @BindView(R.id.tv_update_time)
    TextView tv_update_time;

    @BindView(R.id.vLine1)
    View vLine1;
    @BindView(R.id.vLine2)
    View vLine2;
    @BindView(R.id.vLine3)
    View vLine3;

    /**
     * Shared with the tab fragments: showPortrait and showCompanyBean fill it, and each tab click
     * passes it to the fragment again.
     */
    PermissionBean permissionBean = new PermissionBean();

    @BindView(R.id.tv_person_name)
    TextView tvPersonName;
    @BindView(R.id.tv_regist_capital)
    TextView tvRegistCapital;
    @BindView(R.id.tv_date_establish)
    TextView tvDateEstablish;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.view_status)
    View viewStatus;
    @BindView(R.id.line_title)
    LinearLayout lineTitle;
    PortraitOfCompanyPresenter presenter;
    LoadingDialogUtil loadingDialog;
    Context context;
    /**
     * Stays null until a portrait arrives, and a collect click is ignored while it is null.
     */
    Boolean collected;
    private FragmentManager fragmentManager;
    /**
     * Created in loadData before any request starts; showPortrait appends to it and nothing in
     * this class clears it.
     */
    List<String> phoneNumbers;
    private String orgId = "";
    private String orgName = "";
    private String tycId = "";
    /**
     * -1 until a portrait arrives, so a phone click does nothing; 0 means no permission and shows
     * that dialog; 1 lets residueDegree be read.
     */
    private int canSee = -1;

    /**
     * 0 is tender records, 1 credit risks and 2 enterprise info; it starts at 0 to match the
     * fragment that loadData shows first.
     */
    int currentTab = 0;

    /**
     * collected and the button text stay as they were when the cancel request fails.
     */
    @Override
    public void onCancelCollectError(String errorMessage) {
        ToastUtils.show(context, "取消收藏失败");
    }

    @Override
    protected void initListeners() {
        // The back arrow hides the soft keyboard before finishing, so the keyboard is not left
        // open over the previous screen.
        titleView.setBgColor(R.color.blue_2, R.color.white);
        titleView.setLeftBtnImg(R.drawable.arrow_left_white, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                KeyboardUtils.setSoftInputVisible(getActivity(), false);
                finish();
            }
        });
    }


    @Override
    public void onClick(View view) {
        // The bundle holds the state as of this click, but only a newly created credit-risk or
        // enterprise-info fragment receives it as arguments; a fragment that already exists keeps
        // the values from its first click and learns later state only through permissionBean.
        Bundle bundle = new Bundle();
        bundle.putString("orgId", orgId);
        bundle.putString("orgName", orgName);
        bundle.putString("tycId", tycId);
        bundle.putInt("canSee", canSee);
        bundle.putInt("count", residueDegree);
        bundle.putBoolean("seen", hasSeen);

        Fragment fragment = null;
        Class clazz = null;

        switch (view.getId()) {
            case R.id.img_left:
                finish();
                return;
            case R.id.line_phone:
                // The portrait has not loaded yet, so there is nothing to show.
                if (canSee == -1) {
                    return;
                }
                if (canSee == 0) {
                    DialogUtils.showNoPermissionDialog(context, null);
                    return;
                }
                // With no numbers, a dialog offers to call the service hotline; its confirm button
                // runs reloadPage, which places that call.
                if (phoneNumbers.size() == 0) {
                    DialogUtils.showConfirmDialog(this, "温馨提示", Html.fromHtml("没有获取到联系资料！需要详细信息可拨打客服热线：400-000-0000".replace("400-000-0000", StringUtils.toColorHtml("400-000-0000", "#0075c1"))).toString(), "呼叫", "取消", new CustomDialog.ButtonClickListener() {
                        @Override
                        public void onAction(CustomDialog dialog, int which, Object extra) {
                            dialog.dismiss();
                            reloadPage();
                        }
                    }, new CustomDialog.ButtonClickListener() {
                        @Override
                        public void onAction(CustomDialog dialog, int which, Object extra) {
                            dialog.dismiss();
                        }
                    });
                    return;
                }
                // The daily quota is used up and this company was not seen before, so the list
                // stays closed.
                if (residueDegree == 0 && !hasSeen) {
                    DialogUtils.showTipDialog(context, "今日访问次数已用完，请明日再来", "知道啦", null);
                    return;
                }

                DialogUtils.showPhoneListDialog(this, "全部号码", phoneNumbers, new CustomDialog.ButtonClickListener() {
                    @Override
                    public void onAction(CustomDialog dialog, int which, Object extra) {
                        dialog.dismiss();
                    }
                });
                return;
            // tenderRecordFragment is already built in loadData, so this case normally reuses it
            // and the arguments it got there.
            case R.id.tv_tender_record:
                selectTab(0);
                if (tenderRecordFragment == null) {
                    tenderRecordFragment = new TenderInfoFragment();
                }
                tenderRecordFragment.applyPermission(permissionBean);
                fragmentManager = getSupportFragmentManager();
                fragment = tenderRecordFragment;
                clazz = TenderInfoFragment.class;
                break;
            case R.id.tv_credit_risks:
                selectTab(1);
                if (creditRiskFragment == null) {
                    creditRiskFragment = new CreditRiskFragment();
                    creditRiskFragment.setArguments(bundle);
                }
                creditRiskFragment.setPermission(permissionBean);
                fragmentManager = getSupportFragmentManager();
                fragment = creditRiskFragment;
                clazz = CreditRiskFragment.class;
                break;
            case R.id.tv_enterprise_info:
                selectTab(2);
                if (companyInfoFragment == null) {
                    companyInfoFragment = new CompanyInfoFragment();
                    companyInfoFragment.setArguments(bundle);
                }
                companyInfoFragment.applyPermission(permissionBean);
                fragmentManager = getSupportFragmentManager();
                fragment = companyInfoFragment;
                clazz = CompanyInfoFragment.class;
                break;
            // The toggle sends bidiId set to orgId with deleteAll false, and the outcome arrives
            // in onCollectResult or onCancelCollectResult, which update collected.
            case R.id.tv_detail_collect:
                if (this.collected == null) {
                    return;
                }
                Map<String, String> map = new HashMap<>();
                map.put("bidiId", orgId);
                map.put("deleteAll", "false");
                if (collected) {
                    presenter.cancelCollect(map);
                } else {
                    presenter.collect(map);
                }
                return;
        }
        // Only the three tab cases set fragment; the replace is tagged with the fragment's class
        // name, and commitAllowingStateLoss keeps a click made after the state was saved from
        // throwing.
        if (fragment != null) {

            fragmentManager.beginTransaction()
                    .replace(R.id.ll_content, fragment, clazz.getName())
                    .commitAllowingStateLoss();
        }
    }


    @Override
    public void onCollectResult(PortraitOfComBean.ReqStatus status) {
        // Only a non-null status whose text is "success" counts; anything else, including null, is
        // reported as a failure.
        if (status != null && "success".equals(status.getStatus())) {
            DialogUtils.showCollectedDialog(context);
            setCollectText(true);
            collected = true;
        } else {
            ToastUtils.show(context, "收藏失败");
        }
    }

    @Override
    public void onCollectError(String errorMessage) {
        ToastUtils.show(context, "收藏失败");
    }

    PortraitOfComBean portraitBean;

    @Override
    public void onCancelCollectResult(PortraitOfComBean.ReqStatus status) {
        // As with collecting, a null status or one other than "success" leaves collected
        // unchanged.
        if (status != null && "success".equals(status.getStatus())) {
            setCollectText(false);
            collected = false;
            ToastUtils.show(context, "取消收藏");
        } else {
            ToastUtils.show(context, "取消收藏失败");
        }
    }

    @Override
    public void onUpdateTimeError(String message) {
        tv_update_time.setText("");
    }

    @Override
    public void showCompanyBean(CompanyBean2 bean) {
        // The relation flags are copied into permissionBean and pushed to the tender fragment at
        // once; the other tabs see them on their next click. A null bean only clears the update
        // time.
        if (bean != null) {
            String updateTime = bean.getUpdateTime();
            if (!StringUtils.isEmpty(updateTime)) {
                tv_update_time.setText("本画像更新于 " + updateTime + " （2017年至今）");
            } else {
                tv_update_time.setText("");
            }
            permissionBean.hasRelationTendereeAndCompetitor = bean.isHasRelationTendereeAndCompetitor();
            permissionBean.hasRelationWinTendererAndTenderer = bean.isHasRelationWinTendererAndTenderer();
            if (tenderRecordFragment != null) {
                tenderRecordFragment.updateRelationIcons(permissionBean);
            }
        } else {
            tv_update_time.setText("");
        }
    }

    @Override
    public void showPortrait(PortraitOfComBean bean) {
        // The dialog is dismissed and requestCount incremented before the null check, so even a
        // null portrait closes the loading dialog and ends the retry chance.
        loadingDialog.dismissDialog();
        requestCount++;
        if (bean == null) {
            return;
        }
        portraitBean = bean;
        canSee = bean.getCanSee();
        hasSeen = bean.isSeen();
        tycId = bean.getTycId();
        if (canSee == 0) {
            DialogUtils.showNoPermissionDialog(this.context, null);
        }
        if (canSee == 1) {
            residueDegree = bean.getResidueDegree();
            // Each tip fires only on an exact count with its flag set: 10 with the under-ten flag
            // shows the first tip, while 9 shows none.
            if (residueDegree == 10 && bean.isHintLessThanTenDegree()) {
                DialogUtils.showTipDialog(context, "今日的企业画像访问次数剩余不足10次，请知悉！", "知道啦", null);
            } else if (residueDegree == 3 && bean.isHintLessThanThreeDegree()) {
                DialogUtils.showTipDialog(context, "今日的企业画像访问次数剩余不足3次，请知悉！", "知道啦", null);
            } else if (residueDegree == 0 && bean.isHintZeroDegree()) {
                DialogUtils.showTipDialog(context, "今日访问次数已用完，请明日再来", "知道啦", null);
            }
        }

        StringUtils.setText(tv_company, bean.getOrgName());
        String phones = bean.getPhone();
        String phoneCount = "";
        if (!StringUtils.isEmpty(phones)) {
            tv_phone_count.setVisibility(View.VISIBLE);
            // The phone field is comma separated: "a,b,c" gives three entries and the count label
            // "更多电话（3）".
            String[] prs = phones.split(",");
            phoneCount = "" + prs.length;
            for (int i = 0; i < prs.length; i++) {
                phoneNumbers.add(prs[i]);
            }
            // In the blocked cases the view shows the "click to view" prompt rather than a number.
            // A first entry of "***" keeps the current text and only sets its colour; otherwise
            // the first number is shown.
            if (canSee == 0 || (residueDegree == 0 && !hasSeen) || phoneNumbers.size() == 0) {
                tvPhone.setText("点击查看电话");
                tvPhone.setTextColor(getResources().getColor(R.color.blue_2));
            } else if (!(phoneNumbers.size() > 0 && phoneNumbers.get(0).equals("***"))) {
                if (phoneNumbers.size() > 0) {
                    StringUtils.setText(tvPhone, phoneNumbers.get(0));
                } else {
                    StringUtils.setText(tvPhone, phones);
                }
                tvPhone.setTextColor(getResources().getColor(R.color.blue_2));
            } else if (phoneNumbers.get(0).equals("***")) {
                tvPhone.setTextColor(getResources().getColor(R.color.blue_2));
            }
        } else {
            tv_phone_count.setVisibility(View.GONE);
        }
        // No phone field gives a dash; otherwise the count is wrapped as the "more phones" label.
        if (StringUtils.isEmpty(phoneCount)) {
            phoneCount = "—";
        } else {
            phoneCount = "更多电话（" + phoneCount + "）";
        }
        StringUtils.setText(tv_phone_count, phoneCount);
        StringUtils.setTextOrDefault(tv_com_net, bean.getWebsite(), "—");
        StringUtils.setTextOrDefault(tv_com_email, bean.getEmail(), "—");
        StringUtils.setTextOrDefault(tv_com_addr, bean.getRegLocation(), "—");
        // Uses this class's own setTextOrDefault, which also treats text containing "null" as
        // missing.
        setTextOrDefault(tvPersonName, bean.getLegalPerson(), "—");
        StringUtils.setTextOrDefault(tvRegistCapital, bean.getRegCapital(), "—");
        StringUtils.setTextOrDefault(tvDateEstablish, bean.getEstablishedTime(), "—");
        tvStatus.setText(bean.getRegStatus());
        // An empty status hides the status views and switches the header to the other shadow
        // background.
        if (TextUtils.isEmpty(bean.getRegStatus())) {
            tvStatus.setVisibility(View.GONE);
            viewStatus.setVisibility(View.GONE);
            lineTitle.setBackground(getResources().getDrawable(R.mipmap.bg_blue_shadow2));
        } else {
            tvStatus.setVisibility(View.VISIBLE);
            viewStatus.setVisibility(View.VISIBLE);
            lineTitle.setBackground(getResources().getDrawable(R.mipmap.bg_blue_shadow));
        }
        if (bean.getCollected()) {
            collected = true;
            setCollectText(true);
        } else {
            collected = false;
            setCollectText(false);
        }
        // These values rebuild permissionBean after every portrait and are pushed to the tender
        // fragment if it exists.
        permissionBean.canSee = canSee;
        permissionBean.zhaoBiaoNumber = bean.getZhaoBiaoNumber();
        permissionBean.zhongBiaoNumber = bean.getZhongBiaoNumber();
        permissionBean.touBiaoNumber = bean.getToubiaoNumber();
        permissionBean.daiLiNumber = bean.getDailiNumber();
        permissionBean.count = residueDegree;
        permissionBean.seen = hasSeen;
        if (tenderRecordFragment != null) {
            tenderRecordFragment.updatePermissionCounts(permissionBean);
        }
    }

    @Override
    public void onPortraitError(String errorMessage) {
        // The dialog is closed before the retry, so the second attempt runs without a loading
        // dialog. Only the first error, with requestCount still 1, repeats both requests; a second
        // error just increments it.
        loadingDialog.dismissDialog();
        if (requestCount == 1) {
            presenter.loadPortrait(requestParams);
            presenter.loadCompanyInfo(requestParams);
        }
        requestCount++;
    }

    /**
     * Text that is empty, equals "null" or contains "null" is replaced by the default in grey;
     * real text is shown in blue. For example, "nullnull" shows "—". A null view is skipped.
     */
    public void setTextOrDefault(TextView view, String text, String defaultText) {
        if (view == null) {
            return;
        }
        if (StringUtils.isEmpty(text) || "null".equals(text) || text.contains("null")) {
            text = defaultText;
            view.setTextColor(getResources().getColor(R.color.font_black_80));
        } else {
            view.setTextColor(getResources().getColor(R.color.blue_2));
        }
        view.setText(text);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_portrait_of_company;
    }

    @Override
    protected void initViews() {
        // Views are bound here, before loadData or any presenter callback touches them.
        ButterKnife.bind(this);
        context = PortraitOfCompanyAct.this;
    }

    @Override
    protected void loadData() {
        // The view is attached before the loads start, so the callbacks have a target.
        presenter = new PortraitOfCompanyPresenter();
        presenter.init();
        presenter.attachView(this);
        phoneNumbers = new ArrayList<>();

        // Without a logged-in user the loginId is empty. Without extras, orgId and orgName stay ""
        // and are left out of the request.
        String loginId = TApplication.getUserInfo() != null ? TApplication.getUserInfo().getLoginid() : "";
        requestParams.put("loginId", loginId);
        extras = getIntent().getExtras();
        tenderRecordFragment = new TenderInfoFragment();
        if (extras != null) {
            orgId = extras.getString("orgId");
            orgName = extras.getString("orgName");
            requestParams.put("orgId", orgId);
            requestParams.put("orgName", orgName);
            requestParams.put("bidiId", orgId);
            Bundle bundle = new Bundle();
            bundle.putString("orgId", orgId);
            bundle.putString("orgName", orgName);
            tenderRecordFragment.setArguments(bundle);
        }
        // The tender-record tab is shown at once, matching currentTab 0.
        fragmentManager = getSupportFragmentManager();
        fragmentManager.beginTransaction().replace(R.id.ll_content, tenderRecordFragment, TenderInfoFragment.class.getName())
                .commitAllowingStateLoss();

        // The loading dialog is dismissed by showPortrait or onPortraitError; showCompanyBean does
        // not touch it.
        loadingDialog = new LoadingDialogUtil(context);
        loadingDialog.showWithMessage("正在加载", false);
        presenter.loadPortrait(requestParams);
        presenter.loadCompanyInfo(requestParams);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The view is detached after the activity is destroyed so that later presenter results do
        // not reach it.
        presenter.detachView();
    }

    @Override
    protected void bindEvents() {
        // The activity handles every click itself in onClick; the title back button has its own
        // listener in initListeners.
        tv_tender_record.setOnClickListener(this);
        tv_credit_risks.setOnClickListener(this);
        tv_enterprise_info.setOnClickListener(this);
        linePhone.setOnClickListener(this);
        tv_detail_collect.setOnClickListener(this);
        tv_detail_collect.setOnClickListener(this);
    }

    /**
     * 选择切换tab
     */
    private void selectTab(int index) {
        // Any index other than 0 or 1 is painted as the third tab. When index equals currentTab
        // nothing is repainted, and currentTab is recorded either way.
        if (index != currentTab) {
            if (index == 0) {
                tv_tender_record.setTextColor(getResources().getColor(R.color.blue_2));
                vLine1.setVisibility(View.VISIBLE);
                tv_credit_risks.setTextColor(getResources().getColor(R.color.font_black_80));
                vLine2.setVisibility(View.GONE);
                tv_enterprise_info.setTextColor(getResources().getColor(R.color.font_black_80));
                vLine3.setVisibility(View.GONE);
            } else if (index == 1) {
                tv_tender_record.setTextColor(getResources().getColor(R.color.font_black_80));
                vLine1.setVisibility(View.GONE);
                tv_credit_risks.setTextColor(getResources().getColor(R.color.blue_2));
                vLine2.setVisibility(View.VISIBLE);
                tv_enterprise_info.setTextColor(getResources().getColor(R.color.font_black_80));
                vLine3.setVisibility(View.GONE);
            } else {
                tv_tender_record.setTextColor(getResources().getColor(R.color.font_black_80));
                vLine1.setVisibility(View.GONE);
                tv_credit_risks.setTextColor(getResources().getColor(R.color.font_black_80));
                vLine2.setVisibility(View.GONE);
                tv_enterprise_info.setTextColor(getResources().getColor(R.color.blue_2));
                vLine3.setVisibility(View.VISIBLE);
            }
        }
        currentTab = index;
    }

    private void setCollectText(boolean isCollect) {

        // "已收藏" marks the company as collected, and "收藏" offers to collect it.
        tv_detail_collect.setText(isCollect ? "已收藏" : "收藏");
    }

    private void reloadPage() {
        // ACTION_CALL dials directly; if starting it throws, for instance with a SecurityException
        // when the call permission is missing, the catch opens the dialer with the number filled
        // in instead.
        try {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_CALL);
            intent.setData(Uri.parse("tel:400-000-0000"));//拨打的电话号码
            startActivity(intent);
        } catch (Exception e) {
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:400-000-0000"));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
    }

}
