/*
 * Links a row's horizontal scroll view to a header so the row copies each header scroll.
 */
package com.elrivo.android.adapter;

import com.elrivo.android.view.ObserverHScrollView2;

/**
 * 表格行的横向滚动跟随表头。
 */
final class TableRows {

    private TableRows() {
    }

    static void follow(ObserverHScrollView2 header, final ObserverHScrollView2 row) {
        header.AddOnScrollChangedListener(new ObserverHScrollView2.OnScrollChangedListener() {
            @Override
            public void onScrollChanged(int l, int t, int oldl, int oldt) {
                // The row scrolls smoothly to the header's new left and top offsets.
                row.smoothScrollTo(l, t);
            }
        });
    }
}
