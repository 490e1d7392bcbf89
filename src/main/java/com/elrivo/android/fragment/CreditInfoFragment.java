/*
 * Shows one company's credit record in four sections (administrative permits, administrative
 * penalties, keep-promise entries and break-promise entries), loaded through a
 * CreditInfoPresenter. onCreateView inflates and binds the layout once, reads the "company"
 * argument and asks the presenter to load it. The presenter answers through the ListDataView
 * callbacks onDataLoaded or onLoadFailed. onDataLoaded shows a section only when its count string
 * is not exactly "0", fills that section's detail bean into label rows, hides each row whose value
 * is empty, and shows a "more" row when the count is above one. Tapping a "more" row opens the
 * matching list activity with the same argument bundle, using the context stored in onAttach.
 */
package com.elrivo.android.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elrivo.android.R;
import com.elrivo.android.activity.AdministrativePenaltyActivity;
import com.elrivo.android.activity.AdministrativePermitActivity;
import com.elrivo.android.activity.BreakPromiseActivity;
import com.elrivo.android.activity.KeepPromiseActivity;
import com.elrivo.android.bean.CreditInfo;
import com.elrivo.android.presenter.CreditInfoPresenter;
import com.elrivo.android.presenter.ListDataView;
import com.elrivo.android.utils.IntentUtils;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Map;

/**
 * 信用信息
 */
