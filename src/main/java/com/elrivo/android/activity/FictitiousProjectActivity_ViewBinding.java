/*
 * Connects FictitiousProjectActivity's layout to its fields and click handler. The constructor
 * finds each required view by id, stores it in the target's field, and gives six clickable views a
 * DebouncingOnClickListener that forwards to target.onClick. Those six views are kept here so
 * unbind can remove their listeners. unbind nulls every field it set on the target before calling
 * super.unbind, and a second call throws IllegalStateException because target is already null.
 */
package com.elrivo.android.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elrivo.android.R;

/**
 * Extends the parent binding, so super binds the inherited views before this class binds its own.
 */
public class FictitiousProjectActivity_ViewBinding extends RecyclerViewActivity_ViewBinding {
  private FictitiousProjectActivity target;
  private View searchView;
  private View backView;
  private View filterView;
  private View developmentStageView;
  private View timeView;
  private View areaView;

  public FictitiousProjectActivity_ViewBinding(FictitiousProjectActivity target, View source) {
    super(target, source);
    this.target = target;
    // tv_search is both a field and a click target, so one lookup serves both.
    View view = Utils.findRequiredView(source, R.id.tv_search, "field 'tvSearch' and method 'onClick'");
    target.tvSearch = Utils.castView(view, R.id.tv_search, "field 'tvSearch'", TextView.class);
    this.searchView = view;
    // The debouncing listener ignores a click that arrives while an earlier one is still pending.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvDevelopmentStage = Utils.findRequiredViewAsType(source, R.id.tv_development_stage, "field 'tvDevelopmentStage'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvArea = Utils.findRequiredViewAsType(source, R.id.tv_area, "field 'tvArea'", TextView.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    target.tv_fail_tips2 = Utils.findRequiredViewAsType(source, R.id.tv_fail_tips2, "field 'tv_fail_tips2'", TextView.class);
    target.tv_empty_tips2 = Utils.findRequiredViewAsType(source, R.id.tv_empty_tips2, "field 'tv_empty_tips2'", TextView.class);
    // The remaining click views are not fields of the activity, so only their listeners are set.
    view = Utils.findRequiredView(source, R.id.img_left, "method 'onClick'");
    this.backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_filter, "method 'onClick'");
    this.filterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_development_stage, "method 'onClick'");
    this.developmentStageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_time, "method 'onClick'");
    this.timeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_area, "method 'onClick'");
    this.areaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    FictitiousProjectActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    } else {
      this.target = null;
      target.tvSearch = null;
      target.tvDevelopmentStage = null;
      target.tvTime = null;
      target.tvArea = null;
      target.etSearch = null;
      target.tv_fail_tips2 = null;
      target.tv_empty_tips2 = null;
      // Removes each listener before dropping the view reference, so the views no longer reach the
      // target through it.
      this.searchView.setOnClickListener(null);
      this.searchView = null;
      this.backView.setOnClickListener(null);
      this.backView = null;
      this.filterView.setOnClickListener(null);
      this.filterView = null;
      this.developmentStageView.setOnClickListener(null);
      this.developmentStageView = null;
      this.timeView.setOnClickListener(null);
      this.timeView = null;
      this.areaView.setOnClickListener(null);
      this.areaView = null;
      // The parent clears its own bindings last.
      super.unbind();
    }
  }
}
