/*
 * Displays bid projects in a pull-to-refresh list inside TenderProjectActivity, and the activity
 * owns the data. Pulling down calls the PageListener's onRefresh, and reaching the last row calls
 * onLoadMore. The activity answers through setProjects, setLoadFinished and finishRefresh.
 * canRefresh is cleared when a load-more starts and set again by setProjects, blocking pull-down
 * in between; canLoadMore mirrors setLoadFinished. setListener must be called before the user
 * pulls or scrolls, because both paths call the listener directly.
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
import com.elrivo.android.activity.querycom.TenderProjectActivity;
import com.elrivo.android.adapter.ProjectAdapter;
import com.elrivo.android.bean.ProjectOfBidBean;
import com.elrivo.android.utils.IntentUtils;
import com.elrivo.android.utils.StringUtils;
import com.elrivo.android.utils.ToastUtils;
import com.elrivo.android.widget.pullview.PullToRefreshBase;
import com.elrivo.android.widget.pullview.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class DataListFragment extends Fragment {

    @BindView(R.id.iv_loading)
    ImageView iv_loading;
    @BindView(R.id.listView)
    PullToRefreshListView listView;
    @BindView(R.id.ll_empty_parent)
    LinearLayout ll_empty_parent;
    @BindView(R.id.tv_empty_tips2)
    protected TextView tv_empty_tips2;
    @BindView(R.id.ll_fail_parent)
    LinearLayout ll_fail_parent;
    @BindView(R.id.tv_fail_tips2)
    TextView tv_fail_tips2;
    @BindView(R.id.ll_loading_parent)
    LinearLayout ll_loading_parent;
    @BindView(R.id.tv_loading_tips1)
    TextView tv_loading_tips1;
    ProjectAdapter adapter;
    List<ProjectOfBidBean.BeanInfo> projects;
    TenderProjectActivity activity;
    View footerView;
    LinearLayout loadMoreLayout;
    TextView loadEndText;
    /**
     * Becomes false once setLoadFinished(true) reports the last page, which stops
     * onLastItemVisible from requesting more.
     */
    boolean canLoadMore = true;
    private View rootView;
    /**
     * Cleared while a load-more request is running and set again by setProjects; while false,
     * pull-down refresh is refused.
     */
    private boolean canRefresh = true;
    protected AnimationDrawable loadingAnimation;
    TenderProjectActivity.PageListener listener;
    protected String hotlineTips = "如有使用疑问，可咨询客服热线：400-000-0000";
    /**
     * Starts the loading animation on each pre-draw of iv_loading, so start runs once the view is
     * attached and about to draw; returning true lets the draw go ahead.
     */
    ViewTreeObserver.OnPreDrawListener preDrawListener = new ViewTreeObserver.OnPreDrawListener() {
        @Override
        public boolean onPreDraw() {
            loadingAnimation.start();
            return true;
        }
    };

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast means attaching to any other activity throws ClassCastException.
        activity = (TenderProjectActivity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is kept across view recreation so setup runs once; on reuse it is detached from
        // its old parent before being returned again.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_data_list, container, false);
            ButterKnife.bind(this, rootView);
            initView();
            afterViews();
        } else {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        return rootView;
    }

    private void initView() {
        // 初始化提示语
        Spanned span = Html.fromHtml(
                hotlineTips.replace("400-000-0000", StringUtils.toColorHtml("400-000-0000", "#0075c1")));
        // The same highlighted hotline text goes into the empty, loading and fail tips.
        tv_empty_tips2.setText(span);
        tv_loading_tips1.setText(span);
        tv_fail_tips2.setText(span);

        // 显示加载动画
        loadingAnimation = (AnimationDrawable) iv_loading.getDrawable();
        iv_loading.getViewTreeObserver().addOnPreDrawListener(preDrawListener);

        // setProjects may have supplied a list before the view existed; otherwise an empty list is
        // created so the adapter never receives null.
        if (projects == null) {
            projects = new ArrayList<ProjectOfBidBean.BeanInfo>();
        }
        adapter = new ProjectAdapter(activity, projects);
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.getLoadingLayoutProxy().setRefreshingLabel("正在加载..");
        listView.getLoadingLayoutProxy().setReleaseLabel("释放刷新");
        // 设置刷新监听器
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // 下拉刷新
                if (canRefresh) {
                    // setLoadFinished(false) after a refresh re-enables paging and shows the
                    // load-more row for the reloaded list.
                    listener.onRefresh();
                    setLoadFinished(false);
                } else {
                    // While a load-more is running, the refresh is ended at once and a toast asks
                    // the user to wait.
                    ToastUtils.show(activity, "正在加载更多数据，请不要刷新");
                    listView.onRefreshComplete();
                    finishRefresh();
                }
            }


            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                listView.getLoadingLayoutProxy(false, true).setPullLabel("加载更多");
            }

        });
        // 设置适配器
        ((ListView) listView.getRefreshableView()).setAdapter(adapter);
        adapter.notifyDataSetChanged();
        // The footer holds both the load-more row and the end text, and setLoadFinished switches
        // between them.
        footerView =
                LayoutInflater.from(activity).inflate(R.layout.no_more_data, null);
        loadMoreLayout = (LinearLayout) footerView.findViewById(R.id.ll_load_more);
        loadEndText = (TextView) footerView.findViewById(R.id.tv_load_end);

        ((ListView) listView.getRefreshableView()).addFooterView(footerView);
        listView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                // The footer shows whenever the last row is visible. A request is made only when
                // more pages exist and none is running, and canRefresh is cleared first, so
                // repeated triggers before setProjects do nothing.
                footerView.setVisibility(View.VISIBLE);
                if (canLoadMore && canRefresh) {
                    canRefresh = false;
                    listener.onLoadMore();
                }
            }
        });
        // This replaces the BOTH mode set above and leaves pull-down only, so paging runs through
        // onLastItemVisible instead of a pull-up gesture.
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        ListView legalListView = listView.getRefreshableView();
        legalListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {

                // the list's header occupies position 0
                position--;
                // Positions past the data, such as the footer, are ignored. With three projects,
                // the footer arrives as 4, becomes 3, and 3 >= 3 returns.
                if (position >= projects.size()) {
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putString("INTENT_KEY_ID", projects.get(position).getProjectId());
                bundle.putString("INTENT_KEY_NOTICE_TYPE", projects.get(position).getChannelName());
                String str = projects.get(position).getChannelName();
                if (!StringUtils.isEmpty(str)) {
                    // Only this channel name adds flag 1; rows from every other channel send no
                    // flag.
                    if ("招标公告".equals(str)) {
                        bundle.putInt("flag", 1);
                    }

                }
                IntentUtils.startActivity(activity,
                        NoticeDetail_NewActivity.class, bundle);
            }
        });
    }

    private void afterViews() {
    }

    /**
     * Ends the refresh indicator after a one-second delay. It then shows the footer only when no
     * more data can be loaded, so the end text remains in view after the last page.
     */
    public void finishRefresh() {
        listView.postDelayed(new Runnable() {
            @Override
            public void run() {
                listView.onRefreshComplete();
                if (canLoadMore) {
                    footerView.setVisibility(View.GONE);
                } else {
                    footerView.setVisibility(View.VISIBLE);
                }
            }
        }, 1000);
    }

    public void setListener(TenderProjectActivity.PageListener listener) {
        this.listener = listener;
    }

    /**
     * Replaces the field and re-enables pull-down; the adapter is notified only if initView has
     * already created it.
     */
    public void setProjects(List<ProjectOfBidBean.BeanInfo> projects) {
        this.projects = projects;
        canRefresh = true;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * true shows the end text and stops paging; false shows the load-more row and allows it.
     * initView must have run first, because this touches the footer views.
     */
    public void setLoadFinished(boolean flag) {
        if (flag) {
            loadMoreLayout.setVisibility(View.GONE);
            loadEndText.setVisibility(View.VISIBLE);
        } else {
            loadMoreLayout.setVisibility(View.VISIBLE);
            loadEndText.setVisibility(View.GONE);
        }
        canLoadMore = !flag;
    }
}
