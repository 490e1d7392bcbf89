/*
 * Shows one company's bid statistics: two area pie charts (bids and wins), a monthly line chart of
 * bid and win counts, and a list comparing the company with each contender. onCreateView inflates
 * the view once, builds one shared query map, attaches a BidRecordPresenter and fills every chart
 * and the list with locally generated random values. The filter callbacks (onAddressSure,
 * onDateSure, onIndustrySure) each change one key in that map, call loadBidChart and show the
 * progress bars. The BidDataCallback methods (showBidChart, showChartError, showWinBidPk,
 * showPkError) hide those bars and switch between each chart and its no-data layout. onAttach must
 * run first, because nearly every method reads resources through the activity it stores.
 */
package com.elrivo.android.fragment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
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
import com.elrivo.android.activity.EnterpriseExampleActivity;
import com.elrivo.android.activity.PKDetailsActivity;
import com.elrivo.android.adapter.FullyLinearLayoutManager;
import com.elrivo.android.bean.BidChart;
import com.elrivo.android.bean.BidChart.Item;
import com.elrivo.android.bean.BidChart.ItemTime;
import com.elrivo.android.bean.WinBidPK;
import com.elrivo.android.interf.BidDataCallback;
import com.elrivo.android.presenter.BidRecordPresenter;
import com.elrivo.android.utils.IntentUtils;
import com.elrivo.android.view.DialogGridView;
import com.elrivo.android.view.SearchOptionView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * 中标情况
 *
 */
public class BidRecordFragmentEx extends Fragment implements BidDataCallback, SearchOptionView.OnConfirmListener {

    /**
     * Set in onAttach by casting the context, so this fragment only works inside an
     * EnterpriseExampleActivity; resource lookups, layout managers and the row click navigation
     * all go through it.
     */
    private EnterpriseExampleActivity activity;

    @BindView(R.id.mPiechart)
    PieChart mPiechart;
    @BindView(R.id.pieChartProgress)
    ProgressBar pieChartProgress;
    @BindView(R.id.linechart)
    LineChart linechart;
    @BindView(R.id.linechart_progress)
    ProgressBar linechartProgress;
    @BindView(R.id.llNoDataPicchart)
    LinearLayout llNoDataPicchart;
    @BindView(R.id.llNoDataLinechart)
    LinearLayout llNoDataLinechart;
    @BindView(R.id.tv_month_desc)
    TextView tvMonthDesc;
    @BindView(R.id.searchOption)
    SearchOptionView searchOption;
    @BindView(R.id.ll_win_bid_pk)
    LinearLayout llWinBidPk;
    @BindView(R.id.rv_pk)
    RecyclerView rvPk;
    @BindView(R.id.pk_progress)
    ProgressBar pkProgress;
    @BindView(R.id.ll_no_pk_data)
    LinearLayout llNoPkData;
    @BindView(R.id.tv_tender)
    TextView tvTender;
    @BindView(R.id.tv_win_tender)
    TextView tvWinTender;
    @BindView(R.id.pieChart_win)
    PieChart pieChartWin;
    @BindView(R.id.llNoDataPicchartWin)
    LinearLayout llNoDataPicchartWin;
    @BindView(R.id.pieChartProgressWin)
    ProgressBar pieChartProgressWin;
    @BindView(R.id.fl_tender)
    FrameLayout flTender;
    @BindView(R.id.fl_win_bid)
    FrameLayout flWinBid;

    /**
     * Sent to the presenter as the "name" query value.
     */
    private String companyName;
    /**
     * Start and end dates seed the "sTime" and "eTime" query values and are replaced by
     * onDateSure; showBidChart also overwrites startDate with the server's minTime.
     */
    private String startDate = "";
    private String endDate = "";
    private String area;
    private String industry = "";
    /**
     * Colour resource IDs indexed by dataset position in buildLineData: index 0 colours the bid
     * line, index 1 the win line.
     */
    private int barColors[] = {R.color.linechart11, R.color.blue_2};

