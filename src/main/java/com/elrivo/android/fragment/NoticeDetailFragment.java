/*
 * Shows one tender notice in a fragment with three tabs: the notice body, companies related to its
 * parties, and project progress. onCreateView inflates and binds the layout once, then
 * initArguments reads the launch arguments, and loadNoticeDetail fetches the notice on a
 * background task. On success fillDetail fills the header, the HTML body in a WebView, the
 * monitoring button, the enterprise cards and the related notices. The other two tabs are fetched
 * lazily by switchTab the first time they are opened, and their results are kept in relativeCom
 * and projectState. Collecting, contact lookup, sharing and monitoring all start in the one
 * onClick handler, which reads the shared noticeDetail and relativeCom fields, and several of its
 * branches return early while those are still null.
 */
package com.elrivo.android.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.LinearSnapHelper;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.util.Patterns;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elrivo.android.R;
import com.elrivo.android.TApplication;
import com.elrivo.android.activity.EnterpriseDetailActivity;
import com.elrivo.android.activity.EnterpriseQueryActivity;
import com.elrivo.android.activity.GraphicsActivity;
import com.elrivo.android.activity.HistoryWinBidEnterpriseActivity;
import com.elrivo.android.activity.Login_NewActivity;
import com.elrivo.android.activity.MemberCenterActivity;
import com.elrivo.android.activity.MonitorModifyActivity;
import com.elrivo.android.activity.NoticeDetail_NewActivity;
import com.elrivo.android.activity.PotentialCompeteOpponentActivity;
import com.elrivo.android.activity.Register_NewActivity;
import com.elrivo.android.activity.WebActivity;
import com.elrivo.android.activity.custom.MonitorActivity;
import com.elrivo.android.activity.querycom.PortraitOfCompanyAct;
import com.elrivo.android.adapter.BaseItemAdapter;
import com.elrivo.android.adapter.CompanyAdapter;
import com.elrivo.android.adapter.NoticeAdapter;
import com.elrivo.android.adapter.ProjectStateAdapter;
import com.elrivo.android.api.CollectApi;
import com.elrivo.android.api.NoticeApi;
import com.elrivo.android.bean.BaseBean;
import com.elrivo.android.bean.CompanyContactBean;
import com.elrivo.android.bean.CompanyLibListBean;
import com.elrivo.android.bean.ItemUpdateEvent;
import com.elrivo.android.bean.MonitorBean;
import com.elrivo.android.bean.NoticeDetailBean;
import com.elrivo.android.bean.NoticeListBean;
import com.elrivo.android.bean.ProjectStateBean;
import com.elrivo.android.bean.RelativeComBean;
import com.elrivo.android.bean.RemindWay;
import com.elrivo.android.bean.ResponseBean;
import com.elrivo.android.bean.ShareBean;
import com.elrivo.android.bean.UserInfoBean;
import com.elrivo.android.executor.TaskCallback;
import com.elrivo.android.executor.TaskExecutor;
import com.elrivo.android.utils.IntentUtils;
import com.elrivo.android.utils.LogUtils;
import com.elrivo.android.utils.ShareHelper;
import com.elrivo.android.utils.SpUtils;
import com.elrivo.android.utils.StringUtils;
import com.elrivo.android.utils.ToastUtils;
import com.elrivo.android.utils.dialog.CustomDialog;
import com.elrivo.android.utils.dialog.DialogUtils;
import com.elrivo.android.view.DialogMonitorListView;
import com.elrivo.android.widget.AutoSizeListView;
import com.elrivo.android.widget.CustomWebView4ScrollView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.net.URLEncoder;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apmem.tools.layouts.FlowLayout;
import org.json.JSONException;

/**
 * All loaded data lives in fields, so tab switches, click handlers and span callbacks reuse it
 * without fetching again. The inflated root view is also kept across onCreateView calls.
 */
public class NoticeDetailFragment extends Fragment {

    /**
     * Request code used when MonitorActivity or MonitorModifyActivity is started for a result from
     * the permission dialog or the monitor list.
     */
    public static final int OPEN_LEVEL_MONITOR = 1017;
    /**
     * Set in onAttach, while activity is only set on the first onCreateView; the loaders return
     * early while activity is still null.
     */
    private Context context;
    private Activity activity;
    /**
     * Null until loadNoticeDetail succeeds; fillDetail, the collect and share branches of onClick,
     * and openRelation all read it.
     */
    private NoticeDetailBean noticeDetail;
    /**
     * Bottom dialog built fresh by showMonitorList; the permission dialog dismisses it first when
     * it is still showing, so the two never stack.
     */
    private CustomDialog monitorDialog;
    /**
     * A new guest dialog replaces this on every tap, and the previous one is dismissed first so
     * only one is on screen.
     */
    private CustomDialog guestDialog;
    /**
     * Cache of the related-company response; while it is null, switchTab(1) starts
     * loadRelativeCom, so a failed load is retried the next time that tab is opened.
     */
    private RelativeComBean relativeCom;
    /**
     * Built in fillDetail by splitting the winner field on commas; requestContact writes a fetched
     * phone back into the entry at the tapped position so later taps skip the request.
     */
    private ArrayList<CompanyLibListBean> winSupplierList;
    private ProjectStateBean projectState;
    /**
     * Created only when the tenderee text is not empty; it caches the contact person and phone
     * once requestContact has fetched them.
     */
    private CompanyLibListBean tendereeBean;
    private CompanyLibListBean agencyBean;
    /**
     * Kept after the first inflation so onCreateView returns the same view tree and does not load
     * the notice again.
     */
    private View rootView;
    /**
     * Parsed from the notice's company JSON in fillDetail and handed to the monitor list dialog;
     * the dismiss listener there resets the click flag on every entry.
     */
    private ArrayList<MonitorBean> monitorList;
    private List<RemindWay> remindWays;

    /**
     * Comes from the arguments but is replaced by the server's project id when the detail response
     * carries one, so later collect, view-record and progress calls use that id.
     */
    protected String projectId;
    protected String projectType;
    /**
     * True selects getMonitorDetail instead of getNoticeDetail and changes how fillDetail decides
     * whether monitoring entries exist.
     */
    protected boolean isMonitorMode;

    /**
     * 可能的竞争对手区域的滚动位置
     */
    public int opponentScrollOffset;

    @BindView(R.id.scrollView)
    NestedScrollView scrollView;
    @BindView(R.id.tv_notice_detail)
    TextView tv_notice_detail;
    @BindView(R.id.v_line_notice_detail)
    View vLine1;
    @BindView(R.id.tv_potential)
    TextView tv_potential;
    @BindView(R.id.v_line_potential)
    View vLine2;
    @BindView(R.id.tv_project_state)
    TextView tv_project_state;
    @BindView(R.id.v_line_project_state)
    View vLine3;

    @BindView(R.id.ll_top_content)
    LinearLayout ll_top_content;
    @BindView(R.id.ll_notice_content)
    LinearLayout ll_notice_content;
    @BindView(R.id.ll_web_parent)
    LinearLayout ll_web_parent;
    /**
     * Not bound by ButterKnife: fillDetail creates it lazily, reuses it on reloads, and only adds
     * it to ll_web_parent once the page has finished loading.
     */
    CustomWebView4ScrollView webView;

    @BindView(R.id.tv_detail_title)
    TextView tv_detail_title;
    @BindView(R.id.tv_detail_collect)
    TextView tv_detail_collect;
    @BindView(R.id.tv_detail_phone)
    TextView tv_detail_phone;
    @BindView(R.id.tv_detail_share)
    TextView tv_detail_share;
    @BindView(R.id.txt_date)
    TextView txt_date;
    @BindView(R.id.tvArea)
    TextView tvArea;
    @BindView(R.id.tv_channel)
    TextView tv_channel;
    @BindView(R.id.tv_project_num)
    TextView tv_project_num;
    @BindView(R.id.tv_budget_price)
    TextView tv_budget_price;
    @BindView(R.id.tv_bid_price)
    TextView tv_bid_price;
    @BindView(R.id.txt_company_owner)
    TextView txt_company_owner;
    @BindView(R.id.txt_company_agency)
    TextView txt_company_agency;
    @BindView(R.id.txt_company_bid)
    TextView txt_company_bid;

    @BindView(R.id.view_top)
    View view_top;
    @BindView(R.id.view_project_num)
    View view_project_num;
    @BindView(R.id.view_budget_price)
    View view_budget_price;
    @BindView(R.id.view_bid_price)
    View view_bid_price;
    @BindView(R.id.view_company_owner)
    View view_company_owner;
    @BindView(R.id.view_company_agency)
    View view_company_agency;
    @BindView(R.id.view_company_bid)
    View view_company_bid;
    @BindView(R.id.ll_button)
    LinearLayout ll_button;

    @BindView(R.id.view_permission)
    View view_permission;

    @BindView(R.id.ll_nav)
    LinearLayout ll_nav;

    @BindView(R.id.img_share)
    ImageView img_share;
    @BindView(R.id.img_collect)
    ImageView img_collect;
    @BindView(R.id.img_down)
    ImageView img_down;

    @BindView(R.id.tv_monitor_member)
    TextView tv_monitor_member;
    @BindView(R.id.lv_company_bid)
    AutoSizeListView lv_company_bid;
    @BindView(R.id.ll_pic)
    LinearLayout ll_pic;
    @BindView(R.id.ll_tender)
    LinearLayout ll_tender;
    @BindView(R.id.ll_win_bid)
    LinearLayout ll_win_bid;
    @BindView(R.id.iv_win_bidding)
    ImageView iv_win_bidding;
    @BindView(R.id.iv_tender)
    ImageView iv_tender;

