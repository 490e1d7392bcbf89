/*
 * Connects a PrivilegeDetailDialog to its inflated layout. The constructor finds the title,
 * service text and recycler views by id and stores them in the dialog's fields. It also sends
 * close-icon taps to the dialog's onClick through a debouncing listener. unbind clears those
 * fields and detaches the listener.
 */
package com.elrivo.android.utils.dialog;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elrivo.android.R;

public class PrivilegeDetailDialog_ViewBinding implements Unbinder {
  private PrivilegeDetailDialog target;

  private View closeView;

  public PrivilegeDetailDialog_ViewBinding(final PrivilegeDetailDialog target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvService = Utils.findRequiredViewAsType(source, R.id.tv_service, "field 'tvService'", TextView.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    // The required lookups throw when the id is missing from the layout, and the error message
    // names the field or method.
    closeView = Utils.findRequiredView(source, R.id.iv_close, "method 'onClick'");
    closeView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
  }

  @Override
  public void unbind() {
    PrivilegeDetailDialog target = this.target;
    // Calling unbind a second time throws, because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvService = null;
    target.rv = null;

    closeView.setOnClickListener(null);
    closeView = null;
  }
}
