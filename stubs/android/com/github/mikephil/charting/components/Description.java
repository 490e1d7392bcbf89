// Stands in for MPAndroidChart 3.0.x (com.github.mikephil.charting.components.Description),
// written from this app's calls.
package com.github.mikephil.charting.components;

/**
 * 图表右下角的描述文字。
 */
public class Description extends ComponentBase {

    private String text = "Description Label";

    public void setText(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
