/*
 * Connects a TenderRecordFragment to the views of its inflated layout and later tears that
 * connection down. The constructor looks up each view by id and stores the matching views in the
 * fragment's fields. It also hooks four clickable containers to the fragment's single onClick and
 * keeps its own references to those four. unbind may run only once; afterwards the fragment's view
 * fields are null and the four containers hold no listeners.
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

public class TenderRecordFragment_ViewBinding implements Unbinder {
    /**
     * Fragment being bound; unbind sets this to null, which also marks the binding as cleared.
     */
    private TenderRecordFragment target;

    /**
     * Kept here so unbind can detach the click listener; the same view also sits in the fragment's
     * llProvince field.
     */
    private View llProvince;

    private View llMonth;

    /**
     * Clickable container with no matching fragment field, so this reference is the only way
     * unbind can reach it to drop its listener.
     */
    private View llBidRelationshipChart;

    private View llWindBidRelationshipChart;

    public TenderRecordFragment_ViewBinding(final TenderRecordFragment target, View source) {
        this.target = target;

        // Each lookup throws an exception naming the field if source lacks the id or the view has
        // another type. A layout change that drops one of these ids therefore breaks binding at
        // once rather than leaving a null field.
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
        target.llDesc = Utils.findRequiredViewAsType(source, R.id.ll_desc, "field 'llDesc'", LinearLayout.class);
        View view;
        // Found first as a plain View so the same instance can be cast into the fragment field and
        // also receive a listener; the description covers both uses in any error message.
        view = Utils.findRequiredView(source, R.id.ll_province, "field 'llProvince' and method 'onClick'");
        target.llProvince = Utils.castView(view, R.id.ll_province, "field 'llProvince'", LinearLayout.class);
        llProvince = view;
        // All four listeners forward to the one onClick, which must tell the sources apart by the
        // clicked view. The debouncing base class suppresses a repeat click that arrives before
        // the first has been dispatched.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p_clickView) {
                target.onClick(p_clickView);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_month, "field 'llMonth' and method 'onClick'");
        target.llMonth = Utils.castView(view, R.id.ll_month, "field 'llMonth'", LinearLayout.class);
        llMonth = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p_clickView) {
                target.onClick(p_clickView);
            }
        });
        // Only a listener is bound here; the fragment gets no field for this view.
        view = Utils.findRequiredView(source, R.id.ll_bid_relationship_chart, "method 'onClick'");
        llBidRelationshipChart = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p_clickView) {
                target.onClick(p_clickView);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_wind_bid_relationship_chart, "method 'onClick'");
        llWindBidRelationshipChart = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p_clickView) {
                target.onClick(p_clickView);
            }
        });
    }

    @Override
    public void unbind() {
        // The local copy lets the binding's own field be cleared before the fragment's fields are.
        // The null check makes a second unbind throw instead of silently passing.
        TenderRecordFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Clearing these drops the fragment's references to the layout's views, so a fragment that
        // outlives its view does not keep them alive.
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
        target.llDesc = null;
        target.llProvince = null;
        target.llMonth = null;

        // Listeners are removed because each anonymous listener holds the fragment. These fields
        // are nulled afterwards, so this section relies on the guard above to run only once.
        llProvince.setOnClickListener(null);
        llProvince = null;
        llMonth.setOnClickListener(null);
        llMonth = null;
        llBidRelationshipChart.setOnClickListener(null);
        llBidRelationshipChart = null;
        llWindBidRelationshipChart.setOnClickListener(null);
        llWindBidRelationshipChart = null;
    }
}
