/*
 * Shows one company's tender records as two charts: a pie chart of counts by province and a
 * smoothed line chart of counts over time. onCreateView reads the company name from the arguments,
 * builds the shared params filter map and asks TenderChartPresenter to load. The presenter answers
 * through showTenderChart or showError; each hides the spinners and then either draws the charts
 * or shows the no-data layouts. SearchOptionView calls onDateSure, onAddressSure and
 * onIndustrySure, and each of these updates a filter field and params together, then reloads. Taps
 * on the chart rows open a web chart screen or a detail screen that receives the current filters.
 */
package com.elrivo.android.fragment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elrivo.android.R;
import com.elrivo.android.activity.EnterpriseDetailActivity;
import com.elrivo.android.activity.GraphicsActivity;
import com.elrivo.android.activity.TenderDetailActivity;
import com.elrivo.android.bean.TenderChart;
import com.elrivo.android.interf.TenderChartView;
import com.elrivo.android.presenter.TenderChartPresenter;
import com.elrivo.android.utils.IntentUtils;
import com.elrivo.android.view.SearchOptionView;
import com.elrivo.android.widget.CenteredImageSpan;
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

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 招标中标记录Fragment
 */

public class TenderRecordFragment extends Fragment implements TenderChartView, SearchOptionView.OnConfirmListener {
    /**
     * Cached inflated view that is reused when the fragment's view is created again, so the bound
     * views and chart state outlive view recreation.
     */
    private View rootView;
    /**
     * Host activity stored in onAttach. It supplies resources, is handed to the search option and
     * launches the other screens.
     */
    private EnterpriseDetailActivity activity;
    @BindView(R.id.tv_tender_chart)
    TextView tvTenderChart;
    @BindView(R.id.tv_win_bid_chart)
    TextView tvWinBidChart;
    @BindView(R.id.linechart_progress)
    ProgressBar linechartProgress;
    @BindView(R.id.pie_chart_progress)
    ProgressBar pieChartProgress;
    @BindView(R.id.progress)
    ProgressBar progress;
    @BindView(R.id.ll_no_data_linechart)
    LinearLayout llNoDataLinechart;
    @BindView(R.id.linechart)
    LineChart linechart;
    @BindView(R.id.ll_no_data_picchart)
    LinearLayout llNoDataPicchart;
    @BindView(R.id.pie_chart)
    PieChart mPiechart;
    TenderChartPresenter presenter;
    @BindView(R.id.search_option)
    SearchOptionView searchOption;
    @BindView(R.id.tv_month_desc)
    TextView tvMonthDesc;
    /**
     * One filter map shared by every reload, with the keys name, sTime, eTime, addr and industry.
     * It is created only in onCreateView when arguments exist.
     */
    Map<String, String> params;
    /**
     * An empty string in these filter fields means no filter. The fields mirror the params values,
     * except that showTenderChart can replace startTime alone.
     */
    private String area = "";//地区
    private String startTime = "";//开始时间
    private String endTime = "";//结束时间
    private String industry = "";//行业
    private String company;//企业
    /**
     * Set to true by onDateSure and never reset in this class.
     */
    public boolean dateChanged = false;

    @BindView(R.id.ll_month)
    LinearLayout llMonth;
    @BindView(R.id.ll_province)
    LinearLayout llProvince;
    @BindView(R.id.ll_desc)
    LinearLayout llDesc;

