/*
 * Load errors carry a Throwable. Cancel errors are split into a server-message method and a
 * network method. Evaluate has only a success method and a network-error method, while
 * showErrorMessage takes a plain message.
 */
package com.elrivo.android.interf;

import com.elrivo.android.bean.ProjectQuery;

/**
 * 我的工程查询列表：加载、取消查询和评价的结果
 */
public interface ProjectQueryView {

    void showQueryList(ProjectQuery queryList);

    void showLoadError(Throwable e);

    /** 非会员不能使用工程查询 */
    void showMemberUpdate();

    void onCancelQuerySuccess();

    void showCancelError(String msg);

    void onCancelNetError();

    void showErrorMessage(String msg);

    void onEvaluateSuccess();

    void onEvaluateNetError();
}
