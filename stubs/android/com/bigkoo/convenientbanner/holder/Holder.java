// Stands in for ConvenientBanner 2.1.x (com.bigkoo.convenientbanner.holder.Holder),
// written from this app's calls.
package com.bigkoo.convenientbanner.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 轮播图一页的 ViewHolder：创建时调用 initView，每次显示数据时调用 updateUI。
 */
public abstract class Holder<T> extends RecyclerView.ViewHolder {

    public Holder(View itemView) {
        super(itemView);
        initView(itemView);
    }

    protected abstract void initView(View itemView);

    public abstract void updateUI(T data);
}
