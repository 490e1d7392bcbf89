// Stands in for AdaptiveTableLayout 1.2.x (com.cleveroad.adaptivetablelayout.ViewHolder),
// written from this app's calls.
package com.cleveroad.adaptivetablelayout;

import android.view.View;

/**
 * 表格中一个格子的视图。
 */
public interface ViewHolder {

    View getItemView();
}
