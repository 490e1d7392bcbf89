/*
 * Shows a bottom dialog with a month calendar for picking one registration date and returning it
 * as a string. setSelectedDate, called before the view is built, chooses the month shown first and
 * the preselected day. onCreateView sets up the calendar and its listeners, the arrow buttons page
 * through months while the title keeps in step, a day tap stores the date, and confirm passes it
 * to a CancelQueryListener.
 */
package com.elrivo.android.utils.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.elrivo.android.R;
import com.elrivo.android.interf.CancelQueryListener;
import com.elrivo.android.utils.ToastUtils;
import com.elrivo.android.widget.calendar.CalendarUtil;
import com.elrivo.android.widget.calendar.CalendarView;
import com.elrivo.android.widget.calendar.bean.DateBean;
import com.elrivo.android.widget.calendar.listener.OnPagerChangeListener;
import com.elrivo.android.widget.calendar.listener.OnSingleChooseListener;

/**
 * 用途: 注册日期弹窗
 */
public class RegisterDateDialog extends DialogFragment implements View.OnClickListener {

    private View rootView;
    private Context context;
    private Window window;
    private CancelQueryListener listener;
    /**
     * Preset value that is split on "-" into year, month and day when the view is built; each day
     * the user taps replaces it.
     */
    private String selectedDate;
    private ImageView prevMonthButton;
    private TextView monthTitle;
    private ImageView nextMonthButton;
    private CalendarView calendarView;

    public void setListener(CancelQueryListener listener) {
        this.listener = listener;
    }

    public void setSelectedDate(String selectedDate) {
        this.selectedDate = selectedDate;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The month arrows page the calendar and return early, so they never reach dismiss.
            case R.id.iv_calendar_last_month:
                calendarView.lastMonth();
                return;
            case R.id.iv_calendar_next_month:
                calendarView.nextMonth();
                return;
            case R.id.tv_cancel:
                break;
            case R.id.tv_confirm:
                // Without a listener, confirm just dismisses; with one, an empty selectedDate
                // shows a toast and keeps the dialog open.
                if (listener != null) {
                    if (!TextUtils.isEmpty(selectedDate)) {
                        listener.onResult(selectedDate);
                    } else {
                        ToastUtils.show(context, context.getResources().getString(R.string.please_select_register_limit_time));
                        return;
                    }
                }
                break;
            default:
                return;
        }
        dismiss();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.dialog_register_date, container, false);

        window = getDialog().getWindow();
        // 去掉标题
        window.requestFeature(Window.FEATURE_NO_TITLE);
        // 设置背景色
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // 设置显示位置
        window.setGravity(Gravity.BOTTOM);
        //设置动画
        window.setWindowAnimations(R.style.popuwindow_view_amin);

        context = getContext();
        prevMonthButton = (ImageView) rootView.findViewById(R.id.iv_calendar_last_month);
        monthTitle = (TextView) rootView.findViewById(R.id.tv_calendar_year_month);
        nextMonthButton = (ImageView) rootView.findViewById(R.id.iv_calendar_next_month);
        calendarView = (CalendarView) rootView.findViewById(R.id.calendar);

        // Defaults to today, read from indices 0, 1 and 2 of CalendarUtil.getCurrentDate().
        int year = CalendarUtil.getCurrentDate()[0];
        int month = CalendarUtil.getCurrentDate()[1];
        int day = CalendarUtil.getCurrentDate()[2];
        // Calendar bounds are written as year.month and disable bounds as year.month.day, the
        // dotted forms these setters are given here.
        final String startDate = "2000.1";
        final String endDate = "2030.12";
        String end = "2030.12.31";
        String start = "2000.1.31";

        if (!TextUtils.isEmpty(selectedDate)) {
            // Only a value with exactly three dash-separated parts overrides today's date, and a
            // part that is not an integer makes Integer.valueOf throw; with any other part count
            // today becomes the preselected day.
            String[] split = selectedDate.split("-");
            if (split.length == 3) {
                year = Integer.valueOf(split[0]);
                month = Integer.valueOf(split[1]);
                day = Integer.valueOf(split[2]);
            }
            // This branch also sets the single preselected day so that it is highlighted; the else
            // branch opens on today's month with no day preselected.
            calendarView
                    .setStartEndDate(startDate, endDate)
                    .setDateCondition(true)
                    .setInitDate(year + "." + month)
                    .setSingleDate(year + "." + month + "." + day)
                    .setDisableStartEndDate(start, end)
                    .init();
        } else {
            calendarView
                    .setStartEndDate(startDate, endDate)
                    .setDateCondition(true)
                    .setInitDate(year + "." + month)
                    .setDisableStartEndDate(start,end)
                    .init();
        }

        calendarView.setDisableStartEndDate(startDate, endDate);
        // The title shows year年month月 for the opening month; the pager listener below rewrites it
        // from date[0] and date[1] on each page change.
        monthTitle.setText(year + "年" + month + "月");
        calendarView.setOnPagerChangeListener(new OnPagerChangeListener() {
            @Override
            public void onPagerChanged(int[] date) {
                monthTitle.setText(date[0] + "年" + date[1] + "月");
            }
        });
        calendarView.setOnSingleChooseListener(new OnSingleChooseListener() {
            @Override
            public void onSingleChoose(View view, DateBean date) {
                // Tapping a day replaces selectedDate with a string built by
                // CalendarUtil.dateFormat from the solar year, month and day.
                selectedDate = CalendarUtil.dateFormat(date.getSolar()[0], date.getSolar()[1], date.getSolar()[2]);
            }

            @Override
            public void onStartDateCompare(boolean isCompare) {

            }
        });

        rootView.findViewById(R.id.tv_confirm).setOnClickListener(this);
        rootView.findViewById(R.id.tv_cancel).setOnClickListener(this);
        // The arrows share onClick with the confirm and cancel buttons, and each is told apart by
        // its view id.
        nextMonthButton.setOnClickListener(this);
        prevMonthButton.setOnClickListener(this);
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

}
