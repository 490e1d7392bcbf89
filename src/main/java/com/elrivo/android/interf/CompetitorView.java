/*
 * A single request: the competitor bean on success, a message string on failure.
 */
package com.elrivo.android.interf;

import com.elrivo.android.bean.CompetitorBean;

/**
 * 竞争对手界面：加载成功显示直接与潜在对手，失败显示提示
 */
public interface CompetitorView {

    void showCompetitor(CompetitorBean bean);

    void showFailure(String message);
}
