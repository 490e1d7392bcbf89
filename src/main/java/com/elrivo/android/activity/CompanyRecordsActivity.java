/*
 * Base class for paged lists of company records. Subclasses supply the title, the API call, the
 * way rows are taken from an answer, and the item layout; this class builds the parameters, owns
 * the DataPresenter and appends each page. onCreate asks for the first page with the company name
 * and a page size of 10. loadMore sends the same parameter map again with only the page number
 * changed, and onDataLoaded advances that number. page, params, data, adapter and the status views
 * come from RecyclerViewActivity.
 */
package com.elrivo.android.activity;

import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;

import com.elrivo.android.R;
import com.elrivo.android.api2.ApiService;
import com.elrivo.android.bean.BaseModel;
import com.elrivo.android.presenter.DataPresenter;
import com.elrivo.android.presenter.ListDataView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;

/**
 * 企业的一类记录（extras 的 "company" 为企业名称），每页 10 条：企业资质、企业项目、变更记录、中标 PK 详情共用。
 *
 * @param <T> 一行的数据
 * @param <M> 一页的应答
 */
public abstract class CompanyRecordsActivity<T, M> extends RecyclerViewActivity<T> implements ListDataView<M> {

    private DataPresenter<M> presenter;

    /** 标题的字符串资源 */
    protected abstract int getTitleId();

    /** 请求一页 */
    protected abstract Observable<BaseModel<M>> call(ApiService repository, Map<String, String> params);

    /** 应答中的本页记录 */
    protected abstract List<T> rows(M model);

    /** 页码参数名 */
    protected String pageKey() {
        return "page";
    }

    /** 首次请求的参数：企业名称 */
    protected void putParams(Map<String, String> params) {
        params.put("company", getIntent().getStringExtra("company"));
    }

    /** 每页应答到达时，列表之外要显示的内容 */
    protected void showPage(M model) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_records);
        ButterKnife.bind(this);
        tvTitle.setText(getTitleId());
        initRecyclerView();
        // The presenter passes each request on to the subclass's call, so every subclass decides
        // which endpoint is used.
        presenter = new DataPresenter<M>() {
            @Override
            protected Observable<BaseModel<M>> call(ApiService repository, Map<String, String> params) {
                return CompanyRecordsActivity.this.call(repository, params);
            }
        };
        presenter.init();
        presenter.attachView(this);
        // The map is kept in a field so that loadMore reuses the company name and page size and
        // overwrites only the page key.
        params = new HashMap<>();
        putParams(params);
        params.put(pageKey(), String.valueOf(page));
        params.put("pageSize", "10");
        presenter.loadData(params);
        progress.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The view is detached so that answers arriving after the screen closes are not delivered
        // to it.
        presenter.detachView();
    }

    @Override
    protected void loadMore() {
        params.put(pageKey(), String.valueOf(page));
        presenter.loadData(params);
    }

    @Override
    public void onDataLoaded(M model) {
        progress.setVisibility(View.GONE);
        adapter.loadMoreComplete();
        // page advances on every answer, including an empty one, before the rows are looked at.
        page++;
        if (model != null) {
            showPage(model);
        }
        List<T> list = model == null ? null : rows(model);
        if (list != null && list.size() > 0) {
            data.addAll(list);
            adapter.notifyDataSetChanged();
            // Fewer than 10 rows marks the last page; for example, 7 rows ends paging. Exactly 10
            // rows keeps loading on, and the next empty page ends it.
            if (list.size() < 10) {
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
        // page is not advanced on failure, so a retry asks for the same page again. The failure
        // view is shown only when nothing has been loaded yet.
        adapter.loadMoreFail();
        if (data.size() == 0) {
            llFailParent.setVisibility(View.VISIBLE);
        }
    }
}
