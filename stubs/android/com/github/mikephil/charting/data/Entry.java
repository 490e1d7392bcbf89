// Stands in for MPAndroidChart 3.0.x (com.github.mikephil.charting.data.Entry),
// written from this app's calls.
package com.github.mikephil.charting.data;

/**
 * 一个数据点：横坐标 x、纵坐标 y，以及调用方附带的数据。
 */
public class Entry {

    private float x;
    private float y;
    private Object data;

    public Entry(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public Object getData() {
        return data;
    }
}
