/*
 * Connects ProjectQueryActivity's bound fields to views in source by ID and sends taps on img_left
 * to the activity's onClick. unbind undoes this by clearing each field and the listener, so the
 * activity no longer holds views after unbinding.
 */
package com.elrivo.android.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elrivo.android.R;

public class ProjectQueryActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, and a null target marks the bindings as already released.
   */
  private ProjectQueryActivity target;

  /**
   * Kept so unbind can remove the click listener it set.
   */
  private View imgLeftView;

  public ProjectQueryActivity_ViewBinding(final ProjectQueryActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the ID is missing or the view has the wrong type; the
    // quoted field name goes into that error message.
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
    target.tvQueryTip = Utils.findRequiredViewAsType(source, R.id.tv_query_tip, "field 'tvQueryTip'", TextView.class);
    target.tvQuery = Utils.findRequiredViewAsType(source, R.id.tv_query, "field 'tvQuery'", TextView.class);
    target.tvService = Utils.findRequiredViewAsType(source, R.id.tv_service, "field 'tvService'", TextView.class);
    target.flQueryBt = Utils.findRequiredViewAsType(source, R.id.fl_query_bt, "field 'flQueryBt'", FrameLayout.class);
    target.llList = Utils.findRequiredViewAsType(source, R.id.ll_list, "field 'llList'", LinearLayout.class);
    target.flEmpty = Utils.findRequiredViewAsType(source, R.id.fl_empty, "field 'flEmpty'", FrameLayout.class);
    target.llFailParent = Utils.findRequiredViewAsType(source, R.id.ll_fail_parent, "field 'llFailParent'", LinearLayout.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.img_left, "method 'onClick'");
    imgLeftView = view;
    // DebouncingOnClickListener ignores a click that arrives while one is already being handled,
    // so repeated quick taps call onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ProjectQueryActivity target = this.target;
    // A second unbind fails here instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtTitle = null;
    target.rv = null;
    target.tvCount = null;
    target.tvQueryTip = null;
    target.tvQuery = null;
    target.tvService = null;
    target.flQueryBt = null;
    target.llList = null;
    target.flEmpty = null;
    target.llFailParent = null;
    target.progress = null;

    imgLeftView.setOnClickListener(null);
    imgLeftView = null;
  }
}
