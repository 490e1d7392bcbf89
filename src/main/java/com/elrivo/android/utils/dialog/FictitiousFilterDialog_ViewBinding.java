/*
 * ButterKnife binding for FictitiousFilterDialog: the constructor finds five views in the inflated
 * layout by id and assigns them to the dialog's fields, failing if any is missing or of the wrong
 * type, and unbind nulls those fields again. unbind may run once per binding instance.
 */
package com.elrivo.android.utils.dialog;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elrivo.android.R;

public class FictitiousFilterDialog_ViewBinding implements Unbinder {
  private FictitiousFilterDialog target;

  public FictitiousFilterDialog_ViewBinding(FictitiousFilterDialog target, View source) {
    this.target = target;

    target.rvType = Utils.findRequiredViewAsType(source, R.id.rv_type, "field 'rvType'", RecyclerView.class);
    target.rvRange = Utils.findRequiredViewAsType(source, R.id.rv_range, "field 'rvRange'", RecyclerView.class);
    target.rvWay = Utils.findRequiredViewAsType(source, R.id.rv_way, "field 'rvWay'", RecyclerView.class);
    target.tvConfirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
  }

  @Override
  public void unbind() {
    FictitiousFilterDialog target = this.target;
    // A second unbind finds target already null and throws instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the check above catches any repeated call.
    this.target = null;

    target.rvType = null;
    target.rvRange = null;
    target.rvWay = null;
    target.tvConfirm = null;
    target.tvCancel = null;
  }
}
