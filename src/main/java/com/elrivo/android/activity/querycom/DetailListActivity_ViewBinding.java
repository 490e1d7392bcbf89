/*
 * Binds the view fields of DetailListActivity to views found under a root view, following
 * ButterKnife's Unbinder contract. The constructor fills each field once. unbind nulls those
 * fields and may be called only once.
 */
package com.elrivo.android.activity.querycom;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elrivo.android.R;

public class DetailListActivity_ViewBinding implements Unbinder {
  private DetailListActivity target;

  public DetailListActivity_ViewBinding(DetailListActivity target, View source) {
    this.target = target;

    // A missing ID or a view of the wrong type throws an IllegalStateException that names the
    // quoted field, so a bad layout fails at bind time.
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.tv_area = Utils.findRequiredViewAsType(source, R.id.tv_area, "field 'tv_area'", TextView.class);
    target.tv_relevant_bid = Utils.findRequiredViewAsType(source, R.id.tv_relevant_bid, "field 'tv_relevant_bid'", TextView.class);
    target.tv_potential = Utils.findRequiredViewAsType(source, R.id.tv_potential, "field 'tv_potential'", TextView.class);
    target.vLine1 = Utils.findRequiredView(source, R.id.vLine1, "field 'vLine1'");
    target.vLine2 = Utils.findRequiredView(source, R.id.vLine2, "field 'vLine2'");
    target.ll_content = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'll_content'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    DetailListActivity target = this.target;
    // Calling unbind twice throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_back = null;
    target.tv_area = null;
    target.tv_relevant_bid = null;
    target.tv_potential = null;
    target.vLine1 = null;
    target.vLine2 = null;
    target.ll_content = null;
  }
}
