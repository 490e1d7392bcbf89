/*
 * Shows, for the company passed in the launch extras, a list of pairings against competitors, with
 * each side's count drawn as two proportional bars. onCreate wires the presenter to this view and
 * asks it for data once; onDataLoaded or onLoadFailed then updates the inherited list, progress
 * and empty or failure views. Tapping a row opens PKDetailsActivity for that pair, and the back
 * image finishes the screen.
 */
package com.elrivo.android.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elrivo.android.R;
import com.elrivo.android.bean.WinBidPK;
import com.elrivo.android.presenter.ListDataView;
import com.elrivo.android.presenter.WinBidPresenter;
import com.elrivo.android.utils.IntentUtils;

import java.text.MessageFormat;
import java.util.HashMap;

public class WinBidPKActivity extends RecyclerViewActivity<WinBidPK.Entry>
        implements ListDataView<WinBidPK>, com.chad.library.adapter.base.BaseQuickAdapter.OnItemClickListener {

    @BindView(R.id.tv_company_name)
    TextView tvCompanyName;
    private WinBidPresenter presenter;
    private Bundle extras;
    private String companyName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_win_bid_pk);
        ButterKnife.bind(this);
        tvTitle.setText(R.string.win_bid_pk);

        initRecyclerView();

        presenter = new WinBidPresenter();
        presenter.init();
        presenter.attachView(this);
        adapter.setOnItemClickListener(this);
        // Load-more is turned off, so the rows come from the single request made below.
        adapter.setEnableLoadMore(false);

        extras = getIntent().getExtras();
        // Without extras nothing is requested: the list stays empty and the progress indicator is
        // not shown.
        if (extras == null) return;
        companyName = extras.getString("company");
        tvCompanyName.setText(MessageFormat.format(getResources().getString(R.string.company_pk_situation), companyName));
        // The company name is the only parameter; loadMore adds a page entry to this same map.
        params = new HashMap<>();
        params.put("company", companyName);
        presenter.loadData(params);
        progress.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.detachView();
    }

    @Override
    public void onItemClick(com.chad.library.adapter.base.BaseQuickAdapter quickAdapter, View view, int position) {
        Bundle bundle = new Bundle();
        // The clicked row supplies both names, which PKDetailsActivity receives under "company"
        // and "contender".
        WinBidPK.Entry entry = data.get(position);
        bundle.putString("company", entry.company);
        bundle.putString("contender", entry.contender);
        IntentUtils.startActivity(this, PKDetailsActivity.class, bundle);
    }

    @Override
    public void convertItem(com.chad.library.adapter.base.BaseViewHolder helper, WinBidPK.Entry itemBean) {
        helper.setText(R.id.tv_company1, itemBean.company);
        helper.setText(R.id.tv_company2, itemBean.contender);

        TextView viewById = helper.getView(R.id.tv_company1_count);
        TextView viewById2 = helper.getView(R.id.tv_company2_count);

        viewById.setText(MessageFormat.format(getResources().getString(R.string.win_bid_n_count),
                itemBean.num));
        viewById2.setText(MessageFormat.format(getResources().getString(R.string.win_bid_n_count),
                itemBean.pknum));

        LinearLayout llCompany1 = helper.getView(R.id.ll_company_1);
        LinearLayout llCompany2 = helper.getView(R.id.ll_company_2);

        int num1 = 0;
        int num2 = 0;
        llCompany1.setTag(itemBean.num + helper.getAdapterPosition());

        if (!llCompany1.getTag().equals(itemBean.num + helper.getAdapterPosition()))
            return;

        LinearLayout.LayoutParams lp1 = (LinearLayout.LayoutParams) llCompany1.getLayoutParams();
        LinearLayout.LayoutParams lp2 = (LinearLayout.LayoutParams) llCompany2.getLayoutParams();

        // Both counts must be integer strings or parseInt throws; num sizes the first bar, pknum
        // the second.
        num1 = Integer.parseInt(itemBean.num);
        num2 = Integer.parseInt(itemBean.pknum);
        // 其中一方少于另一方的 25% 时按 3:1 显示
        if (num1 > num2) {
            if ((float) num2 / num1 < 0.25) {
                lp1.weight = 3f;
                lp2.weight = 1f;
            } else {
                lp1.weight = Integer.parseInt(itemBean.num);
                lp2.weight = Integer.parseInt(itemBean.pknum);
            }
        } else {
            // Equal counts land here, e.g. 5 and 5 give a ratio of 1 and weights 5:5; when both
            // are 0, 0/0 is NaN, the comparison is false and both weights become 0.
            if ((float) num1 / num2 < 0.25) {
                lp1.weight = 1f;
                lp2.weight = 3f;
            } else {
                lp1.weight = Integer.parseInt(itemBean.num);
                lp2.weight = Integer.parseInt(itemBean.pknum);
            }
        }

        // Reassigning the params makes the row re-measure with the new weights.
        llCompany1.setLayoutParams(lp1);
        llCompany2.setLayoutParams(lp2);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_win_bid_pk;
    }

    @Override
    public void onDataLoaded(WinBidPK result) {
        progress.setVisibility(View.GONE);
        // A null result, null list or empty list shows the empty view; on success rows are
        // appended to the existing data, not replaced.
        if (result == null || result.list == null || result.list.size() <= 0) {

            llEmptyParent.setVisibility(View.VISIBLE);

            return;
        }

        data.addAll(result.list);
        adapter.notifyDataSetChanged();

    }

    @Override
    public void onLoadFailed(String error) {
        progress.setVisibility(View.GONE);
        llFailParent.setVisibility(View.VISIBLE);
    }

    @Override
    public void loadMore() {
        // page comes from the base class and is sent as a string with the same company parameter.
        params.put("page", String.valueOf(page));
        presenter.loadData(params);
    }

    /**
     * Wired to the back image by the generated binding; finishes the screen.
     */
    @Override
    @OnClick(R.id.img_left)
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_left:
                finish();
                break;
        }
    }
}
