// Stands in for AdaptiveTableLayout 1.2.x
// (com.cleveroad.adaptivetablelayout.LinkedAdaptiveTableAdapter), written from this app's calls.
package com.cleveroad.adaptivetablelayout;

/**
 * 表格适配器的基类：子类给出格子的创建、绑定和宽高；数据变了就把它重新交给 setAdapter。
 */
public abstract class LinkedAdaptiveTableAdapter<VH extends ViewHolder> implements AdaptiveTableAdapter<VH> {
}
