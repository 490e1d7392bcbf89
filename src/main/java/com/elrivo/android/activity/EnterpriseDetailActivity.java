/*
 * Shows one company's detail page: onCreate reads the company name from the launching extras and
 * asks EnterpriseDetailPresenter to load it. The presenter reports back through showCompany or
 * showCompanyError. showCompany fills the header statistics, stores the access flag and opens the
 * first tab. Four tabs swap fragments into R.id.ll_content and slide the indicator view underneath
 * them. Each tab checks isSeeable() and shows TipUpgradeFragment instead while the flag is not
 * "true". The phone icon goes through presenter.loadContact and is answered in showContact, which
 * shows a toast, an upgrade prompt, a contact dialog or an offer to call the service line.
 */
package com.elrivo.android.activity;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elrivo.android.R;
import com.elrivo.android.TApplication;
import com.elrivo.android.activity.custom.MonitorActivity;
import com.elrivo.android.bean.Company;
import com.elrivo.android.bean.CompanyContactBean;
import com.elrivo.android.fragment.BidRecordFragment;
import com.elrivo.android.fragment.CreditInfoFragment;
import com.elrivo.android.fragment.EnterpriseAptitudeFragment;
import com.elrivo.android.fragment.TenderRecordFragment;
import com.elrivo.android.fragment.TipUpgradeFragment;
import com.elrivo.android.interf.CompanyDetailView;
import com.elrivo.android.presenter.EnterpriseDetailPresenter;
import com.elrivo.android.utils.IntentUtils;
import com.elrivo.android.utils.ScreenUtils;
import com.elrivo.android.utils.StatusBarUtils;
import com.elrivo.android.utils.StringUtils;
import com.elrivo.android.utils.ToastUtils;
import com.elrivo.android.utils.dialog.CustomDialog;
import com.elrivo.android.utils.dialog.DialogUtils;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Map;

/**
 * 企业详情页面
 */

public class EnterpriseDetailActivity extends AppCompatActivity implements CompanyDetailView {

    @BindView(R.id.txt_title)
    public TextView txtTitle;
    @BindView(R.id.v_indicator)
    View vIndicator;
    @BindView(R.id.progress)
    ProgressBar progress;
    @BindView(R.id.ll_empty_parent)
    LinearLayout llEmptyParent;
    @BindView(R.id.ll_fail_parent)
    LinearLayout llFailParent;
    @BindView(R.id.ll_company)
    LinearLayout llCompany;
    @BindView(R.id.tv_company_name)
    TextView tvCompanyName;
    @BindView(R.id.tv_corporation_representative)
    TextView tvCorporationRepresentative;
    @BindView(R.id.tv_register_time)
    TextView tvRegisterTime;
    @BindView(R.id.tv_enterprise_email)
    TextView tvEnterpriseEmail;
    @BindView(R.id.tv_credit_code)
    TextView tvCreditCode;
    @BindView(R.id.tv_company_address)
    TextView tvCompanyAddress;
    @BindView(R.id.tv_browse_count)
    TextView tvBrowseCount;
    @BindView(R.id.tv_date_desc)
    TextView tvDateDesc;
    @BindView(R.id.tv_bid_rate)
    TextView tvBidRate;
    @BindView(R.id.tv_tender_count)
    TextView tvTenderCount;
    @BindView(R.id.tv_tender_money)
    TextView tvTenderMoney;
    @BindView(R.id.tv_bid_count)
    TextView tvBidCount;
    @BindView(R.id.tv_win_bid_count)
    TextView tvWinBidCount;
    @BindView(R.id.tv_win_bid_money)
    TextView tvWinBidMoney;
    @BindView(R.id.v_date_desc)
    View vDateDesc;
    /**
     * One fragment per tab, built once in onCreate and reused on every tab switch; all four get
     * the same extras bundle as arguments.
     */
    private TenderRecordFragment tenderRecordFragment;
    private BidRecordFragment bidRecordFragment;
    private EnterpriseAptitudeFragment enterpriseAptitudeFragment;
    private CreditInfoFragment creditInfoFragment;
    /**
     * Shared by all four tabs: whichever tab is chosen while isSeeable() is false gets this one
     * instance.
     */
    private TipUpgradeFragment tipUpgradeFragment;
    private FragmentManager fragmentManager;
    private EnterpriseDetailPresenter presenter;
    /**
     * Taken from the "company" extra; it is sent as the "name" parameter for both the company and
     * the contact requests.
     */
    private String companyName;
    /**
     * Parsed from Company.amountPK in showCompany. It stays 0 until then, so the commerce button
     * only toasts the no-authority tip before data arrives.
     */
    private int amountPk;
    /**
     * Starts as "false", so every tab shows the upgrade tip until showCompany overwrites this with
     * the server value; null or any text other than "true" also counts as locked.
     */
    private String seeCompanyStatus = "false";

