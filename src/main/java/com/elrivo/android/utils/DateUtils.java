/*
 * Date helpers; each call builds its own Calendar or formatter.
 */
package com.elrivo.android.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期工具
 */
public class DateUtils {

    private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;

    /**
     * date 之前 days 天的同一时刻
     */
    public static Date getDateBefore(Date date, int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Calendar rolls across month and year ends, so 3 days before the 2nd of a month lands
        // near the end of the previous month. A negative days moves the date forward.
        calendar.add(Calendar.DAY_OF_MONTH, -days);
        return calendar.getTime();
    }

    /**
     * 按 pattern（如 yyyy-MM-dd）格式化的今天
     */
    public static String getCurrentDate(String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date());
    }

    /**
     * 两个 yyyy-MM-dd 日期相隔的天数，结束早于开始时为负数；日期无法解析时为 0
     */
    public static int daysBetween(String startDate, String endDate) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        try {
            long start = format.parse(startDate).getTime();
            long end = format.parse(endDate).getTime();
            // Rounding absorbs a span one hour short or long across a daylight-saving change; for
            // example, 23 hours gives 1 day.
            return (int) Math.round((end - start) / (double) DAY_MILLIS);
        } catch (ParseException e) {
            return 0;
        }
    }
}
