/*
 * Assigns each bound view field of ProjectCollectFragment by looking up its id in the inflated
 * view, and unbind sets the same fields back to null. ButterKnife.bind in onCreateView finds and
 * runs this constructor.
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

public class ProjectCollectFragment_ViewBinding implements Unbinder {
  /**
   * Holds the bound fragment until unbind clears it.
   */
  private ProjectCollectFragment target;

  public ProjectCollectFragment_ViewBinding(ProjectCollectFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException naming the field when the id is missing
    // from the layout, and casts the view to the given class.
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
    // viewBottom is declared as a plain View, so it is looked up without a type cast.
    target.viewBottom = Utils.findRequiredView(source, R.id.view_bottom, "field 'viewBottom'");
    target.txtCheckAll = Utils.findRequiredViewAsType(source, R.id.txt_check_all, "field 'txtCheckAll'", TextView.class);
    target.txtDel = Utils.findRequiredViewAsType(source, R.id.txt_del, "field 'txtDel'", TextView.class);
  }

  @Override
  public void unbind() {
    ProjectCollectFragment target = this.target;
    // A second unbind throws, because target is nulled the first time.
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
    target.viewBottom = null;
    target.txtCheckAll = null;
    target.txtDel = null;
  }
}