    @BindView(R.id.ll_bidder)
    LinearLayout ll_bidder;
    @BindView(R.id.rv_relative_com)
    RecyclerView rv_relative_com;
    @BindView(R.id.tv_com_num)
    TextView tv_com_num;
    @BindView(R.id.tv_no_data2)
    TextView tv_no_data2;
    @BindView(R.id.ll_state)
    LinearLayout ll_state;
    @BindView(R.id.rv_state)
    RecyclerView rv_state;
    @BindView(R.id.tv_no_data)
    TextView tv_no_data;
    @BindView(R.id.ll_error)
    LinearLayout ll_error;
    @BindView(R.id.ll_fail_parent)
    LinearLayout ll_fail_parent;
    @BindView(R.id.ll_fail_parent2)
    LinearLayout ll_fail_parent2;
    @BindView(R.id.ll_fail_parent3)
    LinearLayout ll_fail_parent3;
    @BindView(R.id.tv_fail_tips2)
    TextView tv_fail_tips2;
    @BindView(R.id.tv_fail_tips3)
    TextView tv_fail_tips3;
    @BindView(R.id.tv_fail_tips4)
    TextView tv_fail_tips4;
    @BindView(R.id.progress)
    ProgressBar progress;
    @BindView(R.id.progress2)
    ProgressBar progress2;
    @BindView(R.id.progress3)
    ProgressBar progress3;
    @BindView(R.id.rl_notice)
    RelativeLayout rl_notice;
    @BindView(R.id.rl_potential)
    RelativeLayout rl_potential;
    @BindView(R.id.rl_project_state)
    RelativeLayout rl_project_state;
    @BindView(R.id.iv_new_welfare)
    ImageView iv_new_welfare;
    @BindView(R.id.tv_limit_date)
    TextView tvLimitDate;
    @BindView(R.id.ll_aptitude_root)
    LinearLayout llAptitudeRoot;
    @BindView(R.id.flow_aptitude)
    FlowLayout flowAptitude;
    @BindView(R.id.rv_enterprise)
    RecyclerView rvEnterprise;
    @BindView(R.id.rv_notice)
    RecyclerView rvNotice;
    @BindView(R.id.ll_extend)
    LinearLayout llExtend;
    @BindView(R.id.iv_extend)
    ImageView ivExtend;
    @BindView(R.id.tv_extend)
    TextView tvExtend;
    @BindView(R.id.v_details_line)
    View vDetailsLine;
    @BindView(R.id.ll_relevant_notice)
    LinearLayout llRelevantNotice;
    @BindView(R.id.ll_enterprise)
    LinearLayout llEnterprise;

    /**
     * Height of the expanded body container, recorded once after the first page load; the expand
     * branch of onClick restores it after a collapse has set the height to 0.
     */
    private int webContentHeight;

    /**
     * 失败后显示的客服提示
     */
    String helpText = "如有使用疑问，可咨询客服热线：400-000-0000";

    /**
     * 当前的Task
     */
    TaskCallback currentTask;
    /**
     * Tells the monitoring button branch whether to show the company list (true) or open the
     * member centre (false); fillDetail sets it.
     */
    private boolean hasMonitorEntries = false;
    /**
     * fillDetail resets this to true for a logged-in user and clears it as soon as one company in
     * monitorList is not already selected.
     */
    private boolean allMonitorSelected = true;
    private boolean pendingRefresh = false;
    /**
     * Set when the guest dialog sends the user to login or registration; onResume clears it again.
     */
    private boolean returnedFromLogin = false;
    /**
     * Starts expanded; each tap on ll_extend flips it after changing the body height.
     */
    private boolean isExpanded = true;
    /**
     * Only the value "1" turns on keyword highlighting in preprocessContent.
     */
    String customFilter;

    // 多标签关键字
    String customKeyword;
    /**
     * uuid and pageTime are read from the arguments only when no project id is given, and are then
     * used to fetch the notice by uuid.
     */
    private String uuid = "";
    private String pageTime = "";
    /**
     * Starts at 0, so the switchTab(0) call in fillDetail does nothing on the first load; it only
     * matters when a reload happens while another tab is showing.
     */
    private int currentTab = 0;
    /**
     * Launch argument; the value 1 makes the navigation bar visible in initArguments.
     */
    private int flag = 0;

    /**
     * Lists shared with the related-company and progress adapters; they are cleared and refilled
     * on each successful load rather than replaced.
     */
    List<RelativeComBean.Company> companyList = new ArrayList<>();
    List<ProjectStateBean.State> stateList = new ArrayList<>();

    /**
     * One handler for all ButterKnife-bound clicks, dispatching on the view id.
     */
    @OnClick({R.id.fl_go_to_vip, R.id.ll_win_bid, R.id.ll_tender, R.id.ll_aptitude, R.id.ll_extend,
            R.id.tv_details, R.id.tv_opponent, R.id.tv_notice_detail,
            R.id.tv_potential, R.id.tv_project_state, R.id.ll_opponent_more, R.id.ll_win_bid_enterprise,
            R.id.tv_detail_collect, R.id.tv_detail_phone, R.id.tv_detail_share, R.id.tv_monitor_member})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fl_go_to_vip:// 跳转到会员中心

            {
                // Opens the member centre for a result with request code 1016, the same code used
                // by the other upgrade paths here.
                IntentUtils.startActivityForResult(context, MemberCenterActivity.class, 1016);

            }
            break;

            case R.id.tv_details:// 回到顶部
                // smoothScrollTo(0, 0) on the NestedScrollView scrolls smoothly back to the top.
                scrollView.smoothScrollTo(0, 0);
                break;

            // Needs a logged-in user and a loaded relativeCom. zhongbiaoShow "0" opens the winner
            // graph, "2" shows the no-permission dialog only when isZhongUps is "0", "1" or "2",
            // "3" shows the daily-limit tip, and any other value, "1" included, shows a no-data
            // toast.
            case R.id.ll_win_bid: {
                if (TApplication.checkLogin(activity)) {
                    if (relativeCom == null) {
                        return;
                    }
                    if ("0".equals(relativeCom.getZhongbiaoShow())) {
                        openRelation(0);
                    } else if ("2".equals(relativeCom.getZhongbiaoShow())) {
                        String isZhongUps = relativeCom.getIsZhongUps();
                        if ("0".equals(isZhongUps) || "1".equals(isZhongUps) || "2".equals(isZhongUps)) {
                            DialogUtils.showNoPermissionDialog(activity, null);
                        }
                    } else if ("3".equals(relativeCom.getZhongbiaoShow())) {
                        DialogUtils.showTipDialog(activity, "今日访问次数已用完，请明日再来", "知道啦", null);
                    } else {
                        ToastUtils.show(activity, "暂无数据");
                    }
                }

            }

            break;

            // Same decision table as the winner button, but driven by zhaobiaoShow and isZhaoUps,
            // and "0" opens the bidder graph through openRelation(1).
            case R.id.ll_tender: {

                if (TApplication.checkLogin(activity)) {
                    if (relativeCom == null) {
                        return;
                    }
                    if ("0".equals(relativeCom.getZhaobiaoShow())) {
                        openRelation(1);
                    } else if ("2".equals(relativeCom.getZhaobiaoShow())) {
                        String isZhaoUps = relativeCom.getIsZhaoUps();
                        if ("0".equals(isZhaoUps) || "1".equals(isZhaoUps) || "2".equals(isZhaoUps)) {
                            DialogUtils.showNoPermissionDialog(activity, null);
                        }
                    } else if ("3".equals(relativeCom.getZhaobiaoShow())) {
                        DialogUtils.showTipDialog(activity, "今日访问次数已用完，请明日再来", "知道啦", null);
                    } else {
                        ToastUtils.show(activity, "暂无数据");
                    }
                }

            }

            break;
            case R.id.tv_opponent:// 可能的竞争对手
                // Scrolls to whatever offset is stored in the public opponentScrollOffset field,
                // which is 0 until something sets it.
                scrollView.smoothScrollTo(0, opponentScrollOffset);
                break;

            case R.id.ll_opponent_more:// 可能的竞争对手更多

            {
                IntentUtils.startActivity(activity, PotentialCompeteOpponentActivity.class);
            }

            break;
            case R.id.ll_win_bid_enterprise:
                IntentUtils.startActivity(activity,HistoryWinBidEnterpriseActivity.class);
                break;
            case R.id.tv_notice_detail:// 公告详情
                // The three tab titles all go through switchTab, which ignores a tap on the tab
                // that is already showing.
                switchTab(0);
                break;

            case R.id.tv_potential:// 潜在客户
                switchTab(1);
                break;

            case R.id.tv_project_state:// 项目进展
                switchTab(2);
                break;

            case R.id.tv_detail_collect:
                // isCollect "01" means collected: tapping then cancels through toggleCollect(1),
                // otherwise the notice is added with its title through collectNotice(..., 1). Both
                // update the icon only after the server succeeds.
                if (TApplication.checkLogin(activity)) {
                    if (noticeDetail == null) {
                        return;
                    }
                    if (noticeDetail.getIsCollect().equals("01")) {
                        toggleCollect(1);
                    } else {
                        collectNotice(noticeDetail.getTitle(), 1);
                    }
                }

                break;

            case R.id.tv_detail_phone:// 拨打客服电话
            {
                // Html.fromHtml builds a coloured span, but toString() keeps only the plain text,
                // so the dialog receives the message without colour.
                Spanned text = Html.fromHtml("呼叫客服热线：" + StringUtils.toColorHtml("400-000-0000", "#0075c1"));
                DialogUtils.showConfirmDialog(context, "提示", text.toString(), getString(R.string.sure),
                        getString(R.string.cancel), new CustomDialog.ButtonClickListener() {

                            @Override
                            public void onAction(CustomDialog dialog, int button, Object data) {
                                dialog.dismiss();
                                // The dialog is dismissed before the call intent starts, so it is
                                // not left open behind the phone app.
                                callService();
                            }
                        }, new CustomDialog.ButtonClickListener() {

                            @Override
                            public void onAction(CustomDialog dialog, int button, Object data) {
                                dialog.dismiss();
                            }
                        });
            }

