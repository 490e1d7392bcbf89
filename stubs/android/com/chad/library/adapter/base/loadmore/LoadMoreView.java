// Stands in for BaseRecyclerViewAdapterHelper 2.9.x (com.chad.library.adapter.base.loadmore.LoadMoreView),
// written from this app's calls. The footer is built in code, so the stand-in needs no resources.
package com.chad.library.adapter.base.loadmore;

import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseViewHolder;

/**
 * 加载更多的底部视图：保存状态（默认、加载中、失败、到底），并把状态画到视图上。
 */
public abstract class LoadMoreView {

    public static final int STATUS_DEFAULT = 1;
    public static final int STATUS_LOADING = 2;
    public static final int STATUS_FAIL = 3;
    public static final int STATUS_END = 4;

    private int mLoadMoreStatus = STATUS_DEFAULT;

    public void setLoadMoreStatus(int loadMoreStatus) {
        this.mLoadMoreStatus = loadMoreStatus;
    }

    public int getLoadMoreStatus() {
        return mLoadMoreStatus;
    }

    /** 新建底部视图。 */
    public abstract View createView(ViewGroup parent);

    /** 按当前状态更新底部视图。 */
    public abstract void convert(BaseViewHolder holder);
}
