package com.elrivo.android.view;

import com.chad.library.adapter.base.loadmore.SimpleLoadMoreView;

/**
 * 列表底部"加载更多"视图（NoticeListActivity 使用），沿用默认样式。
 */
public class SimpleLoadMoreView2 extends SimpleLoadMoreView {
}
