/*
 * Shows two short previews for one company: the projects it won and the projects it bid on. Each
 * preview has a count, up to three rows, a "more" link, and loading, empty and failure states.
 * onCreateView inflates and binds the layout once and calls loadData. loadData reads the company
 * and a PermissionBean from the arguments, builds both adapters and sends both queries through
 * BidPresenter with the shared queryParams. The presenter answers through the BidListView
 * callbacks: showWinningAchievement and showWinningError drive the first section, and the Agency
 * variants drive the second. Taps on the "more" links are gated by the permission fields that
 * loadData stores.
 */
package com.elrivo.android.fragment.querycom;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elrivo.android.R;
import com.elrivo.android.activity.NoticeDetail_NewActivity;
import com.elrivo.android.activity.querycom.WinBidProjectActivity;
import com.elrivo.android.bean.PermissionBean;
import com.elrivo.android.bean.ProjectOfBidBean;
import com.elrivo.android.bean.WinningBidAchievement;
import com.elrivo.android.interf.BidListView;
import com.elrivo.android.presenter.BidPresenter;
import com.elrivo.android.utils.IntentUtils;
import com.elrivo.android.utils.StringUtils;
import com.elrivo.android.utils.dialog.CustomDialog;
import com.elrivo.android.utils.dialog.DialogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 中标情况 fragment
 */

public class ParticipatedTendersFragment extends Fragment implements BidListView {

    /**
     * The bound views below are filled by the binding class. Each section has its own count, list,
     * more link, empty text, progress bar and failure panel, and the suffix 2 marks the second
     * section.
     */
    @BindView(R.id.tv_tender_num)
    TextView tv_tender_num;
    @BindView(R.id.tv_tender_num2)
    TextView tv_tender_num2;
    @BindView(R.id.list_tenders)
    RecyclerView list_tenders;
    @BindView(R.id.list_tenders2)
    RecyclerView list_tenders2;
    @BindView(R.id.ll_query_more)
    LinearLayout ll_query_more;
    @BindView(R.id.ll_query_more2)
    LinearLayout ll_query_more2;
    @BindView(R.id.tv_no_data2)
    TextView tv_no_data2;
    @BindView(R.id.tv_no_data)
    TextView tv_no_data;
    @BindView(R.id.progress)
    ProgressBar progressBar;
    @BindView(R.id.progress2)
    ProgressBar progressBar2;

    @BindView(R.id.ll_fail_parent)
    LinearLayout ll_fail_parent;

    @BindView(R.id.ll_fail_parent2)
    LinearLayout ll_fail_parent2;

    @BindView(R.id.tv_fail_tips2)
    TextView tv_fail_tips2;

    @BindView(R.id.tv_fail_tips3)
    TextView tv_fail_tips3;

    @BindView(R.id.tv_title01)
    TextView tvTitle01;

    @BindView(R.id.tv_title02)
    TextView tvTitle02;

    /**
     * Created and attached in loadData, so callbacks can only arrive after that call.
     */
    BidPresenter presenter;
    /**
     * Both queries are sent with this one map, so they carry identical company, page and pageSize
     * values.
     */
    Map<String, String> queryParams = new HashMap<>();
    Map<String, String> extraParams = new HashMap<>();
    private String orgId = "";
    private String orgName = "";
    private boolean isLoading = false;
    private boolean isRefreshing = false;
    private String searchKeyword = "";
    private String searchArea = "";
    /**
     * Stays -1 when no PermissionBean is passed; onViewClicked then does nothing for either link.
     */
    private int canSeeLevel = -1; // 0: 不能查看详情   1：可以查看详情
    private int visitCount = -1; // 会员每天的查看次数
    private boolean hasSeen = false; // 当前项目否查看过(会员)
    protected String hotlineTip = "如有使用疑问，可咨询客服热线：400-555-0100";
    PermissionBean permission;
    protected View rootView;
    private BaseQuickAdapter<WinningBidAchievement.Achivement, BaseViewHolder> winBidAdapter;
    /**
     * Backing list of winBidAdapter: showWinningAchievement appends to it and the click listener
     * indexes it by adapter position.
     */
    private ArrayList<WinningBidAchievement.Achivement> winBidItems = new ArrayList<>();
    private BaseQuickAdapter<WinningBidAchievement.Achivement, BaseViewHolder> bidderAdapter;
    /**
     * Backing list of bidderAdapter, used the same way by showAgencyWinningAchievement and its
     * click listener.
     */
    private ArrayList<WinningBidAchievement.Achivement> bidderItems = new ArrayList<>();


    public ParticipatedTendersFragment() {
    }

