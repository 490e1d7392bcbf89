package com.elrivo.android.interf;

import com.elrivo.android.bean.BusinessInfo;

/**
 * 企业 PK 界面：CommercePKPresenter 查到主企业的对比数据时 addBusinessInfo，失败时 showMessage。
 */
public interface CommerceView {

    /**
     * Each call passes one BusinessInfo. Failures carry only text via showMessage.
     */
    void addBusinessInfo(BusinessInfo info);

    void showMessage(String message);
}
