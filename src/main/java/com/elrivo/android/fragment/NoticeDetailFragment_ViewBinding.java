/*
 * Wires a NoticeDetailFragment to the views of an inflated layout and later releases them. The
 * constructor looks up each required id under source, casts it where a concrete type is requested,
 * and stores it in a field of the fragment. For eleven of the views it also installs a debouncing
 * click listener that forwards to the fragment's onClick. The binding keeps its own references to
 * the fragment and to those eleven clickable views, so that unbind, which may run only once, can
 * null every fragment field it set and detach every listener it installed. The constructor must
 * run before the fragment reads any bound field, and unbind must run after the fragment stops
 * using them.
 */
package com.elrivo.android.fragment;

import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elrivo.android.R;
import com.elrivo.android.widget.AutoSizeListView;

import org.apmem.tools.layouts.FlowLayout;

/**
 * Implements Butter Knife's Unbinder so the owner can hold this object as that interface and call
 * unbind when the fragment's view goes away; every lookup happens eagerly in the constructor and
 * none is deferred.
 */
public class NoticeDetailFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; a null value is how unbind detects that it has
   * already been called.
   */
  private NoticeDetailFragment target;

  /**
   * Each of these private View fields holds one view that received a click listener. They are kept
   * here rather than read back from the fragment because unbind nulls the fragment's fields before
   * detaching listeners, and because the ll_aptitude view is never stored on the fragment at all.
   */
  private View detailCollectView;

  private View detailPhoneView;

  private View detailShareView;

  private View monitorMemberView;

  private View extendView;

  private View noticeDetailView;

  private View potentialView;

  private View projectStateView;

  private View winBidView;

  private View tenderView;

  private View aptitudeView;

  /**
   * Both arguments are expected non-null; source is the root whose descendants carry the ids. If
   * any id is absent, Butter Knife throws an IllegalStateException quoting the description string,
   * and the fields assigned before that point stay set on the fragment, since nothing here rolls
   * them back.
   */
  public NoticeDetailFragment_ViewBinding(final NoticeDetailFragment target, View source) {
    this.target = target;

    // Scratch reference reused for each view that needs both a field assignment and a listener, so
    // a single lookup result can be cast, remembered and wired.
    View view;
    // findRequiredViewAsType combines the lookup and the cast. A view whose class does not match
    // the requested type, here NestedScrollView, fails with an IllegalStateException that names
    // the field, rather than a bare ClassCastException later.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
    target.tv_detail_title = Utils.findRequiredViewAsType(source, R.id.tv_detail_title, "field 'tv_detail_title'", TextView.class);
    target.txt_date = Utils.findRequiredViewAsType(source, R.id.txt_date, "field 'txt_date'", TextView.class);
    // Plain findRequiredView performs no cast, so view_top and the other view_ fields receive a
    // bare View.
    target.view_top = Utils.findRequiredView(source, R.id.view_top, "field 'view_top'");
    target.view_project_num = Utils.findRequiredView(source, R.id.view_project_num, "field 'view_project_num'");
    target.tv_project_num = Utils.findRequiredViewAsType(source, R.id.tv_project_num, "field 'tv_project_num'", TextView.class);
    target.view_budget_price = Utils.findRequiredView(source, R.id.view_budget_price, "field 'view_budget_price'");
    target.tv_budget_price = Utils.findRequiredViewAsType(source, R.id.tv_budget_price, "field 'tv_budget_price'", TextView.class);
    target.view_bid_price = Utils.findRequiredView(source, R.id.view_bid_price, "field 'view_bid_price'");
    target.tv_bid_price = Utils.findRequiredViewAsType(source, R.id.tv_bid_price, "field 'tv_bid_price'", TextView.class);
    target.txt_company_owner = Utils.findRequiredViewAsType(source, R.id.txt_company_owner, "field 'txt_company_owner'", TextView.class);
    target.view_company_owner = Utils.findRequiredView(source, R.id.view_company_owner, "field 'view_company_owner'");
    target.txt_company_agency = Utils.findRequiredViewAsType(source, R.id.txt_company_agency, "field 'txt_company_agency'", TextView.class);
    target.view_company_agency = Utils.findRequiredView(source, R.id.view_company_agency, "field 'view_company_agency'");
    target.view_company_bid = Utils.findRequiredView(source, R.id.view_company_bid, "field 'view_company_bid'");
    target.txt_company_bid = Utils.findRequiredViewAsType(source, R.id.txt_company_bid, "field 'txt_company_bid'", TextView.class);
    target.ll_web_parent = Utils.findRequiredViewAsType(source, R.id.ll_web_parent, "field 'll_web_parent'", LinearLayout.class);
    target.view_permission = Utils.findRequiredView(source, R.id.view_permission, "field 'view_permission'");
    target.img_down = Utils.findRequiredViewAsType(source, R.id.img_down, "field 'img_down'", ImageView.class);
    target.img_collect = Utils.findRequiredViewAsType(source, R.id.img_collect, "field 'img_collect'", ImageView.class);
    target.img_share = Utils.findRequiredViewAsType(source, R.id.img_share, "field 'img_share'", ImageView.class);
    target.ll_error = Utils.findRequiredViewAsType(source, R.id.ll_error, "field 'll_error'", LinearLayout.class);
    target.ll_fail_parent = Utils.findRequiredViewAsType(source, R.id.ll_fail_parent, "field 'll_fail_parent'", LinearLayout.class);
    target.tv_fail_tips2 = Utils.findRequiredViewAsType(source, R.id.tv_fail_tips2, "field 'tv_fail_tips2'", TextView.class);
    target.iv_new_welfare = Utils.findRequiredViewAsType(source, R.id.iv_new_welfare, "field 'iv_new_welfare'", ImageView.class);
    target.ll_button = Utils.findRequiredViewAsType(source, R.id.ll_button, "field 'll_button'", LinearLayout.class);
    // The description names both the field and the method, so an error for a missing id reports
    // every binding that depended on it. The view is looked up once and then cast with castView,
    // because the uncast reference is still needed for the listener and for unbind.
    view = Utils.findRequiredView(source, R.id.tv_detail_collect, "field 'tv_detail_collect' and method 'onClick'");
    target.tv_detail_collect = Utils.castView(view, R.id.tv_detail_collect, "field 'tv_detail_collect'", TextView.class);
    detailCollectView = view;
    // DebouncingOnClickListener calls doClick only while clicks are enabled, then disables them
    // until a posted reset runs. In Butter Knife that flag is shared by its listeners, so a rapid
    // second tap on this or another debounced view is dropped instead of reaching onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Uses the constructor's final parameter, not this.target, so the listener does not depend
        // on the binding's field. Every clickable view forwards to this same onClick, passing the
        // clicked view as its only indication of which control fired.
        target.onClick(v);
      }
    });
    // Same find, cast, remember and listen sequence as the collect view; the remembered
    // detailPhoneView is what unbind later passes setOnClickListener(null) to.
    view = Utils.findRequiredView(source, R.id.tv_detail_phone, "field 'tv_detail_phone' and method 'onClick'");
    target.tv_detail_phone = Utils.castView(view, R.id.tv_detail_phone, "field 'tv_detail_phone'", TextView.class);
    detailPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_detail_share, "field 'tv_detail_share' and method 'onClick'");
    target.tv_detail_share = Utils.castView(view, R.id.tv_detail_share, "field 'tv_detail_share'", TextView.class);
    detailShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_monitor_member, "field 'tv_monitor_member' and method 'onClick'");
    target.tv_monitor_member = Utils.castView(view, R.id.tv_monitor_member, "field 'tv_monitor_member'", TextView.class);
    monitorMemberView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // AutoSizeListView comes from the app's own widget package; the typed lookup fails at bind
    // time if the layout places a different list class under this id.
    target.lv_company_bid = Utils.findRequiredViewAsType(source, R.id.lv_company_bid, "field 'lv_company_bid'", AutoSizeListView.class);
    target.tvArea = Utils.findRequiredViewAsType(source, R.id.tvArea, "field 'tvArea'", TextView.class);
    target.tv_channel = Utils.findRequiredViewAsType(source, R.id.tv_channel, "field 'tv_channel'", TextView.class);
    // The id is ll_extend while the field is llExtend. The description string uses the field name,
    // so error messages mention llExtend, not the id.
    view = Utils.findRequiredView(source, R.id.ll_extend, "field 'llExtend' and method 'onClick'");
    target.llExtend = Utils.castView(view, R.id.ll_extend, "field 'llExtend'", LinearLayout.class);
    extendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The extend text and icon are bound without listeners, so taps on them reach onClick only
    // through the enclosing llExtend, if they lie inside it in the layout.
    target.tvExtend = Utils.findRequiredViewAsType(source, R.id.tv_extend, "field 'tvExtend'", TextView.class);
    target.ivExtend = Utils.findRequiredViewAsType(source, R.id.iv_extend, "field 'ivExtend'", ImageView.class);
    target.vDetailsLine = Utils.findRequiredView(source, R.id.v_details_line, "field 'vDetailsLine'");
    target.rvEnterprise = Utils.findRequiredViewAsType(source, R.id.rv_enterprise, "field 'rvEnterprise'", RecyclerView.class);
    target.rvNotice = Utils.findRequiredViewAsType(source, R.id.rv_notice, "field 'rvNotice'", RecyclerView.class);
    target.tvLimitDate = Utils.findRequiredViewAsType(source, R.id.tv_limit_date, "field 'tvLimitDate'", TextView.class);
    target.llRelevantNotice = Utils.findRequiredViewAsType(source, R.id.ll_relevant_notice, "field 'llRelevantNotice'", LinearLayout.class);
    target.llEnterprise = Utils.findRequiredViewAsType(source, R.id.ll_enterprise, "field 'llEnterprise'", LinearLayout.class);
    target.llAptitudeRoot = Utils.findRequiredViewAsType(source, R.id.ll_aptitude_root, "field 'llAptitudeRoot'", LinearLayout.class);
    // FlowLayout comes from the org.apmem layouts library, so the layout must declare exactly that
    // class for the typed lookup to succeed.
    target.flowAptitude = Utils.findRequiredViewAsType(source, R.id.flow_aptitude, "field 'flowAptitude'", FlowLayout.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.tv_notice_detail, "field 'tv_notice_detail' and method 'onClick'");
    target.tv_notice_detail = Utils.castView(view, R.id.tv_notice_detail, "field 'tv_notice_detail'", TextView.class);
    noticeDetailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_potential, "field 'tv_potential' and method 'onClick'");
    target.tv_potential = Utils.castView(view, R.id.tv_potential, "field 'tv_potential'", TextView.class);
    potentialView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_project_state, "field 'tv_project_state' and method 'onClick'");
    target.tv_project_state = Utils.castView(view, R.id.tv_project_state, "field 'tv_project_state'", TextView.class);
    projectStateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The three separator lines are bound as bare Views, like view_top, because no cast is
    // requested.
    target.vLine1 = Utils.findRequiredView(source, R.id.vLine1, "field 'vLine1'");
    target.vLine2 = Utils.findRequiredView(source, R.id.vLine2, "field 'vLine2'");
    target.vLine3 = Utils.findRequiredView(source, R.id.vLine3, "field 'vLine3'");
    target.rl_notice = Utils.findRequiredViewAsType(source, R.id.rl_notice, "field 'rl_notice'", RelativeLayout.class);
    target.ll_nav = Utils.findRequiredViewAsType(source, R.id.ll_nav, "field 'll_nav'", LinearLayout.class);
    target.rl_potential = Utils.findRequiredViewAsType(source, R.id.rl_potential, "field 'rl_potential'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_win_bid, "field 'll_win_bid' and method 'onClick'");
    target.ll_win_bid = Utils.castView(view, R.id.ll_win_bid, "field 'll_win_bid'", LinearLayout.class);
    winBidView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_tender, "field 'll_tender' and method 'onClick'");
    target.ll_tender = Utils.castView(view, R.id.ll_tender, "field 'll_tender'", LinearLayout.class);
    tenderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tv_com_num = Utils.findRequiredViewAsType(source, R.id.tv_com_num, "field 'tv_com_num'", TextView.class);
    target.rv_relative_com = Utils.findRequiredViewAsType(source, R.id.rv_relative_com, "field 'rv_relative_com'", RecyclerView.class);
    target.ll_bidder = Utils.findRequiredViewAsType(source, R.id.ll_bidder, "field 'll_bidder'", LinearLayout.class);
    // progress2, ll_fail_parent2 and tv_fail_tips3 belong to separate ids from progress,
    // ll_fail_parent and tv_fail_tips2. Their numeric suffixes do not line up, so match them by id
    // rather than by number when editing the layout.
    target.progress2 = Utils.findRequiredViewAsType(source, R.id.progress2, "field 'progress2'", ProgressBar.class);
    target.ll_fail_parent2 = Utils.findRequiredViewAsType(source, R.id.ll_fail_parent2, "field 'll_fail_parent2'", LinearLayout.class);
    target.tv_fail_tips3 = Utils.findRequiredViewAsType(source, R.id.tv_fail_tips3, "field 'tv_fail_tips3'", TextView.class);
    target.ll_notice_content = Utils.findRequiredViewAsType(source, R.id.ll_notice_content, "field 'll_notice_content'", LinearLayout.class);
    target.iv_tender = Utils.findRequiredViewAsType(source, R.id.iv_tender, "field 'iv_tender'", ImageView.class);
    target.iv_win_bidding = Utils.findRequiredViewAsType(source, R.id.iv_win_bidding, "field 'iv_win_bidding'", ImageView.class);
    target.ll_pic = Utils.findRequiredViewAsType(source, R.id.ll_pic, "field 'll_pic'", LinearLayout.class);
    target.ll_state = Utils.findRequiredViewAsType(source, R.id.ll_state, "field 'll_state'", LinearLayout.class);
    target.rl_project_state = Utils.findRequiredViewAsType(source, R.id.rl_project_state, "field 'rl_project_state'", RelativeLayout.class);
    // progress3, ll_fail_parent3 and tv_fail_tips4 form a further such set, again with the tips
    // suffix one higher than the others.
    target.progress3 = Utils.findRequiredViewAsType(source, R.id.progress3, "field 'progress3'", ProgressBar.class);
    target.ll_fail_parent3 = Utils.findRequiredViewAsType(source, R.id.ll_fail_parent3, "field 'll_fail_parent3'", LinearLayout.class);
    target.tv_fail_tips4 = Utils.findRequiredViewAsType(source, R.id.tv_fail_tips4, "field 'tv_fail_tips4'", TextView.class);
    target.rv_state = Utils.findRequiredViewAsType(source, R.id.rv_state, "field 'rv_state'", RecyclerView.class);
    target.ll_top_content = Utils.findRequiredViewAsType(source, R.id.ll_top_content, "field 'll_top_content'", LinearLayout.class);
    target.tv_no_data = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tv_no_data'", TextView.class);
    target.tv_no_data2 = Utils.findRequiredViewAsType(source, R.id.tv_no_data2, "field 'tv_no_data2'", TextView.class);
    // This view is bound only for its click. No fragment field receives it, so the description
    // mentions just the method, and aptitudeView is the only reference kept for unbinding it.
    view = Utils.findRequiredView(source, R.id.ll_aptitude, "method 'onClick'");
    aptitudeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Must be called at most once per binding. After it returns, every fragment field the
   * constructor set is null, so fragment code that runs later must not read them without its own
   * null check.
   */
  @Override
  public void unbind() {
    NoticeDetailFragment target = this.target;
    // A second call finds target already null and throws instead of returning quietly, which
    // surfaces a repeated unbind in the caller's lifecycle handling.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so the binding drops its link to the fragment; the local copy above is what
    // the field resets below use.
    this.target = null;

    // Nulling the fragment's fields lets the view hierarchy be released while the fragment itself
    // lives on. The list mirrors the constructor's assignments, except ll_aptitude, which never
    // had a field.
    target.scrollView = null;
    target.tv_detail_title = null;
    target.txt_date = null;
    target.view_top = null;
    target.view_project_num = null;
    target.tv_project_num = null;
    target.view_budget_price = null;
    target.tv_budget_price = null;
    target.view_bid_price = null;
    target.tv_bid_price = null;
    target.txt_company_owner = null;
    target.view_company_owner = null;
    target.txt_company_agency = null;
    target.view_company_agency = null;
    target.view_company_bid = null;
    target.txt_company_bid = null;
    target.ll_web_parent = null;
    target.view_permission = null;
    target.img_down = null;
    target.img_collect = null;
    target.img_share = null;
    target.ll_error = null;
    target.ll_fail_parent = null;
    target.tv_fail_tips2 = null;
    target.iv_new_welfare = null;
    target.ll_button = null;
    target.tv_detail_collect = null;
    target.tv_detail_phone = null;
    target.tv_detail_share = null;
    target.tv_monitor_member = null;
    target.lv_company_bid = null;
    target.tvArea = null;
    target.tv_channel = null;
    target.llExtend = null;
    target.tvExtend = null;
    target.ivExtend = null;
    target.vDetailsLine = null;
    target.rvEnterprise = null;
    target.rvNotice = null;
    target.tvLimitDate = null;
    target.llRelevantNotice = null;
    target.llEnterprise = null;
    target.llAptitudeRoot = null;
    target.flowAptitude = null;
    target.progress = null;
    target.tv_notice_detail = null;
    target.tv_potential = null;
    target.tv_project_state = null;
    target.vLine1 = null;
    target.vLine2 = null;
    target.vLine3 = null;
    target.rl_notice = null;
    target.ll_nav = null;
    target.rl_potential = null;
    target.ll_win_bid = null;
    target.ll_tender = null;
    target.tv_com_num = null;
    target.rv_relative_com = null;
    target.ll_bidder = null;
    target.progress2 = null;
    target.ll_fail_parent2 = null;
    target.tv_fail_tips3 = null;
    target.ll_notice_content = null;
    target.iv_tender = null;
    target.iv_win_bidding = null;
    target.ll_pic = null;
    target.ll_state = null;
    target.rl_project_state = null;
    target.progress3 = null;
    target.ll_fail_parent3 = null;
    target.tv_fail_tips4 = null;
    target.rv_state = null;
    target.ll_top_content = null;
    target.tv_no_data = null;
    target.tv_no_data2 = null;

    // Listeners are removed because each anonymous listener holds the fragment through the
    // captured parameter. Clearing it on the view and then dropping the view reference breaks the
    // link in both directions, so a surviving view can no longer call into the fragment on a
    // click.
    detailCollectView.setOnClickListener(null);
    detailCollectView = null;
    detailPhoneView.setOnClickListener(null);
    detailPhoneView = null;
    detailShareView.setOnClickListener(null);
    detailShareView = null;
    monitorMemberView.setOnClickListener(null);
    monitorMemberView = null;
    extendView.setOnClickListener(null);
    extendView = null;
    noticeDetailView.setOnClickListener(null);
    noticeDetailView = null;
    potentialView.setOnClickListener(null);
    potentialView = null;
    projectStateView.setOnClickListener(null);
    projectStateView = null;
    winBidView.setOnClickListener(null);
    winBidView = null;
    tenderView.setOnClickListener(null);
    tenderView = null;
    // aptitudeView is detached last; it is the only clickable view with no matching fragment field
    // cleared above.
    aptitudeView.setOnClickListener(null);
    aptitudeView = null;
  }
}
