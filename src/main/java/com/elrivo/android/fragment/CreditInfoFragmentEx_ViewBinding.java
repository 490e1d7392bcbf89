/*
 * Binds the views of a credit-information screen to fields of a CreditInfoFragmentEx and later
 * releases them, using the ButterKnife Unbinder contract. The constructor looks up each view by
 * resource id inside a given root view and stores it directly in the fragment's fields, so the
 * fragment can use them without its own lookups. Most entries come in pairs: a TextView with a tv
 * prefix and a LinearLayout with an ll prefix that share the same id stem. A few entries stand
 * alone, such as the state containers, the progress bar and the count labels. unbind() must run at
 * most once, after the view hierarchy is no longer needed; it clears every field and detaches the
 * binding from the fragment.
 */
package com.elrivo.android.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elrivo.android.R;

/**
 * Holds the one fragment whose fields it fills, and implements Unbinder so the caller can release
 * those fields through a single unbind() call without knowing which views exist.
 */
public class CreditInfoFragmentEx_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(); unbind() uses a null value here to detect a second
   * call and fail instead of clearing twice.
   */
  private CreditInfoFragmentEx target;

  /**
   * source is the root of the inflated layout; every id below must resolve to a view under it. The
   * fields are written straight into target, so they must be visible to this class, for example
   * package-private, since both share a package.
   */
  public CreditInfoFragmentEx_ViewBinding(CreditInfoFragmentEx target, View source) {
    // Kept only so unbind() can reach the same fragment later; the lookups below use the target
    // parameter directly.
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException when the id is absent, or when the view
    // is not of the requested class, and puts the quoted description in the message. If it throws
    // partway through the list, the fields set on earlier lines stay assigned and all later ones
    // stay as they were, so a failed bind can leave the fragment half-populated.
    target.tvPenaltyCode = Utils.findRequiredViewAsType(source, R.id.tv_penalty_code, "field 'tvPenaltyCode'", TextView.class);
    target.llPenaltyCode = Utils.findRequiredViewAsType(source, R.id.ll_penalty_code, "field 'llPenaltyCode'", LinearLayout.class);
    target.tvPenaltyType = Utils.findRequiredViewAsType(source, R.id.tv_penalty_type, "field 'tvPenaltyType'", TextView.class);
    target.llPenaltyType = Utils.findRequiredViewAsType(source, R.id.ll_penalty_type, "field 'llPenaltyType'", LinearLayout.class);
    target.tvPenaltyName = Utils.findRequiredViewAsType(source, R.id.tv_penalty_name, "field 'tvPenaltyName'", TextView.class);
    target.llPenaltyName = Utils.findRequiredViewAsType(source, R.id.ll_penalty_name, "field 'llPenaltyName'", LinearLayout.class);
    target.tvPenaltyCause = Utils.findRequiredViewAsType(source, R.id.tv_penalty_cause, "field 'tvPenaltyCause'", TextView.class);
    target.llPenaltyCause = Utils.findRequiredViewAsType(source, R.id.ll_penalty_cause, "field 'llPenaltyCause'", LinearLayout.class);
    target.tvPenaltyEvidence = Utils.findRequiredViewAsType(source, R.id.tv_penalty_evidence, "field 'tvPenaltyEvidence'", TextView.class);
    target.llPenaltyEvidence = Utils.findRequiredViewAsType(source, R.id.ll_penalty_evidence, "field 'llPenaltyEvidence'", LinearLayout.class);
    target.tvPenaltyBook = Utils.findRequiredViewAsType(source, R.id.tv_penalty_book, "field 'tvPenaltyBook'", TextView.class);
    target.llPenaltyBook = Utils.findRequiredViewAsType(source, R.id.ll_penalty_book, "field 'llPenaltyBook'", LinearLayout.class);
    target.tvPenaltyDate = Utils.findRequiredViewAsType(source, R.id.tv_penalty_date, "field 'tvPenaltyDate'", TextView.class);
    target.llPenaltyDate = Utils.findRequiredViewAsType(source, R.id.ll_penalty_date, "field 'llPenaltyDate'", LinearLayout.class);
    target.tvPenaltyLimitDate = Utils.findRequiredViewAsType(source, R.id.tv_penalty_limit_date, "field 'tvPenaltyLimitDate'", TextView.class);
    target.llPenaltyLimitDate = Utils.findRequiredViewAsType(source, R.id.ll_penalty_limit_date, "field 'llPenaltyLimitDate'", LinearLayout.class);
    // From here the pairs cover the data source, credit code, subject name, tax code, evaluation
    // year and update date. Each is found independently, so their order has no effect on the
    // result apart from which missing id is reported first.
    target.tvDataSource = Utils.findRequiredViewAsType(source, R.id.tv_data_source, "field 'tvDataSource'", TextView.class);
    target.llDataSource = Utils.findRequiredViewAsType(source, R.id.ll_data_source, "field 'llDataSource'", LinearLayout.class);
    target.tvCreditCode = Utils.findRequiredViewAsType(source, R.id.tv_credit_code, "field 'tvCreditCode'", TextView.class);
    target.llCreditCode = Utils.findRequiredViewAsType(source, R.id.ll_credit_code, "field 'llCreditCode'", LinearLayout.class);
    target.tvSubjectName = Utils.findRequiredViewAsType(source, R.id.tv_subject_name, "field 'tvSubjectName'", TextView.class);
    target.llSubjectName = Utils.findRequiredViewAsType(source, R.id.ll_subject_name, "field 'llSubjectName'", LinearLayout.class);
    target.tvTaxCode = Utils.findRequiredViewAsType(source, R.id.tv_tax_code, "field 'tvTaxCode'", TextView.class);
    target.llTaxCode = Utils.findRequiredViewAsType(source, R.id.ll_tax_code, "field 'llTaxCode'", LinearLayout.class);
    target.tvEvaluateYear = Utils.findRequiredViewAsType(source, R.id.tv_evaluate_year, "field 'tvEvaluateYear'", TextView.class);
    target.llEvaluateYear = Utils.findRequiredViewAsType(source, R.id.ll_evaluate_year, "field 'llEvaluateYear'", LinearLayout.class);
    target.tvUpdateDate = Utils.findRequiredViewAsType(source, R.id.tv_update_date, "field 'tvUpdateDate'", TextView.class);
    target.llUpdateDate = Utils.findRequiredViewAsType(source, R.id.ll_update_date, "field 'llUpdateDate'", LinearLayout.class);
    target.tvImplementCode = Utils.findRequiredViewAsType(source, R.id.tv_implement_code, "field 'tvImplementCode'", TextView.class);
    target.llImplementCode = Utils.findRequiredViewAsType(source, R.id.ll_implement_code, "field 'llImplementCode'", LinearLayout.class);
    // Punishment, legal-person, sex, age, limit and area rows follow the same pattern. Each
    // requested class must match the layout's actual widget: asking for TextView where the layout
    // holds another type fails here at bind time, not later at first use.
    target.tvPunishType = Utils.findRequiredViewAsType(source, R.id.tv_punish_type, "field 'tvPunishType'", TextView.class);
    target.llPunishType = Utils.findRequiredViewAsType(source, R.id.ll_punish_type, "field 'llPunishType'", LinearLayout.class);
    target.tvPunishCompany = Utils.findRequiredViewAsType(source, R.id.tv_punish_company, "field 'tvPunishCompany'", TextView.class);
    target.llPunishCompany = Utils.findRequiredViewAsType(source, R.id.ll_punish_company, "field 'llPunishCompany'", LinearLayout.class);
    target.tvLegalPerson = Utils.findRequiredViewAsType(source, R.id.tv_legal_person, "field 'tvLegalPerson'", TextView.class);
    target.llLegalPerson = Utils.findRequiredViewAsType(source, R.id.ll_legal_person, "field 'llLegalPerson'", LinearLayout.class);
    target.tvSex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tvSex'", TextView.class);
    target.llSex = Utils.findRequiredViewAsType(source, R.id.ll_sex, "field 'llSex'", LinearLayout.class);
    target.tvAge = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'tvAge'", TextView.class);
    target.llAge = Utils.findRequiredViewAsType(source, R.id.ll_age, "field 'llAge'", LinearLayout.class);
    target.tvLimitType = Utils.findRequiredViewAsType(source, R.id.tv_limit_type, "field 'tvLimitType'", TextView.class);
    target.llLimitType = Utils.findRequiredViewAsType(source, R.id.ll_limit_type, "field 'llLimitType'", LinearLayout.class);
    target.tvLimitCode = Utils.findRequiredViewAsType(source, R.id.tv_limit_code, "field 'tvLimitCode'", TextView.class);
    target.llLimitCode = Utils.findRequiredViewAsType(source, R.id.ll_limit_code, "field 'llLimitCode'", LinearLayout.class);
    target.tvArea = Utils.findRequiredViewAsType(source, R.id.tv_area, "field 'tvArea'", TextView.class);
    target.llArea = Utils.findRequiredViewAsType(source, R.id.ll_area, "field 'llArea'", LinearLayout.class);
    target.tvPublishDate = Utils.findRequiredViewAsType(source, R.id.tv_publish_date, "field 'tvPublishDate'", TextView.class);
    target.llPublishDate = Utils.findRequiredViewAsType(source, R.id.ll_publish_date, "field 'llPublishDate'", LinearLayout.class);
    target.tvEffectiveDate = Utils.findRequiredViewAsType(source, R.id.tv_effective_date, "field 'tvEffectiveDate'", TextView.class);
    target.llEffectiveDate = Utils.findRequiredViewAsType(source, R.id.ll_effective_date, "field 'llEffectiveDate'", LinearLayout.class);
    target.tvHandleDate = Utils.findRequiredViewAsType(source, R.id.tv_handle_date, "field 'tvHandleDate'", TextView.class);
    target.llHandleDate = Utils.findRequiredViewAsType(source, R.id.ll_handle_date, "field 'llHandleDate'", LinearLayout.class);
    // The implement-section pair and the no-implement-section pair are two separate rows with
    // distinct ids. Nothing here links them; any choice between them happens in the fragment.
    target.tvHasImplementSection = Utils.findRequiredViewAsType(source, R.id.tv_has_implement_section, "field 'tvHasImplementSection'", TextView.class);
    target.llHasImplementSection = Utils.findRequiredViewAsType(source, R.id.ll_has_implement_section, "field 'llHasImplementSection'", LinearLayout.class);
    target.tvNoImplementSection = Utils.findRequiredViewAsType(source, R.id.tv_no_implement_section, "field 'tvNoImplementSection'", TextView.class);
    target.llNoImplementSection = Utils.findRequiredViewAsType(source, R.id.ll_no_implement_section, "field 'llNoImplementSection'", LinearLayout.class);
    // These three views carry no tv/ll pairing. They are an empty-state container, a failure
    // container and the progress bar. The fragment can toggle them to show loading, empty or
    // failed states, but that logic is not in this binding.
    target.llEmptyParent = Utils.findRequiredViewAsType(source, R.id.ll_empty_parent, "field 'llEmptyParent'", LinearLayout.class);
    target.llFailParent = Utils.findRequiredViewAsType(source, R.id.ll_fail_parent, "field 'llFailParent'", LinearLayout.class);
    // The only lookup typed as ProgressBar. Changing the widget in the layout to another class
    // makes this line throw.
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressBar.class);
    // From this line the administrative-permit block lists the LinearLayout before its TextView,
    // the reverse of the earlier pairs. Because each lookup is independent, the swap changes
    // nothing at runtime.
    target.llAdministrativePermitRoot = Utils.findRequiredViewAsType(source, R.id.ll_administrative_permit_root, "field 'llAdministrativePermitRoot'", LinearLayout.class);
    target.llAdministrativePermitCode = Utils.findRequiredViewAsType(source, R.id.ll_administrative_permit_code, "field 'llAdministrativePermitCode'", LinearLayout.class);
    target.tvAdministrativePermitCode = Utils.findRequiredViewAsType(source, R.id.tv_administrative_permit_code, "field 'tvAdministrativePermitCode'", TextView.class);
    target.llVerifyType = Utils.findRequiredViewAsType(source, R.id.ll_verify_type, "field 'llVerifyType'", LinearLayout.class);
    target.tvVerifyType = Utils.findRequiredViewAsType(source, R.id.tv_verify_type, "field 'tvVerifyType'", TextView.class);
    target.llCorporationRepresentative = Utils.findRequiredViewAsType(source, R.id.ll_corporation_representative, "field 'llCorporationRepresentative'", LinearLayout.class);
    target.tvCorporationRepresentative = Utils.findRequiredViewAsType(source, R.id.tv_corporation_representative, "field 'tvCorporationRepresentative'", TextView.class);
    target.llContentPermit = Utils.findRequiredViewAsType(source, R.id.ll_content_permit, "field 'llContentPermit'", LinearLayout.class);
    target.tvContentPermit = Utils.findRequiredViewAsType(source, R.id.tv_content_permit, "field 'tvContentPermit'", TextView.class);
    target.llPermitEffectiveDate = Utils.findRequiredViewAsType(source, R.id.ll_permit_effective_date, "field 'llPermitEffectiveDate'", LinearLayout.class);
    target.tvPermitEffectiveDate = Utils.findRequiredViewAsType(source, R.id.tv_permit_effective_date, "field 'tvPermitEffectiveDate'", TextView.class);
    target.llPermitDecideDate = Utils.findRequiredViewAsType(source, R.id.ll_permit_decide_date, "field 'llPermitDecideDate'", LinearLayout.class);
    target.tvPermitDecideDate = Utils.findRequiredViewAsType(source, R.id.tv_permit_decide_date, "field 'tvPermitDecideDate'", TextView.class);
    target.llPermitEndDate = Utils.findRequiredViewAsType(source, R.id.ll_permit_end_date, "field 'llPermitEndDate'", LinearLayout.class);
    target.tvPermitEndDate = Utils.findRequiredViewAsType(source, R.id.tv_permit_end_date, "field 'tvPermitEndDate'", TextView.class);
    target.llLocalCode = Utils.findRequiredViewAsType(source, R.id.ll_local_code, "field 'llLocalCode'", LinearLayout.class);
    target.tvLocalCode = Utils.findRequiredViewAsType(source, R.id.tv_local_code, "field 'tvLocalCode'", TextView.class);
    target.llPermitInstitution = Utils.findRequiredViewAsType(source, R.id.ll_permit_institution, "field 'llPermitInstitution'", LinearLayout.class);
    target.tvPermitInstitution = Utils.findRequiredViewAsType(source, R.id.tv_permit_institution, "field 'tvPermitInstitution'", TextView.class);
    target.llDataUpdateTime = Utils.findRequiredViewAsType(source, R.id.ll_data_update_time, "field 'llDataUpdateTime'", LinearLayout.class);
    target.tvDataUpdateTime = Utils.findRequiredViewAsType(source, R.id.tv_data_update_time, "field 'tvDataUpdateTime'", TextView.class);
    // The count labels stand alone without an ll partner. The section they describe is represented
    // here by its separate root LinearLayout, such as llAdministrativePermitRoot above.
    target.tvAdministrativePermitCount = Utils.findRequiredViewAsType(source, R.id.tv_administrative_permit_count, "field 'tvAdministrativePermitCount'", TextView.class);
    // The penalty root is followed by its own count label and an update-time pair. This keeps it
    // apart from the per-field penalty rows bound at the top of the constructor.
    target.llAdministrativePenaltyRoot = Utils.findRequiredViewAsType(source, R.id.ll_administrative_penalty_root, "field 'llAdministrativePenaltyRoot'", LinearLayout.class);
    target.tvAdministrativePenaltyCount = Utils.findRequiredViewAsType(source, R.id.tv_administrative_penalty_count, "field 'tvAdministrativePenaltyCount'", TextView.class);
    target.llUpdateTime = Utils.findRequiredViewAsType(source, R.id.ll_update_time, "field 'llUpdateTime'", LinearLayout.class);
    target.tvUpdateTime = Utils.findRequiredViewAsType(source, R.id.tv_update_time, "field 'tvUpdateTime'", TextView.class);
    // The keep-promise and break-promise sections each contribute only a root container and a
    // count label, with no per-field rows bound here.
    target.llKeepPromiseRoot = Utils.findRequiredViewAsType(source, R.id.ll_keep_promise_root, "field 'llKeepPromiseRoot'", LinearLayout.class);
    target.tvKeepPromiseCount = Utils.findRequiredViewAsType(source, R.id.tv_keep_promise_count, "field 'tvKeepPromiseCount'", TextView.class);
    target.llBreakPromiseRoot = Utils.findRequiredViewAsType(source, R.id.ll_break_promise_root, "field 'llBreakPromiseRoot'", LinearLayout.class);
    target.tvBreakPromiseCount = Utils.findRequiredViewAsType(source, R.id.tv_break_promise_count, "field 'tvBreakPromiseCount'", TextView.class);
    // The last lookup; when it returns, all ninety fields on the fragment are set and non-null.
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
  }

  /**
   * The Unbinder contract. A second call throws, so the caller must track whether it already
   * released the binding, for example by dropping its reference after the first call.
   */
  @Override
  public void unbind() {
    // A local copy is needed because the instance field is nulled on the next lines, while the
    // fragment's fields still have to be cleared through it.
    CreditInfoFragmentEx target = this.target;
    // Guards against double release. The message is the only signal, and no fields are touched
    // when it fires.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that the state check fails on any later call. It also means
    // this binding object no longer keeps the fragment reachable.
    this.target = null;

    // Each field bound in the constructor is set back to null here, in the same order. This drops
    // the fragment's references to the old view hierarchy, so those views are not kept alive
    // through the fragment. Any fragment code that reads these fields after unbind() sees null. A
    // new field must be added both here and in the constructor, or it keeps its stale view.
    target.tvPenaltyCode = null;
    target.llPenaltyCode = null;
    target.tvPenaltyType = null;
    target.llPenaltyType = null;
    target.tvPenaltyName = null;
    target.llPenaltyName = null;
    target.tvPenaltyCause = null;
    target.llPenaltyCause = null;
    target.tvPenaltyEvidence = null;
    target.llPenaltyEvidence = null;
    target.tvPenaltyBook = null;
    target.llPenaltyBook = null;
    target.tvPenaltyDate = null;
    target.llPenaltyDate = null;
    target.tvPenaltyLimitDate = null;
    target.llPenaltyLimitDate = null;
    target.tvDataSource = null;
    target.llDataSource = null;
    target.tvCreditCode = null;
    target.llCreditCode = null;
    target.tvSubjectName = null;
    target.llSubjectName = null;
    target.tvTaxCode = null;
    target.llTaxCode = null;
    target.tvEvaluateYear = null;
    target.llEvaluateYear = null;
    target.tvUpdateDate = null;
    target.llUpdateDate = null;
    target.tvImplementCode = null;
    target.llImplementCode = null;
    target.tvPunishType = null;
    target.llPunishType = null;
    target.tvPunishCompany = null;
    target.llPunishCompany = null;
    target.tvLegalPerson = null;
    target.llLegalPerson = null;
    target.tvSex = null;
    target.llSex = null;
    target.tvAge = null;
    target.llAge = null;
    target.tvLimitType = null;
    target.llLimitType = null;
    target.tvLimitCode = null;
    target.llLimitCode = null;
    target.tvArea = null;
    target.llArea = null;
    target.tvPublishDate = null;
    target.llPublishDate = null;
    target.tvEffectiveDate = null;
    target.llEffectiveDate = null;
    target.tvHandleDate = null;
    target.llHandleDate = null;
    target.tvHasImplementSection = null;
    target.llHasImplementSection = null;
    target.tvNoImplementSection = null;
    target.llNoImplementSection = null;
    // The state containers and the progress bar are released with the rest, so they too are null
    // after unbind() and must be bound again before reuse.
    target.llEmptyParent = null;
    target.llFailParent = null;
    target.progress = null;
    target.llAdministrativePermitRoot = null;
    target.llAdministrativePermitCode = null;
    target.tvAdministrativePermitCode = null;
    target.llVerifyType = null;
    target.tvVerifyType = null;
    target.llCorporationRepresentative = null;
    target.tvCorporationRepresentative = null;
    target.llContentPermit = null;
    target.tvContentPermit = null;
    target.llPermitEffectiveDate = null;
    target.tvPermitEffectiveDate = null;
    target.llPermitDecideDate = null;
    target.tvPermitDecideDate = null;
    target.llPermitEndDate = null;
    target.tvPermitEndDate = null;
    target.llLocalCode = null;
    target.tvLocalCode = null;
    target.llPermitInstitution = null;
    target.tvPermitInstitution = null;
    target.llDataUpdateTime = null;
    target.tvDataUpdateTime = null;
    target.tvAdministrativePermitCount = null;
    target.llAdministrativePenaltyRoot = null;
    target.tvAdministrativePenaltyCount = null;
    target.llUpdateTime = null;
    target.tvUpdateTime = null;
    target.llKeepPromiseRoot = null;
    target.tvKeepPromiseCount = null;
    target.llBreakPromiseRoot = null;
    target.tvBreakPromiseCount = null;
    // After this line the fragment holds no view from this binding. Binding again needs a new
    // instance of this class, since this one now has no target and rejects another unbind().
    target.llContent = null;
  }
}
