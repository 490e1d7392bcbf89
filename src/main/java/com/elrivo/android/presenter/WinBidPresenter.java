/*
 * Supplies DataPresenter with the request for win-bid PK data by overriding call, which forwards
 * params unchanged to getWinBidPk.
 */
package com.elrivo.android.presenter;

import com.elrivo.android.api2.ApiService;
import com.elrivo.android.bean.BaseModel;
import com.elrivo.android.bean.WinBidPK;

import java.util.Map;

import io.reactivex.Observable;

/**
 * 中标 PK：与本企业竞争过的企业及双方中标次数。
 */
public class WinBidPresenter extends DataPresenter<WinBidPK> {

    @Override
    protected Observable<BaseModel<WinBidPK>> call(ApiService repository, Map<String, String> params) {
        return repository.getWinBidPk(params);
    }
}
