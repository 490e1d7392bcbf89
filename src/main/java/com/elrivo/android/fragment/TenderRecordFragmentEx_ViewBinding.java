/*
 * Binds the fragment's view fields and click handler to views found by id under a source view, and
 * later undoes that binding. The constructor looks up each field with a required-view lookup,
 * which fails with an exception naming the field if the id is missing or the type does not match.
 * It keeps the four clickable views so that unbind can remove their listeners. unbind can run
 * once: it clears the fields and listeners, and a second call throws.
 */
package com.elrivo.android.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elrivo.android.R;
import com.elrivo.android.view.SearchOptionView;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;

public class TenderRecordFragmentEx_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind; null marks the binding as already cleared.
   */
  private TenderRecordFragmentEx target;

  /**
   * Kept only so unbind can remove this view's click listener.
   */
  private View provinceView;

  private View monthView;

  private View bidRelationshipChartView;

  private View windBidRelationshipChartView;

  /**
   * Field lookups run before any listener is set, so every view field is in place before a click
   * can reach onClick.
   */
  public TenderRecordFragmentEx_ViewBinding(final TenderRecordFragmentEx target, View source) {
    this.target = target;

    View view;
    target.tvTenderChart = Utils.findRequiredViewAsType(source, R.id.tv_tender_chart, "field 'tvTenderChart'", TextView.class);
    target.tvWinBidChart = Utils.findRequiredViewAsType(source, R.id.tv_win_bid_chart, "field 'tvWinBidChart'", TextView.class);
    target.mPiechart = Utils.findRequiredViewAsType(source, R.id.pieChart, "field 'mPiechart'", PieChart.class);
    target.linechart = Utils.findRequiredViewAsType(source, R.id.linechart, "field 'linechart'", LineChart.class);
    target.searchOption = Utils.findRequiredViewAsType(source, R.id.search_option, "field 'searchOption'", SearchOptionView.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressBar.class);
    target.llNoDataPicchart = Utils.findRequiredViewAsType(source, R.id.ll_no_data_picchart, "field 'llNoDataPicchart'", LinearLayout.class);
    target.pieChartProgress = Utils.findRequiredViewAsType(source, R.id.pieChart_progress, "field 'pieChartProgress'", ProgressBar.class);
    target.linechartProgress = Utils.findRequiredViewAsType(source, R.id.linechart_progress, "field 'linechartProgress'", ProgressBar.class);
    target.llNoDataLinechart = Utils.findRequiredViewAsType(source, R.id.ll_no_data_linechart, "field 'llNoDataLinechart'", LinearLayout.class);
    target.tvMonthDesc = Utils.findRequiredViewAsType(source, R.id.tv_month_desc, "field 'tvMonthDesc'", TextView.class);
    // All four clickable views share the fragment's single onClick, which switches on the view id.
    view = Utils.findRequiredView(source, R.id.ll_province, "method 'onClick'");
    provinceView = view;
    // The debouncing listener suppresses rapid repeat clicks, and because it captures the final
    // target parameter, only removing it in unbind stops it from calling the fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_month, "method 'onClick'");
    monthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_bid_relationship_chart, "method 'onClick'");
    bidRelationshipChartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_wind_bid_relationship_chart, "method 'onClick'");
    windBidRelationshipChartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // A local copy lets the fields be cleared after this.target has been set to null.
    TenderRecordFragmentEx target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing each field drops the fragment's references to the bound views.
    target.tvTenderChart = null;
    target.tvWinBidChart = null;
    target.mPiechart = null;
    target.linechart = null;
    target.searchOption = null;
    target.progress = null;
    target.llNoDataPicchart = null;
    target.pieChartProgress = null;
    target.linechartProgress = null;
    target.llNoDataLinechart = null;
    target.tvMonthDesc = null;

    // Each listener is removed before its view reference is dropped, so later clicks no longer
    // reach the fragment.
    provinceView.setOnClickListener(null);
    provinceView = null;
    monthView.setOnClickListener(null);
    monthView = null;
    bidRelationshipChartView.setOnClickListener(null);
    bidRelationshipChartView = null;
    windBidRelationshipChartView.setOnClickListener(null);
    windBidRelationshipChartView = null;
  }
}
