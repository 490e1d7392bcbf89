/*
 * Gives today's date as year, month counted from 1, and day, and formats a date as zero-padded
 * yyyy-MM-dd.
 */
package com.elrivo.android.widget.calendar;

import java.util.Calendar;
import java.util.Locale;

/**
 * 日历工具：今天的日期，以及把年月日写成 yyyy-MM-dd
 */
public final class CalendarUtil {

    private CalendarUtil() {
    }

    /**
     * 今天：{年, 月, 日}，月从 1 开始
     */
    public static int[] getCurrentDate() {
        Calendar calendar = Calendar.getInstance();
        // Calendar.MONTH counts from 0, hence the +1.
        return new int[]{calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1,
                calendar.get(Calendar.DAY_OF_MONTH)};
    }

    public static String dateFormat(int year, int month, int day) {
        // Locale.CHINA fixes ASCII digits. The year is padded to four digits and the month and day
        // to two.
        return String.format(Locale.CHINA, "%04d-%02d-%02d", year, month, day);
    }
}
