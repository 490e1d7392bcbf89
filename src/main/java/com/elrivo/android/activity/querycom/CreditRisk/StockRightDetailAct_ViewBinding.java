/*
 * Connects the layout to StockRightDetailAct. The constructor looks up three required views by id
 * in the given root view and assigns them to the activity's fields. unbind() clears those fields
 * and drops the activity reference.
 */
package com.elrivo.android.activity.querycom.CreditRisk;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elrivo.android.R;
import com.elrivo.android.widget.TitleView;

public class StockRightDetailAct_ViewBinding implements Unbinder {
  private StockRightDetailAct target;

  public StockRightDetailAct_ViewBinding(StockRightDetailAct target, View source) {
    this.target = target;

    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleView.class);
    target.ll_content = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'll_content'", LinearLayout.class);
    target.ll_origin2 = Utils.findRequiredViewAsType(source, R.id.ll_origin2, "field 'll_origin2'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    StockRightDetailAct target = this.target;
    // Clearing target just below makes a second unbind() fail here, so each binding can be
    // released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.ll_content = null;
    target.ll_origin2 = null;
  }
}
