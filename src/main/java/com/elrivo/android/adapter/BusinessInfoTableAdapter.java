/*
 * Adapter for the adaptive table that compares companies. Counts, cell text, column headers, the
 * top-left text and the row headers come from CsvFileDataSourceImpl; row headers arrive as maps of
 * string resource ids. Every cell is a centred 13sp TextView built in code, and the cell kinds
 * differ only in text colour. Sizes are fixed in dp and turned into pixels once, at construction.
 */
package com.elrivo.android.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cleveroad.adaptivetablelayout.LinkedAdaptiveTableAdapter;
import com.cleveroad.adaptivetablelayout.ViewHolderImpl;
import com.elrivo.android.R;
import com.elrivo.android.bean.CsvFileDataSourceImpl;

import java.util.Map;

/**
 * 企业 PK 对比表：左上角为 "pk参数"，第 0 列为参数名（带单位），第 0 行为企业名称，其余格子为各企业的参数值。
 */
public class BusinessInfoTableAdapter extends LinkedAdaptiveTableAdapter<ViewHolderImpl> {
    private final Context context;
    private final CsvFileDataSourceImpl dataSource;
    /**
     * These pixel sizes are computed from the display metrics at construction and are not
     * recomputed later.
     */
    private final int cellWidth;
    private final int headerWidth;
    private final int cellHeight;

    public BusinessInfoTableAdapter(Context context, CsvFileDataSourceImpl dataSource) {
        this.context = context;
        this.dataSource = dataSource;
        // At density 2.0 this gives 220 px columns, a 240 px row-header width and 88 px rows.
        cellWidth = dp(110);
        headerWidth = dp(120);
        cellHeight = dp(44);
    }

    private int dp(int value) {
        // applyDimension returns a float, and the cast truncates it; for example, 44 dp at density
        // 1.33 is 58.52, which becomes 58 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                context.getResources().getDisplayMetrics());
    }

    /**
     * Each call builds a fresh TextView; the table library holds and reuses the returned holders.
     */
    private ViewHolderImpl cell(int colorRes) {
        TextView text = new TextView(context);
        text.setGravity(Gravity.CENTER);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        text.setTextColor(context.getResources().getColor(colorRes));
        return new ViewHolderImpl(text);
    }

    @Override
    public int getRowCount() {
        return dataSource.getRowsCount();
    }

    @Override
    public int getColumnCount() {
        return dataSource.getColumnsCount();
    }

    @Override
    public ViewHolderImpl onCreateItemViewHolder(ViewGroup parent) {
        return cell(R.color.font_black_30);
    }

    @Override
    public ViewHolderImpl onCreateColumnHeaderViewHolder(ViewGroup parent) {
        return cell(R.color.blue);
    }

    @Override
    public ViewHolderImpl onCreateRowHeaderViewHolder(ViewGroup parent) {
        return cell(R.color.font_black_80);
    }

    @Override
    public ViewHolderImpl onCreateLeftTopHeaderViewHolder(ViewGroup parent) {
        return cell(R.color.font_black_30);
    }

    @Override
    public void onBindViewHolder(ViewHolderImpl viewHolder, int row, int column) {
        ((TextView) viewHolder.getItemView()).setText(dataSource.getItemData(row, column));
    }

    @Override
    public void onBindHeaderColumnViewHolder(ViewHolderImpl viewHolder, int column) {
        ((TextView) viewHolder.getItemView()).setText(dataSource.getColumnHeaderData(column));
    }

    /**
     * 参数名后接单位，如 "注册资金(万元)"；没有单位的行只显示参数名。
     */
    @Override
    public void onBindHeaderRowViewHolder(ViewHolderImpl viewHolder, int row) {
        Map<String, Integer> header = dataSource.getRowHeaderData(row);
        // The map must hold both "name" and "unit"; a missing key is unboxed from null and throws
        // NullPointerException.
        String name = context.getString(header.get("name"));
        // A unit of 0 stands for no unit; in that case getString is not called with it.
        int unit = header.get("unit");
        ((TextView) viewHolder.getItemView()).setText(unit == 0 ? name : name + context.getString(unit));
    }

    @Override
    public void onBindLeftTopHeaderViewHolder(ViewHolderImpl viewHolder) {
        ((TextView) viewHolder.getItemView()).setText(dataSource.getFirstHeaderData());
    }

    @Override
    public int getColumnWidth(int column) {
        // Every column gets the same width whatever the length of the company name in its header.
        return cellWidth;
    }

    @Override
    public int getHeaderColumnHeight() {
        return cellHeight;
    }

    @Override
    public int getRowHeight(int row) {
        // Every data row and the header row share the one cell height.
        return cellHeight;
    }

    @Override
    public int getHeaderRowWidth() {
        return headerWidth;
    }
}
