// Stands in for AdaptiveTableLayout 1.2.x (com.cleveroad.adaptivetablelayout.AdaptiveTableAdapter),
// written from this app's calls.
package com.cleveroad.adaptivetablelayout;

import android.view.ViewGroup;

/**
 * 表格的数据与格子。行、列都从 0 数起：第 0 行是列头，第 0 列是行头，(0, 0) 是左上角格子，
 * 数据格从第 1 行、第 1 列开始；行数、列数都包括表头。宽高单位为像素。
 */
public interface AdaptiveTableAdapter<VH extends ViewHolder> {

    int getRowCount();

    int getColumnCount();

    VH onCreateItemViewHolder(ViewGroup parent);

    VH onCreateColumnHeaderViewHolder(ViewGroup parent);

    VH onCreateRowHeaderViewHolder(ViewGroup parent);

    VH onCreateLeftTopHeaderViewHolder(ViewGroup parent);

    void onBindViewHolder(VH viewHolder, int row, int column);

    void onBindHeaderColumnViewHolder(VH viewHolder, int column);

    void onBindHeaderRowViewHolder(VH viewHolder, int row);

    void onBindLeftTopHeaderViewHolder(VH viewHolder);

    int getColumnWidth(int column);

    int getHeaderColumnHeight();

    int getRowHeight(int row);

    int getHeaderRowWidth();
}
