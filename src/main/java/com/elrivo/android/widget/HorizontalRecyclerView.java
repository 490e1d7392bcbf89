/*
 * A RecyclerView that asks its parent not to intercept on down, then re-decides on each move by
 * comparing travel from the down point. Up and cancel send no request.
 */
package com.elrivo.android.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 用于解决 recyclerView 水平滑动时与 ScrollView 滑动冲突的问题
 */
public class HorizontalRecyclerView extends RecyclerView {

    private float lastY;
    private float lastX;

    public HorizontalRecyclerView(Context context) {
        super(context);
    }

    public HorizontalRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HorizontalRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                lastX = event.getRawX();
                lastY = event.getRawY();
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                float x = event.getRawX();
                float y = event.getRawY();
                // 水平滑动时禁止父控件拦截滑动事件
                boolean intercept = Math.abs(lastX - x) > Math.abs(lastY - y);
                // This uses raw screen coordinates from the down point, which are never updated
                // during moves. From (100,200) to (160,220) gives 60 > 20, so the parent is kept
                // out. To (110,260) gives 10 < 60, so the parent may intercept, and ties also let
                // it intercept.
                getParent().requestDisallowInterceptTouchEvent(intercept);
                break;
            }
        }
        return super.dispatchTouchEvent(event);
    }
}
