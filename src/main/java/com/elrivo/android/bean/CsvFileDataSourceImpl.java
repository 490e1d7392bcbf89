/*
 * Supplies the cells of a comparison table in which column 0 holds row labels and each later
 * column shows one BusinessInfo. The constructor builds the row headers from two parallel
 * resource-id arrays, and setBusinessInfos supplies the column data. The getters then map a (row,
 * column) pair to the entry at index column - 1 and pick one of its fields by row.
 */
package com.elrivo.android.bean;

import android.content.Context;

import com.elrivo.android.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 数据适配器TableDataSource的Impl，<String, Map<String, Integer>, String,
 * String>这里的四个泛型表示第一行首格，行表头，列头，列数据内容的数据类型
 *
 */
public class CsvFileDataSourceImpl implements
        TableDataSource<String, Map<String, Integer>, String, String> {

    private Context mContext;

    private List<Map<String, Integer>> rowHeader;// 行表头
    private int mColumnsCount;// 列数

    /**
     * Label string resources, one per table row. Index 0 is the top row, whose data cells
     * getItemData leaves empty.
     */
    private int[] colTitleRes = {R.string.aptitude_level,

            R.string.aptitude_level, R.string.register_money2,
            R.string.register_staff2, R.string.project_count2,
            R.string.history_tender_count3, R.string.history_tender_money2,
            R.string.history_win_bid_count3, R.string.history_win_bid_money2,
            R.string.administrative_permit_count2,
            R.string.administrative_penalty_count2,
            R.string.keep_promise_list_count2, R.string.break_promise_list_count2};

    /**
     * Unit resources aligned with colTitleRes by index, where 0 marks a row with no unit. Both
     * arrays must keep the same length, because init reads this array with the other array's
     * index.
     */
    private int[] colUnitRes = {
            0,
            0,
            R.string._ten_thousand_,
            R.string._person_,
            R.string._count_,
            R.string._count_,
            R.string._ten_thousand_,
            R.string._count_,
            R.string._ten_thousand_,
            0,0,0,0
    };

    private List<BusinessInfo> businessInfos;

    public void setBusinessInfos(List<BusinessInfo> snsDTOList) {
        this.businessInfos = snsDTOList;
    }

    public CsvFileDataSourceImpl(Context context) {
        this.mContext = context;
        init();
    }

    /**
     * Column 0 is the label column and gets "", as does any column past the last entry. For
     * example, with two entries, column 2 returns the second entry's name and column 3 returns "".
     * setBusinessInfos must have been called first.
     */
    @Override
    public String getColumnHeaderData(int column) {
        if (column == 0) return "";

        if (column > businessInfos.size()) return "";

        return businessInfos.get(column - 1).getName();
    }

    /**
     * Adds one column for the row labels, so two entries give 3 and a null list gives 1.
     */
    @Override
    public int getColumnsCount() {
        if (null == businessInfos) {
            return 1;
        }
        return businessInfos.size() + 1;
    }

    @Override
    public String getFirstHeaderData() {
        // 左上角第一个格
        return "pk参数";
    }

    /**
     * Row 0, column 0, an empty list and columns past the list all give "". Otherwise the row
     * picks the field: for example, row 2, column 1 returns the first entry's getCapital(). Rows
     * from 13 up fall through to "".
     */
    @Override
    public String getItemData(int row, int column) {
        if (column == 0 || row == 0 || businessInfos.size() == 0 ||
                column > businessInfos.size()
                ) return "";

        BusinessInfo businessInfo = businessInfos.get(column - 1);

        switch (row) {
            case 1:
                return businessInfo.getAualifica();
            case 2: //注册资金 & 万元
                return businessInfo.getCapital();
            case 3: //注册人数 & 人员
                return businessInfo.getStaff();
            case 4: //招标项目 & 个
                return businessInfo.getProjects();
            case 5: //招标次数 & 次
                return businessInfo.getZhaobiao();
            case 6: //招中标预算金额 &  万元
                return businessInfo.getBudgetSum();
            case 7: //中标次数 & 次
                return businessInfo.getZhongbiao();
            case 8: //中标预算金额 & 万元
                return businessInfo.getWinSum();
            case 9: //行政许可
                return businessInfo.getAllow();
            case 10: //行政处罚
                return businessInfo.getPublish();
            case 11:
                return businessInfo.getRed();
            case 12:
                return businessInfo.getBlack();
            default:
                break;
        }
        return "";
    }

    /**
     * Each map holds "name" and "unit" resource ids. With 13 rows built by init, a row outside
     * 0..12 throws from List.get.
     */
    @Override
    public Map<String, Integer> getRowHeaderData(int row) {
        return rowHeader.get(row);
    }

    @Override
    public int getRowsCount() {
        return rowHeader.size();
    }

    // 初始化数据
    public void init() {
        // 初始化行表头的数据
        rowHeader = new ArrayList<Map<String, Integer>>();
        // Builds one map per title, giving 13 rows. Calling init again replaces the whole list,
        // because the list is recreated just above.
        for (int i = 0; i < colTitleRes.length; i++) {
            Map<String, Integer> rowData = new HashMap<String, Integer>();
            rowData.put("name", colTitleRes[i]);
            rowData.put("unit", colUnitRes[i]);
            rowHeader.add(rowData);
        }
    }
}
