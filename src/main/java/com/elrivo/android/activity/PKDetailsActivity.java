/*
 * Fills the generic company-records screen of CompanyRecordsActivity with PK data. call picks
 * getPkDetail, rows takes the model's list and putParams adds the opponent. showPage writes a
 * summary line, and convertItem binds each project row into item_tender_detail.
 */
package com.elrivo.android.activity;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.elrivo.android.R;
import com.elrivo.android.api2.ApiService;
import com.elrivo.android.bean.BaseModel;
import com.elrivo.android.bean.PKDetail;

import java.text.MessageFormat;

import java.util.List;
import java.util.Map;

import io.reactivex.Observable;

/**
 * 中标 PK 详情：两家企业（extras 的 "company" 与 "contender"）共同投标的项目及各自中标次数，每页 10 条。
 */
public class PKDetailsActivity extends CompanyRecordsActivity<PKDetail.Item, PKDetail> {

    @Override
    protected int getTitleId() {
        return R.string.pk_detail;
    }

    @Override
    protected Observable<BaseModel<PKDetail>> call(ApiService repository, Map<String, String> params) {
        return repository.getPkDetail(params);
    }

    @Override
    protected List<PKDetail.Item> rows(PKDetail model) {
        return model.list;
    }

    @Override
    protected void putParams(Map<String, String> params) {
        // The base parameters are filled first, then opponent is taken from the contender extra; a
        // missing extra puts null.
        super.putParams(params);
        params.put("opponent", getIntent().getStringExtra("contender"));
    }

    /**
     * The summary resource is formatted by MessageFormat with company, its count, opponent and its
     * count as arguments 0 to 3.
     */
    @Override
    protected void showPage(PKDetail detail) {
        ((TextView) findViewById(R.id.tv_company_name)).setText(MessageFormat.format(getString(R.string.pk_detail_summary),
                detail.company, detail.companyNb, detail.opponent, detail.opponentNb));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_tender_detail;
    }

    @Override
    protected void convertItem(BaseViewHolder helper, PKDetail.Item item) {
        // The tag shows the 1-based row number, so adapter position 0 prints 1.
        helper.setText(R.id.tv_tag, String.valueOf(helper.getAdapterPosition() + 1));
        helper.setText(R.id.tv_name, item.name);
        helper.setText(R.id.tv_type, item.industry);
        helper.setText(R.id.tv_area, item.addr);
        helper.setText(R.id.tv_date, item.pageTime);
        helper.setText(R.id.tv_tender, item.win);
        // Every row gets the same fixed winner label.
        helper.setText(R.id.tv_bid_type, getString(R.string.win_bid_person));
    }
}
