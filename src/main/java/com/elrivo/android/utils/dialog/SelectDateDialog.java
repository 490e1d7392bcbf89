/*
 * Bottom-sheet calendar for picking a start date and an end date, which are returned as strings
 * through SureListener.onSure once confirm passes validation. selectingStart decides which of the
 * two dates a tapped day fills. The two header tabs switch it, restyle the tabs, tell the
 * CalendarView which date is being chosen and slide an underline beneath the active tab. Each pick
 * writes both the string field and the matching selectStartDate or selectEndDate array on the
 * CalendarView, so the highlight and the stored text agree. A start date set before showing picks
 * the month shown first and the start highlight.
 */
package com.elrivo.android.utils.dialog;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elrivo.android.R;
import com.elrivo.android.utils.DateUtils;
import com.elrivo.android.utils.LogUtils;
import com.elrivo.android.utils.ScreenUtils;
import com.elrivo.android.utils.ToastUtils;
import com.elrivo.android.widget.calendar.CalendarUtil;
import com.elrivo.android.widget.calendar.CalendarView;
import com.elrivo.android.widget.calendar.bean.DateBean;
import com.elrivo.android.widget.calendar.listener.OnPagerChangeListener;
import com.elrivo.android.widget.calendar.listener.OnSingleChooseListener;

/**
 * 通用的选择时间对话框
 */
public class SelectDateDialog extends DialogFragment {

    View rootView;

    /**
     * Underline under the active tab. It is sized and placed in onCreateView and moved by
     * animateIndicator.
     */
    @BindView(R.id.view_line_move) View view_line_move;

    @BindView(R.id.ll_calendar_start_date) LinearLayout ll_calendar_start_date;
    @BindView(R.id.ll_calendar_end_date) LinearLayout ll_calendar_end_date;
    @BindView(R.id.tv_calendar_start_date) TextView tv_calendar_start_date;
    @BindView(R.id.tv_calendar_start_date_text) TextView tv_calendar_start_date_text;
    @BindView(R.id.tv_calendar_end_date) TextView tv_calendar_end_date;
    @BindView(R.id.tv_calendar_end_date_text) TextView tv_calendar_end_date_text;

    @BindView(R.id.tv_calendar_year_month) TextView tv_calendar_year_month;
    @BindView(R.id.iv_calendar_last_month) ImageView iv_calendar_last_month;
    @BindView(R.id.iv_calendar_next_month) ImageView iv_calendar_next_month;
    @BindView(R.id.calendar) CalendarView calendarView;

    private Context context;
    private SureListener listener;
    /**
     * Dates are held as hyphen-separated year-month-day strings, and an empty string means the
     * date is not chosen.
     */
    private String startDate = "";
    private String endDate = "";
    /**
     * true while taps fill the start date, false while they fill the end date.
     */
    private boolean selectingStart = true;
    private String defaultEndDate = "";
    private boolean startDateCheckEnabled = true;

    public interface SureListener {
        void onSure(String startDate, String endDate);
    }

