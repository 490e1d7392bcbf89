// Stands in for ConvenientBanner 2.1.x (com.bigkoo.convenientbanner.listener.OnItemClickListener),
// written from this app's calls.
package com.bigkoo.convenientbanner.listener;

/**
 * 点击轮播图某一页，position 为该页在数据列表中的位置。
 */
public interface OnItemClickListener {

    void onItemClick(int position);
}