    /**
     * Must run after ButterKnife.bind, because it writes to bound views. The adapters are built
     * before the queries go out, so the callbacks find winBidAdapter and bidderAdapter set. The
     * arguments are read before queryParams is filled, so the request carries the company name.
     */
    public void loadData() {
        tvTitle01.setText("已参与的中标项目");
        tvTitle02.setText("已参与的投标项目");

        setupRecyclerViews();

        Bundle bundle = getArguments();
        if (bundle != null) {
            this.orgId = bundle.getString("orgId");
            this.orgName = bundle.getString("orgName");
            permission = (PermissionBean) bundle.getSerializable("permissionBean");
        }

        // Without a PermissionBean the counts keep their layout text and the visit fields keep
        // their -1/false defaults.
        if (permission != null) {
            canSeeLevel = permission.canSee;

            setTenderNum(tv_tender_num, permission.zhongBiaoNumber);
            setTenderNum(tv_tender_num2, permission.touBiaoNumber);

            this.visitCount = permission.count;
            this.hasSeen = permission.seen;
        }

        presenter = new BidPresenter();
        presenter.init();
        presenter.attachView(this);

        // Page 0 with pageSize 3 asks only for the preview rows; the 3 matches the row threshold
        // used in the show callbacks.
        queryParams.put("company", orgName);
        queryParams.put("page", "0");
        queryParams.put("pageSize", "3");
        queryParams.put("beginTime", "");
        queryParams.put("endTime", "");

        // Each progress bar stays visible until its section's success or error callback hides it.
        progressBar.setVisibility(View.VISIBLE);
        progressBar2.setVisibility(View.VISIBLE);

        presenter.queryWinBidProjects(queryParams);
        presenter.queryBidProjects(queryParams);

        Html.fromHtml(hotlineTip.replace("400-555-0100", StringUtils.toColorHtml("400-555-0100", "#0075c1") + ""));
    }

    /**
     * Shows the count in full-width brackets with the number colored, or clears the text when num
     * is empty, "null" or contains "null". Example: "12" becomes "（12）", the replace wraps 12 in
     * StringUtils.toColorHtml with #0074C1, and Html.fromHtml parses the result. A null textView
     * is ignored.
     */
    public void setTenderNum(TextView textView, String num) {
        if (textView == null) {
            return;
        }
        textView.setText(StringUtils.isEmpty(num) || "null".equals(num) || num.contains("null") ? "" : Html.fromHtml(("（" + num + "）").replace(num, StringUtils.toColorHtml(num, "#0074C1") + "")));
    }

    @Override
    public void showBidList(ProjectOfBidBean projectOfBidBean) {
    }

    /**
     * Appends the answer's rows, then sets the empty text and the "more" link. With 3 or more rows
     * the no-data text is hidden and the method returns early, leaving the link visible. With 1 or
     * 2 rows the no-data text is hidden and the link is hidden. With a null answer, null list or 0
     * rows, the count is cleared, the no-data text shows and the link is hidden.
     */
    @Override
    public void showWinningAchievement(WinningBidAchievement projectOfBidBean) {
        progressBar.setVisibility(View.GONE);
        ll_query_more.setVisibility(View.VISIBLE);

        // Load more is switched off for this adapter in setupRecyclerViews; these calls only
        // settle the footer state.
        winBidAdapter.loadMoreEnd();
        winBidAdapter.loadMoreComplete();
        if(projectOfBidBean != null && projectOfBidBean.getList() != null){
            // Rows are added, not replaced, so a second answer would extend the list rather than
            // swap it.
            winBidItems.addAll(projectOfBidBean.getList());
            winBidAdapter.notifyDataSetChanged();
        }

        if (projectOfBidBean == null || projectOfBidBean.getList() == null || projectOfBidBean.getList().size() <= 0) {

            tv_tender_num.setText("");
            tv_no_data.setVisibility(View.VISIBLE);
        } else{
            tv_no_data.setVisibility(View.GONE);
            if (projectOfBidBean.getList() != null && projectOfBidBean.getList().size() >= 3) {
                return;
            }
        }

        ll_query_more.setVisibility(View.GONE);
    }

    @Override
    public void showBidError(String message) {
    }


