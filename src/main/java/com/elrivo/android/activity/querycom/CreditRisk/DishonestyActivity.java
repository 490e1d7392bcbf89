/*
 * Lists either dishonesty records or executee records for the organisation named in the launch
 * extras, chosen by the int extra "flag": 0 picks dishonesty, any other value picks executees.
 * loadData sets the title and query type, builds only the adapter for that mode, wires one
 * DishonestyCallback into the presenter and asks for the first page. Each mode has its own list,
 * adapter, load call and pair of callbacks, while pageNum and queryParams are shared with the
 * inherited base. Tapping a dishonesty row opens DishonestyDetailAct with that record; executee
 * rows have no click action.
 */
package com.elrivo.android.activity.querycom.CreditRisk;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.elrivo.android.R;
import com.elrivo.android.bean.DishonestyBean;
import com.elrivo.android.bean.ExecuteeBean;
import com.elrivo.android.presenter.DishonestyPresenter;
import com.elrivo.android.utils.IntentUtils;
import com.elrivo.android.utils.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DishonestyActivity extends RecycleViewActivity {

    /**
     * Backing list of the dishonesty adapter; rows appear by appending here and notifying.
     */
    private List<DishonestyBean.Dishonesty> dishonestyList = new ArrayList<>();
    /**
     * Backing list of the executee adapter, filled only in executee mode.
     */
    private List<ExecuteeBean.Executee> executeeList = new ArrayList<>();
    private BaseQuickAdapter<DishonestyBean.Dishonesty, BaseViewHolder> dishonestyAdapter;
    private BaseQuickAdapter<ExecuteeBean.Executee, BaseViewHolder> executeeAdapter;
    DishonestyPresenter presenter;
    DishonestyCallback callback;

    String orgName = "";
    /**
     * Mode switch read from the extras and never changed afterwards, so reloadPage and load-more
     * keep calling the same presenter method.
     */
    private int flag = 0;

    @Override
    protected void loadData() {
        super.loadData();

        Bundle b = getIntent().getExtras();
        if (b != null) {
            orgName = b.getString("orgName");
            flag = b.getInt("flag", 0);
        }

        // Only the adapter for this mode is created and the other adapter field stays null; each
        // callback pair touches just its own mode's adapter and list.
        if (flag == 0) {
            titleView.setTitle("失信信息");
            queryParams.put("type", "shixinxinxi");
            setupDishonestyList();
        } else {
            titleView.setTitle("被执行人");
            queryParams.put("type", "beizhixingren");
            setupExecuteeList();
        }
        // The callback must exist before setCallback below, and the adapter before any answer
        // arrives, since the callbacks use it directly.
        initCallback();

        presenter = new DishonestyPresenter();
        presenter.init();
        presenter.setCallback(callback);
        showLoading();

        // The type set above and the name stay in queryParams for every later page; only "page"
        // changes.
        queryParams.put("enterpriseName", orgName);
        if (flag == 0) {
            presenter.loadDishonesty(queryParams);
        } else {
            presenter.loadExecutees(queryParams);
        }

    }

    @Override
    public void reloadPage() {
        // Back to page 1 so the matching callback clears its list before adding the fresh answer.
        pageNum = 1;
        queryParams.put("page", "1");
        if (flag == 0) {
            presenter.loadDishonesty(queryParams);
        } else {
            presenter.loadExecutees(queryParams);
        }
    }

    private void initCallback() {
        callback = new DishonestyCallback() {
            @Override
            public void onDishonestyLoaded(DishonestyBean bean) {
                // Ends the running load-more and refresh indicators before the list changes.
                dishonestyAdapter.loadMoreComplete();
                srl.setRefreshing(false);
                if (pageNum == 1) {
                    dishonestyList.clear();
                    dishonestyAdapter.notifyDataSetChanged();
                }
                // Trace: on pageNum 1, 10 records clear and refill the list, loadMoreEnd is
                // skipped and pageNum becomes 2; on page 2, 7 records are appended for 17 rows,
                // loadMoreEnd is called because 7 is under 10, and pageNum becomes 3.
                int dishonestyCount = 0;
                if (bean != null && bean.getList() != null && bean.getList().size() > 0) {

                    dishonestyList.addAll(bean.getList());
                    dishonestyAdapter.notifyDataSetChanged();
                    dishonestyCount = bean.getList().size();
                }

                if (dishonestyList.size() > 0) {
                    showContent();
                } else {
                    showEmpty();
                }
                // A null bean returns before pageNum++, so the next load-more requests the same
                // page.
                if (bean == null) return;
                if (pageNum >= 1 && dishonestyCount < 10) {
                    dishonestyAdapter.loadMoreEnd();
                }
                pageNum++;
            }

            @Override
            public void onExecuteeLoaded(ExecuteeBean bean) {
                // Same steps as the dishonesty case, applied to the executee list and adapter.
                executeeAdapter.loadMoreComplete();
                srl.setRefreshing(false);
                if (pageNum == 1) {
                    executeeList.clear();
                    executeeAdapter.notifyDataSetChanged();
                }
                int executeeCount = 0;
                if (bean != null && bean.getList() != null && bean.getList().size() > 0) {
                    executeeList.addAll(bean.getList());
                    executeeAdapter.notifyDataSetChanged();
                    executeeCount = bean.getList().size();
                }

                if (executeeList.size() > 0) {
                    showContent();
                } else {
                    showEmpty();
                }
                // As above, a null bean does not advance the page.
                if (bean == null) return;
                if (pageNum >= 1 && executeeCount < 10) {
                    executeeAdapter.loadMoreEnd();
                }
                pageNum++;
            }

            @Override
            public void onDishonestyError(String msg) {
                // loadMoreFail keeps load-more open to retry; existing rows stay on screen and the
                // failure view appears only when nothing has loaded.
                srl.setRefreshing(false);
                dishonestyAdapter.loadMoreFail();

                if (dishonestyList != null && dishonestyList.size() > 0) {
                    showContent();
                } else {
                    showFail();
                }
            }

            @Override
            public void onExecuteeError(String msg) {
                // Mirror of the dishonesty error path for the executee list.
                srl.setRefreshing(false);
                executeeAdapter.loadMoreFail();

                if (executeeList != null && executeeList.size() > 0) {
                    showContent();
                } else {
                    showFail();
                }
            }
        };
    }

    private void setupDishonestyList() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        rv.setLayoutManager(layoutManager);

        dishonestyAdapter = new BaseQuickAdapter<DishonestyBean.Dishonesty, BaseViewHolder>(R.layout
                .item_dishonest, dishonestyList) {

            @Override
            protected void convert(BaseViewHolder helper, DishonestyBean.Dishonesty bean) {
                TextView tv_number = (TextView) helper.getView(R.id.tv_number);
                TextView tv_court = (TextView) helper.getView(R.id.tv_court);
                TextView tv_fulfil = (TextView) helper.getView(R.id.tv_fulfil);
                TextView tv_time = (TextView) helper.getView(R.id.tv_time);
                helper.getView(R.id.last_line);

                // Court, performance and date fall back to "-" when empty; the case code goes
                // through the plain setter.
                StringUtils.setText(tv_number, bean.getCasecode());
                StringUtils.setTextOrDefault(tv_court, bean.getCourtname(), "-");
                StringUtils.setTextOrDefault(tv_fulfil, bean.getPerformance(), "-");
                StringUtils.setTextOrDefault(tv_time, bean.getRegdate(), "-");
            }
        };

        dishonestyAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // pageNum already points past the last page received, so this asks for the next
                // one.
                queryParams.put("page", pageNum + "");
                presenter.loadDishonesty(queryParams);
            }
        }, rv);

        dishonestyAdapter.disableLoadMoreIfNotFullPage();
        dishonestyAdapter.setEnableLoadMore(true);
        rv.setAdapter(dishonestyAdapter);

        // position indexes dishonestyList, the list this adapter displays; the record is passed as
        // a Serializable under "bean", the key DishonestyDetailAct reads.
        dishonestyAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle b = new Bundle();
                b.putSerializable("bean", (Serializable) dishonestyList.get(position));
                IntentUtils.startActivity(context, DishonestyDetailAct.class, b);
            }
        });
    }

    private void setupExecuteeList() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        rv.setLayoutManager(layoutManager);
        executeeAdapter = new BaseQuickAdapter<ExecuteeBean.Executee, BaseViewHolder>(R.layout
                .item_executee, executeeList) {

            @Override
            protected void convert(BaseViewHolder helper, ExecuteeBean.Executee bean) {
                TextView tv_number = (TextView) helper.getView(R.id.tv_number);
                TextView tv_content = (TextView) helper.getView(R.id.tv_content);
                TextView tv_content2 = (TextView) helper.getView(R.id.tv_content2);
                TextView tv_content3 = (TextView) helper.getView(R.id.tv_content3);
                helper.getView(R.id.last_line);
                ImageView rightArrow = (ImageView) helper.getView(R.id.iv_arrow_right);
                // The arrow is hidden because executee rows get no click handler.
                rightArrow.setVisibility(View.GONE);

                StringUtils.setText(tv_number, bean.getCaseCode());
                StringUtils.setText(tv_content2, bean.getExecCourtName());
                StringUtils.setText(tv_content, bean.getPartyCardNum());
                StringUtils.setText(tv_content3, bean.getCaseCreateTime());
            }
        };

        executeeAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                queryParams.put("page", pageNum + "");
                presenter.loadExecutees(queryParams);
            }
        }, rv);

        executeeAdapter.disableLoadMoreIfNotFullPage();
        executeeAdapter.setEnableLoadMore(true);
        rv.setAdapter(executeeAdapter);
    }

    /**
     * Loaded and error methods come in one pair per mode; each pair updates only its own mode's
     * list and adapter.
     */
    public interface DishonestyCallback {
        void onDishonestyLoaded(DishonestyBean bean);

        void onExecuteeLoaded(ExecuteeBean bean);

        void onDishonestyError(String msg);

        void onExecuteeError(String msg);
    }
}
