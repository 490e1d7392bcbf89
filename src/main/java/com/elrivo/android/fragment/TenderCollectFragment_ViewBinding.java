/*
 * Connects a TenderCollectFragment to the views of its inflated layout and later lets go of them.
 * The constructor looks up fourteen views by ID and writes each into the matching field of the
 * fragment. unbind clears those same fields so the fragment no longer holds the old view tree. The
 * constructor has to run before the fragment touches any of these fields, and unbind can run once
 * per instance.
 */
package com.elrivo.android.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elrivo.android.R;

public class TenderCollectFragment_ViewBinding implements Unbinder {
  private TenderCollectFragment target;

  /**
   * Each lookup uses Butter Knife's findRequiredViewAsType, which fails with an exception naming
   * the field when the ID is missing from source or the view has the wrong type. Binding therefore
   * fails at once instead of leaving a null field to be found later.
   */
  public TenderCollectFragment_ViewBinding(TenderCollectFragment target, View source) {
    this.target = target;

    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.srl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'srl'", SwipeRefreshLayout.class);
    target.txtTips = Utils.findRequiredViewAsType(source, R.id.txt_tips, "field 'txtTips'", TextView.class);
    target.tvEmptyTips2 = Utils.findRequiredViewAsType(source, R.id.tv_empty_tips2, "field 'tvEmptyTips2'", TextView.class);
    target.llEmptyParent = Utils.findRequiredViewAsType(source, R.id.ll_empty_parent, "field 'llEmptyParent'", LinearLayout.class);
    target.ivLoading = Utils.findRequiredViewAsType(source, R.id.iv_loading, "field 'ivLoading'", ImageView.class);
    target.tvLoadingTips1 = Utils.findRequiredViewAsType(source, R.id.tv_loading_tips1, "field 'tvLoadingTips1'", TextView.class);
    target.llLoadingParent = Utils.findRequiredViewAsType(source, R.id.ll_loading_parent, "field 'llLoadingParent'", LinearLayout.class);
    target.tvFailTips = Utils.findRequiredViewAsType(source, R.id.tv_fail_tips, "field 'tvFailTips'", TextView.class);
    target.tvFailTips2 = Utils.findRequiredViewAsType(source, R.id.tv_fail_tips2, "field 'tvFailTips2'", TextView.class);
    target.llFailParent = Utils.findRequiredViewAsType(source, R.id.ll_fail_parent, "field 'llFailParent'", LinearLayout.class);
    target.txtCheckAll = Utils.findRequiredViewAsType(source, R.id.txt_check_all, "field 'txtCheckAll'", TextView.class);
    target.txtDel = Utils.findRequiredViewAsType(source, R.id.txt_del, "field 'txtDel'", TextView.class);
    target.viewBottom = Utils.findRequiredViewAsType(source, R.id.view_bottom, "field 'viewBottom'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // The target is copied to a local and the field is nulled first, so a second call throws
    // IllegalStateException instead of clearing a fragment it no longer owns.
    TenderCollectFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;
    target.srl = null;
    target.txtTips = null;
    target.tvEmptyTips2 = null;
    target.llEmptyParent = null;
    target.ivLoading = null;
    target.tvLoadingTips1 = null;
    target.llLoadingParent = null;
    target.tvFailTips = null;
    target.tvFailTips2 = null;
    target.llFailParent = null;
    target.txtCheckAll = null;
    target.txtDel = null;
    target.viewBottom = null;
  }
}