    private void initCalendar() {

        // Defaults to today unless startDate splits into exactly three hyphen-separated parts.
        // Parts that are not numbers make Integer.valueOf throw NumberFormatException.
        int curYear = CalendarUtil.getCurrentDate()[0];
        int curMonth = CalendarUtil.getCurrentDate()[1];
        int curDay = CalendarUtil.getCurrentDate()[2];

        if (!TextUtils.isEmpty(startDate) && !TextUtils.isEmpty(startDate)) {
            if (startDate.contains("-")) {
                String[] date = startDate.split("-");
                if (date.length == 3) {
                    curYear = Integer.valueOf(date[0]);
                    curMonth = Integer.valueOf(date[1]);
                    curDay = Integer.valueOf(date[2]);
                }
            }
        }

        // The calendar takes dot-separated dates, so the parts are rejoined as year.month and
        // year.month.day. The two range literals bound the months that can be browsed, and the
        // disable range ends at today's date.
        calendarView.setStartEndDate("2000.1", "2030.12")
                .setDateCondition(true)
                .setInitDate(curYear+"."+curMonth)
                .setSingleDate(curYear+"."+curMonth+"."+curDay)
                .setDisableStartEndDate("2000.1.31", CalendarUtil.getCurrentDate()[0] + "." + CalendarUtil.getCurrentDate()[1] + "." + CalendarUtil.getCurrentDate()[2])
                .init();
        tv_calendar_year_month.setText(curYear+"年"+curMonth+"月");
        // Starts in start-date mode, matching the initial true of selectingStart.
        calendarView.setStarOrEndDate(true);

        //高亮已经选中的日期
        if (!TextUtils.isEmpty(startDate) && startDate.contains("-")) {
            String[] date = startDate.split("-");
            if (date.length == 3) {
                calendarView.selectStartDate[0] = Integer.valueOf(date[0]);
                calendarView.selectStartDate[1] = Integer.valueOf(date[1]);
                calendarView.selectStartDate[2] = Integer.valueOf(date[2]);
            }
        }
        if (!TextUtils.isEmpty(endDate) && endDate.contains("-")) {
            String[] date = endDate.split("-");
            if (date.length == 3) {
                calendarView.selectEndDate[0] = Integer.valueOf(date[0]);
                calendarView.selectEndDate[1] = Integer.valueOf(date[1]);
                calendarView.selectEndDate[2] = Integer.valueOf(date[2]);
            }
        }

        // Keeps the year-month header in step when the calendar pages to another month.
        calendarView.setOnPagerChangeListener(new OnPagerChangeListener() {
            @Override
            public void onPagerChanged(int[] date) {
                tv_calendar_year_month.setText(date[0]+"年"+date[1]+"月");
                Log.d("&&&&&", date[2]+"日");
            }
        });

        calendarView.setOnSingleChooseListener(new OnSingleChooseListener() {
            @Override
            public void onSingleChoose(View view, DateBean date) {
                tv_calendar_year_month.setText(date.getSolar()[0]+"年"+date.getSolar()[1]+"月");

                // updateDateTabs runs after the string field is set, so the newly filled date
                // label becomes visible.
                if (selectingStart) {
                    startDate = CalendarUtil.dateFormat(date.getSolar()[0], date.getSolar()[1], date.getSolar()[2]);
                    tv_calendar_start_date.setText(startDate);
                    updateDateTabs(selectingStart);
                    calendarView.selectStartDate[0] = date.getSolar()[0];
                    calendarView.selectStartDate[1] = date.getSolar()[1];
                    calendarView.selectStartDate[2] = date.getSolar()[2];
                } else {
                    endDate = CalendarUtil.dateFormat(date.getSolar()[0], date.getSolar()[1], date.getSolar()[2]);
                    tv_calendar_end_date.setText(endDate);
                    updateDateTabs(selectingStart);
                    calendarView.selectEndDate[0] = date.getSolar()[0];
                    calendarView.selectEndDate[1] = date.getSolar()[1];
                    calendarView.selectEndDate[2] = date.getSolar()[2];
                }
            }

            @Override
            public void onStartDateCompare(boolean result) {
                if (result) {
                    ToastUtils.show(context, "开始时间不能晚于结束时间");
                } else {
                    ToastUtils.show(context, "结束时间不能早于开始时间");
                }
            }
        });
    }

    private void animateIndicator(boolean toLeft) {
        // Slides the indicator to x 0 for the start tab or to half the screen width for the end
        // tab, over 500 ms; on a 1080-pixel-wide screen the end position is 540.
        ObjectAnimator mover = ObjectAnimator.ofFloat(view_line_move, "TranslationX", toLeft ? 0 : ScreenUtils.getScreenWidth(context) / 2);
        mover.setDuration(500);
        mover.start();
    }