            break;

            case R.id.tv_detail_share:// 分享

            {
                // Nothing can be shared before the detail has loaded. Title and text both come
                // from the notice title, and the link falls back to a fixed site page when the
                // notice has no share URL of its own.
                if (noticeDetail == null) {
                    return;
                }
                ShareBean shareBean = new ShareBean();
                shareBean.setPhotoUrl("https://mmbiz.qlogo.cn/mmbiz/M3APo8zNGHBjdSj0zBqfY2y1byacvJyW9vA0LHn9QMQRQ9m9tciae34VYEghkMj03QsoVbSQiaibt4LxSr5pgDTYw/0?wx_fmt=png");
                shareBean.setTextContent(noticeDetail.getTitle());
                shareBean.setTitle(noticeDetail.getTitle());
                shareBean.setContentUrl(
                        StringUtils.isEmpty(noticeDetail.getShareUrl()) ? "http://www.tender-notice.example/index.do" : noticeDetail.getShareUrl());
                shareBean.setContentId("");
                shareBean.setContentType("");
                ShareHelper shareHelper = new ShareHelper(activity, shareBean);
                shareHelper.show(shareBean, Gravity.BOTTOM);
            }

            break;
            case R.id.tv_monitor_member:// 监测管理
            {
                // Guests get a dialog whose confirm button opens registration and whose cancel
                // button opens login; both first set returnedFromLogin and pass INTENT_KEY_BOOLEAN
                // false.
                if (!TApplication.isLogin()) {
                    if (guestDialog != null && guestDialog.isShowing()) {
                        guestDialog.dismiss();
                    }
                    guestDialog = new CustomDialog(context);
                    guestDialog.showNoLoginDialog(context, "温馨提示", "您当前为游客登录状态，现在注册免费看信息！", "免费注册", "去登录",
                            new CustomDialog.TwoButtonListener() {
                                @Override
                                public void onCancel(CustomDialog dialog, int button, Object data) {
                                    returnedFromLogin = true;
                                    Bundle bundle = new Bundle();
                                    bundle.putBoolean("INTENT_KEY_BOOLEAN", false);
                                    IntentUtils.startActivity(context, Login_NewActivity.class, bundle);
                                    dialog.dismiss();
                                }

                                @Override
                                public void onConfirm(CustomDialog dialog, int button, Object data) {
                                    returnedFromLogin = true;
                                    Bundle bundle = new Bundle();
                                    bundle.putBoolean("INTENT_KEY_BOOLEAN", false);
                                    IntentUtils.startActivity(context, Register_NewActivity.class, bundle);
                                    dialog.dismiss();
                                }
                            });
                    guestDialog.show();
                } else {
                    // For a logged-in user: with monitor entries and all of them already selected
                    // it only shows a toast, with at least one unselected it opens the company
                    // list, and with no entries it opens the member centre for result 1016.
                    if (hasMonitorEntries) {
                        if (allMonitorSelected) {
                            ToastUtils.show(context, "当前所有企业已设置监测");
                        } else {
                            showMonitorList();
                        }
                    } else {
                        IntentUtils.startActivityForResult(context, MemberCenterActivity.class, 1016);
                    }
                }
            }

            break;

            case R.id.ll_aptitude:// 企业资质
                Bundle bundle = new Bundle();
                // The qualification list's toString form has its brackets stripped, so ["A", "B"]
                // is passed on as "A, B".
                bundle.putString("aptitude", noticeDetail.getQnames().toString().replace("[",
                        "").replace("]", ""));
                IntentUtils.startActivity(activity, EnterpriseQueryActivity.class, bundle);

