// Stands in for MPAndroidChart 3.0.x (com.github.mikephil.charting.components.ComponentBase),
// written from this app's calls.
package com.github.mikephil.charting.components;

import android.graphics.Color;

/**
 * 图表部件（坐标轴、图例、描述）的公共设置：是否显示、文字大小与颜色、纵向偏移。
 */
public abstract class ComponentBase {

    protected boolean enabled = true;
    protected float textSize = 10f;
    protected int textColor = Color.BLACK;
    protected float yOffset = 5f;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /** 文字大小，单位 dp（与原库相同）。 */
    public void setTextSize(float size) {
        this.textSize = size;
    }

    public float getTextSize() {
        return textSize;
    }

    public void setTextColor(int color) {
        this.textColor = color;
    }

    public int getTextColor() {
        return textColor;
    }

    /**
     * The offset is only stored and nothing here reads it, while MPAndroidChart moves the
     * component by this many dp.
     */
    public void setYOffset(float yOffset) {
        this.yOffset = yOffset;
    }
}
