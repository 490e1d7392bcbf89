/*
 * Looks up five views of the index fragment by id, stores them in its fields, and nulls them again
 * on unbind. Each lookup is required and typed, so a missing id or a view of the wrong class
 * throws during construction.
 */
package com.elrivo.android.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elrivo.android.R;

public class IndexFragment2_ViewBinding implements Unbinder {
  private IndexFragment2 target;

  public IndexFragment2_ViewBinding(IndexFragment2 target, View source) {
    this.target = target;

    target.srl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'srl'", SwipeRefreshLayout.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.tvAreaLocation = Utils.findRequiredViewAsType(source, R.id.tv_area_location, "field 'tvAreaLocation'", TextView.class);
    target.flHeader = Utils.findRequiredViewAsType(source, R.id.fl_header, "field 'flHeader'", FrameLayout.class);
    target.ivActivity = Utils.findRequiredViewAsType(source, R.id.iv_activity, "field 'ivActivity'", ImageView.class);
  }

  /**
   * Nulling target first makes a repeated unbind throw. No listeners were set, so clearing the
   * fields is all that unbinding needs.
   */
  @Override
  public void unbind() {
    IndexFragment2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.srl = null;
    target.rv = null;
    target.tvAreaLocation = null;
    target.flHeader = null;
    target.ivActivity = null;
  }
}
