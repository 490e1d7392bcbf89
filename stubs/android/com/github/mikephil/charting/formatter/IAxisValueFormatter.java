// Stands in for MPAndroidChart 3.0.x (com.github.mikephil.charting.formatter.IAxisValueFormatter),
// written from this app's calls.
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.components.AxisBase;

/**
 * 把坐标轴上的值变成标签文字。
 */
public interface IAxisValueFormatter {

    String getFormattedValue(float value, AxisBase axis);
}