    /**
     * Shows a toast and returns false for a missing date, a span over 365 days, or a start after
     * the end; e.g. a span of 366 days fails and one of 365 passes. Confirm reports and closes
     * only when this returns true.
     */
    private boolean validateSelection() {
        String tips = "";
        if (TextUtils.isEmpty(startDate) && TextUtils.isEmpty(endDate)) {
            tips = "请选择时间";
        } else if ((TextUtils.isEmpty(startDate) || TextUtils.isEmpty(endDate))) {
            if (TextUtils.isEmpty(startDate)) {
                tips = "请选择开始日期";
            } else {
                tips = "请选择结束日期";
            }
        } else {
            LogUtils.log("DateUtil startStr="+startDate+",endStr="+endDate+",相隔 ="+DateUtils.daysBetween(startDate, endDate));
            if (DateUtils.daysBetween(startDate, endDate) > 365) {
                tips = "所选时长不能超过12个月";
            } else if (DateUtils.daysBetween(startDate, endDate) < 0) {
                tips = "开始时间不能晚于结束时间";
            } else {
                return true;
            }
        }

        ToastUtils.show(context, tips);
        return false;
    }

    public void setOnSureListener(SureListener listener) {
        this.listener = listener;
    }

    /**
     * Read in onCreateView and initCalendar, so it must be set before the dialog is shown.
     */
    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    @OnClick({R.id.iv_calendar_last_month, R.id.iv_calendar_next_month, R.id.btn_sure, R.id.btn_cancle, R.id.ll_calendar_start_date, R.id.ll_calendar_end_date})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_calendar_last_month:
                calendarView.lastMonth();
                break;
            case R.id.iv_calendar_next_month:
                calendarView.nextMonth();
                break;
            case R.id.btn_cancle:
                dismiss();
                break;
            case R.id.btn_sure:
                // An invalid range keeps the dialog open. Without a listener, a valid range still
                // closes it.
                if (validateSelection()) {
                    if (listener != null) {
                        listener.onSure(startDate, endDate);
                    }
                    dismiss();
                }
                break;
            case R.id.ll_calendar_start_date:
                // Tab styling, the CalendarView's mode, selectingStart and the indicator change
                // together, so the next tapped day fills the chosen date.
                updateDateTabs(true);
                calendarView.setStarOrEndDate(true);
                selectingStart = true;
                animateIndicator(true);
                break;
            case R.id.ll_calendar_end_date:
                updateDateTabs(false);
                calendarView.setStarOrEndDate(false);
                selectingStart = false;
                animateIndicator(false);
                break;
            default:
                break;
        }
    }

    /**
     * Marks the active pair of labels as selected and hides a date label while its value is empty.
     * Each caption is size 17 while its date is empty and 14 once a date exists.
     */
    public void updateDateTabs(boolean isStartDate) {
        tv_calendar_start_date.setSelected(isStartDate);
        tv_calendar_start_date_text.setSelected(isStartDate);
        tv_calendar_start_date.setVisibility(TextUtils.isEmpty(startDate) ? View.GONE : View.VISIBLE);

        tv_calendar_end_date.setSelected(!isStartDate);
        tv_calendar_end_date_text.setSelected(!isStartDate);
        tv_calendar_end_date.setVisibility(TextUtils.isEmpty(endDate) ? View.GONE : View.VISIBLE);
        tv_calendar_start_date_text.setTextSize(TextUtils.isEmpty(startDate) ? 17 : 14);
        tv_calendar_end_date_text.setTextSize(TextUtils.isEmpty(endDate) ? 17 : 14);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Stored here because onCreateView needs it for screen measurements.
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.dialog_select_date, container, false);
        ButterKnife.bind(this ,rootView);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view_line_move.getLayoutParams();
        // The indicator is half of what remains after four 30dp gaps and is offset by one gap;
        // e.g. on a 1080-pixel screen where 30dp is 90 pixels, the width is (1080 - 360) / 2 = 360
        // and the left margin is 90.
        params.width = (ScreenUtils.getScreenWidth(context) - ScreenUtils.dp2px(context, 30)*4)/2;
        params.leftMargin = ScreenUtils.dp2px(context, 30);
        view_line_move.setLayoutParams(params);

        tv_calendar_start_date.setText(startDate);
        tv_calendar_end_date.setText(endDate);

        Window window = getDialog().getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setWindowAnimations(R.style.popuwindow_view_amin);
        // Styles the start tab as active, matching the start mode that initCalendar sets on the
        // calendar.
        updateDateTabs(true);
        initCalendar();
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Applied in onStart so the shown dialog's window spans the full screen width.
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