    /**
     * The id list must match the listeners set up in EnterpriseDetailActivity_ViewBinding, which
     * routes every one of these clicks here.
     */
    @OnClick({R.id.img_left, R.id.tv_tender_record, R.id.tv_bid_record, R.id.tv_enterprise_aptitude,
            R.id.tv_credit_info, R.id.tv_monitor, R.id.iv_phone, R.id.tv_commerce})
    public void onClick(View v) {
        Bundle bundle;
        switch (v.getId()) {
            case R.id.img_left:
                finish();
                break;
            case R.id.tv_tender_record:
                if (isSeeable()) {
                    fragmentManager.beginTransaction()
                            .replace(R.id.ll_content, tenderRecordFragment, TenderRecordFragment.class.getName()).commitAllowingStateLoss();
                } else {
                    fragmentManager.beginTransaction()
                            .replace(R.id.ll_content, tipUpgradeFragment, TipUpgradeFragment.class.getName()).commitAllowingStateLoss();
                }
                // The indicator moves to quarter-width steps: with a 1080 px screen the tabs sit
                // at 0, 270, 540 and 810.
                animateIndicator(0);
                break;
            case R.id.tv_bid_record:
                if (isSeeable()) {
                    fragmentManager.beginTransaction()
                            .replace(R.id.ll_content, bidRecordFragment, BidRecordFragment.class.getName()).commitAllowingStateLoss();
                } else {
                    fragmentManager.beginTransaction()
                            .replace(R.id.ll_content, tipUpgradeFragment, TipUpgradeFragment.class.getName()).commitAllowingStateLoss();
                }
                animateIndicator(ScreenUtils.getScreenWidth(this) / 4);
                break;
            case R.id.tv_enterprise_aptitude:
                if (isSeeable()) {
                    fragmentManager.beginTransaction()
                            .replace(R.id.ll_content, enterpriseAptitudeFragment, EnterpriseAptitudeFragment.class.getName()).commitAllowingStateLoss();
                } else {
                    fragmentManager.beginTransaction()
                            .replace(R.id.ll_content, tipUpgradeFragment, TipUpgradeFragment.class.getName()).commitAllowingStateLoss();
                }
                animateIndicator(ScreenUtils.getScreenWidth(this) / 2);
                break;
            case R.id.tv_credit_info:
                if (isSeeable()) {
                    fragmentManager.beginTransaction()
                            .replace(R.id.ll_content, creditInfoFragment, CreditInfoFragment.class.getName()).commitAllowingStateLoss();
                } else {
                    fragmentManager.beginTransaction()
                            .replace(R.id.ll_content, tipUpgradeFragment, TipUpgradeFragment.class.getName()).commitAllowingStateLoss();
                }
                // Division happens before multiplication, so the offset is always three times the
                // second tab's offset (1082 / 4 = 270, then 270 * 3 = 810).
                animateIndicator(ScreenUtils.getScreenWidth(this) / 4 * 3);
                break;
            case R.id.tv_monitor:
                bundle = new Bundle();
                bundle.putString("INTENT_KEY_TYPE", "20");
                IntentUtils.startActivity(this, MonitorActivity.class, bundle);
                break;
            case R.id.tv_commerce:
                // amountPk comes from the last showCompany; zero or a negative value blocks the
                // comparison page.
                if (amountPk > 0) {
                    bundle = new Bundle();
                    bundle.putString("company", companyName);
                    bundle.putInt("amountPK", amountPk);
                    IntentUtils.startActivity(this, CommercePKActivity.class, bundle);
                } else {
                    ToastUtils.show(this, getResources().getString(R.string.no_authority_tip));
                }

                break;
            case R.id.iv_phone:
                // When not logged in, no request is made; checkLogin is expected to handle the
                // user-facing part itself.
                if (!TApplication.checkLogin(this)) {
                    return;
                }

                Map<String, String> map = new HashMap<>();
                map.put("name", companyName);
                // The answer arrives asynchronously in showContact (or showContactError).
                presenter.loadContact(map);
                break;
        }
    }

