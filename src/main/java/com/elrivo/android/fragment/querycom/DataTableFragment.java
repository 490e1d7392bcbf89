/*
 * Shows bid projects inside TenderProjectActivity in a pull-to-refresh list that also scrolls
 * sideways, and leaves fetching to that activity through a PageListener. The activity pushes rows
 * with setBidProjects and the end of data with updateFooter. The fragment calls back on pull-down
 * and when the last row appears. Two flags carry the paging state: canLoadMore says whether
 * another page may exist, and hasMore is cleared while a load-more is pending and set again by
 * setBidProjects.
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
import com.elrivo.android.activity.querycom.TenderProjectActivity;
import com.elrivo.android.adapter.ProjectOfBidAdapter;
import com.elrivo.android.bean.ProjectOfBidBean;
import com.elrivo.android.utils.StringUtils;
import com.elrivo.android.utils.ToastUtils;
import com.elrivo.android.utils.IntentUtils;
import com.elrivo.android.view.ObserverHScrollView2;
import com.elrivo.android.widget.pullview.PullToRefreshBase;
import com.elrivo.android.widget.pullview.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class DataTableFragment extends Fragment {

    @BindView(R.id.listView) PullToRefreshListView listView;
    @BindView(R.id.horizontalScrollView1) ObserverHScrollView2 observerHScrollView;
    @BindView(R.id.ll_loading_parent)  LinearLayout ll_loading_parent;
    @BindView(R.id.ll_fail_parent)  LinearLayout ll_fail_parent;
    @BindView(R.id.ll_empty_parent) LinearLayout ll_empty_parent;
    @BindView(R.id.tv_loading_tips1) TextView tv_loading_tips1;
    @BindView(R.id.tv_fail_tips2) TextView tv_fail_tips2;
    @BindView(R.id.tv_empty_tips2) protected TextView tv_empty_tips2;
    @BindView(R.id.iv_loading) ImageView iv_loading;

    private View rootView;
    ProjectOfBidAdapter adapter;
    List<ProjectOfBidBean.BeanInfo> bidProjects;
    View footerView;
    LinearLayout loadMoreLayout;
    TextView loadEndText;
    Activity activity;
    TenderProjectActivity.PageListener pageCallback;
    private boolean hasMore = true;
    protected String hotlineTip = "如有使用疑问，可咨询客服热线：400-000-0000";

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast makes attaching to any other host fail with ClassCastException.
        this.activity = (TenderProjectActivity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is cached so the adapter and listeners are set up only once. Later calls just
        // detach it from its old parent, because a view that already has a parent cannot be added
        // to a new container.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_data_table, container, false);
            ButterKnife.bind(this, rootView);
            setupListView();
            initData();
        } else {
            ViewGroup vg = (ViewGroup) rootView.getParent();
            if (vg != null) {
                vg.removeView(rootView);
            }
        }
        return rootView;
    }

    /**
     * Passes every touch on the list to the horizontal scroll view, so sideways drags over the
     * rows move it too.
     */
    private View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            return observerHScrollView.onTouchEvent(event);
        }
    };

    public void setupListView() {

        if (bidProjects == null)
            bidProjects = new ArrayList<ProjectOfBidBean.BeanInfo>();

        adapter = new ProjectOfBidAdapter(activity, bidProjects, observerHScrollView);

        observerHScrollView.setOnTouchListener(touchListener);
        this.listView.setOnTouchListener(touchListener);

        //设置刷新模式
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        //设置下拉加载，释放刷新标签
        listView.getLoadingLayoutProxy().setRefreshingLabel("正在加载..");
        listView.getLoadingLayoutProxy().setReleaseLabel("释放刷新");
        // Pull-down refreshes only when no load-more is pending. It asks the activity for new data
        // and calls updateFooter(false), which shows the load-more row and allows paging again.
        // Otherwise it shows a toast, ends the pull at once and ends it once more after a delay.
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> prl) {
                if (hasMore) {
                    pageCallback.onRefresh();
                    updateFooter(false);
                } else {
                    ToastUtils.show(activity, "正在加载更多数据，请不要刷新");
                    listView.onRefreshComplete();
                    completeRefreshDelayed();
                }
            }
            // Pull-up never reaches here once the mode is set to PULL_FROM_START below; paging
            // comes from the last-item listener instead.
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> prl) {
            }
        });
        ListView lv = (ListView) listView.getRefreshableView();
        lv.setOnTouchListener(touchListener);
        lv.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        footerView = LayoutInflater.from(activity).inflate(R.layout.no_more_data, null);
        loadMoreLayout =  (LinearLayout) footerView.findViewById(R.id.ll_load_more);
        loadEndText = (TextView) footerView.findViewById(R.id.tv_load_end);
        ((ListView) listView.getRefreshableView()).addFooterView(footerView);
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        listView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {

            @Override
            public void onLastItemVisible() {
                footerView.setVisibility(View.VISIBLE);

                // Example: after updateFooter(true), canLoadMore is false and nothing loads.
                // Otherwise hasMore is cleared before onLoadMore, so further last-row events send
                // no second request until setBidProjects sets it again.
                if (canLoadMore && hasMore) {
                    hasMore = false;
                    pageCallback.onLoadMore();
                }
            }
        });

        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The clicked position is lowered by one before indexing bidProjects, and
                // positions at or past its size, such as the footer's, are ignored. With 3 rows, a
                // click reported as 4 becomes 3 and returns.
                position --;
                if (position >= bidProjects.size()) {
                    return;
                }
                Bundle b = new Bundle();
                b.putString("INTENT_KEY_ID", bidProjects.get(position).getProjectId());
                b.putString("INTENT_KEY_NOTICE_TYPE", bidProjects.get(position).getChannelName());

                //渠道名称为“招标公告”时带上flag
                String channelName = bidProjects.get(position).getChannelName();
                if (!StringUtils.isEmpty(channelName) && "招标公告".equals(channelName)) {
                    b.putInt("flag", 1);
                }

                IntentUtils.startActivity(activity, NoticeDetail_NewActivity.class, b);
            }
        });
    }

    /**
     * Must be set before the user pulls or reaches the last row, because both handlers call
     * pageCallback without a null check.
     */
    public void setPageCallback(TenderProjectActivity.PageListener pageCallback) {
        this.pageCallback = pageCallback;
    }

    /**
     * Re-arms hasMore so the next last-row event may load again, and refreshes the adapter once it
     * exists.
     */
    public void setBidProjects(List<ProjectOfBidBean.BeanInfo> bidProjects) {
        this.bidProjects = bidProjects;
        hasMore = true;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    boolean canLoadMore = true; //true表示可以加载更多
    /**
     * The argument means no more data. True shows the end text and stores canLoadMore false; false
     * shows the load-more row and stores true.
     */
    public void updateFooter(boolean canLoadMore) {
        if (canLoadMore) {
            loadMoreLayout.setVisibility(View.GONE);
            loadEndText.setVisibility(View.VISIBLE);
        } else {
            loadMoreLayout.setVisibility(View.VISIBLE);
            loadEndText.setVisibility(View.GONE);
        }
        this.canLoadMore = !canLoadMore;
    }

    public void initData() {
    }

    /**
     * After 1000 ms, ends the refresh again and sets the footer from canLoadMore: hidden while
     * more may load, shown with its end text otherwise.
     */
    public void completeRefreshDelayed() {

        listView.postDelayed(new Runnable() {
            @Override
            public void run() {
                listView.onRefreshComplete();
                //重新显示footer
                if (canLoadMore) {
                    footerView.setVisibility(View.GONE);
                } else {
                    footerView.setVisibility(View.VISIBLE);
                }
            }
        }, 1000);
    }
}
