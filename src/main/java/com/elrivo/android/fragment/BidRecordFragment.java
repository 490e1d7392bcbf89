/*
 * Shows one company's bidding records inside the EnterpriseDetailActivity that hosts it. The
 * company comes from the "company" argument. onCreateView builds a shared query map and asks
 * BidRecordPresenter for two things: chart data and a competitor (PK) list. The presenter answers
 * through the BidDataCallback methods: showBidChart fills two region pie charts and a two-line
 * monthly chart, showWinBidPk fills the competitor list, and the error callbacks show empty-state
 * panels. Date, region and industry picks arrive through SearchOptionView's confirm callbacks.
 * Each pick rewrites one key of queryParams and reloads only the chart data, so later requests
 * keep every filter chosen so far.
 */
package com.elrivo.android.fragment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elrivo.android.R;
import com.elrivo.android.TApplication;
import com.elrivo.android.activity.EnterpriseDetailActivity;
import com.elrivo.android.activity.PKDetailsActivity;
import com.elrivo.android.activity.TenderDetailActivity;
import com.elrivo.android.activity.WinBidPKActivity;
import com.elrivo.android.adapter.FullyLinearLayoutManager;
import com.elrivo.android.bean.BidChart;
import com.elrivo.android.bean.WinBidPK;
import com.elrivo.android.interf.BidDataCallback;
import com.elrivo.android.presenter.BidRecordPresenter;
import com.elrivo.android.utils.IntentUtils;
import com.elrivo.android.view.DialogGridView;
import com.elrivo.android.view.SearchOptionView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A simple {@link Fragment} subclass.
 */
//投标记录
public class BidRecordFragment extends Fragment implements BidDataCallback, SearchOptionView.OnConfirmListener {


    /**
     * ButterKnife fills these view fields in onCreateView; until then they are null, so no
     * callback may touch them earlier.
     */
    @BindView(R.id.searchOption)
    SearchOptionView searchOption;
    View rootView;
    @BindView(R.id.tv_tender)
    TextView tvTender;
    @BindView(R.id.tv_win_tender)
    TextView tvWinTender;
    @BindView(R.id.fl_tender)
    FrameLayout flTender;
    @BindView(R.id.fl_win_bid)
    FrameLayout flWinBid;
    @BindView(R.id.linechart)
    LineChart linechart;
    @BindView(R.id.pieChart_progress)
    ProgressBar pieChartProgress;
    @BindView(R.id.linechart_progress)
    ProgressBar linechartProgress;
    @BindView(R.id.ll_no_data_piechart)
    LinearLayout llNoDataPicchart;
    @BindView(R.id.ll_no_data_linechart)
    LinearLayout llNoDataLinechart;
    @BindView(R.id.pieChart_progress_win)
    ProgressBar pieChartProgressWin;
    @BindView(R.id.ll_no_data_piechart_win)
    LinearLayout llNoDataPicchartWin;
    @BindView(R.id.pk_progress)
    ProgressBar pkProgress;
    @BindView(R.id.rv_pk)
    RecyclerView rvPk;
    @BindView(R.id.ll_no_pk_data)
    LinearLayout llNoPkData;
    @BindView(R.id.tv_month_desc)
    TextView tvMonthDesc;
    @BindView(R.id.ll_month)
    LinearLayout llMonth;
    @BindView(R.id.ll_province)
    LinearLayout llProvince;
    @BindView(R.id.piechart)
    PieChart mPiechart;
    @BindView(R.id.pieChart_win)
    PieChart pieChartWin;
    @BindView(R.id.ll_win_bid_pk)
    LinearLayout llWinBidPk;

    /**
     * X-axis labels for the line chart, one per monthly point. createLineData rebuilds the array
     * and its axis formatter reads it by point index.
     */
    private String[] months;

    /**
     * Start and end of the date filter, sent as "sTime" and "eTime". Both start empty and are set
     * in onDateSure; showBidChart may also replace startDate.
     */
    private String startDate = "";
    private String endDate = "";

    /**
     * Industry filter sent as "industry"; the "全部" choice is stored as an empty string.
     */
    private String industry = "";
    /**
     * Host activity, set by onAttach; it supplies resources and is the context used to start other
     * screens.
     */
    private EnterpriseDetailActivity activity;
    /**
     * Region filter sent as "addr". It starts as null, so the first query map holds null for that
     * key until a region is chosen.
     */
    private String area;

