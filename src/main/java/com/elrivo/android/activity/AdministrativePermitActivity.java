/*
 * Lists a company's administrative permit records ten per page, with further pages loaded on
 * scroll. onCreate reads the "company" extra and asks PermitPresenter for the current page. Each
 * response reaches onDataLoaded, which appends to the data list, advances page and ends loading
 * when a page is short or empty. loadMore repeats the request with the updated page, convertItem
 * fills one row per record while hiding empty fields, and the back image closes the screen.
 */
package com.elrivo.android.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elrivo.android.R;
import com.elrivo.android.bean.CreditInfo;
import com.elrivo.android.bean.ListModel;
import com.elrivo.android.presenter.ListDataView;
import com.elrivo.android.presenter.PermitPresenter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 行政许可信息
 */
public class AdministrativePermitActivity extends RecyclerViewActivity<CreditInfo.AllowBean> implements ListDataView<ListModel<CreditInfo.AllowBean>> {
    private String companyName;
    /**
     * Created only when extras are present; otherwise it stays null, hence the check in onDestroy.
     */
    private PermitPresenter permitPresenter;

    @Override
    public int getLayoutId() {
        return R.layout.item_administrative_permit;
    }

    /**
     * page advances on every response. Example with page size 10: a full page of 10 is appended
     * and loading stays open; 4 records are appended and loading ends; none ends loading after
     * earlier data, otherwise shows the empty view.
     */
    @Override
    public void onDataLoaded(ListModel<CreditInfo.AllowBean> data) {
        progress.setVisibility(View.GONE);
        adapter.loadMoreComplete();
        page++;
        if (data != null && data.list != null && data.list.size() > 0) {
            List<CreditInfo.AllowBean> list = data.list;
            this.data.addAll(list);
            adapter.notifyDataSetChanged();
            // a short page means there is nothing more to load
            if (list.size() < 10) {
                adapter.loadMoreEnd();
            }
        } else if (data == null || this.data.size() == 0) {
            llEmptyParent.setVisibility(View.VISIBLE);
        } else {
            adapter.loadMoreEnd();
        }
    }