public class CreditInfoFragment extends Fragment implements ListDataView<CreditInfo> {
    /**
     * Three separate state views: progress is shown in onCreateView and hidden by onDataLoaded,
     * llFailParent is shown only by onLoadFailed, and llEmptyParent is shown for a null result or
     * when all four counts are "0".
     */
    @BindView(R.id.progress)
    ProgressBar progress;
    @BindView(R.id.ll_fail_parent)
    LinearLayout llFailParent;
    @BindView(R.id.ll_empty_parent)
    LinearLayout llEmptyParent;
    /**
     * Wraps all four sections; onDataLoaded makes it visible for a non-null result and hides it
     * again when every count is "0".
     */
    @BindView(R.id.ll_content)
    LinearLayout llContent;
    /**
     * Each section uses the same pattern: a root container hidden when its count is "0", a count
     * label, a clickable "more" row that opens the full list, and a LinearLayout row plus TextView
     * per detail field, with the row hidden whenever the value is empty.
     */
    @BindView(R.id.ll_administrative_permit_root)
    LinearLayout llAdministrativePermitRoot;
    @BindView(R.id.tv_administrative_permit_count)
    TextView tvAdministrativePermitCount;
    @BindView(R.id.tv_administrative_permit_code)
    TextView tvAdministrativePermitCode;
    @BindView(R.id.tv_verify_type)
    TextView tvVerifyType;
    @BindView(R.id.tv_corporation_representative)
    TextView tvCorporationRepresentative;
    @BindView(R.id.tv_content_permit)
    TextView tvContentPermit;
    /**
     * tvEffectiveDate and tvHandleDate, with their rows llEffectiveDate and llHandleDate, belong
     * to the break-promise section: onDataLoaded fills them from the black bean's valid date and
     * case-set date, not from permit data.
     */
    @BindView(R.id.tv_effective_date)
    TextView tvEffectiveDate;
    @BindView(R.id.tv_handle_date)
    TextView tvHandleDate;
    /**
     * Although the view ids are ll_now_date and tv_now_date, onDataLoaded uses this pair for the
     * permit bean's decision date.
     */
    @BindView(R.id.ll_now_date)
    LinearLayout llPermitDecideDate;
    @BindView(R.id.tv_now_date)
    TextView tvPermitDecideDate;
    @BindView(R.id.ll_end_date)
    LinearLayout llPermitEndDate;
    @BindView(R.id.tv_end_date)
    TextView tvPermitEndDate;
    @BindView(R.id.tv_local_code)
    TextView tvLocalCode;
    /**
     * Bound to tv_permit_limit_date but filled with the permit bean's valid date.
     */
    @BindView(R.id.tv_permit_limit_date)
    TextView tvPermitEffectiveDate;
    @BindView(R.id.tv_permit_institution)
    TextView tvPermitInstitution;
    @BindView(R.id.tv_data_update_time)
    TextView tvDataUpdateTime;
    @BindView(R.id.ll_limit_date)
    LinearLayout llEffectiveDate;
    @BindView(R.id.ll_now_date_punished)
    LinearLayout llHandleDate;
    @BindView(R.id.ll_administrative_permit)
    LinearLayout llAdministrativePermit;
    @BindView(R.id.ll_administrative_penalty_root)
    LinearLayout llAdministrativePenaltyRoot;
    @BindView(R.id.tv_administrative_penalty_count)
    TextView tvAdministrativePenaltyCount;
    @BindView(R.id.tv_penalty_code)
    TextView tvPenaltyCode;
    @BindView(R.id.tv_penalty_type)
    TextView tvPenaltyType;
    @BindView(R.id.tv_penalty_name)
    TextView tvPenaltyName;
    @BindView(R.id.tv_penalty_cause)
    TextView tvPenaltyCause;
    @BindView(R.id.tv_penalty_evidence)
    TextView tvPenaltyEvidence;
    @BindView(R.id.tv_penalty_date)
    TextView tvPenaltyDate;
    @BindView(R.id.tv_penalty_limit_date)
    TextView tvPenaltyLimitDate;
    @BindView(R.id.tv_penalty_book)
    TextView tvPenaltyBook;
    @BindView(R.id.ll_update_time)
    LinearLayout llUpdateTime;
    @BindView(R.id.tv_update_time)
    TextView tvUpdateTime;
    /**
     * Penalty "more" row; it is visible only when publishNb parses to more than 1 and opens
     * AdministrativePenaltyActivity.
     */
    @BindView(R.id.ll_administrative_penalty)
    LinearLayout llAdministrativePenalty;
    @BindView(R.id.ll_keep_promise_root)
    LinearLayout llKeepPromiseRoot;
    @BindView(R.id.tv_keep_promise_count)
    TextView tvKeepPromiseCount;
    @BindView(R.id.tv_data_source)
    TextView tvDataSource;
    @BindView(R.id.tv_credit_code)
    TextView tvCreditCode;
    @BindView(R.id.tv_subject_name)
    TextView tvSubjectName;
    @BindView(R.id.ll_punish_type)
    LinearLayout llPunishType;
    @BindView(R.id.tv_punish_type)
    TextView tvPunishType;
    @BindView(R.id.tv_tax_code)
    TextView tvTaxCode;
    @BindView(R.id.tv_evaluate_year)
    TextView tvEvaluateYear;
    @BindView(R.id.tv_update_date)
    TextView tvUpdateDate;
    /**
     * Keep-promise "more" row; it is visible only when redNb parses to more than 1.
     */
    @BindView(R.id.ll_keep_promise)
    LinearLayout llKeepPromise;
    @BindView(R.id.ll_break_promise_root)
    LinearLayout llBreakPromiseRoot;
    /**
     * Break-promise "more" row; it is visible only when blackNb parses to more than 1.
     */
    @BindView(R.id.ll_break_promise)
    LinearLayout llBreakPromise;
    @BindView(R.id.tv_break_promise_count)
    TextView tvBreakPromiseCount;
    @BindView(R.id.tv_implement_code)
    TextView tvImplementCode;
    @BindView(R.id.tv_legal_person)
    TextView tvLegalPerson;
    @BindView(R.id.tv_area)
    TextView tvArea;
    @BindView(R.id.tv_publish_date)
    TextView tvPublishDate;
    @BindView(R.id.ll_has_implement_section)
    LinearLayout llHasImplementSection;
    @BindView(R.id.tv_has_implement_section)
    TextView tvHasImplementSection;
    @BindView(R.id.ll_no_implement_section)
    LinearLayout llNoImplementSection;
    @BindView(R.id.tv_no_implement_section)
    TextView tvNoImplementSection;
    @BindView(R.id.tv_punish_company)
    TextView tvPunishCompany;
    @BindView(R.id.ll_administrative_permit_code)
    LinearLayout llAdministrativePermitCode;
    @BindView(R.id.ll_verify_type)
    LinearLayout llVerifyType;
    @BindView(R.id.ll_corporation_representative)
    LinearLayout llCorporationRepresentative;
    @BindView(R.id.ll_content_permit)
    LinearLayout llContentPermit;
    @BindView(R.id.ll_permit_effective_date)
    LinearLayout llPermitEffectiveDate;
    @BindView(R.id.ll_limit_code)
    LinearLayout llLimitCode;
    @BindView(R.id.tv_limit_code)
    TextView tvLimitCode;
    @BindView(R.id.ll_limit_type)
    LinearLayout llLimitType;
    @BindView(R.id.tv_limit_type)
    TextView tvLimitType;
    @BindView(R.id.ll_local_code)
    LinearLayout llLocalCode;
    @BindView(R.id.ll_permit_institution)
    LinearLayout llPermitInstitution;
    @BindView(R.id.ll_credit_code)
    LinearLayout llCreditCode;
    @BindView(R.id.ll_data_source)
    LinearLayout llDataSource;
    @BindView(R.id.ll_evaluate_year)
    LinearLayout llEvaluateYear;
    @BindView(R.id.ll_update_date)
    LinearLayout llUpdateDate;
    @BindView(R.id.ll_subject_name)
    LinearLayout llSubjectName;
    @BindView(R.id.ll_tax_code)
    LinearLayout llTaxCode;
    @BindView(R.id.ll_implement_code)
    LinearLayout llImplementCode;
    /**
     * Bound to ll_legal_name; onDataLoaded fills tvLegalPerson from the black bean's not-executed
     * part.
     */
    @BindView(R.id.ll_legal_name)
    LinearLayout llLegalPerson;
    @BindView(R.id.ll_break_area)
    LinearLayout llArea;
    @BindView(R.id.ll_publish_date)
    LinearLayout llPublishDate;
    @BindView(R.id.tv_sex)
    TextView tvSex;
    @BindView(R.id.ll_punish_company)
    LinearLayout llPunishCompany;
    @BindView(R.id.tv_age)
    TextView tvAge;
    @BindView(R.id.ll_age)
    LinearLayout llAge;
    @BindView(R.id.ll_sex)
    LinearLayout llSex;
    @BindView(R.id.ll_data_update_time)
    LinearLayout llDataUpdateTime;
    @BindView(R.id.ll_penalty_code_root)
    LinearLayout llPenaltyCode;
    @BindView(R.id.ll_penalty_type_root)
    LinearLayout llPenaltyType;
    @BindView(R.id.ll_penalty_name_root)
    LinearLayout llPenaltyName;
    @BindView(R.id.ll_penalty_cause_root)
    LinearLayout llPenaltyCause;
    @BindView(R.id.ll_penalty_evidence_root)
    LinearLayout llPenaltyEvidence;
    @BindView(R.id.ll_penalty_date_root)
    LinearLayout llPenaltyDate;
    @BindView(R.id.ll_penalty_limit_date_root)
    LinearLayout llPenaltyLimitDate;
    @BindView(R.id.ll_penalty_book_root)
    LinearLayout llPenaltyBook;
    /**
     * Company value read from the "company" argument; it becomes the single entry of params.
     */
    private String company;
    /**
     * Request map passed to presenter.loadData, holding only the "company" key.
     */
    private Map<String, String> params;
    /**
     * Created, initialised and attached once, together with the cached rootView, so a reused view
     * keeps the same presenter.
     */
    private CreditInfoPresenter presenter;
    /**
     * Set in onAttach; onDataLoaded uses it to read the count format strings and onClick uses it
     * as the launch context, so it must be set before either runs.
     */
    private Context context;
    /**
     * Fragment arguments captured when the view is first built and forwarded unchanged to every
     * activity opened from onClick; if it is null, no load is requested.
     */
    private Bundle args;
    /**
     * Cached inflated layout; once it is non-null, later onCreateView calls reuse it instead of
     * inflating, binding and loading again.
     */
    View rootView;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only the first call inflates, binds and starts a request; later calls return the same
        // view tree with whatever data it already shows, so no second request is made.
        if (rootView == null) {
            // 缓存view
            rootView = inflater.inflate(R.layout.view_enterprise_detail_credit_info, container, false);
            // Binding has to come before loadData so the bound views exist when the presenter
            // calls onDataLoaded or onLoadFailed.
            ButterKnife.bind(this, rootView);
            // The presenter is initialised and attached to this fragment before loadData runs, so
            // the result can come back through onDataLoaded or onLoadFailed.
            presenter = new CreditInfoPresenter();
            presenter.init();
            presenter.attachView(this);
            args = getArguments();
            // Without arguments no request is sent and the progress bar is not shown, so the state
            // containers stay as inflated.
            if (args != null) {
                company = args.getString("company");
                params = new HashMap<>();
                params.put("company", company);
                presenter.loadData(params);
                // The progress bar stays visible until onDataLoaded hides it. onLoadFailed does not
                // hide it.
                progress.setVisibility(View.VISIBLE);
            }
        } else {
            // A View can have only one parent. The cached tree may still sit in the container of
            // the previous view, and returning it without removing it would make the later addView
            // throw IllegalStateException.
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        return rootView;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (rootView == null) {
            presenter.detachView();
        }
    }

