/*
 * Four requests, each pairing a success method with its own error method. Tender and agency lists
 * arrive as ProjectOfBidBean, the winning and bidding records arrive as WinningBidAchievement, and
 * each error method receives a message string.
 */
package com.elrivo.android.interf;

import com.elrivo.android.bean.ProjectOfBidBean;
import com.elrivo.android.bean.WinningBidAchievement;

/**
 * 企业招投标记录界面：BidPresenter 的招标项目、代理项目、中标项目、投标项目四种请求各自的结果与失败回调。
 */
public interface BidListView {

    /** 招标项目 */
    void showBidList(ProjectOfBidBean bean);

    /** 中标项目 */
    void showWinningAchievement(WinningBidAchievement winningData);

    void showBidError(String e);

    /** 代理项目 */
    void showAgencyBidList(ProjectOfBidBean bean);

    /** 投标项目 */
    void showAgencyWinningAchievement(WinningBidAchievement winningData);

    void showAgencyBidError(String e);

    void showWinningError(String e);

    void showAgencyWinningError(String e);
}
