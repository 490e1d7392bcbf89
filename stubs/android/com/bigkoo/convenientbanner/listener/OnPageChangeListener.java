// Stands in for ConvenientBanner 2.1.x (com.bigkoo.convenientbanner.listener.OnPageChangeListener),
// written from this app's calls.
package com.bigkoo.convenientbanner.listener;

import android.support.v7.widget.RecyclerView;

/**
 * 轮播图的滚动与翻页回调。
 */
public interface OnPageChangeListener {

    void onScrollStateChanged(RecyclerView recyclerView, int newState);

    void onScrolled(RecyclerView recyclerView, int dx, int dy);

    void onPageSelected(int index);
}
