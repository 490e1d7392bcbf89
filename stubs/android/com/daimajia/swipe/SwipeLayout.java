// Stands in for AndroidSwipeLayout 1.2.0 (com.daimajia.swipe.SwipeLayout), written from this
// app's calls.
package com.daimajia.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 可左滑打开的行：最后一个子视图是表层，第一个子视图是贴在右边的底层（如“删除”）。
 * 表层向左拉过底层宽度的一半后松手即打开，露出底层；否则收回。打开、关闭时通知 SwipeListener。
 */
public class SwipeLayout extends FrameLayout {

    /** 打开、关闭过程的回调。 */
    public interface SwipeListener {

        void onStartOpen(SwipeLayout layout);

        void onOpen(SwipeLayout layout);

        void onStartClose(SwipeLayout layout);

        void onClose(SwipeLayout layout);

        void onUpdate(SwipeLayout layout, int leftOffset, int topOffset);

        void onHandRelease(SwipeLayout layout, float xvel, float yvel);
    }

    private final List<SwipeListener> listeners = new ArrayList<>();
    private final int touchSlop;
    private boolean opened;
    private boolean dragging;
    private float downX, downY, startOffset;

    public SwipeLayout(Context context) {
        this(context, null);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void addSwipeListener(SwipeListener listener) {
        listeners.add(listener);
    }

    public void close() {
        close(true);
    }

    /** 收回表层；smooth 在这里不做动画。 */
    public void close(boolean smooth) {
        settle(false, false);
    }

    private View getSurfaceView() {
        return getChildCount() > 0 ? getChildAt(getChildCount() - 1) : null;
    }

    /**
     * Only the first child acts as the bottom view, and onLayout always places it at the right
     * edge. AndroidSwipeLayout can attach bottom views to any of the four edges.
     */
    private View getBottomView() {
        return getChildCount() > 1 ? getChildAt(0) : null;
    }

    private int getBottomWidth() {
        View bottom = getBottomView();
        return bottom == null ? 0 : bottom.getMeasuredWidth();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        View bottomView = getBottomView();
        if (bottomView != null) {
            int width = bottomView.getMeasuredWidth();
            bottomView.layout(getWidth() - width, getPaddingTop(), getWidth(), getPaddingTop() + bottomView.getMeasuredHeight());
            bottomView.setVisibility(opened ? VISIBLE : INVISIBLE);
        }
        View surface = getSurfaceView();
        if (surface != null && bottomView != null) {
            surface.setTranslationX(opened ? -getBottomWidth() : 0);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return track(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        track(ev);
        return true;
    }

    /** 记录手势；横向拖动超过 touchSlop 后开始拖动表层，返回是否正在拖动。 */
    private boolean track(MotionEvent ev) {
        View surface = getSurfaceView();
        if (surface == null || getBottomView() == null) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                startOffset = surface.getTranslationX();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                if (!dragging && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(ev.getY() - downY)) {
                    dragging = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                    for (SwipeListener l : new ArrayList<>(listeners)) {
                        if (dx < 0 && !opened) {
                            l.onStartOpen(this);
                        } else if (dx > 0 && opened) {
                            l.onStartClose(this);
                        }
                    }
                }
                if (dragging) {
                    moveSurface(Math.max(-getBottomWidth(), Math.min(0f, startOffset + dx)));
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    // Both velocities are always zero here, whereas AndroidSwipeLayout passes the
                    // measured release velocity from its drag tracking.
                    for (SwipeListener l : new ArrayList<>(listeners)) {
                        l.onHandRelease(this, 0f, 0f);
                    }
                    settle(surface.getTranslationX() < -getBottomWidth() / 2f, true);
                    return true;
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    private void moveSurface(float offset) {
        View surface = getSurfaceView();
        if (surface == null || surface.getTranslationX() == offset) {
            return;
        }
        surface.setTranslationX(offset);
        View bottom = getBottomView();
        if (bottom != null) {
            bottom.setVisibility(offset != 0 ? VISIBLE : INVISIBLE);
        }
        for (SwipeListener l : new ArrayList<>(listeners)) {
            l.onUpdate(this, (int) offset, 0);
        }
    }

    /** 停在打开或关闭的位置；状态改变时通知监听者。 */
    private void settle(boolean open, boolean startNotified) {
        boolean changed = open != opened;
        if (changed && !startNotified) {
            for (SwipeListener l : new ArrayList<>(listeners)) {
                if (open) {
                    l.onStartOpen(this);
                } else {
                    l.onStartClose(this);
                }
            }
        }
        opened = open;
        moveSurface(open ? -getBottomWidth() : 0f);
        if (changed) {
            for (SwipeListener l : new ArrayList<>(listeners)) {
                if (open) {
                    l.onOpen(this);
                } else {
                    l.onClose(this);
                }
            }
        }
    }
}
