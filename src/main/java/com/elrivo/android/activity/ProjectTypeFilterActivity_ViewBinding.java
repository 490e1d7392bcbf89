/*
 * Assigns the activity's four RecyclerView fields and three TextView fields from the view tree. It
 * attaches a debouncing click listener, forwarding to target.onClick, to each id in CLICK_IDS, and
 * unbind reverses all of this. The one-argument constructor binds against the window's decor view,
 * so it must run after the activity's content view is set.
 */
package com.elrivo.android.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elrivo.android.R;

/**
 * Binds ProjectTypeFilterActivity's views and routes its five buttons to onClick.
 */
public class ProjectTypeFilterActivity_ViewBinding implements Unbinder {
  /**
   * This order is also the order of clickViews, and unbind walks the same array, so an id added
   * here is both bound and cleared.
   */
  private static final int[] CLICK_IDS = {R.id.tv_confirm, R.id.tv_cancel, R.id.tv_clear, R.id.tv_start_time, R.id.tv_end_time};

  private ProjectTypeFilterActivity target;
  private final View[] clickViews = new View[CLICK_IDS.length];

  public ProjectTypeFilterActivity_ViewBinding(ProjectTypeFilterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ProjectTypeFilterActivity_ViewBinding(final ProjectTypeFilterActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, so a layout
    // change surfaces at bind time.
    target.rvInvestment = Utils.findRequiredViewAsType(source, R.id.rv_investment, "field 'rvInvestment'", RecyclerView.class);
    target.rvOwner = Utils.findRequiredViewAsType(source, R.id.rv_owner, "field 'rvOwner'", RecyclerView.class);
    target.rvDecoration = Utils.findRequiredViewAsType(source, R.id.rv_decoration, "field 'rvDecoration'", RecyclerView.class);
    target.rvRecommend = Utils.findRequiredViewAsType(source, R.id.rv_recommend, "field 'rvRecommend'", RecyclerView.class);
    target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tvStartTime'", TextView.class);
    target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
    target.tvRecommendTip = Utils.findRequiredViewAsType(source, R.id.tv_recommend_tip, "field 'tvRecommendTip'", TextView.class);
    for (int i = 0; i < CLICK_IDS.length; i++) {
      clickViews[i] = Utils.findRequiredView(source, CLICK_IDS[i], "method 'onClick'");
      clickViews[i].setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
    }
  }

  @Override
  public void unbind() {
    ProjectTypeFilterActivity target = this.target;
    // A second unbind throws, so the binding is single-use.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvInvestment = null;
    target.rvOwner = null;
    target.rvDecoration = null;
    target.rvRecommend = null;
    target.tvStartTime = null;
    target.tvEndTime = null;
    target.tvRecommendTip = null;
    for (int i = 0; i < clickViews.length; i++) {
      // Listeners are removed before the references are dropped, so the views stop calling back
      // into the released activity.
      clickViews[i].setOnClickListener(null);
      clickViews[i] = null;
    }
  }
}
