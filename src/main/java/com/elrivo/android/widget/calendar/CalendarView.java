/*
 * Builds a month grid from plain LinearLayouts and TextViews. init clears the view and adds a
 * weekday header plus 42 day cells; a page turn, a click, or a new enabled range after the first
 * draw each call init again. Months are stored as the single int year*12 + month-1, and days as
 * yyyymmdd ints, so range checks are plain integer comparisons. The setters return this for
 * chaining; nothing is drawn until init is called.
 */
package com.elrivo.android.widget.calendar;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elrivo.android.widget.calendar.bean.DateBean;
import com.elrivo.android.widget.calendar.listener.OnPagerChangeListener;
import com.elrivo.android.widget.calendar.listener.OnSingleChooseListener;

import java.util.Calendar;

/**
 * 月历：一次显示一个月（星期行加六行日期），可在起止月份之间翻页，点选一天。
 * 日期参数写作 "年.月" 或 "年.月.日"；不可选范围之外的日子置灰、不能点。
 */
public class CalendarView extends LinearLayout {
    private static final String[] WEEK = {"日", "一", "二", "三", "四", "五", "六"};

    /**
     * These are month indices (year*12 + month-1) and bound lastMonth and nextMonth.
     */
    private int firstMonth = 2000 * 12;
    private int lastMonth = 2030 * 12 + 11;
    private int shownMonth;
    /**
     * Inclusive yyyymmdd bounds of the clickable days; the defaults enable every day.
     */
    private int enabledFrom = 0;
    private int enabledTo = Integer.MAX_VALUE;
    /**
     * yyyymmdd key of the highlighted day. 0 matches no real day, so nothing is highlighted until
     * one is set.
     */
    private int selectedDay;
    private OnPagerChangeListener pagerListener;
    private OnSingleChooseListener chooseListener;
    /** 区间选择时两端已选的年、月、日，由选择日期的对话框填写 */
    public int[] selectStartDate = new int[3];
    public int[] selectEndDate = new int[3];
    private boolean choosingStart = true;

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        int[] today = CalendarUtil.getCurrentDate();
        // Starts on the current month.
        shownMonth = today[0] * 12 + today[1] - 1;
    }

    public CalendarView setStartEndDate(String start, String end) {
        // month() reads only the year and month, so a day part is ignored. A string without "."
        // has no month part and throws ArrayIndexOutOfBoundsException.
        firstMonth = month(start);
        lastMonth = month(end);
        return this;
    }

    /**
     * 是否按条件限制可选日期（限制由 setDisableStartEndDate 给出）
     */
    public CalendarView setDateCondition(boolean condition) {
        return this;
    }

    public CalendarView setInitDate(String date) {
        // Not clamped to the paging range, and init must run before the change is drawn.
        shownMonth = month(date);
        return this;
    }

    public CalendarView setSingleDate(String date) {
        // A "年.月" string selects the first day of that month.
        selectedDay = day(date, false);
        return this;
    }

    /**
     * 只有 start 到 end（含）之间的日子可选；"年.月" 表示该月的第一天或最后一天
     */
    public CalendarView setDisableStartEndDate(String start, String end) {
        enabledFrom = day(start, false);
        // A "年.月" end becomes day 31 of that month. That also works for shorter months: the key is
        // still above every real day of the month and below the next month's day 1, whose key is
        // 100 months-units higher.
        enabledTo = day(end, true);
        // Redraws only if a grid already exists, so calling this before init does not draw early.
        if (getChildCount() > 0) {
            init();
        }
        return this;
    }

    public void setOnPagerChangeListener(OnPagerChangeListener listener) {
        pagerListener = listener;
    }

    public void setOnSingleChooseListener(OnSingleChooseListener listener) {
        chooseListener = listener;
    }

    /** 区间选择时下一次点选的是开始日期（true）还是结束日期 */
    public void setStarOrEndDate(boolean start) {
        choosingStart = start;
    }

    public void lastMonth() {
        // turnTo ignores indices outside the range, so paging past either end does nothing.
        turnTo(shownMonth - 1);
    }

    public void nextMonth() {
        turnTo(shownMonth + 1);
    }

    /**
     * 按当前设置画出所显示的月份
     */
    public void init() {
        // row() adds rows directly to this view, so without clearing, each call would stack
        // another grid below the last.
        removeAllViews();
        LinearLayout header = row();
        for (String name : WEEK) {
            header.addView(cell(name, Color.GRAY));
        }
        int year = shownMonth / 12;
        int month = shownMonth % 12 + 1;
        Calendar calendar = Calendar.getInstance();
        calendar.set(year, month - 1, 1);
        // DAY_OF_WEEK is 1 for Sunday, so offset is the number of blank cells before day 1 in a
        // week starting on Sunday, matching WEEK. A month starting on Wednesday gives offset 3.
        int offset = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        int days = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        LinearLayout line = null;
        // Six rows of seven cells are enough for the longest case: offset 6 plus 31 days fills 37
        // cells.
        for (int i = 0; i < 42; i++) {
            if (i % 7 == 0) {
                line = row();
            }
            // With offset 3, cells 0 to 2 get day values below 1 and stay blank, and cell 3 is day
            // 1.
            int day = i - offset + 1;
            if (day < 1 || day > days) {
                line.addView(cell("", Color.GRAY));
                continue;
            }
            final DateBean date = new DateBean(year, month, day);
            final int key = key(year, month, day);
            boolean enabled = key >= enabledFrom && key <= enabledTo;
            TextView text = cell(String.valueOf(day), enabled ? Color.BLACK : Color.LTGRAY);
            // The highlight is applied even when the selected day is outside the enabled range.
            if (key == selectedDay) {
                text.setBackgroundColor(Color.parseColor("#0075c1"));
                text.setTextColor(Color.WHITE);
            }
            if (enabled) {
                text.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The whole grid is rebuilt so the old highlight disappears, and the
                        // listener is called afterwards. The view v it receives has already been
                        // removed from this layout.
                        selectedDay = key;
                        init();
                        if (chooseListener != null) {
                            chooseListener.onSingleChoose(v, date);
                        }
                    }
                });
            }
            line.addView(text);
        }
    }

    private void turnTo(int month) {
        // Out-of-range pages are ignored, and the pager listener is not called.
        if (month < firstMonth || month > lastMonth) {
            return;
        }
        shownMonth = month;
        init();
        if (pagerListener != null) {
            // The listener gets {year, month counted from 1}.
            pagerListener.onPagerChanged(new int[]{month / 12, month % 12 + 1});
        }
    }

    private LinearLayout row() {
        LinearLayout line = new LinearLayout(getContext());
        line.setOrientation(HORIZONTAL);
        addView(line, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return line;
    }

    private TextView cell(String text, int color) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setTextColor(color);
        view.setGravity(Gravity.CENTER);
        // The padding is in raw pixels, not dp.
        view.setPadding(0, 16, 0, 16);
        // Width 0 with weight 1 splits each row evenly into seven columns.
        view.setLayoutParams(new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        return view;
    }

    private static int month(String date) {
        String[] parts = date.split("\\.");
        // "Y.M" or "Y.M.D" gives Y*12 + M - 1. A non-numeric part throws NumberFormatException.
        return Integer.parseInt(parts[0]) * 12 + Integer.parseInt(parts[1]) - 1;
    }

    /** "年.月.日" 为 yyyymmdd；只有 "年.月" 时取该月第一天（last 为 true 时取最后一天） */
    private static int day(String date, boolean last) {
        String[] parts = date.split("\\.");
        int year = Integer.parseInt(parts[0]);
        int month = Integer.parseInt(parts[1]);
        // Only a third part supplies the day; without one, last picks 31 or 1.
        int day = parts.length > 2 ? Integer.parseInt(parts[2]) : (last ? 31 : 1);
        return key(year, month, day);
    }

    private static int key(int year, int month, int day) {
        // The month and day each fit in two digits (12 and 31 at most), so comparing keys as
        // numbers gives the same order as comparing the dates.
        return year * 10000 + month * 100 + day;
    }
}
