/*
 * Each of the two requests has its own error method, so the screen can tell which one failed.
 */
package com.elrivo.android.interf;

import com.elrivo.android.bean.BidChart;
import com.elrivo.android.bean.WinBidPK;

/**
 * 中标记录界面：BidRecordPresenter 的中标统计图表与中标 PK 两种请求各自的结果与失败回调。
 */
public interface BidDataCallback {

    void showBidChart(BidChart bidChart);

    void showChartError(String msg);

    void showWinBidPk(WinBidPK winBidPK);

    void showPkError(String msg);
}
