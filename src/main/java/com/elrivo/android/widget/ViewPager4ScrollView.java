/*
 * Lets the pager keep a drag when it is mostly horizontal and hands the drag back to the parent
 * when it is mostly vertical.
 */
package com.elrivo.android.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * .解决当多个view能滑动时方向混乱的问题 .如果方向水平发生的变化大于垂直方向上发生的变化外层view不处理，交给ViewPager处理
 */
public class ViewPager4ScrollView extends ViewPager {
	private float downX;
	private float downY;

	public ViewPager4ScrollView(Context context) {
		super(context);
	}

	public ViewPager4ScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			/** 获得当前的X，Y坐标 */
			downX = ev.getX();
			downY = ev.getY();

			/**
			 * 让父容器放弃拦截事件
			 */
			getParent().requestDisallowInterceptTouchEvent(true);
			break;
		case MotionEvent.ACTION_MOVE:
			/**
			 * 当前move事件，计算垂直位移与水平位移之比，小于1.8时视为水平滑动，由ViewPager处理，
			 * 否则交给外层view处理
			 */
			float moveX = ev.getX();
			float moveY = ev.getY();
			// Example: a down at (100,100) and a move to (200,150) give s = 50/100 = 0.5, so the
			// pager keeps the events. With no movement at all, 0/0 is NaN, NaN < 1.8 is false, and
			// the parent may intercept.
			double s = Math.abs(downY - moveY) / Math.abs(downX - moveX);
			if (s < 1.8) {
				getParent().requestDisallowInterceptTouchEvent(true);
			} else {
				getParent().requestDisallowInterceptTouchEvent(false);
			}
			break;
		}
		// Every event still reaches ViewPager's own handling; only the parent's right to intercept
		// changes.
		return super.dispatchTouchEvent(ev);
	}

}
