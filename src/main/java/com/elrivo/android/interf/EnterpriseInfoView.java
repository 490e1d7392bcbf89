/*
 * Two requests. Name suggestions go to showCompanySuggestions, with onLoadComplete on failure.
 * Comparison data goes to showBusinessInfo, with showError on failure.
 */
package com.elrivo.android.interf;

import com.elrivo.android.bean.BusinessInfo;
import com.elrivo.android.bean.ListModel;

/**
 * 添加/编辑 PK 企业界面：EnterpriseInfoPresenter 的企业名称联想与企业对比数据两种请求的回调。
 */
public interface EnterpriseInfoView {

    /** 企业对比数据 */
    void showBusinessInfo(BusinessInfo businessInfo);

    void showError(String msg);

    /** 联想到的企业名称 */
    void showCompanySuggestions(ListModel<String> companyBeans);

    /** 联想请求失败（结束） */
    void onLoadComplete(String message);
}
