// Stands in for MPAndroidChart 3.0.x (com.github.mikephil.charting.formatter.IValueFormatter),
// written from this app's calls (the library's ViewPortHandler argument is left out).
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.data.Entry;

/**
 * 把数据点的值变成图上显示的文字。
 */
public interface IValueFormatter {

    String getFormattedValue(float value, Entry entry, int dataSetIndex);
}
