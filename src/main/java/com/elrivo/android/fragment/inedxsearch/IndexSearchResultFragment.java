/*
 * Shows paged notice search results inside IndexSearchActivity, reading the query, time range,
 * channel filter and area settings straight from that activity's fields each time a page is
 * requested. loadNotices runs the search off the main thread, then replaces (page 1) or extends
 * the shared notices list that the adapter renders, and switches between the list, empty and
 * loading panels. Pull-to-refresh and reload restart at page 1, while the adapter's load-more
 * callback requests pageIndex, which each successful load advances. Each row's star icon adds or
 * cancels a collect through CollectApi, guarded by canClick, and the result is mirrored into
 * TApplication.noticeDetails and its cache. Sticky ItemUpdateEvent posts update the matching row's
 * collect state.
 */
package com.elrivo.android.fragment.inedxsearch;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elrivo.android.R;
import com.elrivo.android.TApplication;
import com.elrivo.android.activity.IndexSearchActivity;
import com.elrivo.android.activity.NoticeDetail_NewActivity;
import com.elrivo.android.api.CollectApi;
import com.elrivo.android.api.NoticeApi;
import com.elrivo.android.bean.ItemUpdateEvent;
import com.elrivo.android.bean.NoticeDetailBean;
import com.elrivo.android.bean.NoticeListBean;
import com.elrivo.android.bean.ResponseBean;
import com.elrivo.android.executor.TaskCallback;
import com.elrivo.android.executor.TaskExecutor;
import com.elrivo.android.fragment.BaseFragment;
import com.elrivo.android.utils.IntentUtils;
import com.elrivo.android.utils.LogUtils;
import com.elrivo.android.utils.StringUtils;
import com.elrivo.android.utils.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 搜索结果
 */
public class IndexSearchResultFragment extends BaseFragment implements BaseQuickAdapter.OnItemClickListener {

    /**
     * Panels for the empty, loading and failure states; together with refreshLayout they are the
     * views the show methods switch between.
     */
    protected LinearLayout emptyLayout; //空页面
    protected TextView emptyTipsText; //空页面提示文本

    protected LinearLayout loadingLayout; //loading布局
    protected ImageView loadingImage; //loading图
    protected TextView loadingTipsText;//loading提示文本
    /**
     * Frame animation taken from loadingImage's drawable in initData and started by
     * preDrawListener.
     */
    protected AnimationDrawable loadingAnimation;
    protected LinearLayout failLayout;
    protected TextView failTipsText;

    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private BaseQuickAdapter<NoticeListBean, BaseViewHolder> adapter;
    /**
     * Next page to request. It starts at 1, is reset to 1 by refresh and reload, and grows by one
     * after every successful load, even one that returned no rows.
     */
    public int pageIndex = 1;
    /**
     * The adapter is built over this very list, so code here mutates it in place and then calls
     * notifyDataSetChanged rather than replacing it.
     */
    public ArrayList<NoticeListBean> notices = new ArrayList<>();
    /**
     * initViews recolours the number by string replacement, so the number it searches for must
     * match the one in this text or nothing is coloured.
     */
    protected String hotlineText = "如有使用疑问，可咨询客服热线：400-000-1234";
    private TextView messageText;

