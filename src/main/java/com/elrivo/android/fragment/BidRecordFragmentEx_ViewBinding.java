/*
 * Binds the views of a BidRecordFragmentEx layout to the fragment's fields, routes clicks on three
 * of them to the fragment's onClick, and undoes all of it in unbind. The constructor looks up each
 * view by id under the given source root and casts it to the field's type. It also keeps the three
 * clickable views in its own fields so that unbind can detach their listeners. unbind is meant to
 * run once after construction: it clears target, so a second call throws.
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

public class BidRecordFragmentEx_ViewBinding implements Unbinder {
  /**
   * The fragment that receives the bound views. It is null after unbind, and that null is how a
   * repeated unbind is detected.
   */
  private BidRecordFragmentEx target;

  /**
   * Held only so that unbind can remove the click listener set on this view. The next two fields
   * serve the same purpose.
   */
  private View tvTenderView;

  private View tvWinTenderView;

  private View llWinBidPkView;

  /**
   * Every id is searched under source. If an id is missing or its view has the wrong type, Butter
   * Knife's Utils throws, and the quoted string names the field in the error.
   */
  public BidRecordFragmentEx_ViewBinding(final BidRecordFragmentEx target, View source) {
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
    // Clickable views are first fetched as plain Views, so the same instance can be cast into the
    // field and also receive the listener.
    view = Utils.findRequiredView(source, R.id.tv_tender, "field 'tvTender' and method 'onClick'");
    target.tvTender = Utils.castView(view, R.id.tv_tender, "field 'tvTender'", TextView.class);
    tvTenderView = view;
    // The debouncing listener drops rapid repeat clicks before forwarding. The fragment's single
    // onClick receives the clicked view, which lets it tell the three sources apart.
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
  }

  @Override
  public void unbind() {
    // Copying target to a local and nulling the field before any clearing means a second call hits
    // the null check and throws instead of clearing twice.
    BidRecordFragmentEx target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the fragment's references to views of a layout that may be going
    // away.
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

    // Each anonymous listener captures target, so detaching the listeners also removes the views'
    // path back to the fragment. Each listener is cleared before its view field is nulled; the
    // reverse order would throw a NullPointerException.
    tvTenderView.setOnClickListener(null);
    tvTenderView = null;
    tvWinTenderView.setOnClickListener(null);
    tvWinTenderView = null;
    llWinBidPkView.setOnClickListener(null);
    llWinBidPkView = null;
  }
}
