/*
 * Shows a pull-to-refresh list of winning-bid achievements inside WinBidProjectActivity and opens
 * a notice detail screen when a row is tapped. onCreateView inflates the layout and runs
 * setupViews once, then caches the view for later calls. Paging goes through the host's
 * pageListener: a pull-down calls onRefresh and reaching the last row calls onLoadMore. The
 * refreshEnabled and hasMoreData flags are shared by these callbacks and by setAchievementList,
 * setLoadEnd and stopRefreshing, so a refresh and a load-more are not requested at the same time.
 */
package com.elrivo.android.fragment.querycom;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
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
import com.elrivo.android.adapter.AchievementListAdapter;
import com.elrivo.android.bean.WinningBidAchievement;
import com.elrivo.android.utils.IntentUtils;
import com.elrivo.android.utils.StringUtils;
import com.elrivo.android.utils.ToastUtils;
import com.elrivo.android.widget.pullview.PullToRefreshBase;
import com.elrivo.android.widget.pullview.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class WinDataListFragment extends Fragment {
    @BindView(R.id.listView)
    PullToRefreshListView listView;
    AchievementListAdapter adapter;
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
     * Host activity, cast in onAttach; used as the Context for the adapter, toasts, footer
     * inflation and the detail-screen launch.
     */
    WinBidProjectActivity activity;

    View footerView;
    LinearLayout loadMoreLayout;
    //"没有更多数据"的提示文字
    TextView loadEndText;

    /**
     * Shown on the empty, loading and failure panels; setupViews swaps the phone number inside it
     * for a colored HTML span.
     */
    protected String tipsText = "如有使用疑问，可咨询客服热线：400-000-0000";

    /**
     * False while a load-more request is pending: only onLastItemVisible sets it false and only
     * setAchievementList sets it back to true, and while it is false a pull-down is refused with a
     * toast.
     */
    private boolean refreshEnabled = true;
    /**
     * Holds the inverse of the last setLoadEnd argument; gates further load-more calls and decides
     * footer visibility in stopRefreshing.
     */
    boolean hasMoreData = true;

    /**
     * Both refresh and load-more call this without a null check, so it must be set through
     * setPageListener before the user can pull or scroll.
     */
    WinBidProjectActivity.PageListener pageListener;

    /**
     * Rows backing the adapter; setupViews creates an empty list only when none was supplied
     * earlier.
     */
    List<WinningBidAchievement.Achivement> achievementList;

    /**
     * Cached inflated layout, so the views, bindings and listeners are kept when the fragment's
     * view is recreated.
     */
    private View rootView;
    protected AnimationDrawable animationDrawable;

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        // Throws ClassCastException if the fragment is attached to any other kind of Context.
        this.activity = (WinBidProjectActivity) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The first call inflates, binds and wires the views; later calls reuse the same tree, so
        // setupViews runs only once per fragment instance.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_data_list, container, false);
            ButterKnife.bind(this, rootView);
            setupViews();
            initData();
        } else {
            // A View can have only one parent, so the cached tree is detached from its old
            // container; adding it again while still attached would throw IllegalStateException.
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        return rootView;
    }

    private void setupViews() {
        // The number is wrapped in #0075c1 color markup and Html.fromHtml turns it into a styled
        // span, so only the number is colored.
        Spanned tips = Html.fromHtml(tipsText.replace("400-000-0000",
                StringUtils.toColorHtml("400-000-0000", "#0075c1")));
        tv_empty_tips2.setText(tips);
        tv_loading_tips1.setText(tips);
        tv_fail_tips2.setText(tips);

        // Requires the layout's image drawable to be an AnimationDrawable; any other drawable
        // fails this cast.
        animationDrawable = (AnimationDrawable) iv_loading.getDrawable();
        // onPreDraw fires before every draw of the view tree, so start is called again on each
        // frame while the listener stays registered.
        iv_loading.getViewTreeObserver().addOnPreDrawListener(preDrawListener);

        if (achievementList == null) {
            achievementList = new ArrayList<>();
        }
        // The adapter is built over the list held at this moment.
        adapter = new AchievementListAdapter(activity, achievementList);

        // 上拉、下拉刷新
        listView.setMode(PullToRefreshBase.Mode.BOTH);

        listView.getLoadingLayoutProxy().setRefreshingLabel("正在加载..");
        listView.getLoadingLayoutProxy().setReleaseLabel("释放刷新");

        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                //因为刷新和滑动触底加载几乎是同时触发的，为避免上一次的滑动触底加载和这一次的刷新同时请求，所以需要判断
                if (refreshEnabled) {
                    // A refresh clears the end-of-data state, so the footer shows the load-more
                    // layout again and reaching the bottom can page once more.
                    pageListener.onRefresh();
                    setLoadEnd(false);
                } else {
                    // A load-more is still pending, so the pull is cancelled: the header is closed
                    // now, and stopRefreshing closes it again after one second and updates the
                    // footer.
                    ToastUtils.show(activity, "正在加载更多数据，请不要刷新");
                    listView.onRefreshComplete();
                    stopRefreshing();
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Only changes the pull-up label; no data request is made here.
                listView.getLoadingLayoutProxy(false, true).setPullLabel("加载更多");
            }
        });
        // The inner ListView that holds the rows; the adapter, footer and item clicks are attached
        // to it instead of the pull-to-refresh wrapper.
        final ListView actualListView = listView.getRefreshableView();

        actualListView.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        // 给listview添加底部布局
        footerView = LayoutInflater.from(activity).inflate(R.layout.no_more_data, null);

        // The footer shows either the load-more layout or the end text, switched by setLoadEnd.
        loadMoreLayout = (LinearLayout) footerView.findViewById(R.id.ll_load_more);
        loadEndText = (TextView) footerView.findViewById(R.id.tv_load_end);

        ((ListView) listView.getRefreshableView()).addFooterView(footerView);

        listView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                // The footer is shown whenever the bottom is reached; the flag is cleared before
                // the request, so repeated last-item callbacks during the same scroll send just
                // one request.
                footerView.setVisibility(View.VISIBLE);
                if (hasMoreData && refreshEnabled) {
                    refreshEnabled = false;
                    pageListener.onLoadMore();
                }
            }
        });

        // 下拉刷新
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);

        actualListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // 因为加了HeaderView， 所以position要-1
                if (position - 1 >= achievementList.size()) {
                    // Taps on the footer land here: with 3 rows the footer is at position 4, and 4
                    // - 1 = 3 is not below the size of 3, so nothing opens.
                    return;
                }
                // The detail screen receives the project id, plus the channel name as the notice
                // type.
                Bundle bundle = new Bundle();
                bundle.putString("INTENT_KEY_ID", achievementList.get(position - 1).getProjectId());
                bundle.putString("INTENT_KEY_NOTICE_TYPE", achievementList.get(position - 1).getChannelName());

                String channelName = achievementList.get(position - 1).getChannelName();

                // Only this exact channel name adds flag 1; any other or empty name opens the
                // detail screen without it.
                if (!StringUtils.isEmpty(channelName) && "招标公告".equals(channelName)) {
                    bundle.putInt("flag", 1);
                }

                IntentUtils.startActivity(activity, NoticeDetail_NewActivity.class, bundle);
            }
        });
    }

    private void initData() {

    }

    /**
     * Waits 1000 ms, then closes the header and keeps the footer visible only when hasMoreData is
     * false, so the end text stays under the last row.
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

    public void setPageListener(WinBidProjectActivity.PageListener pageListener) {
        this.pageListener = pageListener;
    }

    /**
     * Re-enables refresh and load-more. The adapter is notified only if setupViews has built it; a
     * list set earlier is picked up by setupViews instead of a new empty one.
     */
    public void setAchievementList(List<WinningBidAchievement.Achivement> achievementList) {
        this.achievementList = achievementList;
        refreshEnabled = true;
        
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * The footer views are created in setupViews, so this must not run before the view exists;
     * true shows the end text and stops further load-more requests, false shows the load-more
     * layout.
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

    /**
     * Field initializers run at construction, so this listener exists before setupViews registers
     * it; returning true lets each draw go ahead.
     */
    ViewTreeObserver.OnPreDrawListener preDrawListener = new ViewTreeObserver.OnPreDrawListener() {
        @Override
        public boolean onPreDraw() {
            animationDrawable.start();
            return true;
        }
    };

}
