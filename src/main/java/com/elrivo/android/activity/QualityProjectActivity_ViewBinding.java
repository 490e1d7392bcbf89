/*
 * Assigns fifteen view fields on QualityProjectActivity from the source view, then looks up four
 * clickable ids. unbind detaches those click listeners and releases the target, and calling it
 * twice throws. The one-argument constructor searches the window's decor view, so the content view
 * must already be set.
 */
package com.elrivo.android.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elrivo.android.R;
import com.elrivo.android.widget.AutoSizeListView;

/**
 * Binds the activity's views and routes the time, area, clear-history and back views to
 * target.onClick through a debouncing listener.
 */
public class QualityProjectActivity_ViewBinding implements Unbinder {
  private QualityProjectActivity target;
  /**
   * Created in the constructor in the same order as ids; unbind iterates it and then leaves it
   * null.
   */
  private View[] clickViews;

  @UiThread
  public QualityProjectActivity_ViewBinding(QualityProjectActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QualityProjectActivity_ViewBinding(final QualityProjectActivity target, View source) {
    this.target = target;
    target.tvTotal = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'tvTotal'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvArea = Utils.findRequiredViewAsType(source, R.id.tv_area, "field 'tvArea'", TextView.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.llEmptyParent = Utils.findRequiredViewAsType(source, R.id.ll_empty_parent, "field 'llEmptyParent'", LinearLayout.class);
    target.llFailParent = Utils.findRequiredViewAsType(source, R.id.ll_fail_parent, "field 'llFailParent'", LinearLayout.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressBar.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    // iv_delete_all is both a field and a click target, so it is looked up twice: once here as an
    // ImageView and again in the click loop.
    target.ivDeleteAll = Utils.findRequiredViewAsType(source, R.id.iv_delete_all, "field 'ivDeleteAll' and method 'onClick'", ImageView.class);
    target.llFilter = Utils.findRequiredViewAsType(source, R.id.ll_filter, "field 'llFilter'", LinearLayout.class);
    target.llSearch = Utils.findRequiredViewAsType(source, R.id.ll_search, "field 'llSearch'", LinearLayout.class);
    target.viewHistory = Utils.findRequiredViewAsType(source, R.id.view_history, "field 'viewHistory'", LinearLayout.class);
    target.lvBase = Utils.findRequiredViewAsType(source, R.id.lv_base, "field 'lvBase'", AutoSizeListView.class);
    target.tvNoHistory = Utils.findRequiredViewAsType(source, R.id.tv_no_history, "field 'tvNoHistory'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // Each id must exist in source, because findRequiredView throws otherwise and aborts binding
    // midway with the earlier fields already set.
    int[] ids = {R.id.ll_time, R.id.ll_area, R.id.iv_delete_all, R.id.img_left};
    clickViews = new View[ids.length];
    for (int i = 0; i < ids.length; i++) {
      clickViews[i] = Utils.findRequiredView(source, ids[i], "method 'onClick'");
      clickViews[i].setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
    }
  }

  @Override
  @CallSuper
  public void unbind() {
    // Only this target check guards repeat calls; after the first unbind, both target and
    // clickViews are null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;
    // Listeners are cleared before the array is dropped, so the views stop forwarding clicks.
    for (View view : clickViews) {
      view.setOnClickListener(null);
    }
    clickViews = null;
  }
}
