/*
 * While disabled, the pager neither intercepts nor handles touches, so swiping does not change
 * pages and the touches are left for its children. Changing pages from code is unaffected.
 */
package com.elrivo.android.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 可锁定滑动的ViewPager：setEnabled(false)时不响应左右滑动
 */
public class CustomViewPager4Lock extends ViewPager {

    public CustomViewPager4Lock(Context context) {
        super(context);
    }

    public CustomViewPager4Lock(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The && short-circuits, so ViewPager's touch logic is not run at all while disabled.
        return isEnabled() && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return isEnabled() && super.onTouchEvent(ev);
    }
}
