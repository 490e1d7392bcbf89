// Stands in for MPAndroidChart 3.0.x (com.github.mikephil.charting.data.PieEntry),
// written from this app's calls.
package com.github.mikephil.charting.data;

/**
 * 饼图的一块：数值和标签。
 */
public class PieEntry extends Entry {

    private String label;

    public PieEntry(float value, String label) {
        super(0f, value);
        this.label = label;
    }

    public float getValue() {
        return getY();
    }

    public String getLabel() {
        return label;
    }
}
