/*
 * Wires the search screen's views into SearchQueryComActivity and later undoes that wiring. The
 * constructor looks up each required view by id in the given source view, casts it, and stores it
 * in the matching activity field. Six of those views also get a click listener, and every one of
 * those listeners forwards to the activity's single onViewClicked method. unbind must be called
 * once, after construction: it clears the activity's fields and detaches the listeners, and a
 * second call fails.
 */
package com.elrivo.android.activity.querycom;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elrivo.android.R;

import org.apmem.tools.layouts.FlowLayout;

/**
 * The binder holds the activity only between construction and unbind; a null target marks a binder
 * that has already been released.
 */
public class SearchQueryComActivity_ViewBinding implements Unbinder {
  private SearchQueryComActivity target;

  /**
   * The clickable views are kept here so unbind can remove their listeners. The activity's fields
   * are nulled before that step, so these copies are the only remaining route to the views.
   */
  private View viewTvSure;
  private View viewTvDeleteAll;
  private View viewLineRegions;
  private View viewLineCapital;
  private View viewLineDate;
  private View viewIvDelete;

  /**
   * source must contain every listed id. findRequiredView and findRequiredViewAsType throw an
   * exception quoting the description string when an id is missing, and castView does the same on
   * a wrong type. A layout change that drops or retypes a view therefore fails here rather than
   * later on a null field.
   */
  public SearchQueryComActivity_ViewBinding(final SearchQueryComActivity target, View source) {
    this.target = target;

    // This variable is reused for each clickable view: the view is looked up once, cast into its
    // field, saved for unbind, then given its listener.
    View view;
    target.etBusinessName = Utils.findRequiredViewAsType(source, R.id.et_business_name, "field 'etBusinessName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_sure, "field 'tvSure' and method 'onViewClicked'");
    target.tvSure = Utils.castView(view, R.id.tv_sure, "field 'tvSure'", TextView.class);
    viewTvSure = view;
    // DebouncingOnClickListener drops a click that lands before the previous one has been
    // released, which guards against double taps. Every clickable view here calls the same
    // onViewClicked, so that method has to tell the views apart by the View it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.lineNoSearchDate = Utils.findRequiredViewAsType(source, R.id.line_no_search_date, "field 'lineNoSearchDate'", LinearLayout.class);
    target.lineSearchDate = Utils.findRequiredViewAsType(source, R.id.line_search_date, "field 'lineSearchDate'", LinearLayout.class);
    target.flowLayout = Utils.findRequiredViewAsType(source, R.id.flowLayout, "field 'flowLayout'", FlowLayout.class);
    target.lvBase = Utils.findRequiredViewAsType(source, R.id.lv_base, "field 'lvBase'", RecyclerView.class);
    target.tvNoRecord = Utils.findRequiredViewAsType(source, R.id.tv_no_record, "field 'tvNoRecord'", TextView.class);
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tvNoData'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_delete_all, "field 'tvDeleteAll' and method 'onViewClicked'");
    target.tvDeleteAll = Utils.castView(view, R.id.tv_delete_all, "field 'tvDeleteAll'", TextView.class);
    viewTvDeleteAll = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvRegions = Utils.findRequiredViewAsType(source, R.id.tv_regions, "field 'tvRegions'", TextView.class);
    target.tvCapital = Utils.findRequiredViewAsType(source, R.id.tv_capital, "field 'tvCapital'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.srl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'srl'", SwipeRefreshLayout.class);
    // These three rows follow the same pattern as tvSure: each is bound both as a LinearLayout
    // field and as a click source.
    view = Utils.findRequiredView(source, R.id.line_regions, "field 'lineRegions' and method 'onViewClicked'");
    target.lineRegions = Utils.castView(view, R.id.line_regions, "field 'lineRegions'", LinearLayout.class);
    viewLineRegions = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.line_capital, "field 'lineCapital' and method 'onViewClicked'");
    target.lineCapital = Utils.castView(view, R.id.line_capital, "field 'lineCapital'", LinearLayout.class);
    viewLineCapital = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.line_date, "field 'lineDate' and method 'onViewClicked'");
    target.lineDate = Utils.castView(view, R.id.line_date, "field 'lineDate'", LinearLayout.class);
    viewLineDate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivLoading = Utils.findRequiredViewAsType(source, R.id.iv_loading, "field 'ivLoading'", ImageView.class);
    target.tvLoadingTips1 = Utils.findRequiredViewAsType(source, R.id.tv_loading_tips1, "field 'tvLoadingTips1'", TextView.class);
    target.llLoadingParent = Utils.findRequiredViewAsType(source, R.id.ll_loading_parent, "field 'llLoadingParent'", LinearLayout.class);
    target.tvFailTips = Utils.findRequiredViewAsType(source, R.id.tv_fail_tips, "field 'tvFailTips'", TextView.class);
    target.tvFailTips2 = Utils.findRequiredViewAsType(source, R.id.tv_fail_tips2, "field 'tvFailTips2'", TextView.class);
    target.llFailParent = Utils.findRequiredViewAsType(source, R.id.ll_fail_parent, "field 'llFailParent'", LinearLayout.class);
    target.tvEmptyTips1 = Utils.findRequiredViewAsType(source, R.id.tv_empty_tips1, "field 'tvEmptyTips1'", TextView.class);
    target.tvEmptyTips2 = Utils.findRequiredViewAsType(source, R.id.tv_empty_tips2, "field 'tvEmptyTips2'", TextView.class);
    target.llEmptyParent = Utils.findRequiredViewAsType(source, R.id.ll_empty_parent, "field 'llEmptyParent'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_delete, "field 'ivDelete' and method 'onViewClicked'");
    target.ivDelete = Utils.castView(view, R.id.iv_delete, "field 'ivDelete'", ImageView.class);
    viewIvDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is copied to a local so the field can be cleared first; the null check makes a
    // second unbind throw instead of silently doing nothing.
    SearchQueryComActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field lets the activity drop its view references once the layout is gone;
    // exactly the fields set in the constructor are cleared.
    target.etBusinessName = null;
    target.tvSure = null;
    target.lineNoSearchDate = null;
    target.lineSearchDate = null;
    target.flowLayout = null;
    target.lvBase = null;
    target.tvNoRecord = null;
    target.tvNoData = null;
    target.tvDeleteAll = null;
    target.tvRegions = null;
    target.tvCapital = null;
    target.tvDate = null;
    target.rv = null;
    target.srl = null;
    target.lineRegions = null;
    target.lineCapital = null;
    target.lineDate = null;
    target.ivLoading = null;
    target.tvLoadingTips1 = null;
    target.llLoadingParent = null;
    target.tvFailTips = null;
    target.tvFailTips2 = null;
    target.llFailParent = null;
    target.tvEmptyTips1 = null;
    target.tvEmptyTips2 = null;
    target.llEmptyParent = null;
    target.ivDelete = null;

    // Listeners are removed through the saved view copies, because the activity fields above are
    // already null. Each anonymous listener holds the activity, so a listener left attached would
    // keep the activity reachable from its view.
    viewTvSure.setOnClickListener(null);
    viewTvSure = null;
    viewTvDeleteAll.setOnClickListener(null);
    viewTvDeleteAll = null;
    viewLineRegions.setOnClickListener(null);
    viewLineRegions = null;
    viewLineCapital.setOnClickListener(null);
    viewLineCapital = null;
    viewLineDate.setOnClickListener(null);
    viewLineDate = null;
    viewIvDelete.setOnClickListener(null);
    viewIvDelete = null;
  }
}
