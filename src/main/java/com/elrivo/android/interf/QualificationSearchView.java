/*
 * A page arrives as the full BaseModel with its status unchecked. A failed request arrives as the
 * Throwable.
 */
package com.elrivo.android.interf;

import com.elrivo.android.bean.BaseModel;
import com.elrivo.android.bean.QualificationList;

/**
 * 企业资质查询：一页结果到达或请求失败
 */
public interface QualificationSearchView {

    void showResult(BaseModel<QualificationList> s);

    void showError(Throwable throwable);
}
