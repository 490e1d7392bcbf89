/*
 * Binds RecycleViewActivity's view fields from a root view by resource id and later clears them.
 * Each lookup in the constructor goes through the required-view helpers, which fail on a missing
 * view or a wrong type, so the layout must contain all eleven ids. unbind works once: it clears
 * the stored target first, so a second call throws IllegalStateException, and then nulls every
 * field the constructor set.
 */
package com.elrivo.android.activity.querycom.CreditRisk;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elrivo.android.R;
import com.elrivo.android.widget.TitleView;

public class RecycleViewActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind.
   */
  private RecycleViewActivity target;

  /**
   * Subclass instances such as SeriousillegalActivity fit this parameter too, since they extend
   * RecycleViewActivity, and receive the same eleven fields.
   */
  public RecycleViewActivity_ViewBinding(RecycleViewActivity target, View source) {
    this.target = target;

    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleView.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.srl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'srl'", SwipeRefreshLayout.class);
    target.ll_loading_parent = Utils.findRequiredViewAsType(source, R.id.ll_loading_parent, "field 'll_loading_parent'", LinearLayout.class);
    target.ll_fail_parent = Utils.findRequiredViewAsType(source, R.id.ll_fail_parent, "field 'll_fail_parent'", LinearLayout.class);
    target.ll_empty_parent = Utils.findRequiredViewAsType(source, R.id.ll_empty_parent, "field 'll_empty_parent'", LinearLayout.class);
    target.tv_loading_tips1 = Utils.findRequiredViewAsType(source, R.id.tv_loading_tips1, "field 'tv_loading_tips1'", TextView.class);
    target.tv_fail_tips2 = Utils.findRequiredViewAsType(source, R.id.tv_fail_tips2, "field 'tv_fail_tips2'", TextView.class);
    // tv_empty_tips2 is protected in the activity, which this class in the same package can still
    // assign.
    target.tv_empty_tips2 = Utils.findRequiredViewAsType(source, R.id.tv_empty_tips2, "field 'tv_empty_tips2'", TextView.class);
    target.iv_loading = Utils.findRequiredViewAsType(source, R.id.iv_loading, "field 'iv_loading'", ImageView.class);
    target.ll_origin2 = Utils.findRequiredViewAsType(source, R.id.ll_origin2, "field 'll_origin2'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    RecycleViewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled here, so the list of ids in both methods must
    // stay in step.
    target.titleView = null;
    target.rv = null;
    target.srl = null;
    target.ll_loading_parent = null;
    target.ll_fail_parent = null;
    target.ll_empty_parent = null;
    target.tv_loading_tips1 = null;
    target.tv_fail_tips2 = null;
    target.tv_empty_tips2 = null;
    target.iv_loading = null;
    target.ll_origin2 = null;
  }
}
