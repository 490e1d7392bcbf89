/*
 * Connects each of the fragment's nine bound view fields to the view with the matching id inside
 * the inflated layout, and unbind later sets them all back to null. Every lookup is required to
 * find a view of the stated class.
 */
package com.elrivo.android.fragment.querycom;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elrivo.android.R;

public class SubmitABidFragment_ViewBinding implements Unbinder {
  private SubmitABidFragment target;

  /**
   * findRequiredViewAsType throws if an id is missing from source or the view has another class,
   * so a layout without one of these ids fails at bind time instead of leaving a null field.
   */
  public SubmitABidFragment_ViewBinding(SubmitABidFragment target, View source) {
    this.target = target;

    target.srl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'srl'", SwipeRefreshLayout.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.ll_loading_parent = Utils.findRequiredViewAsType(source, R.id.ll_loading_parent, "field 'll_loading_parent'", LinearLayout.class);
    target.ll_fail_parent = Utils.findRequiredViewAsType(source, R.id.ll_fail_parent, "field 'll_fail_parent'", LinearLayout.class);
    target.ll_empty_parent = Utils.findRequiredViewAsType(source, R.id.ll_empty_parent, "field 'll_empty_parent'", LinearLayout.class);
    target.tv_loading_tips1 = Utils.findRequiredViewAsType(source, R.id.tv_loading_tips1, "field 'tv_loading_tips1'", TextView.class);
    target.tv_fail_tips2 = Utils.findRequiredViewAsType(source, R.id.tv_fail_tips2, "field 'tv_fail_tips2'", TextView.class);
    target.tv_empty_tips2 = Utils.findRequiredViewAsType(source, R.id.tv_empty_tips2, "field 'tv_empty_tips2'", TextView.class);
    target.iv_loading = Utils.findRequiredViewAsType(source, R.id.iv_loading, "field 'iv_loading'", ImageView.class);
  }

  @Override
  public void unbind() {
    SubmitABidFragment target = this.target;
    // A second unbind fails with this exception, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the fragment reference before clearing the fields ensures this binding is used only
    // once.
    this.target = null;

    target.srl = null;
    target.rv = null;
    target.ll_loading_parent = null;
    target.ll_fail_parent = null;
    target.ll_empty_parent = null;
    target.tv_loading_tips1 = null;
    target.tv_fail_tips2 = null;
    target.tv_empty_tips2 = null;
    target.iv_loading = null;
  }
}
