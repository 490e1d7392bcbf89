/*
 * Horizontal scroll view that passes every scroll change to listeners kept in a nested
 * ScrollViewObserver, so other views can follow its offset. It claims a touch drag only when the
 * drag's first movement beyond the touch slop is at least as horizontal as it is vertical.
 * Listeners are added and removed through the view and called in the order they were added. A drag
 * judged vertical is left unhandled by this view.
 */
package com.elrivo.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.HorizontalScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * 带有滚动变化回调的HorizontalScrollView
 */
public class ObserverHScrollView2 extends HorizontalScrollView {
    /***
     * 滚动变化回调接口
     */
    public interface OnScrollChangedListener {
        void onScrollChanged(int l, int t, int oldl, int oldt);
    }

     /**
      * Created with the view; the add, remove and notify calls all go through this one instance.
      */
     ScrollViewObserver mScrollViewObserver = new ScrollViewObserver();

    public ObserverHScrollView2(Context context) {
        super(context);
    }

    public ObserverHScrollView2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ObserverHScrollView2(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void AddOnScrollChangedListener(OnScrollChangedListener onScrollChangedListener) {
        mScrollViewObserver.AddOnScrollChangedListener(onScrollChangedListener);
    }

    public void RemoveOnScrollChangedListener(OnScrollChangedListener onScrollChangedListener) {
        mScrollViewObserver.RemoveOnScrollChangedListener(onScrollChangedListener);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        if (mScrollViewObserver != null) {
            // Listeners are told about the change before the base class handles it.
            mScrollViewObserver.NotifyOnScrollChanged(l, t, oldl, oldt);
        }
        super.onScrollChanged(l, t, oldl, oldt);
    }

    public static class ScrollViewObserver {

        /**
         * A plain list, so the same listener can be added twice and is then called twice; remove
         * drops only its first occurrence.
         */
        List<OnScrollChangedListener> mList = new ArrayList<OnScrollChangedListener>();

        public void AddOnScrollChangedListener(OnScrollChangedListener onScrollChangedListener) {
            mList.add(onScrollChangedListener);
        }

        public void NotifyOnScrollChanged(int l, int t, int oldl,
                                          int oldt) {
            if (mList == null) {
                return;
            }
            if (mList.size() == 0) {
                return;
            }
            // Null entries, which add accepts, are skipped.
            for (int i = 0; i < mList.size(); i++) {
                if (mList.get(i) != null) {
                    mList.get(i).onScrollChanged(l, t, oldl, oldt);
                }
            }
        }

        public void RemoveOnScrollChangedListener(OnScrollChangedListener onScrollChangedListener) {
            mList.remove(onScrollChangedListener);
        }
    }

    /**
     * Last touch position used to measure each move; it is updated whenever a handled move or
     * release returns, and at the end of any event that falls through.
     */
    float orginX = 0;
    float orginY = 0;
    /**
     * downFlag marks a gesture whose direction is not yet decided; moveFlag marks one decided as
     * horizontal that this view is scrolling.
     */
    boolean downFlag = false;
    boolean moveFlag = false;

    /**
     * Read once at construction; until the direction is decided, movements smaller than this in
     * both axes are consumed without scrolling.
     */
    int touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();

    /**
     * 只在横向滑动时自身处理触摸事件，纵向滑动时不处理
     * @param ev event
     * @return result
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        float curX = ev.getX();
        float curY = ev.getY();

        switch (ev.getAction()) {
            case MotionEvent.ACTION_UP: {
                // Only a horizontal drag passes its release to the base class, which lets it
                // finish the scroll or fling; other releases fall through and return false.
                if (moveFlag) {
                    super.onTouchEvent(ev);
                    orginX = curX;
                    orginY = curY;
                    return true;
                }

                break;
            }
            case MotionEvent.ACTION_DOWN: {
                // The down event always reaches the base class, and the fall-through below sets
                // the origin to the down position.
                super.onTouchEvent(ev);
                //将downFlag标志位置true
                this.downFlag = true;
                this.moveFlag = false;
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                float x = Math.abs(curX - orginX);
                float y = Math.abs(curY - orginY);

                // Before the direction is decided, sub-slop moves return true without reaching
                // super and without updating the origin. Small moves therefore build up until one
                // axis passes the slop.
                if (downFlag && x < touchSlop && y < touchSlop) {
                    return true;
                }

                // Worked example with a slop of 8: a move of 5 right and 3 down is consumed. If
                // the next event is 10 right and 4 down from the origin, 4 <= 10 decides the drag
                // is horizontal and it is scrolled. Equal x and y distances also count as
                // horizontal.
                if (downFlag) {
                    downFlag = false;
                    if (y <= x) {//如果是横向移动，则由自身处理
                        moveFlag = true;
                        super.onTouchEvent(ev);
                        orginX = curX;
                        orginY = curY;
                        return true;
                    } else {
                        // Vertical: both flags are now false, so this move and every later move of
                        // the gesture return false.
                        moveFlag = false;
                        break;
                    }
                }

                if (moveFlag) {
                    super.onTouchEvent(ev);
                    orginX = curX;
                    orginY = curY;
                    return true;
                }

                break;
            }
        }
        orginX = curX;
        orginY = curY;
        return false;
    }
}
