/*
 * Load and delete are separate requests. Delete hands back the raw BaseModel, and each request has
 * its own error method taking a string.
 */
package com.elrivo.android.interf;

import com.elrivo.android.bean.BaseModel;
import com.elrivo.android.bean.HistoryBean;

/**
 * 企业浏览记录界面。
 */
public interface HistoryView {

    void onHistoryLoaded(HistoryBean result);

    void onLoadFailed(String errorMsg);

    void onDeleteResult(BaseModel result);

    void onDeleteFailed(String error);
}
