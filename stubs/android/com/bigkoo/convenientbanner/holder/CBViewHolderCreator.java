// Stands in for ConvenientBanner 2.1.x (com.bigkoo.convenientbanner.holder.CBViewHolderCreator),
// written from this app's calls.
package com.bigkoo.convenientbanner.holder;

import android.view.View;

/**
 * 为轮播图的每一页给出布局并创建 Holder。
 */
public interface CBViewHolderCreator {

    Holder createHolder(View itemView);

    int getLayoutId();
}