    /**
     * Cached across onCreateView calls so charts, adapters and bindings are built only once; later
     * calls return the same view after detaching it from its old parent.
     */
    View rootView;

    /**
     * Becomes true once the user confirms a date range; after that showBidChart stops pushing the
     * server's minTime into the search option, so the user's chosen start date stays displayed.
     */
    private boolean dateFiltered = false;

    /**
     * One map is reused for every loadBidChart call with keys name, sTime, eTime, addr and
     * industry; each filter callback replaces only its own key, so earlier choices stay in later
     * queries. It is created in onCreateView, so filter callbacks must not run before the view
     * exists.
     */
    private Map<String, String> queryParams;

    /**
     * Rebuilt by every buildLineData call and read lazily by the x-axis formatter at draw time, so
     * its length must match the entry count of the data currently on the chart.
     */
    private String[] monthLabels;

    private BidRecordPresenter presenter;

    /**
     * 1 means the tender frame is shown, 2 the win-bid frame; onClick uses it to ignore taps on
     * the tab that is already active.
     */
    private int currentTab = 1;

    /**
     * Only type 5 updates area, and any value containing "全部" is cleared to "". Every type still
     * triggers TApplication.refresh.
     */
    protected DialogGridView.OnRefreshDataListener refreshListener = new DialogGridView.OnRefreshDataListener() {
        @Override
        public void refresh(String data, int type) {
            switch (type) {
                case 5:
                    if (data.contains("全部")) {
                        data = "";
                    }
                    area = data;
                    break;
                default:
                    break;
            }
            TApplication.refresh(activity);
        }
    };

