// Stands in for MPAndroidChart 3.0.x (com.github.mikephil.charting.components.XAxis),
// written from this app's calls.
package com.github.mikephil.charting.components;

/**
 * 横轴：标签位置与旋转角度。
 */
public class XAxis extends AxisBase {

    public enum XAxisPosition {
        TOP, BOTTOM, BOTH_SIDED, TOP_INSIDE, BOTTOM_INSIDE
    }

    private XAxisPosition position = XAxisPosition.TOP;
    private float labelRotationAngle;

    /**
     * LineChart ignores this and puts the labels below the plot whatever the position is.
     */
    public void setPosition(XAxisPosition pos) {
        this.position = pos;
    }

    public XAxisPosition getPosition() {
        return position;
    }

    public void setLabelRotationAngle(float angle) {
        this.labelRotationAngle = angle;
    }

    public float getLabelRotationAngle() {
        return labelRotationAngle;
    }
}
