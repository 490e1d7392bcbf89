/*
 * Binds the views of a date-picking dialog layout onto fields of a SelectDateDialog and routes
 * every clickable view to that dialog's single onClick method. The constructor fills the target's
 * fields from the source view and attaches the click listeners. The private View fields keep the
 * clicked views so that unbind can later detach their listeners. After unbind the target's fields
 * are null and the binding cannot be used again.
 */
package com.elrivo.android.utils.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elrivo.android.R;
import com.elrivo.android.widget.calendar.CalendarView;

public class SelectDateDialog_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the binding as already released.
   */
  private SelectDateDialog target;

  /**
   * Kept only so unbind can remove the click listener; the target holds the same view in its own
   * field.
   */
  private View viewStartDate;

  private View viewEndDate;

  private View viewLastMonth;

  private View viewNextMonth;

  private View viewCancel;

  private View viewSure;

  /**
   * Looks up each required id under source and wires six clickable views. A missing view, or one
   * of another type, makes the lookup fail with the quoted description in the error. All six views
   * call the same target.onClick, so that method has to tell them apart by v.getId().
   */
  public SelectDateDialog_ViewBinding(final SelectDateDialog target, View source) {
    this.target = target;

    View view;
    // The description names both the field and the method because this one view fills a field and
    // also gets the click listener.
    view = Utils.findRequiredView(source, R.id.ll_calendar_start_date, "field 'll_calendar_start_date' and method 'onClick'");
    target.ll_calendar_start_date = Utils.castView(view, R.id.ll_calendar_start_date, "field 'll_calendar_start_date'", LinearLayout.class);
    viewStartDate = view;
    // The debouncing listener drops a repeated click that arrives before the previous one has been
    // handled, so a fast double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tv_calendar_start_date_text = Utils.findRequiredViewAsType(source, R.id.tv_calendar_start_date_text, "field 'tv_calendar_start_date_text'", TextView.class);
    target.tv_calendar_start_date = Utils.findRequiredViewAsType(source, R.id.tv_calendar_start_date, "field 'tv_calendar_start_date'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_calendar_end_date, "field 'll_calendar_end_date' and method 'onClick'");
    target.ll_calendar_end_date = Utils.castView(view, R.id.ll_calendar_end_date, "field 'll_calendar_end_date'", LinearLayout.class);
    viewEndDate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tv_calendar_end_date_text = Utils.findRequiredViewAsType(source, R.id.tv_calendar_end_date_text, "field 'tv_calendar_end_date_text'", TextView.class);
    target.tv_calendar_end_date = Utils.findRequiredViewAsType(source, R.id.tv_calendar_end_date, "field 'tv_calendar_end_date'", TextView.class);
    target.view_line_move = Utils.findRequiredView(source, R.id.view_line_move, "field 'view_line_move'");
    view = Utils.findRequiredView(source, R.id.iv_calendar_last_month, "field 'iv_calendar_last_month' and method 'onClick'");
    target.iv_calendar_last_month = Utils.castView(view, R.id.iv_calendar_last_month, "field 'iv_calendar_last_month'", ImageView.class);
    viewLastMonth = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tv_calendar_year_month = Utils.findRequiredViewAsType(source, R.id.tv_calendar_year_month, "field 'tv_calendar_year_month'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_calendar_next_month, "field 'iv_calendar_next_month' and method 'onClick'");
    target.iv_calendar_next_month = Utils.castView(view, R.id.iv_calendar_next_month, "field 'iv_calendar_next_month'", ImageView.class);
    viewNextMonth = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.calendarView = Utils.findRequiredViewAsType(source, R.id.calendar, "field 'calendarView'", CalendarView.class);
    // The cancel and sure buttons have no field on the target; only their click listeners are
    // bound, and the view is kept here for unbind.
    view = Utils.findRequiredView(source, R.id.btn_cancle, "method 'onClick'");
    viewCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_sure, "method 'onClick'");
    viewSure = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    SelectDateDialog target = this.target;
    // A second call fails here before any field or listener is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_calendar_start_date = null;
    target.tv_calendar_start_date_text = null;
    target.tv_calendar_start_date = null;
    target.ll_calendar_end_date = null;
    target.tv_calendar_end_date_text = null;
    target.tv_calendar_end_date = null;
    target.view_line_move = null;
    target.iv_calendar_last_month = null;
    target.tv_calendar_year_month = null;
    target.iv_calendar_next_month = null;
    target.calendarView = null;

    // Removing the listeners drops the views' link back to the target, which each anonymous
    // listener holds through the captured target parameter.
    viewStartDate.setOnClickListener(null);
    viewStartDate = null;
    viewEndDate.setOnClickListener(null);
    viewEndDate = null;
    viewLastMonth.setOnClickListener(null);
    viewLastMonth = null;
    viewNextMonth.setOnClickListener(null);
    viewNextMonth = null;
    viewCancel.setOnClickListener(null);
    viewCancel = null;
    viewSure.setOnClickListener(null);
    viewSure = null;
  }
}
