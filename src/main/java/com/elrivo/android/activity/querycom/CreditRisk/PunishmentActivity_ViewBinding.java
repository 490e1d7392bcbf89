/*
 * Connects PunishmentActivity's view fields to the views under a given root by resource id, and
 * clears them again. The constructor looks up each id with the required-view helpers, which fail
 * when a view is missing or has the wrong type; unbind drops the target and nulls every field it
 * set.
 */
package com.elrivo.android.activity.querycom.CreditRisk;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elrivo.android.R;
import com.elrivo.android.widget.TitleView;

public class PunishmentActivity_ViewBinding implements Unbinder {
  /**
   * Held from construction until unbind.
   */
  private PunishmentActivity target;

  public PunishmentActivity_ViewBinding(PunishmentActivity target, View source) {
    this.target = target;

    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleView.class);
    target.tv_trade = Utils.findRequiredViewAsType(source, R.id.tv_trade, "field 'tv_trade'", TextView.class);
    target.tv_credit_china = Utils.findRequiredViewAsType(source, R.id.tv_credit_china, "field 'tv_credit_china'", TextView.class);
    // vLine1 and vLine2 are plain View fields, so these lookups need no type argument.
    target.vLine1 = Utils.findRequiredView(source, R.id.vLine1, "field 'vLine1'");
    target.vLine2 = Utils.findRequiredView(source, R.id.vLine2, "field 'vLine2'");
    target.ll_content = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'll_content'", LinearLayout.class);
    target.ll_loading_parent = Utils.findRequiredViewAsType(source, R.id.ll_loading_parent, "field 'll_loading_parent'", LinearLayout.class);
    target.iv_loading = Utils.findRequiredViewAsType(source, R.id.iv_loading, "field 'iv_loading'", ImageView.class);
  }

  @Override
  public void unbind() {
    PunishmentActivity target = this.target;
    // The target is cleared on the first call, so a second unbind throws instead of nulling fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.tv_trade = null;
    target.tv_credit_china = null;
    target.vLine1 = null;
    target.vLine2 = null;
    target.ll_content = null;
    target.ll_loading_parent = null;
    target.iv_loading = null;
  }
}
