/*
 * Connects QueryComFragment to its layout: the constructor looks up each view by id, casts it to
 * the field's type and stores it in the fragment, and unbind reverses that. The five clickable
 * views, the two search boxes and the three tab containers, also get a debouncing click listener
 * that forwards to the fragment's onViewClicked, which dispatches on the view id. References to
 * those five views are kept here because unbind nulls the fragment's fields and still has to
 * remove the listeners afterwards.
 */
package com.elrivo.android.fragment.querycom;

import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elrivo.android.R;

import org.apmem.tools.layouts.FlowLayout;

public class QueryComFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind and used as the marker that bindings are gone.
   */
  private QueryComFragment target;

  /**
   * Each of these five holds a view that received a click listener, so unbind can detach it.
   */
  private View topBusinessNameView;

  private View businessNameView;

  private View historyView;

  private View recommendView;

  private View collectionView;

  /**
   * target is final so the anonymous listeners below can capture it.
   */
  public QueryComFragment_ViewBinding(final QueryComFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with the given description if the id is missing from source, and
    // castView throws if the view has another type, so a layout that drops or retypes a view fails
    // at bind time rather than later with a null field.
    view = Utils.findRequiredView(source, R.id.tv_business_name_top, "field 'etBusinessNameTop' and method 'onViewClicked'");
    target.etBusinessNameTop = Utils.castView(view, R.id.tv_business_name_top, "field 'etBusinessNameTop'", TextView.class);
    topBusinessNameView = view;
    // DebouncingOnClickListener ignores further clicks until its reset runs on the main thread, so
    // a quick double tap acts once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvHotSearch = Utils.findRequiredViewAsType(source, R.id.tv_hot_search, "field 'tvHotSearch'", TextView.class);
    target.llTop = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'llTop'", LinearLayout.class);
    target.rlTop = Utils.findRequiredViewAsType(source, R.id.rl_top, "field 'rlTop'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_business_name, "field 'etBusinessName' and method 'onViewClicked'");
    target.etBusinessName = Utils.castView(view, R.id.tv_business_name, "field 'etBusinessName'", TextView.class);
    businessNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.mainAblAppBar = Utils.findRequiredViewAsType(source, R.id.main_abl_app_bar, "field 'mainAblAppBar'", AppBarLayout.class);
    target.lineBusinessNameTop = Utils.findRequiredViewAsType(source, R.id.line_business_name_top, "field 'lineBusinessNameTop'", LinearLayout.class);
    // vLine and the three tab indicators are bound as plain View, so no cast is made for them.
    target.vLine = Utils.findRequiredView(source, R.id.v_line, "field 'vLine'");
    target.ivHistory = Utils.findRequiredView(source, R.id.iv_history, "field 'ivHistory'");
    target.tvHistory = Utils.findRequiredViewAsType(source, R.id.tv_history, "field 'tvHistory'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fl_history, "field 'flHistory' and method 'onViewClicked'");
    target.flHistory = Utils.castView(view, R.id.fl_history, "field 'flHistory'", FrameLayout.class);
    historyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivRecommend = Utils.findRequiredView(source, R.id.iv_recommend, "field 'ivRecommend'");
    target.tvRecommend = Utils.findRequiredViewAsType(source, R.id.tv_recommend, "field 'tvRecommend'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fl_recommend, "field 'flRecommend' and method 'onViewClicked'");
    target.flRecommend = Utils.castView(view, R.id.fl_recommend, "field 'flRecommend'", FrameLayout.class);
    recommendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivCollection = Utils.findRequiredView(source, R.id.iv_collection, "field 'ivCollection'");
    target.tvCollection = Utils.findRequiredViewAsType(source, R.id.tv_collection, "field 'tvCollection'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fl_collection, "field 'flCollection' and method 'onViewClicked'");
    target.flCollection = Utils.castView(view, R.id.fl_collection, "field 'flCollection'", FrameLayout.class);
    collectionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.viewParent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'viewParent'", FrameLayout.class);
    target.flowLayout = Utils.findRequiredViewAsType(source, R.id.flowLayout, "field 'flowLayout'", FlowLayout.class);
    target.line = Utils.findRequiredViewAsType(source, R.id.line, "field 'line'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    QueryComFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so any later unbind call fails at the check above.
    this.target = null;

    target.etBusinessNameTop = null;
    target.tvHotSearch = null;
    target.llTop = null;
    target.rlTop = null;
    target.etBusinessName = null;
    target.toolbar = null;
    target.mainAblAppBar = null;
    target.lineBusinessNameTop = null;
    target.vLine = null;
    target.ivHistory = null;
    target.tvHistory = null;
    target.flHistory = null;
    target.ivRecommend = null;
    target.tvRecommend = null;
    target.flRecommend = null;
    target.ivCollection = null;
    target.tvCollection = null;
    target.flCollection = null;
    target.viewParent = null;
    target.flowLayout = null;
    target.line = null;

    // Listeners are removed through the kept views because the fragment's fields no longer point
    // at them; this also drops each listener's reference to the fragment.
    topBusinessNameView.setOnClickListener(null);
    topBusinessNameView = null;
    businessNameView.setOnClickListener(null);
    businessNameView = null;
    historyView.setOnClickListener(null);
    historyView = null;
    recommendView.setOnClickListener(null);
    recommendView = null;
    collectionView.setOnClickListener(null);
    collectionView = null;
  }
}
