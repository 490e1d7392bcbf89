/*
 * Shows tender statistics for one enterprise as a pie chart split by region and a line chart over
 * time periods, with TenderChartPresenter supplying the data through the TenderChartView
 * callbacks. On the first onCreateView the layout is inflated, views are bound, the search option
 * is wired to this fragment, a presenter is created and attached, and both charts are configured
 * and given initial data. Each search callback (area, date, industry) writes its key into the
 * shared params map, calls presenter.loadChart and shows both progress bars. Results arrive in
 * showTenderChart or showError, which hide the progress bars and switch each chart between its
 * data view and its no-data layout. The activity field, set in onAttach, must be set before any
 * chart method runs, because those methods read colors and strings through it.
 */
package com.elrivo.android.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Spannable;
import android.text.SpannableString;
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
import com.elrivo.android.TApplication;
import com.elrivo.android.activity.EnterpriseExampleActivity;
import com.elrivo.android.activity.GraphicsActivity;
import com.elrivo.android.bean.TenderChart;
import com.elrivo.android.interf.TenderChartView;
import com.elrivo.android.presenter.TenderChartPresenter;
import com.elrivo.android.utils.IntentUtils;
import com.elrivo.android.utils.LogUtils;
import com.elrivo.android.view.DialogGridView;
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
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class TenderRecordFragmentEx extends Fragment implements TenderChartView, SearchOptionView.OnConfirmListener {

	/**
	 * Set in onAttach by casting the context, so the fragment can only be attached to an
	 * EnterpriseExampleActivity; any other host throws ClassCastException.
	 */
	private EnterpriseExampleActivity activity;
	@BindView(R.id.tv_tender_chart) TextView tvTenderChart;
	@BindView(R.id.tv_win_bid_chart) TextView tvWinBidChart;
    @BindView(R.id.pieChart) PieChart mPiechart;
	@BindView(R.id.linechart) LineChart linechart;
	@BindView(R.id.search_option) SearchOptionView searchOption;
	@BindView(R.id.progress) ProgressBar progress;
	@BindView(R.id.ll_no_data_picchart) LinearLayout llNoDataPicchart;
	@BindView(R.id.pieChart_progress) ProgressBar pieChartProgress;
	@BindView(R.id.linechart_progress) ProgressBar linechartProgress;
	@BindView(R.id.ll_no_data_linechart) LinearLayout llNoDataLinechart;
	@BindView(R.id.tv_month_desc) TextView tvMonthDesc;

	/**
	 * Created only on the first onCreateView and detached in onDestroy.
	 */
	TenderChartPresenter presenter;
	/**
	 * Kept across onCreateView calls so the inflated layout, its bindings and the chart setup are
	 * reused instead of being rebuilt.
	 */
	private View rootView;
	private String area="";
	private String startDate="";
	private String endDate="";
	private String industry="";
	/**
	 * Request parameters passed to every loadChart call; the "addr", "sTime", "eTime" and
	 * "industry" keys build up across callbacks, so each load carries every filter chosen so far.
	 */
	Map<String, String> params = new HashMap<>();
	/**
	 * Set true once the user confirms a date range; after that, showTenderChart stops replacing
	 * the search option's start date with the server's minTime.
	 */
	public boolean customDateSelected=false;

	/**
	 * Color resource ids; createLineData reads only the first one.
	 */
	private int[] lineColors = new int[]{R.color.linechart1, R.color.linechart2, R.color.linechart3,
			R.color.linechart4, R.color.linechart5, R.color.linechart6, R.color.linechart7,
			R.color.linechart8, R.color.linechart9, R.color.linechart10};

	/**
	 * Builds one slice per item, with its value parsed from nb (NumberFormatException if it is not
	 * an integer) and the item name stored as entry data rather than as a label. Together with
	 * setUsePercentValues in initPieChart, PercentFormatter shows each slice as its share of the
	 * total; for counts 30 and 70 the labels read about 30 % and 70 %.
	 */
	private void setupPieChart(List<TenderChart.Item> items) {
		ArrayList<PieEntry> entries = new ArrayList<>();
		ArrayList<Integer> colors = new ArrayList<Integer>();

		for (int i = 0; i < items.size(); i++) {
			TenderChart.Item item = items.get(i);
			PieEntry entry = new PieEntry(Integer.parseInt(item.nb), "");
			entry.setData(item.name);
			entries.add(entry);
			// getColor turns the resource id from getProvinceColor into an ARGB value, so slices
			// for the same name always get the same color.
			colors.add(activity.getResources().getColor(getProvinceColor(item.name)));
		}

		PieDataSet dataSet = new PieDataSet(entries, "");
		dataSet.setSliceSpace(0f);
		dataSet.setSelectionShift(10f);
		dataSet.setColors(colors);
		// Values are drawn outside the slices, joined by value lines in the blue3 color, so small
		// slices stay readable.
		dataSet.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);
		dataSet.setXValuePosition(PieDataSet.ValuePosition.INSIDE_SLICE);
		dataSet.setSelectionShift(15f);
		dataSet.setValueLinePart1Length(0.3f);
		dataSet.setValueLineColor(activity.getResources().getColor(R.color.blue3));

		PieData data = new PieData(dataSet);
		data.setDrawValues(true);
		data.setValueFormatter(new PercentFormatter());
		data.setValueTextSize(12f);
		data.setValueTextColor((Color.BLUE));
		data.setValueTypeface(Typeface.DEFAULT);

		mPiechart.setData(data);
		// Clears any highlight left from earlier data, so a stale selected index is not applied to
		// the new slices.
		mPiechart.highlightValues(null);
		mPiechart.invalidate();
	}

	/**
	 * Maps a region name to a color resource id by exact string match. The comparison is called on
	 * the literal, so a null name is safe; any unmatched name falls through to bg_default.
	 */
	public static int getProvinceColor(String provinceName) {
		if ("河北".equals(provinceName)) {
			return R.color.hebei;
		}else if ("山东".equals(provinceName)) {
			return R.color.shandong;
		}else if ("辽宁".equals(provinceName)) {
			return R.color.liaoning;
		}else if ("黑龙江".equals(provinceName)) {
			return R.color.heilongjiang;
		}else if ("吉林".equals(provinceName)) {
			return R.color.jilin;
		}else if ("甘肃".equals(provinceName)) {
			return R.color.gansu;
		}else if ("青海".equals(provinceName)) {
			return R.color.qinghai;
		}else if ("河南".equals(provinceName)) {
			return R.color.henan;
		}else if ("江苏".equals(provinceName)) {
			return R.color.jiangsu;
		}else if ("湖北".equals(provinceName)) {
			return R.color.hubei;
		}else if ("湖南".equals(provinceName)) {
			return R.color.hunan;
		}else if ("江西".equals(provinceName)) {
			return R.color.jiangxi;
		}else if ("浙江".equals(provinceName)) {
			return  R.color.zhejiang;
		}else if ("广东".equals(provinceName)) {
			return  R.color.guangdong;
		}else if ("云南".equals(provinceName)) {
			return  R.color.yunnan;
		}else if ("福建".equals(provinceName)) {
			return  R.color.fujian;
		}else if ("海南".equals(provinceName)) {
			return  R.color.hainan;
		}else if ("山西".equals(provinceName)) {
			return  R.color.shanxi;
		}else if ("四川".equals(provinceName)) {
			return  R.color.sichuan;
		}else if ("陕西".equals(provinceName)) {
			return  R.color.xianxi;
		}else if ("贵州".equals(provinceName)) {
			return  R.color.guizhou;
		}else if ("安徽".equals(provinceName)) {
			return  R.color.anhui;
		}else if ("重庆".equals(provinceName)) {
			return  R.color.chongqing;
		}else if ("北京".equals(provinceName)) {
			return  R.color.beijing;
		}else if ("上海".equals(provinceName)) {
			return  R.color.shanghai;
		}else if ("天津".equals(provinceName)) {
			return  R.color.tianjin;
		}else if ("广西".equals(provinceName)) {
			return  R.color.guangxi;
		}else if ("内蒙古".equals(provinceName)) {
			return  R.color.neimenggu;
		}else if ("西藏".equals(provinceName)) {
			return  R.color.xizuang;
		}else if ("新疆".equals(provinceName)) {
			return  R.color.xinjiang;
		}else if ("宁夏".equals(provinceName)) {
			return  R.color.ningxia;
		}

		return  R.color.bg_default;
	}

	/**
	 * Builds a single line data set whose x value is the item's position in the list and whose y
	 * value is the parsed nb; for example, the item at index 3 with nb "3" becomes Entry(3, 3).
	 * The x-axis formatters depend on this, because they round x back to a list index to fetch the
	 * item name.
	 */
	private LineData createLineData(List<TenderChart.Item> items) {
		ArrayList<String> xVals = new ArrayList<>();
		for (int i = 0; i < 10; i++) {
			xVals.add(i + ":00");
		}

		List<ILineDataSet> dataSets = new ArrayList<>();
		ArrayList<Entry> vals = new ArrayList<>();
		for (int i = 0; i < items.size(); i++) {
			TenderChart.Item item = items.get(i);
			vals.add(new Entry(i, Integer.parseInt(item.nb)));
		}
		LineDataSet dataSet = new LineDataSet(vals, "");
		// Line width works out to 1.75 and circle radius to 2.5.
		dataSet.setLineWidth(1f + 0.75f);
		dataSet.setCircleRadius(1f + 1.5f);
		// The line, its highlight and its circles all use the first color, so the single series
		// looks uniform.
		dataSet.setColor(activity.getResources().getColor(lineColors[0]));
		dataSet.setDrawCircles(true);
		dataSet.setHighLightColor(activity.getResources().getColor(lineColors[0]));
		dataSet.setCircleColor(activity.getResources().getColor(lineColors[0]));
		dataSet.setDrawValues(true);
		dataSet.setValueTextColor(Color.BLUE);
		dataSet.setValueTextSize(12f);
		dataSet.setDrawFilled(false);
		// Cubic Bezier mode smooths the line between points instead of drawing straight segments.
		dataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);
		dataSets.add(dataSet);
		return new LineData(dataSets);
	}

	/**
	 * Configures the pie chart, then fills it with eight fixed names, each with a random count,
	 * until showTenderChart supplies server data.
	 */
	public void initPieChart() {
		mPiechart.setTouchEnabled(true);
		// Percent mode makes the chart convert each value to its share of the total before
		// formatting.
		mPiechart.setUsePercentValues(true);
		Description description = mPiechart.getDescription();
		description.setEnabled(false);
		// Extra left and right offsets of 15 leave room for the values drawn outside the slices.
		mPiechart.setExtraOffsets(15, 0, 15, 0);
		mPiechart.setDrawCenterText(false);

		mPiechart.setDrawEntryLabels(true);
		mPiechart.setTransparentCircleColor(activity.getResources().getColor(R.color.blue));
		// A hole at 60% of the radius and a transparent circle at 63% leave a thin translucent
		// ring just outside the hole.
		mPiechart.setHoleRadius(60f);
		mPiechart.setTransparentCircleRadius(63f);
		mPiechart.setRotationEnabled(true);
		mPiechart.setRotationAngle(100f);

		String[] provinces = new String[]{"广东", "北京", "上海", "海南", "重庆", "山东", "湖北", "四川"};

		List<TenderChart.Item> items = new ArrayList<>();
		for (int i = 0; i < provinces.length; i++) {
			TenderChart.Item item = new TenderChart.Item();
			item.name = provinces[i];
			// nextInt(100) yields a count from 0 to 99 inclusive.
			item.nb = String.valueOf(new Random().nextInt(100));
			items.add(item);
		}

		//refresh data
		setupPieChart(items);
	}

	/**
	 * Each chart is handled on its own: a non-empty list draws that chart and hides its no-data
	 * layout, while a null or empty list does the reverse. Both progress bars are hidden first,
	 * whatever the outcome.
	 */
	@Override public void showTenderChart(TenderChart data) {
		pieChartProgress.setVisibility(View.GONE);
		linechartProgress.setVisibility(View.GONE);
		if (data.byAddr != null && data.byAddr.size() > 0) {
			// Unless the user has picked dates, the search option shows the server's earliest time
			// as the start date.
			if (!customDateSelected) {
				searchOption.setStartDate(data.minTime);
			}
			startDate = data.minTime;
			setupPieChart(data.byAddr);
			llNoDataPicchart.setVisibility(View.GONE);
			mPiechart.setVisibility(View.VISIBLE);
		} else {
			llNoDataPicchart.setVisibility(View.VISIBLE);
			mPiechart.setVisibility(View.GONE);
		}
		if (data.byTime != null && data.byTime.size() > 0) {
			// MessageFormat fills arguments 0 to 3 of the month_desc pattern with sTime, eTime,
			// total and maxNumber, in that order.
			tvMonthDesc.setText(
					MessageFormat.format(activity.getResources().getString(R.string.month_desc), data.sTime, data.eTime, data.total,
							data.maxNumber));
			llNoDataLinechart.setVisibility(View.GONE);
			linechart.setVisibility(View.VISIBLE);
			tvMonthDesc.setVisibility(View.VISIBLE);

			YAxis leftAxis = linechart.getAxisLeft();
			leftAxis.setAxisMinimum(0f);
			// The top of the axis comes from maxNumber, which must parse as an integer; with
			// maxNumber "40" and five forced labels, the labels read 0, 10, 20, 30 and 40.
			leftAxis.setAxisMaximum((float) Integer.parseInt(data.maxNumber));
			leftAxis.setDrawGridLines(true);
			// Passing true forces exactly five evenly spaced labels from minimum to maximum.
			leftAxis.setLabelCount(5, true);
			// Color 0 is fully transparent ARGB, so grid lines are enabled but not visible.
			leftAxis.setGridColor(0);

			// The x-axis formatter is replaced so it reads the same list that createLineData draws.
			final List<TenderChart.Item> byTime = data.byTime;
			linechart.getXAxis().setValueFormatter(new IAxisValueFormatter() {
				@Override public String getFormattedValue(float value, AxisBase axis) {
					return byTime.get(Math.round(value)).name;
				}
			});
			LineData lineData = createLineData(data.byTime);
			linechart.setData(lineData);
			linechart.invalidate();
		} else {
			llNoDataLinechart.setVisibility(View.VISIBLE);
			linechart.setVisibility(View.GONE);
			tvMonthDesc.setVisibility(View.GONE);
		}
	}

	/**
	 * Hides both progress bars and shows both no-data layouts in place of the charts.
	 */
	@Override public void showError(String msg) {
		pieChartProgress.setVisibility(View.GONE);
		linechartProgress.setVisibility(View.GONE);
		llNoDataPicchart.setVisibility(View.VISIBLE);
		mPiechart.setVisibility(View.GONE);
		llNoDataLinechart.setVisibility(View.VISIBLE);
		linechart.setVisibility(View.GONE);
	}

	/**
	 * Configures the line chart's axes, legend and description, and draws twelve fixed monthly
	 * values. The summary text is built from their sum and maximum: the values add up to 68, and
	 * the largest is 9.
	 */
	public void initLineChart() {
		final List<TenderChart.Item> items = new ArrayList<>();

		String[] yVals = new String[]{"2016-01", "2016-02", "2016-03", "2016-04", "2016-05", "2016-06", "2016-07", "2016-08", "2016-09",
				"2016-10", "2016-11", "2016-12"};
		String[] values = new String[]{"5", "7", "8", "3", "6", "9", "2", "5", "8", "1", "6", "8"};

		for (int i = 0; i < 12; i++) {
			TenderChart.Item item = new TenderChart.Item();
			item.name = yVals[i];
			item.nb = values[i];
			items.add(item);
		}

		YAxis leftAxis = linechart.getAxisLeft();
		leftAxis.setAxisMinimum(0f);
		// The fixed maximum of 10 sits just above the largest value, 9.
		leftAxis.setAxisMaximum((float) Integer.parseInt("10"));
		leftAxis.setDrawGridLines(true);
		leftAxis.setEnabled(true);
		// Passing false lets the chart choose up to five labels without forcing even spacing.
		leftAxis.setLabelCount(5, false);
		leftAxis.setGridColor(0);

		YAxis rightAxis = linechart.getAxisRight();
		// Only the left axis shows values; the right one is turned off.
		rightAxis.setEnabled(false);

		XAxis xAxis = linechart.getXAxis();
		xAxis.setEnabled(true);
		xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
		xAxis.setGridColor(0);
		// About seven labels across twelve months keeps the x-axis from crowding.
		xAxis.setLabelCount(7);
		// The formatter captures the final items list and rounds x to an index, matching the x
		// values set in createLineData.
		xAxis.setValueFormatter(new IAxisValueFormatter() {
			@Override public String getFormattedValue(float value, AxisBase axis) {
				return items.get(Math.round(value)).name;
			}
		});
		// This Description is attached later through setDescription and is disabled, so the chart
		// draws no description text.
		Description description = new Description();
		description.setText("");
		description.setEnabled(false);

		Legend legend = linechart.getLegend();
		legend.setForm(Legend.LegendForm.SQUARE);
		legend.setFormSize(6f);
		legend.setEnabled(false);
		legend.setTextColor(Color.GRAY);
		legend.setEnabled(true);
		legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);
		legend.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
		legend.setOrientation(Legend.LegendOrientation.HORIZONTAL);

		// A single pass over the raw strings sums the counts and tracks the largest one for the
		// summary text.
		int sumTenderNumber = 0;
		int maxMonthTenderNumber = 0;

		for (int i = 0; i < values.length; i++) {
			int n = Integer.parseInt(values[i]);
			sumTenderNumber += n;
			if (n > maxMonthTenderNumber) {
				maxMonthTenderNumber = n;
			}
		}

		tvMonthDesc.setText("2016年1月-2016年12月，总招标数为" + sumTenderNumber + "。其中，最大月招标为" + maxMonthTenderNumber);
		LineData lineData = createLineData(items);
		linechart.setData(lineData);
		linechart.invalidate();
		// This text is shown by the chart only when it has no data set.
		linechart.setNoDataText("没有数据");
		linechart.getLegend().setEnabled(false);
		linechart.setScaleEnabled(true);
		linechart.setDescription(description);
		linechart.invalidate();
	}

	@Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request code 1002 with RESULT_OK is handled, and only when the returned intent has
		// extras.
		if (requestCode == 1002 && resultCode == Activity.RESULT_OK) {
			Bundle extras = data.getExtras();
			if (extras != null) {
				String startTime = extras.getString("startTime");
				String endTime = extras.getString("endTime");
			}
		}
	}

	/**
	 * 选择地区回调
	 */
	@Override public void onAddressSure(String area) {
		// The "全部" choice is sent as an empty addr value and shown as "全部"; any other area is sent
		// and shown as given.
		if (!"全部".equals(area)) {
			this.area = area;
			searchOption.setArea(area);
		} else {
			area = "";
			searchOption.setArea("全部");
		}
		// params starts empty; each search callback adds or replaces its own key.
		params.put("addr", area);
		presenter.loadChart(params);
		// The progress bars stay visible until showTenderChart or showError hides them.
		pieChartProgress.setVisibility(View.VISIBLE);
		linechartProgress.setVisibility(View.VISIBLE);
	}

	@Override public void onAttach(Context context) {
		super.onAttach(context);
		// The activity is kept for resources and for the search option and IntentUtils calls.
		activity = (EnterpriseExampleActivity) context;
	}

	@Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Binding, presenter creation and chart setup run only on the first call; later calls
		// reuse the cached view.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.view_enterprise_detail_tender_record, container, false);
			// Binding has to happen before any bound view is touched below.
			ButterKnife.bind(this, rootView);

			searchOption.setActivity(activity);
			searchOption.setFragment(this);
			searchOption.setOnConfirmListener(this);

			SpannableString str1 = new SpannableString(activity.getResources().getString(R.string.check_compete_enterprise_tender_state) + "  ");
			// The span covers only the last of the two appended spaces, so the arrow image
			// replaces that character; for a text of length n, the span runs from n+1 to n+2.
			str1.setSpan(new CenteredImageSpan(activity, R.drawable.ic_arrow_three), str1.length()-1, str1.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
			tvTenderChart.setText(str1);

			SpannableString str2 = new SpannableString(activity.getResources().getString(R.string.check_win_bid_enterprise_win_state) + "  ");
			str2.setSpan(new CenteredImageSpan(activity, R.drawable.ic_arrow_three), str2.length()-1, str2.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
			tvWinBidChart.setText(str2);

			//TODO 使用Presenter获取饼状图和折线图数据
			presenter = new TenderChartPresenter();
			// The presenter is initialised and given this view before any search callback can call
			// loadChart.
			presenter.init();
			presenter.attachView(this);

			// The charts are set up after binding because both methods use the bound chart views.
			initPieChart();
			initLineChart();
		} else {
			// A view can have only one parent, so the cached root is detached from its old
			// container before being returned for reuse.
			ViewGroup parent = (ViewGroup) rootView.getParent();
			if (parent != null) {
				parent.removeView(rootView);
			}
		}
		return rootView;
	}

	/**
	 * Four ids are bound here, but only the two relationship-chart ids match a case; they open
	 * GraphicsActivity with a url entry in the bundle, and clicks on ll_province or ll_month do
	 * nothing.
	 */
	@OnClick({ R.id.ll_province, R.id.ll_month, R.id.ll_bid_relationship_chart, R.id.ll_wind_bid_relationship_chart }) public void onClick(View v) {
		switch (v.getId()) {
			case R.id.ll_bid_relationship_chart:
			case R.id.ll_wind_bid_relationship_chart:
				//招投标关系
				Bundle bundle = new Bundle();
				bundle.putString("url","http://203.0.113.11:8080/charts/html/tbgxt.html");
				IntentUtils.startActivity(activity, GraphicsActivity.class, bundle);
				break;
		}
	}

	/**
	 * 选择时间回调
	 */
	@Override public void onDateSure(String startDate, String endDate) {
		// Stores the chosen range, adds it to params, marks the dates as chosen by the user and
		// reloads; the search option is then updated to show the same dates.
		this.startDate = startDate;
		this.endDate = endDate;

		params.put("sTime", startDate);
		params.put("eTime", endDate);

		LogUtils.log("startTime="+startDate+",endTime="+endDate);
		customDateSelected = true;
		presenter.loadChart(params);
		pieChartProgress.setVisibility(View.VISIBLE);
		linechartProgress.setVisibility(View.VISIBLE);
		searchOption.setStartDate(startDate);
		searchOption.setEndDate(endDate);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The presenter exists only if onCreateView has run, so it is null-checked before
		// detachView.
		if (presenter != null) {
			presenter.detachView();
		}
	}

	@Override
	public void onIndustrySure(String industry) {
		// Unlike the area callback, both branches write the industry field, so a "全部" choice
		// resets the stored industry to empty.
		if (!"全部".equals(industry)) {
			this.industry = industry;
			searchOption.setIndustry(industry);
		} else {
			this.industry = "";
			searchOption.setIndustry("全部");
		}
		params.put("industry", this.industry);
		presenter.loadChart(params);
		pieChartProgress.setVisibility(View.VISIBLE);
		linechartProgress.setVisibility(View.VISIBLE);
	}

	/**
	 * For flag 5, any string containing "全部" clears the stored area, and any other string becomes
	 * the area; str must be non-null for that check. Every flag then calls TApplication.refresh
	 * with the host activity.
	 */
	protected DialogGridView.OnRefreshDataListener refreshListener = new DialogGridView.OnRefreshDataListener() {
		@Override
		public void refresh(String str, int flag) {
			if (flag == 5) {
				area=str.contains("全部")?"":str;
			}
			TApplication.refresh(activity);
		}
	};
}
