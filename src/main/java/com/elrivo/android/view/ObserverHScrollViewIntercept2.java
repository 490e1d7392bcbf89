/*
 * LinearLayout that intercepts every touch event from the down event on, so its children never
 * receive touches and events go to this layout's own onTouchEvent.
 */
package com.elrivo.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

/**
 * 拦截所有触摸事件，不向子View分发
 */

public class ObserverHScrollViewIntercept2 extends LinearLayout{

    public ObserverHScrollViewIntercept2(Context context) {
        super(context);
    }

    public ObserverHScrollViewIntercept2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return true;
    }
}
