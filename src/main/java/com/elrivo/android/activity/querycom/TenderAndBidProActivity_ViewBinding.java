/*
 * Binds the fifteen view fields of TenderAndBidProActivity to views found by id in the given
 * source view, and clears them again in unbind. No listeners are installed, so unbind only nulls
 * fields. It must be called exactly once; a second call throws IllegalStateException.
 */
package com.elrivo.android.activity.querycom;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elrivo.android.R;
import com.elrivo.android.widget.TitleView;

public class TenderAndBidProActivity_ViewBinding implements Unbinder {

  /**
   * Non-null from construction until unbind, and doubles as the already-unbound marker.
   */
  private TenderAndBidProActivity target;

  /**
   * Each lookup throws an exception quoting its description when the id is absent from source or
   * the view has another type, so the activity's layout must contain all fifteen ids.
   */
  public TenderAndBidProActivity_ViewBinding(TenderAndBidProActivity target, View source) {
    this.target = target;

    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleView.class);
    target.tv_type = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tv_type'", TextView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.rl_to_portrait = Utils.findRequiredViewAsType(source, R.id.rl_to_portrait, "field 'rl_to_portrait'", RelativeLayout.class);
    target.tv_portrait = Utils.findRequiredViewAsType(source, R.id.tv_portrait, "field 'tv_portrait'", TextView.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.srl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'srl'", SwipeRefreshLayout.class);
    target.ll_content = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'll_content'", LinearLayout.class);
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
    // The target is read into a local and the field cleared first, so any later call hits the null
    // check.
    TenderAndBidProActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the activity's references to its views once the layout is no longer in use.
    target.titleView = null;
    target.tv_type = null;
    target.tv_name = null;
    target.rl_to_portrait = null;
    target.tv_portrait = null;
    target.rv = null;
    target.srl = null;
    target.ll_content = null;
    target.ll_loading_parent = null;
    target.ll_fail_parent = null;
    target.ll_empty_parent = null;
    target.tv_loading_tips1 = null;
    target.tv_fail_tips2 = null;
    target.tv_empty_tips2 = null;
    target.iv_loading = null;
  }
}
