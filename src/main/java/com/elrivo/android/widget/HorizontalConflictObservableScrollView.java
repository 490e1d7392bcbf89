/*
 * Refuses to intercept moves that lean horizontal so they pass to its children, and hands every
 * other event to ObservableScrollView's own interception.
 */
package com.elrivo.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 横向滑动时不处理触摸事件，避免与内部横向滑动控件冲突的 ScrollView
 */
public class HorizontalConflictObservableScrollView extends ObservableScrollView {

    private float lastX;
    private float lastY;

    public HorizontalConflictObservableScrollView(Context context) {
        super(context);
    }

    public HorizontalConflictObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HorizontalConflictObservableScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Travel is measured from the last point recorded at down or after a
                // vertical-leaning move. A horizontal step returns before updating that point, so
                // the next move is compared against the older point. Example: from a down at
                // (0,0), a move to (20,5) is not intercepted, while a tie such as (10,10) goes to
                // super.
                float deltaX = Math.abs(event.getX() - lastX);
                float deltaY = Math.abs(event.getY() - lastY);
                // A mostly horizontal move is not intercepted, so it goes on to the children.
                if (deltaX > deltaY) {
                    return false;
                }
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(event);
    }
}