    /**
     * Moves the day-of-month field back by days and relies on Calendar's default lenient mode to
     * roll into earlier months or years: day 3 minus 6 becomes day -3, which normalises to a day
     * near the end of the previous month. The time of day is kept, and days of 0 returns the same
     * instant.
     */
    public static Date subtractDays(Date date, int days) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        c.set(Calendar.DATE, c.get(Calendar.DATE) - days);
        return c.getTime();
    }

    /**
     * Callers follow this with showList or showEmpty, which set refreshLayout's visibility again.
     */
    private void updateEmptyMessage() {
        if (notices.size() <= 0) {
            refreshLayout.setVisibility(View.GONE);
            messageText.setText("很遗憾，没有找到相关信息");
        } else {
            refreshLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected View createView() {
        rootView = View.inflate(getActivity(), R.layout.fragment_search_result_index, null);
        hostActivity = getActivity();
        return rootView;
    }


    //防止收藏请求未完成时重复点击
    private boolean canClick = true;

    /**
     * 取消收藏项目
     */
    protected void cancelCollect(final int position) {
        // The position comes from the row's live adapter position and must be a valid index into
        // notices, or this throws before any request is sent.
        final NoticeListBean notice = notices.get(position);
        TaskExecutor.execute(new TaskCallback() {
            @Override
            public ResponseBean doInBackground() {
                // The item is taken at click time, so the callbacks act on that item even if the
                // list changes before they run.
                return CollectApi.cancelCollect(hostActivity, notice.getId());
            }

            @Override
            public void onSuccess(ResponseBean resultBean) {
                // The list item stores "false", the form convert compares against "true", and
                // canClick is released so another star can be tapped.
                notice.setIsCollect("false");
                adapter.notifyDataSetChanged();
                canClick = true;
                // The app-wide detail list stores collect state as codes ("02" here, "01" in
                // addCollect) rather than "true"/"false", and the whole list is written back to
                // the cache for each matching entry.
                for (int j = 0; j < TApplication.noticeDetails.size(); j++) {
                    NoticeDetailBean noticeDetailBean = TApplication.noticeDetails.get(j);
                    if (noticeDetailBean.getProjectId().equals(notice.getId())) {
                        noticeDetailBean.setIsCollect("02");
                        TApplication.cache.put("SPKEY_VALUE_CONTENT", TApplication.noticeDetails);
                        LogUtils.log(noticeDetailBean.getProjectId());
                    }
                }
                ToastUtils.show(hostActivity, "取消收藏成功");


            }

            @Override
            public void onFailure(ResponseBean resultBean) {
                // canClick must be released on failure too, or no star in the list responds to
                // taps again.
                canClick = true;
                // A BadTokenException from showing the toast is caught and only printed, so it
                // does not crash the callback.
                try {
                    ToastUtils.show(hostActivity, resultBean.getInfo());
                } catch (WindowManager.BadTokenException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    protected String waitText = "";

    /**
     * Fetches one page of results; page is 1-based and pageSize is the row count, which every
     * caller here sets to 10. All filters are read from the host activity inside the background
     * task, so they reflect its state when the task runs, not when it was queued.
     */
    public void loadNotices(final int page,final int pageSize) {
        hostActivity.getResources().getString(R.string.process_handle_wait);

        TaskExecutor.execute(new TaskCallback() {
            @Override
            public ResponseBean doInBackground() {
                String stratDate = "";
                String endDate = "";
                IndexSearchActivity activity = (IndexSearchActivity) getActivity();
                // If the fragment is detached by the time the task runs there is no activity to
                // read filters from, so the task returns null without searching.
                if (activity == null)
                    return null;
                // A custom range passes the activity's start and end strings unchanged; otherwise
                // a preset label becomes a yyyy-MM-dd start date, and except for the last case the
                // end date stays empty.
                if (activity.customTimeEnabled) {
                    stratDate = activity.startTime;
                    endDate = activity.endTime;
                } else {
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                    // Counts include today, so the three-day label goes back 2 days, the one-week
                    // label 6, and the one-day label gives today's date. An empty label falls back
                    // to 180 days, and a label matching no case leaves both dates empty.
                    switch (activity.timeRange) {
                        case "":
                            Date date = subtractDays(new Date(), 180);
                            stratDate = simpleDateFormat.format(date);
                            break;
                        case "近一天":
                            date = subtractDays(new Date(), 0);
                            stratDate = simpleDateFormat.format(date);
                            break;
                        case "近三天":
                            date = subtractDays(new Date(), 2);
                            stratDate = simpleDateFormat.format(date);
                            break;
                        case "近一周":
                            date = subtractDays(new Date(), 6);
                            stratDate = simpleDateFormat.format(date);
                            break;
                        case "近一个月":
                            date = subtractDays(new Date(), 30);
                            stratDate = simpleDateFormat.format(date);
                            break;
                        case "近三个月":
                            date = subtractDays(new Date(), 90);
                            stratDate = simpleDateFormat.format(date);
                            break;
                        case "近半年":
                            date = subtractDays(new Date(), 180);
                            stratDate = simpleDateFormat.format(date);
                            break;
                        case "近一年":
                            date = subtractDays(new Date(), 365);
                            stratDate = simpleDateFormat.format(date);
                            break;
                        // This case alone sets both ends: from 30 days ago up to 7 days ago.
                        case "近X":
                            stratDate = simpleDateFormat.format(subtractDays(new Date(), 30));
                            endDate = simpleDateFormat.format(subtractDays(new Date(), 7));
                            break;
                    }
                }


                //频道ID
                String channelId = "";
                //频道ids
                String channelids = "";
                // Matched ids come out in the order of TApplication.getChannelList(), not the order
                // of the names. A name given twice adds its id twice. Names that match no channel
                // are dropped.
                if (!StringUtils.isEmpty(activity.typeFilter)) {
                    String[] channelName = activity.typeFilter.split(",");
                    for (int i = 0; i < TApplication.getChannelList().size(); i++) {
                        for (int j = 0; j < channelName.length; j++) {
                            if (TApplication.getChannelList().get(i).getName().equals(channelName[j])) {
                                channelids += "," + TApplication.getChannelList().get(i).getId();
                            }
                        }
                    }
                }
                // The loop puts a comma before every id, so ",12,15" becomes "12,15"; with no
                // matches channelId stays empty.
                channelId = channelids.replaceFirst(",", "");


                // Page number and size go out as strings, and areaCityJson and mbFilter in their
                // string forms.
                return NoticeApi.search(hostActivity, activity.searchEdit.getText().toString(),
                        channelId,
                        activity.cityName,
                        stratDate,
                        endDate,
                        page + "",
                        pageSize + "",
                        activity.searchScope,
                        activity.searchMode,
                        activity.areaCityJson.toString(),
                        String.valueOf(activity.mbFilter));
            }

            @Override
            public void onSuccess(ResponseBean resultBean) {
                // Ends both the load-more footer's and the refresh spinner's busy state, whichever
                // one started this load.
                adapter.loadMoreComplete();
                refreshLayout.setRefreshing(false);
                ArrayList<NoticeListBean> tempList = (ArrayList<NoticeListBean>) resultBean.getObject();
                // Page 1 means a fresh search or refresh, so old rows are dropped; later pages
                // append, and a null or empty page adds nothing.
                if (page == 1) {
                    notices.clear();
                }
                if (tempList != null && tempList.size() > 0) {
                    notices.addAll(tempList);
                }
                adapter.notifyDataSetChanged();
                updateEmptyMessage();
                if (notices.size() > 0) {
                    showList();
                } else {
                    showEmpty();
                }
                // A later page with fewer than 10 rows, such as page 3 returning 4, is taken as
                // the last, and the footer shows end-of-list. The 10 matches the page size every
                // caller passes, so changing one means changing the other. Page 1 is not checked
                // here.
                if (page > 1 && (tempList == null || tempList.size() < 10)) {
                    adapter.loadMoreEnd();
                }
                // With page 1 just loaded after a refresh, this makes the next load-more ask for
                // page 2.
                pageIndex++;
            }

            @Override
            public void onFailure(ResponseBean resultBean) {
                refreshLayout.setRefreshing(false);
                // pageIndex is left unchanged here, so the next load-more request repeats the same
                // page; existing rows stay shown if there are any.
                adapter.loadMoreFail();
                if (notices != null && notices.size() > 0) {
                    showList();
                } else {
                    showEmpty();
                }
                try {
                    // Unlike the collect callbacks, this toast uses the application context.
                    ToastUtils.show(TApplication.appContext, resultBean.getInfo());
                } catch (WindowManager.BadTokenException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onItemClick(BaseQuickAdapter quickAdapter, View view, int position) {
        // Opening a detail needs checkLogin to pass; otherwise nothing happens here. The detail
        // activity receives the notice id and its channel name.
        if (TApplication.checkLogin(getActivity())) {
            Bundle bundle = new Bundle();
            bundle.putString("INTENT_KEY_ID", notices.get(position).getId());
            bundle.putString("INTENT_KEY_NOTICE_TYPE", notices.get(position).getChannelName());
            IntentUtils.startActivity(hostActivity, NoticeDetail_NewActivity.class, bundle);
        }
    }

    @Override
    protected void initData() {
        // Finds every view that initViews and the show methods use, so this must run before them
        // or they hit null fields.
        messageText = (TextView) rootView.findViewById(R.id.tv_message);
        emptyLayout = (LinearLayout) rootView.findViewById(R.id.ll_empty_parent); //空页面
        emptyTipsText = (TextView) rootView.findViewById(R.id.tv_empty_tips2);

        loadingLayout = (LinearLayout) rootView.findViewById(R.id.ll_loading_parent);
        loadingImage = (ImageView) rootView.findViewById(R.id.iv_loading);
        loadingTipsText = (TextView) rootView.findViewById(R.id.tv_loading_tips1);
        // The image's drawable must be an AnimationDrawable or this cast fails.
        loadingAnimation = (AnimationDrawable) loadingImage.getDrawable();
        // preDrawListener runs before each draw pass of this view's tree, and its true return lets
        // that draw go ahead.
        loadingImage.getViewTreeObserver().addOnPreDrawListener(preDrawListener);

        failLayout = (LinearLayout) rootView.findViewById(R.id.ll_fail_parent);
        failTipsText = (TextView) rootView.findViewById(R.id.tv_fail_tips2);
        refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.srl);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(hostActivity));
    }

    /**
     * Same flow as cancelCollect, but it sends the title with the id and records "true" on the
     * list item and "01" on matching detail entries.
     */
    protected void addCollect(final int position) {
        final NoticeListBean notice = notices.get(position);
        TaskExecutor.execute(new TaskCallback() {
            @Override
            public ResponseBean doInBackground() {
                return CollectApi.addCollect(hostActivity, notice.getId(), notice.getTitle());
            }

            @Override
            public void onSuccess(ResponseBean resultBean) {
                notice.setIsCollect("true");
                adapter.notifyDataSetChanged();
                canClick = true;

                for (int j = 0; j < TApplication.noticeDetails.size(); j++) {
                    NoticeDetailBean noticeDetailBean = TApplication.noticeDetails.get(j);
                    if (noticeDetailBean.getProjectId().equals(notice.getId())) {
                        noticeDetailBean.setIsCollect("01");
                        TApplication.cache.put("SPKEY_VALUE_CONTENT", TApplication.noticeDetails);
                        LogUtils.log(noticeDetailBean.getProjectId());
                    }
                }

                ToastUtils.show(hostActivity, "收藏成功");


            }

            @Override
            public void onFailure(ResponseBean resultBean) {
                canClick = true;
                try {
                    ToastUtils.show(hostActivity, resultBean.getInfo());
                } catch (WindowManager.BadTokenException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void initViews() {

        // The number is swapped for coloured HTML from StringUtils, parsed once, and the same
        // Spanned is shared by all three tip views.
        String connectUsText = hotlineText.replace("400-000-1234", StringUtils.toColorHtml("400-000-1234", "#0075c1"));
        Spanned uSText = Html.fromHtml(connectUsText);
        emptyTipsText.setText(uSText);
        loadingTipsText.setText(uSText);
        failTipsText.setText(uSText);

        IndexSearchActivity activity = (IndexSearchActivity) getActivity();
        refreshLayout.setColorSchemeColors(hostActivity.getResources().getColor(R.color.blue_2));
        // Pull-to-refresh restarts at page 1 without showing the loading panel, so the current
        // rows stay visible until the reply arrives.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                pageIndex = 1;
                loadNotices(pageIndex, 10);
            }
        });

        // Only builds the adapter; nothing here requests a page, so the loading panel stays up
        // until loadNotices or reload is called.
        initialize();

        showLoading();
        waitText = hostActivity.getResources().getString(R.string.process_handle_wait);

        // Registration comes after initialize so the adapter exists when updateItem runs; because
        // updateItem is sticky, the last posted ItemUpdateEvent is delivered right at
        // registration.
        EventBus.getDefault().register(this);
    }

    @Override
    public void initPresenter() {

    }

    public void initialize() {
        // The row number is the adapter position plus one, and the title is parsed as HTML from
        // getTitleKey.
        adapter = new BaseQuickAdapter<NoticeListBean, BaseViewHolder>(R.layout.item_information_rv2, notices) {
            @Override
            protected void convert(final BaseViewHolder helper, final NoticeListBean item) {
                final ImageView tv_collect = (ImageView) helper.getView(R.id.txt_collect);
                helper.setText(R.id.tv_mark_num, String.valueOf(helper.getAdapterPosition() + 1));
                ((TextView) helper.getView(R.id.tv_title)).setText(Html.fromHtml(item.getTitleKey()));
                helper.setText(R.id.tv_area, item.getArea());
                helper.setText(R.id.tv_date, item.getPublishTime());

                tv_collect.setTag(item.getTitle() + helper.getAdapterPosition());
                if (String.valueOf(item.getTitle() + helper.getAdapterPosition()).equals(tv_collect.getTag())) {
                    // The collected icon shows only when isCollect is exactly "true"; any other
                    // value shows uncollected.
                    tv_collect.setImageResource("true".equals(item.getIsCollect()) ? R.drawable.icon_list_collected : R.drawable.icon_list_uncollected);
                }

                tv_collect.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // canClick is cleared only after the login check passes, so a failed check
                        // leaves taps enabled. The bound item's current state chooses cancel or
                        // add, and the live adapter position is passed so the callbacks read the
                        // right notice.
                        if (!canClick)
                            return;
                        if (TApplication.checkLogin(hostActivity)) {
                            canClick = false;
                            if (item.getIsCollect().equals("true")) {
                                cancelCollect(helper.getAdapterPosition());
                            } else {
                                addCollect(helper.getAdapterPosition());
                            }
                        }
                    }
                });
            }
        };

        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Uses the same size of 10 as refresh and reload.
                loadNotices(pageIndex,10);
            }
        }, recyclerView);

        adapter.disableLoadMoreIfNotFullPage();
        adapter.setEnableLoadMore(true);

        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
    }

    /**
     * Shows the result list; showLoading and showEmpty follow the same pattern, each leaving a
     * single panel visible.
     */
    public void showList() {
        refreshLayout.setVisibility(View.VISIBLE);
        emptyLayout.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.GONE);
        failLayout.setVisibility(View.GONE);
    }

    public void showLoading() {
        refreshLayout.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.VISIBLE);
        failLayout.setVisibility(View.GONE);
    }

    public void showEmpty() {
        refreshLayout.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.VISIBLE);
        loadingLayout.setVisibility(View.GONE);
        failLayout.setVisibility(View.GONE);
    }

    /**
     * Switches to the loading panel and fetches page 1; because page is 1 the reply replaces the
     * list.
     */
    public void reload() {
        waitText = TApplication.appContext.getString(R.string.process_handle_wait);
        showLoading();
        pageIndex = 1;
        loadNotices( pageIndex, 10);
    }


    boolean isReady = true;
    ViewTreeObserver.OnPreDrawListener preDrawListener = new ViewTreeObserver.OnPreDrawListener() {
        @Override
        public boolean onPreDraw() {
            // Called before every draw of the view tree, so start is called again on each pass
            // while the image is drawn.
            loadingAnimation.start();
            return true;
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the register in initViews, so updateItem stops receiving events once the
        // fragment is destroyed.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread and updates only the first notice whose id equals event.id, storing
     * the event's collect flag in its string form. An id absent from the loaded rows is ignored,
     * and rows loaded later are not touched.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void updateItem(ItemUpdateEvent event) {
        for (int i = 0; i < notices.size(); i++) {
            NoticeListBean noticeListBean = notices.get(i);
            if (noticeListBean.getId().equals(event.id)) {
                noticeListBean.setIsCollect(String.valueOf(event.isCollect));
                notices.set(i, noticeListBean);
                adapter.notifyDataSetChanged();
                break;
            }
        }
    }
}
