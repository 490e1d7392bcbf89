// Stands in for MPAndroidChart 3.0.x (com.github.mikephil.charting.charts.LineChart and its
// BarLineChartBase), written from this app's calls.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

/**
 * 折线图：左侧纵轴刻度、底部横轴标签、各条线（点与点之间以直线相连）和图例。
 */
public class LineChart extends Chart<LineData> {

    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private boolean scaleEnabled = true;
    /**
     * Starts true, so the grey plot background is drawn unless it is turned off; MPAndroidChart
     * starts with it off.
     */
    private boolean drawGridBackground = true;

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    /**
     * The flag is only stored, because this stub has no touch zoom; in MPAndroidChart the flag
     * switches pinch and double-tap scaling.
     */
    public void setScaleEnabled(boolean enabled) {
        this.scaleEnabled = enabled;
    }

    public void setDrawGridBackground(boolean enabled) {
        this.drawGridBackground = enabled;
        invalidate();
    }

    @Override
    protected void drawChart(Canvas canvas, RectF content, LineData data) {
        float xMin = Float.MAX_VALUE, xMax = -Float.MAX_VALUE, yMin = Float.MAX_VALUE, yMax = -Float.MAX_VALUE;
        for (ILineDataSet set : data.getDataSets()) {
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                xMin = Math.min(xMin, e.getX());
                xMax = Math.max(xMax, e.getX());
                yMin = Math.min(yMin, e.getY());
                yMax = Math.max(yMax, e.getY());
            }
        }
        if (xMin > xMax) {
            return;
        }
        // Without a set minimum or maximum the range is the raw data extent; MPAndroidChart's
        // YAxis adds 10% space above and below by default.
        yMin = axisLeft.getAxisMinimum(yMin);
        yMax = axisLeft.getAxisMaximum(yMax);
        if (yMax <= yMin) {
            yMax = yMin + 1f;
        }

        float textSize = dp(axisLeft.getTextSize());
        paint.setTextSize(textSize);
        RectF plot = new RectF(content);
        if (axisLeft.isEnabled()) {
            plot.left += paint.measureText(axisLeft.getFormattedLabel(yMax)) + dp(6f);
        }
        // Room is kept for the right axis, but its labels and grid are never drawn, unlike
        // MPAndroidChart.
        if (axisRight.isEnabled()) {
            plot.right -= paint.measureText(axisRight.getFormattedLabel(yMax)) + dp(6f);
        }
        Legend legend = getLegend();
        if (legend.isEnabled()) {
            plot.bottom -= dp(legend.getTextSize()) + dp(8f);
        }
        if (xAxis.isEnabled()) {
            plot.bottom -= textSize * 2f;
        }
        plot.top += textSize;

