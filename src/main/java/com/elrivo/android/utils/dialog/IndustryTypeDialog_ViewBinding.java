/*
 * ButterKnife binding for IndustryTypeDialog: it assigns the grid field and attaches debouncing
 * click listeners to the cancel and sure buttons, each forwarding to the dialog's onClick. The two
 * button views are kept in fields so unbind can detach their listeners; unbind also nulls the grid
 * field and throws IllegalStateException if called a second time.
 */
package com.elrivo.android.utils.dialog;

import android.view.View;
import android.widget.GridView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elrivo.android.R;

public class IndustryTypeDialog_ViewBinding implements Unbinder {
  private IndustryTypeDialog target;

  private View cancelView;

  private View sureView;

  public IndustryTypeDialog_ViewBinding(final IndustryTypeDialog target, View source) {
    this.target = target;

    View view;
    target.gridview = Utils.findRequiredViewAsType(source, R.id.gridview, "field 'gridview'", GridView.class);
    view = Utils.findRequiredView(source, R.id.btn_cancle, "method 'onClick'");
    cancelView = view;
    // The debouncing listener ignores further clicks on bound views until the current one has been
    // handled, so a rapid double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_sure, "method 'onClick'");
    sureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    IndustryTypeDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gridview = null;

    // Detaching the listeners stops them from keeping a reference to the dialog after unbind.
    cancelView.setOnClickListener(null);
    cancelView = null;
    sureView.setOnClickListener(null);
    sureView = null;
  }
}
