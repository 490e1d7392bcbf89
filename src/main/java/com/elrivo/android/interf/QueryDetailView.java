/*
 * Both load and evaluate split failure into a method that takes a server message and a separate
 * no-argument network-error method.
 */
package com.elrivo.android.interf;

import com.elrivo.android.bean.QueryDetails;

/**
 * 工程查询详情页：加载详情和提交评价的结果
 */
public interface QueryDetailView {

    void showQueryDetails(QueryDetails queryDetails);

    void showError(String info);

    void showNetError();

    void showEvaluateSuccess();

    void showEvaluateError(String msg);

    void showEvaluateNetError();
}
