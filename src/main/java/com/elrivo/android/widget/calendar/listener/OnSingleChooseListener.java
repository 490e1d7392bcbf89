/*
 * The callback a single-date picker uses to report the chosen day and how the start date compares
 * with the end date.
 */
package com.elrivo.android.widget.calendar.listener;

import android.view.View;

import com.elrivo.android.widget.calendar.bean.DateBean;

/**
 * 单选日期：点中一天时回调 onSingleChoose；onStartDateCompare 报告开始与结束日期的先后
 */
public interface OnSingleChooseListener {

    void onSingleChoose(View view, DateBean date);

    void onStartDateCompare(boolean isCompare);
}
