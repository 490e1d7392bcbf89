/*
 * Wires the views of ProjectQueryDetailActivity's layout into that activity's fields and routes
 * taps on two of them to its onClick, then undoes all of it in unbind. The constructor looks up
 * each view by resource id in the given root and stores it straight into the activity's
 * package-visible fields. A missing id, or a view of the wrong class, fails at once with an
 * exception naming the field. The two clickable views are also kept in this binding's own fields
 * so unbind can detach their listeners later. The views must already exist under source when the
 * constructor runs, and unbind may run only once.
 */
package com.elrivo.android.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elrivo.android.R;

public class ProjectQueryDetailActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled; unbind sets it to null, and that null doubles as the marker
   * that the bindings were already cleared.
   */
  private ProjectQueryDetailActivity target;

  /**
   * Kept so unbind can remove the click listener from the evaluate view; the activity's own
   * tvEvaluate field is nulled separately.
   */
  private View viewTvEvaluate;

  /**
   * The left image has no field in the activity, only a click binding, so this reference is the
   * only handle unbind has to it.
   */
  private View viewImgLeft;

  /**
   * Every lookup searches source by id; the string argument only names the binding in the error
   * thrown when the view is absent or of another type, e.g. a layout without tv_code fails with a
   * message mentioning field 'tvCode'.
   */
  public ProjectQueryDetailActivity_ViewBinding(final ProjectQueryDetailActivity target,
      View source) {
    this.target = target;

    // Reused for the two views that need a click listener as well as, or instead of, a field.
    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'tvTitle'", TextView.class);
    target.llDetail = Utils.findRequiredViewAsType(source, R.id.ll_detail, "field 'llDetail'", LinearLayout.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressBar.class);
    target.llFailParent = Utils.findRequiredViewAsType(source, R.id.ll_fail_parent, "field 'llFailParent'", LinearLayout.class);
    target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", TextView.class);
    target.tvCode = Utils.findRequiredViewAsType(source, R.id.tv_code, "field 'tvCode'", TextView.class);
    target.tvPublishTime = Utils.findRequiredViewAsType(source, R.id.tv_publish_time, "field 'tvPublishTime'", TextView.class);
    target.tvLimitTime = Utils.findRequiredViewAsType(source, R.id.tv_limit_time, "field 'tvLimitTime'", TextView.class);
    target.tvProjectName = Utils.findRequiredViewAsType(source, R.id.tv_project_name, "field 'tvProjectName'", TextView.class);
    target.tvFirstPartyName = Utils.findRequiredViewAsType(source, R.id.tv_first_party_name, "field 'tvFirstPartyName'", TextView.class);
    target.tvProjectAddress = Utils.findRequiredViewAsType(source, R.id.tv_project_address, "field 'tvProjectAddress'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.tvRemark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'tvRemark'", TextView.class);
    target.llQueryContent = Utils.findRequiredViewAsType(source, R.id.ll_query_content, "field 'llQueryContent'", LinearLayout.class);
    target.llItemResult = Utils.findRequiredViewAsType(source, R.id.ll_item_result, "field 'llItemResult'", LinearLayout.class);
    target.llContact = Utils.findRequiredViewAsType(source, R.id.ll_contact, "field 'llContact'", LinearLayout.class);
    target.tvCompanyName = Utils.findRequiredViewAsType(source, R.id.tv_company_name, "field 'tvCompanyName'", TextView.class);
    target.tvContact = Utils.findRequiredViewAsType(source, R.id.tv_contact, "field 'tvContact'", TextView.class);
    target.tvContactPhone = Utils.findRequiredViewAsType(source, R.id.tv_contact_phone, "field 'tvContactPhone'", TextView.class);
    target.tvEmail = Utils.findRequiredViewAsType(source, R.id.tv_email, "field 'tvEmail'", TextView.class);
    target.llQuerySchedule = Utils.findRequiredViewAsType(source, R.id.ll_query_schedule, "field 'llQuerySchedule'", LinearLayout.class);
    target.llQueryScheduleItem = Utils.findRequiredViewAsType(source, R.id.ll_query_schedule_item, "field 'llQueryScheduleItem'", LinearLayout.class);
    target.ivPublic = Utils.findRequiredViewAsType(source, R.id.iv_public, "field 'ivPublic'", ImageView.class);
    // Found as a plain View first because it gets both a field and a listener; the typed cast is
    // checked on the next line.
    view = Utils.findRequiredView(source, R.id.tv_evaluate, "field 'tvEvaluate' and method 'onClick'");
    target.tvEvaluate = Utils.castView(view, R.id.tv_evaluate, "field 'tvEvaluate'", TextView.class);
    viewTvEvaluate = view;
    // DebouncingOnClickListener ignores repeated taps that land before it re-enables itself, so a
    // quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Both listeners forward to the same onClick, which has to tell the two sources apart by
        // view id.
        target.onClick(v);
      }
    });
    target.ivReceiver = Utils.findRequiredViewAsType(source, R.id.iv_receiver, "field 'ivReceiver'", ImageView.class);
    target.ivHandler = Utils.findRequiredViewAsType(source, R.id.iv_handler, "field 'ivHandler'", ImageView.class);
    target.ivEvaluation = Utils.findRequiredViewAsType(source, R.id.iv_evaluation, "field 'ivEvaluation'", ImageView.class);
    target.ivFinish = Utils.findRequiredViewAsType(source, R.id.iv_finish, "field 'ivFinish'", ImageView.class);
    // Bound as plain View with no cast, so any view class with this id in the layout is accepted.
    target.linePublic = Utils.findRequiredView(source, R.id.line_public, "field 'linePublic'");
    target.lineReceiver = Utils.findRequiredView(source, R.id.line_receiver, "field 'lineReceiver'");
    target.lineHandler = Utils.findRequiredView(source, R.id.line_handler, "field 'lineHandler'");
    target.lineEvaluation = Utils.findRequiredView(source, R.id.line_evaluation, "field 'lineEvaluation'");
    target.lineFinish1 = Utils.findRequiredView(source, R.id.line_finish1, "field 'lineFinish1'");
    target.lineFinish2 = Utils.findRequiredView(source, R.id.line_finish2, "field 'lineFinish2'");
    target.tvPublic = Utils.findRequiredViewAsType(source, R.id.tv_public, "field 'tvPublic'", TextView.class);
    target.tvReceiver = Utils.findRequiredViewAsType(source, R.id.tv_receiver, "field 'tvReceiver'", TextView.class);
    target.tvHandler = Utils.findRequiredViewAsType(source, R.id.tv_handler, "field 'tvHandler'", TextView.class);
    target.tvEvaluation = Utils.findRequiredViewAsType(source, R.id.tv_evaluation, "field 'tvEvaluation'", TextView.class);
    target.tvFinish = Utils.findRequiredViewAsType(source, R.id.tv_finish, "field 'tvFinish'", TextView.class);
    target.tvNotHandler = Utils.findRequiredViewAsType(source, R.id.tv_not_handler, "field 'tvNotHandler'", TextView.class);
    target.llQueryResult = Utils.findRequiredViewAsType(source, R.id.ll_query_result, "field 'llQueryResult'", LinearLayout.class);
    target.tvEvaluateTip = Utils.findRequiredViewAsType(source, R.id.tv_evaluate_tip, "field 'tvEvaluateTip'", TextView.class);
    target.vEvaluateTip = Utils.findRequiredView(source, R.id.v_evaluate_tip, "field 'vEvaluateTip'");
    // The description names only the method because img_left has no matching field in the
    // activity.
    view = Utils.findRequiredView(source, R.id.img_left, "method 'onClick'");
    viewImgLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    ProjectQueryDetailActivity target = this.target;
    // A second unbind throws instead of running twice; clearing target right after this check is
    // what makes the check work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the activity's references into the view tree; any later read of
    // these fields in the activity gets null.
    target.tvTitle = null;
    target.llDetail = null;
    target.progress = null;
    target.llFailParent = null;
    target.tvState = null;
    target.tvCode = null;
    target.tvPublishTime = null;
    target.tvLimitTime = null;
    target.tvProjectName = null;
    target.tvFirstPartyName = null;
    target.tvProjectAddress = null;
    target.tvContent = null;
    target.tvRemark = null;
    target.llQueryContent = null;
    target.llItemResult = null;
    target.llContact = null;
    target.tvCompanyName = null;
    target.tvContact = null;
    target.tvContactPhone = null;
    target.tvEmail = null;
    target.llQuerySchedule = null;
    target.llQueryScheduleItem = null;
    target.ivPublic = null;
    target.tvEvaluate = null;
    target.ivReceiver = null;
    target.ivHandler = null;
    target.ivEvaluation = null;
    target.ivFinish = null;
    target.linePublic = null;
    target.lineReceiver = null;
    target.lineHandler = null;
    target.lineEvaluation = null;
    target.lineFinish1 = null;
    target.lineFinish2 = null;
    target.tvPublic = null;
    target.tvReceiver = null;
    target.tvHandler = null;
    target.tvEvaluation = null;
    target.tvFinish = null;
    target.tvNotHandler = null;
    target.llQueryResult = null;
    target.tvEvaluateTip = null;
    target.vEvaluateTip = null;

    // Listeners are removed before the references are dropped, so the views no longer hold the
    // anonymous listeners that capture the activity.
    viewTvEvaluate.setOnClickListener(null);
    viewTvEvaluate = null;
    viewImgLeft.setOnClickListener(null);
    viewImgLeft = null;
  }
}