    /**
     * Builds both lists over winBidItems and bidderItems with the same row layout. Nested
     * scrolling is turned off on both so they scroll with the enclosing page instead of on their
     * own.
     */
    public void setupRecyclerViews() {

        //LinearLayoutManager 可以设置显示方式，横向纵向。
        LinearLayoutManager layoutManager = new LinearLayoutManager(this.getContext());

        list_tenders.setLayoutManager(layoutManager);
        list_tenders.setNestedScrollingEnabled(false);
        list_tenders2.setNestedScrollingEnabled(false);

        winBidAdapter = new BaseQuickAdapter<WinningBidAchievement.Achivement, BaseViewHolder>(R.layout.item_issued_bid_list, winBidItems) {
            @Override
            protected void convert(BaseViewHolder helper, WinningBidAchievement.Achivement item) {

                // The row title is "[channel]  project".
                String name = "[" + item.getChannelName() + "]  "+ item.getProjectName();
                SpannableString spannableString = new SpannableString(name);
                ForegroundColorSpan fcs = new ForegroundColorSpan(Color.parseColor("#FF6420"));
                RelativeSizeSpan rss = new RelativeSizeSpan(0.93f);
                // The orange #FF6420 color at 93% size covers the first six characters. For a
                // four-character channel name such as "[招标公告]", that is exactly the bracketed tag.
                spannableString.setSpan(fcs, 0, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(rss, 0, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                helper
                        .setText(R.id.tv_name, spannableString);
                TextView textView = ((TextView) helper.getView(R.id.tv_area));
                TextView textView2 = ((TextView) helper.getView(R.id.tv_time));
                TextView textView3 = ((TextView) helper.getView(R.id.tv_bid_person));

                StringUtils.setText( textView, item.getCity());
                StringUtils.setText(textView2, item.getPageTime());
                StringUtils.setText(textView3, item.getTenderee());

                // Position 2 is the third row, the last one a three-row preview can show, so its
                // bottom divider is hidden.
                if(helper.getAdapterPosition() == 2){
                    helper.getView(R.id.last_divider).setVisibility(View.GONE);
                }
            }
        };
        // Only the preview rows are shown here; the full list opens from the "more" link instead.
        winBidAdapter.setEnableLoadMore(false);
        list_tenders.setAdapter(winBidAdapter);

        winBidAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                // Passes the tapped project's id and its channel name as the notice type; flag 1
                // is added only when the channel is "招标公告".
                bundle.putString("INTENT_KEY_ID", winBidItems.get(position).getProjectId());
                String channelName = winBidItems.get(position).getChannelName();
                if(!StringUtils.isEmpty(channelName)){
                    bundle.putString("INTENT_KEY_NOTICE_TYPE", channelName);
                    if("招标公告".equals(channelName)){
                        bundle.putInt("flag", 1);
                    }
                }

                IntentUtils.startActivity(getContext(), NoticeDetail_NewActivity.class, bundle );
            }
        });

        LinearLayoutManager layoutManager2 = new LinearLayoutManager(this.getContext());

