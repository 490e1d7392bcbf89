/*
 * Lists records for one company in pages, through a ListPresenter that calls back into this
 * activity. onCreate reads the "company" extra, builds request params with the page number and a
 * page size of 10, and sends the first request; without extras it shows the empty view and creates
 * no presenter. Each response reaches onDataLoaded, which appends rows and decides whether more
 * pages remain, or onLoadFailed. loadMore resends the params with the current page, and
 * convertItem fills one row.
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

import java.util.HashMap;
import java.util.List;

/**
 * Description: 守约名单列表页
 */
public class KeepPromiseActivity extends RecyclerViewActivity<CreditInfo.RedBean> implements ListDataView<ListModel<CreditInfo.RedBean>> {

    /**
     * Holds this activity as its view from attachView in onCreate until destroy in onDestroy.
     */
    private ListPresenter presenter;
    private String companyName;

    /**
     * Returns the row layout whose views convertItem fills; the screen layout is set directly in
     * onCreate.
     */
    @Override
    public int getLayoutId() {
        return R.layout.item_keep_promise;
    }

    @Override
    public void onDataLoaded(ListModel<CreditInfo.RedBean> model) {
        progress.setVisibility(View.GONE);
        adapter.loadMoreComplete();
        // The page advances on every callback, even a null model, so the next loadMore asks for
        // the following page.
        page++;
        if (null != model) {
            List<CreditInfo.RedBean> list = model.list;
            if (list != null && list.size() > 0) {
                data.addAll(list);
                adapter.notifyDataSetChanged();

                // A short page ends paging: with pageSize 10, a page of 7 rows is appended and
                // then loadMoreEnd is called, while a full page of 10 leaves load-more open for
                // another request.
                if (list.size() < 10) {
                    adapter.loadMoreEnd();//数据全部加载完毕
                }
                return;
            }
            // An empty page after earlier rows means the previous page was exactly full, so paging
            // ends without showing the empty view.
            if (data.size() != 0) {
                adapter.loadMoreEnd();//数据全部加载完毕
                return;
            }
        }
        // Reached when the model is null, whatever is already listed, or when the first page comes
        // back empty.
        llEmptyParent.setVisibility(View.VISIBLE);
    }

    @Override
    public void convertItem(com.chad.library.adapter.base.BaseViewHolder helper, CreditInfo.RedBean item) {
        LinearLayout ll_data_source = (LinearLayout) helper.getView(R.id.ll_data_source);
        TextView tv_data_source = (TextView) helper.getView(R.id.tv_data_source);
        LinearLayout ll_credit_code = (LinearLayout) helper.getView(R.id.ll_credit_code);
        TextView tv_credit_code = (TextView) helper.getView(R.id.tv_credit_code);
        LinearLayout ll_subject_name = (LinearLayout) helper.getView(R.id.ll_subject_name);
        TextView tv_subject_name = (TextView) helper.getView(R.id.tv_subject_name);
        LinearLayout ll_tax_code = (LinearLayout) helper.getView(R.id.ll_tax_code);
        TextView tv_tax_code = (TextView) helper.getView(R.id.tv_tax_code);
        LinearLayout ll_evaluate_year = (LinearLayout) helper.getView(R.id.ll_evaluate_year);
        TextView tv_evaluate_year = (TextView) helper.getView(R.id.tv_evaluate_year);
        LinearLayout ll_update_date = (LinearLayout) helper.getView(R.id.ll_update_date);
        TextView tv_update_date = (TextView) helper.getView(R.id.tv_update_date);

        if (!TextUtils.isEmpty(item.getDocName())) {
            ll_data_source.setVisibility(View.VISIBLE);
            tv_data_source.setText(item.getDataType());
        } else {
            ll_data_source.setVisibility(View.GONE);
        }
        // This block and each one after it shows its label row only when its field is non-empty
        // and hides the whole row otherwise, so a missing value leaves no blank label.
        if (!TextUtils.isEmpty(item.getOrdinalNumber())) {
            ll_credit_code.setVisibility(View.VISIBLE);
            tv_credit_code.setText(item.getOrdinalNumber());
        } else {
            ll_credit_code.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(item.getTaxPayerName())) {
            ll_subject_name.setVisibility(View.VISIBLE);
            tv_subject_name.setText(item.getTaxPayerName());
        } else {
            ll_subject_name.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(item.getTaxPayerNo())) {
            ll_tax_code.setVisibility(View.VISIBLE);
            tv_tax_code.setText(item.getTaxPayerNo());
        } else {
            ll_tax_code.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(item.getEvalYear())) {
            ll_evaluate_year.setVisibility(View.VISIBLE);
            tv_evaluate_year.setText(item.getEvalYear());
        } else {
            ll_evaluate_year.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(item.getUpdateDate())) {
            ll_update_date.setVisibility(View.VISIBLE);
            tv_update_date.setText(item.getUpdateDate());
        } else {
            ll_update_date.setVisibility(View.GONE);
        }
    }

    @Override
    public void onLoadFailed(String errorMsg) {
        // Used for a failed first request and a failed later page alike; the page is not advanced,
        // so the next loadMore repeats the same page number.
        progress.setVisibility(View.GONE);
        llFailParent.setVisibility(View.VISIBLE);
        adapter.loadMoreFail();
    }

    @Override
    public void loadMore() {
        // The page is written into the shared params map before each request, because onCreate
        // stored only the first page number.
        params.put("page", String.valueOf(page));
        presenter.requestList(params);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_keep_promise);
        ButterKnife.bind(this);

        tvTitle.setText(R.string.keep_promise_list_count2);
        // initRecyclerView is called before presenter and params exist.
        initRecyclerView();
        Bundle bd = getIntent().getExtras();
        if (null != bd) {
            companyName = bd.getString("company");
            params = new HashMap<>();
            params.put("company", companyName);
            params.put("page", String.valueOf(page));
            // Keep this size in step with the 10 checked in onDataLoaded, which uses it to detect
            // the last page.
            params.put("pageSize", String.valueOf(10));

            presenter = new ListPresenter();
            presenter.init();
            presenter.attachView(this);

            presenter.requestList(params);
            // Progress is shown once the request is sent and is hidden again in both onDataLoaded
            // and onLoadFailed.
            progress.setVisibility(View.VISIBLE);
        } else {
            llEmptyParent.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // presenter is only created when extras were passed
        if (presenter != null) {
            presenter.destroy();
        }
    }
}
