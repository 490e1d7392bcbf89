/*
 * Shows a search-condition bar with three tappable areas, industry type, date range and area, each
 * opening its own dialog. Choices made in those dialogs are not applied here; they are forwarded
 * to OnConfirmListener, and the caller pushes the shown text back through the setters. setFragment
 * or setActivity must be called before a type or date tap so a FragmentManager is available, and
 * the area tap always needs the activity.
 */
package com.elrivo.android.view;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.elrivo.android.R;
import com.elrivo.android.utils.dialog.CustomDialog;
import com.elrivo.android.utils.dialog.IndustryTypeDialog;
import com.elrivo.android.utils.dialog.SelectDateDialog;
import com.elrivo.android.widget.calendar.CalendarUtil;

/**搜索条件控件
 */

public class SearchOptionView extends FrameLayout implements View.OnClickListener {
    FrameLayout flType;
    TextView tvType;
    FrameLayout flDate;
    TextView tvStartDate;
    TextView tvEndDate;
    FrameLayout flArea;
    TextView tvArea;
    private CustomDialog areaDialog;
    private String address = "全部";
    private Fragment fragment;
    private FragmentActivity activity;
    private String startDate;
    private SelectDateDialog dateDialog;
    private IndustryTypeDialog industryTypeDialog;
    private OnConfirmListener onConfirmListener;

    /**
     * Does not call init, so no layout is inflated and the view fields stay null.
     */
    public SearchOptionView(Context context) {
        super(context);
    }

    public SearchOptionView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchOptionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Inflates into this view, registers this as click handler of the three areas and shows the
     * current date in both date labels.
     */
    public void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_search_option, this, true);
        flType = (FrameLayout) findViewById(R.id.fl_type);
        tvType = (TextView) findViewById(R.id.tv_type);
        flDate = (FrameLayout) findViewById(R.id.fl_date);
        tvStartDate = (TextView) findViewById(R.id.tv_start_date);
        tvEndDate = (TextView) findViewById(R.id.tv_end_date);
        flArea = (FrameLayout) findViewById(R.id.fl_area);
        tvArea = (TextView) findViewById(R.id.tv_area);

        flType.setOnClickListener(this);
        flDate.setOnClickListener(this);
        flArea.setOnClickListener(this);

        // set start date and end date to current date
        int year = CalendarUtil.getCurrentDate()[0];
        int month = CalendarUtil.getCurrentDate()[1];
        int day = CalendarUtil.getCurrentDate()[2];
        // Month and day are padded to two digits, so month 3 and day 7 give "03" and "07", while
        // 12 stays "12".
        tvStartDate.setText(year + "-" + (month < 10 ? "0" + month : month) + "-" + (day < 10 ?
                "0" + day : day));
        tvEndDate.setText(year + "-" + (month < 10 ? "0" + month : month) + "-" + (day < 10 ?
                "0" + day : day));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fl_type:
                // The industry dialog is built once and reused; its callback forwards the type and
                // dismisses it.
                if (industryTypeDialog == null) {
                    industryTypeDialog = new IndustryTypeDialog();
                    industryTypeDialog.setCallback(new IndustryTypeDialog
                            .OnIndustrySureListener() {
                        @Override
                        public void onSure(String selectedType) {
                            if (onConfirmListener != null) {
                                onConfirmListener.onIndustrySure(selectedType);
                            }

                            industryTypeDialog.dismiss();
                        }
                    });
                }
                // Skips show while the fragment is already added, since adding the same fragment
                // instance twice fails.
                if (!industryTypeDialog.isAdded()) {
                    // A set fragment takes priority and hosts the dialog as a child; otherwise the
                    // activity's manager is used.
                    if (fragment != null) {
                        industryTypeDialog.show(fragment.getChildFragmentManager(),
                                IndustryTypeDialog.class.getName());
                    } else {
                        industryTypeDialog.show(activity.getSupportFragmentManager(),
                                IndustryTypeDialog.class.getName());
                    }
                }
                break;
            case R.id.fl_date:
                // A date dialog still on screen is closed, and a fresh one is built on every tap
                // so it picks up the latest startDate.
                if (dateDialog != null && dateDialog.getDialog() != null && dateDialog.getDialog
                        ().isShowing()) {
                    dateDialog.dismiss();
                }
                dateDialog = new SelectDateDialog();
                // Only the start date is passed to the dialog; the end date is not.
                dateDialog.setStartDate(startDate);
                dateDialog.setOnSureListener(new SelectDateDialog.SureListener() {
                    @Override
                    public void onSure(String startDate, String endDate) {
                        if (onConfirmListener != null) {
                            onConfirmListener.onDateSure(startDate, endDate);
                        }
                    }
                });

                if (fragment != null) {
                    dateDialog.show(fragment.getChildFragmentManager(), SelectDateDialog.class
                            .getName());
                } else {
                    dateDialog.show(activity.getSupportFragmentManager(), SelectDateDialog.class
                            .getName());
                }

                break;
            case R.id.fl_area:
                // The area dialog is built once, with the address current at that moment; later
                // setArea calls do not reach an existing dialog.
                if (areaDialog == null) {
                    areaDialog = new CustomDialog(activity);
                    DialogIndexSearchGridView dialogView = new DialogIndexSearchGridView(activity,
                            areaDialog, address, 5);
                    dialogView.setOnRefreshDataListener(onRefreshDataListener);
                    areaDialog.showBottomView(dialogView, true);
                }
                if (!areaDialog.isShowing()) {
                    areaDialog.show();
                }
                break;
        }

    }

    /**
     * Forwards only the chosen address; selectedPosition is not used.
     */
    protected DialogGridView.OnRefreshDataListener onRefreshDataListener = new DialogGridView
            .OnRefreshDataListener() {
        @Override
        public void refresh(String address, int selectedPosition) {
            if (onConfirmListener != null) {
                onConfirmListener.onAddressSure(address);
            }

        }
    };

    public void setFragment(Fragment fragment) {
        this.fragment = fragment;
    }

    public void setOnConfirmListener(OnConfirmListener onConfirmListener) {
        this.onConfirmListener = onConfirmListener;
    }

    public void setActivity(FragmentActivity activity) {
        this.activity = activity;
    }

    /**
     * Shows the date and keeps it for the next date dialog.
     */
    public void setStartDate(String date) {
        this.startDate = date;
        tvStartDate.setText(date);
    }

    public void setEndDate(String date) {
        tvEndDate.setText(date);
    }

    /**
     * Updates the label and the address used if the area dialog has not been built yet.
     */
    public void setArea(String address) {
        tvArea.setText(address);
        this.address = address;
    }

    public void setIndustry(String industry) {
        tvType.setText(industry);
    }

    public interface OnConfirmListener {
        void onIndustrySure(String industry);

        void onDateSure(String startDate, String endDate);

        void onAddressSure(String address);
    }
}
