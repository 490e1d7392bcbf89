// Stands in for MPAndroidChart 3.0.x (com.github.mikephil.charting.charts.PieChart and its
// PieRadarChartBase), written from this app's calls.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;

/**
 * 饼图：按数值比例画出各块，中间可留空心圆，块上或块外写出数值（可按百分比）。
 */
public class PieChart extends Chart<PieData> {

    private boolean usePercentValues;
    private float holeRadius = 50f;
    private float transparentCircleRadius = 55f;
    private int transparentCircleColor = Color.WHITE;
    /**
     * The flag is only stored, because this stub has no touch rotation, which MPAndroidChart
     * allows when the flag is on.
     */
    private boolean rotationEnabled = true;
    private float rotationAngle = 270f;
    private boolean drawEntryLabels = true;
    /**
     * The flag is only stored, and no center text is ever drawn here.
     */
    private boolean drawCenterText = true;

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** 数值按占总数的百分比显示。 */
    public void setUsePercentValues(boolean enabled) {
        this.usePercentValues = enabled;
    }

    /** 空心圆半径，占饼半径的百分比。 */
    public void setHoleRadius(float percent) {
        this.holeRadius = percent;
    }

    public void setTransparentCircleRadius(float percent) {
        this.transparentCircleRadius = percent;
    }

    public void setTransparentCircleColor(int color) {
        this.transparentCircleColor = color;
    }

    public void setRotationEnabled(boolean enabled) {
        this.rotationEnabled = enabled;
    }

    /** 第一块的起始角度（度，顺时针，从 3 点钟方向算起）。 */
    public void setRotationAngle(float angle) {
        this.rotationAngle = angle;
        invalidate();
    }

    public void setDrawEntryLabels(boolean enabled) {
        this.drawEntryLabels = enabled;
    }

    public void setDrawCenterText(boolean enabled) {
        this.drawCenterText = enabled;
    }

    @Override
    protected void drawChart(Canvas canvas, RectF content, PieData data) {
        PieDataSet set = data.getDataSet();
        float total = 0f;
        for (int i = 0; i < set.getEntryCount(); i++) {
            total += set.getEntryForIndex(i).getValue();
        }
        if (total <= 0f) {
            return;
        }
        boolean outside = set.getYValuePosition() == PieDataSet.ValuePosition.OUTSIDE_SLICE;
        float radius = Math.min(content.width(), content.height()) / 2f * (outside ? 0.7f : 0.95f);
        float cx = content.centerX();
        float cy = content.centerY();
        RectF oval = new RectF(cx - radius, cy - radius, cx + radius, cy + radius);

        float angle = rotationAngle;
        for (int i = 0; i < set.getEntryCount(); i++) {
            float sweep = set.getEntryForIndex(i).getValue() / total * 360f;
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(set.getColor(i));
            // Slice space is subtracted from the sweep as degrees, while MPAndroidChart converts
            // it from dp to pixels and leaves a gap of that width.
            canvas.drawArc(oval, angle, Math.max(0f, sweep - set.getSliceSpace()), true, paint);
            angle += sweep;
        }
        if (holeRadius > 0f) {
            paint.setColor(transparentCircleColor);
            paint.setAlpha(100);
            canvas.drawCircle(cx, cy, radius * transparentCircleRadius / 100f, paint);
            paint.setColor(Color.WHITE);
            canvas.drawCircle(cx, cy, radius * holeRadius / 100f, paint);
        }

        float textRadius = outside ? radius * (1f + set.getValueLinePart1Length())
                : radius * (holeRadius > 0f ? (1f + holeRadius / 100f) / 2f : 0.6f);
        angle = rotationAngle;
        for (int i = 0; i < set.getEntryCount(); i++) {
            PieEntry entry = set.getEntryForIndex(i);
            float sweep = entry.getValue() / total * 360f;
            double mid = Math.toRadians(angle + sweep / 2f);
            float x = cx + (float) Math.cos(mid) * textRadius;
            float y = cy + (float) Math.sin(mid) * textRadius;
            paint.setStyle(Paint.Style.FILL);
            paint.setTextAlign(Paint.Align.CENTER);
            if (outside && data.isDrawValuesEnabled() && set.isDrawValuesEnabled()) {
                paint.setColor(set.getValueLineColor());
                paint.setStrokeWidth(dp(1f));
                // One straight line joins the slice edge to the value, where MPAndroidChart draws
                // a two-part polyline.
                canvas.drawLine(cx + (float) Math.cos(mid) * radius, cy + (float) Math.sin(mid) * radius, x, y, paint);
            }
            if (data.isDrawValuesEnabled() && set.isDrawValuesEnabled()) {
                float value = usePercentValues ? entry.getValue() / total * 100f : entry.getValue();
                String text = data.getValueFormatter() != null
                        ? data.getValueFormatter().getFormattedValue(value, entry, 0) : String.valueOf(value);
                paint.setColor(data.getValueTextColor(set.getValueTextColor()));
                paint.setTextSize(dp(data.getValueTextSize()));
                paint.setTypeface(data.getValueTypeface());
                canvas.drawText(text, x, y, paint);
            }
            if (drawEntryLabels && !TextUtils.isEmpty(entry.getLabel())) {
                paint.setColor(Color.WHITE);
                paint.setTextSize(dp(10f));
                canvas.drawText(entry.getLabel(), cx + (float) Math.cos(mid) * radius * 0.8f,
                        cy + (float) Math.sin(mid) * radius * 0.8f, paint);
            }
            angle += sweep;
        }
    }
}
