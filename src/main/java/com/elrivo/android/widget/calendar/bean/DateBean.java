/*
 * A calendar day kept as one {year, month, day} array, built once and returned by getSolar.
 */
package com.elrivo.android.widget.calendar.bean;

/**
 * 日历中的一天：公历年、月、日
 */
public class DateBean {
    private final int[] solar;

    public DateBean(int year, int month, int day) {
        solar = new int[]{year, month, day};
    }

    /**
     * {年, 月, 日}，月从 1 开始
     */
    public int[] getSolar() {
        return solar;
    }
}