    /**
     * The cast requires the host to be an EnterpriseDetailActivity; any other host throws
     * ClassCastException here, before the view is created.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.activity = (EnterpriseDetailActivity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //没有缓存rootView，就去inflate
        if (rootView == null) {
            // attachToRoot is false because the fragment manager adds the returned view to the
            // container itself.
            rootView = inflater.inflate(R.layout.view_enterprise_detail_tender_record, container, false);
            ButterKnife.bind(this, rootView);
            Bundle bundle = getArguments();
            // Everything below, including the presenter and params, is set up only when arguments
            // were supplied. Without them those stay null and the spinners keep their layout
            // defaults.
            if (bundle != null) {
                company = bundle.getString("company");//企业名称
                searchOption.setActivity(activity);
                searchOption.setFragment(this);
                searchOption.setOnConfirmListener(this);
                //招标状态图表箭头
                SpannableString ssTender = new SpannableString(activity.getResources().getString(R.string.check_compete_enterprise_tender_state) + "  ");
                CenteredImageSpan draw1 = new CenteredImageSpan(activity, R.drawable.ic_arrow_three);
                ssTender.setSpan(draw1, ssTender.length() - 1, ssTender.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                tvTenderChart.setText(ssTender);
                //中标状态图表箭头
                SpannableString ssWin = new SpannableString(activity.getResources().getString(R.string.check_win_bid_enterprise_win_state) + "  ");
                CenteredImageSpan draw2 = new CenteredImageSpan(activity, R.drawable.ic_arrow_three);
                ssWin.setSpan(draw2, ssWin.length() - 1, ssWin.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                tvWinBidChart.setText(ssWin);
                //获取图表数据
                presenter = new TenderChartPresenter();
                presenter.init();
                presenter.attachView(this);
                // The first request sends the company from the arguments and empty strings for
                // time, region and industry, meaning no filters.
                params = new HashMap<>();
                params.put("name", company);
                params.put("sTime", startTime);
                params.put("eTime", endTime);
                params.put("addr", area);
                params.put("industry", industry);
                presenter.loadChart(params);
                //显示饼状图加载动画
                pieChartProgress.setVisibility(View.VISIBLE);
                linechartProgress.setVisibility(View.VISIBLE);
                mPiechart.setVisibility(View.GONE);
                linechart.setVisibility(View.GONE);
                // Styling is applied only once, here. Each later result from showTenderChart
                // supplies only the data and the axis ranges.
                setupPieChart();
                setupLineChart();
            }
        } else {//从父级中删除rootView
            // A reused view may still belong to the previous container. Android throws
            // IllegalStateException when adding a view that already has a parent, so the view is
            // detached first.
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        return rootView;
    }

    @OnClick({R.id.ll_bid_relationship_chart, R.id.ll_wind_bid_relationship_chart, R.id.ll_month, R.id.ll_province})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_bid_relationship_chart://招标关系图
                Bundle bundle = new Bundle();
                try {
                    // The company is URL-encoded as UTF-8 so that non-ASCII names and reserved
                    // characters survive in the query. type=3 selects the bid relationship chart.
                    // If encoding throws, the url key is left out, but the title is still set and
                    // the screen still opens.
                    String bidTitle = "http://api.tender.example/appChart/appChart/bidOrWin.do?company=" + URLEncoder.encode(company, "UTF-8") + "&type=3";
                    bundle.putString("url", bidTitle);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                bundle.putString("INTENT_KEY_TITLE", activity.getResources().getString(R.string.bid_relationship_chart));
                IntentUtils.startActivity(activity, GraphicsActivity.class, bundle);
                break;
            case R.id.ll_wind_bid_relationship_chart://中标关系图
                Bundle bundle1 = new Bundle();
                try {
                    // The same request as above, except that type=2 selects the winning-bid
                    // relationship chart.
                    String winBidTitle = "http://api.tender.example/appChart/appChart/bidOrWin.do?company=" + URLEncoder.encode(company, "UTF-8") + "&type=2";
                    bundle1.putString("url", winBidTitle);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                bundle1.putString("INTENT_KEY_TITLE", activity.getResources().getString(R.string.win_bid_relationship_chart));
                IntentUtils.startActivity(activity, GraphicsActivity.class, bundle1);
                break;
            // Both the month row and the province row open the same detail screen with type 1 and
            // the current filters. The sTime sent here may be the server's minTime written in
            // showTenderChart.
            case R.id.ll_month:
            case R.id.ll_province:
                Bundle bundle2 = new Bundle();
                bundle2.putInt("type", 1);
                bundle2.putString("sTime", startTime);
                bundle2.putString("eTime", endTime);
                bundle2.putString("industry", industry);
                bundle2.putString("address", area);
                bundle2.putString("company", company);
                IntentUtils.startActivity(activity, TenderDetailActivity.class, bundle2);
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (rootView == null) {
            presenter.detachView();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (rootView == null) {
            presenter.detachView();
        }
    }

    /**
     * 时间选择
     */

    @Override
    public void onDateSure(String startLetTime, String endLetTime) {
        // The picked range replaces both the fields and the params entries, so the next load and
        // any later detail screen use the same dates.
        this.startTime = startLetTime;
        this.endTime = endLetTime;
        params.put("sTime", startTime);
        params.put("eTime", endTime);
        dateChanged = true;
        presenter.loadChart(params);
        //显示饼状图加载动画
        pieChartProgress.setVisibility(View.VISIBLE);
        linechartProgress.setVisibility(View.VISIBLE);
        llNoDataPicchart.setVisibility(View.GONE);
        llNoDataLinechart.setVisibility(View.GONE);
        mPiechart.setVisibility(View.GONE);
        linechart.setVisibility(View.GONE);
        // The dates are written back into the search option so that its display matches the filter
        // now in use.
        searchOption.setStartDate(startTime);
        searchOption.setEndDate(endTime);
    }

