/*
 * Shows a paged list of bill records under a header holding two running totals, loaded through
 * ApiClient.getBillList with "0" as its second argument. createView inflates the root layout,
 * initData finds the list inside it, initListeners wires the pull gestures, and initViews builds
 * the header and adapter and requests page 1. Every request goes through loadRecords, which parses
 * the JSON reply, replaces or extends the records list, refreshes the header and chooses the
 * list's end state.
 */
package com.elrivo.android.fragment.income;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elrivo.android.R;
import com.elrivo.android.adapter.BillListAdapter;
import com.elrivo.android.api.ApiClient;
import com.elrivo.android.bean.BillListBean;
import com.elrivo.android.bean.ResponseBean;
import com.elrivo.android.executor.TaskCallback;
import com.elrivo.android.executor.TaskExecutor;
import com.elrivo.android.fragment.BaseFragment;
import com.elrivo.android.utils.ToastUtils;
import com.elrivo.android.widget.pullview.PullToRefreshBase;
import com.elrivo.android.widget.pullview.PullToRefreshListView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 全部流水
 */
public class AllRecordFragment extends BaseFragment {

    private PullToRefreshListView listView;
    private View headerView;
    private TextView incomeText;
    private TextView withdrawText;
    /**
     * 1-based index of the last page requested; pull-up advances it and pull-down uses it to size
     * the reload.
     */
    public int page = 1;
    /**
     * Rows shown in the list; it is the list given to the adapter, so each change to it is
     * followed by notifyDataSetChanged.
     */
    public ArrayList<BillListBean> records = new ArrayList<>();
    private LinearLayout container;
    private BillListAdapter adapter;

    /**
     * Builds the header from view_head_allrecord and keeps its income and withdrawal views;
     * initViews must call this before adding the header.
     */
    private void initialize() {
        headerView = LayoutInflater.from(getActivity()).inflate(R.layout.view_head_allrecord, null);
        TextView tv_all_describe = (TextView) headerView.findViewById(R.id.tv_all_describe);
        incomeText = (TextView) headerView.findViewById(R.id.tv_head_all_sy);
        withdrawText = (TextView) headerView.findViewById(R.id.tv_head_all_tx);
        tv_all_describe.setText("累计交易金额：");
    }

    @Override
    protected View createView() {
        rootView = View.inflate(getActivity(), R.layout.fragment_income_record_list, null);
        return rootView;
    }

    @Override
    protected void initData() {
        // Reads rootView, so it needs createView to have run first.
        container = (LinearLayout) rootView.findViewById(R.id.ll_all_recored);
        listView = (PullToRefreshListView) rootView.findViewById(R.id.lv_base);
    }

    @Override
    protected void initListeners() {
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
            @Override
            public void onPullToDownRefresh() {
                // Reloads everything shown so far in one request from page 1, e.g. after two
                // pull-ups page is 3, so this asks for index 1 and size 30.
                int pageSize = page * 10;
                loadRecords(1, pageSize);
            }

            @Override
            public void onPullToUpRefresh() {
                // page rises before the call, so the request asks for the next 10 rows, e.g. page
                // 2 gives index 2 and size 10.
                page++;
                loadRecords(page, 10);
            }
        });
    }

    @Override
    protected void initViews() {
        initialize();
        // The header goes in before setAdapter, since ListView before API 19 rejects headers added
        // after an adapter is set.
        listView.getRefreshableView().addHeaderView(headerView);
        adapter = new BillListAdapter(getActivity(), records);
        listView.getRefreshableView().setAdapter(adapter);
        loadRecords(page, 10);
    }

    /**
     * Fetches one page in the background; index is 1-based, size is the row count, and both are
     * sent as strings.
     */
    public void loadRecords(final int index, final int size) {
        TaskExecutor.execute(new TaskCallback() {
            @Override
            public ResponseBean doInBackground() {
                return ApiClient.getBillList(getActivity(), "0", index + "", size + "");
            }

            @Override
            public void onSuccess(ResponseBean result) {
                listView.onRefreshComplete();
                // Only replies for index 1, which include every pull-down reload, show the server
                // message.
                if (index == 1) {
                    ToastUtils.show(getActivity(), result.getInfo());
                }
                try {
                    JSONObject jsonObject = new JSONObject((String) result.getObject());
                    String totalincome = jsonObject.optString("totalincome");
                    String totaloutput = jsonObject.optString("totaloutput");
                    // A missing "list" key throws JSONException, which skips every update below,
                    // so rows and totals stay as they were.
                    JSONArray jsonArray = jsonObject.getJSONArray("list");
                    ArrayList<BillListBean> billbeanlist = new ArrayList<BillListBean>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        BillListBean bean = new BillListBean();
                        // optString gives an empty string for an absent key instead of throwing,
                        // so one incomplete row does not abort the page.
                        bean.setId(jsonArray.getJSONObject(i).optString("id"));
                        bean.setMoney(jsonArray.getJSONObject(i).optString("money"));
                        bean.setOrdertype(jsonArray.getJSONObject(i).optString("ordertype"));
                        bean.setStatus(jsonArray.getJSONObject(i).optString("status"));
                        bean.setTime(jsonArray.getJSONObject(i).optString("time"));
                        bean.setTitle(jsonArray.getJSONObject(i).optString("title"));
                        bean.setType(jsonArray.getJSONObject(i).optString("type"));
                        billbeanlist.add(bean);
                    }

                    int amount = billbeanlist.size();
                    // Both totals come from the same reply and overwrite the header on every
                    // successful load.
                    incomeText.setText("¥" + totalincome);
                    withdrawText.setText("¥" + totaloutput);
                    // Page 1 replaces the rows instead of appending, so a pull-down reload does
                    // not show them twice.
                    if (index == 1) {
                        records.clear();
                    }
                    records.addAll(billbeanlist);
                    adapter.notifyDataSetChanged();
                    // For later pages a short page ends the list: 7 rows on page 3 selects
                    // onRefreshCompleteAndAll, while exactly 10 selects setClickCompleteAndAll.
                    if (index > 1) {
                        if (billbeanlist.size() < 10) {
                            listView.onRefreshCompleteAndAll();
                        } else {
                            listView.setClickCompleteAndAll();
                        }
                    } else {
                        // For page 1 only an empty reply selects onRefreshCompleteAndAll; any rows
                        // at all, even 3, select setClickCompleteAndAll.
                        if (billbeanlist.size() == 0) {
                            listView.onRefreshCompleteAndAll();
                        } else {
                            listView.setClickCompleteAndAll();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(ResponseBean result) {
                // A failure still stops the refresh indicator and shows the server message, but
                // changes no rows or totals.
                listView.onRefreshComplete();
                ToastUtils.show(getActivity(), result.getInfo());
            }
        });
    }

    @Override
    public void initPresenter() {

    }
}
