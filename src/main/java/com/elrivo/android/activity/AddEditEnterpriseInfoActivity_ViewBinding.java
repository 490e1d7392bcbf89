/*
 * Wires AddEditEnterpriseInfoActivity's fields to the views of its layout and routes clicks on the
 * name field, back image and save button to its onClick. The constructor looks up each view in
 * source by id and fails if one is missing or of the wrong type. unbind reverses this once,
 * nulling the activity's view fields and removing the three click listeners.
 */
package com.elrivo.android.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elrivo.android.R;

public class AddEditEnterpriseInfoActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null marks the bindings as already cleared.
   */
  private AddEditEnterpriseInfoActivity target;

  /**
   * Clickable views are kept so unbind can remove the listeners set on them.
   */
  private View enterpriseNameView;

  private View imgLeftView;

  private View saveView;

  public AddEditEnterpriseInfoActivity_ViewBinding(AddEditEnterpriseInfoActivity target,
      View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'tvTitle'", TextView.class);
    View view;
    // The name field is both a bound field and a click target, so it is found once and then cast,
    // and its error text names both uses.
    target.etEnterpriseName = Utils.castView(view = Utils.findRequiredView(source, R.id.et_enterprise_name, "field 'etEnterpriseName' and method 'onClick'"), R.id.et_enterprise_name, "field 'etEnterpriseName'", EditText.class);
    enterpriseNameView = view;
    // DebouncingOnClickListener drops a click that follows another too quickly, so a double tap
    // runs onClick once.
    enterpriseNameView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etRegisterMoney = Utils.findRequiredViewAsType(source, R.id.et_register_money, "field 'etRegisterMoney'", EditText.class);
    target.etAptitudeLevel = Utils.findRequiredViewAsType(source, R.id.et_aptitude_level, "field 'etAptitudeLevel'", EditText.class);
    target.etRegisterStaff = Utils.findRequiredViewAsType(source, R.id.et_register_staff, "field 'etRegisterStaff'", EditText.class);
    target.etProjectCount = Utils.findRequiredViewAsType(source, R.id.et_project_count, "field 'etProjectCount'", EditText.class);
    target.etHistoryTenderCount = Utils.findRequiredViewAsType(source, R.id.et_history_tender_count, "field 'etHistoryTenderCount'", EditText.class);
    target.etHistoryTenderMoney = Utils.findRequiredViewAsType(source, R.id.et_history_tender_money, "field 'etHistoryTenderMoney'", EditText.class);
    target.etWinBidCount = Utils.findRequiredViewAsType(source, R.id.et_win_bid_count, "field 'etWinBidCount'", EditText.class);
    target.etWinBidMoney = Utils.findRequiredViewAsType(source, R.id.et_win_bid_money, "field 'etWinBidMoney'", EditText.class);
    target.etPermitCount = Utils.findRequiredViewAsType(source, R.id.et_permit_count, "field 'etPermitCount'", EditText.class);
    target.etPenaltyCount = Utils.findRequiredViewAsType(source, R.id.et_penalty_count, "field 'etPenaltyCount'", EditText.class);
    target.etKeepPromise = Utils.findRequiredViewAsType(source, R.id.et_keep_promise, "field 'etKeepPromise'", EditText.class);
    target.etBreakPromise = Utils.findRequiredViewAsType(source, R.id.et_break_promise, "field 'etBreakPromise'", EditText.class);
    imgLeftView = Utils.findRequiredView(source, R.id.img_left, "method 'onClick'");
    imgLeftView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    saveView = Utils.findRequiredView(source, R.id.tv_save, "method 'onClick'");
    saveView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AddEditEnterpriseInfoActivity target = this.target;
    // A second call throws instead of touching views already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.etEnterpriseName = null;
    target.etRegisterMoney = null;
    target.etAptitudeLevel = null;
    target.etRegisterStaff = null;
    target.etProjectCount = null;
    target.etHistoryTenderCount = null;
    target.etHistoryTenderMoney = null;
    target.etWinBidCount = null;
    target.etWinBidMoney = null;
    target.etPermitCount = null;
    target.etPenaltyCount = null;
    target.etKeepPromise = null;
    target.etBreakPromise = null;

    // Removing the listeners drops their reference to the activity captured in the constructor.
    enterpriseNameView.setOnClickListener(null);
    enterpriseNameView = null;
    imgLeftView.setOnClickListener(null);
    imgLeftView = null;
    saveView.setOnClickListener(null);
    saveView = null;
  }
}
