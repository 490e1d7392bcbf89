/*
 * Wires a BidRecordFragment to its layout by filling its 21 bound fields with the views found by
 * id under the source root. Five of those views (tender, win tender, win-bid pk, province and
 * month) forward clicks to the fragment's single onClick. The same five views are also stored in
 * this binding's own fields, so unbind can strip their listeners after it nulls the fragment's
 * fields. The binding is single-use: after unbind, target is null and any further unbind throws
 * IllegalStateException.
 */
package com.elrivo.android.fragment;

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
import com.elrivo.android.view.SearchOptionView;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;

public class BidRecordFragment_ViewBinding implements Unbinder {
  /**
   * Fragment being bound. It becomes null on the first unbind, which is what makes a second unbind
   * fail fast.
   */
  private BidRecordFragment target;

  /**
   * Kept only so that unbind can call setOnClickListener(null) on this view. The other four View
   * fields below serve the same purpose for their clickable views.
   */
  private View tvTenderView;

  private View tvWinTenderView;

  private View llWinBidPkView;

  private View llProvinceView;

  private View llMonthView;

  /**
   * source must contain all 21 ids with matching view types. Otherwise Utils throws during
   * construction, naming the field from the quoted description, and the fragment is left partly
   * bound.
   */
  public BidRecordFragment_ViewBinding(final BidRecordFragment target, View source) {
    this.target = target;

    View view;
    target.searchOption = Utils.findRequiredViewAsType(source, R.id.search_option, "field 'searchOption'", SearchOptionView.class);
    target.rvPk = Utils.findRequiredViewAsType(source, R.id.rv_pk, "field 'rvPk'", RecyclerView.class);
    target.mPiechart = Utils.findRequiredViewAsType(source, R.id.pieChart, "field 'mPiechart'", PieChart.class);
    target.linechart = Utils.findRequiredViewAsType(source, R.id.linechart, "field 'linechart'", LineChart.class);
    target.pieChartProgress = Utils.findRequiredViewAsType(source, R.id.pieChart_progress, "field 'pieChartProgress'", ProgressBar.class);
    target.linechartProgress = Utils.findRequiredViewAsType(source, R.id.linechart_progress, "field 'linechartProgress'", ProgressBar.class);
    target.llNoPkData = Utils.findRequiredViewAsType(source, R.id.ll_no_pk_data, "field 'llNoPkData'", LinearLayout.class);
    target.pkProgress = Utils.findRequiredViewAsType(source, R.id.pk_progress, "field 'pkProgress'", ProgressBar.class);
    target.llNoDataPicchart = Utils.findRequiredViewAsType(source, R.id.ll_no_data_picchart, "field 'llNoDataPicchart'", LinearLayout.class);
    target.pieChartWin = Utils.findRequiredViewAsType(source, R.id.pieChart_win, "field 'pieChartWin'", PieChart.class);
    // This view is fetched untyped first, because it needs both a TextView cast for the field and
    // a listener on the raw View.
    view = Utils.findRequiredView(source, R.id.tv_tender, "field 'tvTender' and method 'onClick'");
    target.tvTender = Utils.castView(view, R.id.tv_tender, "field 'tvTender'", TextView.class);
    tvTenderView = view;
    // The debouncing listener ignores rapid repeat clicks before passing the clicked view to the
    // fragment's onClick, which must dispatch on that view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_win_tender, "field 'tvWinTender' and method 'onClick'");
    target.tvWinTender = Utils.castView(view, R.id.tv_win_tender, "field 'tvWinTender'", TextView.class);
    tvWinTenderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.tvMonthDesc = Utils.findRequiredViewAsType(source, R.id.tv_month_desc, "field 'tvMonthDesc'", TextView.class);
    target.llNoDataLinechart = Utils.findRequiredViewAsType(source, R.id.ll_no_data_linechart, "field 'llNoDataLinechart'", LinearLayout.class);
    target.flTender = Utils.findRequiredViewAsType(source, R.id.fl_tender, "field 'flTender'", FrameLayout.class);
    target.flWinBid = Utils.findRequiredViewAsType(source, R.id.fl_win_bid, "field 'flWinBid'", FrameLayout.class);
    target.llNoDataPicchartWin = Utils.findRequiredViewAsType(source, R.id.ll_no_data_picchart_win, "field 'llNoDataPicchartWin'", LinearLayout.class);
    target.pieChartProgressWin = Utils.findRequiredViewAsType(source, R.id.pieChart_progress_win, "field 'pieChartProgressWin'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.ll_win_bid_pk, "field 'llWinBidPk' and method 'onClick'");
    target.llWinBidPk = Utils.castView(view, R.id.ll_win_bid_pk, "field 'llWinBidPk'", LinearLayout.class);
    llWinBidPkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // The province row is a fourth click source. Its clicks go to the same onClick as the other
    // clickable views, so onClick must handle this view as well.
    view = Utils.findRequiredView(source, R.id.ll_province, "field 'llProvince' and method 'onClick'");
    target.llProvince = Utils.castView(view, R.id.ll_province, "field 'llProvince'", LinearLayout.class);
    llProvinceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // The month row is the fifth and last click source. It follows the same pattern: fetch
    // untyped, cast into llMonth, store it for unbind, and attach a debounced listener that calls
    // the shared onClick.
    view = Utils.findRequiredView(source, R.id.ll_month, "field 'llMonth' and method 'onClick'");
    target.llMonth = Utils.castView(view, R.id.ll_month, "field 'llMonth'", LinearLayout.class);
    llMonthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    // target is read into a local and the field is nulled at once, so every later call sees null
    // and throws rather than running the clearing again.
    BidRecordFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All 21 fragment fields are nulled, including the five clickable ones, so the fragment holds
    // no views after unbind.
    target.searchOption = null;
    target.rvPk = null;
    target.mPiechart = null;
    target.linechart = null;
    target.pieChartProgress = null;
    target.linechartProgress = null;
    target.llNoPkData = null;
    target.pkProgress = null;
    target.llNoDataPicchart = null;
    target.pieChartWin = null;
    target.tvTender = null;
    target.tvWinTender = null;
    target.tvMonthDesc = null;
    target.llNoDataLinechart = null;
    target.flTender = null;
    target.flWinBid = null;
    target.llNoDataPicchartWin = null;
    target.pieChartProgressWin = null;
    target.llWinBidPk = null;
    target.llProvince = null;
    target.llMonth = null;

    // Each anonymous listener captures target. Clearing a listener before nulling its view field
    // keeps the call valid, and it releases the view's reference back to the fragment.
    tvTenderView.setOnClickListener(null);
    tvTenderView = null;
    tvWinTenderView.setOnClickListener(null);
    tvWinTenderView = null;
    llWinBidPkView.setOnClickListener(null);
    llWinBidPkView = null;
    llProvinceView.setOnClickListener(null);
    llProvinceView = null;
    llMonthView.setOnClickListener(null);
    llMonthView = null;
  }
}