        list_tenders2.setLayoutManager(layoutManager2);
        // Same as winBidAdapter, except the row label reads "中标人：" and tv_bid_person shows the
        // winning tenderer instead of the tenderee.
        bidderAdapter = new BaseQuickAdapter<WinningBidAchievement.Achivement, BaseViewHolder>(R.layout.item_issued_bid_list, bidderItems) {
            @Override
            protected void convert(BaseViewHolder helper, WinningBidAchievement.Achivement item) {

                ((TextView)helper.getView(R.id.tv_type)).setText("中标人：");
                String name = "[" + item.getChannelName() + "]  "+ item.getProjectName();
                SpannableString spannableString = new SpannableString(name);
                ForegroundColorSpan fcs = new ForegroundColorSpan(Color.parseColor("#FF6420"));
                RelativeSizeSpan rss = new RelativeSizeSpan(0.93f);
                spannableString.setSpan(fcs, 0, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(rss, 0, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                helper
                        .setText(R.id.tv_name, spannableString);
                TextView textView = ((TextView) helper.getView(R.id.tv_area));
                TextView textView2 = ((TextView) helper.getView(R.id.tv_time));
                TextView textView3 = ((TextView) helper.getView(R.id.tv_bid_person));

                StringUtils.setText( textView, item.getCity());
                StringUtils.setText(textView2, item.getPageTime());
                StringUtils.setText(textView3, item.getWinTenderer());
                if(helper.getAdapterPosition() == 2){
                    helper.getView(R.id.last_divider).setVisibility(View.GONE);
                }

            }
        };
        bidderAdapter.setEnableLoadMore(false);
        list_tenders2.setAdapter(bidderAdapter);


        bidderAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                bundle.putString("INTENT_KEY_ID", bidderItems.get(position).getProjectId());
                String channelName = bidderItems.get(position).getChannelName();
                if(!StringUtils.isEmpty(channelName)){
                    bundle.putString("INTENT_KEY_NOTICE_TYPE", channelName);
                    if("招标公告".equals(channelName)){
                        bundle.putInt("flag", 1);
                    }
                }

                IntentUtils.startActivity(getActivity(), NoticeDetail_NewActivity.class, bundle );
            }
        });

    }

    @Override
    public void showAgencyBidList(ProjectOfBidBean projectOfBidBean) {
    }

    /**
     * Same steps as showWinningAchievement, applied to the second section's list, link, count and
     * empty text.
     */
    @Override
    public void showAgencyWinningAchievement(WinningBidAchievement projectOfBidBean) {
        progressBar2.setVisibility(View.GONE);
        ll_query_more2.setVisibility(View.VISIBLE);

        bidderAdapter.loadMoreEnd();
        bidderAdapter.loadMoreComplete();

        if(projectOfBidBean != null && projectOfBidBean.getList() != null){
            bidderItems.addAll(projectOfBidBean.getList());
            bidderAdapter.notifyDataSetChanged();
        }
        if (projectOfBidBean == null || projectOfBidBean.getList() == null || projectOfBidBean.getList().size() <= 0) {

            tv_tender_num2.setText("");
            tv_no_data2.setVisibility(View.VISIBLE);
        } else{
            tv_no_data2.setVisibility(View.GONE);
            if (projectOfBidBean.getList() != null && projectOfBidBean.getList().size() >= 3) {
                return;
            }
        }

        ll_query_more2.setVisibility(View.GONE);
    }



    @Override
    public void showAgencyBidError(String message) {
    }

    /**
     * Ends loading for the first section and shows its failure panel in place of the empty text;
     * the list and "more" link are left as they were.
     */
    @Override
    public void showWinningError(String msg) {
        progressBar.setVisibility(View.GONE);
        ll_fail_parent.setVisibility(View.VISIBLE);
        tv_no_data.setVisibility(View.GONE);
    }

    /**
     * Same as showWinningError, for the second section.
     */
    @Override
    public void showAgencyWinningError(String msg) {
        progressBar2.setVisibility(View.GONE);
        ll_fail_parent2.setVisibility(View.VISIBLE);
        tv_no_data2.setVisibility(View.GONE);
    }

    /**
     * The root view is cached. On a later call it is detached from its previous parent so it can
     * be returned again, and loadData is not rerun, so already loaded rows and the presenter are
     * kept.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        if (rootView == null) {
            // Inflate the layout for this fragment
            rootView = inflater.inflate(R.layout.fragment_published_bidding, container, false);
            ButterKnife.bind(this, rootView);
            loadData();
        } else {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }

        return rootView;
    }

    /**
     * Both links pass the same gate and differ only in the flag sent: 1 for the first section, 2
     * for the second. With canSeeLevel 1, only visitCount 0 with hasSeen false shows the "used up"
     * tip. Example: visitCount 5 opens the list, and visitCount 0 with hasSeen true also opens it.
     * canSeeLevel 0 shows the no-permission dialog, and any other value does nothing.
     */
    @OnClick({R.id.ll_query_more, R.id.ll_query_more2})
    public void onViewClicked(View view) {
        Bundle bundle;
        switch (view.getId()) {
            case R.id.ll_query_more:
                if (canSeeLevel == 1) {
                    if (visitCount != 0 || visitCount == 0 && hasSeen) {
                        // 查看项目情况明细
                        bundle = new Bundle();
                        bundle.putInt("flag", 1);
                        bundle.putString("orgName", orgName);
                        IntentUtils.startActivity(getActivity(), WinBidProjectActivity.class, bundle);
                    } else {
                        DialogUtils.showTipDialog(getActivity(), "今日访问次数已用完，请明日再来", "知道啦", null);
                    }
                } else if (canSeeLevel == 0) {
                    // 无查看权限时提示
                    DialogUtils.showNoPermissionDialog((Context) getActivity(), (CustomDialog.ButtonClickListener) null);
                }
                return;
            case R.id.ll_query_more2:
                if (canSeeLevel == 1) {
                    if (visitCount != 0 || visitCount == 0 && hasSeen) {
                        // 查看项目情况明细
                        bundle = new Bundle();
                        bundle.putInt("flag", 2);
                        bundle.putString("orgName", orgName);
                        IntentUtils.startActivity(getActivity(), WinBidProjectActivity.class, bundle);
                    } else {
                        DialogUtils.showTipDialog(getActivity(), "今日访问次数已用完，请明日再来", "知道啦", null);
                    }
                } else if (canSeeLevel == 0) {
                    // 无查看权限时提示
                    DialogUtils.showNoPermissionDialog((Context) getActivity(), (CustomDialog.ButtonClickListener) null);
                }
                return;
            default:
                return;
        }
    }
}
