// Stands in for MPAndroidChart 3.0.x (com.github.mikephil.charting.data.PieData),
// written from this app's calls.
package com.github.mikephil.charting.data;

import java.util.Collections;

/**
 * 饼图的数据：一组饼块。
 */
public class PieData extends ChartData<PieDataSet> {

    public PieData(PieDataSet dataSet) {
        super(Collections.singletonList(dataSet));
    }

    public PieDataSet getDataSet() {
        return getDataSets().get(0);
    }
}
