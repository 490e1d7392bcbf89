/*
 * Base screen for company-to-company count lists. onCreate sets the title from getTitleId and
 * builds a RecyclerView over items, whose rows format getCountId with each item's number. It then
 * builds a request map with company, user id, page 1 and page size 50, and subscribes to
 * request(params) on the io scheduler with results on the main thread. Subclasses change only
 * getTitleId, getCountId and request, as HistoryWinBidEnterpriseActivity does, so fetching, empty
 * handling and disposal stay shared. The subscription is held in disposable and disposed in
 * onDestroy.
 */
package com.elrivo.android.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elrivo.android.R;
import com.elrivo.android.TApplication;
import com.elrivo.android.api2.ApiService;
import com.elrivo.android.bean.CompetitorListBean;
import com.elrivo.android.widget.TitleView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * 潜在竞争对手（传入企业名称 company）：与该企业在同类项目中竞争过的企业及次数
 */
public class PotentialCompeteOpponentActivity extends AppCompatActivity {
    /**
     * Protected and shared with the adapter; rows appear only after adding here and notifying the
     * adapter.
     */
    protected final List<CompetitorListBean.Item> items = new ArrayList<>();
    protected BaseQuickAdapter<CompetitorListBean.Item, BaseViewHolder> adapter;
    private TextView tvEmpty;
    private Disposable disposable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice_simple_list);
        TitleView titleView = (TitleView) findViewById(R.id.view_title);
        // The title is resolved through the overridable getTitleId, so subclasses get their own
        // heading without touching onCreate.
        titleView.setTitle(getTitleId());
        titleView.setLeftBtnImg(R.drawable.arrow_left_white);
        tvEmpty = (TextView) findViewById(R.id.tv_empty);
        RecyclerView rv = (RecyclerView) findViewById(R.id.rv);
        rv.setLayoutManager(new LinearLayoutManager(this));
        adapter = new BaseQuickAdapter<CompetitorListBean.Item, BaseViewHolder>(R.layout.item_notice_simple, items) {
            @Override
            protected void convert(BaseViewHolder helper, CompetitorListBean.Item item) {
                helper.setText(R.id.tv_name, item.name);
                helper.setText(R.id.tv_info, getString(getCountId(), item.number));
            }
        };
        rv.setAdapter(adapter);
        Map<String, String> params = new HashMap<>();
        // A missing company extra puts null into the map; only page 1 with size 50 is requested,
        // and nothing loads further pages.
        params.put("company", getIntent().getStringExtra("company"));
        params.put("userid", TApplication.getCurrentUserId());
        params.put("page", "1");
        params.put("pageSize", "50");
        request(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CompetitorListBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                    }

                    @Override
                    public void onNext(CompetitorListBean bean) {
                        // Checks run in order: a non-10000 status shows the server info, a
                        // successful but null or empty list shows list_empty, and only otherwise
                        // are rows added.
                        if (!"10000".equals(bean.status)) {
                            showEmpty(bean.info);
                        } else if (bean.data == null || bean.data.list == null || bean.data.list.isEmpty()) {
                            showEmpty(getString(R.string.list_empty));
                        } else {
                            items.addAll(bean.data.list);
                            adapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        showEmpty("网络异常，请稍后重试");
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * These are overridable hooks; the defaults describe the potential-competitor list.
     */
    protected int getTitleId() {
        return R.string.potential_opponent;
    }

    protected int getCountId() {
        return R.string.opponent_count;
    }

    /**
     * Builds a new ApiService per call and returns the Observable unsubscribed; onCreate adds the
     * schedulers and the observer.
     */
    protected Observable<CompetitorListBean> request(Map<String, String> params) {
        return new ApiService().getPotentialCompetitors(params);
    }

    private void showEmpty(String message) {
        tvEmpty.setText(message);
        tvEmpty.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (disposable != null) {
            disposable.dispose();
        }
    }
}
