/*
 * Supplies DataPresenter with the credit-info request, so loading, thread switching and delivery
 * to the view all follow DataPresenter.
 */
package com.elrivo.android.presenter;

import com.elrivo.android.api2.ApiService;
import com.elrivo.android.bean.BaseModel;
import com.elrivo.android.bean.CreditInfo;

import java.util.Map;

import io.reactivex.Observable;

/**
 * 企业信用信息概况：许可、处罚、守约、失信各自的条数与最新一条。
 */
public class CreditInfoPresenter extends DataPresenter<CreditInfo> {

    @Override
    protected Observable<BaseModel<CreditInfo>> call(ApiService repository, Map<String, String> params) {
        return repository.getCreditInfo(params);
    }
}
