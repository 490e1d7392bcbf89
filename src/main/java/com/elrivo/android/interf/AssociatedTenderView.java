/*
 * Receives either one relation list or one error message. All four AssociatedTenderPresenter
 * queries report through these same two methods.
 */
package com.elrivo.android.interf;

import com.elrivo.android.bean.AssociatedTenderBean;

/**
 * 关联企业图谱界面：AssociatedTenderPresenter 四种关联关系请求的结果。
 */
public interface AssociatedTenderView {

    void showTenderers(AssociatedTenderBean bean);

    void showError(String msg);
}