    /**
     * The value "全部" clears the region: the field and the param become empty strings while the
     * option still displays "全部". Any other value is stored and shown unchanged.
     */
    @Override
    public void onAddressSure(String city) {
        if (!"全部".equals(city)) {
            this.area = city;
            searchOption.setArea(area);
        } else {
            city = "";
            this.area = "";
            searchOption.setArea("全部");
        }
        // city is reset to "" in the "全部" branch, so addr always matches the area field.
        params.put("addr", city);
        presenter.loadChart(params);
        //显示饼状图加载动画
        pieChartProgress.setVisibility(View.VISIBLE);
        linechartProgress.setVisibility(View.VISIBLE);
        llNoDataPicchart.setVisibility(View.GONE);
        llNoDataLinechart.setVisibility(View.GONE);
        mPiechart.setVisibility(View.GONE);
        linechart.setVisibility(View.GONE);
    }

    @Override
    public void onIndustrySure(String industry) {
        // Same pattern as onAddressSure: "全部" becomes an empty filter, and the param is read from
        // the field after it has been updated.
        if (!"全部".equals(industry)) {
            this.industry = industry;
            searchOption.setIndustry(industry);
        } else {
            this.industry = "";
            searchOption.setIndustry("全部");

        }
        params.put("industry", this.industry);
        presenter.loadChart(params);
        //显示饼状图加载动画
        pieChartProgress.setVisibility(View.VISIBLE);
        linechartProgress.setVisibility(View.VISIBLE);
        llNoDataPicchart.setVisibility(View.GONE);
        llNoDataLinechart.setVisibility(View.GONE);
        mPiechart.setVisibility(View.GONE);
        linechart.setVisibility(View.GONE);
    }

    /**
     * Matches exact province short names to color resource IDs, not to color values; callers
     * resolve them through getResources().getColor. Any unmatched name, including null and the
     * "其他" bucket built by mergeSmallItems, gets bg_default.
     */
    public static int getProvinceColor(String province) {
        int colorId = 0;
        if ("河北".equals(province)) {
            colorId = R.color.hebei;
        } else if ("山东".equals(province)) {
            colorId = R.color.shandong;
        } else if ("辽宁".equals(province)) {
            colorId = R.color.liaoning;
        } else if ("黑龙江".equals(province)) {
            colorId = R.color.heilongjiang;
        } else if ("吉林".equals(province)) {
            colorId = R.color.jilin;
        } else if ("甘肃".equals(province)) {
            colorId = R.color.gansu;
        } else if ("青海".equals(province)) {
            colorId = R.color.qinghai;
        } else if ("河南".equals(province)) {
            colorId = R.color.henan;
        } else if ("江苏".equals(province)) {
            colorId = R.color.jiangsu;
        } else if ("湖北".equals(province)) {
            colorId = R.color.hubei;
        } else if ("湖南".equals(province)) {
            colorId = R.color.hunan;
        } else if ("江西".equals(province)) {
            colorId = R.color.jiangxi;
        } else if ("浙江".equals(province)) {
            colorId = R.color.zhejiang;
        } else if ("广东".equals(province)) {
            colorId = R.color.guangdong;
        } else if ("云南".equals(province)) {
            colorId = R.color.yunnan;
        } else if ("福建".equals(province)) {
            colorId = R.color.fujian;
        } else if ("海南".equals(province)) {
            colorId = R.color.hainan;
        } else if ("山西".equals(province)) {
            colorId = R.color.shanxi;
        } else if ("四川".equals(province)) {
            colorId = R.color.sichuan;
        } else if ("陕西".equals(province)) {
            colorId = R.color.xianxi;
        } else if ("贵州".equals(province)) {
            colorId = R.color.guizhou;
        } else if ("安徽".equals(province)) {
            colorId = R.color.anhui;
        } else if ("重庆".equals(province)) {
            colorId = R.color.chongqing;
        } else if ("北京".equals(province)) {
            colorId = R.color.beijing;
        } else if ("上海".equals(province)) {
            colorId = R.color.shanghai;
        } else if ("天津".equals(province)) {
            colorId = R.color.tianjin;
        } else if ("广西".equals(province)) {
            colorId = R.color.guangxi;
        } else if ("内蒙古".equals(province)) {
            colorId = R.color.neimenggu;
        } else if ("西藏".equals(province)) {
            colorId = R.color.xizuang;
        } else if ("新疆".equals(province)) {
            colorId = R.color.xinjiang;
        } else if ("宁夏".equals(province)) {
            colorId = R.color.ningxia;
        } else {
            colorId = R.color.bg_default;
        }
        return colorId;
    }

