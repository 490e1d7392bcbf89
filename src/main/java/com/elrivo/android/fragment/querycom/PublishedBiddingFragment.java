/*
 * Shows a company's published tender projects and agency projects as two three-row lists, each
 * with its own spinner, failure view, empty text and "see more" row. onCreateView inflates the
 * layout once, binds the views and calls loadData. loadData builds both adapters, attaches a
 * BidPresenter to this fragment and starts two loads with the same query map; results come back
 * through the BidListView callbacks, each pair driving one list. applyPermission stores the
 * permission state that onViewClicked checks before opening TenderProjectActivity or showing a
 * dialog.
 */
package com.elrivo.android.fragment.querycom;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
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
import com.elrivo.android.activity.querycom.TenderProjectActivity;
import com.elrivo.android.bean.PermissionBean;
import com.elrivo.android.bean.ProjectOfBidBean;
import com.elrivo.android.bean.WinningBidAchievement;
import com.elrivo.android.interf.BidListView;
import com.elrivo.android.presenter.BidPresenter;
import com.elrivo.android.utils.IntentUtils;
import com.elrivo.android.utils.StringUtils;
import com.elrivo.android.utils.dialog.DialogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class PublishedBiddingFragment extends Fragment implements BidListView {
    /**
     * Cached across view recreation so onCreateView can reuse the inflated tree instead of
     * inflating, binding and loading again.
     */
    protected View rootView;

    @BindView(R.id.tv_tender_num)
    TextView tvTenderNum; // 标题的招标项目数

    @BindView(R.id.list_tenders)
    RecyclerView listTenders; // 招标列表

    @BindView(R.id.tv_fail_tips2)
    TextView tvFailTips2; // 获取数据失败提示

    @BindView(R.id.ll_fail_parent)
    LinearLayout llFailParent; // 获取数据失败视图

    @BindView(R.id.tv_no_data)
    TextView tvNoData; // 暂无数据提示

    @BindView(R.id.ll_query_more)
    LinearLayout llQueryMore; // 查看更多的标签

    @BindView(R.id.tv_tender_num2)
    TextView tvTenderNum2; // 标题的代理项目数

    @BindView(R.id.list_tenders2)
    RecyclerView listTenders2; // 代理列表

    @BindView(R.id.tv_fail_tips)
    TextView tvFailTips; // 获取数据失败提示

    @BindView(R.id.tv_fail_tips3)
    TextView tvFailTips3; // 获取数据失败提示

    @BindView(R.id.ll_fail_parent2)
    LinearLayout llFailParent2; // 获取数据失败视图

    @BindView(R.id.progress)
    ProgressBar progress; // 加载中进度条

    @BindView(R.id.progress2)
    ProgressBar progress2; // 加载中进度条

    @BindView(R.id.tv_no_data2)
    TextView tvNoData2; // 暂无数据提示

    @BindView(R.id.ll_query_more2)
    LinearLayout llQueryMore2; // 查看更多的标签

    @BindView(R.id.tv_title01)
    TextView tvTitle01;

    @BindView(R.id.tv_title02)
    TextView tvTitle02;

    /**
     * Both adapters are built on bidList and agencyBidList, so rows appear by adding to those
     * lists and notifying; the click handlers index the same lists by position.
     */
    private BaseQuickAdapter<ProjectOfBidBean.BeanInfo, BaseViewHolder> publishedAdapter;
    private BaseQuickAdapter<ProjectOfBidBean.BeanInfo, BaseViewHolder> agencyAdapter;
    BidPresenter presenter;
    /**
     * One map is sent to both the tender load and the agency load.
     */
    Map<String, String> queryParams = new HashMap<>();
    Map<String, String> agencyQueryParams = new HashMap<>();
    private String orgId = "";
    /**
     * Filled from the "orgName" argument; it is both the "company" query value and the name passed
     * on to TenderProjectActivity.
     */
    private String orgName = "";
    private ArrayList<ProjectOfBidBean.BeanInfo> bidList = new ArrayList<>();
    private ArrayList<ProjectOfBidBean.BeanInfo> agencyBidList = new ArrayList<>();
    /**
     * Stays -1 until applyPermission runs; with -1 neither branch in onViewClicked matches, so
     * "see more" clicks do nothing.
     */
    private int canSeeFlag = -1 ; //公司权限标识(0 不可以查看  1 能够查看 )
    private int visitCount = -1; // 当日针对此公司可查看的次数
    private boolean seenFlag = false; //当日是否已经看过

    /**
     * Order matters: views must already be bound, and the adapters must exist before the presenter
     * can report results into them.
     */
    public void loadData() {
        tvTitle01.setText("已发布的招标项目");
        tvTitle02.setText("已发布的代理项目");

        initRecyclerViews();
        presenter = new BidPresenter();
        presenter.init();
        presenter.attachView(this);

        // 查询
        Bundle arguments = getArguments();
        // Without arguments orgName stays ""; if the bundle lacks the key, getString returns null
        // and that null goes into the map.
        if (arguments != null) {
            orgId = arguments.getString("orgId");
            orgName = arguments.getString("orgName");
        }
        queryParams.put("company", orgName);
        queryParams.put("page", "0");
        // The page size of 3 ties in with the size >= 3 check in the list callbacks and the
        // position == 2 divider rule in the adapters.
        queryParams.put("pageSize", "3"); // 只显示三条
        queryParams.put("beginTime", "");
        queryParams.put("endTime", "");

        // Each list's callback (success or error) hides its own spinner.
        progress.setVisibility(View.VISIBLE);
        progress2.setVisibility(View.VISIBLE);
        presenter.loadTenderProjects(queryParams);
        presenter.loadAgencyProjects(queryParams);
    }

    // 顶部的项目数据
    public void setNumberText(TextView tvNum, String bidNum) {
        // The text view is null before binding and after unbind; the call is then ignored.
        if (tvNum == null)
            return;

        tvNum.setText(StringUtils.isEmpty(bidNum) || "null".equals(bidNum) || bidNum.contains("null") ? "" : Html.fromHtml(("（" + bidNum + "）").replace(bidNum
                , StringUtils.toColorHtml(bidNum, "#0074C1"))));
    }

    /**
     * Copies the permission fields that onViewClicked reads and fills both count titles; canSee is
     * 0 or 1 per the field comment.
     */
    public void applyPermission(PermissionBean bean) {
        canSeeFlag = bean.canSee;
        setNumberText(tvTenderNum, bean.zhaoBiaoNumber);
        setNumberText(tvTenderNum2, bean.daiLiNumber);
        visitCount = bean.count;
        seenFlag = bean.seen;
    }

    @Override
    public void showBidList(ProjectOfBidBean bean) {
        progress.setVisibility(View.GONE);
        llFailParent.setVisibility(View.GONE);
        llQueryMore.setVisibility(View.VISIBLE);

        publishedAdapter.loadMoreEnd();
        publishedAdapter.loadMoreComplete();
        if (bean != null) {
            if (bean.getList() != null) {
                // Rows are appended, not replaced, so every call adds to what the list already
                // shows.
                bidList.addAll(bean.getList());
                publishedAdapter.notifyDataSetChanged();
            }
        }
        if (bean != null && bean.getList() != null && bean.getList().size() > 0) {
            tvNoData.setVisibility(View.GONE);
            if (bean.getList().size() >= 3) {
                return;
            }
        } else {
            tvTenderNum.setText("");
            tvNoData.setVisibility(View.VISIBLE);
        }
        llQueryMore.setVisibility(View.GONE);
    }

    /**
     * The winning-achievement callbacks of BidListView have no use on this screen and do nothing.
     */
    @Override
    public void showWinningAchievement(WinningBidAchievement winningData) {

    }

    @Override
    public void showBidError(String e) {
        progress.setVisibility(View.GONE);
        llFailParent.setVisibility(View.VISIBLE);
        tvNoData.setVisibility(View.GONE);
    }

    @Override
    public void showAgencyBidList(ProjectOfBidBean bean) {
        progress2.setVisibility(View.GONE);

        llQueryMore2.setVisibility(View.VISIBLE);

        agencyAdapter.loadMoreEnd();
        agencyAdapter.loadMoreComplete();
        if (bean != null) {
            if (bean.getList() != null) {
                agencyBidList.addAll(bean.getList());
                agencyAdapter.notifyDataSetChanged();
            }
        }
        if (bean != null && bean.getList() != null && bean.getList().size() > 0) {
            tvNoData2.setVisibility(View.GONE);
            if (bean.getList().size() >= 3) {
                return;
            }
        } else {
            tvTenderNum2.setText("");
            tvNoData2.setVisibility(View.VISIBLE);
        }
        llQueryMore2.setVisibility(View.GONE);
    }

    @Override
    public void showAgencyWinningAchievement(WinningBidAchievement winningData) {

    }

    @Override
    public void showAgencyBidError(String e) {
        progress2.setVisibility(View.GONE);
        llFailParent2.setVisibility(View.VISIBLE);
        tvNoData2.setVisibility(View.GONE);
    }

    /**
     * No-op, like the other winning callbacks.
     */
    @Override
    public void showWinningError(String e) {

    }

    @Override
    public void showAgencyWinningError(String e) {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container
            , Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_published_bidding, container, false);
            // Binding must come before loadData, which writes to the bound views straight away.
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
     * Both lists get a vertical LinearLayoutManager and have nested scrolling turned off.
     */
    public void initRecyclerViews() {
        LinearLayoutManager verticalLayoutManager01 = new LinearLayoutManager(getContext());
        listTenders.setLayoutManager(verticalLayoutManager01);
        listTenders.setNestedScrollingEnabled(false);
        listTenders2.setNestedScrollingEnabled(false);

        /**
         * 招标项目列表的适配器
         * */
        publishedAdapter = new BaseQuickAdapter<ProjectOfBidBean.BeanInfo,
                BaseViewHolder>(R.layout.item_issued_bid_list, bidList) {
            @Override
            protected void convert(BaseViewHolder helper, ProjectOfBidBean.BeanInfo item) {
                // The spans cover characters 0 to 6, which fits a four-character channel name:
                // "[招标公告]  name" colours and shrinks exactly "[招标公告]". Other name lengths move the
                // span boundary.
                String text = ("[" + item.getChannelName() + "]  " + item.getProjectName());
                SpannableString ss = new SpannableString(text);
                // ForegroundColorSpan 为文字前景色，BackgroundColorSpan为文字背景色
                ForegroundColorSpan fcs = new ForegroundColorSpan(Color.parseColor("#FF6420"));
                RelativeSizeSpan rss = new RelativeSizeSpan(0.93f);//0.93倍大小
                ss.setSpan(fcs, 0, 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); //设置前6个字符的前景色
                ss.setSpan(rss, 0, 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); //设置前6个字符的字号

                helper.setText(R.id.tv_name, ss);

                TextView tvArea = helper.getView(R.id.tv_area);
                TextView tvTime = helper.getView(R.id.tv_time);
                TextView tvNumber = helper.getView(R.id.tv_bid_person);

                StringUtils.setText(tvArea, item.getCity());
                StringUtils.setText(tvTime, item.getPageTime());
                StringUtils.setText(tvNumber, item.getTenderee());

                // Position 2 is the last row when at most three are loaded, so its bottom divider
                // is hidden.
                if (helper.getAdapterPosition() == 2){
                    helper.getView(R.id.last_divider).setVisibility(View.GONE);
                }
            }
        };
        // setEnableLoadMore(false) is an adapter setting applied before the adapter is attached.
        publishedAdapter.setEnableLoadMore(false);

        listTenders.setAdapter(publishedAdapter);
        // Opens the notice detail with the row's project id. A non-empty channel name is also
        // passed as the notice type, and "招标公告" adds flag 1.
        publishedAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                bundle.putString("INTENT_KEY_ID", bidList.get(position).getProjectId());
                String channelName = bidList.get(position).getChannelName();

                if (!StringUtils.isEmpty(channelName)) {
                    bundle.putString("INTENT_KEY_NOTICE_TYPE", channelName);
                    if ("招标公告".equals(channelName))
                        bundle.putInt("flag", 1);
                }
                IntentUtils.startActivity(getActivity(), NoticeDetail_NewActivity.class, bundle);
            }
        });

        LinearLayoutManager verticalLayoutManager02 = new LinearLayoutManager(getContext());
        listTenders2.setLayoutManager(verticalLayoutManager02);


        // Uses the same row layout as the tender list, but relabels tv_type and fills only area
        // and time.
        agencyAdapter = new BaseQuickAdapter<ProjectOfBidBean.BeanInfo,
                BaseViewHolder>(R.layout.item_issued_bid_list, agencyBidList) {
            @Override
            protected void convert(BaseViewHolder helper, ProjectOfBidBean.BeanInfo item) {
                ((TextView)helper.getView(R.id.tv_type)).setText("中标人：");

                String text = ("[" + item.getChannelName() + "]  " + item.getProjectName());
                SpannableString ss = new SpannableString(text);
                // ForegroundColorSpan 为文字前景色，BackgroundColorSpan为文字背景色
                ForegroundColorSpan fcs = new ForegroundColorSpan(Color.parseColor("#FF6420"));
                RelativeSizeSpan rss = new RelativeSizeSpan(0.93f);//0.93倍大小
                ss.setSpan(fcs, 0, 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); //设置前6个字符的前景色
                ss.setSpan(rss, 0, 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); //设置前6个字符的字号

                helper.setText(R.id.tv_name, ss);

                TextView tvArea = helper.getView(R.id.tv_area);
                TextView tvTime = helper.getView(R.id.tv_time);
                TextView tvNumber = helper.getView(R.id.tv_bid_person);

                StringUtils.setText(tvArea, item.getCity());
                StringUtils.setText(tvTime, item.getPageTime());

                if (helper.getAdapterPosition() == 2){
                    helper.getView(R.id.last_divider).setVisibility(View.GONE);
                }
            }
        };
        agencyAdapter.setEnableLoadMore(false);

        listTenders2.setAdapter(agencyAdapter);
        // Same extras and rules as the tender list's click handler, read from agencyBidList.
        agencyAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                bundle.putString("INTENT_KEY_ID", agencyBidList.get(position).getProjectId());
                String channelName = agencyBidList.get(position).getChannelName();

                if (!StringUtils.isEmpty(channelName)) {
                    bundle.putString("INTENT_KEY_NOTICE_TYPE", channelName);
                    if ("招标公告".equals(channelName))
                        bundle.putInt("flag", 1);
                }
                IntentUtils.startActivity(getActivity(), NoticeDetail_NewActivity.class, bundle);
            }
        });
    }

    @OnClick({R.id.ll_query_more, R.id.ll_query_more2})
    public void onViewClicked(View view) {
        Bundle bundle = null;

        switch (view.getId()) {
            case R.id.ll_query_more:
                if (canSeeFlag == 1){
                    // Since the first test already covers every non-zero count, the second reduces
                    // to seenFlag. Examples: count 5 opens; count 0 and seen opens; count 0 and
                    // not seen shows the dialog; count -1 also opens.
                    if (visitCount != 0 || (visitCount == 0 && seenFlag)) {
                        bundle = new Bundle();
                        // Flag 1 asks TenderProjectActivity for tender projects; the agency case
                        // below sends 2.
                        bundle.putInt("flag", 1);
                        bundle.putString("orgName", orgName);
                        IntentUtils.startActivity(getActivity(), TenderProjectActivity.class, bundle);
                    } else {
                        DialogUtils.showTipDialog(getActivity(), "今日访问次数已用完，请明日再来", "知道啦", null);
                    }
                } else if (canSeeFlag == 0){
                    DialogUtils.showNoPermissionDialog(getActivity(), null);
                }
                break;
            case R.id.ll_query_more2:
                if (canSeeFlag == 1){
                    if (visitCount != 0 || (visitCount == 0 && seenFlag)) {
                        bundle = new Bundle();
                        bundle.putInt("flag", 2);
                        bundle.putString("orgName", orgName);
                        IntentUtils.startActivity(getActivity(), TenderProjectActivity.class, bundle);
                    } else {
                        DialogUtils.showTipDialog(getActivity(), "今日访问次数已用完，请明日再来", "知道啦", null);
                    }
                } else if (canSeeFlag == 0){
                    DialogUtils.showNoPermissionDialog(getActivity(), null);
                }
                break;
        }
    }
}
