/*
 * Looks up each view the table fragment needs, including the horizontal scroll view that the
 * fragment's touch forwarding and adapter rely on. It finds them by resource id in the given root
 * view, casts each to its expected type and stores it in the fragment's package-visible fields.
 * unbind sets the same fields back to null, and a binding may be unbound only once.
 */
package com.elrivo.android.fragment.querycom;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elrivo.android.R;
import com.elrivo.android.view.ObserverHScrollView2;
import com.elrivo.android.widget.pullview.PullToRefreshListView;

public class DataTableFragment_ViewBinding implements Unbinder {
  private DataTableFragment target;

  /**
   * Each lookup is required. A missing id or a view of another type throws with the field named in
   * the message, so horizontalScrollView1 and the other ids must stay in the layout with these
   * types.
   */
  public DataTableFragment_ViewBinding(DataTableFragment target, View source) {
    this.target = target;

    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", PullToRefreshListView.class);
    target.observerHScrollView = Utils.findRequiredViewAsType(source, R.id.horizontalScrollView1, "field 'observerHScrollView'", ObserverHScrollView2.class);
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
    DataTableFragment target = this.target;
    // A second call finds target already null and throws instead of clearing anything again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The fragment reference is dropped first, so this binding keeps neither the fragment nor its
    // views after unbinding.
    this.target = null;

    target.listView = null;
    target.observerHScrollView = null;
    target.ll_loading_parent = null;
    target.ll_fail_parent = null;
    target.ll_empty_parent = null;
    target.tv_loading_tips1 = null;
    target.tv_fail_tips2 = null;
    target.tv_empty_tips2 = null;
    target.iv_loading = null;
  }
}