    /**
     * Each item becomes one entry whose value is the parsed nb count, with an empty label and the
     * name stored as data. A non-numeric nb throws NumberFormatException. Colors are added in the
     * same loop, so slice i gets the color of item i.
     */
    private void drawPieChart(List<TenderChart.Item> byAddr) {
        ArrayList<PieEntry> xValues = new ArrayList<>();
        final ArrayList<Integer> colors = new ArrayList();
        for (int i = 0; i < byAddr.size(); i++) {
            TenderChart.Item item = byAddr.get(i);
            PieEntry pieEntry = new PieEntry(Integer.parseInt(item.nb), "");
            pieEntry.setData(item.name);
            xValues.add(pieEntry);
            colors.add(activity.getResources().getColor(getProvinceColor(item.name)));
        }
        PieDataSet pieDataSet = new PieDataSet(xValues, "");
        pieDataSet.setSliceSpace(0f);
        pieDataSet.setSelectionShift(10f);
        pieDataSet.setColors(colors);
        // Values are drawn outside the slices and joined to them by lines in blue3, while any x
        // label would sit inside the slice.
        pieDataSet.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);
        pieDataSet.setXValuePosition(PieDataSet.ValuePosition.INSIDE_SLICE);
        // This later call overrides the earlier 10f, so 15f is the selection shift in effect.
        pieDataSet.setSelectionShift(15f);
        pieDataSet.setValueLinePart1Length(0.3f);
        pieDataSet.setValueLineColor(activity.getResources().getColor(R.color.blue3));
        PieData pieData = new PieData(pieDataSet);
        pieData.setDrawValues(true);
        //设置显示百分比格式
        pieData.setValueFormatter(new PercentFormatter());
        pieData.setValueTextSize(12f);
        pieData.setValueTextColor(Color.BLUE);
        pieData.setValueTypeface(Typeface.DEFAULT);
        mPiechart.setData(pieData);
        // Clears any highlight that may refer to an entry of the previous data.
        mPiechart.highlightValues(null);
        mPiechart.invalidate();

    }

    /**
     * Reconfigures the x axis each time data arrives, then builds a single data set whose x value
     * is the list index and whose y value is the count.
     */
    private LineData createLineData(final List<TenderChart.Item> items) {
        XAxis xAxis = linechart.getXAxis();
        xAxis.setEnabled(true);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setGridColor(0);
        // Seven or more items show at most seven labels, with the count not forced. Fewer items
        // get one label each.
        if (items.size() >= 7) {
            xAxis.setLabelCount(7, false);

        } else {
            xAxis.setLabelCount(items.size());
        }
        xAxis.setLabelRotationAngle(-30f);
        // Turns axis positions back into item names. Below the item count the index is round(|v|),
        // so v = 2.4 gives index 2. At or above the count, v is divided by the count and rounded,
        // then clamped to the last index. With 5 items, v = 12 gives 2.4 and index 2, while v = 30
        // gives 6, which is clamped to index 4.
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float v, AxisBase axisBase) {
                TenderChart.Item item = null;
                // "v" 表示 x轴 方向的值，
                // 而 axis 表示对应的 x轴的对象。
                if (v >= items.size()) {
                    float value = v / items.size();
                    int round = Math.round(value);
                    if (round >= items.size()) {
                        item = items.get(items.size() - 1);
                    } else {
                        item = items.get(Math.round(value));
                    }
                } else {
                    item = items.get(Math.round(Math.abs(v)));
                }
                return item.name;
            }
        });
        List<ILineDataSet> dataSets = new ArrayList<>();
        ArrayList<Entry> yValues = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            TenderChart.Item item = items.get(i);
            // x is the position i and y is the parsed nb. A non-numeric count throws
            // NumberFormatException.
            Entry value = new Entry(i, Integer.parseInt(item.nb));
            yValues.add(value);
        }
        LineDataSet lineDataSet = new LineDataSet(yValues, "");
        lineDataSet.setLineWidth(1.75f);
        lineDataSet.setCircleRadius(2.5f);
        lineDataSet.setColor(activity.getResources().getColor(R.color.blue_2));
        lineDataSet.setDrawCircles(true);
        lineDataSet.setHighLightColor(activity.getResources().getColor(R.color.blue_2));
        lineDataSet.setCircleColor(activity.getResources().getColor(R.color.blue_2));
        lineDataSet.setDrawValues(true);
        lineDataSet.setValueTextColor(Color.BLUE);
        lineDataSet.setValueTextSize(12f);
        lineDataSet.setDrawFilled(false);
        //设置曲线的类型
        lineDataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        dataSets.add(lineDataSet);
        LineData lineData = new LineData(dataSets);
        return lineData;
    }

    /**
     * 将小于5%的合并为其他
     */
    public List<TenderChart.Item> mergeSmallItems(List<TenderChart.Item> items) {
        //大于5%的项目
        List<TenderChart.Item> bigItems = new ArrayList<>();
        //小于5%的项目
        List<TenderChart.Item> smallItems = new ArrayList<>();
        // First pass: total all counts. Second pass: keep items whose share is strictly above 5%
        // and collect the rest. For counts 60, 30, 6 and 4 (total 100), shares of 0.06 and above
        // stay, while 4, and also exactly 5, would be merged. When the total is 0, 0f/0 is NaN,
        // every comparison is false, and everything is merged.
        int totalNumber = 0;
        for (int i = 0; i < items.size(); i++) {
            totalNumber += Integer.parseInt(items.get(i).nb);
        }
        for (int i = 0; i < items.size(); i++) {
            if ((float) Integer.parseInt(items.get(i).nb) / totalNumber > 0.05)
                bigItems.add(items.get(i));
            else
                smallItems.add(items.get(i));
        }
        // The "其他" item is appended after the kept items only when something was merged, carrying
        // the sum of the merged counts as a string. A list with every share above 5% is returned
        // in its original order.
        if (smallItems.size() > 0) {
            int otherNumber = 0;
            for (int i = 0; i < smallItems.size(); i++) {
                otherNumber += Integer.parseInt(smallItems.get(i).nb);
            }
            TenderChart.Item otherItem = new TenderChart.Item();
            otherItem.name = "其他";
            otherItem.nb = otherNumber + "";
            bigItems.add(otherItem);
        }
        return bigItems;
    }

    /**
     * 设置饼状图
     */
    public void setupPieChart() {
        // Sets up chart styling only. No data text is shown, and percent mode pairs with the
        // PercentFormatter set in drawPieChart.
        mPiechart.setNoDataText("");
        mPiechart.setTouchEnabled(true);
        mPiechart.setUsePercentValues(true);
        Description description = mPiechart.getDescription();
        description.setEnabled(false);
        mPiechart.setExtraOffsets(15f, 0f, 15f, 0f);
        //设置不显示中间描述
        mPiechart.setDrawCenterText(false);
        mPiechart.setDrawEntryLabels(false);
        //设置透明圆环颜色
        mPiechart.setTransparentCircleColor(activity.getResources().getColor(R.color.blue));
        //设置中间空白圆环半径
        mPiechart.setHoleRadius(60f);
        mPiechart.setTransparentCircleRadius(63f);
        //设置可以旋转
        mPiechart.setRotationEnabled(true);
        mPiechart.setRotationAngle(100);
        Legend mLegend = mPiechart.getLegend();
        //图例显示在底部
        mLegend.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        //设置显示位置
        mLegend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);
        //设置水平排列
        mLegend.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        mLegend.setDrawInside(false);
        mLegend.setXEntrySpace(6f);
        mLegend.setYEntrySpace(3f);
        mLegend.setTextSize(12f);
        //设置文字颜色
        mLegend.setTextColor(Color.BLACK);
        mLegend.setWordWrapEnabled(true);
    }

    @Override
    public void showTenderChart(TenderChart tenderChart) {
        // Spinners are hidden first, so they go away whether or not there is data to draw.
        pieChartProgress.setVisibility(View.GONE);
        linechartProgress.setVisibility(View.GONE);
        //设置开始时间
        if (!TextUtils.isEmpty(tenderChart.minTime)) {
            // A non-empty minTime from the server replaces startTime and the displayed start date.
            // params keeps its sTime until onDateSure changes it.
            searchOption.setStartDate(tenderChart.minTime);
            startTime = tenderChart.minTime;
        }
        // The pie chart is drawn only when there is at least one province, and small shares are
        // merged first. An empty or null list shows the no-data layout and hides the province row.
        if (tenderChart.byAddr != null && tenderChart.byAddr.size() > 0) {
            List<TenderChart.Item> result = mergeSmallItems(tenderChart.byAddr);
            drawPieChart(result);
            llNoDataPicchart.setVisibility(View.GONE);
            mPiechart.setVisibility(View.VISIBLE);
            llProvince.setVisibility(View.VISIBLE);
        } else {
            llNoDataPicchart.setVisibility(View.VISIBLE);
            mPiechart.setVisibility(View.GONE);
            llProvince.setVisibility(View.GONE);
        }
        // The line chart needs at least three time points. With fewer, the month row and
        // description are hidden and the no-data layout is shown.
        if (tenderChart.byTime != null && tenderChart.byTime.size() > 0 && tenderChart.byTime.size() >= 3) {
            llMonth.setVisibility(View.VISIBLE);
            llDesc.setVisibility(View.VISIBLE);
            //绘制描述文本
            String desc = activity.getResources().getString(R.string.month_desc);
            // MessageFormat fills the month_desc resource with sTime, eTime, total and maxNumber
            // as arguments 0 to 3, in that order.
            tvMonthDesc.setText(MessageFormat.format(desc, tenderChart.sTime, tenderChart.eTime, tenderChart.total, tenderChart.maxNumber));
            llNoDataLinechart.setVisibility(View.GONE);
            linechart.setVisibility(View.VISIBLE);
            tvMonthDesc.setVisibility(View.VISIBLE);
            YAxis leftAxis = linechart.getAxisLeft();
            leftAxis.setAxisMinimum(0f);
            // The top of the y axis is max + max/5 using integer division. For example, 23 gives
            // 23 + 4 = 27, and values under 5 get no headroom (4 gives 4). With setLabelCount(5,
            // true) there are exactly five evenly spaced labels from 0 to that top. A non-numeric
            // maxNumber throws NumberFormatException.
            int maxNumber = Integer.parseInt(tenderChart.maxNumber);
            leftAxis.setAxisMaximum((float) (maxNumber + maxNumber / 5));
            leftAxis.setDrawGridLines(true);
            leftAxis.setLabelCount(5, true);
            leftAxis.setGridColor(0);
            LineData lineChartData = createLineData(tenderChart.byTime);
            linechart.setData(lineChartData);
            linechart.invalidate();
        } else {
            llMonth.setVisibility(View.GONE);
            llNoDataLinechart.setVisibility(View.VISIBLE);
            linechart.setVisibility(View.GONE);
            llDesc.setVisibility(View.GONE);
        }
    }

    @Override
    public void showError(String msg) {
        // msg is not used. Both charts are replaced by their no-data layouts and the spinners are
        // hidden.
        pieChartProgress.setVisibility(View.GONE);
        linechartProgress.setVisibility(View.GONE);
        llNoDataPicchart.setVisibility(View.VISIBLE);
        mPiechart.setVisibility(View.GONE);
        llNoDataLinechart.setVisibility(View.VISIBLE);
        linechart.setVisibility(View.GONE);
    }

    /**
     * 设置折线图
     */
    public void setupLineChart() {
        // Sets up styling only. The legend and right axis are off, and the description is created
        // disabled and then set, so no description text is drawn.
        linechart.setNoDataText("");
        linechart.getLegend().setEnabled(false);
        linechart.setScaleEnabled(true);
        //不显示右侧Y轴
        YAxis rightYAxis = linechart.getAxisRight();
        rightYAxis.setEnabled(false);
        Description description = new Description();
        description.setText("描述");
        description.setEnabled(false);
        Legend mLegend = linechart.getLegend();
        //设置图例形状
        mLegend.setForm(Legend.LegendForm.SQUARE);
        mLegend.setFormSize(6f);
        mLegend.setEnabled(false);
        mLegend.setTextColor(Color.GRAY);
        //设置显示位置
        mLegend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);
        mLegend.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        //设置水平排列
        mLegend.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        linechart.setDescription(description);
        //设置不显示图表网格背景
        linechart.setDrawGridBackground(false);
        linechart.invalidate();
    }
}
