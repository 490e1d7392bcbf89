/*
 * An ImageSpan that draws its drawable centred on the vertical middle of the line's text.
 */
package com.elrivo.android.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

public class CenteredImageSpan extends ImageSpan {
    public CenteredImageSpan(Context context, int drawableRes) {
        super(context, drawableRes);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Drawable b = this.getDrawable();
        Paint.FontMetricsInt fontMetrics = paint.getFontMetricsInt();
        // The middle of the font box is y plus half of descent plus ascent; half the drawable's
        // bounds bottom is then subtracted. Example: y=100, ascent=-40, descent=10 and bottom=30
        // give 85 - 15 = 70.
        int transY = (y + fontMetrics.descent + y + fontMetrics.ascent) / 2 - b.getBounds().bottom / 2;
        canvas.save();
        canvas.translate(x, transY);
        b.draw(canvas);
        canvas.restore();
    }
}
