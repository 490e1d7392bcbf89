package com.elrivo.android.widget.calendar.listener;

/**
 * 日历翻到另一个月时回调：date 为 {年, 月}
 */
public interface OnPagerChangeListener {

    /**
     * Called after the new month is drawn, and never for an out-of-range page.
     */
    void onPagerChanged(int[] date);
}
