/*
 * Draws the 26 letters in equal vertical cells and maps the y position of a touch to one of them.
 * Until init supplies a LetterSelectListener, touches fall through to View's default handling.
 * Once it is set, each down or move event reports a letter and up or cancel reports a release.
 */
package com.elrivo.android.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.elrivo.android.interf.LetterSelectListener;

/**
 * 竖排的 A-Z 字母索引条：按住或滑过一个字母时回调该字母，松手时回调释放
 */
public class LetterIndexView extends View {
    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private LetterSelectListener listener;

    public LetterIndexView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        // Twelve scaled pixels converted with scaledDensity, so the letter size follows the user's
        // font size setting.
        paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void init(LetterSelectListener listener) {
        this.listener = listener;
    }

    /** 背景色，颜色资源 id */
    public void setBackground(int colorRes) {
        // Takes a colour resource id, not a colour value; getColor resolves it through Resources.
        setBackgroundColor(getResources().getColor(colorRes));
    }

    /** 字母颜色，颜色资源 id */
    public void setIndexColor(int colorRes) {
        paint.setColor(getResources().getColor(colorRes));
        invalidate();
    }

    public void setBold() {
        paint.setTypeface(Typeface.DEFAULT_BOLD);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Each letter gets height / 26, and its baseline sits a quarter cell above the cell's
        // bottom. Example: height 520 gives cells of 20, so "A" is drawn at y 15.
        float cell = getHeight() / (float) LETTERS.length;
        for (int i = 0; i < LETTERS.length; i++) {
            canvas.drawText(LETTERS[i], getWidth() / 2f, cell * (i + 1) - cell / 4, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Without a listener the view behaves like a plain View for touches.
        if (listener == null) {
            return super.onTouchEvent(event);
        }
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            listener.onLetterReleased();
            return true;
        }
        // Example: height 520 and y 250 give 250 / 520 × 26 = 12.5, truncated to 12, which is "M".
        // Dragging above the top or below the bottom gives an index outside 0..25, and the clamp
        // below then reports "A" or "Z".
        int index = (int) (event.getY() / getHeight() * LETTERS.length);
        listener.onLetterSelected(LETTERS[Math.max(0, Math.min(LETTERS.length - 1, index))]);
        return true;
    }
}