    /**
     * Each of the ten fields shows its row only when the value is non-empty; both branches set
     * visibility because recycled rows would otherwise keep an earlier record's state.
     */
    @Override
    public void convertItem(BaseViewHolder holder, CreditInfo.AllowBean allowBean) {
        LinearLayout licenseCodeLayout = (LinearLayout) holder.getView(R.id.ll_administrative_permit_code);
        TextView licenseCodeTv = (TextView) holder.getView(R.id.tv_administrative_permit_code);

        LinearLayout licenseTypeLayout = (LinearLayout) holder.getView(R.id.ll_verify_type);
        TextView licenseTypeTv = (TextView) holder.getView(R.id.tv_verify_type);

        LinearLayout lawPersonLayout = (LinearLayout) holder.getView(R.id.ll_corporation_representative);
        TextView lawPersonTv = (TextView) holder.getView(R.id.tv_corporation_representative);

        LinearLayout contentLayout = (LinearLayout) holder.getView(R.id.ll_content_permit);
        TextView contentTv = (TextView) holder.getView(R.id.tv_content_permit);

        LinearLayout permitEffectiveDateLayout = (LinearLayout) holder.getView(R.id.ll_permit_effective_date);
        TextView permitEffectiveDateTv = (TextView) holder.getView(R.id.tv_permit_effective_date);

        LinearLayout permitDecideDateLayout = (LinearLayout) holder.getView(R.id.ll_permit_decide_date);
        TextView permitDecideDateTv = (TextView) holder.getView(R.id.tv_permit_decide_date);

        LinearLayout permitEndDateLayout = (LinearLayout) holder.getView(R.id.ll_permit_end_date);
        TextView permitEndDateTv = (TextView) holder.getView(R.id.tv_permit_end_date);

        LinearLayout zoneCodeLayout = (LinearLayout) holder.getView(R.id.ll_local_code);
        TextView zoneCodeTv = (TextView) holder.getView(R.id.tv_local_code);

        LinearLayout permitInstitutionLayout = (LinearLayout) holder.getView(R.id.ll_permit_institution);
        TextView permitInstitutionTv = (TextView) holder.getView(R.id.tv_permit_institution);

        LinearLayout updateTimeLayout = (LinearLayout) holder.getView(R.id.ll_data_update_time);
        TextView updateTimeTv = (TextView) holder.getView(R.id.tv_data_update_time);

        if (!TextUtils.isEmpty(allowBean.getLicenNo())) {
            licenseCodeLayout.setVisibility(View.VISIBLE);
            licenseCodeTv.setText(allowBean.getLicenNo());
        } else {
            licenseCodeLayout.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(allowBean.getLicenType())) {
            licenseTypeLayout.setVisibility(View.VISIBLE);
            licenseTypeTv.setText(allowBean.getLicenType());
        } else {
            licenseTypeLayout.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(allowBean.getLegalPerson())) {
            lawPersonLayout.setVisibility(View.VISIBLE);
            lawPersonTv.setText(allowBean.getLegalPerson());
        } else {
            lawPersonLayout.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(allowBean.getLicenContent())) {
            contentLayout.setVisibility(View.VISIBLE);
            contentTv.setText(allowBean.getLicenContent());
        } else {
            contentLayout.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(allowBean.getValidDate())) {
            permitEffectiveDateLayout.setVisibility(View.VISIBLE);
            permitEffectiveDateTv.setText(allowBean.getValidDate());
        } else {
            permitEffectiveDateLayout.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(allowBean.getDecisionDate())) {
            permitDecideDateLayout.setVisibility(View.VISIBLE);
            permitDecideDateTv.setText(allowBean.getDecisionDate());
        } else {
            permitDecideDateLayout.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(allowBean.getExpireDate())) {
            permitEndDateLayout.setVisibility(View.VISIBLE);
            permitEndDateTv.setText(allowBean.getExpireDate());
        } else {
            permitEndDateLayout.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(allowBean.getLocalCode())) {
            zoneCodeLayout.setVisibility(View.VISIBLE);
            zoneCodeTv.setText(allowBean.getLocalCode());
        } else {
            zoneCodeLayout.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(allowBean.getLicenAuth())) {
            permitInstitutionLayout.setVisibility(View.VISIBLE);
            permitInstitutionTv.setText(allowBean.getLicenAuth());
        } else {
            permitInstitutionLayout.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(allowBean.getUpdateDate())) {
            updateTimeLayout.setVisibility(View.VISIBLE);
            updateTimeTv.setText(allowBean.getUpdateDate());
        } else {
            updateTimeLayout.setVisibility(View.GONE);
        }
    }

    /**
     * page is not advanced on failure, so the next loadMore requests the same page again.
     */
    @Override
    public void onLoadFailed(String message) {
        progress.setVisibility(View.GONE);
        llFailParent.setVisibility(View.VISIBLE);
        adapter.loadMoreFail();
    }

    /**
     * Reuses params from onCreate, so company and pageSize stay and only page changes.
     */
    @Override
    public void loadMore() {
        params.put("page", String.valueOf(page));
        permitPresenter.loadData(params);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_administrative_permit);
        ButterKnife.bind(this);
        tvTitle.setText(R.string.administrative_permit_count2);
        // The list that onDataLoaded appends to is created before initRecyclerView runs.
        data = new ArrayList<>();
        initRecyclerView();

        Bundle bundle = getIntent().getExtras();
        if(bundle != null) {
            companyName = bundle.getString("company");
            params = new HashMap<>();
            params.put("company", companyName);
            params.put("page", String.valueOf(page));
            // This page size of 10 must match the 10 that onDataLoaded uses to spot the last page.
            params.put("pageSize", String.valueOf(10));

            permitPresenter = new PermitPresenter();
            permitPresenter.init();
            permitPresenter.attachView(this);
            permitPresenter.loadData(params);
            progress.setVisibility(View.VISIBLE);
        } else {
            llEmptyParent.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Only the back image is wired to this handler by the generated binding, and it closes the
     * screen.
     */
    @Override
    @OnClick()
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_left:
                finish();
                break;
        }
    }


    @Override
    protected void onDestroy() {
        // The presenter is detached only if it was created, which happens only when extras were
        // present.
        super.onDestroy();
        if (permitPresenter != null) {
            permitPresenter.detachView();
        }
    }
}
