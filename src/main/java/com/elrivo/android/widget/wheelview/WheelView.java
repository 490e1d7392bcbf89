/*
 * A ScrollView holding a vertical column of TextViews, one per string given to setItems. Tapping a
 * row calls setSeletion with that row's index, which stores it, recolours every row (black for the
 * selected row, gray for the rest) and notifies the listener. Nothing here scrolls the selected
 * row into view or snaps to it.
 */
package com.elrivo.android.widget.wheelview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 竖向滚动的选择列表：点中一项即选中它，选中项以深色显示并回调监听
 */
public class WheelView extends ScrollView {
    private final LinearLayout container;
    /**
     * A copy of the strings passed in, kept in the same order as the rows in container, so an
     * index means the same item in both.
     */
    private final List<String> items = new ArrayList<>();
    /**
     * Starts at 0 and is not reset by setItems, so a new list shows its row at that index as
     * selected without any callback, and no row at all if the list is shorter.
     */
    private int selectedIndex;
    private OnWheelViewListener listener;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        addView(container);
    }

    /**
     * Replaces all rows; the argument must not be null, because addAll would throw on it.
     */
    public void setItems(List<String> list) {
        items.clear();
        items.addAll(list);
        container.removeAllViews();
        int padding = (int) (10 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < items.size(); i++) {
            // Each row's click captures its own index in this final copy.
            final int index = i;
            TextView textView = new TextView(getContext());
            textView.setText(items.get(i));
            textView.setGravity(Gravity.CENTER);
            textView.setPadding(padding, padding, padding, padding);
            textView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setSeletion(index);
                }
            });
            container.addView(textView);
        }
        // Colours the new rows only; the listener is not called until a row is tapped or
        // setSeletion is called.
        refreshColors();
    }

    /**
     * 选中第 position 项并回调监听
     */
    public void setSeletion(int position) {
        // An index outside the list is ignored silently: the selection and colours stay the same
        // and there is no callback.
        if (position < 0 || position >= items.size()) {
            return;
        }
        selectedIndex = position;
        refreshColors();
        if (listener != null) {
            // Called on every valid call, including a repeat of the index already selected.
            listener.onSelected(position, items.get(position));
        }
    }

    public void setOnWheelViewListener(OnWheelViewListener listener) {
        this.listener = listener;
    }

    /**
     * Casts every child to TextView; this holds because setItems is the only code that adds
     * children to container.
     */
    private void refreshColors() {
        for (int i = 0; i < container.getChildCount(); i++) {
            ((TextView) container.getChildAt(i)).setTextColor(i == selectedIndex ? Color.BLACK : Color.GRAY);
        }
    }

    /**
     * 选中项变化的回调
     */
    public interface OnWheelViewListener {
        void onSelected(int selectedIndex, String item);
    }
}