        if (drawGridBackground) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(0xFFF0F0F0);
            canvas.drawRect(plot, paint);
        }

        // 纵轴刻度与横向网格线
        int yCount = axisLeft.getLabelCount();
        for (int i = 0; i < yCount; i++) {
            // Labels split the range evenly into labelCount steps whether or not labels were
            // forced; for example, 0..100 with 6 labels gives 0, 20, 40, 60, 80, 100, where
            // MPAndroidChart would round an unforced step.
            float value = yMin + i * (yMax - yMin) / (yCount - 1);
            float y = plot.bottom - (value - yMin) / (yMax - yMin) * plot.height();
            if (axisLeft.isDrawGridLinesEnabled()) {
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(dp(0.5f));
                paint.setColor(axisLeft.getGridColor());
                canvas.drawLine(plot.left, y, plot.right, y, paint);
            }
            if (axisLeft.isEnabled()) {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(axisLeft.getTextColor());
                paint.setTextAlign(Paint.Align.RIGHT);
                canvas.drawText(axisLeft.getFormattedLabel(value), plot.left - dp(4f), y + textSize / 3f, paint);
            }
        }

        // 横轴标签
        if (xAxis.isEnabled()) {
            int xCount = xMax > xMin ? Math.min(xAxis.getLabelCount(), (int) (xMax - xMin) + 1) : 1;
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(xAxis.getTextColor());
            paint.setTextSize(dp(xAxis.getTextSize()));
            paint.setTextAlign(Paint.Align.CENTER);
            for (int i = 0; i < xCount; i++) {
                float value = xCount == 1 ? xMin : xMin + i * (xMax - xMin) / (xCount - 1);
                float x = xPosition(value, xMin, xMax, plot);
                // Labels always go below the plot whatever the XAxis position is, while
                // MPAndroidChart honors the position, whose default is TOP.
                float y = plot.bottom + textSize * 1.5f;
                canvas.save();
                canvas.rotate(xAxis.getLabelRotationAngle(), x, y);
                canvas.drawText(xAxis.getFormattedLabel(value), x, y, paint);
                canvas.restore();
            }
        }

        // 各条线、圆点与数值
        for (int index = 0; index < data.getDataSetCount(); index++) {
            ILineDataSet set = data.getDataSets().get(index);
            float prevX = 0f, prevY = 0f;
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                float x = xPosition(e.getX(), xMin, xMax, plot);
                float y = plot.bottom - (e.getY() - yMin) / (yMax - yMin) * plot.height();
                if (i > 0) {
                    paint.setStyle(Paint.Style.STROKE);
                    paint.setStrokeWidth(dp(set.getLineWidth()));
                    paint.setColor(set.getColor());
                    canvas.drawLine(prevX, prevY, x, y, paint);
                }
                if (set.isDrawCirclesEnabled()) {
                    paint.setStyle(Paint.Style.FILL);
                    paint.setColor(set.getCircleColor());
                    canvas.drawCircle(x, y, dp(set.getCircleRadius()), paint);
                }
                if (data.isDrawValuesEnabled() && set.isDrawValuesEnabled()) {
                    paint.setStyle(Paint.Style.FILL);
                    paint.setColor(set.getValueTextColor());
                    paint.setTextSize(dp(set.getValueTextSize()));
                    paint.setTextAlign(Paint.Align.CENTER);
                    String text = data.getValueFormatter() != null
                            ? data.getValueFormatter().getFormattedValue(e.getY(), e, index) : trim(e.getY());
                    canvas.drawText(text, x, y - dp(5f), paint);
                }
                prevX = x;
                prevY = y;
            }
        }

        // 图例：每条线一个色块加名称
        if (legend.isEnabled()) {
            float size = dp(legend.getFormSize());
            paint.setTextSize(dp(legend.getTextSize()));
            paint.setTextAlign(Paint.Align.LEFT);
            float total = 0f;
            for (ILineDataSet set : data.getDataSets()) {
                total += size + dp(4f) + paint.measureText(String.valueOf(set.getLabel())) + dp(legend.getXEntrySpace());
            }
            // Only CENTER is handled, and RIGHT is drawn like LEFT; MPAndroidChart honors all
            // three.
            float x = legend.getHorizontalAlignment() == Legend.LegendHorizontalAlignment.CENTER
                    ? content.centerX() - total / 2f : content.left;
            float y = content.bottom - dp(4f);
            for (ILineDataSet set : data.getDataSets()) {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(set.getColor());
                canvas.drawRect(x, y - size, x + size, y, paint);
                x += size + dp(4f);
                paint.setColor(legend.getTextColor());
                canvas.drawText(String.valueOf(set.getLabel()), x, y, paint);
                x += paint.measureText(String.valueOf(set.getLabel())) + dp(legend.getXEntrySpace());
            }
        }
    }

    /** 横坐标在图上的位置；只有一个横坐标时画在正中。 */
    private static float xPosition(float value, float xMin, float xMax, RectF plot) {
        return xMax > xMin ? plot.left + (value - xMin) / (xMax - xMin) * plot.width() : plot.centerX();
    }

    private static String trim(float value) {
        return value == (long) value ? String.valueOf((long) value) : String.valueOf(value);
    }
}
