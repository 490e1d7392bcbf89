/*
 * Binds the views of QueryCompanyAct. The constructor looks up each view by id in source, checks
 * its class and stores it in the matching field, and unbind() sets the same fields back to null.
 * Utils uses the field description strings in its error when a required view is missing or has the
 * wrong class. unbind() may run only once, because the first call clears target and a second call
 * throws IllegalStateException.
 */
package com.elrivo.android.activity.querycom;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elrivo.android.R;

public class QueryCompanyAct_ViewBinding implements Unbinder {
  /**
   * Activity whose fields this object fills; it is set to null by unbind, which marks the bindings
   * as cleared.
   */
  private QueryCompanyAct target;

  public QueryCompanyAct_ViewBinding(QueryCompanyAct target, View source) {
    this.target = target;

    // Each lookup is required: a view with that id and class must exist in source, or binding
    // fails at this point.
    target.edit_search = Utils.findRequiredViewAsType(source, R.id.edit_search, "field 'edit_search'", EditText.class);
    target.rl_content = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'rl_content'", RelativeLayout.class);
    target.ll_loading_parent = Utils.findRequiredViewAsType(source, R.id.ll_loading_parent, "field 'll_loading_parent'", LinearLayout.class);
    target.ll_fail_parent = Utils.findRequiredViewAsType(source, R.id.ll_fail_parent, "field 'll_fail_parent'", LinearLayout.class);
    target.ll_empty_parent = Utils.findRequiredViewAsType(source, R.id.ll_empty_parent, "field 'll_empty_parent'", LinearLayout.class);
    target.srl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'srl'", SwipeRefreshLayout.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.tv_notice_list_addr = Utils.findRequiredViewAsType(source, R.id.tv_notice_list_addr, "field 'tv_notice_list_addr'", TextView.class);
    target.tv_loading_tips1 = Utils.findRequiredViewAsType(source, R.id.tv_loading_tips1, "field 'tv_loading_tips1'", TextView.class);
    target.tv_fail_tips2 = Utils.findRequiredViewAsType(source, R.id.tv_fail_tips2, "field 'tv_fail_tips2'", TextView.class);
    target.tv_empty_tips2 = Utils.findRequiredViewAsType(source, R.id.tv_empty_tips2, "field 'tv_empty_tips2'", TextView.class);
    target.iv_loading = Utils.findRequiredViewAsType(source, R.id.iv_loading, "field 'iv_loading'", ImageView.class);
    target.img_clean = Utils.findRequiredViewAsType(source, R.id.img_clean, "field 'img_clean'", ImageView.class);
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.tv_search = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'tv_search'", TextView.class);
  }

  @Override
  public void unbind() {
    QueryCompanyAct target = this.target;
    // target is cleared before the fields, so a second unbind fails at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every field the constructor set, the same fifteen views, so the activity holds no
    // views after unbinding.
    target.edit_search = null;
    target.rl_content = null;
    target.ll_loading_parent = null;
    target.ll_fail_parent = null;
    target.ll_empty_parent = null;
    target.srl = null;
    target.rv = null;
    target.tv_notice_list_addr = null;
    target.tv_loading_tips1 = null;
    target.tv_fail_tips2 = null;
    target.tv_empty_tips2 = null;
    target.iv_loading = null;
    target.img_clean = null;
    target.iv_back = null;
    target.tv_search = null;
  }
}
