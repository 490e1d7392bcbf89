package com.elrivo.android.activity;

import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseViewHolder;
import com.elrivo.android.R;
import com.elrivo.android.api2.ApiService;
import com.elrivo.android.bean.Aptitude;
import com.elrivo.android.bean.BaseModel;
import com.elrivo.android.bean.ListModel;
import com.elrivo.android.presenter.DataPresenter;
import com.elrivo.android.presenter.ListDataView;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.Observable;

/**
 * 企业资质：企业的全部资质证书（extras 的 "company" 为企业名称），每页 10 条。
 */
public class EnterpriseAptitudeActivity extends RecyclerViewActivity<Aptitude.Aualifica>
        implements ListDataView<ListModel<Aptitude.Aualifica>> {

    private DataPresenter<ListModel<Aptitude.Aualifica>> presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_records);
        ButterKnife.bind(this);
        tvTitle.setText(R.string.enterprise_aptitude);
        initRecyclerView();
        presenter = new DataPresenter<ListModel<Aptitude.Aualifica>>() {
            @Override
            protected Observable<BaseModel<ListModel<Aptitude.Aualifica>>> call(ApiService repository, Map<String, String> params) {
                return repository.getAptitudeList(params);
            }
        };
        presenter.init();
        presenter.attachView(this);
        params = new HashMap<>();
        params.put("company", getIntent().getStringExtra("company"));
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
        return R.layout.item_enterprise_aptitude;
    }

    @Override
    protected void convertItem(BaseViewHolder helper, Aptitude.Aualifica item) {
        helper.setText(R.id.tv_level, item.qualName);
        helper.setText(R.id.tv_aptitude_code, item.qualNo);
        helper.setText(R.id.tv_institution, item.qualAuth);
        helper.setText(R.id.tv_publish_date, item.startDate);
        helper.setText(R.id.tv_effective_date, item.endDate);
    }

    @Override
    protected void loadMore() {
        params.put("page", String.valueOf(page));
        presenter.loadData(params);
    }

    @Override
    public void onDataLoaded(ListModel<Aptitude.Aualifica> model) {
        progress.setVisibility(View.GONE);
        adapter.loadMoreComplete();
        page++;
        if (model != null && model.list != null && model.list.size() > 0) {
            data.addAll(model.list);
            adapter.notifyDataSetChanged();
            if (model.list.size() < 10) {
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
