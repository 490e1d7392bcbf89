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
 * 企业项目：企业的全部资质项目（extras 的 "company" 为企业名称），每页 10 条。
 */
public class ProjectActivity extends RecyclerViewActivity<Aptitude.Project>
        implements ListDataView<ListModel<Aptitude.Project>> {

    private DataPresenter<ListModel<Aptitude.Project>> presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_records);
        ButterKnife.bind(this);
        tvTitle.setText(R.string.project_info);
        initRecyclerView();
        presenter = new DataPresenter<ListModel<Aptitude.Project>>() {
            @Override
            protected Observable<BaseModel<ListModel<Aptitude.Project>>> call(ApiService repository, Map<String, String> params) {
                return repository.getAptitudeProjects(params);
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
        return R.layout.item_project;
    }

    @Override
    protected void convertItem(BaseViewHolder helper, Aptitude.Project item) {
        helper.setText(R.id.tv_name, item.proj_name);
        helper.setText(R.id.tv_build_company, item.constructor_units);
        helper.setText(R.id.tv_project_area, item.proj_addr);
        helper.setText(R.id.tv_project_type, item.proj_type);
    }

    @Override
    protected void loadMore() {
        params.put("page", String.valueOf(page));
        presenter.loadData(params);
    }

    @Override
    public void onDataLoaded(ListModel<Aptitude.Project> model) {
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
