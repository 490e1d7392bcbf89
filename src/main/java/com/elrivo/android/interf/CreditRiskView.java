/*
 * A single load request: the counts bean on success, a message string on error.
 */
package com.elrivo.android.interf;

import com.elrivo.android.bean.CreditRiskBean;

/**
 * 企业信用风险各类记录数界面。
 */
public interface CreditRiskView {

    void onCreditRiskLoaded(CreditRiskBean creditRiskBean);

    void onLoadError(String msg);
}
