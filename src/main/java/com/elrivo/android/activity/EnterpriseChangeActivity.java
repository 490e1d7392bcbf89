package com.elrivo.android.activity;

import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseViewHolder;
import com.elrivo.android.R;
import com.elrivo.android.api2.ApiService;
import com.elrivo.android.bean.BaseModel;
import com.elrivo.android.bean.ChangeInfoBean;
import com.elrivo.android.presenter.DataPresenter;
import com.elrivo.android.presenter.ListDataView;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.Observable;

/**
 * 企业变更记录（extras 的 "company" 为企业名称），每页 10 条。
 */
public class EnterpriseChangeActivity extends RecyclerViewActivity<ChangeInfoBean.ChangeInfo>
        implements ListDataView<ChangeInfoBean> {

    private DataPresenter<ChangeInfoBean> presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_records);
        ButterKnife.bind(this);
        tvTitle.setText(R.string.enterprise_change);
        initRecyclerView();
        presenter = new DataPresenter<ChangeInfoBean>() {
            @Override
            protected Observable<BaseModel<ChangeInfoBean>> call(ApiService repository, Map<String, String> params) {
                return repository.getChangeInfo(params);
            }
        };
        presenter.init();
        presenter.attachView(this);
        params = new HashMap<>();
        params.put("enterpriseName", getIntent().getStringExtra("company"));
        params.put("pageNo", String.valueOf(page));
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
        return R.layout.item_change_record;
    }

    @Override
    protected void convertItem(BaseViewHolder helper, ChangeInfoBean.ChangeInfo item) {
        helper.setText(R.id.tv_number, String.valueOf(helper.getAdapterPosition() + 1));
        helper.setText(R.id.tv_time, item.getChangeTime());
        helper.setText(R.id.tv_title, item.getChangeItem());
        helper.setText(R.id.tv_change_before, item.getContentBefore());
        helper.setText(R.id.tv_change_after, item.getContentAfter());
    }

    @Override
    protected void loadMore() {
        params.put("pageNo", String.valueOf(page));
        presenter.loadData(params);
    }

    @Override
    public void onDataLoaded(ChangeInfoBean bean) {
        progress.setVisibility(View.GONE);
        adapter.loadMoreComplete();
        page++;
        if (bean != null && bean.getChangeInfo() != null && bean.getChangeInfo().size() > 0) {
            data.addAll(bean.getChangeInfo());
            adapter.notifyDataSetChanged();
            if (bean.getChangeInfo().size() < 10) {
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
