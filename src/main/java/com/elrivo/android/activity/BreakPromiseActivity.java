/*
 * Shows a paged list of credit blacklist entries for the company passed in the company extra.
 * onCreate builds the query parameters (company, page and a pageSize of 10), attaches this
 * activity to a BREAK_PROMISE ListPresenter and requests the first page. The presenter answers
 * through onDataLoaded or onLoadFailed, and later pages come through loadMore, which reuses the
 * same params map. page, params, data, adapter, tvTitle and the progress, empty and failure views
 * come from the superclass.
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
import com.elrivo.android.presenter.ListPresenter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.HashMap;
import java.util.List;

/**
 * 老赖列表界面
 */
public class BreakPromiseActivity extends RecyclerViewActivity<CreditInfo.BlackBean> implements ListDataView<ListModel<CreditInfo.BlackBean>> {
    private String companyName;
    /**
     * Stays null when the activity starts without extras; onDestroy checks for that.
     */
    private ListPresenter presenter;

    @Override
    public void loadMore() {
        // page is advanced only in onDataLoaded, so a failed load asks for the same page again.
        params.put("page", String.valueOf(page));
        presenter.loadData(params);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_break_promise;
    }

    @Override
    public void convertItem(BaseViewHolder helper, CreditInfo.BlackBean item) {
        LinearLayout llImplementCode = helper.getView(R.id.ll_implement_code);
        TextView txtImplementCode = helper.getView(R.id.tv_implement_code);
        LinearLayout llLegalPerson = helper.getView(R.id.ll_legal_person);
        TextView txtLegalPerson = helper.getView(R.id.tv_legal_person);
        LinearLayout llArea = helper.getView(R.id.ll_area);
        TextView txtArea = helper.getView(R.id.tv_area);
        LinearLayout llPublishDate = helper.getView(R.id.ll_publish_date);
        TextView txtPublishDate = helper.getView(R.id.tv_publish_date);
        LinearLayout llEffectiveDate = helper.getView(R.id.ll_effective_date);
        TextView txtEffectiveDate = helper.getView(R.id.tv_effective_date);
        LinearLayout llHandleDate = helper.getView(R.id.ll_handle_date);
        TextView txtHandleDate = helper.getView(R.id.tv_handle_date);
        LinearLayout llImplementSection = helper.getView(R.id.ll_has_implement_section);
        TextView txtImplementSection = helper.getView(R.id.tv_has_implement_section);
        LinearLayout llNoImplementSection = helper.getView(R.id.ll_no_implement_section);
        TextView txtNoImplementSection = helper.getView(R.id.tv_no_implement_section);
        LinearLayout llSex = helper.getView(R.id.ll_sex);
        TextView txtSex = helper.getView(R.id.tv_sex);
        LinearLayout llPunishCompany = helper.getView(R.id.ll_punish_company);
        TextView txtPunishCompany = helper.getView(R.id.tv_punish_company);
        LinearLayout llAge = helper.getView(R.id.ll_age);
        TextView txtAge = helper.getView(R.id.tv_age);

        if (!TextUtils.isEmpty(item.getExecNo())) {
            llImplementCode.setVisibility(View.VISIBLE);
            txtImplementCode.setText(item.getExecNo());
        } else {
            llImplementCode.setVisibility(View.GONE);
        }


        if (!TextUtils.isEmpty(item.getPeopleExecution())) {
            llLegalPerson.setVisibility(View.VISIBLE);
            txtLegalPerson.setText(item.getPeopleExecution());
        } else {
            llLegalPerson.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(item.getAreaName())) {
            llArea.setVisibility(View.VISIBLE);
            txtArea.setText(item.getAreaName());
        } else {
            llArea.setVisibility(View.GONE);
        }


        if (!TextUtils.isEmpty(item.getPubishDate())) {
            llPublishDate.setVisibility(View.VISIBLE);
            txtPublishDate.setText(item.getPubishDate());
        } else {
            llPublishDate.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(item.getCaseSetDate())) {
            llHandleDate.setVisibility(View.VISIBLE);
            txtHandleDate.setText(item.getCaseSetDate());
        } else {
            llHandleDate.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(item.getValidDate())) {
            llEffectiveDate.setVisibility(View.VISIBLE);
            txtEffectiveDate.setText(item.getValidDate());
        } else {
            llEffectiveDate.setVisibility(View.GONE);
        }


        if (!TextUtils.isEmpty(item.getDonePart())) {
            llImplementSection.setVisibility(View.VISIBLE);
            txtImplementSection.setText(item.getDonePart());
        } else {
            llImplementSection.setVisibility(View.GONE);
        }


        if (!TextUtils.isEmpty(item.getNoExecutePart())) {
            llNoImplementSection.setVisibility(View.VISIBLE);
            txtNoImplementSection.setText(item.getNoExecutePart());
        } else {
            llNoImplementSection.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(item.getEnterpriseLedgalName())) {
            llPunishCompany.setVisibility(View.VISIBLE);
            txtPunishCompany.setText(item.getEnterpriseLedgalName());
        } else {
            llPunishCompany.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(item.getAge())) {
            llAge.setVisibility(View.VISIBLE);
            txtAge.setText(item.getAge());
        } else {
            llAge.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDataLoaded(ListModel<CreditInfo.BlackBean> object) {
        progress.setVisibility(View.GONE);
        adapter.loadMoreComplete();
        page++;
        if (object != null) {
            List<CreditInfo.BlackBean> list = object.list;
            if (list != null && list.size() > 0) {
                data.addAll(list);
                adapter.notifyDataSetChanged();
                if (list.size() < 10) {
                    adapter.loadMoreEnd();
                }
                return;
            }
            // An empty page after earlier results keeps the existing list and ends loading; the
            // empty view appears only when nothing has ever loaded, or when object is null.
            if (data.size() != 0) {
                adapter.loadMoreEnd();
                return;
            }
        }
        llEmptyParent.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLoadFailed(String error) {
        // The failure view is shown even if earlier pages are already listed, and the adapter's
        // load-more footer is marked as failed.
        progress.setVisibility(View.GONE);
        llFailParent.setVisibility(View.VISIBLE);
        adapter.loadMoreFail();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set before ButterKnife.bind so the bound views exist when initRecyclerView
        // and tvTitle are used.
        setContentView(R.layout.activity_break_promise);
        ButterKnife.bind(this);
        tvTitle.setText(R.string.break_promise_list_count2);
        initRecyclerView();
        Bundle data = getIntent().getExtras();
        // Without extras no presenter is made and no request is sent; the empty view shows at
        // once.
        if (data != null) {
            companyName = data.getString("company");
            params = new HashMap<>();
            params.put("company", companyName);
            params.put("page", String.valueOf(page));
            params.put("pageSize", String.valueOf(10));
            presenter = new ListPresenter(ListPresenter.BREAK_PROMISE);
            // init and attachView run before loadData so the presenter already holds this view
            // when the first page is requested.
            presenter.init();
            presenter.attachView(this);
            presenter.loadData(params);
            progress.setVisibility(View.VISIBLE);
        } else {
            llEmptyParent.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.destroy();
        }
    }
}
