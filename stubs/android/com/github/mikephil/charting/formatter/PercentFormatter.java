// Stands in for MPAndroidChart 3.0.x (com.github.mikephil.charting.formatter.PercentFormatter),
// written from this app's calls.
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.data.Entry;

import java.text.DecimalFormat;

/**
 * 把值显示为一位小数的百分数，例如 12.5 显示为“12.5 %”。
 */
public class PercentFormatter implements IValueFormatter {

    private final DecimalFormat format = new DecimalFormat("###,###,##0.0");

    @Override
    public String getFormattedValue(float value, Entry entry, int dataSetIndex) {
        return format.format(value) + " %";
    }
}
