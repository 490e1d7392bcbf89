/*
 * Connects CompanyCollectFragment's @BindView fields to views in the inflated layout and clears
 * them again. The constructor looks up each id in the source view, and butterknife throws when a
 * required view is missing or has the wrong type. unbind may run only once, because a second call
 * finds no target and throws.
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

public class CompanyCollectFragment_ViewBinding implements Unbinder {
  private CompanyCollectFragment target;

  /**
   * Assigns each field from source by id; the quoted field name is used in the error message if
   * the lookup fails.
   */
  public CompanyCollectFragment_ViewBinding(CompanyCollectFragment target, View source) {
    this.target = target;

    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.srl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'srl'", SwipeRefreshLayout.class);
    target.txtTips = Utils.findRequiredViewAsType(source, R.id.txt_tips, "field 'txtTips'", TextView.class);
    target.llEmptyParent = Utils.findRequiredViewAsType(source, R.id.ll_empty_parent, "field 'llEmptyParent'", LinearLayout.class);
    target.ivLoading = Utils.findRequiredViewAsType(source, R.id.iv_loading, "field 'ivLoading'", ImageView.class);
    target.tvLoadingTips1 = Utils.findRequiredViewAsType(source, R.id.tv_loading_tips1, "field 'tvLoadingTips1'", TextView.class);
    target.llLoadingParent = Utils.findRequiredViewAsType(source, R.id.ll_loading_parent, "field 'llLoadingParent'", LinearLayout.class);
    target.tvFailTips = Utils.findRequiredViewAsType(source, R.id.tv_fail_tips, "field 'tvFailTips'", TextView.class);
    target.tvFailTips2 = Utils.findRequiredViewAsType(source, R.id.tv_fail_tips2, "field 'tvFailTips2'", TextView.class);
    target.llFailParent = Utils.findRequiredViewAsType(source, R.id.ll_fail_parent, "field 'llFailParent'", LinearLayout.class);
    target.viewBottom = Utils.findRequiredView(source, R.id.view_bottom, "field 'viewBottom'");
    target.txtCheckAll = Utils.findRequiredViewAsType(source, R.id.txt_check_all, "field 'txtCheckAll'", TextView.class);
    target.txtDel = Utils.findRequiredViewAsType(source, R.id.txt_del, "field 'txtDel'", TextView.class);
    target.tv_empty_tips2 = Utils.findRequiredViewAsType(source, R.id.tv_empty_tips2, "field 'tv_empty_tips2'", TextView.class);
  }

  /**
   * Clears the target reference before the fields, so a repeated call throws instead of touching
   * the fragment again; afterwards the fragment holds no view references.
   */
  @Override
  public void unbind() {
    CompanyCollectFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;
    target.srl = null;
    target.txtTips = null;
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
    target.tv_empty_tips2 = null;
  }
}
