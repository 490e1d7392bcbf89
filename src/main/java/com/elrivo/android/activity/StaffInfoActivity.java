/*
 * Shows a company's staff in a paged list, ten rows per request. The company name comes from the
 * "company" intent extra and goes into a shared params map together with page and pageSize.
 * StaffInfoPresenter loads each page and reports back through onDataLoaded or onLoadFailed.
 * loadMore rewrites "page" in the same map and loads again. Without extras, no presenter is
 * created and only the empty view is shown.
 */
package com.elrivo.android.activity;

import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elrivo.android.R;
import com.elrivo.android.bean.Aptitude;
import com.elrivo.android.bean.ListModel;
import com.elrivo.android.presenter.ListDataView;
import com.elrivo.android.presenter.StaffInfoPresenter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

//人员信息
public class StaffInfoActivity extends RecyclerViewActivity<Aptitude.Staff> implements ListDataView<ListModel<Aptitude.Staff>> {

    private String company;
    private StaffInfoPresenter presenter;

    @Override
    public int getLayoutId() {
        return R.layout.item_staff_info;
    }

    @Override
    public void onDataLoaded(ListModel<Aptitude.Staff> data) {
        progress.setVisibility(View.GONE);
        adapter.loadMoreComplete();
        // page advances on every response, even a null or empty one, before the result is checked.
        page++;
        if (data != null) {
            List<Aptitude.Staff> list = data.list;
            if (list != null && list.size() > 0) {
                this.data.addAll(list);
                adapter.notifyDataSetChanged();
                // A page shorter than the requested size of 10 marks the end. For example, 7 rows
                // loaded stops further load-more calls.
                if (list.size() < 10) {
                    adapter.loadMoreEnd();
                }
            } else {
                adapter.loadMoreEnd();
                // The empty view appears only when nothing has been loaded at all; otherwise the
                // list simply ends.
                if (this.data.size() == 0) {
                    llEmptyParent.setVisibility(View.VISIBLE);
                }
            }
        } else {
            llEmptyParent.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void convertItem(BaseViewHolder helper, final Aptitude.Staff item) {
        helper.setText(R.id.tv_name, item.spec_name);
        helper.setText(R.id.tv_jop, item.spec_type);
        helper.setText(R.id.tv_major, item.speciality);
        helper.setText(R.id.tv_certificate_code, item.regis_no);
    }

    @Override
    public void onLoadFailed(String error) {
        progress.setVisibility(View.GONE);
        llFailParent.setVisibility(View.VISIBLE);
        adapter.loadMoreFail();
    }

    @Override
    public void loadMore() {
        // Reuses the params map built in onCreate, overwriting only the page number.
        params.put("page", String.valueOf(page));
        presenter.load(params);
    }

    @Override
    @OnClick
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_left:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_staff_info);
        ButterKnife.bind(this);
        tvTitle.setText(R.string.staff_info);
        data = new ArrayList<>();
        initRecyclerView();

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            company = bundle.getString("company");
            params = new HashMap<>();
            params.put("company", company);
            params.put("page", String.valueOf(page));
            // This size must stay equal to the 10 that onDataLoaded uses to detect the last page.
            params.put("pageSize", String.valueOf(10));
            presenter = new StaffInfoPresenter();
            presenter.init();
            presenter.attachView(this);
            // presenter.load is called only after attachView, so the result has a view to reach.
            presenter.load(params);
            progress.setVisibility(View.VISIBLE);
        } else {
            llEmptyParent.setVisibility(View.VISIBLE);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // presenter is null when the activity started without extras, hence the check.
        if (presenter != null) {
            presenter.detachView();
        }
    }

}
