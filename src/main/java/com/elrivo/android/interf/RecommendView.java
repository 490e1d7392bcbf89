/*
 * A single load request: the recommended-list bean on success, a message string on failure.
 */
package com.elrivo.android.interf;

import com.elrivo.android.bean.RecommendedListBean;

/**
 * 推荐企业界面。
 */
public interface RecommendView {

    void onRecommendLoaded(RecommendedListBean bean);

    void onLoadFailed(String message);
}
