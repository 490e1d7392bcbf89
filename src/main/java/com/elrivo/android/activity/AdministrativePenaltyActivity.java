/*
 * Lists a company's administrative penalty records ten per page, loading further pages as the user
 * scrolls. The company name comes from the "company" extra, and PenaltyPresenter is asked for the
 * current page. Each response reaches onDataLoaded, which appends to the shared data list,
 * advances page and decides whether more pages remain; loadMore sends the next request with the
 * updated page. convertItem fills one row per record, hiding any field that is empty. Without
 * extras no request is sent and the empty view is shown.
 */
package com.elrivo.android.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.elrivo.android.R;
import com.elrivo.android.bean.CreditInfo;
import com.elrivo.android.bean.ListModel;
import com.elrivo.android.presenter.ListDataView;
import com.elrivo.android.presenter.PenaltyPresenter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.HashMap;
import java.util.List;

/**
 * 行政处罚
 */
public class AdministrativePenaltyActivity extends RecyclerViewActivity<CreditInfo.PublishBean> implements ListDataView<ListModel<CreditInfo.PublishBean>> {
    /**
     * Created only when extras are present, which is why onDestroy checks it for null.
     */
    private PenaltyPresenter penaltyPresenter;
    private String companyName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_administrative_penalty);
        ButterKnife.bind(this);
        tvTitle.setText(R.string.administrative_penalty);
        initRecyclerView();

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            companyName = bundle.getString("company");

            params = new HashMap<>();
            params.put("company", companyName);
            params.put("page", String.valueOf(page));
            // This page size of 10 must match the 10 that onDataLoaded uses to detect the last
            // page.
            params.put("pageSize", String.valueOf(10));

            penaltyPresenter = new PenaltyPresenter();
            penaltyPresenter.init();
            penaltyPresenter.attachView(this);
            penaltyPresenter.loadData(params);
            // The progress indicator stays visible until the first response or failure hides it.
            progress.setVisibility(View.VISIBLE);
        } else {
            llEmptyParent.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (penaltyPresenter != null) {
            penaltyPresenter.detachView();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_administrative_penalty;
    }

    /**
     * page advances on every response, even an empty one, so the next loadMore asks for the
     * following page. Example: a page of 10 records is appended and loading stays open; 7 records
     * are appended and loading ends; 0 records end loading if earlier pages had data, otherwise
     * the empty view shows.
     */
    @Override
    public void onDataLoaded(ListModel<CreditInfo.PublishBean> data) {
        progress.setVisibility(View.GONE);
        adapter.loadMoreComplete();
        page++;
        if (data != null && data.list != null && data.list.size() > 0) {
            List<CreditInfo.PublishBean> list = data.list;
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
     * Rows are reused, so each of the eight fields sets its visibility both ways; hiding only
     * would leave a row hidden for the next record bound to it.
     */
    @Override
    public void convertItem(BaseViewHolder holder, CreditInfo.PublishBean publishBean) {
        LinearLayout penaltyCodeLayout = (LinearLayout) holder.getView(R.id.ll_penalty_code);
        TextView penaltyCodeTv = (TextView) holder.getView(R.id.tv_penalty_code);

        LinearLayout penaltyTypeLayout = (LinearLayout) holder.getView(R.id.ll_penalty_type);
        TextView penaltyTypeTv = (TextView) holder.getView(R.id.tv_penalty_type);

        LinearLayout penaltyNameLayout = (LinearLayout) holder.getView(R.id.ll_penalty_name);
        TextView penaltyNameTv = (TextView) holder.getView(R.id.tv_penalty_name);

        LinearLayout penaltyCauseLayout = (LinearLayout) holder.getView(R.id.ll_penalty_cause);
        TextView penaltyCauseTv = (TextView) holder.getView(R.id.tv_penalty_cause);

        LinearLayout penaltyEvidenceLayout = (LinearLayout) holder.getView(R.id.ll_penalty_evidence);
        TextView penaltyEvidenceTv = (TextView) holder.getView(R.id.tv_penalty_evidence);

        LinearLayout penaltyDateLayout = (LinearLayout) holder.getView(R.id.ll_penalty_date);
        TextView penaltyDateTv = (TextView) holder.getView(R.id.tv_penalty_date);

        LinearLayout penaltyLimiteDateLayout = (LinearLayout) holder.getView(R.id.ll_penalty_limit_date);
        TextView penaltyLimiteDateTv = (TextView) holder.getView(R.id.tv_penalty_limit_date);

        LinearLayout updateTimeLayout = (LinearLayout) holder.getView(R.id.ll_update_time);
        TextView updateTimeTv = (TextView) holder.getView(R.id.tv_update_time);

        if (!TextUtils.isEmpty(publishBean.getPunishNo())) {
            penaltyCodeLayout.setVisibility(View.VISIBLE);
            penaltyCodeTv.setText(publishBean.getPunishNo());
        } else {
            penaltyCodeLayout.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(publishBean.getPunishType())) {
            penaltyTypeLayout.setVisibility(View.VISIBLE);
            penaltyTypeTv.setText(publishBean.getPunishType());
        } else {
            penaltyTypeLayout.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(publishBean.getPunishName())) {
            penaltyNameLayout.setVisibility(View.VISIBLE);
            penaltyNameTv.setText(publishBean.getPunishName());
        } else {
            penaltyNameLayout.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(publishBean.getPunishCause())) {
            penaltyCauseLayout.setVisibility(View.VISIBLE);
            penaltyCauseTv.setText(publishBean.getPunishCause());
        } else {
            penaltyCauseLayout.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(publishBean.getPunishEvid())) {
            penaltyEvidenceLayout.setVisibility(View.VISIBLE);
            penaltyEvidenceTv.setText(publishBean.getPunishEvid());
        } else {
            penaltyEvidenceLayout.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(publishBean.getPunishDate())) {
            penaltyDateLayout.setVisibility(View.VISIBLE);
            penaltyDateTv.setText(publishBean.getPunishDate());
        } else {
            penaltyDateLayout.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(publishBean.getPunishPeriod())) {
            penaltyLimiteDateLayout.setVisibility(View.VISIBLE);
            penaltyLimiteDateTv.setText(publishBean.getPunishPeriod());
        } else {
            penaltyLimiteDateLayout.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(publishBean.getUpdateDate())) {
            updateTimeLayout.setVisibility(View.VISIBLE);
            updateTimeTv.setText(publishBean.getUpdateDate());
        } else {
            updateTimeLayout.setVisibility(View.GONE);
        }
    }

    /**
     * page is not advanced here, so the next loadMore asks for the same page again.
     */
    @Override
    public void onLoadFailed(String message) {
        progress.setVisibility(View.GONE);
        llFailParent.setVisibility(View.VISIBLE);
        adapter.loadMoreFail();
    }

    /**
     * Reuses params, so company and pageSize stay the same and only page changes.
     */
    @Override
    public void loadMore() {
        params.put("page", String.valueOf(page));
        penaltyPresenter.loadData(params);
    }
}
