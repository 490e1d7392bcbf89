/*
 * A WebView that decides per touch gesture whether its parent may intercept. The parent may not
 * intercept on down or on moves whose vertical-to-horizontal ratio is under 1.8; otherwise it may,
 * unless locked. There is no item-count gate here, and an up or cancel clears the lock.
 */
package com.elrivo.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

/**
 * Describe:可解决WebView与scrollview滑动冲突的问题
 */

public class CustomWebView4ScrollView extends WebView {
    private int itemSize = 0;
    private boolean isLock = false;

    /**
     * deltaX and deltaY keep the raw down position, and downX and downY the raw current position,
     * refreshed on every event.
     */
    float deltaX = 0;
    float deltaY = 0;
    float downX = 0;
    float downY = 0;

    public CustomWebView4ScrollView(Context context) {
        super(context);
    }

    public CustomWebView4ScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getItemSize() {
        return itemSize;
    }

    public void setItemSize(int itemSize) {
        this.itemSize = itemSize;
    }

    public boolean isLock() {
        return isLock;
    }

    public void setLock(boolean lock) {
        isLock = lock;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        downX = event.getRawX();
        downY = event.getRawY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                getParent().requestDisallowInterceptTouchEvent(true);
                deltaX = event.getRawX();
                deltaY = event.getRawY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                setLock(false);

                break;
            case MotionEvent.ACTION_MOVE:
                // Example: from the down point, 50 across and 60 down gives 1.2, which is below
                // 1.8, so the parent stays blocked. 20 across and 60 down gives 3, so the parent
                // is released. A purely vertical move divides by zero, gives Infinity and takes
                // the else branch.
                if ((Math.abs(downY - deltaY) / Math.abs(downX - deltaX)) < 1.8) {
                    //屏蔽父控件的滑动事件
                    getParent().requestDisallowInterceptTouchEvent(true);
                } else {
                    //不屏蔽父控件的滑动事件
                    if(!isLock()){
                        getParent().requestDisallowInterceptTouchEvent(false);
                    }
                }
        }
        return super.dispatchTouchEvent(event);
    }
}
