/*
 * Reuses its parent's competitor list screen, swapping in its own title, count-text resource and
 * the getHistoryWinners request. The parent's onCreate builds the same company, user and paging
 * parameters and then calls request.
 */
package com.elrivo.android.activity;

import com.elrivo.android.R;
import com.elrivo.android.api2.ApiService;
import com.elrivo.android.bean.CompetitorListBean;

import java.util.Map;

import io.reactivex.Observable;

/**
 * 历史中标企业（传入企业名称 company）：该企业参与的项目中各中标企业及中标次数
 */
public class HistoryWinBidEnterpriseActivity extends PotentialCompeteOpponentActivity {

    @Override
    protected int getTitleId() {
        return R.string.history_win_enterprise;
    }

    @Override
    protected int getCountId() {
        return R.string.win_count;
    }

    @Override
    protected Observable<CompetitorListBean> request(Map<String, String> params) {
        return new ApiService().getHistoryWinners(params);
    }
}
