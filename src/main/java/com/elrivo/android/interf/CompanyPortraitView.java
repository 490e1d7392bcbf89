/*
 * Callbacks grouped by request: portrait data, the company bean (paired with onUpdateTimeError),
 * collect, and cancel-collect. Each success method pairs with its own error method that takes a
 * message string.
 */
package com.elrivo.android.interf;

import com.elrivo.android.bean.CompanyBean2;
import com.elrivo.android.bean.PortraitOfComBean;

/**
 * 企业画像界面。
 */
public interface CompanyPortraitView {

    void showPortrait(PortraitOfComBean bean);

    void onPortraitError(String errorMessage);

    void showCompanyBean(CompanyBean2 bean);

    void onUpdateTimeError(String message);

    void onCollectResult(PortraitOfComBean.ReqStatus status);

    void onCollectError(String errorMessage);

    void onCancelCollectResult(PortraitOfComBean.ReqStatus status);

    void onCancelCollectError(String errorMessage);
}
