/*
 * Shows a paged list of regulation entries from ApiClient.getFlfgList, ten per page, with
 * pull-to-refresh and load-more on a RecyclerView. loadData starts the first request through
 * refreshData and then builds the adapter in reloadPage. Every request goes through loadPage,
 * whose callbacks update the shared items list, advance pageIndex and switch between four mutually
 * exclusive views: list, loading, empty and failure. Tapping a row opens a detail screen for that
 * entry, and the title bar offers back and a search screen.
 */
package com.elrivo.android.activity.fxs.flfg;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spanned;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elrivo.android.R;
import com.elrivo.android.activity.BaseActivity;
import com.elrivo.android.activity.FLFGDetailActivity;
import com.elrivo.android.activity.FlfgSearchActivity;
import com.elrivo.android.api.ApiClient;
import com.elrivo.android.bean.FbfgListBean;
import com.elrivo.android.bean.ResponseBean;
import com.elrivo.android.executor.TaskCallback;
import com.elrivo.android.executor.TaskExecutor;
import com.elrivo.android.utils.IntentUtils;
import com.elrivo.android.utils.StringUtils;
import com.elrivo.android.utils.ToastUtils;
import com.elrivo.android.widget.TitleView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;

public class FlfgListActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener {

    public SwipeRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public BaseQuickAdapter<FbfgListBean, BaseViewHolder> adapter;
    private TitleView titleView;
    protected LinearLayout emptyParent;
    protected TextView emptyTips;
    protected LinearLayout loadingParent;
    protected ImageView loadingIcon;
    protected TextView loadingTips;
    protected AnimationDrawable loadingAnimation;
    protected LinearLayout failParent;
    protected TextView failTips;
    private View dividerLine;
    /**
     * Page number the next load-more request asks for; it starts at 1 and is set to page + 1 after
     * each successful load, while a failure leaves it unchanged so the same page is asked for
     * again.
     */
    protected int pageIndex = 1;
    /**
     * Rows behind the adapter; onItemClick indexes this list by adapter position, so it must match
     * the rows on screen in order and size.
     */
    private ArrayList<FbfgListBean> items = new ArrayList<FbfgListBean>();
    /**
     * loadData replaces the number inside this text with an HTML-coloured copy of it, so the
     * literal used there must match the one here.
     */
    protected String serviceTip = "如有使用疑问，可咨询客服热线：000-000-0000";
    private String keyword = "";

    /**
     * Calls start on the loading animation before each draw pass of the icon's view tree, so its
     * frames run whenever the icon is drawn; returning true lets the draw go ahead.
     */
    ViewTreeObserver.OnPreDrawListener preDrawListener = new ViewTreeObserver.OnPreDrawListener() {
        @Override
        public boolean onPreDraw() {
            loadingAnimation.start();
            return true;
        }
    };
    boolean initialized = true;

    /**
     * Starts a fresh load: swaps in an empty list, shows the loading view and requests page
     * pageIndex, which is 1 when called from loadData.
     */
    private void refreshData() {
        items = new ArrayList<FbfgListBean>();
        showLoading();

        loadPage(pageIndex, 10);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_flfg_list;
    }

