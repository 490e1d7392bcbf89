/*
 * Runs a paged notice search for the text in the host IndexSearchFxsNewActivity's search field and
 * shows the hits in a pull-to-refresh list. loadSearchResults fetches on a background task through
 * NoticeApi. On success, page 1 replaces the results and any later page appends to them, then
 * updateEmptyState sets visibility and a count line. The page field counts the 10-item pages
 * requested so far: pulling up advances it and loads that page, pulling down reloads page*10 items
 * as one page, and initialize resets it to 1. The task casts getActivity() to
 * IndexSearchFxsNewActivity, so this fragment must be hosted there.
 */
package com.elrivo.android.fragment.indexsearchfxs;

import android.view.View;
import android.widget.TextView;

import com.elrivo.android.R;
import com.elrivo.android.activity.fxs.IndexSearchFxsNewActivity;
import com.elrivo.android.adapter.NoticeListAdapter;
import com.elrivo.android.api.NoticeApi;
import com.elrivo.android.bean.NoticeListBean;
import com.elrivo.android.bean.ResponseBean;
import com.elrivo.android.executor.TaskCallback;
import com.elrivo.android.executor.TaskExecutor;
import com.elrivo.android.fragment.BaseFragment;
import com.elrivo.android.utils.ToastUtils;
import com.elrivo.android.widget.pullview.PullToRefreshBase;
import com.elrivo.android.widget.pullview.PullToRefreshListView;

import java.util.ArrayList;

public class IndexSearchResultFxsFragment extends BaseFragment {

    public PullToRefreshListView refreshListView;
    public ArrayList<NoticeListBean> results = new ArrayList<>();
    public NoticeListAdapter adapter;
    /**
     * 1-based number of the last page requested; only a pull-up advances it, and only initialize
     * sets it back to 1.
     */
    public int page = 1;
    public TextView tipsText;
    public View tipsView;

    /**
     * With no results, both the list and the tips row are hidden; otherwise the count fills the
     * txt1 format, e.g. 23 results put "23" into it.
     */
    private void updateEmptyState() {
        if (results.size() <= 0) {
            refreshListView.setVisibility(View.GONE);
            tipsView.setVisibility(View.GONE);
        } else {
            tipsText.setText(String.format(
                    getString(R.string.txt1), results.size() + ""));
            refreshListView.setVisibility(View.VISIBLE);
            tipsView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected View createView() {
        rootView = View.inflate(getActivity(), R.layout.fragment_search_result_index, null);
        return rootView;
    }

    /**
     * pageNum 1 replaces the shown results and any other value appends to them. The search text is
     * read when the task runs, so the query uses whatever the field holds at that moment.
     */
    public void loadSearchResults(final int pageNum, final int pageSize) {
        TaskExecutor.execute(new TaskCallback(getActivity(), getString(R.string.process_handle_wait), true) {

            @Override
            public ResponseBean doInBackground() {

                IndexSearchFxsNewActivity activity = (IndexSearchFxsNewActivity) IndexSearchResultFxsFragment.this.getActivity();
                // Without an attached activity there is no search field to read, so no request is
                // sent.
                if (activity == null) {
                    return null;
                }
                ResponseBean bean = NoticeApi.getNoticeList(IndexSearchResultFxsFragment.this.getActivity(),
                        activity.searchEdit.getText().toString(),
                        "52", "", "", "", pageNum + "",
                        pageSize + "", "", "", "");
                return bean;
            }

            @Override
            public void onSuccess(ResponseBean bean) {
                refreshListView.onRefreshComplete();
                ArrayList<NoticeListBean> list = (ArrayList<NoticeListBean>) bean
                        .getObject();
                // Only the first page shows the server's info toast and clears the old results, so
                // a refresh replaces the list instead of appending to it.
                if (pageNum == 1) {
                    ToastUtils.show(IndexSearchResultFxsFragment.this.getActivity(), bean.getInfo());
                    results.clear();
                }
                results.addAll(list);
                IndexSearchFxsNewActivity activity = (IndexSearchFxsNewActivity) IndexSearchResultFxsFragment.this.getActivity();
                if (activity != null) {
                    // Hands the current search text to the adapter before it redraws.
                    adapter.setKeyword(activity.searchEdit.getText().toString());
                }
                adapter.notifyDataSetChanged();
                updateEmptyState();
            }

            @Override
            public void onFailure(ResponseBean bean) {
                // On failure the refresh indicator is stopped and the server info shown, and
                // results are left as they were.
                refreshListView.onRefreshComplete();
                ToastUtils.show(IndexSearchResultFxsFragment.this.getActivity(), bean.getInfo());
            }
        });
    }

    @Override
    protected void initData() {
        refreshListView = (PullToRefreshListView) rootView.findViewById(R.id.lv_base);
        tipsText = (TextView) rootView.findViewById(R.id.txt_tips);
        tipsView = rootView.findViewById(R.id.view_tips);
    }

    @Override
    protected void initListeners() {

        refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {

            @Override
            public void onPullToDownRefresh() {
                // reload everything loaded so far as a single first page
                int pageSize = ((page) * 10);
                loadSearchResults(1, pageSize);
            }

            @Override
            public void onPullToUpRefresh() {
                page++;
                loadSearchResults(page, 10);
            }
        });
    }

    @Override
    protected void initViews() {
        // The adapter is bound to the results list itself, so the clear and addAll in onSuccess
        // show after notifyDataSetChanged.
        adapter = new NoticeListAdapter(getActivity(), results, 0x2);
        refreshListView.getRefreshableView().setAdapter(adapter);
        loadSearchResults(page, 10);
    }

    @Override
    public void initPresenter() {

    }

    /**
     * Resets paging and loads the first page, which replaces the current results.
     */
    public void initialize() {
        page = 1;
        loadSearchResults(page, 10);
    }
}