    /**
     * Animates from the indicator's current translationX, so a second tap during a running
     * animation starts from wherever the view is at that moment. The 300 ms accelerate curve is
     * shared with EnterpriseExampleActivity.
     */
    public void animateIndicator(float xTranslate) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(vIndicator, "translationX",
                vIndicator.getTranslationX(), xTranslate);
        animator.setDuration(300);
        animator.setInterpolator(new AccelerateInterpolator());
        animator.start();
    }

    /**
     * 显示公司信息
     *
     * @param company 公司信息实体类
     */

    @Override
    public void showCompany(Company company) {
        // The spinner is hidden whatever the outcome; a null company then shows the empty view
        // instead of the detail block.
        progress.setVisibility(View.GONE);
        if (company != null) {
            amountPk = StringUtils.toInt(company.amountPK);
            llCompany.setVisibility(View.VISIBLE);
            tvCompanyName.setText(company.name);
            tvCorporationRepresentative.setText(company.contactPerson);
            tvRegisterTime.setText(company.companyTime);
            tvEnterpriseEmail.setText(company.email);
            tvCreditCode.setText(company.companyNo);
            tvCompanyAddress.setText(company.companyAddr);
            tvBrowseCount.setText(company.readCount);
            tvTenderMoney.setText(company.budgetSum);
            tvWinBidMoney.setText(company.winSum);
            // With no start date, the placeholder view replaces the caption; otherwise the
            // statistical_analysis_tip resource is formatted with minTime as argument 0 and the
            // placeholder is hidden.
            if (TextUtils.isEmpty(company.minTime)) {
                tvDateDesc.setVisibility(View.GONE);
                vDateDesc.setVisibility(View.VISIBLE);
            } else {
                tvDateDesc.setText(MessageFormat.format(getResources().getString(R.string.statistical_analysis_tip), company.minTime));
                vDateDesc.setVisibility(View.GONE);
                tvDateDesc.setVisibility(View.VISIBLE);
            }
            tvTenderCount.setText(company.zhaobiao);
            tvBidCount.setText(company.toubiao);
            tvWinBidCount.setText(company.zhongbiao);
            // The win rate is wins * 100 / bids in integer arithmetic, so it is truncated. For
            // example, "3" wins and "8" bids gives 300 / 8 = 37, shown as "37%". A zero bid count,
            // or either field missing or non-numeric, throws and falls back to "0%".
            try {
                int i = Integer.parseInt(company.zhongbiao);
                int j = Integer.parseInt(company.toubiao);
                int k = i * 100 / j;
                tvBidRate.setText(k + "%");
            } catch (Exception e) {
                tvBidRate.setText("0%");
            }

            // The access flag must be stored before the isSeeable() check below, which picks the
            // first tab's content from it.
            seeCompanyStatus = company.seeCompanyStatus;
            if (isSeeable()) {
                // The indicator is not moved here, so it is assumed to rest at the first tab's
                // position.
                fragmentManager.beginTransaction()
                        .replace(R.id.ll_content, tenderRecordFragment, TenderRecordFragment.class.getName()).commitAllowingStateLoss();
            } else {
                fragmentManager.beginTransaction()
                        .replace(R.id.ll_content, tipUpgradeFragment, TipUpgradeFragment.class.getName()).commitAllowingStateLoss();
            }
        } else {
            llEmptyParent.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showContactError(String s) {

    }

    @Override
    public void showContact(CompanyContactBean bean) {
        // The checks run in order: a "false" cansee shows the server text in the phone field and
        // then the upgrade prompt. A "false" isover only shows that text. Only the remaining case
        // shows real contact data or the service-line dialog.
        if ("false".equals(bean.getCansee())) {
            ToastUtils.show(this, bean.getPhone());
            showLimitPrompt(1, "");
        } else if ("false".equals(bean.getIsover())) {
            ToastUtils.show(this, bean.getPhone());
        } else {
            if (!TextUtils.isEmpty(bean.getPhone())) {
                showContactDialog(bean.getPerson(), bean.getPhone());
            } else {
                // The colored span is built and then flattened with toString(), so the dialog
                // receives plain text without the color.
                Spanned phone = Html.fromHtml("获取详细信息，请联系客服" + StringUtils.toColorHtml("400-000-0000", "#0075c1"));
                DialogUtils.showConfirmDialog(this, getString(R.string.prompt), phone.toString(), "呼叫", "取消", new CustomDialog.ButtonClickListener() {
                    @Override
                    public void onAction(CustomDialog dialog, int tag, Object t) {
                        dialog.dismiss();
                        dialServiceHotline();
                    }
                }, new CustomDialog.ButtonClickListener() {
                    @Override
                    public void onAction(CustomDialog dialog, int tag, Object t) {
                        dialog.dismiss();
                    }
                });
            }
        }
    }

    public boolean isSeeable() {
        // Compares the constant with the field, so a null status yields false rather than
        // throwing.
        return "true".equals(seeCompanyStatus);
    }

    /**
     * 显示联系方式
     *
     * @param content 联系人
     * @param message 联系电话
     */

    private void showContactDialog(String content, String message) {
        // Both buttons only dismiss; the negative label is empty.
        DialogUtils.showConfirmDialog(this, content, message, getString(R.string.sure3), "", new CustomDialog.ButtonClickListener() {
            @Override
            public void onAction(CustomDialog dialog, int tag, Object t) {
                dialog.dismiss();
            }
        }, new CustomDialog.ButtonClickListener() {
            @Override
            public void onAction(CustomDialog dialog, int tag, Object t) {
                dialog.dismiss();
            }
        });
    }

    /**
     * 加载失败提示
     *
     * @param string 故障消息
     */

    @Override
    public void showCompanyError(String string) {
        // Only the failure layout is shown; the error text is not displayed.
        progress.setVisibility(View.GONE);
        llFailParent.setVisibility(View.VISIBLE);
    }

    /**
     * 显示一些功能权限不足提示框
     *
     * @param type  提示框类型
     * @param value 监测类型
     */

    private void showLimitPrompt(final int type, final String value) {
        String message = "";
        String button = "";
        // In this class it is only called with type 1 and an empty value. Type 1 opens the member
        // center for result 1016. Type 2 maps a monitoring category "20", "30" or "40" onto
        // MonitorActivity for result 1017. Any other value makes the confirm button do nothing.
        if (type == 1) {
            message = "抱歉，您的权限不足，请到会员升级进行升级";
            button = "前往升级";
        } else if (type == 2) {
            message = "当前类型的企业监测已达到上限，如需监测请前往个人中心删除。";
            button = "前往删除";
        }
        DialogUtils.showConfirmDialog(this, getString(R.string.prompt),
                message, button, "取消", new CustomDialog.ButtonClickListener() {
                    @Override
                    public void onAction(CustomDialog dialog, int tag, Object t) {
                        if (type == 1) {
                            IntentUtils.startActivityForResult(EnterpriseDetailActivity.this, MemberCenterActivity.class, 1016);
                        } else {
                            Bundle bundle = new Bundle();
                            String type;
                            switch (value) {
                                case "20":
                                    type = "20";
                                    break;
                                case "30":
                                    type = "30";
                                    break;
                                case "40":
                                    type = "40";
                                    break;
                                default:
                                    return;
                            }
                            bundle.putString("INTENT_KEY_TYPE", type);
                            IntentUtils.startActivityForResult(EnterpriseDetailActivity.this, MonitorActivity.class, bundle, 1017);
                        }
                    }
                }, new CustomDialog.ButtonClickListener() {
                    @Override
                    public void onAction(CustomDialog dialog, int tag, Object t) {
                        dialog.dismiss();
                    }
                });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife.bind has to run after setContentView so the bound views exist in the
        // inflated layout.
        setContentView(R.layout.activity_enterprise_detail);
        StatusBarUtils.setColor(this, getResources().getColor(R.color.blue_2));
        ButterKnife.bind(this);
        txtTitle.setText(R.string.enterprise_detail);
        Bundle bundle = getIntent().getExtras();
        // Without extras there is no company to load. The empty view is shown and the method
        // returns before the fragment manager, upgrade fragment and presenter are created.
        if (bundle != null) {
            companyName = bundle.getString("company");
            tenderRecordFragment = new TenderRecordFragment();
            bidRecordFragment = new BidRecordFragment();
            enterpriseAptitudeFragment = new EnterpriseAptitudeFragment();
            creditInfoFragment = new CreditInfoFragment();
            tenderRecordFragment.setArguments(bundle);
            bidRecordFragment.setArguments(bundle);
            enterpriseAptitudeFragment.setArguments(bundle);
            creditInfoFragment.setArguments(bundle);
        } else {
            llEmptyParent.setVisibility(View.VISIBLE);
            return;
        }
        tipUpgradeFragment = new TipUpgradeFragment();
        fragmentManager = getSupportFragmentManager();
        // The presenter gets its repository and this view before loadCompany is issued; the
        // spinner stays visible until showCompany or showCompanyError hides it.
        presenter = new EnterpriseDetailPresenter(this);
        presenter.createRepository();
        presenter.setView(this);
        Map<String, String> map = new HashMap<>();
        map.put("name", companyName);
        presenter.loadCompany(map);
        progress.setVisibility(View.VISIBLE);
    }

    /**
     * 拨打客服电话
     */

    private void dialServiceHotline() {
        // ACTION_CALL dials directly and needs the call-phone permission. If starting it throws,
        // the fallback opens the dialer with the number filled in, in a new task.
        try {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_CALL);
            Uri uri = Uri.parse("tel:" + "400-000-0000");
            intent.setData(uri);
            startActivity(intent);
        } catch (Exception ignored) {
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + "400-000-0000"));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // the presenter is only created when extras were passed
        if (presenter != null) {
            presenter.detachView();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (presenter != null) {
            presenter.onStart();
        }
    }

}
