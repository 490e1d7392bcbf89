/*
 * Refresh and load-more each have their own success and error pair, so the screen knows which
 * request a page or message belongs to.
 */
package com.elrivo.android.interf;

import com.elrivo.android.bean.EntryProjectBean;

/**
 * 两家企业共同涉及的项目列表：presenter 的第一种请求回调 onRefresh*，第二种回调 onLoadMore*。
 */
public interface EntryListView {

    void onRefreshSuccess(EntryProjectBean data);

    void onRefreshError(String msg);

    void onLoadMoreSuccess(EntryProjectBean data);

    void onLoadMoreError(String msg);
}