    /**
     * Builds two line datasets over the same x positions: dataset 0 from each item's tb count and
     * dataset 1 from zb, both parsed with Integer.parseInt, so a non-numeric count throws
     * NumberFormatException. As a side effect it rebuilds monthLabels and installs the x-axis
     * formatter on linechart, so the result must go to that chart.
     */
    private LineData buildLineData(List<ItemTime> timeList) {
        List<ILineDataSet> dataSets = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            List<Entry> yVals = new ArrayList<>();
            for (int j = 0; j < timeList.size(); j++) {
                ItemTime itemTime = timeList.get(j);
                if (i == 1) {
                    // The x value is the list position, not the month number; the axis formatter
                    // maps the position back to a label through monthLabels.
                    yVals.add(new Entry(j, Integer.parseInt(itemTime.zb)));
                } else {
                    yVals.add(new Entry(j, Integer.parseInt(itemTime.tb)));
                }
            }
            LineDataSet set;
            if (i == 1) {
                set = new LineDataSet(yVals, activity.getResources().getString(R.string.win_tender_count));
            } else {
                set = new LineDataSet(yVals, activity.getResources().getString(R.string.tender_count3));
            }
            set.setLineWidth(1.75f);
            set.setCircleRadius(2.5f);
            set.setColor(activity.getResources().getColor(barColors[i]));
            set.setDrawCircles(true);
            set.setHighLightColor(activity.getResources().getColor(barColors[i]));
            set.setCircleColor(activity.getResources().getColor(barColors[i]));
            set.setDrawValues(true);
            set.setValueTextColor(Color.BLUE);
            set.setValueTextSize(12f);
            set.setDrawFilled(false);
            set.setMode(LineDataSet.Mode.CUBIC_BEZIER); //圆滑折线图
            dataSets.add(set);
        }
        // Labels are built in list order to line up with the x positions used above.
        monthLabels = new String[timeList.size()];
        for (int i = 0; i < timeList.size(); i++) {
            String label;
            ItemTime itemTime = timeList.get(i);
            // Only January carries the year, marking year boundaries: year "2017" and month "1"
            // give "2017年1月", while month "2" gives just "2月".
            if ("1".equals(itemTime.month)) {
                label = itemTime.year + "年" + itemTime.month + "月";
            } else {
                label = itemTime.month + "月";
            }
            monthLabels[i] = label;
        }
        XAxis xAxis = linechart.getXAxis();
        xAxis.setEnabled(true);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM); //x轴样式
        xAxis.setGridColor(0);
        // Requests seven labels across the axis; with 24 points the library shows only some months
        // rather than all of them.
        xAxis.setLabelCount(7);
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // x values are whole positions 0..size-1, and rounding turns the float back into
                // an array index; a value outside that range would throw
                // ArrayIndexOutOfBoundsException.
                return monthLabels[Math.round(value)];
            }
        });
        LineData data = new LineData(dataSets);
        return data;
    }

    /**
     * One slice per Item, valued by its nb count parsed as an int. The visible label is empty and
     * the name is kept as the entry's data. The colour comes from
     * TenderRecordFragment.getProvinceColor(name), so an area keeps the same colour in both pie
     * charts. Values are drawn with PercentFormatter because initPieCharts turns on percent
     * values.
     */
    private void bindPieData(PieChart pieChart, List<Item> itemList) {
        ArrayList<PieEntry> yVals1 = new ArrayList<>();
        ArrayList<Integer> colors = new ArrayList<>();

        for (int i = 0; i < itemList.size(); i++) {
            Item time = itemList.get(i);
            PieEntry pieEntry = new PieEntry(Integer.parseInt(time.nb), "");
            pieEntry.setData(time.name);
            yVals1.add(pieEntry);
            colors.add(activity.getResources().getColor(TenderRecordFragment.getProvinceColor(time.name)));
        }
        PieDataSet dataSet = new PieDataSet(yVals1, "");
        dataSet.setSliceSpace(0f);
        dataSet.setSelectionShift(10f);

        dataSet.setColors(colors);
        dataSet.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);
        dataSet.setXValuePosition(PieDataSet.ValuePosition.INSIDE_SLICE);
        // This second setSelectionShift call replaces the 10f set above, so selected slices shift
        // by 15.
        dataSet.setSelectionShift(15f);
        dataSet.setValueLinePart1Length(0.3f);
        dataSet.setValueLineColor(activity.getResources().getColor(R.color.blue3));

        PieData data = new PieData(dataSet);

        data.setDrawValues(true);
        data.setValueFormatter(new PercentFormatter());
        data.setValueTextSize(12f);
        data.setValueTextColor(Color.BLUE);
        data.setValueTypeface(Typeface.DEFAULT);

        pieChart.setData(data);
        // Clears any highlight left from the previous data before redrawing with the new slices.
        pieChart.highlightValues(null);
        pieChart.invalidate();
    }

    /**
     * Sets up the line chart's legend and axes, then fills it with 24 months of random counts and
     * writes the summary text from those same values. The fixed 0..100 left axis covers
     * Random.nextInt(100), which yields 0..99; showBidChart later replaces the maximum with server
     * data.
     */
    public void initLineChart() {
        linechart.setNoDataText("没有数据");
        Legend legend0 = linechart.getLegend();
        legend0.setEnabled(false);
        linechart.setScaleEnabled(true);// 设置是否可以缩放

        YAxis yAxis = linechart.getAxisRight();
        yAxis.setEnabled(false);
        Description description = new Description();
        description.setText("描述");
        description.setEnabled(false);
        Legend legend = linechart.getLegend();
        legend.setForm(Legend.LegendForm.SQUARE);
        legend.setFormSize(6f);
        legend.setEnabled(false);
        legend.setTextColor(Color.GRAY);
        // The legend is disabled twice above and enabled here; this last call wins, so the legend
        // is shown at the bottom centre.
        legend.setEnabled(true);
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);
        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        legend.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        linechart.setDescription(description);
        linechart.setDrawGridBackground(false);
        // 初始化y轴左侧
        YAxis yAxis_left = linechart.getAxisLeft();
        yAxis_left.setAxisMinimum(0f);
        yAxis_left.setAxisMaximum(100f);
        yAxis_left.setDrawGridLines(true);
        // 设置y周分隔线条数
        yAxis_left.setLabelCount(5, true);
        yAxis_left.setGridColor(0);
        // 以下内容为填充data
        int timeSpan = 24;

        String[] times = {"2016", "2017"};
        List<ItemTime> itemTimes = new ArrayList<>();

        List<Integer> zbCountList = new ArrayList<Integer>();
        List<Integer> tdCountList = new ArrayList<Integer>();
        // Positions 0..11 get the first year and 12..23 the second, with month i % 12 + 1; for
        // example i = 13 gives year "2017" and month "2".
        for (int i = 0; i < timeSpan; i++) {
            ItemTime itemTime = new ItemTime();
            itemTime.year = i < 12 ? times[0] : times[1];
            itemTime.month = String.valueOf(i % 12 + 1);
            int zb = new Random().nextInt(100);
            int tb = new Random().nextInt(100);
            itemTime.tb = String.valueOf(tb);
            itemTime.zb = String.valueOf(zb);
            zbCountList.add(zb);
            tdCountList.add(tb);
            itemTimes.add(itemTime);
        }
        LineData data = buildLineData(itemTimes);
        linechart.setData(data);// 函数设置数据
        linechart.setVisibility(View.VISIBLE);
        linechart.invalidate();// 重写绘制
        // Totals and maxima come from the integer lists kept alongside the items, so the strings
        // are not parsed again; for bid counts [3, 9, 5] the total is 17 and the maximum is 9.
        int tb = 0;
        int tbMax = 0;
        for (int i = 0; i < tdCountList.size(); i++) {
            tb += tdCountList.get(i);
            if (tdCountList.get(i) > tbMax) {
                tbMax = tdCountList.get(i);
            }
        }
        int zb = 0;
        int zbMax = 0;
        for (int i = 0; i < zbCountList.size(); i++) {
            zb += zbCountList.get(i);
            if (zbCountList.get(i) > zbMax) {
                zbMax = zbCountList.get(i);
            }
        }
        tvMonthDesc.setText("总投标数为" + tb + "，总中标数为" + zb + "。其中，最大月度投标数为" + tbMax + "，最大月度中标数为" + zbMax + "。");
    }


    @Override
    public void showBidChart(BidChart pieLineChart) {
        // All three progress bars are hidden first; each of the three sections below then chooses
        // independently between its chart and its no-data layout.
        pieChartProgress.setVisibility(View.GONE);
        linechartProgress.setVisibility(View.GONE);
        pieChartProgressWin.setVisibility(View.GONE);
        // A null byAddr, a null list or an empty list all count as no data for the bid pie chart.
        if (pieLineChart.byAddr == null || pieLineChart.byAddr.bid == null || pieLineChart.byAddr.bid.size() <= 0) {
            llNoDataPicchart.setVisibility(View.VISIBLE);
            mPiechart.setVisibility(View.GONE);
        } else {
            if (!dateFiltered) {
                searchOption.setStartDate(pieLineChart.minTime);
            }
            // The field takes minTime on every response, but the "sTime" query value is left
            // unchanged here.
            this.startDate = pieLineChart.minTime;
            bindPieData(mPiechart, pieLineChart.byAddr.bid);
            llNoDataPicchart.setVisibility(View.GONE);
            mPiechart.setVisibility(View.VISIBLE);
        }
        if (pieLineChart.byAddr == null || pieLineChart.byAddr.win == null || pieLineChart.byAddr.win.size() <= 0) {
            llNoDataPicchartWin.setVisibility(View.VISIBLE);
            pieChartWin.setVisibility(View.GONE);
        } else {
            bindPieData(pieChartWin, pieLineChart.byAddr.win);
            llNoDataPicchartWin.setVisibility(View.GONE);
            pieChartWin.setVisibility(View.VISIBLE);
        }
        if (pieLineChart.byTime == null || pieLineChart.byTime.size() <= 0) {
            tvMonthDesc.setVisibility(View.GONE);
            llNoDataLinechart.setVisibility(View.VISIBLE);
            linechart.setVisibility(View.GONE);
        } else {
            // month_desc_2 takes bidNumber, winNumber, bidMax and winMax as MessageFormat
            // arguments {0} to {3}.
            tvMonthDesc.setText(MessageFormat.format(activity.getResources().getString(R.string.month_desc_2), pieLineChart.bidNumber,
                    pieLineChart.winNumber, pieLineChart.bidMax, pieLineChart.winMax));
            linechart.setVisibility(View.VISIBLE);
            llNoDataLinechart.setVisibility(View.GONE);
            YAxis yAxis_left = linechart.getAxisLeft();// 获取左侧y轴
            yAxis_left.setAxisMinimum(0f);
            // The axis top becomes bidMax parsed as an int, replacing the 100 set in
            // initLineChart; a non-numeric bidMax throws NumberFormatException.
            yAxis_left.setAxisMaximum((float) Integer.parseInt(pieLineChart.bidMax));
            yAxis_left.setDrawGridLines(true);
            // 设置y周分隔线条数
            yAxis_left.setLabelCount(5, true);
            yAxis_left.setGridColor(0);
            LineData data = buildLineData(pieLineChart.byTime);
            linechart.setData(data);// 函数设置数据
            linechart.invalidate();// 重写绘制
        }
    }

    @Override
    public void showWinBidPk(WinBidPK winBidPK) {
        pkProgress.setVisibility(View.GONE);
        if (winBidPK.list == null || winBidPK.list.size() <= 0) {
            llNoPkData.setVisibility(View.VISIBLE);
            llWinBidPk.setVisibility(View.GONE);
        } else {
            llNoPkData.setVisibility(View.GONE);
            //展示
            FullyLinearLayoutManager linearLayoutManager = new FullyLinearLayoutManager(activity);
            rvPk.setLayoutManager(linearLayoutManager);
            rvPk.setNestedScrollingEnabled(false);
            rvPk.setAdapter(new BaseQuickAdapter<WinBidPK.Entry, BaseViewHolder>(R.layout.item_win_bid_pk, winBidPK.list) {
                @Override
                protected void convert(BaseViewHolder helper, WinBidPK.Entry entry) {
                    helper.setText(R.id.tv_company1, entry.company);
                    helper.setText(R.id.tv_company2, entry.contender);

                    TextView tvCompany1Count = helper.getView(R.id.tv_company1_count);
                    TextView tvCompany2Count = helper.getView(R.id.tv_company2_count);
                    tvCompany1Count.setText(MessageFormat.format(BidRecordFragmentEx.this.getResources().getString(R.string.win_bid_n_count), entry.num));
                    tvCompany2Count.setText(MessageFormat.format(BidRecordFragmentEx.this.getResources().getString(R.string.win_bid_n_count), entry.pknum));
                    LinearLayout llCompany1 = helper.getView(R.id.ll_company_1);
                    LinearLayout llCompany2 = helper.getView(R.id.ll_company_2);
                    // The tag is the string concatenation of num and the row position: num "3" at
                    // position 2 gives "32".
                    llCompany1.setTag(entry.num + helper.getAdapterPosition());
                    if (llCompany1.getTag().equals(entry.num + helper.getAdapterPosition())) {
                        LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) llCompany1.getLayoutParams();
                        LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) llCompany2.getLayoutParams();

                        // a is the company count (num) and b is the contender count (pknum). When
                        // the smaller side is under a quarter of the larger, the weights are
                        // clamped to 3:1 so the thinner bar stays visible. For example, num=1 and
                        // pknum=8 gives 1/8 = 0.125, so the weights become 1 and 3 instead of 1
                        // and 8. When both counts are 0, 0f/0 is NaN, the comparison is false, and
                        // both weights become 0.
                        int a = Integer.parseInt(entry.num);
                        int b = Integer.parseInt(entry.pknum);
                        if (a > b) {
                            if ((float) b / a < 0.25) {
                                params1.weight = 3;
                                params2.weight = 1;
                            } else {
                                // Outside the clamp, the weights are the raw counts: params1
                                // (company 1) takes num and params2 takes pknum.
                                params1.weight = Integer.parseInt(entry.num);
                                params2.weight = Integer.parseInt(entry.pknum);
                            }
                        } else {
                            if ((float) a / b < 0.25) {
                                params1.weight = 1;
                                params2.weight = 3;
                            } else {
                                params1.weight = Integer.parseInt(entry.num);
                                params2.weight = Integer.parseInt(entry.pknum);
                            }
                        }

                        llCompany1.setLayoutParams(params1);
                        llCompany2.setLayoutParams(params2);
                    }

                    helper.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Only the activity and the target class are passed, so the tapped
                            // row's entry is not handed over by this call.
                            IntentUtils.startActivity(activity, PKDetailsActivity.class);
                        }
                    });
                }
            });
        }
    }

    @Override
    public void showPkError(String msg) {
        pkProgress.setVisibility(View.GONE);
        llNoPkData.setVisibility(View.VISIBLE);
    }

    /**
     * Applies identical styling to both pie charts, then builds eight province items with
     * independent random counts 0..99 for bids and wins and binds one list to each chart.
     */
    public void initPieCharts() {
        mPiechart.setTouchEnabled(true);//设置pieChart图表点击Item高亮是否可用
        mPiechart.setUsePercentValues(true);//设置pieChart图表上的文字是否显示百分比
        mPiechart.getDescription().setEnabled(false);//设置pieChart图表的描述
        mPiechart.setExtraOffsets(15f, 0f, 15f, 0f);//左、上、右、下
        mPiechart.setDrawCenterText(false);//设置pieChart图表中间是否显示文字
        mPiechart.setDrawEntryLabels(true);
        mPiechart.setTransparentCircleColor(activity.getResources().getColor(R.color.blue));//设置pieChart图表转盘第一层和第二层颜色
        mPiechart.setHoleRadius(60f);//设置pieChart图表内部圆的半价(这里也可以设置0或最大值)
        mPiechart.setTransparentCircleRadius(63f);//设置pieChart图表第一层转盘半径(这里设置比内部圆大即可)
        mPiechart.setRotationEnabled(true);//设置pieChart图表是否可以手动旋转
        mPiechart.setRotationAngle(100);//设置pieChart图表起始角度
        pieChartWin.setTouchEnabled(true);//设置pieChart图表点击Item高亮是否可用
        pieChartWin.setUsePercentValues(true);//设置pieChart图表上的文字是否显示百分比
        pieChartWin.getDescription().setEnabled(false);//设置pieChart图表的描述
        pieChartWin.setExtraOffsets(15f, 0f, 15f, 0f);//左、上、右、下
        pieChartWin.setDrawCenterText(false);//设置pieChart图表中间是否显示文字
        pieChartWin.setDrawEntryLabels(true);
        pieChartWin.setTransparentCircleColor(activity.getResources().getColor(R.color.blue));//设置pieChart图表转盘第一层和第二层颜色
        pieChartWin.setHoleRadius(60f);//设置pieChart图表内部圆的半价(这里也可以设置0或最大值)
        pieChartWin.setTransparentCircleRadius(63f);//设置pieChart图表第一层转盘半径(这里设置比内部圆大即可)
        pieChartWin.setRotationEnabled(true);//设置pieChart图表是否可以手动旋转
        pieChartWin.setRotationAngle(100);//设置pieChart图表起始角度
        List<Item> yearPieChartDatas = new ArrayList<>();
        List<Item> winPieChartDatas = new ArrayList<>();
        // These names also select slice colours through getProvinceColor in bindPieData.
        String[] provinces = {"广东", "北京", "上海", "海南", "重庆", "山东", "湖北", "四川"};
        for (int i = 0; i < provinces.length; i++) {
            Item provincePieData = new Item();
            provincePieData.name = provinces[i];
            provincePieData.nb = String.valueOf(new Random().nextInt(100));
            Item provincePieData2 = new Item();
            provincePieData2.name = provinces[i];
            provincePieData2.nb = String.valueOf(new Random().nextInt(100));
            yearPieChartDatas.add(provincePieData);
            winPieChartDatas.add(provincePieData2);
        }
        mPiechart.setVisibility(View.VISIBLE);
        pieChartWin.setVisibility(View.VISIBLE);
        bindPieData(mPiechart, yearPieChartDatas);
        bindPieData(pieChartWin, winPieChartDatas);
    }

    @Override
    public void showChartError(String msg) {
        pieChartProgress.setVisibility(View.GONE);
        linechartProgress.setVisibility(View.GONE);
        pieChartProgressWin.setVisibility(View.GONE);
        llNoDataPicchart.setVisibility(View.VISIBLE);
        llNoDataLinechart.setVisibility(View.VISIBLE);
        llNoDataPicchartWin.setVisibility(View.VISIBLE);
    }


    @Override
    public void onAddressSure(String address) {
        if (!"全部".equals(address)) {
            area = address;
            searchOption.setArea(address);
        } else {
            address = "";
            searchOption.setArea("全部");
        }
        queryParams.put("addr", address);
        presenter.loadBidChart(queryParams);
        pieChartProgress.setVisibility(View.VISIBLE);
        linechartProgress.setVisibility(View.VISIBLE);
        pieChartProgressWin.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.activity = (EnterpriseExampleActivity) context;
    }

    @OnClick({R.id.tv_tender, R.id.tv_win_tender})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_tender:
                if (currentTab == 1) {
                    return;
                }
                currentTab = 1;
                tvTender.setTextColor(activity.getResources().getColor(R.color.blue_2));
                tvWinTender.setTextColor(activity.getResources().getColor(R.color.font_black_30));
                flTender.setVisibility(View.VISIBLE);
                flWinBid.setVisibility(View.GONE);
                break;
            case R.id.tv_win_tender:
                if (currentTab == 2) {
                    return;
                }
                currentTab = 2;
                tvTender.setTextColor(activity.getResources().getColor(R.color.font_black_30));
                tvWinTender.setTextColor(activity.getResources().getColor(R.color.blue_2));
                flTender.setVisibility(View.GONE);
                flWinBid.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // First creation only. Views are bound before the search option is wired and before any
        // chart setup, since all of these touch bound fields. The presenter is initialised and
        // attached before any filter callback can call loadBidChart. The charts and the list then
        // get locally generated values, and no load is requested here.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.view_enterprise_detail_bid_record, container, false);
            ButterKnife.bind(this, rootView);
            searchOption.setActivity(activity);
            searchOption.setFragment(this);
            searchOption.setOnConfirmListener(this);
            queryParams = new HashMap<>();
            queryParams.put("name", companyName);
            queryParams.put("sTime", startDate);
            queryParams.put("eTime", endDate);
            queryParams.put("addr", area);
            queryParams.put("industry", industry);
            presenter = new BidRecordPresenter();
            presenter.init();
            presenter.attachView(this);


            initPieCharts();
            initLineChart();
            //pk
            //展示
            List<WinBidPK.Entry> entries = new ArrayList<>();
            // Three rows, each with independent random counts 0..9 for the company and the
            // contender.
            String[] companyNames = new String[]{"广州供电局", "广州供电局", "广州供电局"};
            String[] contenderNames = new String[]{"四川泰兴房成建筑工程有限公司", "远光软件股份有限公司", "广州科腾信息技术有限公司"};

            for (int i = 0; i < 3; i++) {
                WinBidPK.Entry entry = new WinBidPK.Entry();
                entry.company = companyNames[i];
                entry.contender = contenderNames[i];
                entry.num = String.valueOf(new Random().nextInt(10));
                entry.pknum = String.valueOf(new Random().nextInt(10));
                entries.add(entry);
            }
            FullyLinearLayoutManager linearLayoutManager = new FullyLinearLayoutManager(activity);
            rvPk.setLayoutManager(linearLayoutManager);
            rvPk.setNestedScrollingEnabled(false);
            // Uses the same row binding and weight clamping as showWinBidPk, but sets no click
            // listener on the rows.
            rvPk.setAdapter(new BaseQuickAdapter<WinBidPK.Entry, BaseViewHolder>(R.layout.item_win_bid_pk, entries) {
                @Override
                protected void convert(BaseViewHolder helper, WinBidPK.Entry entry) {
                    helper.setText(R.id.tv_company1, entry.company);
                    helper.setText(R.id.tv_company2, entry.contender);

                    TextView tvCompany1Count = helper.getView(R.id.tv_company1_count);
                    TextView tvCompany2Count = helper.getView(R.id.tv_company2_count);
                    tvCompany1Count.setText(MessageFormat.format(BidRecordFragmentEx.this.getResources().getString(R.string.win_bid_n_count), entry.num));
                    tvCompany2Count.setText(MessageFormat.format(BidRecordFragmentEx.this.getResources().getString(R.string.win_bid_n_count), entry.pknum));
                    LinearLayout llCompany1 = helper.getView(R.id.ll_company_1);
                    LinearLayout llCompany2 = helper.getView(R.id.ll_company_2);
                    llCompany1.setTag(entry.num + helper.getAdapterPosition());
                    if (llCompany1.getTag().equals(entry.num + helper.getAdapterPosition())) {
                        LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) llCompany1.getLayoutParams();
                        LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) llCompany2.getLayoutParams();

                        // Same clamping as in showWinBidPk: num=9 and pknum=2 gives 2/9 ≈ 0.22,
                        // below 0.25, so the weights become 3 and 1.
                        int a = Integer.parseInt(entry.num);
                        int b = Integer.parseInt(entry.pknum);
                        if (a > b) {
                            if ((float) b / a < 0.25) {
                                params1.weight = 3;
                                params2.weight = 1;
                            } else {
                                params1.weight = Integer.parseInt(entry.num);
                                params2.weight = Integer.parseInt(entry.pknum);
                            }
                        } else {
                            if ((float) a / b < 0.25) {
                                params1.weight = 1;
                                params2.weight = 3;
                            } else {
                                params1.weight = Integer.parseInt(entry.num);
                                params2.weight = Integer.parseInt(entry.pknum);
                            }
                        }

                        llCompany1.setLayoutParams(params1);
                        llCompany2.setLayoutParams(params2);
                    }
                }
            });
        } else {
            // A returned view must have no parent before the framework adds it again, or Android
            // throws IllegalStateException; removing it lets the cached hierarchy be reused.
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        return rootView;
    }

    @Override
    public void onDateSure(String startDate, String endDate) {
        this.startDate = startDate;
        this.endDate = endDate;
        queryParams.put("sTime", this.startDate);
        queryParams.put("eTime", this.endDate);
        dateFiltered = true;
        presenter.loadBidChart(queryParams);
        pieChartProgress.setVisibility(View.VISIBLE);
        linechartProgress.setVisibility(View.VISIBLE);
        pieChartProgressWin.setVisibility(View.VISIBLE);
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
    public void onIndustrySure(String industry) {
        if (!"全部".equals(industry)) {
            this.industry = industry;
            searchOption.setIndustry(industry);
        } else {
            industry = "";
            this.industry = "";
            searchOption.setIndustry("全部");
        }
        queryParams.put("industry", industry);
        presenter.loadBidChart(queryParams);
        pieChartProgress.setVisibility(View.VISIBLE);
        linechartProgress.setVisibility(View.VISIBLE);
        pieChartProgressWin.setVisibility(View.VISIBLE);
    }
}