    /**
     * Opens the list screen for the tapped "more" row and passes the fragment's argument bundle,
     * including its "company" value, to IntentUtils.startActivity along with the chosen activity
     * class.
     */
    @OnClick({R.id.ll_administrative_permit, R.id.ll_administrative_penalty, R.id.ll_keep_promise,
            R.id.ll_break_promise})
    public void onClick(View view) {
        // This local shadows the field. Each case copies the field into it, and Java's
        // definite-assignment rule holds because the default branch returns before the call that
        // reads it.
        Context context;
        Class clazz = null;
        switch (view.getId()) {
            case R.id.ll_administrative_permit:
                context = this.context;
                clazz = AdministrativePermitActivity.class;
                break;
            case R.id.ll_administrative_penalty:
                context = this.context;
                clazz = AdministrativePenaltyActivity.class;
                break;
            case R.id.ll_keep_promise:
                context = this.context;
                clazz = KeepPromiseActivity.class;
                break;
            case R.id.ll_break_promise:
                context = this.context;
                clazz = BreakPromiseActivity.class;
                break;
            // Any other id returns without starting anything, so the startActivity call is never
            // reached with clazz still null.
            default:
                return;
        }
        IntentUtils.startActivity(context, clazz, args);
    }

    /**
     * A null result shows the empty container and leaves llContent untouched. A non-null result
     * fills the sections in the order permit, penalty, keep-promise, break-promise, each driven by
     * its own count string.
     */
    @Override
    public void onDataLoaded(CreditInfo creditInfo) {
        // Hidden first so the progress bar disappears for both null and non-null results.
        progress.setVisibility(View.GONE);
        if (creditInfo != null) {
            llContent.setVisibility(View.VISIBLE);
            String allowNb = creditInfo.getAllowNb();
            // The count is compared as text, so only exactly "0" hides the section. Counts are
            // expected to be decimal integer strings; parseInt below throws NumberFormatException
            // for any other value, null included.
            if (!"0".equals(allowNb)) {
                llAdministrativePermitRoot.setVisibility(View.VISIBLE);
                // MessageFormat puts the count string into the pattern's first argument slot
                // as-is. With allowNb "3" the text "3" is inserted, because a String argument gets
                // no number formatting.
                tvAdministrativePermitCount.setText(MessageFormat.format(context.getResources().getString(R.string.administrative_permit_count3), allowNb));
                // With "1" the section shows only the detail rows and the "more" row is gone. With
                // "3" the "more" row also appears, and it leads to AdministrativePermitActivity.
                if (Integer.parseInt(allowNb) > 1) {
                    llAdministrativePermit.setVisibility(View.VISIBLE);
                } else {
                    llAdministrativePermit.setVisibility(View.GONE);
                }
                // The bean is used without a null check, so a count other than "0" requires
                // getAllow to return a bean.
                CreditInfo.AllowBean allowBean = creditInfo.getAllow();
                // Every field below follows this rule: TextUtils.isEmpty treats null and "" alike,
                // so the row is hidden for either, and the text is set only when the row is shown.
                if (!TextUtils.isEmpty(allowBean.getLicenNo())) {
                    llAdministrativePermitCode.setVisibility(View.VISIBLE);
                    tvAdministrativePermitCode.setText(allowBean.getLicenNo());
                } else {
                    llAdministrativePermitCode.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(allowBean.getLicenType())) {
                    llVerifyType.setVisibility(View.VISIBLE);
                    tvVerifyType.setText(allowBean.getLicenType());
                } else {
                    llVerifyType.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(allowBean.getLegalPerson())) {
                    llCorporationRepresentative.setVisibility(View.VISIBLE);
                    tvCorporationRepresentative.setText(allowBean.getLegalPerson());
                } else {
                    llCorporationRepresentative.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(allowBean.getLicenContent())) {
                    llContentPermit.setVisibility(View.VISIBLE);
                    tvContentPermit.setText(allowBean.getLicenContent());
                } else {
                    llContentPermit.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(allowBean.getValidDate())) {
                    llPermitEffectiveDate.setVisibility(View.VISIBLE);
                    tvPermitEffectiveDate.setText(allowBean.getValidDate());
                } else {
                    llPermitEffectiveDate.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(allowBean.getDecisionDate())) {
                    llPermitDecideDate.setVisibility(View.VISIBLE);
                    tvPermitDecideDate.setText(allowBean.getDecisionDate());
                } else {
                    llPermitDecideDate.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(allowBean.getExpireDate())) {
                    llPermitEndDate.setVisibility(View.VISIBLE);
                    tvPermitEndDate.setText(allowBean.getExpireDate());
                } else {
                    llPermitEndDate.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(allowBean.getLocalCode())) {
                    llLocalCode.setVisibility(View.VISIBLE);
                    tvLocalCode.setText(allowBean.getLocalCode());
                } else {
                    llLocalCode.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(allowBean.getLicenAuth())) {
                    llPermitInstitution.setVisibility(View.VISIBLE);
                    tvPermitInstitution.setText(allowBean.getLicenAuth());
                } else {
                    llPermitInstitution.setVisibility(View.GONE);
                }
                // The permit's update date goes to llDataUpdateTime and tvDataUpdateTime, which
                // are separate from the penalty's llUpdateTime and the keep-promise llUpdateDate.
                if (!TextUtils.isEmpty(allowBean.getUpdateDate())) {
                    llDataUpdateTime.setVisibility(View.VISIBLE);
                    tvDataUpdateTime.setText(allowBean.getUpdateDate());
                } else {
                    llDataUpdateTime.setVisibility(View.GONE);
                }
            } else {
                llAdministrativePermitRoot.setVisibility(View.GONE);
            }

            // The penalty section repeats the permit pattern with publishNb and the publish bean;
            // "0" hides the whole root.
            String publishNb = creditInfo.getPublishNb();
            if (!"0".equals(publishNb)) {
                llAdministrativePenaltyRoot.setVisibility(View.VISIBLE);
                tvAdministrativePenaltyCount.setText(MessageFormat.format(context.getResources().getString(R.string.administrative_penalty_count3), publishNb));
                if (Integer.parseInt(publishNb) > 1) {
                    llAdministrativePenalty.setVisibility(View.VISIBLE);
                } else {
                    llAdministrativePenalty.setVisibility(View.GONE);
                }
                // As with permits, getPublish must return a bean whenever publishNb is not "0".
                CreditInfo.PublishBean publishBean = creditInfo.getPublish();
                if (!TextUtils.isEmpty(publishBean.getPunishNo())) {
                    llPenaltyCode.setVisibility(View.VISIBLE);
                    tvPenaltyCode.setText(publishBean.getPunishNo());
                } else {
                    llPenaltyCode.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(publishBean.getPunishType())) {
                    llPenaltyType.setVisibility(View.VISIBLE);
                    tvPenaltyType.setText(publishBean.getPunishType());
                } else {
                    llPenaltyType.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(publishBean.getPunishName())) {
                    llPenaltyName.setVisibility(View.VISIBLE);
                    tvPenaltyName.setText(publishBean.getPunishName());
                } else {
                    llPenaltyName.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(publishBean.getPunishCause())) {
                    llPenaltyCause.setVisibility(View.VISIBLE);
                    tvPenaltyCause.setText(publishBean.getPunishCause());
                } else {
                    llPenaltyCause.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(publishBean.getPunishEvid())) {
                    llPenaltyEvidence.setVisibility(View.VISIBLE);
                    tvPenaltyEvidence.setText(publishBean.getPunishEvid());
                } else {
                    llPenaltyEvidence.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(publishBean.getPunishDate())) {
                    llPenaltyDate.setVisibility(View.VISIBLE);
                    tvPenaltyDate.setText(publishBean.getPunishDate());
                } else {
                    llPenaltyDate.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(publishBean.getPunishPeriod())) {
                    llPenaltyLimitDate.setVisibility(View.VISIBLE);
                    tvPenaltyLimitDate.setText(publishBean.getPunishPeriod());
                } else {
                    llPenaltyLimitDate.setVisibility(View.GONE);
                }
                // The penalty update date uses the llUpdateTime and tvUpdateTime pair.
                if (!TextUtils.isEmpty(publishBean.getUpdateDate())) {
                    llUpdateTime.setVisibility(View.VISIBLE);
                    tvUpdateTime.setText(publishBean.getUpdateDate());
                } else {
                    llUpdateTime.setVisibility(View.GONE);
                }
            } else {
                llAdministrativePenaltyRoot.setVisibility(View.GONE);
            }

            // The keep-promise section uses redNb and the red bean; its "more" row opens
            // KeepPromiseActivity with the same arguments.
            String redNb = creditInfo.getRedNb();
            if (!"0".equals(redNb)) {
                llKeepPromiseRoot.setVisibility(View.VISIBLE);
                tvKeepPromiseCount.setText(MessageFormat.format(context.getResources().getString(R.string.keep_promise_count), redNb));
                if (Integer.parseInt(redNb) > 1) {
                    llKeepPromise.setVisibility(View.VISIBLE);
                } else {
                    llKeepPromise.setVisibility(View.GONE);
                }
                // getRed must return a bean whenever redNb is not "0".
                CreditInfo.RedBean redBean = creditInfo.getRed();
                if (!TextUtils.isEmpty(redBean.getDocName())) {
                    llDataSource.setVisibility(View.VISIBLE);
                    tvDataSource.setText(redBean.getDataType());
                } else {
                    llDataSource.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(redBean.getOrdinalNumber())) {
                    llCreditCode.setVisibility(View.VISIBLE);
                    tvCreditCode.setText(redBean.getOrdinalNumber());
                } else {
                    llCreditCode.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(redBean.getTaxPayerName())) {
                    llSubjectName.setVisibility(View.VISIBLE);
                    tvSubjectName.setText(redBean.getTaxPayerName());
                } else {
                    llSubjectName.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(redBean.getTaxPayerNo())) {
                    llTaxCode.setVisibility(View.VISIBLE);
                    tvTaxCode.setText(redBean.getTaxPayerNo());
                } else {
                    llTaxCode.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(redBean.getEvalYear())) {
                    llEvaluateYear.setVisibility(View.VISIBLE);
                    tvEvaluateYear.setText(redBean.getEvalYear());
                } else {
                    llEvaluateYear.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(redBean.getUpdateDate())) {
                    llUpdateDate.setVisibility(View.VISIBLE);
                    tvUpdateDate.setText(redBean.getUpdateDate());
                } else {
                    llUpdateDate.setVisibility(View.GONE);
                }
            } else {
                llKeepPromiseRoot.setVisibility(View.GONE);
            }

            // The break-promise section uses blackNb and the black bean, and it also fills the
            // rows bound to ll_limit_date and ll_now_date_punished.
            String blackNb = creditInfo.getBlackNb();
            if (!"0".equals(blackNb)) {
                llBreakPromiseRoot.setVisibility(View.VISIBLE);
                tvBreakPromiseCount.setText(MessageFormat.format(context.getResources().getString(R.string.break_promise_count), blackNb));
                if (Integer.parseInt(blackNb) > 1) {
                    llBreakPromise.setVisibility(View.VISIBLE);
                } else {
                    llBreakPromise.setVisibility(View.GONE);
                }
                // getBlack must return a bean whenever blackNb is not "0".
                CreditInfo.BlackBean blackBean = creditInfo.getBlack();
                if (!TextUtils.isEmpty(blackBean.getExecNo())) {
                    llImplementCode.setVisibility(View.VISIBLE);
                    tvImplementCode.setText(blackBean.getExecNo());
                } else {
                    llImplementCode.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(blackBean.getNoExecutePart())) {
                    llLegalPerson.setVisibility(View.VISIBLE);
                    tvLegalPerson.setText(blackBean.getNoExecutePart());
                } else {
                    llLegalPerson.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(blackBean.getAreaName())) {
                    llArea.setVisibility(View.VISIBLE);
                    tvArea.setText(blackBean.getAreaName());
                } else {
                    llArea.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(blackBean.getPubishDate())) {
                    llPublishDate.setVisibility(View.VISIBLE);
                    tvPublishDate.setText(blackBean.getPubishDate());
                } else {
                    llPublishDate.setVisibility(View.GONE);
                }
                // The case-set date goes to tvHandleDate, whose row is bound to
                // ll_now_date_punished.
                if (!TextUtils.isEmpty(blackBean.getCaseSetDate())) {
                    llHandleDate.setVisibility(View.VISIBLE);
                    tvHandleDate.setText(blackBean.getCaseSetDate());
                } else {
                    llHandleDate.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(blackBean.getValidDate())) {
                    llEffectiveDate.setVisibility(View.VISIBLE);
                    tvEffectiveDate.setText(blackBean.getValidDate());
                } else {
                    llEffectiveDate.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(blackBean.getDonePart())) {
                    llHasImplementSection.setVisibility(View.VISIBLE);
                    tvHasImplementSection.setText(blackBean.getDonePart());
                } else {
                    llHasImplementSection.setVisibility(View.GONE);
                }
                // The people-execution value goes to tvNoImplementSection, beside the done-part
                // value shown in tvHasImplementSection just above.
                if (!TextUtils.isEmpty(blackBean.getPeopleExecution())) {
                    llNoImplementSection.setVisibility(View.VISIBLE);
                    tvNoImplementSection.setText(blackBean.getPeopleExecution());
                } else {
                    llNoImplementSection.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(blackBean.getEnterpriseLedgalName())) {
                    llPunishCompany.setVisibility(View.VISIBLE);
                    tvPunishCompany.setText(blackBean.getEnterpriseLedgalName());
                } else {
                    llPunishCompany.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(blackBean.getAge())) {
                    llAge.setVisibility(View.VISIBLE);
                    tvAge.setText(blackBean.getAge());
                } else {
                    llAge.setVisibility(View.GONE);
                }
            } else {
                llBreakPromiseRoot.setVisibility(View.GONE);
            }

            // Each section root is already hidden when its count is "0". This check only swaps
            // llContent for the empty container when all four are exactly "0". A mix such as "0",
            // "2", "0", "0" keeps content visible with only the penalty section showing.
            if ("0".equals(allowNb) && "0".equals(publishNb) && "0".equals(redNb) && "0".equals(blackNb)) {
                llEmptyParent.setVisibility(View.VISIBLE);
                llContent.setVisibility(View.GONE);
            }
            // Returns so that the empty container below is reached only for a null result.
            return;
        }
        // Null result: the empty container is shown, and llContent keeps the visibility it was
        // inflated with.
        llEmptyParent.setVisibility(View.VISIBLE);
    }

    /**
     * The message is not used. Only the failure container becomes visible; progress, content and
     * the empty container are left as they are.
     */
    @Override
    public void onLoadFailed(String message) {
        llFailParent.setVisibility(View.VISIBLE);
    }

}
