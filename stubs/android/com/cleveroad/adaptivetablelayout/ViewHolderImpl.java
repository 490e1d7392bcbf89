// Stands in for AdaptiveTableLayout 1.2.x (com.cleveroad.adaptivetablelayout.ViewHolderImpl),
// written from this app's calls.
package com.cleveroad.adaptivetablelayout;

import android.view.View;

/**
 * 持有格子视图的 ViewHolder。
 */
public class ViewHolderImpl implements ViewHolder {

    private final View itemView;

    public ViewHolderImpl(View itemView) {
        this.itemView = itemView;
    }

    @Override
    public View getItemView() {
        return itemView;
    }
}
