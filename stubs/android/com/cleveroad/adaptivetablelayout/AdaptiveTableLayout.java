// Stands in for AdaptiveTableLayout 1.2.x (com.cleveroad.adaptivetablelayout.AdaptiveTableLayout),
// written from this app's calls.
package com.cleveroad.adaptivetablelayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * 普通表格：按适配器的行数 × 列数排出全部格子（表头在第 0 行、第 0 列），内容超出时可拖动查看。
 */
public class AdaptiveTableLayout extends ViewGroup {

    private AdaptiveTableAdapter adapter;
    private int rows;
    private int columns;
    private final int touchSlop;
    private float lastX, lastY;
    private boolean dragging;

    public AdaptiveTableLayout(Context context) {
        this(context, null);
    }

    public AdaptiveTableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /** 设置适配器并立即创建、绑定全部格子；再次设置同一个适配器即按新数据重建。 */
    @SuppressWarnings("unchecked")
    public void setAdapter(AdaptiveTableAdapter adapter) {
        this.adapter = adapter;
        removeAllViews();
        scrollTo(0, 0);
        rows = adapter == null ? 0 : adapter.getRowCount();
        columns = adapter == null ? 0 : adapter.getColumnCount();
        // Every cell gets a new holder up front, whereas AdaptiveTableLayout creates and recycles
        // holders only for cells near the visible area.
        for (int r = 0; r < rows; r++) {
            for (int c = 0; c < columns; c++) {
                ViewHolder holder;
                if (r == 0 && c == 0) {
                    holder = adapter.onCreateLeftTopHeaderViewHolder(this);
                    adapter.onBindLeftTopHeaderViewHolder(holder);
                } else if (r == 0) {
                    holder = adapter.onCreateColumnHeaderViewHolder(this);
                    adapter.onBindHeaderColumnViewHolder(holder, c);
                } else if (c == 0) {
                    holder = adapter.onCreateRowHeaderViewHolder(this);
                    adapter.onBindHeaderRowViewHolder(holder, r);
                } else {
                    holder = adapter.onCreateItemViewHolder(this);
                    adapter.onBindViewHolder(holder, r, c);
                }
                addView(holder.getItemView());
            }
        }
        requestLayout();
        invalidate();
    }

    private int columnWidth(int column) {
        return column == 0 ? adapter.getHeaderRowWidth() : adapter.getColumnWidth(column);
    }

    private int rowHeight(int row) {
        return row == 0 ? adapter.getHeaderColumnHeight() : adapter.getRowHeight(row);
    }

    private int contentWidth() {
        int width = 0;
        for (int c = 0; c < columns; c++) {
            width += columnWidth(c);
        }
        return width;
    }

    private int contentHeight() {
        int height = 0;
        for (int r = 0; r < rows; r++) {
            height += rowHeight(r);
        }
        return height;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        for (int r = 0; r < rows; r++) {
            for (int c = 0; c < columns; c++) {
                getChildAt(r * columns + c).measure(MeasureSpec.makeMeasureSpec(columnWidth(c), MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(rowHeight(r), MeasureSpec.EXACTLY));
            }
        }
        int width = adapter == null ? 0 : contentWidth();
        int height = adapter == null ? 0 : contentHeight();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int top = 0;
        for (int row = 0; row < rows; row++) {
            int left = 0;
            int height = rowHeight(row);
            for (int c = 0; c < columns; c++) {
                int width = columnWidth(c);
                getChildAt(row * columns + c).layout(left, top, left + width, top + height);
                left += width;
            }
            top += height;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return drag(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        drag(ev);
        return true;
    }

    /** 拖动超过 touchSlop 后滚动表格，滚动范围不超出内容。 */
    private boolean drag(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = ev.getX();
                lastY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = lastX - ev.getX();
                float dy = lastY - ev.getY();
                if (!dragging && (Math.abs(dx) > touchSlop || Math.abs(dy) > touchSlop)) {
                    dragging = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (dragging && adapter != null) {
                    int maxX = Math.max(0, contentWidth() - getWidth());
                    int maxY = Math.max(0, contentHeight() - getHeight());
                    // Scrolling the whole group moves the header row and header column along with
                    // the data, so they leave the screen. AdaptiveTableLayout keeps its headers
                    // fixed at the edges.
                    scrollTo(Math.max(0, Math.min(maxX, getScrollX() + (int) dx)), Math.max(0, Math.min(maxY, getScrollY() + (int) dy)));
                    lastX = ev.getX();
                    lastY = ev.getY();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                boolean wasDragging = dragging;
                dragging = false;
                return wasDragging;
            default:
                break;
        }
        return dragging;
    }
}
