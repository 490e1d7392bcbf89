/*
 * Shows winning-bid achievements as a table whose rows scroll sideways, with pull-down refresh,
 * paging when the last row is reached and a detail screen on tap. onCreateView inflates and binds
 * the layout once, runs setupViews, and then reuses the cached view. Touches on the list and on
 * the horizontal scroll view are routed into that scroll view, which is also passed to the
 * adapter. Paging goes through pageListener; refreshEnabled and hasMoreData are shared by the
 * refresh and last-item callbacks and the host-called setters, so a refresh and a load-more do not
 * overlap.
 */
package com.elrivo.android.fragment.querycom;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elrivo.android.R;
import com.elrivo.android.activity.NoticeDetail_NewActivity;
import com.elrivo.android.activity.querycom.WinBidProjectActivity;
import com.elrivo.android.adapter.AchievementTableAdapter;
import com.elrivo.android.bean.WinningBidAchievement;
import com.elrivo.android.utils.IntentUtils;
import com.elrivo.android.utils.StringUtils;
import com.elrivo.android.utils.ToastUtils;
import com.elrivo.android.view.ObserverHScrollView2;
import com.elrivo.android.widget.pullview.PullToRefreshBase;
import com.elrivo.android.widget.pullview.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class WinDataTableFragment extends Fragment {
    @BindView(R.id.listView)
    PullToRefreshListView listView;
    AchievementTableAdapter adapter;
    @BindView(R.id.horizontalScrollView1)
    ObserverHScrollView2 observerHScrollView;
    @BindView(R.id.ll_loading_parent)
    LinearLayout ll_loading_parent;
    @BindView(R.id.ll_fail_parent)
    LinearLayout ll_fail_parent;
    @BindView(R.id.ll_empty_parent)
    LinearLayout ll_empty_parent;
    @BindView(R.id.tv_loading_tips1)
    TextView tv_loading_tips1;
    @BindView(R.id.tv_fail_tips2)
    TextView tv_fail_tips2;
    @BindView(R.id.tv_empty_tips2)
    protected TextView tv_empty_tips2;
    @BindView(R.id.iv_loading)
    ImageView iv_loading;

    /**
     * Any Activity is accepted here, since onAttach casts only to Activity.
     */
    Activity activity;

    View footerView;
    LinearLayout loadMoreLayout;
    //"没有更多数据"的提示文字
    TextView loadEndText;

    protected String tipsText = "如有使用疑问，可咨询客服热线：400-000-0000";

    /**
     * Cleared when a load-more starts and restored only by setAchievementList; a pull-down while
     * it is false is refused with a toast.
     */
    private boolean refreshEnabled = true;
    /**
     * Inverse of the last setLoadEnd argument; blocks further load-more calls and decides footer
     * visibility.
     */
    boolean hasMoreData = true;


    /**
     * Called without a null check from both refresh and load-more, so setPageListener must run
     * first.
     */
    WinBidProjectActivity.PageListener pageListener;
    List<WinningBidAchievement.Achivement> achievementList;

    /**
     * Cached layout, so the setup and listeners survive recreation of the fragment's view.
     */
    private View rootView;

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        this.activity = (Activity) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only the first call inflates and runs setupViews; later calls return the same tree.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_win_data_table, container, false);
            ButterKnife.bind(this, rootView);
            setupViews();
            initData();
        } else {
            // Detached first because a View can have only one parent.
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        return rootView;
    }

    // 把触摸事件交给横向滚动视图处理
    private View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent event) {
            // The scroll view's return value is passed back, so when it consumes an event the
            // touched view's own handling is skipped; the field is read at touch time, so it must
            // already be bound.
            return observerHScrollView.onTouchEvent(event);
        }
    };

    public void setupViews() {

        // A list supplied through setAchievementList before the view existed is kept here instead
        // of replaced.
        if (achievementList == null) {
            achievementList = new ArrayList<>();
        }
        adapter = new AchievementTableAdapter(activity, achievementList, observerHScrollView);

        // The same listener is put on the scroll view, the pull-to-refresh wrapper and the inner
        // list, so sideways drags anywhere reach the scroll view.
        observerHScrollView.setOnTouchListener(touchListener);
        listView.setOnTouchListener(touchListener);

        // 上拉、下拉刷新
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.getLoadingLayoutProxy().setRefreshingLabel("正在加载..");
        listView.getLoadingLayoutProxy().setReleaseLabel("释放刷新");

        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                //因为刷新和滑动触底加载几乎是同时触发的，为避免上一次的滑动触底加载和这一次的刷新同时请求，所以需要判断
                if (refreshEnabled) {
                    // A refresh clears the end-of-data state so the bottom can trigger paging
                    // again.
                    pageListener.onRefresh();
                    setLoadEnd(false);
                } else {
                    // A load-more is pending, so the header closes now and again after one second
                    // through stopRefreshing.
                    ToastUtils.show(activity, "正在加载更多数据，请不要刷新");
                    listView.onRefreshComplete();
                    stopRefreshing();
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            }
        });

        // The inner ListView holds the rows, adapter, footer and click handling.
        ListView actualListView = listView.getRefreshableView();
        actualListView.setOnTouchListener(touchListener);
        actualListView.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        // 给listview底部添加floor布局
        footerView = LayoutInflater.from(activity).inflate(R.layout.no_more_data, null);

        // setLoadEnd toggles between these two footer views.
        loadMoreLayout = (LinearLayout) footerView.findViewById(R.id.ll_load_more);
        loadEndText = (TextView) footerView.findViewById(R.id.tv_load_end);

        ((ListView) listView.getRefreshableView()).addFooterView(footerView);

        // 只保留下拉刷新，滑到底部时加载下一页
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        listView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                // The footer is shown on every bottom reach; the flag is cleared first so repeated
                // callbacks send one request.
                footerView.setVisibility(View.VISIBLE);
                if (hasMoreData && refreshEnabled) {
                    refreshEnabled = false;
                    pageListener.onLoadMore();
                }
            }
        });

        actualListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // 因为加了HeaderView， 所以position要-1
                if (position - 1 >= achievementList.size()) {
                    // Taps on the footer fall here: with 3 rows it is at position 4, and 4 - 1 = 3
                    // is not below 3.
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putString("INTENT_KEY_ID", achievementList.get(position - 1).getProjectId());
                bundle.putString("INTENT_KEY_NOTICE_TYPE", achievementList.get(position - 1).getChannelName());

                String channelName = achievementList.get(position - 1).getChannelName();

                // Only this exact channel name adds flag 1 to the detail screen's bundle.
                if (!StringUtils.isEmpty(channelName) && "招标公告".equals(channelName)) {
                    bundle.putInt("flag", 1);
                }

                IntentUtils.startActivity(activity, NoticeDetail_NewActivity.class, bundle);
            }
        });

    }

    public void setPageListener(WinBidProjectActivity.PageListener pageListener) {
        this.pageListener = pageListener;
    }

    /**
     * Re-enables refresh and paging; the adapter is notified only once setupViews has created it.
     */
    public void setAchievementList(List<WinningBidAchievement.Achivement> achievementList) {
        this.achievementList = achievementList;
        refreshEnabled = true;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Uses footer views created in setupViews, so it must run after the view exists.
     */
    public void setLoadEnd(boolean loadEnd) {
        if (loadEnd) {
            loadMoreLayout.setVisibility(View.GONE);
            loadEndText.setVisibility(View.VISIBLE);
        } else {
            loadMoreLayout.setVisibility(View.VISIBLE);
            loadEndText.setVisibility(View.GONE);
        }
        this.hasMoreData = !loadEnd;
    }

    public void initData() {

    }

    /**
     * After 1000 ms the header closes, and the footer stays visible only when there is no more
     * data.
     */
    public void stopRefreshing() {
        listView.postDelayed(new Runnable() {
            @Override
            public void run() {
                listView.onRefreshComplete();
                footerView.setVisibility(hasMoreData ? View.GONE : View.VISIBLE);
            }
        }, 1000);
    }

}
