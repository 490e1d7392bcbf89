/*
 * A ListView that sizes its height to all of its rows rather than to the parent's limit. It passes
 * every size change to a single optional listener before the superclass handles it.
 */
package com.elrivo.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class AutoSizeListView extends ListView {
    private OnSizeChangeListener listener;

    public AutoSizeListView(Context context) {
        super(context);
    }

    public AutoSizeListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoSizeListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The size part is Integer.MAX_VALUE >> 2 because a MeasureSpec keeps its mode in the top
        // two bits. AT_MOST lets the list measure its rows up to that bound, and the incoming
        // heightMeasureSpec is ignored.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

    @Override
    protected void onSizeChanged(int xNew, int yNew, int xOld, int yOld) {
        if (this.listener != null) {
            this.listener.onChange(xNew, yNew, xOld, yOld);
        }
        super.onSizeChanged(xNew, yNew, xOld, yOld);
    }

    public void setOnSizeChangListener(OnSizeChangeListener lis) {
        this.listener = lis;
    }

    public interface OnSizeChangeListener {
        void onChange(int xNew, int yNew, int xOld, int yOld);
    }
}