                break;
            case R.id.ll_extend:
                // Collapsing sets the body container's height to 0 and hides the divider;
                // expanding puts back webContentHeight and swaps the label and icon back.
                if (isExpanded) {
                    ViewGroup.LayoutParams layoutParams = ll_web_parent.getLayoutParams();
                    layoutParams.height = 0;
                    ll_web_parent.setLayoutParams(layoutParams);
                    tvExtend.setText(R.string.down_open);
                    ivExtend.setImageResource(R.drawable.ic_extend);
                    vDetailsLine.setVisibility(View.GONE);
                } else {
                    ViewGroup.LayoutParams layoutParams = ll_web_parent.getLayoutParams();
                    layoutParams.height = webContentHeight;
                    ll_web_parent.setLayoutParams(layoutParams);
                    tvExtend.setText(R.string.up_shrink);
                    ivExtend.setImageResource(R.drawable.ic_shrink);
                    vDetailsLine.setVisibility(View.VISIBLE);
                }
                isExpanded = !isExpanded;
                break;
        }

    }

    /**
     * 获取企业联系方式
     *
     * @param flag        1招标人，2代理机构，3中标人
     * @param position    中标人列表中的位置
     * @param companyName 企业名称
     */
    private void requestContact(final int flag, final int position, final String companyName) {
        // Fetches the company's contact details on a background task with a progress message. The
        // result either shows the upgrade dialog, a toast of the phone text, the call list, or a
        // hotline dialog, and failures are silently ignored.
        TaskExecutor.execute(new TaskCallback(activity, getString(R.string.process_handle_wait), false) {
            @Override
            public ResponseBean doInBackground() {
                return NoticeApi.getCompanyContact(activity, companyName);
            }

            @Override
            public void onSuccess(ResponseBean bean) {
                CompanyContactBean responseBean = (CompanyContactBean) bean.getObject();
                // cansee "false" leads to the upgrade dialog with entrance 1, which sends the user
                // to the member centre.
                if ("false".equals(responseBean.getCansee())) {
                    showPermissionDialog(1, "");
                } else {
                    // When isover is "false", the phone field is shown as a toast instead of being
                    // used as a number.
                    if ("false".equals(responseBean.getIsover())) {
                        ToastUtils.show(activity, responseBean.getPhone());
                    } else {
                        // A non-empty phone is cached in the bean picked by flag (1 tenderee, 2
                        // agency, 3 winner at position) before the call list opens, so the next
                        // tap on the same icon skips the request.
                        if (!TextUtils.isEmpty(responseBean.getPhone())) {
                            if (flag == 1 && tendereeBean != null) {
                                tendereeBean.setContactPerson(responseBean.getPerson());
                                tendereeBean.setPhone(responseBean.getPhone());
                            } else if (flag == 2 && agencyBean != null) {
                                agencyBean.setContactPerson(responseBean.getPerson());
                                agencyBean.setPhone(responseBean.getPhone());
                            } else if (flag == 3) {
                                winSupplierList.get(position).setPhone(responseBean.getPhone());
                                winSupplierList.get(position).setContactPerson(responseBean.getPerson());
                            }
                            showCallList(responseBean.getPerson(), responseBean.getPhone());
                        } else {
                            // Without a phone number the user is offered the service hotline
                            // instead; only the call button dials, and the message is passed as
                            // plain text.
                            Spanned text = Html.fromHtml("获取详细信息，请联系客服" + StringUtils.toColorHtml("400-000-0000", "#0075c1"));
                            DialogUtils.showConfirmDialog(activity, getString(R.string.prompt), text.toString(),
                                    "呼叫", "取消", new CustomDialog.ButtonClickListener() {

                                        @Override
                                        public void onAction(CustomDialog dialog, int button, Object data) {
                                            dialog.dismiss();
                                            callService();
                                        }
                                    }, new CustomDialog.ButtonClickListener() {

                                        @Override
                                        public void onAction(CustomDialog dialog, int button, Object data) {
                                            dialog.dismiss();
                                        }
                                    });
                        }
                    }
                }
            }

            @Override
            public void onFailure(ResponseBean bean) {
            }
        });
    }

    /**
     * 显示权限升级对话框
     *
     * @param entrance 1直通升级，2监测上限，3图谱升级
     * @param type     监测上限时的企业类型
     */
    private void showPermissionDialog(final int entrance, final String type) {
        // entrance picks the message and button label: 1 for an upgrade, 2 for a full monitoring
        // quota, 3 for the graph upgrade. Any other value leaves both strings empty.
        String msg = "";
        String button = "";
        if (entrance == 1) {
            msg = "抱歉，您的权限不足，请到会员升级进行升级";
            button = "前往升级";
        } else if (entrance == 2) {
            msg = "当前类型的企业监测已达到上限，如需监测请前往个人中心删除。";
            button = "前往删除";
        } else if (entrance == 3) {
            msg = "升级为白金会员，即可查看该企业的图谱详情。";
            button = "立即升级";
        }
        DialogUtils.showConfirmDialog(activity, getString(R.string.prompt), msg, button, "取消", new CustomDialog.ButtonClickListener() {

            @Override
            public void onAction(CustomDialog dialog, int button, Object data) {
                // The monitor list dialog is closed too, so the user does not come back to it over
                // the screen that opens next.
                if (monitorDialog != null && monitorDialog.isShowing()) {
                    monitorDialog.dismiss();
                }
                dialog.dismiss();
                // Entrances 1 and 3 open the member centre; entrance 2 opens MonitorActivity with
                // the company type. Only types "20", "30" and "40" start it, and any other type
                // just closes the dialog.
                if (entrance == 1 || entrance == 3) {
                    IntentUtils.startActivityForResult(activity, MemberCenterActivity.class, 1016);
                } else {
                    Bundle bundle = new Bundle();
                    switch (type) {
                        case "20":
                            bundle.putString("INTENT_KEY_TYPE", "20");
                            IntentUtils.startActivityForResult(activity, MonitorActivity.class, bundle, OPEN_LEVEL_MONITOR);
                            break;
                        case "30":
                            bundle.putString("INTENT_KEY_TYPE", "30");
                            IntentUtils.startActivityForResult(context, MonitorActivity.class, bundle, OPEN_LEVEL_MONITOR);
                            break;
                        case "40":
                            bundle.putString("INTENT_KEY_TYPE", "40");
                            IntentUtils.startActivityForResult(context, MonitorActivity.class, bundle, OPEN_LEVEL_MONITOR);
                            break;
                    }
                }
            }
        }, new CustomDialog.ButtonClickListener() {

            @Override
            public void onAction(CustomDialog dialog, int button, Object data) {
                dialog.dismiss();
            }
        });
    }

    /**
     * 显示联系电话列表
     *
     * @param contactPerson 联系人
     * @param phone         电话，多个以逗号分隔
     */
    private void showCallList(String contactPerson, String phone) {

        // Splits a comma-separated phone field into one entry per number, so "111,222" gives two
        // rows; the parts are not trimmed. The dialog's button listener does nothing.
        List<String> callList = new ArrayList<>();
        if (phone.contains(",")) {
            String[] phones = phone.split(",");
            for (int i = 0; i < phones.length; i++) {
                callList.add(phones[i]);
            }
        } else {
            callList.add(phone);
        }
        DialogUtils.showPhoneListDialog(context, contactPerson, callList, new CustomDialog.ButtonClickListener() {

            @Override
            public void onAction(CustomDialog dialog, int button, Object data) {

            }
        });
    }

    /**
     * 预处理文本 将关键字替换成特定标记
     */
    private String preprocessContent(String text) {
        // Highlighting only happens when customFilter is "1" and a keyword is set; otherwise the
        // text comes back unchanged.
        if ("1".equals(customFilter) && !TextUtils.isEmpty(customKeyword)) {
            // Each keyword is first wrapped in two marker characters, and the markers become font
            // tags only after all keywords are done, so a later keyword cannot match text inside a
            // tag already inserted. For example, keywords "road,bridge" turn "road and bridge"
            // into both words wrapped in red font tags.
            if (customKeyword.contains(",")) {
                String strKey[] = customKeyword.split(",");
                for (int i = 0; i < strKey.length; i++) {
                    text = text.replace(strKey[i], "\u30e5" + strKey[i] + "\u30b9");
                }
            } else {
                text = text.replace(customKeyword, "\u30e5" + customKeyword + "\u30b9");
            }
            text = text.replaceAll("\u30e5", "<font color=#FF444B>").replaceAll("\u30b9", "</font>");
        }
        return text;
    }

    /**
     * 显示企业名称列表对话框
     */
    private void showMonitorList() {
        // Builds a new bottom dialog listing monitorList each time it is opened. The selection
        // callback checks permission and the remaining quota for the company type before it opens
        // MonitorModifyActivity.
        monitorDialog = new CustomDialog(activity);
        DialogMonitorListView view = new DialogMonitorListView(context, monitorDialog, monitorList);
        view.setOnSelectedListener(new DialogMonitorListView.OnSelectedListener() {

            @Override
            public void refresh(int position) {
                // A position of -1 means no company was picked; an empty remindWays list makes the
                // tap do nothing.
                if (position == -1) {
                    ToastUtils.show(context, "请选择要监测的企业");
                    return;
                }
                if (remindWays == null || remindWays.size() <= 0) {
                    return;
                }

                String type = monitorList.get(position).getType();

                // Any purview value other than "true" shows the upgrade dialog instead of checking
                // the quota.
                if (!monitorList.get(position).getPurview().equals("true")) {
                    showPermissionDialog(1, type);
                    return;
                }
                // Finds the reminder settings whose type matches the selected company. A residue
                // above 0 opens the monitor editor with that type, the company name and the
                // RemindWay, plus true when it has no mode id yet; a residue of 0 or less shows
                // the quota dialog.
                for (int i = 0; i < remindWays.size(); i++) {
                    RemindWay remindWay = remindWays.get(i);
                    if (remindWay == null || remindWay.getType().equals(type)) {
                        monitorDialog.dismiss();

                        if (StringUtils.toInt(remindWays.get(i).getResidue()) > 0) {
                            Bundle bundle = new Bundle();
                            bundle.putString("INTENT_KEY_TYPE", type);
                            bundle.putString("INTENT_KEY_STRING",
                                    monitorList.get(position).getCompanyName());
                            if (remindWay.getMode() == null || TextUtils.isEmpty(remindWay.getMode().getId())) {
                                bundle.putBoolean("INTENT_KEY_BOOLEAN", true);
                            } else {
                                bundle.putBoolean("INTENT_KEY_BOOLEAN", false);
                            }
                            bundle.putParcelable("remindway", remindWays.get(i));
                            IntentUtils.startActivityForResult(context, MonitorModifyActivity.class, bundle, OPEN_LEVEL_MONITOR);
                            return;
                        } else {
                            showPermissionDialog(2, type);
                        }
                    }
                }
            }
        });
        monitorDialog.showBottomView(view, true);
        monitorDialog.show();
        // On dismiss every entry's click flag is cleared, so the next time the list opens nothing
        // is pre-selected.
        monitorDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {
                for (int i = 0; i < monitorList.size(); i++) {
                    monitorList.get(i).setClick(false);
                }
            }
        });
    }

    /**
     * Shown when an enterprise card without authority is tapped; the confirm button opens the
     * member centre with a page address and a title in the bundle.
     */
    private void showRechargeDialog() {
        DialogUtils.showConfirmDialog(activity, getString(R.string.prompt), "您的会员已过期，信息部分内容无法查看，请充值！", "会员充值", "取消", new CustomDialog.ButtonClickListener() {

            @Override
            public void onAction(CustomDialog dialog, int button, Object data) {
                dialog.dismiss();
                Bundle bundle = new Bundle();
                bundle.putString("INTENT_KEY_STRING", "http://www.tender-notice.example/client/html/apphtml/business.html");
                bundle.putString("INTENT_KEY_TITLE", "会员等级");
                IntentUtils.startActivity(activity, MemberCenterActivity.class, bundle);
            }
        }, new CustomDialog.ButtonClickListener() {

            @Override
            public void onAction(CustomDialog dialog, int button, Object data) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Fills every part of the notice tab from noticeDetail, which loadNoticeDetail has just set.
     * It also starts the WebView load, records the view on the server and may show the server's
     * message dialog, so it must run on the UI thread after a successful load.
     */
    private void fillDetail() {

        switchTab(0);
        ll_top_content.setVisibility(View.VISIBLE);
        ll_notice_content.setVisibility(View.VISIBLE);
        // Records the visit with the notice title; reportView skips this when no user info is
        // present.
        reportView(noticeDetail.getTitle(), 1);

        view_top.setVisibility(View.VISIBLE);
        tv_detail_title.setText(noticeDetail.getTitle());
        txt_date.setText(noticeDetail.getPublishTime());
        if (!TextUtils.isEmpty(noticeDetail.getProvince())) {
            String province = "  " + noticeDetail.getProvince();
        }
        tvArea.setText(noticeDetail.getArea().trim());
        tv_channel.setText(noticeDetail.getChannelName());
        tv_project_num.setText(noticeDetail.getProjectno());
        tv_budget_price.setText(noticeDetail.getControlprice());
        tv_bid_price.setText(noticeDetail.getWinprice());

        // The name is set first and the phone icon span is appended after it; LinkMovementMethod
        // is needed for the ClickableSpan inside that span to receive taps.
        txt_company_owner.setText(noticeDetail.getTenderee());
        if (!TextUtils.isEmpty(noticeDetail.getTenderee())) {
            tendereeBean = new CompanyLibListBean();
            tendereeBean.setCompanyName(noticeDetail.getTenderee());

            SpannableString str = makeContactSpan(1);
            txt_company_owner.setMovementMethod(LinkMovementMethod.getInstance());
            txt_company_owner.append(str);
        }

        txt_company_agency.setText(noticeDetail.getAgency());
        if (!TextUtils.isEmpty(noticeDetail.getAgency())) {
            agencyBean = new CompanyLibListBean();
            agencyBean.setCompanyName(noticeDetail.getAgency());

            SpannableString str = makeContactSpan(2);
            txt_company_agency.setMovementMethod(LinkMovementMethod.getInstance());
            txt_company_agency.append(str);
        }
        // A winner field such as "A,B" becomes two CompanyLibListBean entries, each with only a
        // name, and the list adapter is rebuilt from them.
        if (!TextUtils.isEmpty(noticeDetail.getWinsupplier())) {
            winSupplierList = new ArrayList<>();
            String winsupplier = noticeDetail.getWinsupplier();
            if (winsupplier.contains(",")) {
                String[] winsuppliers = winsupplier.split(",");
                for (int i = 0; i < winsuppliers.length; i++) {
                    CompanyLibListBean bean = new CompanyLibListBean();
                    bean.setCompanyName(winsuppliers[i]);
                    winSupplierList.add(bean);
                }
            } else {
                CompanyLibListBean bean = new CompanyLibListBean();
                bean.setCompanyName(winsupplier);
                winSupplierList.add(bean);
            }
            bindWinSuppliers();
        }

        // Each header row is shown or hidden only by whether its value is empty, so a non-empty
        // value makes a row visible again even if initArguments hid it for this notice type.
        view_project_num.setVisibility(TextUtils.isEmpty(noticeDetail.getProjectno()) ? View.GONE : View.VISIBLE);
        view_budget_price.setVisibility(TextUtils.isEmpty(noticeDetail.getControlprice()) ? View.GONE : View.VISIBLE);
        view_bid_price.setVisibility(TextUtils.isEmpty(noticeDetail.getWinprice()) ? View.GONE : View.VISIBLE);
        view_company_owner.setVisibility(TextUtils.isEmpty(noticeDetail.getTenderee()) ? View.GONE : View.VISIBLE);
        view_company_agency.setVisibility(TextUtils.isEmpty(noticeDetail.getAgency()) ? View.GONE : View.VISIBLE);
        view_company_bid.setVisibility(TextUtils.isEmpty(noticeDetail.getWinsupplier()) ? View.GONE : View.VISIBLE);

        // Saves the tenderee in the "spkey_value_userinfo" preferences for use outside this
        // fragment.
        SpUtils.getInstance("spkey_value_userinfo").put("tenderee", noticeDetail.getTenderee());

        // The WebView is reused on reloads, so its settings and client are applied again each
        // time.
        if (webView == null) {
            webView = new CustomWebView4ScrollView(activity);
        }
        WebSettings settings = webView.getSettings();
        // 支持JS
        settings.setJavaScriptEnabled(true);
        settings.setSupportZoom(true);
        settings.setDisplayZoomControls(false);
        settings.setBuiltInZoomControls(true);

        // Network images stay blocked while the HTML loads and are unblocked in onPageFinished;
        // the background is made fully transparent.
        settings.setBlockNetworkImage(true);
        webView.setBackgroundColor(0);
        String temHtml = preprocessContent(noticeDetail.getContentHtml());
        LogUtils.log("temHtml=" + temHtml);
        // The body is loaded as inline HTML with a null base URL, after keyword highlighting.
        webView.loadDataWithBaseURL(null, temHtml, "text/html", "utf-8", null);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                webView.getSettings().setBlockNetworkImage(false);
                // Measuring with UNSPECIFIED specs lets the WebView size itself to its full
                // content. The container is emptied first so a reload does not add a second copy,
                // and a tip footer is added below the body.
                int w = View.MeasureSpec.makeMeasureSpec(0,
                        View.MeasureSpec.UNSPECIFIED);
                int h = View.MeasureSpec.makeMeasureSpec(0,
                        View.MeasureSpec.UNSPECIFIED);
                webView.measure(w, h);
                ll_web_parent.removeAllViews();
                ll_web_parent.addView(webView);
                View bottom = LayoutInflater.from(TApplication.appContext).inflate(R.layout.view_tv_tip1, ll_web_parent, false);
                ll_web_parent.addView(bottom);
                // The height is read one second later, once layout has run, and only while no
                // height has been stored, so later reloads keep the first measured height.
                ll_web_parent.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // 记录正文展开时的高度
                        if (webContentHeight <= 0) {
                            webContentHeight = ll_web_parent.getHeight();
                        }
                    }
                }, 1000);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // 网页链接在应用内打开
                if (!StringUtils.isEmpty(url) && Patterns.WEB_URL.matcher(url).matches()) {
                    Bundle bundle = new Bundle();
                    bundle.putString("INTENT_KEY_STRING", url);
                    bundle.putString("INTENT_KEY_TITLE", "公告详情网页");
                    IntentUtils.startActivity(activity, WebActivity.class, bundle);
                } else {
                    ToastUtils.show(TApplication.appContext, "无效链接");
                }

                return true;
            }
        });

        updateCollectState();

        // 监测企业列表
        if (!TextUtils.isEmpty(noticeDetail.getCompany())) {
            try {
                monitorList = (ArrayList<MonitorBean>) BaseBean.toModelList(noticeDetail.getCompany(), MonitorBean.class);
                remindWays = noticeDetail.getMonitorType();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }

        // For logged-in users, a notice whose canSee is not "true" turns the button into an
        // upgrade link. setOnClickListener replaces the ButterKnife handler on this view, so later
        // taps go straight to the member centre.
        if (TApplication.isLogin()) {
            allMonitorSelected = true;
            if (!isMonitorMode) {
                if (!"true".equals(noticeDetail.getCanSee())) {
                    tv_monitor_member.setClickable(true);
                    tv_monitor_member.setSelected(false);
                    tv_monitor_member.setText("升级查看详情");
                    tv_monitor_member.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            IntentUtils.startActivity(activity, MemberCenterActivity.class);
                        }
                    });
                } else {

                    // Outside monitor mode, entries are flagged as existing whenever canSee is
                    // "true". An empty monitor list still leaves the button selected and not
                    // clickable, which blocks the tap.
                    tv_monitor_member.setText("企业监测");
                    hasMonitorEntries = true;
                    if (monitorList != null && monitorList.size() > 0) {
                        for (int i = 0; i < monitorList.size(); i++) {
                            if (!"true".equals(monitorList.get(i).getIsSelect())) {
                                allMonitorSelected = false;
                                break;
                            }
                        }
                        tv_monitor_member.setSelected(false);
                        tv_monitor_member.setClickable(true);
                    } else {
                        tv_monitor_member.setSelected(true);
                        tv_monitor_member.setClickable(false);
                    }

                }
            } else {
                if (!"true".equals(noticeDetail.getCanSee())) {
                    tv_monitor_member.setClickable(true);
                    tv_monitor_member.setSelected(false);
                    tv_monitor_member.setText("升级查看详情");
                    tv_monitor_member.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            IntentUtils.startActivity(activity, MemberCenterActivity.class);
                        }
                    });
                } else {
                    // In monitor mode hasMonitorEntries is set only when the monitor list has
                    // items; otherwise the button is disabled the same way.
                    tv_monitor_member.setText("企业监测");
                    if (monitorList != null && monitorList.size() > 0) {
                        for (int i = 0; i < monitorList.size(); i++) {
                            if (!"true".equals(monitorList.get(i).getIsSelect())) {
                                allMonitorSelected = false;
                                break;
                            }
                        }
                        tv_monitor_member.setSelected(false);
                        tv_monitor_member.setClickable(true);
                        hasMonitorEntries = true;
                    } else {
                        tv_monitor_member.setSelected(true);
                        tv_monitor_member.setClickable(false);
                    }
                }
            }
        } else {
            // Guests get a clickable button whose tap shows the registration or login dialog in
            // onClick.
            tv_monitor_member.setText("企业监测");
            tv_monitor_member.setSelected(false);
            tv_monitor_member.setClickable(true);
        }
        UserInfoBean userInfoBean = TApplication.getUserInfo();
        // For users with a level id other than "10", a residue of exactly "0" overrides the label
        // set above and disables the button.
        if (userInfoBean != null && !StringUtils.isEmpty(userInfoBean.getLevelId())) {
            if (!"10".equals(userInfoBean.getLevelId())) {
                if (!StringUtils.isEmpty(noticeDetail.getResidue()) && "0".equals(noticeDetail.getResidue())) {
                    tv_monitor_member.setText("今日次数已用完");
                    tv_monitor_member.setSelected(true);
                    tv_monitor_member.setClickable(false);
                }
            }
        }

        webView.setVisibility(View.VISIBLE);
        view_permission.setVisibility(View.GONE);
        // The days left are put into the limit_n_date pattern with MessageFormat, for example {0}
        // becomes "5".
        if (TextUtils.isEmpty(noticeDetail.getRegistEndDays())) {
            tvLimitDate.setVisibility(View.GONE);
        } else {
            tvLimitDate.setText(MessageFormat.format(activity.getResources().getString(R.string.limit_n_date),
                    noticeDetail.getRegistEndDays()));
        }
        final List<String> aptitude = noticeDetail.getQnames();
        if (aptitude != null && aptitude.size() > 0) {
            llAptitudeRoot.setVisibility(View.GONE);
            flowAptitude.removeAllViews();
            // Each qualification name gets its own inflated item; it is inflated without a parent,
            // so explicit WRAP_CONTENT params are passed to addView.
            for (int i = 0; i < aptitude.size(); i++) {
                View view = LayoutInflater.from(TApplication.appContext).inflate(R.layout.item_aptitude, null, false);
                TextView tvName = view.findViewById(R.id.tv_name);
                tvName.setText(aptitude.get(i));
                ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                flowAptitude.addView(view, layoutParams);
            }
        } else {
            llAptitudeRoot.setVisibility(View.GONE);
        }

        // Each map in the list describes one enterprise card through the keys type, name, number
        // and isAuthority.
        final List<Map<String, String>> projectNbList = noticeDetail.getProjectNb();
        if (projectNbList != null && projectNbList.size() > 0) {
            llEnterprise.setVisibility(View.GONE);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL,
                    false);
            rvEnterprise.setLayoutManager(linearLayoutManager);
            rvEnterprise.setFocusable(true);
            BaseQuickAdapter baseQuickAdapter = new BaseQuickAdapter<Map<String, String>, BaseViewHolder>(
                    R.layout.item_enterprise1, projectNbList) {
                @Override
                protected void convert(BaseViewHolder baseViewHolder, Map<String, String> item) {
                    TextView tv_type = baseViewHolder.getView(R.id.tv_type);
                    TextView tv_name = baseViewHolder.getView(R.id.tv_name);
                    TextView tv_count = baseViewHolder.getView(R.id.tv_count);
                    LinearLayout ll_root = baseViewHolder.getView(R.id.ll_root);
                    // Type "20" uses the owner label and tender count, "30" the proxy label and
                    // proxy count, "40" the opponent label and win count; any other type sets only
                    // the name.
                    if (item.get("type").equals("20")) {
                        tv_type.setText(R.string.owner_company);
                        ll_root.setBackgroundResource(R.drawable.ic_item_enterprise1_bg);
                        tv_count.setText(MessageFormat.format(activity.getResources()
                                .getString(R.string.tender_project_count), item.get("number")));
                        tv_count.setBackgroundResource(R.drawable.shape_enterprise1_tv2_bg);
                    } else if (item.get("type").equals("30")) {
                        tv_type.setText(R.string.proxy_company);
                        ll_root.setBackgroundResource(R.drawable.ic_item_enterprise2_bg);
                        tv_count.setText(MessageFormat.format(activity.getResources()
                                .getString(R.string.proxy_project_count), item.get("number")));
                        tv_count.setBackgroundResource(R.drawable.shape_enterprise1_tv3_bg);
                    } else if (item.get("type").equals("40")) {
                        tv_type.setText(R.string.compete_opponent);
                        ll_root.setBackgroundResource(R.drawable.ic_item_enterprise3_bg);
                        tv_count.setText(MessageFormat.format(activity.getResources()
                                .getString(R.string.win_bid_project_count), item.get("number")));
                        tv_count.setBackgroundResource(R.drawable.shape_enterprise1_tv4_bg);
                    }
                    tv_name.setText(item.get("name"));
                }
            };
            baseQuickAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
                    // Only isAuthority "true" opens the enterprise detail page for that name; any
                    // other value shows the recharge dialog.
                    String isAuthority = projectNbList.get(i).get("isAuthority");
                    if ("true".equals(isAuthority)) {
                        Bundle bundle = new Bundle();
                        bundle.putString("company", projectNbList.get(i).get("name"));
                        IntentUtils.startActivity(activity, EnterpriseDetailActivity.class, bundle);
                    } else {
                        showRechargeDialog();
                    }
                }
            });
            rvEnterprise.setAdapter(baseQuickAdapter);
            // The fling listener is cleared first because attaching the snap helper to a
            // RecyclerView that already has one throws.
            rvEnterprise.setOnFlingListener(null);
            new LinearSnapHelper().attachToRecyclerView(rvEnterprise);
        } else {
            llEnterprise.setVisibility(View.GONE);
        }

        final List<NoticeListBean> relevant = noticeDetail.getRelevant();
        if (relevant != null && relevant.size() > 0) {
            // The overridden canScrollVertically() returns false so these lists do not scroll on their own inside
            // the NestedScrollView, together with nested scrolling being disabled below.
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            };
            rvNotice.setLayoutManager(linearLayoutManager);
            rvNotice.setNestedScrollingEnabled(false);
            rvNotice.setFocusable(false);
            rvNotice.setHasFixedSize(true);
            NoticeAdapter baseQuickAdapter = new NoticeAdapter(R.layout.item_notice, relevant, context);
            baseQuickAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
                    // Opens another detail screen for the related notice, passing its channel name
                    // as INTENT_KEY_NOTICE_TYPE, which initArguments there uses to choose the
                    // visible rows.
                    Bundle bundle = new Bundle();
                    bundle.putString("INTENT_KEY_ID", relevant.get(i).getId());
                    bundle.putString("INTENT_KEY_NOTICE_TYPE", relevant.get(i).getChannelName());
                    IntentUtils.startActivity(activity, NoticeDetail_NewActivity.class, bundle);
                }
            });
            rvNotice.setAdapter(baseQuickAdapter);
        } else {
            // 相关公告
            llRelevantNotice.setVisibility(View.GONE);
        }
        // A non-empty server message is shown as a visit-count reminder; both buttons only close
        // it.
        if (!TextUtils.isEmpty(noticeDetail.getMsg())) {
            DialogUtils.showConfirmDialog(getActivity(),
                    activity.getResources().getString(R.string.access_count_remind), noticeDetail.getMsg(),
                    getString(R.string.sure),
                    getString(R.string.cancel), new CustomDialog.ButtonClickListener() {
                        @Override
                        public void onAction(CustomDialog dialog, int button, Object data) {
                            dialog.dismiss();
                        }
                    }, new CustomDialog.ButtonClickListener() {

                        @Override
                        public void onAction(CustomDialog dialog, int button, Object data) {
                            dialog.dismiss();
                        }
                    });
        }

    }

    /**
     * 绑定中标人信息
     */
    private void bindWinSuppliers() {
        // Builds the winner list adapter from winSupplierList. Each row shows the company name
        // followed by a tappable phone icon whose tap runs the same cached-phone-or-request logic
        // as the tenderee and agency icons.
        BaseItemAdapter<CompanyLibListBean> baseItemAdapter = new BaseItemAdapter<CompanyLibListBean>(context,
                winSupplierList) {

            @Override
            public int getItemResource() {
                return R.layout.item_detai_bid_list;
            }

            @Override
            public View getItemView(final int position, View convertView, ViewHolder holder) {
                TextView textView = (TextView) holder.findViewById(R.id.tv_item_company);
                // 带电话
                textView.setText(winSupplierList.get(position).getCompanyName());
                Bitmap bm = BitmapFactory.decodeResource(activity.getResources(), R.drawable.icon_detail_company_phone);
                ImageSpan imgSpan = new ImageSpan(NoticeDetailFragment.this.context, bm);

                // Three spaces: the image covers the third character (2..3). The click span covers
                // index 2 to the end, so only the icon is tappable.
                SpannableString spanString = new SpannableString("   ");
                spanString.setSpan(imgSpan, 2, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                ClickableSpan click = new ClickableSpan() { // 在按钮上设置点击事件
                    public void onClick(View widget) {

                        // The icon does nothing unless TApplication.checkLogin passes; a cached
                        // phone opens the call list directly, otherwise the contact is fetched
                        // with flag 3 and this row's position.
                        if (!TApplication.checkLogin(activity)) {
                            return;
                        }

                        if (!TextUtils.isEmpty(winSupplierList.get(position).getPhone())) {
                            showCallList(winSupplierList.get(position).getContactPerson(), winSupplierList.get(position).getPhone());
                        } else {
                            requestContact(3, position, winSupplierList.get(position).getCompanyName());
                        }
                    }
                };

                spanString.setSpan(click, 2, spanString.length(), 0);
                textView.setMovementMethod(LinkMovementMethod.getInstance());
                textView.append(spanString);
                return convertView;
            }

        };
        lv_company_bid.setAdapter(baseItemAdapter);
    }

    /**
     * Swaps the plain hotline number inside helpText for a coloured HTML copy and puts the result
     * on two of the failure panels.
     */
    protected void showServiceTips() {
        Spanned text = Html.fromHtml(helpText.replace("400-000-0000",
                StringUtils.toColorHtml("400-000-0000", "#0075c1")));
        tv_fail_tips2.setText(text);
        tv_fail_tips3.setText(text);

    }

    /**
     * 更新收藏文字和图标
     */
    private void updateCollectState() {
        // "01" selects the collected icon and label; any other value shows the uncollected state.
        Drawable drawable = activity.getResources()
                .getDrawable(noticeDetail.getIsCollect().equals("01") ? R.drawable.icon_list_collected
                        : R.drawable.icon_detail_uncollected);
        // setCompoundDrawables draws with the drawable's own bounds, so without setBounds the icon
        // would have zero size and not appear.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());// 设置边界
        tv_detail_collect.setCompoundDrawables(null, drawable, null, null);// 画在上边
        tv_detail_collect.setText(
                noticeDetail.getIsCollect().equals("01") ? "已收藏" : "收藏");
    }

    /**
     * 拨叫服务电话
     */
    private void callService() {
        // ACTION_CALL dials at once and needs the call permission; if starting it throws,
        // ACTION_DIAL opens the dialer with the number filled in so the user places the call.
        try {
            Intent i = new Intent();
            i.setAction(Intent.ACTION_CALL);
            i.setData(Uri.parse("tel:" + "400-000-0000"));
            startActivity(i);
        } catch (Exception e) {
            Intent dialer = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:400-000-0000"));
            dialer.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(dialer);
        }
    }

    /**
     * 取消收藏
     *
     * @param action
     */
    protected void toggleCollect(final int action) {
        // action 1 cancels the notice collection, 2 cancels the attachment collection, and any
        // other value sends no request and returns null.
        TaskExecutor.execute(new TaskCallback(activity, getString(R.string.process_handle_wait), true) {
            @Override
            public ResponseBean doInBackground() {
                if (action == 1) {
                    return CollectApi.cancelCollect(activity, projectId);
                } else if (action == 2) {
                    return CollectApi.cancelAttachmentCollect(activity, projectId);
                }
                return null;
            }

            @Override
            public void onSuccess(ResponseBean bean) {
                // On success the state flips to "02" and a sticky ItemUpdateEvent is posted, which
                // EventBus keeps for subscribers that register later, so list screens can update
                // this item's collect mark.
                noticeDetail.setIsCollect("02");
                updateCollectState();
                ToastUtils.show(activity, "取消收藏成功");
                org.greenrobot.eventbus.EventBus.getDefault().postSticky(new ItemUpdateEvent(projectId, false));
            }

            @Override
            public void onFailure(ResponseBean bean) {
                ToastUtils.show(activity, bean.getInfo());
            }
        });
    }

    /**
     * 加载公告详情
     *
     * @param projectId
     */
    protected void loadNoticeDetail(final String projectId) {
        if (activity == null) {
            return;
        }
        // The task is kept in currentTask. An empty projectId always loads by uuid and pageTime,
        // whatever the mode; otherwise monitor mode uses getMonitorDetail and normal mode
        // getNoticeDetail.
        TaskExecutor.execute(currentTask = new TaskCallback() {
            @Override
            public ResponseBean doInBackground() {
                if (isMonitorMode) {
                    if (TextUtils.isEmpty(projectId)) {
                        return NoticeApi.getNoticeDetailByUuid(activity, uuid, pageTime);
                    } else {
                        return NoticeApi.getMonitorDetail(activity, projectId);
                    }
                } else {
                    if (TextUtils.isEmpty(projectId)) {
                        return NoticeApi.getNoticeDetailByUuid(activity, uuid, pageTime);
                    } else {
                        return NoticeApi.getNoticeDetail(activity, projectId);
                    }
                }
            }

            @Override
            public void onSuccess(ResponseBean bean) {
                // Only the notice section is shown and the other two tab sections are hidden
                // before the fields are filled.
                rl_notice.setVisibility(View.VISIBLE);
                rl_potential.setVisibility(View.GONE);
                rl_project_state.setVisibility(View.GONE);

                noticeDetail = (NoticeDetailBean) bean.getObject();
                scrollView.setVisibility(View.VISIBLE);
                ll_fail_parent.setVisibility(View.GONE);
                progress.setVisibility(View.GONE);
                rl_notice.setVisibility(View.VISIBLE);
                // The server's project id replaces the argument one only when it is not empty, and
                // this must happen before fillDetail so reportView uses it.
                if (!TextUtils.isEmpty(noticeDetail.getProjectId())) {
                    NoticeDetailFragment.this.projectId = noticeDetail.getProjectId();
                }
                fillDetail();
                // Jumps to the top without animation once the content is in place.
                scrollView.scrollTo(0, 0);

            }

            @Override
            public void onFailure(ResponseBean bean) {
                // On failure the failure panel shows and the bottom buttons are hidden; the
                // panel's tips come from showServiceTips.
                ll_fail_parent.setVisibility(View.VISIBLE);
                ll_button.setVisibility(View.GONE);
                progress.setVisibility(View.GONE);
            }
        });
    }

    /**
     * 收藏
     */
    protected void collectNotice(final String content, final int action) {
        // action 1 adds the notice with its title, 2 adds the attachment with the notice's
        // attachment URL; any other value sends nothing.
        TaskExecutor.execute(new TaskCallback(activity, getString(R.string.process_handle_wait), true) {
            @Override
            public ResponseBean doInBackground() {
                if (action == 1) {
                    return CollectApi.addCollect(activity, projectId, content);
                } else if (action == 2) {
                    return CollectApi.collectAttachment(activity, projectId, content, noticeDetail.getAttachmentUrl());
                }
                return null;
            }

            @Override
            public void onSuccess(ResponseBean bean) {
                // The state becomes "01" only after the server has succeeded, and the sticky event
                // tells other screens that this project is now collected.
                noticeDetail.setIsCollect("01");
                updateCollectState();
                ToastUtils.show(activity, "收藏成功");
                org.greenrobot.eventbus.EventBus.getDefault().postSticky(new ItemUpdateEvent(projectId, true));
            }

            @Override
            public void onFailure(ResponseBean bean) {
                ToastUtils.show(activity, bean.getInfo());
            }
        });
    }

    /**
     * 加载招标人、代理机构和中标人的关联公司
     */
    protected void loadRelativeCom(final String tenderee, final String agency, final String winsuppliers) {
        // Fetches the companies related to the tenderee, agency and winners, which switchTab
        // passes from noticeDetail, or empty strings before it has loaded.
        if (activity == null) {
            return;
        }
        TaskExecutor.execute(currentTask = new TaskCallback() {
            @Override
            public ResponseBean doInBackground() {
                return NoticeApi.getRelativeCompany(activity, tenderee, agency, winsuppliers);
            }

            @Override
            public void onSuccess(ResponseBean bean) {

                relativeCom = (RelativeComBean) bean.getObject();
                ll_bidder.setVisibility(View.VISIBLE);
                ll_fail_parent2.setVisibility(View.GONE);
                progress2.setVisibility(View.GONE);
                scrollView.scrollTo(0, 0);
                // The list is copied into the shared companyList, and the count label shows the
                // size, for example three companies give "（3）"; an empty result shows the no-data
                // view and hides the list.
                if (relativeCom.getList() != null && relativeCom.getList().size() > 0) {
                    companyList.clear();
                    companyList.addAll(relativeCom.getList());
                    tv_com_num.setText("（" + relativeCom.getList().size() + "）");
                } else {
                    tv_com_num.setText("（" + 0 + "）");
                    tv_no_data2.setVisibility(View.VISIBLE);
                    rv_relative_com.setVisibility(View.GONE);
                }
                // Vertical scrolling and nested scrolling are turned off so the list scrolls with
                // the outer NestedScrollView.
                LinearLayoutManager linearLayout = new LinearLayoutManager(NoticeDetailFragment.this.context) {
                    @Override
                    public boolean canScrollVertically() {
                        return false;
                    }
                };
                rv_relative_com.setLayoutManager(linearLayout);
                rv_relative_com.setNestedScrollingEnabled(false);
                rv_relative_com.setFocusable(false);
                rv_relative_com.setHasFixedSize(true);

                CompanyAdapter adapter = new CompanyAdapter(R.layout.item_query_company, companyList, NoticeDetailFragment.this.context);
                adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        Bundle bundle = new Bundle();
                        // A tap opens the company portrait with that row's org id and name.
                        bundle.putString("orgId", companyList.get(position).getOrgId());
                        bundle.putString("orgName", companyList.get(position).getName());
                        IntentUtils.startActivity(activity, PortraitOfCompanyAct.class, bundle);
                    }
                });
                rv_relative_com.setAdapter(adapter);

                // num counts how many of the two show flags equal "1", and each sets a no-data
                // image; when both do, num reaches 2 and the picture row is hidden.
                int num = 0;
                if ("1".equals(relativeCom.getZhongbiaoShow())) {
                    iv_tender.setImageDrawable(activity.getResources().getDrawable(R.mipmap.ic_pic_nodata));
                    num += 1;
                }
                if ("1".equals(relativeCom.getZhaobiaoShow())) {
                    num += 1;
                    iv_win_bidding.setImageDrawable(activity.getResources().getDrawable(R.mipmap.ic_pic_nodata));
                }
                // isShow "1" shows the daily-limit tip and "2" the no-permission dialog; other
                // values show nothing.
                if ("1".equals(relativeCom.getIsShow())) {
                    DialogUtils.showTipDialog((Context) activity, "今日公告的访问数已用完，请明日再来。", "知道啦", null);
                } else if ("2".equals(relativeCom.getIsShow())) {
                    DialogUtils.showNoPermissionDialog((Context) activity, (CustomDialog.ButtonClickListener) null);
                }

                if (num == 2) {
                    ll_pic.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(ResponseBean bean) {
                // On failure the related-company failure panel is shown, the bottom buttons are
                // hidden, and relativeCom stays null so the next visit to the tab tries again.
                ll_fail_parent2.setVisibility(View.VISIBLE);
                ll_button.setVisibility(View.GONE);
                progress2.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Returns three spaces whose third character is the phone icon, with a click span over the
     * same range. flag 1 looks up the tenderee and 2 the agency: a cached phone opens the call
     * list, otherwise requestContact runs with that flag and position 0.
     */
    public SpannableString makeContactSpan(int flag) {
        Bitmap bm = BitmapFactory.decodeResource(activity.getResources(), R.drawable.icon_detail_company_phone);
        ImageSpan imgSpan = new ImageSpan(activity, bm);

        SpannableString spanString = new SpannableString("   ");
        spanString.setSpan(imgSpan, 2, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        ClickableSpan click = new ClickableSpan() { // 在按钮上设置点击事件
            public void onClick(View widget) {
                if (!TApplication.checkLogin(activity)) {
                    return;
                }
                if (flag == 1) {
                    if (tendereeBean != null && !TextUtils.isEmpty(tendereeBean.getPhone())) {
                        showCallList(tendereeBean.getContactPerson(), tendereeBean.getPhone());
                    } else {
                        requestContact(1, 0, tendereeBean.getCompanyName());
                    }
                } else if (flag == 2) {
                    if (agencyBean != null && !TextUtils.isEmpty(agencyBean.getPhone())) {
                        showCallList(agencyBean.getContactPerson(), agencyBean.getPhone());
                    } else {
                        requestContact(2, 0, agencyBean.getCompanyName());
                    }
                }
            }

        };

        spanString.setSpan(click, 2, spanString.length(), 0);
        return spanString;
    }

    /**
     * 初始化参数
     */
    protected void initArguments() {
        // Reads the launch arguments, hides rows that do not fit the notice type, and adjusts the
        // monitoring label for low-level users; it runs before the first load, so projectId and
        // the mode are ready for loadNoticeDetail.
        view_permission.setVisibility(View.GONE);
        Bundle bundle = getArguments();
        if (bundle != null) {

            projectId = bundle.getString("INTENT_KEY_ID", "");
            projectType = bundle.getString("INTENT_KEY_TYPE", "");
            isMonitorMode = bundle.getBoolean("INTENT_KEY_BOOLEAN");
            flag = bundle.getInt("flag", 0);

            if (flag == 1) {
                ll_nav.setVisibility(View.VISIBLE);
            }

            customFilter = bundle.getString("custom", "");
            customKeyword = bundle.getString("customKeyword", "");

            // uuid and pageTime are only needed when there is no project id, since
            // loadNoticeDetail then fetches by uuid.
            String type = bundle.getString("INTENT_KEY_NOTICE_TYPE", "");
            if (TextUtils.isEmpty(projectId)) {
                uuid = bundle.getString("INTENT_KEY_UUID", "");
                pageTime = bundle.getString("INTENT_KEY_PAGETIME", "");
            }

            // "招标公告" shows the navigation bar and hides the win price and winner rows, and "中标信息"
            // hides only the budget row. "招标预告", an empty type and any other type hide the project
            // number, budget, win price and winner rows.
            if (StringUtils.isEmpty(type) || !type.equals("招标预告")) {
                if (!StringUtils.isEmpty(type) && type.equals("招标公告")) {
                    ll_nav.setVisibility(View.VISIBLE);
                    view_bid_price.setVisibility(View.GONE);
                    view_company_bid.setVisibility(View.GONE);
                } else if (!StringUtils.isEmpty(type) && type.equals("中标信息")) {
                    view_budget_price.setVisibility(View.GONE);
                } else {
                    view_project_num.setVisibility(View.GONE);
                    view_budget_price.setVisibility(View.GONE);
                    view_bid_price.setVisibility(View.GONE);
                    view_company_bid.setVisibility(View.GONE);
                }

            } else {
                view_project_num.setVisibility(View.GONE);
                view_budget_price.setVisibility(View.GONE);
                view_bid_price.setVisibility(View.GONE);
                view_company_bid.setVisibility(View.GONE);
            }

        }
        // A user with no level id is given "10" here, so the level check below and the one in
        // fillDetail see a number.
        if (TApplication.getUserInfo() != null && TextUtils.isEmpty(TApplication.getUserInfo().getLevelId())) {
            TApplication.getUserInfo().setLevelId("10");
        }
        // 会员等级低于20,并且剩下的次数小于0
        if (TApplication.getUserInfo() != null && parseIntOr(TApplication.getUserInfo().getLevelId(), 0) < 20
                && parseIntOr(TApplication.getUserInfo().getRemain(), -1) < 0) {
            if (!"FLFG".equals(projectType) && !isMonitorMode && TApplication.getUserInfo().getNewsWelfare() != 0) {
                // 修改底部菜单内容
                tv_monitor_member.setText("升级查看详情");
            }
        }

    }

    /**
     * 加载项目进展
     *
     * @param projectId
     */
    protected void loadProjectState(final String projectId) {
        if (activity == null) {
            return;
        }
        // Fetches progress for the current projectId, which may already be the server's id; the
        // task is stored in currentTask like the other loaders.
        TaskExecutor.execute(currentTask = new TaskCallback() {
            @Override
            public ResponseBean doInBackground() {
                return NoticeApi.getProjectState(activity, projectId);
            }

            @Override
            public void onSuccess(ResponseBean bean) {

                projectState = (ProjectStateBean) bean.getObject();
                ll_state.setVisibility(View.VISIBLE);
                ll_fail_parent3.setVisibility(View.GONE);
                progress3.setVisibility(View.GONE);
                scrollView.scrollTo(0, 0);
                // A non-empty list is copied into stateList; otherwise the no-data label shows and
                // the list is hidden. A new adapter is attached on every success.
                if (projectState.getList() != null && projectState.getList().size() > 0) {
                    stateList.clear();
                    stateList.addAll(projectState.getList());
                } else {
                    tv_no_data.setVisibility(View.VISIBLE);
                    rv_state.setVisibility(View.GONE);
                }
                LinearLayoutManager linearLayout = new LinearLayoutManager(NoticeDetailFragment.this.context) {
                    @Override
                    public boolean canScrollVertically() {
                        return false;
                    }
                };
                rv_state.setLayoutManager(linearLayout);
                rv_state.setNestedScrollingEnabled(false);
                rv_state.setFocusable(false);
                rv_state.setHasFixedSize(true);
                ProjectStateAdapter adapter = new ProjectStateAdapter(R.layout.item_project_state, stateList, NoticeDetailFragment.this.context);
                rv_state.setAdapter(adapter);
            }

            @Override
            public void onFailure(ResponseBean bean) {
                // On failure projectState stays null, so switchTab(2) fetches again the next time
                // the tab is opened.
                ll_fail_parent3.setVisibility(View.VISIBLE);
                ll_button.setVisibility(View.GONE);
                progress3.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Records a view of the current project with the given text; it is skipped without user info,
     * and the result is ignored either way.
     */
    protected void reportView(final String content, final int action) {
        if (TApplication.getUserInfo() == null) {
            return;
        }
        TaskExecutor.execute(new TaskCallback() {
            @Override
            public ResponseBean doInBackground() {
                return CollectApi.addViewRecord(activity, projectId, content);
            }

            @Override
            public void onSuccess(ResponseBean bean) {
            }

            @Override
            public void onFailure(ResponseBean bean) {
            }
        });

    }

    /**
     * Integer.parseInt throws on null, empty or non-numeric input, so "15" gives 15 while null or
     * "abc" give defValue.
     */
    public int parseIntOr(String str, int defValue) {
        try {
            return Integer.parseInt(str);
        } catch (Exception e) {
            e.printStackTrace();
            return defValue;
        }
    }

    /**
     * 切换标签页
     *
     * @param tabIdx
     */
    public void switchTab(int tabIdx) {
        // Choosing the tab already shown does nothing. Otherwise the chosen section becomes
        // visible, its title turns blue with its underline shown, and the other two are greyed.
        if (tabIdx != currentTab) {
            if (tabIdx == 0) {
                rl_notice.setVisibility(View.VISIBLE);
                rl_potential.setVisibility(View.GONE);
                rl_project_state.setVisibility(View.GONE);

                tv_notice_detail.setTextColor(activity.getResources().getColor(R.color.blue_2));
                vLine1.setVisibility(View.VISIBLE);

                tv_potential.setTextColor(activity.getResources().getColor(R.color.font_black_80));
                vLine2.setVisibility(View.GONE);
                tv_project_state.setTextColor(activity.getResources().getColor(R.color.font_black_80));
                vLine3.setVisibility(View.GONE);

            } else if (tabIdx == 1) {
                rl_notice.setVisibility(View.GONE);
                rl_potential.setVisibility(View.VISIBLE);
                rl_project_state.setVisibility(View.GONE);
                // The related companies are fetched only while relativeCom is null; afterwards the
                // cached list is shown again without a request.
                if (relativeCom == null) {
                    progress2.setVisibility(View.VISIBLE);
                    String tenderee = "";
                    String agency = "";
                    String winsupplier = "";
                    if (noticeDetail != null) {
                        tenderee = noticeDetail.getTenderee();
                        agency = noticeDetail.getAgency();
                        winsupplier = noticeDetail.getWinsupplier();
                    }
                    loadRelativeCom(tenderee, agency, winsupplier);
                } else {
                    progress2.setVisibility(View.GONE);
                    ll_bidder.setVisibility(View.VISIBLE);
                    ll_fail_parent2.setVisibility(View.GONE);
                }
                tv_notice_detail.setTextColor(activity.getResources().getColor(R.color.font_black_80));
                vLine1.setVisibility(View.GONE);

                tv_potential.setTextColor(activity.getResources().getColor(R.color.blue_2));
                vLine2.setVisibility(View.VISIBLE);

                tv_project_state.setTextColor(activity.getResources().getColor(R.color.font_black_80));
                vLine3.setVisibility(View.GONE);
            } else if (tabIdx == 2) {
                rl_notice.setVisibility(View.GONE);
                rl_potential.setVisibility(View.GONE);
                rl_project_state.setVisibility(View.VISIBLE);
                // Project progress is loaded once per successful fetch in the same way, keyed by
                // the current projectId.
                if (projectState == null) {
                    progress3.setVisibility(View.VISIBLE);
                    loadProjectState(projectId);
                } else {
                    progress3.setVisibility(View.GONE);
                    ll_state.setVisibility(View.VISIBLE);
                    ll_fail_parent3.setVisibility(View.GONE);
                }
                tv_notice_detail.setTextColor(activity.getResources().getColor(R.color.font_black_80));
                vLine1.setVisibility(View.GONE);

                tv_potential.setTextColor(activity.getResources().getColor(R.color.font_black_80));
                vLine2.setVisibility(View.GONE);

                tv_project_state.setTextColor(activity.getResources().getColor(R.color.blue_2));
                vLine3.setVisibility(View.VISIBLE);
            }
            currentTab = tabIdx;
        }

    }

    /**
     * Opens the relation graph for the tenderee. flag 0 asks for the winner relation type and
     * passes flag 2, any other value asks for the bidder type and passes flag 3. Both need the
     * notice and relativeCom to be loaded.
     */
    public void openRelation(int flag) {
        if (noticeDetail == null) {
            return;
        }
        String tenderee = noticeDetail.getTenderee();
        if (relativeCom == null) {
            return;
        }
        String orgId = relativeCom.getOrgId();

        String title = "";
        Bundle bundle = new Bundle();
        bundle.putString("orgId", orgId);
        bundle.putString("orgName", tenderee);
        if (flag == 0) { // 关联中标人
            // The tenderee name is URL-encoded into the chart address together with the user id
            // and org id; if encoding throws, the bundle has no url but the activity still opens.
            try {

                bundle.putString("url", "http://api.tender-notice.example/appChart/loadRelationOrganization.do" + "?orgName=" + URLEncoder.encode(tenderee, "UTF-8")
                        + "&type=relationWinTenderer" + "&userId=" + TApplication.getCurrentUserId() + "&orgId=" + orgId);
            } catch (Exception e) {
                e.printStackTrace();
            }
            bundle.putInt("flag", 2);
            title = "关联中标人";
        } else {
            try {
                bundle.putString("url", "http://api.tender-notice.example/appChart/loadRelationOrganization.do" + "?orgName=" + URLEncoder.encode(tenderee, "UTF-8")
                        + "&type=tenderer" + "&userId=" + TApplication.getCurrentUserId() + "&orgId=" + orgId);
            } catch (Exception e) {
                e.printStackTrace();
            }
            bundle.putInt("flag", 3);
            title = "关联投标人";
        }
        bundle.putString("INTENT_KEY_TITLE", title);
        IntentUtils.startActivity(activity, GraphicsActivity.class, bundle);
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The layout is inflated, bound and loaded only once. On later calls the kept view is
        // taken off its old parent first, because a view that already has a parent cannot be added
        // to a new container.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_notice_detail, container, false);
            ButterKnife.bind(this, rootView);
            activity = getActivity();
            initArguments();
            showServiceTips();
            loadNoticeDetail(projectId);
        } else {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clears the flag set by the guest dialog once the user is back from login or
        // registration.
        if (returnedFromLogin) {
            returnedFromLogin = !returnedFromLogin;
        }

    }


}