    /**
     * Shared parameters for every loadBidChart call. They are created once in onCreateView and
     * then changed key by key by the filter callbacks.
     */
    private Map<String, String> queryParams;
    private BidRecordPresenter presenter;
    /**
     * Colour resource ids indexed by line-set number in createLineData: 0 for the "tb" series, 1
     * for the "zb" series.
     */
    private int[] chartColors = new int[]{R.color.linechart11, R.color.blue_2};
    private boolean dateChanged = false;//时间是否更改过
    private String company;//公司名称
    private int selectedTab = 1;//标题tab  1:招标 2：中标

    /**
     * Only type 5 is handled: the chosen value becomes the area, and any value containing "全部"
     * clears it to an empty string. The TApplication.refresh call runs for every type, not only 5.
     */
    protected DialogGridView.OnRefreshDataListener onRefreshDataListener = new DialogGridView.OnRefreshDataListener() {
        @Override
        public void refresh(String value, int type) {
            if (type == 5) {
                area = value.contains("全部") ? "" : value;
            }
            TApplication.refresh(activity);
        }
    };

    public BidRecordFragment() {
        // Required empty public constructor
    }


    @Override

    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the fragment is attached to any other activity, so
        // this host is a precondition.
        activity = (EnterpriseDetailActivity) context;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The inflated view is cached in rootView, so binding, presenter creation and the first
        // loads happen only once per fragment instance, even if the view is requested again.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.view_enterprise_detail_bid_record, container, false);
            ButterKnife.bind(this, rootView);
            searchOption.setActivity(activity);
            searchOption.setFragment(this);
            searchOption.setOnConfirmListener(this);
            searchOption.setIndustry("全部");
            // Without arguments no presenter or query map is created. The filter callbacks depend
            // on both, so callers must supply a "company" argument.
            Bundle bundle = getArguments();
            if (bundle != null) {
                company = bundle.getString("company");

                // Keys here are what loadBidChart receives; the filter callbacks overwrite these
                // same keys later rather than building a new map.
                queryParams = new HashMap<>();
                queryParams.put("name", company);
                queryParams.put("sTime", startDate);
                queryParams.put("eTime", endDate);
                queryParams.put("addr", area);
                queryParams.put("industry", industry);
                presenter = new BidRecordPresenter();
                presenter.init();
                presenter.attachView(BidRecordFragment.this);
                //1.1 获取对手pk信息
                Map<String, String> queryParamsPk = new HashMap<>();
                queryParamsPk.put("company", company);
                queryParamsPk.put("size", "3");
                // The spinner stays visible until showWinBidPk or showPkError hides it.
                pkProgress.setVisibility(View.VISIBLE);
                presenter.loadWinBidPk(queryParamsPk);
                //1.2 根据查询条件获取图表数据
                presenter.loadBidChart(queryParams);
                // All three chart spinners are shown together, and showBidChart or showChartError
                // hides all three together.
                pieChartProgress.setVisibility(View.VISIBLE);
                linechartProgress.setVisibility(View.VISIBLE);
                pieChartProgressWin.setVisibility(View.VISIBLE);

                // Chart styling is applied here once; setupLineChart's fixed 0–100 left axis is
                // replaced whenever showBidChart gets enough monthly points.
                setupPieCharts();
                setupLineChart();
            }
        } else {
            // Reusing the cached view: a view can have only one parent, so it is removed from its
            // previous container before being returned again.
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }

        return rootView;
    }

    @OnClick({R.id.ll_province, R.id.ll_month, R.id.tv_tender, R.id.tv_win_tender, R.id.ll_win_bid_pk})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_province:
            // Both the region and month panels open the same detail screen with type 2 and the
            // current date, industry, address and company filters.
            case R.id.ll_month: {
                Bundle bundle = new Bundle();
                bundle.putInt("type", 2);
                bundle.putString("sTime", startDate);
                bundle.putString("eTime", endDate);
                bundle.putString("industry", industry);
                bundle.putString("address", area);
                bundle.putString("company", company);
                IntentUtils.startActivity(activity, TenderDetailActivity.class, bundle);
            }
            break;
            // Tab 1 shows the tender frame and tab 2 the win frame. The selectedTab check skips
            // the work when the tapped tab is already active.
            case R.id.tv_tender: {
                //招标
                if (selectedTab != 1) {
                    tvTender.setTextColor(activity.getResources().getColor(R.color.blue_2));
                    tvWinTender.setTextColor(activity.getResources().getColor(R.color.font_black_30));
                    flTender.setVisibility(View.VISIBLE);
                    flWinBid.setVisibility(View.GONE);
                    selectedTab = 1;
                }
            }
            break;
            case R.id.tv_win_tender: {
                //中标
                if (selectedTab != 2) {
                    tvTender.setTextColor(activity.getResources().getColor(R.color.font_black_30));
                    tvWinTender.setTextColor(activity.getResources().getColor(R.color.blue_2));
                    flTender.setVisibility(View.GONE);
                    flWinBid.setVisibility(View.VISIBLE);
                    selectedTab = 2;
                }
            }
            break;
            case R.id.ll_win_bid_pk:
                // The "more" row opens the full competitor list for this company only; no filters
                // are passed.
                Bundle bundle = new Bundle();
                bundle.putString("company", company);
                IntentUtils.startActivity(activity, WinBidPKActivity.class, bundle);
                break;

        }
    }

    @Override
    public void onDateSure(String startDate, String endDate) {
        // The new dates are stored in the fields and in queryParams before the reload, so later
        // region or industry reloads keep this range.
        this.startDate = startDate;
        this.endDate = endDate;

        queryParams.put("sTime", this.startDate);
        queryParams.put("eTime", this.endDate);
        // The flag is set here but not read by any code in this class.
        dateChanged = true;
        presenter.loadBidChart(queryParams);
        pieChartProgress.setVisibility(View.VISIBLE);
        linechartProgress.setVisibility(View.VISIBLE);
        pieChartProgressWin.setVisibility(View.VISIBLE);

        // Old empty-state panels are hidden while loading; the result callback decides again which
        // ones to show.
        llNoDataPicchart.setVisibility(View.GONE);
        llNoDataLinechart.setVisibility(View.GONE);
        llNoDataPicchartWin.setVisibility(View.GONE);

        // The search option is updated after the request starts, so it displays the same range
        // that was sent.
        searchOption.setStartDate(this.startDate);
        searchOption.setEndDate(this.endDate);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (rootView == null) {
            presenter.detachView();
        }
    }

    @Override
    public void onAddressSure(String selectedAddress) {
        // "全部" means no region: the field and query get an empty string, while the search option
        // still displays "全部".
        if (!"全部".equals(selectedAddress)) {
            this.area = selectedAddress;
            searchOption.setArea(selectedAddress);
        } else {
            this.area = "";
            searchOption.setArea("全部");
        }
        // Only "addr" changes; the dates and industry already in queryParams are sent again
        // unchanged.
        queryParams.put("addr", this.area);
        presenter.loadBidChart(queryParams);
        pieChartProgress.setVisibility(View.VISIBLE);
        linechartProgress.setVisibility(View.VISIBLE);
        pieChartProgressWin.setVisibility(View.VISIBLE);

        llNoDataPicchart.setVisibility(View.GONE);
        llNoDataLinechart.setVisibility(View.GONE);
        llNoDataPicchartWin.setVisibility(View.GONE);
    }

    @Override
    public void onIndustrySure(String selectedIndustry) {
        // Same pattern as onAddressSure: "全部" maps to an empty industry in the query but is still
        // displayed as "全部".
        if (!"全部".equals(selectedIndustry)) {
            this.industry = selectedIndustry;
            searchOption.setIndustry(selectedIndustry);
        } else {
            this.industry = "";
            searchOption.setIndustry("全部");
        }
        queryParams.put("industry", this.industry);
        presenter.loadBidChart(queryParams);
        pieChartProgress.setVisibility(View.VISIBLE);
        linechartProgress.setVisibility(View.VISIBLE);
        pieChartProgressWin.setVisibility(View.VISIBLE);

        llNoDataPicchart.setVisibility(View.GONE);
        llNoDataLinechart.setVisibility(View.GONE);
        llNoDataPicchartWin.setVisibility(View.GONE);
    }

    /**
     * Turns each item's "nb" count into a slice. The item name is stored as the entry's data, and
     * the label is left empty.
     */
    private void setPieData(PieChart mChart, List<BidChart.Item> data) {
        ArrayList<PieEntry> entries = new ArrayList<>();
        ArrayList<Integer> colors = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            BidChart.Item item = data.get(i);
            // Integer.parseInt throws NumberFormatException for any non-numeric "nb", so counts
            // must be plain integers.
            PieEntry pieEntry = new PieEntry(Integer.parseInt(item.nb), "");
            pieEntry.setData(item.name);
            entries.add(pieEntry);

            // The slice colour is looked up by item name, so the merged "其他" item also goes
            // through getProvinceColor.
            colors.add(activity.getResources().getColor(TenderRecordFragment.getProvinceColor(item.name)));
        }


        PieDataSet dataSet = new PieDataSet(entries, "");
        dataSet.setSliceSpace(0f);
        dataSet.setSelectionShift(10f);

        dataSet.setColors(colors);
        dataSet.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);
        dataSet.setXValuePosition(PieDataSet.ValuePosition.INSIDE_SLICE);
        // This second call overrides the 10f set above; selected slices shift by 15.
        dataSet.setSelectionShift(15f);
        dataSet.setValueLinePart1Length(0.3f);
        dataSet.setValueLineColor(activity.getResources().getColor(R.color.blue3));


        PieData pieData = new PieData(dataSet);
        pieData.setDrawValues(true);
        // PercentFormatter pairs with setUsePercentValues(true) in setupPieCharts, so labels show
        // each slice's share rather than raw counts.
        pieData.setValueFormatter(new PercentFormatter());
        pieData.setValueTextSize(12f);
        pieData.setValueTextColor(Color.BLUE);
        pieData.setValueTypeface(Typeface.DEFAULT);

        mChart.setData(pieData);

        // Clears any highlight left from the previous data set before redrawing.
        mChart.highlightValues(null);
        mChart.invalidate();
    }

    /**
     * Builds two line sets over the same months. Pass 0 reads "tb" and pass 1 reads "zb"; each
     * uses the point index as x. The method also sets the x-axis labels and writes totals and
     * peaks into tvMonthDesc.
     */
    private LineData createLineData(List<BidChart.ItemTime> itemTimes) {
        List<Integer> yValues2 = new ArrayList<>();
        List<Integer> yValues1 = new ArrayList<>();
        List<com.github.mikephil.charting.interfaces.datasets.ILineDataSet> dataSets = new ArrayList<>();
        for (int i = 0; i < 2; i++) {//两组折线
            List<Entry> values = new ArrayList<>();

            for (int j = 0; j < itemTimes.size(); j++) {
                BidChart.ItemTime itemTime = itemTimes.get(j);

                // Each count is kept in yValues1 or yValues2 as well, so the totals and peaks
                // below need no second parse.
                if (i == 1) {
                    int count = Integer.parseInt(itemTime.zb);
                    values.add(new Entry((float) j, (float) count));
                    yValues2.add(count);
                } else {

                    int count = Integer.parseInt(itemTime.tb);
                    values.add(new Entry((float) j, (float) count));
                    yValues1.add(count);
                }
            }

            // The legend label and colour also come from the pass number, matching the "tb"/"zb"
            // choice above.
            LineDataSet dataSet = null;
            if (i == 1) {
                dataSet = new LineDataSet(values, activity.getResources().getString(R.string.win_tender_count));
            } else {
                dataSet = new LineDataSet(values, activity.getResources().getString(R.string.tender_count3));
            }
            dataSet.setLineWidth(1.75f);
            dataSet.setCircleRadius(2.5f);
            dataSet.setColor(activity.getResources().getColor(chartColors[i]));
            dataSet.setDrawCircles(true);
            dataSet.setHighLightColor(activity.getResources().getColor(chartColors[i]));
            dataSet.setCircleColor(activity.getResources().getColor(chartColors[i]));
            dataSet.setDrawValues(true);
            dataSet.setValueTextColor(Color.BLUE);
            dataSet.setValueTextSize(12f);
            dataSet.setDrawFilled(false);

            dataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);


            dataSets.add(dataSet);
        }


        //月份
        months = new String[itemTimes.size()];
        // The year is shown only on January. For months 11, 12, 1 the labels are "11月", "12月", and
        // then the year, "年" and "1月".
        for (int i = 0; i < itemTimes.size(); i++) {
            BidChart.ItemTime itemTime = itemTimes.get(i);
            String month = ("1".equals(itemTime.month) ? (itemTime.year + "年") : "") + itemTime.month + "月";
            months[i] = month;

        }
        XAxis xAxis = linechart.getXAxis();
        xAxis.setEnabled(true);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        // Colour value 0 is fully transparent, so the vertical grid lines are not visible.
        xAxis.setGridColor(0);
        xAxis.setLabelCount(7);
        // Maps x back to a label by rounding; x values are the integer indexes 0..size-1 used when
        // the entries were created.
        xAxis.setValueFormatter(new com.github.mikephil.charting.formatter.IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, com.github.mikephil.charting.components.AxisBase axis) {
                return months[Math.round(value)];
            }
        });

        LineData data = new LineData(dataSets);


        //计算描述展示月中标次数和月招标次数
        //月招标次数
        int bidNum = 0;
        // Peaks start at 0 and rise only on larger values. For "tb" counts 3, 5, 2 the loop gives
        // bidNum 10 and newNum1 5.
        int newNum1 = 0;
        int newNum2 = 0;
        for (int i = 0; i < yValues1.size(); i++) {
            bidNum += yValues1.get(i);
            if (yValues1.get(i) > newNum1) {
                newNum1 = yValues1.get(i);
            }
        }

        //中标次数
        int winBidNum = 0;
        for (int i = 0; i < yValues2.size(); i++) {
            winBidNum += yValues2.get(i);
            if (yValues2.get(i) > newNum2) {
                newNum2 = yValues2.get(i);
            }
        }


        // Placeholders {0} to {3} receive the tender total, win total, tender peak and win peak.
        // MessageFormat applies locale number grouping, so 1234 shows as "1,234".
        tvMonthDesc.setText(MessageFormat.format(activity.getResources().getString(R.string.chart_tender_bid_desc), bidNum, winBidNum, newNum1, newNum2));

        return data;
    }

    /**
     * 如果一个区域占比低于 百分之5%，那么将所有低于百分之5的区域数据累加合并成“其他”
     */
    public List<BidChart.Item> mergeSmallItems(List<BidChart.Item> items) {
        List<BidChart.Item> resItems = new ArrayList<BidChart.Item>();
        List<BidChart.Item> smallItems = new ArrayList<BidChart.Item>();
        int sum = 0;//统计总记录数
        for (int i = 0; i < items.size(); i++) {
            sum += Integer.parseInt(items.get(i).nb);
        }
        // Example: counts 50, 30, 15, 3, 2 sum to 100. The first three have shares above 0.05 and
        // are kept in order; 3 and 2 become one trailing "其他" item with 5.
        for (int i = 0; i < items.size(); i++) {
            // If every count is zero, each share is NaN. NaN fails the comparison below, so all
            // items merge into a single "其他" with 0.
            float sc = (float) Integer.parseInt(items.get(i).nb) / sum;
            if (sc > 0.05) {//大于5%
                resItems.add(items.get(i));
            } else {//不超过5%
                smallItems.add(items.get(i));
            }
        }
        // Even one small item is replaced by "其他" instead of keeping its own name.
        if (smallItems.size() > 0) {
            int snum = 0;
            for (int i = 0; i < smallItems.size(); i++) {
                snum += Integer.parseInt(smallItems.get(i).nb);
            }
            BidChart.Item item = new BidChart.Item();
            item.name = "其他";
            item.nb = String.valueOf(snum);
            resItems.add(item);
        }
        return resItems;
    }

    /**
     * Sets the line chart's fixed styling once. The right axis is hidden, and the left axis starts
     * at a 0–100 range until real data arrives.
     */
    public void setupLineChart() {

        linechart.setNoDataText(("没有数据"));

        linechart.getLegend()
                .setEnabled(false);
        linechart.setScaleEnabled(true);
        linechart.getAxisRight()
                .setEnabled(false);

        YAxis leftAxis = null;

        com.github.mikephil.charting.components.Description description = new com.github.mikephil.charting.components.Description();
        description.setText("描述");
        description.setEnabled(false);

        com.github.mikephil.charting.components.Legend legend = linechart.getLegend();
        legend.setForm(com.github.mikephil.charting.components.Legend.LegendForm.SQUARE);
        legend.setFormSize(6f);
        legend.setEnabled(false);
        legend.setTextColor(Color.GRAY);
        // This later call re-enables the legend after the two earlier disables, so the legend is
        // finally shown at the bottom centre.
        legend.setEnabled(true);
        legend.setHorizontalAlignment(com.github.mikephil.charting.components.Legend.LegendHorizontalAlignment.CENTER);
        legend.setVerticalAlignment(com.github.mikephil.charting.components.Legend.LegendVerticalAlignment.BOTTOM);
        legend.setOrientation(com.github.mikephil.charting.components.Legend.LegendOrientation.HORIZONTAL);
        linechart.setDescription(description);
        linechart.setDrawGridBackground(false);

        leftAxis = linechart.getAxisLeft();
        leftAxis.setAxisMinimum(0f);
        leftAxis.setAxisMaximum(100f);
        leftAxis.setDrawGridLines(true);
        // Passing true forces exactly five evenly spaced labels across the axis range.
        leftAxis.setLabelCount(5, true);
        leftAxis.setGridColor(0);

    }

    @Override
    public void showBidChart(BidChart bidChart) {
        // Spinners are hidden first, whatever the data holds.
        pieChartProgress.setVisibility(View.GONE);
        linechartProgress.setVisibility(View.GONE);
        pieChartProgressWin.setVisibility(View.GONE);

        //时间区间
        if (!TextUtils.isEmpty(bidChart.minTime)) {
            // When the server supplies minTime, it replaces startDate and the displayed start.
            // queryParams keeps its old "sTime" until onDateSure runs.
            searchOption.setStartDate(bidChart.minTime);
            startDate = bidChart.minTime;
        }

        //招标地区分布
        if (bidChart.byAddr == null || bidChart.byAddr.bid == null || bidChart.byAddr.bid.size() <= 0) {
            llNoDataPicchart.setVisibility(View.VISIBLE);
            mPiechart.setVisibility(View.GONE);
            llProvince.setVisibility(View.GONE);

        } else {
            // The tender pie also toggles llProvince, the region panel that opens the detail
            // screen; the win pie has no such panel.
            llNoDataPicchart.setVisibility(View.GONE);
            mPiechart.setVisibility(View.VISIBLE);
            llProvince.setVisibility(View.VISIBLE);

            //合并数据，如果一个区域占比低于 百分之5%，那么将所有低于百分之5的区域数据累加合并成“其他”

            List<BidChart.Item> items = mergeSmallItems(bidChart.byAddr.bid);

            setPieData(mPiechart, items);
        }

        //中标地区分布
        if (bidChart.byAddr == null || bidChart.byAddr.win == null || bidChart.byAddr.win.size() <= 0) {
            llNoDataPicchartWin.setVisibility(View.VISIBLE);
            pieChartWin.setVisibility(View.GONE);
        } else {
            llNoDataPicchartWin.setVisibility(View.GONE);
            pieChartWin.setVisibility(View.VISIBLE);
            List<BidChart.Item> items = mergeSmallItems(bidChart.byAddr.win);
            setPieData(pieChartWin, items);
        }


        //月招标
        if (bidChart.byTime == null || bidChart.byTime.size() <= 0 || bidChart.byTime.size() < 3) {
            // Fewer than three monthly points, or none at all, shows the empty panel instead of
            // the line chart.
            llMonth.setVisibility(View.GONE);
            tvMonthDesc.setVisibility(View.GONE);
            llNoDataLinechart.setVisibility(View.VISIBLE);
            linechart.setVisibility(View.GONE);
        } else {
            llMonth.setVisibility(View.VISIBLE);
            // This text is overwritten by createLineData below, which writes tvMonthDesc again
            // from its own totals.
            tvMonthDesc.setText(MessageFormat.format(activity.getResources().getString(R.string.month_desc_2), bidChart.bidNumber, bidChart.winNumber, bidChart.bidMax, bidChart.winMax));
            linechart.setVisibility(View.VISIBLE);
            llNoDataLinechart.setVisibility(View.GONE);
            YAxis leftAxis = linechart.getAxisLeft();
            leftAxis.setAxisMinimum(0f);
            // The axis top is set to the server's bidMax, replacing the default of 100; parseInt
            // requires it to be numeric.
            leftAxis.setAxisMaximum((float) Integer.parseInt(bidChart.bidMax));
            leftAxis.setDrawGridLines(true);
            leftAxis.setLabelCount(5, true);
            leftAxis.setGridColor(0);

            // createLineData must run after the axis setup because it also writes the x-axis
            // formatter and the description text.
            linechart.setData(createLineData(bidChart.byTime));
            linechart.invalidate();
        }
    }


    @Override
    public void showWinBidPk(WinBidPK winBidPK) {
        // The list request asked for "size" 3. The "more" row appears only when more than three
        // entries come back.
        pkProgress.setVisibility(View.GONE);
        if (winBidPK.list == null || winBidPK.list.size() <= 0) {
            llNoPkData.setVisibility(View.VISIBLE);
            llWinBidPk.setVisibility(View.GONE);
        } else {
            llNoPkData.setVisibility(View.GONE);
            if (winBidPK.list.size() <= 3) {
                llWinBidPk.setVisibility(View.GONE);

            } else {
                llWinBidPk.setVisibility(View.VISIBLE);
            }

            // Nested scrolling is turned off so the list scrolls with the page rather than on its
            // own.
            FullyLinearLayoutManager manager = new FullyLinearLayoutManager(activity);
            rvPk.setLayoutManager(manager);
            rvPk.setNestedScrollingEnabled(false);
            // Each row shows both company names and their counts in the win_bid_n_count format,
            // and the bar widths are split by weight.
            rvPk.setAdapter(new com.chad.library.adapter.base.BaseQuickAdapter<WinBidPK.Entry, com.chad.library.adapter.base.BaseViewHolder>(R.layout.item_win_bid_pk, winBidPK.list) {
                @Override
                protected void convert(com.chad.library.adapter.base.BaseViewHolder helper, final WinBidPK.Entry item) {
                    helper.setText(R.id.tv_company1, item.company);
                    helper.setText(R.id.tv_company2, item.contender);

                    TextView tvWinTender = (TextView) helper.getView(R.id.tv_company1_count);
                    TextView tvLoseTender = (TextView) helper.getView(R.id.tv_company2_count);
                    tvWinTender.setText(MessageFormat.format(BidRecordFragment.this.getResources().getString(R.string.win_bid_n_count), item.num));
                    tvLoseTender.setText(MessageFormat.format(BidRecordFragment.this.getResources().getString(R.string.win_bid_n_count), item.pknum));

                    LinearLayout ll1 = (LinearLayout) helper.getView(R.id.ll_company_1);
                    LinearLayout ll2 = (LinearLayout) helper.getView(R.id.ll_company_2);
                    // The tag is set and compared to the same value, so the check below always
                    // passes and the weights are set on every bind.
                    ll1.setTag(item.num + helper.getAdapterPosition());
                    if (ll1.getTag().equals(item.num + helper.getAdapterPosition())) {

                        LinearLayout.LayoutParams ll1LayoutParams = (LinearLayout.LayoutParams) ll1.getLayoutParams();
                        LinearLayout.LayoutParams ll2LayoutParams = (LinearLayout.LayoutParams) ll2.getLayoutParams();

                        // Both counts must be numeric strings; non-numeric values throw
                        // NumberFormatException.
                        int pkCount = Integer.parseInt(item.pknum);//竞争次数
                        int winCount = Integer.parseInt(item.num);//中标次数
                        // Weights split the bar between the two companies. When the smaller count
                        // is under a quarter of the larger, the split is fixed at 3:1. Example: 1
                        // win against 10 gives 0.1, so weights 1 and 3. Otherwise the raw counts
                        // are used; for example 6 and 8 give weights 6 and 8.
                        if (pkCount > winCount) {
                            //将中标次数看成一份，竞争次数看成3份
                            float wincount_rate = (float) winCount / pkCount;
                            //如果中标次数 占比竞争次数的小于百分之25
                            if (wincount_rate < 0.25f) {
                                ll1LayoutParams.weight = 1;
                                ll2LayoutParams.weight = 3;
                            } else {
                                ll1LayoutParams.weight = Integer.parseInt(item.num);
                                ll2LayoutParams.weight = Integer.parseInt(item.pknum);
                            }
                        } else {
                            // This branch also covers equal counts. 8 wins against 1 gives 0.125,
                            // so the weights are 3 and 1; 5 against 5 gives equal weights. Both
                            // zero gives NaN, which fails the test, so both weights become 0.
                            float losecount_rate = (float) pkCount / winCount;
                            if (losecount_rate < 0.25f) {
                                ll1LayoutParams.weight = 3;
                                ll2LayoutParams.weight = 1;
                            } else {
                                ll1LayoutParams.weight = Integer.parseInt(item.num);
                                ll2LayoutParams.weight = Integer.parseInt(item.pknum);
                            }
                        }
                        ll1.setLayoutParams(ll1LayoutParams);
                        ll2.setLayoutParams(ll2LayoutParams);
                    }


                    // A row tap opens the head-to-head detail for that exact pair of companies.
                    helper.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Bundle bundle = new Bundle();
                            bundle.putString("company", item.company);
                            bundle.putString("contender", item.contender);
                            IntentUtils.startActivity(activity, PKDetailsActivity.class, bundle);
                        }
                    });
                }
            });
        }
    }

    @Override
    public void showPkError(String msg) {
        // The message is not shown; the error simply falls back to the empty-state panel.
        pkProgress.setVisibility(View.GONE);
        llNoPkData.setVisibility(View.VISIBLE);
    }

    public void setupPieCharts() {
        // Both pie charts receive identical styling: percent values, entry labels, a 60% hole with
        // a 63% transparent ring, rotation enabled, and a word-wrapped legend under the chart.
        mPiechart.setTouchEnabled(true);

        // Percent mode makes the chart convert raw counts into shares, which the PercentFormatter
        // in setPieData then labels.
        mPiechart.setUsePercentValues(true);
        mPiechart.getDescription()
                .setEnabled(false);
        mPiechart.setExtraOffsets(15f, 0f, 15f, 0f);

        mPiechart.setDrawCenterText(false);
        mPiechart.setDrawEntryLabels(true);

        mPiechart.setTransparentCircleColor(activity.getResources().getColor(R.color.blue));

        mPiechart.setHoleRadius(60f);
        mPiechart.setTransparentCircleRadius(63f);

        mPiechart.setRotationEnabled(true);

        mPiechart.setRotationAngle(100);


        com.github.mikephil.charting.components.Legend legend = mPiechart.getLegend();
        legend.setVerticalAlignment(com.github.mikephil.charting.components.Legend.LegendVerticalAlignment.BOTTOM);
        legend.setHorizontalAlignment(com.github.mikephil.charting.components.Legend.LegendHorizontalAlignment.CENTER);
        legend.setOrientation(com.github.mikephil.charting.components.Legend.LegendOrientation.HORIZONTAL);
        legend.setDrawInside(false);
        legend.setXEntrySpace(3f);
        legend.setYEntrySpace(0f);
        legend.setYOffset(10f);
        legend.setTextSize(10f);
        legend.setTextColor(Color.BLACK);
        legend.setWordWrapEnabled(true);


        //中标区域分布饼状图
        pieChartWin.setTouchEnabled(true);

        // Repeats the tender pie settings so the two charts look the same side by side.
        pieChartWin.setUsePercentValues(true);
        pieChartWin.getDescription()
                .setEnabled(false);
        pieChartWin.setExtraOffsets(15f, 0f, 15f, 0f);

        pieChartWin.setDrawCenterText(false);
        pieChartWin.setDrawEntryLabels(true);

        pieChartWin.setTransparentCircleColor(activity.getResources().getColor(R.color.blue));

        pieChartWin.setHoleRadius(60f);
        pieChartWin.setTransparentCircleRadius(63f);

        pieChartWin.setRotationEnabled(true);

        pieChartWin.setRotationAngle(100);


        com.github.mikephil.charting.components.Legend legend2 = pieChartWin.getLegend();
        legend2.setVerticalAlignment(com.github.mikephil.charting.components.Legend.LegendVerticalAlignment.BOTTOM);
        legend2.setHorizontalAlignment(com.github.mikephil.charting.components.Legend.LegendHorizontalAlignment.CENTER);
        legend2.setOrientation(com.github.mikephil.charting.components.Legend.LegendOrientation.HORIZONTAL);
        legend2.setDrawInside(false);
        legend2.setXEntrySpace(3f);
        legend2.setYEntrySpace(0f);
        legend2.setYOffset(10f);
        legend2.setTextSize(10f);
        legend2.setTextColor(Color.BLACK);
        legend2.setWordWrapEnabled(true);

    }


    @Override
    public void showChartError(String msg) {
        // All three spinners are hidden and all three empty panels are shown. The charts' own
        // visibility is left as it was, so previously drawn data may remain underneath.
        pieChartProgress.setVisibility(View.GONE);
        linechartProgress.setVisibility(View.GONE);
        pieChartProgressWin.setVisibility(View.GONE);


        llNoDataPicchart.setVisibility(View.VISIBLE);
        llNoDataLinechart.setVisibility(View.VISIBLE);
        llNoDataPicchartWin.setVisibility(View.VISIBLE);
    }
}
