// Stands in for MPAndroidChart 3.0.x (com.github.mikephil.charting.components.YAxis),
// written from this app's calls.
package com.github.mikephil.charting.components;

/**
 * 纵轴（图表左右各一条）。
 */
public class YAxis extends AxisBase {
}
