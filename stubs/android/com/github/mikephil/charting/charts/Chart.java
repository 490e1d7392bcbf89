// Stands in for MPAndroidChart 3.0.x (com.github.mikephil.charting.charts.Chart),
// written from this app's calls.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.highlight.Highlight;

/**
 * 图表基类：保存数据、图例和描述，没有数据时显示 noDataText，有数据时由子类画出。
 */
public abstract class Chart<T extends ChartData<?>> extends View {

    private T data;
    /**
     * MPAndroidChart's default no-data text is "No chart data available." This stub starts with
     * its own Chinese text instead.
     */
    private String noDataText = "暂无数据";
    private Legend legend = new Legend();
    private Description description = new Description();
    /**
     * This stub only stores the flag and never handles touch, so it changes nothing. In
     * MPAndroidChart the same switch enables dragging, zooming and tapping.
     */
    private boolean touchEnabled = true;
    private final float[] extraOffsets = new float[4];
    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public Chart(Context context) {
        super(context);
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(T data) {
        this.data = data;
        invalidate();
    }

    public T getData() {
        return data;
    }

    public void setNoDataText(String text) {
        this.noDataText = text;
        invalidate();
    }

    public Legend getLegend() {
        return legend;
    }

    public Description getDescription() {
        return description;
    }

    public void setDescription(Description description) {
        this.description = description;
        invalidate();
    }

    public void setTouchEnabled(boolean enabled) {
        this.touchEnabled = enabled;
    }

    /** 内容四周额外留出的边距（dp）。 */
    public void setExtraOffsets(float left, float top, float right, float bottom) {
        extraOffsets[0] = left;
        extraOffsets[1] = top;
        extraOffsets[2] = right;
        extraOffsets[3] = bottom;
        invalidate();
    }

    /** 设置高亮的数据点；传 null 清除高亮。这里不画高亮，只重画。 */
    public void highlightValues(Highlight[] highs) {
        invalidate();
    }

    protected float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data == null) {
            if (!TextUtils.isEmpty(noDataText)) {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(0xFF333333);
                paint.setTextSize(dp(12f));
                paint.setTextAlign(Paint.Align.CENTER);
                canvas.drawText(noDataText, getWidth() / 2f, getHeight() / 2f, paint);
            }
            return;
        }
        RectF content = new RectF(getPaddingLeft() + dp(extraOffsets[0]), getPaddingTop() + dp(extraOffsets[1]),
                getWidth() - getPaddingRight() - dp(extraOffsets[2]), getHeight() - getPaddingBottom() - dp(extraOffsets[3]));
        if (description.isEnabled() && !TextUtils.isEmpty(description.getText())) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(description.getTextColor());
            paint.setTextSize(dp(description.getTextSize()));
            paint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(description.getText(), content.right, content.bottom, paint);
        }
        // The legend is kept only for configuration and never drawn here, unlike MPAndroidChart,
        // which renders it next to the chart.
        drawChart(canvas, content, data);
    }

    /** 在 content 区域里画出数据。 */
    protected abstract void drawChart(Canvas canvas, RectF content, T data);
}
