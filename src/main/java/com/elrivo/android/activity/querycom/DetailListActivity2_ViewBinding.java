/*
 * Binds the view fields of DetailListActivity2 to views found under a root view, following
 * ButterKnife's Unbinder contract. The constructor fills each field once. unbind nulls the same
 * fields and may run only once.
 */
package com.elrivo.android.activity.querycom;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elrivo.android.R;

public class DetailListActivity2_ViewBinding implements Unbinder {
  private DetailListActivity2 target;

  public DetailListActivity2_ViewBinding(DetailListActivity2 target, View source) {
    this.target = target;

    // Each lookup throws an IllegalStateException that names the quoted field if the ID is missing
    // or the view has another type, so a layout without one of these views fails here.
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.tv_area = Utils.findRequiredViewAsType(source, R.id.tv_area, "field 'tv_area'", TextView.class);
    target.tv_relevant_bid = Utils.findRequiredViewAsType(source, R.id.tv_relevant_bid, "field 'tv_relevant_bid'", TextView.class);
    target.tv_potential = Utils.findRequiredViewAsType(source, R.id.tv_potential, "field 'tv_potential'", TextView.class);
    // vLine1 and vLine2 are bound as plain View, so no type check is made on them.
    target.vLine1 = Utils.findRequiredView(source, R.id.vLine1, "field 'vLine1'");
    target.vLine2 = Utils.findRequiredView(source, R.id.vLine2, "field 'vLine2'");
    target.ll_content = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'll_content'", LinearLayout.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
  }

  @Override
  public void unbind() {
    DetailListActivity2 target = this.target;
    // A second call throws. target is nulled before the fields, so this binding stops referencing
    // the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_back = null;
    target.tv_area = null;
    target.tv_relevant_bid = null;
    target.tv_potential = null;
    target.vLine1 = null;
    target.vLine2 = null;
    target.ll_content = null;
    target.tv_title = null;
  }
}
