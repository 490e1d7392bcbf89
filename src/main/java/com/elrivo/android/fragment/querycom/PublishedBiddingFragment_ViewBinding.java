/*
 * Connects PublishedBiddingFragment's @BindView fields to views in its inflated layout and routes
 * clicks on the two "see more" rows to onViewClicked. The constructor finds each view by id and
 * casts it to the field's type. The two clickable views are also kept here, so unbind can remove
 * their listeners after the fragment's fields are nulled. unbind may run only once.
 */
package com.elrivo.android.fragment.querycom;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elrivo.android.R;

public class PublishedBiddingFragment_ViewBinding implements Unbinder {
  private PublishedBiddingFragment target;

  /**
   * Kept separately because unbind nulls the fragment's fields but still needs these same views to
   * clear their listeners.
   */
  private View llQueryMoreClickView;
  private View llQueryMore2ClickView;

  public PublishedBiddingFragment_ViewBinding(final PublishedBiddingFragment target,
      View source) {
    this.target = target;

    View view;
    target.tvTenderNum = Utils.findRequiredViewAsType(source, R.id.tv_tender_num, "field 'tvTenderNum'", TextView.class);
    target.listTenders = Utils.findRequiredViewAsType(source, R.id.list_tenders, "field 'listTenders'", RecyclerView.class);
    target.tvFailTips2 = Utils.findRequiredViewAsType(source, R.id.tv_fail_tips2, "field 'tvFailTips2'", TextView.class);
    target.llFailParent = Utils.findRequiredViewAsType(source, R.id.ll_fail_parent, "field 'llFailParent'", LinearLayout.class);
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tvNoData'", TextView.class);
    // Looked up first and cast afterwards, so one view both fills the field and receives the click
    // listener; the message names both uses for the error text.
    view = Utils.findRequiredView(source, R.id.ll_query_more, "field 'llQueryMore' and method 'onViewClicked'");
    target.llQueryMore = Utils.castView(view, R.id.ll_query_more, "field 'llQueryMore'", LinearLayout.class);
    llQueryMoreClickView = view;
    // ButterKnife's debouncing listener drops a repeated click that arrives before the previous
    // one has been handled. Both rows call the same onViewClicked, which tells them apart by view
    // id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View doClickView) {
        target.onViewClicked(doClickView);
      }
    });
    target.tvTenderNum2 = Utils.findRequiredViewAsType(source, R.id.tv_tender_num2, "field 'tvTenderNum2'", TextView.class);
    target.listTenders2 = Utils.findRequiredViewAsType(source, R.id.list_tenders2, "field 'listTenders2'", RecyclerView.class);
    target.tvFailTips = Utils.findRequiredViewAsType(source, R.id.tv_fail_tips, "field 'tvFailTips'", TextView.class);
    target.tvFailTips3 = Utils.findRequiredViewAsType(source, R.id.tv_fail_tips3, "field 'tvFailTips3'", TextView.class);
    target.llFailParent2 = Utils.findRequiredViewAsType(source, R.id.ll_fail_parent2, "field 'llFailParent2'", LinearLayout.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressBar.class);
    target.progress2 = Utils.findRequiredViewAsType(source, R.id.progress2, "field 'progress2'", ProgressBar.class);
    target.tvNoData2 = Utils.findRequiredViewAsType(source, R.id.tv_no_data2, "field 'tvNoData2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_query_more2, "field 'llQueryMore2' and method 'onViewClicked'");
    target.llQueryMore2 = Utils.castView(view, R.id.ll_query_more2, "field 'llQueryMore2'", LinearLayout.class);
    llQueryMore2ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View doClickView) {
        target.onViewClicked(doClickView);
      }
    });
    target.tvTitle01 = Utils.findRequiredViewAsType(source, R.id.tv_title01, "field 'tvTitle01'", TextView.class);
    target.tvTitle02 = Utils.findRequiredViewAsType(source, R.id.tv_title02, "field 'tvTitle02'", TextView.class);
  }

  @Override
  public void unbind() {
    PublishedBiddingFragment target = this.target;
    // A repeated unbind throws here rather than acting on cleared state.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTenderNum = null;
    target.listTenders = null;
    target.tvFailTips2 = null;
    target.llFailParent = null;
    target.tvNoData = null;
    target.llQueryMore = null;
    target.tvTenderNum2 = null;
    target.listTenders2 = null;
    target.tvFailTips = null;
    target.tvFailTips3 = null;
    target.llFailParent2 = null;
    target.progress = null;
    target.progress2 = null;
    target.tvNoData2 = null;
    target.llQueryMore2 = null;
    target.tvTitle01 = null;
    target.tvTitle02 = null;

    // Listeners are removed through the saved references, since the fragment's fields were already
    // set to null above.
    llQueryMoreClickView.setOnClickListener(null);
    llQueryMoreClickView = null;
    llQueryMore2ClickView.setOnClickListener(null);
    llQueryMore2ClickView = null;
  }
}
