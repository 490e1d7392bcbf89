/*
 * Looks up each view the history fragment uses: the list, its swipe-refresh container, and the
 * loading, empty and failure panels with their texts. It finds them by resource id in the given
 * root view, casts each to its expected type and stores it in the fragment's fields. unbind sets
 * all of them back to null and is allowed once per binding.
 */
package com.elrivo.android.fragment.querycom;

import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elrivo.android.R;

public class HistoryComFragment_ViewBinding implements Unbinder {
  private HistoryComFragment target;

  /**
   * Each lookup is required. A missing id or a mismatched type throws with the field named in the
   * message, so the layout must keep all ten ids with these view types.
   */
  public HistoryComFragment_ViewBinding(HistoryComFragment target, View source) {
    this.target = target;

    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.srl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'srl'", SwipeRefreshLayout.class);
    target.tvFailTips = Utils.findRequiredViewAsType(source, R.id.tv_fail_tips, "field 'tvFailTips'", TextView.class);
    target.llFailParent = Utils.findRequiredViewAsType(source, R.id.ll_fail_parent, "field 'llFailParent'", LinearLayout.class);
    target.txtTips = Utils.findRequiredViewAsType(source, R.id.txt_tips, "field 'txtTips'", TextView.class);
    target.llEmptyParent = Utils.findRequiredViewAsType(source, R.id.ll_empty_parent, "field 'llEmptyParent'", LinearLayout.class);
    target.ivLoading = Utils.findRequiredViewAsType(source, R.id.iv_loading, "field 'ivLoading'", ImageView.class);
    target.tvLoadingTips1 = Utils.findRequiredViewAsType(source, R.id.tv_loading_tips1, "field 'tvLoadingTips1'", TextView.class);
    target.llLoadingParent = Utils.findRequiredViewAsType(source, R.id.ll_loading_parent, "field 'llLoadingParent'", LinearLayout.class);
    target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.nestedScrollView, "field 'nestedScrollView'", NestedScrollView.class);
  }

  @Override
  public void unbind() {
    HistoryComFragment target = this.target;
    // A second call finds target already null and throws rather than clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The fragment reference is dropped before its fields are nulled, so the binding holds nothing
    // after unbinding.
    this.target = null;

    target.rv = null;
    target.srl = null;
    target.tvFailTips = null;
    target.llFailParent = null;
    target.txtTips = null;
    target.llEmptyParent = null;
    target.ivLoading = null;
    target.tvLoadingTips1 = null;
    target.llLoadingParent = null;
    target.nestedScrollView = null;
  }
}
