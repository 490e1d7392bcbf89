/*
 * A single chart request. Its data goes to showTenderChart, and a message string goes to showError
 * when it fails.
 */
package com.elrivo.android.interf;

import com.elrivo.android.bean.TenderChart;

/**
 * 招标记录界面：TenderChartPresenter 的招标统计图表结果与失败回调。
 */
public interface TenderChartView {

    void showTenderChart(TenderChart tenderChart);

    void showError(String msg);
}
