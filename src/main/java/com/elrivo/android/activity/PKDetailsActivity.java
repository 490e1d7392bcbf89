package com.elrivo.android.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseViewHolder;
import com.elrivo.android.R;
import com.elrivo.android.api2.ApiService;
import com.elrivo.android.bean.BaseModel;
import com.elrivo.android.bean.PKDetail;
import com.elrivo.android.presenter.DataPresenter;
import com.elrivo.android.presenter.ListDataView;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Map;

import io.reactivex.Observable;

/**
 * 中标 PK 详情：两家企业（extras 的 "company" 与 "contender"）共同投标的项目及各自中标次数，每页 10 条。
 */
public class PKDetailsActivity extends RecyclerViewActivity<PKDetail.Item> implements ListDataView<PKDetail> {

    private TextView tvCompanyName;
    private DataPresenter<PKDetail> presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_records);
        ButterKnife.bind(this);
        tvCompanyName = (TextView) findViewById(R.id.tv_company_name);
        tvTitle.setText(R.string.pk_detail);
        initRecyclerView();
        presenter = new DataPresenter<PKDetail>() {
            @Override
            protected Observable<BaseModel<PKDetail>> call(ApiService repository, Map<String, String> params) {
                return repository.getPkDetail(params);
            }
        };
        presenter.init();
        presenter.attachView(this);
        params = new HashMap<>();
        params.put("company", getIntent().getStringExtra("company"));
        params.put("opponent", getIntent().getStringExtra("contender"));
        params.put("page", String.valueOf(page));
        params.put("pageSize", "10");
        presenter.loadData(params);
        progress.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.detachView();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_tender_detail;
    }

    @Override
    protected void convertItem(BaseViewHolder helper, PKDetail.Item item) {
        helper.setText(R.id.tv_tag, String.valueOf(helper.getAdapterPosition() + 1));
        helper.setText(R.id.tv_name, item.name);
        helper.setText(R.id.tv_type, item.industry);
        helper.setText(R.id.tv_area, item.addr);
        helper.setText(R.id.tv_date, item.pageTime);
        helper.setText(R.id.tv_tender, item.win);
        helper.setText(R.id.tv_bid_type, getString(R.string.win_bid_person));
    }

    @Override
    protected void loadMore() {
        params.put("page", String.valueOf(page));
        presenter.loadData(params);
    }

    @Override
    public void onDataLoaded(PKDetail detail) {
        progress.setVisibility(View.GONE);
        adapter.loadMoreComplete();
        page++;
        if (detail != null) {
            tvCompanyName.setText(MessageFormat.format(getString(R.string.pk_detail_summary),
                    detail.company, detail.companyNb, detail.opponent, detail.opponentNb));
        }
        if (detail != null && detail.list != null && detail.list.size() > 0) {
            data.addAll(detail.list);
            adapter.notifyDataSetChanged();
            if (detail.list.size() < 10) {
                adapter.loadMoreEnd();
            }
        } else if (data.size() == 0) {
            llEmptyParent.setVisibility(View.VISIBLE);
        } else {
            adapter.loadMoreEnd();
        }
    }

    @Override
    public void onLoadFailed(String message) {
        progress.setVisibility(View.GONE);
        adapter.loadMoreFail();
        if (data.size() == 0) {
            llFailParent.setVisibility(View.VISIBLE);
        }
    }
}