    /**
     * Runs the list request off the main thread; page and size are sent as strings, so page 2 with
     * size 10 becomes "2" and "10".
     */
    protected void loadPage(int page, int pageSize) {
        TaskExecutor.execute(new TaskCallback(this, "", true) {

            @Override
            public ResponseBean doInBackground() {
                return ApiClient.getFlfgList(FlfgListActivity.this,
                        page + "", pageSize + "");
            }

            @Override
            public void onSuccess(ResponseBean responseBean) {
                // Ends both the adapter's load-more spinner and the pull-to-refresh spinner,
                // whichever of them triggered this page.
                adapter.loadMoreComplete();
                refreshLayout.setRefreshing(false);
                ArrayList<FbfgListBean> nodes = (ArrayList<FbfgListBean>) responseBean.getObject();
                // Page 1 comes from the first load or from pull-to-refresh, so it replaces the
                // list instead of appending and also shows the server's info message.
                if (page == 1) {
                    ToastUtils.show(FlfgListActivity.this, responseBean.getInfo());
                    items.clear();
                }
                items.addAll(nodes);
                adapter.notifyDataSetChanged();
                // After merging, an empty list shows the empty view and any row shows the list.
                if (items.size() > 0) {
                    showContent();
                } else {
                    showEmpty();
                }

                //不足一页时视为没有更多数据
                if (page > 1 && nodes.size() < 10) {
                    // Example: page 3 returning 4 rows marks the end of the list. Page 1 is not
                    // checked here, and the threshold is the literal 10, the same size every
                    // caller passes as pageSize.
                    adapter.loadMoreEnd();
                }

                //下一次加载更多请求的页码
                pageIndex = page + 1;
            }

            @Override
            public void onFailure(ResponseBean responseBean) {
                // Load-more is marked failed so it can be tried again; rows already shown stay
                // visible, and the failure view appears only when nothing has loaded yet.
                adapter.loadMoreFail();
                refreshLayout.setRefreshing(false);
                if (items == null || items.size() <= 0) {
                    showFailure();
                } else {
                    showContent();
                }
                ToastUtils.show(FlfgListActivity.this, responseBean.getInfo());
            }
        });
    }


    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Bundle bundle = new Bundle();
        // position is the adapter position, used directly as an index into items; the detail
        // screen receives the entry id and the fixed type "FLFG".
        bundle.putString("INTENT_KEY_ID", items.get(position).getId());
        bundle.putString("INTENT_KEY_TYPE", "FLFG");

