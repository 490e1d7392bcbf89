package com.elrivo.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Row that slides sideways to show a delete menu; SwipeLayoutManager closes the open one.
 */
public class SwipeLayout extends FrameLayout {

    public SwipeLayout(Context context) {
        super(context);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Slides the row back, hiding the delete menu. */
    public void closeDeleteMenu() {
        // Offset 0 is the closed position; this jumps there at once, without animating.
        scrollTo(0, 0);
    }
}
