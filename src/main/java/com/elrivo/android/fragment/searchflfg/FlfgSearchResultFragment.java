/*
 * Runs a paged law and regulation search for the text in the host FlfgSearchActivity and shows the
 * results in a RecyclerView with pull-to-refresh and load-more. Every load goes through
 * loadLawList, which requests one page on an IO thread and handles the reply on the main thread.
 * The reply appends to lawList, the list the adapter was built on, and advances currentPage.
 * Pull-to-refresh and refreshList restart from page 1, while load-more asks for currentPage. Four
 * layouts (list, empty, loading, fail) are switched by the show methods, and pending requests are
 * dropped in onDestroyView so replies don't reach destroyed views.
 */
package com.elrivo.android.fragment.searchflfg;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elrivo.android.R;
import com.elrivo.android.activity.FLFGDetailActivity;
import com.elrivo.android.activity.FlfgSearchActivity;
import com.elrivo.android.api2.ApiService;
import com.elrivo.android.bean.BaseModel;
import com.elrivo.android.bean.LawInfo;
import com.elrivo.android.fragment.BaseFragment;
import com.elrivo.android.utils.IntentUtils;
import com.elrivo.android.utils.StringUtils;
import com.elrivo.android.utils.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FlfgSearchResultFragment extends BaseFragment implements
        BaseQuickAdapter.OnItemClickListener {

    //列表加载提示
    public View tipsView;
    public TextView tipsText;

    //页面状态提示
    protected LinearLayout emptyLayout;
    protected TextView emptyTipsText;
    protected LinearLayout loadingLayout;
    protected ImageView loadingImage;
    protected TextView loadingTipsText;
    protected AnimationDrawable loadingAnimation;
    protected LinearLayout failLayout;
    protected TextView failTipsText;

    //列表页面
    public SwipeRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    /**
     * Built in initialize on lawList itself, so lawList is only ever cleared or appended to and
     * never reassigned.
     */
    public BaseQuickAdapter<LawInfo.ListBean, BaseViewHolder> adapter;

    //分页页码
    public int currentPage = 1;

    //数据对象
    public ArrayList<LawInfo.ListBean> lawList = new ArrayList<>();
    /**
     * Total match count from the last reply, shown in the tip text above the list.
     */
    private String totalCount;

    //网络接口对象
    private ApiService apiService;

    //请求订阅
    private final CompositeDisposable disposables = new CompositeDisposable();

    //客服热线提示
    protected String customerServiceTip = "如有使用疑问，可咨询客服热线：400-000-0000";

    public FlfgSearchResultFragment() {
        // Required empty public constructor
    }

    //页面加载动画预处理
    ViewTreeObserver.OnPreDrawListener preDrawListener = new ViewTreeObserver.OnPreDrawListener() {
        @Override
        public boolean onPreDraw() {
            loadingAnimation.start();
            return true;
        }
    };

    @Override
    protected View createView() {
        rootView = View.inflate(getActivity(), R.layout.fragment_search_result_index, null);
        return rootView;
    }

    /**
     * 加载数据
     *
     * @param page     页码
     * @param pageSize 页大小
     */
    public void loadLawList(final int page, int pageSize) {
        Map<String, String> map = new HashMap<>();
        map.put("page", String.valueOf(page));
        map.put("pageSize", String.valueOf(10));
        // The searchWord comes from the host activity's input box; if the fragment is detached,
        // the request goes out without one.
        FlfgSearchActivity activity = (FlfgSearchActivity) getActivity();
        if (activity != null) {
            String content = activity.searchInput.getText().toString();
            map.put("searchWord", content);
        }

        this.apiService.searchLawList(map)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseModel<LawInfo>>() {
                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable d) {
                        // Each subscription is kept so that onDestroyView can drop it before the
                        // views go away.
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(BaseModel<LawInfo> model) {
                        //停止刷新动画
                        refreshLayout.setRefreshing(false);
                        //重置上拉加载为完成状态
                        adapter.loadMoreComplete();
                        //清空数据
                        if (page == 1) {
                            lawList.clear();
                        }
                        //加载数据
                        List<LawInfo.ListBean> list = model.data.getList();
                        totalCount = model.data.total;
                        lawList.addAll(list);
                        //刷新界面
                        adapter.notifyDataSetChanged();
                        //更新结果状态
                        updateResultState();

                        //加载结果处理
                        if (lawList.size() > 0) {
                            showContent();
                        } else {
                            showEmpty();
                        }
                        //如果是加载的最后一页，上拉显示加载到底
                        if (page > 1 && list.size() < 10) {
                            adapter.loadMoreEnd();
                        }
                        //下一次请求页
                        currentPage += 1;
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure, currentPage is not advanced, so the next load-more or retry
                        // asks for the same page again, and results already shown stay visible.
                        refreshLayout.setRefreshing(false);
                        adapter.loadMoreFail();
                        if (lawList != null && lawList.size() > 0) {
                            showContent();
                        } else {
                            showFail();
                        }
                        ToastUtils.show(getActivity(), "网络数据异常");
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * 更新搜索结果状态
     */
    private void updateResultState() {
        // An empty result hides both the list and the count tip; otherwise the tip shows
        // totalCount through the txt1 format string.
        if (lawList.size() <= 0) {
            refreshLayout.setVisibility(View.GONE);
            tipsView.setVisibility(View.GONE);
        } else {
            tipsText.setText(String.format(getString(R.string.txt1),totalCount));
            refreshLayout.setVisibility(View.VISIBLE);
            tipsView.setVisibility(View.VISIBLE);
        }

    }

    /**
     * 列表点击处理
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Bundle bundle = new Bundle();
        // Opens the detail screen for the tapped result, passing its docid and the fixed type
        // "FLFG".
        bundle.putString("INTENT_KEY_ID", this.lawList.get(position).getDocid());
        bundle.putString("INTENT_KEY_TYPE", "FLFG");
        IntentUtils.startActivity(hostActivity, FLFGDetailActivity.class,
                bundle);
    }

    @Override
    protected void initData() {
        hostActivity = getActivity();

        //查询结果提示
        tipsText = rootView.findViewById(R.id.txt_tips);
        tipsView = rootView.findViewById(R.id.view_tips);
        //页面状态
        this.emptyLayout = rootView.findViewById(R.id.ll_empty_parent);
        emptyTipsText = rootView.findViewById(R.id.tv_empty_tips2);
        loadingLayout = rootView.findViewById(R.id.ll_loading_parent);
        this.loadingImage = rootView.findViewById(R.id.iv_loading);
        loadingTipsText = rootView.findViewById(R.id.tv_loading_tips1);
        // This cast requires the layout's loading image to hold an animation-list drawable.
        this.loadingAnimation = (AnimationDrawable) loadingImage.getDrawable();
        loadingImage.getViewTreeObserver().addOnPreDrawListener(
                preDrawListener);
        failLayout = rootView.findViewById(R.id.ll_fail_parent);
        failTipsText = rootView.findViewById(R.id.tv_fail_tips2);
        //内容
        this.refreshLayout = rootView.findViewById(R.id.srl);
        this.recyclerView = rootView.findViewById(R.id.rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(hostActivity));

        //网络接口
        this.apiService = new ApiService();
    }

    @Override
    protected void initViews() {
        //客服提示处理
        Spanned spanned = Html.fromHtml(customerServiceTip.replace("400-000-0000", StringUtils.toColorHtml("400-000-0000", "#0075c1")));
        this.emptyTipsText.setText(spanned);
        this.loadingTipsText.setText(spanned);
        this.failTipsText.setText(spanned);

        //刷新
        this.refreshLayout.setColorSchemeColors(getResources().getColor(R.color.blue_2));
        this.refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh starts again from page 1, and the reply clears the old results.
                currentPage = 1;
                loadLawList(1, 10);
            }
        });
        //列表依赖
        initialize();

        //加载数据
        showLoading();
        loadLawList(currentPage, 10);
    }

    @Override
    protected void initListeners() {

    }

    @Override
    public void onDestroyView() {
        // Drops pending requests so replies can't update views after they are destroyed.
        disposables.clear();
        super.onDestroyView();
    }

    @Override
    public void initPresenter() {

    }

    /**
     * Builds the adapter on lawList, so loading data only needs a notify call, and wires load-more
     * to request currentPage.
     */
    public void initialize() {
        //列表适配器依赖
        adapter = new BaseQuickAdapter<LawInfo.ListBean, BaseViewHolder>(
                R.layout.item_flfg_listview, lawList) {

            @Override
            protected void convert(BaseViewHolder helper,
                             LawInfo.ListBean item) {
                ImageView logoImage = helper.getView(R.id.img_mark);
                TextView logoText = helper.getView(R.id.tv_mark_num);

                //标题
                TextView titleText = helper.getView(R.id.txt_title);

                //类型
                TextView typeText = helper.getView(R.id.txt_type);

                //日期
                TextView dateText = helper.getView(R.id.txt_date);

                logoImage.setVisibility(View.VISIBLE);
                // Shows a 1-based rank number, for example 1 for the first row.
                logoText.setText(String.valueOf(helper.getAdapterPosition() + 1));
                // The title is parsed as HTML, so markup in it is rendered rather than shown as
                // text.
                titleText.setText(Html.fromHtml(item.getTitle()));
                typeText.setText(item.getTitle());
                typeText.setVisibility(View.GONE);
                dateText.setText(item.getPublishTime());
            }
        };

        //上拉加载
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadLawList(currentPage, 10);
            }
        }, recyclerView);
        // At this point lawList may still be empty, so the adapter decides from the current list
        // whether load-more should stay off until a page fills the screen.
        adapter.disableLoadMoreIfNotFullPage();
        adapter.setEnableLoadMore(true);
        //监听绑定
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
    }

    /**
     * 显示内容
     */
    public void showContent() {
        // The count tip is left as updateResultState set it; only the list and the three state
        // layouts are switched here.
        refreshLayout.setVisibility(View.VISIBLE);

        emptyLayout.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.GONE);
        failLayout.setVisibility(View.GONE);
    }

    /**
     * 显示加载中提示
     */
    public void showLoading() {
        //隐藏上面的列表顶部提示
        tipsView.setVisibility(View.GONE);
        refreshLayout.setVisibility(View.GONE);

        emptyLayout.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.VISIBLE);
        failLayout.setVisibility(View.GONE);
    }

    /**
     * 显示暂无数据
     */
    public void showEmpty() {
        refreshLayout.setVisibility(View.GONE);

        emptyLayout.setVisibility(View.VISIBLE);
        loadingLayout.setVisibility(View.GONE);
        failLayout.setVisibility(View.GONE);
    }

    /**
     * 显示请求失败提示
     */
    public void showFail() {
        refreshLayout.setVisibility(View.GONE);

        emptyLayout.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.GONE);
        failLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Clears the old results at once and reloads from page 1 with the loading view, which suits a
     * changed search word.
     */
    public void refreshList() {
        lawList.clear();
        adapter.notifyDataSetChanged();
        currentPage = 1;
        showLoading();
        loadLawList(currentPage, 10);
    }
}
