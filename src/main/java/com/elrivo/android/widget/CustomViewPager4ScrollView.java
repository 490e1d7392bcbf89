/*
 * A ViewPager that, when it holds more than one item, steers each gesture between itself and its
 * parent. The parent may not intercept on down or on shallow moves, and may take steep moves
 * unless locked. itemSize starts at 0, which passes every event straight to ViewPager; an up or
 * cancel clears the lock.
 */
package com.elrivo.android.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * Describe:可解决viewpager嵌套横向滚动组件与scrollview滑动冲突的问题
 */

public class CustomViewPager4ScrollView extends ViewPager {
    private int itemSize = 0;
    private boolean isLock = false;

    /**
     * deltaX and deltaY hold the raw position of the last ACTION_DOWN, while downX and downY are
     * overwritten with the current raw position on each event.
     */
    float deltaX = 0;
    float deltaY = 0;
    float downX = 0;
    float downY = 0;

    public CustomViewPager4ScrollView(Context context) {
        super(context);
    }

    public CustomViewPager4ScrollView(Context context, AttributeSet attrs) {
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
        if (getItemSize() <= 1)return super.dispatchTouchEvent(event);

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
                // This is vertical over horizontal travel since the down event. For example, 30
                // across and 40 down gives 1.33, so the parent stays blocked; 10 across and 40
                // down gives 4, so the parent is released. No horizontal travel yields Infinity or
                // NaN, and both take the else branch.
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