        IntentUtils.startActivity(this,
                FLFGDetailActivity.class,
                bundle);
    }

    @Override
    protected void initViews() {

        titleView = (TitleView) findViewById(R.id.title_view);
        emptyParent = (LinearLayout) findViewById(R.id.ll_empty_parent);
        emptyTips = (TextView) findViewById(R.id.tv_empty_tips2);
        loadingParent = (LinearLayout) findViewById(R.id.ll_loading_parent);
        loadingIcon = (ImageView) findViewById(R.id.iv_loading);
        loadingTips = (TextView) findViewById(R.id.tv_loading_tips1);
        // The ImageView's drawable must be an AnimationDrawable or this cast throws; the pre-draw
        // listener registered next keeps starting it.
        loadingAnimation = (AnimationDrawable) loadingIcon
                .getDrawable();
        loadingIcon.getViewTreeObserver()
                .addOnPreDrawListener(preDrawListener);
        failParent = (LinearLayout) findViewById(R.id.ll_fail_parent);
        failTips = (TextView) findViewById(R.id.tv_fail_tips2);
        dividerLine =  findViewById(R.id.v_line);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.srl);
        recyclerView = (RecyclerView) findViewById(R.id.rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void loadData() {
        titleView.setBgColor(R.color.blue_2, R.color.white);
        titleView.setTitle("法律法规");

        // Wraps the number in the tip in coloured HTML and parses it once; the same Spanned text
        // is set on the empty, loading and failure tips.
        Spanned spanned = Html.fromHtml(serviceTip.replace("000-000-0000",
                StringUtils.toColorHtml("000-000-0000", "#0075c1")));

        emptyTips.setText(spanned);
        loadingTips.setText(spanned);
        failTips.setText(spanned);

        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.blue_2));//设置颜色
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh always reloads from page 1, which onSuccess treats as a
                // replacement of the whole list.
                loadPage(1, 10);
            }
        });

        // refreshData dispatches the first request before reloadPage creates the adapter; the
        // callbacks call adapter methods, so the adapter has to exist by the time they run. It is
        // built over the list refreshData has just installed.
        refreshData();
        reloadPage();
    }

    @Override
    protected void initListeners() {
        getIntent().getExtras();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Consumes both the down and the up event of the back key, and only the first,
        // non-repeated down calls finish, so a held key closes the screen once; other keys take
        // the default path.
        if (event.getKeyCode()== KeyEvent.KEYCODE_BACK) {
            if (event.getAction()== KeyEvent.ACTION_DOWN&&event.getRepeatCount()==0){
                finish();
            }
            return true;
        } else {
            return super.dispatchKeyEvent(event);
        }
    }

    @Override
    protected void bindEvents() {

        titleView.setLeftBtnImg(R.drawable.arrow_left_white, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // overridePendingTransition right after finish replaces the default close
                // animation with the custom one.
                finish();
                overridePendingTransition(R.anim.exit_enter, R.anim.exit_exit);
            }
        });

        titleView.setRightBtnImgNew(R.mipmap.ic_nav_search, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                IntentUtils.startActivity(FlfgListActivity.this, FlfgSearchActivity.class);
            }
        });

    }

    /**
     * Builds the adapter over items, binds each row, and hooks load-more to loadPage with the
     * current pageIndex.
     */
    public void reloadPage() {
        adapter = new BaseQuickAdapter<FbfgListBean,
                                BaseViewHolder>(R.layout.item_flfg_listview, items) {
            @Override
            protected void convert(BaseViewHolder helper, FbfgListBean item) {
                ImageView imageView = (ImageView) helper.getView(R.id.img_mark);
                TextView tvMarkNum = (TextView) helper.getView(R.id.tv_mark_num);
                TextView titleView = (TextView) helper.getView(R.id.txt_title);
                TextView typeView = (TextView) helper.getView(R.id.txt_type);
                TextView dateView = (TextView) helper.getView(R.id.txt_date);
                imageView.setVisibility(View.VISIBLE);

                // Row numbers are one-based: the row at adapter position 0 shows "1".
                tvMarkNum.setText(String.valueOf(helper.getAdapterPosition() + 1));

                String newKeyword = keyword;

                // With no keyword, both spellings of the highlight tag and its closing tag are
                // stripped and the plain title is shown. If the title is null, contains throws,
                // and the catch sets the title as it is and logs.
                if (StringUtils.isEmpty(newKeyword)) {
                    String inputTitle = item.getTitle();
                    try {
                        //去掉标题中的高亮标签
                        if (inputTitle.contains("<fontcolor='red'>"))
                            inputTitle = inputTitle.replace("<fontcolor='red'>", "");
                        if (inputTitle.contains("<font color='red'>"))
                            inputTitle = inputTitle.replace("<font color='red'>", "");
                        if (inputTitle.contains("</font>"))
                            inputTitle = inputTitle.replace("</font>", "");
                        titleView.setText(inputTitle);
                    } catch (Exception e) {
                        titleView.setText(item.getTitle());
                        e.printStackTrace();
                    }
                } else {
                    // With a keyword, each occurrence in the title is wrapped in coloured HTML and
                    // the result parsed; API 24 and later use the fromHtml overload that takes
                    // flags.
                    String newKeyWord = StringUtils.toColorHtml(keyword, "#FF6420");
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                        titleView.setText(Html.fromHtml(item.getTitle().
                                replace(keyword, newKeyWord), Html.FROM_HTML_MODE_COMPACT));
                    } else {
                        titleView.setText(Html.fromHtml(item.getTitle().
                                replace(keyword, newKeyWord)));
                    }
                }

                // The type view receives the title but is hidden, so a row shows only number,
                // title and publish time.
                typeView.setText(item.getTitle());
                typeView.setVisibility(View.GONE);
                dateView.setText(item.getPublishTime());
            }
        };
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                      @Override
                      public void onLoadMoreRequested() {
                          // Each load-more asks for pageIndex, which onSuccess has moved one past
                          // the last page loaded.
                          loadPage(pageIndex ,10);
                      }
                  }, recyclerView);
        adapter.disableLoadMoreIfNotFullPage();
        adapter.setEnableLoadMore(true);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
    }

    /**
     * Each of the four show methods makes exactly one of list, empty, loading and failure visible
     * and hides the others; the divider is shown only together with the list.
     */
    public void showContent() {
        refreshLayout.setVisibility(View.VISIBLE);
        dividerLine.setVisibility(View.VISIBLE);
        emptyParent.setVisibility(View.GONE);
        loadingParent.setVisibility(View.GONE);
        failParent.setVisibility(View.GONE);
    }

    public void showLoading() {
        refreshLayout.setVisibility(View.GONE);
        dividerLine.setVisibility(View.GONE);
        emptyParent.setVisibility(View.GONE);
        loadingParent.setVisibility(View.VISIBLE);
        failParent.setVisibility(View.GONE);
    }

    public void showEmpty() {
        refreshLayout.setVisibility(View.GONE);
        dividerLine.setVisibility(View.GONE);
        emptyParent.setVisibility(View.VISIBLE);
        loadingParent.setVisibility(View.GONE);
        failParent.setVisibility(View.GONE);
    }

    public void showFailure() {
        refreshLayout.setVisibility(View.GONE);
        dividerLine.setVisibility(View.GONE);
        emptyParent.setVisibility(View.GONE);
        loadingParent.setVisibility(View.GONE);
        failParent.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
