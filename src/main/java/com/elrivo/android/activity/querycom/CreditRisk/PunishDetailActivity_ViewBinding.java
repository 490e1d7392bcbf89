/*
 * Connects PunishDetailActivity's three view fields to views found under a root view and clears
 * them again on unbind; ButterKnife.bind(this) in the activity's initViews is what creates it.
 */
package com.elrivo.android.activity.querycom.CreditRisk;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elrivo.android.R;
import com.elrivo.android.widget.TitleView;

public class PunishDetailActivity_ViewBinding implements Unbinder {
  private PunishDetailActivity target;

  public PunishDetailActivity_ViewBinding(PunishDetailActivity target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, when the id is missing or the view is of another type.
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleView.class);
    target.ll_content = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'll_content'", LinearLayout.class);
    target.ll_origin2 = Utils.findRequiredViewAsType(source, R.id.ll_origin2, "field 'll_origin2'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    PunishDetailActivity target = this.target;
    // The first unbind nulls target, so any later call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.ll_content = null;
    target.ll_origin2 = null;
  }
}
