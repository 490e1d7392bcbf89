// Stands in for MPAndroidChart 3.0.x
// (com.github.mikephil.charting.interfaces.datasets.ILineDataSet), written from this app's calls:
// the getters the line chart draws with.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.Entry;

/**
 * 折线图的一条线。
 */
public interface ILineDataSet {

    int getEntryCount();

    Entry getEntryForIndex(int index);

    String getLabel();

    int getColor();

    float getLineWidth();

    boolean isDrawCirclesEnabled();

    float getCircleRadius();

    /**
     * The library takes a circle index here; this stub has one color for all circles.
     */
    int getCircleColor();

    boolean isDrawValuesEnabled();

    int getValueTextColor();

    float getValueTextSize();
}
