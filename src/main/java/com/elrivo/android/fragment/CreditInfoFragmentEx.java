/*
 * Shows one company's credit record in a fragment, split into four sections: permits, penalties, a
 * tax red list and a black list. On first inflation onCreateView() binds the layout, builds a
 * CreditInfoPresenter, parses a fixed JSON literal into a CreditInfo with Gson and passes it
 * straight to onDataLoaded(). onDataLoaded() swaps the progress bar for the content. It shows each
 * section's root only when that section's count string is not "0", then shows each detail row only
 * when its value is non-empty. The format strings come from the Context saved in onAttach(), so
 * onAttach() must run before onDataLoaded().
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

import com.google.gson.Gson;
import com.elrivo.android.R;
import com.elrivo.android.bean.CreditInfo;
import com.elrivo.android.presenter.CreditInfoPresenter;
import com.elrivo.android.presenter.ListDataView;

import java.text.MessageFormat;

//企业详情里面的 信用信息
public class CreditInfoFragmentEx extends Fragment implements ListDataView<CreditInfo> {
    /**
     * These fields are filled by ButterKnife.bind() in onCreateView(). Each detail TextView has an
     * ll_ wrapper whose visibility onDataLoaded() switches, so the label and the value appear or
     * disappear together.
     */
    @BindView(R.id.progress)
    ProgressBar progress;
    /**
     * Made visible on every onDataLoaded() call, before the null check, so a null CreditInfo still
     * shows this container.
     */
    @BindView(R.id.ll_content)
    LinearLayout llContent;
    /**
     * Shown only when onDataLoaded() receives null. Nothing in this class hides it again.
     */
    @BindView(R.id.ll_empty_parent)
    LinearLayout llEmptyParent;
    /**
     * Shown by onLoadFailed(). Nothing in this class hides it again, and it does not hide
     * llContent or the progress bar.
     */
    @BindView(R.id.ll_fail_parent)
    LinearLayout llFailParent;
    /**
     * Root of the first section, keyed on getAllowNb(). Hiding it hides every row inside it at
     * once, whatever each row's own visibility is.
     */
    @BindView(R.id.ll_administrative_permit_root)
    LinearLayout llAdministrativePermitRoot;
    /**
     * Header text is the administrative_permit_count3 string with the count put in by
     * MessageFormat.
     */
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
    @BindView(R.id.tv_permit_effective_date)
    TextView tvPermitEffectiveDate;
    @BindView(R.id.tv_permit_decide_date)
    TextView tvPermitDecideDate;
    @BindView(R.id.tv_permit_end_date)
    TextView tvPermitEndDate;
    @BindView(R.id.tv_local_code)
    TextView tvLocalCode;
    @BindView(R.id.tv_permit_institution)
    TextView tvPermitInstitution;
    /**
     * Paired with allow.getUpdateDate(). llUpdateTime goes with the penalty section and
     * llUpdateDate with the red list, so the three update rows are not interchangeable.
     */
    @BindView(R.id.ll_data_update_time)
    LinearLayout llDataUpdateTime;
    @BindView(R.id.tv_data_update_time)
    TextView tvDataUpdateTime;

    @BindView(R.id.ll_administrative_permit_code)
    LinearLayout llAdministrativePermitCode;
    @BindView(R.id.ll_verify_type)
    LinearLayout llVerifyType;
    @BindView(R.id.ll_corporation_representative)
    LinearLayout llCorporationRepresentative;
    @BindView(R.id.ll_content_permit)
    LinearLayout llContentPermit;
    @BindView(R.id.ll_local_code)
    LinearLayout llLocalCode;
    @BindView(R.id.ll_permit_institution)
    LinearLayout llPermitInstitution;

    @BindView(R.id.ll_permit_effective_date)
    LinearLayout llPermitEffectiveDate;
    @BindView(R.id.ll_permit_decide_date)
    LinearLayout llPermitDecideDate;
    @BindView(R.id.ll_permit_end_date)
    LinearLayout llPermitEndDate;

    /**
     * Root of the second section, keyed on getPublishNb().
     */
    @BindView(R.id.ll_administrative_penalty_root)
    LinearLayout llAdministrativePenaltyRoot;
    @BindView(R.id.tv_administrative_penalty_count)
    TextView tvAdministrativePenaltyCount;
    /**
     * tvPenaltyBook and llPenaltyBook are not set by onDataLoaded(), so they keep the text and
     * visibility the layout declares.
     */
    @BindView(R.id.tv_penalty_book)
    TextView tvPenaltyBook;
    @BindView(R.id.ll_penalty_book)
    LinearLayout llPenaltyBook;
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
    @BindView(R.id.tv_update_time)
    TextView tvUpdateTime;

    @BindView(R.id.ll_penalty_code)
    LinearLayout llPenaltyCode;
    @BindView(R.id.ll_penalty_type)
    LinearLayout llPenaltyType;
    @BindView(R.id.ll_penalty_name)
    LinearLayout llPenaltyName;
    @BindView(R.id.ll_penalty_cause)
    LinearLayout llPenaltyCause;
    @BindView(R.id.ll_penalty_evidence)
    LinearLayout llPenaltyEvidence;
    @BindView(R.id.ll_penalty_date)
    LinearLayout llPenaltyDate;
    @BindView(R.id.ll_penalty_limit_date)
    LinearLayout llPenaltyLimitDate;
    @BindView(R.id.ll_update_time)
    LinearLayout llUpdateTime;

    /**
     * Root of the third section, keyed on getRedNb().
     */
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
    @BindView(R.id.tv_tax_code)
    TextView tvTaxCode;
    @BindView(R.id.tv_evaluate_year)
    TextView tvEvaluateYear;
    @BindView(R.id.tv_update_date)
    TextView tvUpdateDate;

    @BindView(R.id.ll_data_source)
    LinearLayout llDataSource;
    @BindView(R.id.ll_credit_code)
    LinearLayout llCreditCode;
    @BindView(R.id.ll_subject_name)
    LinearLayout llSubjectName;
    @BindView(R.id.ll_tax_code)
    LinearLayout llTaxCode;
    @BindView(R.id.ll_evaluate_year)
    LinearLayout llEvaluateYear;
    @BindView(R.id.ll_update_date)
    LinearLayout llUpdateDate;

    /**
     * Root of the fourth section, keyed on getBlackNb().
     */
    @BindView(R.id.ll_break_promise_root)
    LinearLayout llBreakPromiseRoot;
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
    @BindView(R.id.tv_handle_date)
    TextView tvHandleDate;
    @BindView(R.id.tv_effective_date)
    TextView tvEffectiveDate;
    @BindView(R.id.tv_has_implement_section)
    TextView tvHasImplementSection;
    @BindView(R.id.tv_no_implement_section)
    TextView tvNoImplementSection;
    @BindView(R.id.tv_punish_company)
    TextView tvPunishCompany;
    @BindView(R.id.tv_age)
    TextView tvAge;

    @BindView(R.id.ll_implement_code)
    LinearLayout llImplementCode;
    @BindView(R.id.ll_legal_person)
    LinearLayout llLegalPerson;
    @BindView(R.id.ll_area)
    LinearLayout llArea;
    @BindView(R.id.ll_publish_date)
    LinearLayout llPublishDate;
    @BindView(R.id.ll_handle_date)
    LinearLayout llHandleDate;
    @BindView(R.id.ll_effective_date)
    LinearLayout llEffectiveDate;
    @BindView(R.id.ll_has_implement_section)
    LinearLayout llHasImplementSection;
    @BindView(R.id.ll_no_implement_section)
    LinearLayout llNoImplementSection;
    @BindView(R.id.ll_punish_company)
    LinearLayout llPunishCompany;
    @BindView(R.id.ll_age)
    LinearLayout llAge;

    /**
     * The limit code, limit type, punish type and sex rows are bound here, but onDataLoaded()
     * never changes them. They keep the visibility and text set in the layout.
     */
    @BindView(R.id.ll_limit_code)
    LinearLayout llLimitCode;
    @BindView(R.id.tv_limit_code)
    TextView tvLimitCode;
    @BindView(R.id.ll_limit_type)
    LinearLayout llLimitType;
    @BindView(R.id.tv_limit_type)
    TextView tvLimitType;
    @BindView(R.id.ll_punish_type)
    LinearLayout llPunishType;
    @BindView(R.id.tv_punish_type)
    TextView tvPunishType;
    @BindView(R.id.ll_sex)
    LinearLayout llSex;
    @BindView(R.id.tv_sex)
    TextView tvSex;

    /**
     * Created and attached in the first onCreateView() call and kept with the fragment instance
     * after that.
     */
    private CreditInfoPresenter presenter;
    /**
     * Null until onAttach(). onDataLoaded() reads it for three of the four count strings, so
     * calling it earlier would throw.
     */
    private Context context;
    /**
     * Cached inflated view. Once set, onCreateView() returns this same instance instead of
     * inflating again.
     */
    View rootView;


    /**
     * 展示企业信用信息
     *
     * @param companyInfo 后台返回数据
     */
    @Override
    public void onDataLoaded(CreditInfo companyInfo) {
        // Spinner and content are switched before the null check, so the spinner is gone even when
        // the empty layout is what ends up shown.
        progress.setVisibility(View.GONE);
        llContent.setVisibility(View.VISIBLE);

        // A null argument skips all four sections. Their roots keep whatever visibility they had
        // before, and the empty layout is shown as well.
        if (companyInfo != null) {
            //行政许可逻辑处理
            String allowNb = companyInfo.getAllowNb();
            // Only the exact string "0" hides the section. A null, empty or other value such as
            // "00" shows it. With the literal from onCreateView() all four counts are "1", so
            // every section is shown.
            if (!"0".equals(allowNb)) {
                llAdministrativePermitRoot.setVisibility(View.VISIBLE);
                // MessageFormat puts the count in place of {0} in the resource pattern. The count
                // is a String, so it goes in as written, with no number formatting, and
                // apostrophes in the pattern act as MessageFormat quote marks.
                tvAdministrativePermitCount.setText(MessageFormat.format(context.getResources().getString(R.string.administrative_permit_count3), allowNb));
                // getAllow() is used without a null check, so the data must carry an allow object
                // whenever allowNb is not "0".
                CreditInfo.AllowBean allow = companyInfo.getAllow();
                // TextUtils.isEmpty() is true for null and for "". Either one hides the row, while
                // a string of only spaces still shows it.
                if (!TextUtils.isEmpty(allow.getLicenNo())) {
                    llAdministrativePermitCode.setVisibility(View.VISIBLE);
                    tvAdministrativePermitCode.setText(allow.getLicenNo());
                } else {
                    // GONE is set explicitly rather than left to the layout, so a later
                    // onDataLoaded() call cannot leave a row visible with text from earlier data.
                    llAdministrativePermitCode.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(allow.getLicenType())) {
                    llVerifyType.setVisibility(View.VISIBLE);
                    tvVerifyType.setText(allow.getLicenType());
                } else {
                    llVerifyType.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(allow.getLegalPerson())) {
                    llCorporationRepresentative.setVisibility(View.VISIBLE);
                    tvCorporationRepresentative.setText(allow.getLegalPerson());
                } else {
                    llCorporationRepresentative.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(allow.getLicenContent())) {
                    llContentPermit.setVisibility(View.VISIBLE);
                    tvContentPermit.setText(allow.getLicenContent());
                } else {
                    llContentPermit.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(allow.getValidDate())) {
                    llPermitEffectiveDate.setVisibility(View.VISIBLE);
                    // The effective-date row takes allow.getValidDate(). The decision date and the
                    // expiry date fill the next two rows.
                    tvPermitEffectiveDate.setText(allow.getValidDate());
                } else {
                    llPermitEffectiveDate.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(allow.getDecisionDate())) {
                    llPermitDecideDate.setVisibility(View.VISIBLE);
                    tvPermitDecideDate.setText(allow.getDecisionDate());
                } else {
                    llPermitDecideDate.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(allow.getExpireDate())) {
                    llPermitEndDate.setVisibility(View.VISIBLE);
                    tvPermitEndDate.setText(allow.getExpireDate());
                } else {
                    llPermitEndDate.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(allow.getLocalCode())) {
                    llLocalCode.setVisibility(View.VISIBLE);
                    tvLocalCode.setText(allow.getLocalCode());
                } else {
                    llLocalCode.setVisibility(View.GONE);
                }
                // The issuing-institution row takes allow.getLicenAuth().
                if (!TextUtils.isEmpty(allow.getLicenAuth())) {
                    llPermitInstitution.setVisibility(View.VISIBLE);
                    tvPermitInstitution.setText(allow.getLicenAuth());
                } else {
                    llPermitInstitution.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(allow.getUpdateDate())) {
                    llDataUpdateTime.setVisibility(View.VISIBLE);
                    tvDataUpdateTime.setText(allow.getUpdateDate());
                } else {
                    llDataUpdateTime.setVisibility(View.GONE);
                }
            } else {
                // Only the section root is hidden here. The inner rows keep their earlier
                // visibility and reappear with it if a later call shows the section again.
                llAdministrativePermitRoot.setVisibility(View.GONE);
            }

            //行政处罚逻辑处理
            String publishNb = companyInfo.getPublishNb();
            if (!"0".equals(publishNb)) {
                llAdministrativePenaltyRoot.setVisibility(View.VISIBLE);
                // This section reads its string through rootView.getContext(), while the other
                // three use the field set in onAttach(). Both need the fragment attached and the
                // view inflated.
                tvAdministrativePenaltyCount.setText(MessageFormat.format(rootView.getContext().getResources().getString(R.string.administrative_penalty_count3), publishNb));
                // getPublish() must be non-null whenever publishNb is not "0", because it is
                // dereferenced at once.
                CreditInfo.PublishBean publish = companyInfo.getPublish();
                if (!TextUtils.isEmpty(publish.getPunishNo())) {
                    llPenaltyCode.setVisibility(View.VISIBLE);
                    tvPenaltyCode.setText(publish.getPunishNo());
                } else {
                    llPenaltyCode.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(publish.getPunishType())) {
                    llPenaltyType.setVisibility(View.VISIBLE);
                    tvPenaltyType.setText(publish.getPunishType());
                } else {
                    llPenaltyType.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(publish.getPunishName())) {
                    llPenaltyName.setVisibility(View.VISIBLE);
                    tvPenaltyName.setText(publish.getPunishName());
                } else {
                    llPenaltyName.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(publish.getPunishCause())) {
                    llPenaltyCause.setVisibility(View.VISIBLE);
                    tvPenaltyCause.setText(publish.getPunishCause());
                } else {
                    llPenaltyCause.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(publish.getPunishEvid())) {
                    llPenaltyEvidence.setVisibility(View.VISIBLE);
                    tvPenaltyEvidence.setText(publish.getPunishEvid());
                } else {
                    llPenaltyEvidence.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(publish.getPunishDate())) {
                    llPenaltyDate.setVisibility(View.VISIBLE);
                    tvPenaltyDate.setText(publish.getPunishDate());
                } else {
                    llPenaltyDate.setVisibility(View.GONE);
                }
                // The limit-date row takes publish.getPunishPeriod(). In the literal that value is
                // "", so this row is GONE while the rest of the section shows.
                if (!TextUtils.isEmpty(publish.getPunishPeriod())) {
                    llPenaltyLimitDate.setVisibility(View.VISIBLE);
                    tvPenaltyLimitDate.setText(publish.getPunishPeriod());
                } else {
                    llPenaltyLimitDate.setVisibility(View.GONE);
                }
                // publish.getUpdateDate() fills llUpdateTime, not llDataUpdateTime.
                if (!TextUtils.isEmpty(publish.getUpdateDate())) {
                    llUpdateTime.setVisibility(View.VISIBLE);
                    tvUpdateTime.setText(publish.getUpdateDate());
                } else {
                    llUpdateTime.setVisibility(View.GONE);
                }
            } else {
                llAdministrativePenaltyRoot.setVisibility(View.GONE);
            }

            //税务红名单逻辑处理
            String redNb = companyInfo.getRedNb();
            if (!"0".equals(redNb)) {
                llKeepPromiseRoot.setVisibility(View.VISIBLE);
                // Uses the keep_promise_count pattern, with the count put in by MessageFormat the
                // same way as in the first section.
                tvKeepPromiseCount.setText(MessageFormat.format(context.getResources().getString(R.string.keep_promise_count), redNb));
                // getRed() must be non-null whenever redNb is not "0".
                CreditInfo.RedBean red = companyInfo.getRed();
                // Visibility depends on red.getDocName(), but the text comes from
                // red.getDataType(). Both are "" in the literal, so the row is GONE.
                if (!TextUtils.isEmpty(red.getDocName())) {
                    llDataSource.setVisibility(View.VISIBLE);
                    tvDataSource.setText(red.getDataType());
                } else {
                    llDataSource.setVisibility(View.GONE);
                }
                // The credit-code row takes red.getOrdinalNumber(), and the tax-code row below
                // takes red.getTaxPayerNo().
                if (!TextUtils.isEmpty(red.getOrdinalNumber())) {
                    llCreditCode.setVisibility(View.VISIBLE);
                    tvCreditCode.setText(red.getOrdinalNumber());
                } else {
                    llCreditCode.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(red.getTaxPayerName())) {
                    llSubjectName.setVisibility(View.VISIBLE);
                    tvSubjectName.setText(red.getTaxPayerName());
                } else {
                    llSubjectName.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(red.getTaxPayerNo())) {
                    llTaxCode.setVisibility(View.VISIBLE);
                    tvTaxCode.setText(red.getTaxPayerNo());
                } else {
                    llTaxCode.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(red.getEvalYear())) {
                    llEvaluateYear.setVisibility(View.VISIBLE);
                    tvEvaluateYear.setText(red.getEvalYear());
                } else {
                    llEvaluateYear.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(red.getUpdateDate())) {
                    llUpdateDate.setVisibility(View.VISIBLE);
                    tvUpdateDate.setText(red.getUpdateDate());
                } else {
                    llUpdateDate.setVisibility(View.GONE);
                }
            } else {
                llKeepPromiseRoot.setVisibility(View.GONE);
            }

            //黑名单逻辑处理
            String blackNb = companyInfo.getBlackNb();
            if (!"0".equals(blackNb)) {
                llBreakPromiseRoot.setVisibility(View.VISIBLE);
                // Uses the break_promise_count pattern, with the count put in as a String.
                tvBreakPromiseCount.setText(MessageFormat.format(context.getResources().getString(R.string.break_promise_count), blackNb));
                // getBlack() must be non-null whenever blackNb is not "0".
                CreditInfo.BlackBean black = companyInfo.getBlack();
                if (!TextUtils.isEmpty(black.getExecNo())) {
                    llImplementCode.setVisibility(View.VISIBLE);
                    tvImplementCode.setText(black.getExecNo());
                } else {
                    llImplementCode.setVisibility(View.GONE);
                }
                // The legal person row shows getPeopleExecution().
                if (!TextUtils.isEmpty(black.getPeopleExecution())) {
                    llLegalPerson.setVisibility(View.VISIBLE);
                    tvLegalPerson.setText(black.getPeopleExecution());
                } else {
                    llLegalPerson.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(black.getAreaName())) {
                    llArea.setVisibility(View.VISIBLE);
                    tvArea.setText(black.getAreaName());
                } else {
                    llArea.setVisibility(View.GONE);
                }
                // The getter name getPubishDate() must match the CreditInfo bean as it is spelled
                // there.
                if (!TextUtils.isEmpty(black.getPubishDate())) {
                    llPublishDate.setVisibility(View.VISIBLE);
                    tvPublishDate.setText(black.getPubishDate());
                } else {
                    llPublishDate.setVisibility(View.GONE);
                }
                // The handle-date row takes black.getCaseSetDate(), and the effective-date row
                // below takes black.getValidDate().
                if (!TextUtils.isEmpty(black.getCaseSetDate())) {
                    llHandleDate.setVisibility(View.VISIBLE);
                    tvHandleDate.setText(black.getCaseSetDate());
                } else {
                    llHandleDate.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(black.getValidDate())) {
                    llEffectiveDate.setVisibility(View.VISIBLE);
                    tvEffectiveDate.setText(black.getValidDate());
                } else {
                    llEffectiveDate.setVisibility(View.GONE);
                }
                // The has-implement row shows getDonePart(). The no-implement row below shows
                // getNoExecutePart().
                if (!TextUtils.isEmpty(black.getDonePart())) {
                    // In the literal donePart is "", so this row is GONE, while noExecutePart is
                    // non-empty and its row shows.
                    llHasImplementSection.setVisibility(View.VISIBLE);
                    tvHasImplementSection.setText(black.getDonePart());
                } else {
                    llHasImplementSection.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(black.getNoExecutePart())) {
                    llNoImplementSection.setVisibility(View.VISIBLE);
                    tvNoImplementSection.setText(black.getNoExecutePart());
                } else {
                    llNoImplementSection.setVisibility(View.GONE);
                }
                // The punished-company row takes black.getEnterpriseLedgalName(), spelled as the
                // getter in the bean.
                if (!TextUtils.isEmpty(black.getEnterpriseLedgalName())) {
                    llPunishCompany.setVisibility(View.VISIBLE);
                    tvPunishCompany.setText(black.getEnterpriseLedgalName());
                } else {
                    llPunishCompany.setVisibility(View.GONE);
                }
                // Age is a String and is shown as given, with no number parsing, so a non-numeric
                // value displays unchanged.
                if (!TextUtils.isEmpty(black.getAge())) {
                    llAge.setVisibility(View.VISIBLE);
                    tvAge.setText(black.getAge());
                } else {
                    llAge.setVisibility(View.GONE);
                }
            } else {
                llBreakPromiseRoot.setVisibility(View.GONE);
            }
        } else {
            llEmptyParent.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Only shows the failure layout. The message argument is not shown, and the progress bar and
     * content keep their current state.
     */
    @Override
    public void onLoadFailed(String message) {
        llFailParent.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAttach(Context context) {
        // Fragment requires super.onAttach() to be called. The Context saved below is used in
        // place of getActivity() when the strings are looked up.
        super.onAttach(context);
        // The attaching Context is kept so onDataLoaded() can load its format strings. It is set
        // here, so onDataLoaded() needs onAttach() to have run first.
        this.context = context;
    }

    /**
     * Returns the cached view after the first call. Inflation, binding, presenter setup and the
     * first data display run only while rootView is null.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept across view re-creation, so binding, presenter setup and the
        // first onDataLoaded() call happen only once for each fragment instance.
        if (rootView == null) {
            // attachToRoot is false because the FragmentManager adds the returned view to the
            // container itself. Passing the container still lets the root layout parameters come
            // from it.
            rootView = inflater.inflate(R.layout.view_enterprise_detail_credit_info, container, false);
            // Binding must come before onDataLoaded(), because every @BindView field stays null
            // until this call fills it.
            ButterKnife.bind(this, rootView);
            // The presenter is created here, inside the first-inflation branch, so a view
            // re-created from the cache reuses this one.
            presenter = new CreditInfoPresenter();
            presenter.init();
            // attachView() receives this fragment, which implements ListDataView<CreditInfo>,
            // right after init().
            presenter.attachView(this);
            // The credit data shown here is the literal passed to fromJson() and then to
            // onDataLoaded(). The presenter is created and attached just above, but nothing in
            // this class reads credit data from it. The data is built only once, on the first
            // inflation, together with the bindings.
            CreditInfo info = new Gson().fromJson("{\"publish\": {\"ledgalPerson\": \"\u674e\u660e\",\"punishAuth\": \"\u5bbf\u8fc1\u5730\u7a0e\u4e94\u5206\u5c40\",\"punishCause\": \"\u6c5f\u82cf\u6c38\u4fe1\u6d88\u9632\u68c0\u6d4b\u6709\u9650\u516c\u53f8-\u5176\u4ed6\u8fdd\u6cd5\",\"punishDate\": \"2017-02-22\",\"punishEvid\": \"\u8be5\u5355\u4f4d2015\u5e74\u5ea6\u542f\u7528\u8425\u4e1a\u8d26\u7c3f4\u672c\uff0c\u672a\u6309\u89c4\u5b9a\u7533\u62a5\u7f34\u7eb3\u8425\u4e1a\u8d26\u7c3f\u5370\u82b1\u7a0e20\u5143\u3002\",\"punishName\": \"\u6c5f\u82cf\u6c38\u4fe1\u6d88\u9632\u68c0\u6d4b\u6709\u9650\u516c\u53f8\u7a0e\u52a1\u884c\u653f\u5904\u7f5a\",\"punishNo\": \"\u5bbf\u5730\u7a0e\u4e94\u7f5a\u30142017\u301513\u53f7\",\"punishPeriod\": \"\",\"punishResult\": \"10.00\u5143\",\"punishType\": \"\u7f5a\u6b3e\",\"updateDate\": \"2017-03-02\"},\"publishNb\": \"1\",\"black\": {\"abnormalCauseType\": \"\",\"age\": \"42\",\"agencyName\": \"\",\"areaId\": \"\u6700\u65b0\u66f4\u65b0\u65e5\u671f\uff1a2017-11-02\",\"areaName\": \"\u5c71\u4e1c\",\"caseNo\": \"\u672a\u5c65\u884c\u90e8\u5206\uff1a\",\"caseSetDate\": \"2017-06-14\",\"causeTypeName\": \"\",\"creditCode\": \"\",\"decisionNo\": \"\",\"donePart\": \"\",\"enterpriseLedgalName\": \"\u4e1c\u8425\u6d69\u534e\u4f1f\u4e1a\u623f\u5730\u4ea7\u5f00\u53d1\u6709\u9650\u516c\u53f8\",\"enterpriseName\": \"\",\"execNo\": \"\u30102016\u3011\u4e1c\u4ef2\u5b57\u7b2c327\u53f7\",\"executeCourt\": \"\u4e1c\u8425\u5e02\u4e2d\u7ea7\u4eba\u6c11\u6cd5\u9662\",\"executedCompany\": \"\u6027\u522b\uff1a\",\"gender\": \"\u4fe1\u606f\u64cd\u4f5c\u7c7b\u578b\uff1a0\",\"idCode\": \"\",\"ignoreType\": \"\",\"infoOperaType\": \"\u5730\u57dfID\uff1a674\",\"lawDuty\": \"\u88ab\u7533\u8bf7\u4eba\u652f\u4ed8\u7533\u8bf7\u4eba\u903e\u671f\u529e\u8bc1\u8fdd\u7ea6\u91d12391.97\u5143\u3002\u6848\u4ef6\u53d7\u7406\u8d39\u3001\u5904\u7406\u8d39436\u5143,\u7531\u7533\u8bf7\u4eba\u627f\u62c5109\u5143,\u88ab\u7533\u8bf7\u4eba\u627f\u62c5327\u5143,\u7533\u8bf7\u4eba\u9884\u4ea4\u7684\u8d39\u7528327\u5143\u4e0d\u4e88\u9000\u56de,\u7531\u88ab\u7533\u8bf7\u4eba\u4e00\u5e76\u652f\u4ed8\u7ed9\u7533\u8bf7\u4eba\u3002\u4ee5\u4e0a\u6b3e\u9879\u76f8\u52a0\u5171\u8ba12718.97\u5143,\u7531\u88ab\u7533\u8bf7\u4eba\u4e8e\u672c\u88c1\u51b3\u4e66\u9001\u8fbe\u4e4b\u65e5\u8d77\u5341\u65e5\u5185\u4e00\u6b21\u6027\u652f\u4ed8\u7533\u8bf7\u4eba\u738b\u521a\u3002\",\"ledgalPerson\": \"\",\"ledgalPoopleMun\": \"1\",\"makeBasiUnit\": \"\u4e1c\u8425\u4ef2\u88c1\u59d4\u5458\u4f1a\",\"noExecutePart\": \"\u8d75\u5f3a\",\"operaAbnormalId\": \"\",\"organizationCode\": \"69686395-4\",\"peopleExecution\": \"\u5168\u90e8\u672a\u5c65\u884c\",\"propleExecuteDetail\": \"\u6709\u5c65\u884c\u80fd\u529b\u800c\u62d2\u4e0d\u5c65\u884c\u751f\u6548\u6cd5\u5f8b\u6587\u4e66\u786e\u5b9a\u4e49\u52a1\",\"pubishDate\": \"2017-06-27\",\"regiNo\": \"\",\"setDate\": \"\",\"typeofCertificate\": \"\",\"validDate\": \"\u6848\u53f7\uff1a(2017)\u9c8105\u6267207\u53f7\",\"valueDate\": \"\"},\"blackNb\": \"1\",\"red\": {\"dataType\": \"\",\"docName\": \"\",\"evalYear\": \"2016\",\"ordinalNumber\": \"8835\",\"taxPayerName\": \"\u4e0a\u6d77\u6653\u946b\u6d88\u9632\u5668\u6750\u7ecf\u8425\u7ef4\u4fee\u4e2d\u5fc3\",\"taxPayerNo\": \"913101076307218737\",\"updateDate\": \"2017-11-22\"},\"redNb\": \"1\",\"allow\": {\"decisionDate\": \"2017-07-10\",\"expireDate\": \"2099-12-31\",\"legalPerson\": \"\u65e0\",\"licenAuth\": \"\u5408\u80a5\u5e02\u8700\u5c71\u533a\u56fd\u5bb6\u7a0e\u52a1\u5c40\",\"licenContent\": \"\u589e\u503c\u7a0e\u4e13\u7528\u53d1\u7968\u6700\u9ad8\u5f00\u7968\u9650\u989d\",\"licenNo\": \"\u8700\u5c71\u56fd\u7a0e\u8bb8\u53d8\u66f4\u51c6\u5b57\u30142017\u3015\u7b2c3605\u53f7\",\"licenType\": \"\u666e\u901a\",\"localCode\": \"230022\",\"updateDate\": \"2017-07-14\",\"validDate\": \"\u65e0\"},\"allowNb\": \"1\"}", CreditInfo.class);
            // The Fragment lifecycle calls onAttach() before onCreateView(), so the context field
            // is already set. The visibilities are applied before the view is returned, so it
            // first appears with its sections already decided.
            onDataLoaded(info);
        } else {
            // A cached view can still be a child of the container it was returned to before.
            // Removing it avoids the IllegalStateException that ViewGroup throws when the
            // FragmentManager adds a view that already has a parent.
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        // The same View instance is returned on every call, with its bindings and the visibilities
        // from the last onDataLoaded() call.
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Fragment requires super.onDestroyView() to be called.
        super.onDestroyView();
        if (rootView == null) {
            presenter.detachView();
        }
    }
}
