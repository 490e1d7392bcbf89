package com.elrivo.android.bean;

/**
 * @description: header行的数据data类型
 */
public interface TableDataSource<TFirstHeaderDataType, TRowHeaderDataType, TColumnHeaderDataType, TItemDataType> {

    /**
     * @description: 返回行数
     */
    int getRowsCount();
    
    /**
     * @description: 返回列数
     */
    int getColumnsCount();

    /**
     * @description: 按行顺序填充数据
     */
    TRowHeaderDataType getRowHeaderData(int rowIndex);
    
    /**
     * @description: 获取第一个header的数据(在左上角)
     */
    TFirstHeaderDataType getFirstHeaderData();

    /**
     * @description: 获取列header数据，按列依次填充
     */
    TColumnHeaderDataType getColumnHeaderData(int columnIndex);

    /**
     * @description: 按行列填充
     */
    TItemDataType getItemData(int rowIndex, int columnIndex);
}
