/*
 * Binds StaffInfoActivity's img_left view so that clicks reach target.onClick through a debouncing
 * listener, on top of the parent class's bindings. unbind removes that listener and drops the view
 * and target references, then lets the parent clean up. A second unbind throws
 * IllegalStateException.
 */
package com.elrivo.android.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elrivo.android.R;

public class StaffInfoActivity_ViewBinding extends RecyclerViewActivity_ViewBinding {
  private StaffInfoActivity target;

  private View viewImgLeft;

  public StaffInfoActivity_ViewBinding(final StaffInfoActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView fails if the layout lacks img_left; the description names the method for
    // its error message.
    view = Utils.findRequiredView(source, R.id.img_left, "method 'onClick'");
    viewImgLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    viewImgLeft.setOnClickListener(null);
    viewImgLeft = null;

    super.unbind();
  }
}
