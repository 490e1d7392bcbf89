/*
 * Extends the base list binding with the back image click, routed to
 * AdministrativePermitActivity.onClick. The super constructor binds the inherited views first.
 * unbind clears this class's listener, then lets the superclass clear its own bindings, and throws
 * if called twice.
 */
package com.elrivo.android.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elrivo.android.R;

public class AdministrativePermitActivity_ViewBinding extends RecyclerViewActivity_ViewBinding {
  private AdministrativePermitActivity target;

  private View imgLeftView;

  public AdministrativePermitActivity_ViewBinding(AdministrativePermitActivity target,
      View source) {
    super(target, source);
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.img_left, "method 'onClick'");
    imgLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    imgLeftView.setOnClickListener(null);
    imgLeftView = null;

    super.unbind();
  }
}
