/*
 * Binds WinBidPKActivity's views for ButterKnife after the superclass binding has run: it stores
 * the company name view in the activity field and sends debounced back-image clicks to onClick.
 * unbind clears both and then delegates to the superclass; a second call throws
 * IllegalStateException because target is already null.
 */
package com.elrivo.android.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elrivo.android.R;

public class WinBidPKActivity_ViewBinding extends RecyclerViewActivity_ViewBinding {
  private WinBidPKActivity target;

  private View imgLeftView;

  public WinBidPKActivity_ViewBinding(final WinBidPKActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.tvCompanyName = Utils.findRequiredViewAsType(source, R.id.tv_company_name, "field 'tvCompanyName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_left, "method 'onClick'");
    imgLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    WinBidPKActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCompanyName = null;

    imgLeftView.setOnClickListener(null);
    imgLeftView = null;

    super.unbind();
  }
}
