package com.guideview;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.List;

/**
 * Stand-in for GuideView (com.binioter:guideview, kept by the app in package com.guideview): a
 * dimming layer over the whole window with each component's view placed beside the target view.
 */
public class Guide {

    private final View targetView;
    private final int alpha;
    private final boolean outsideTouchable;
    private final List<Component> components;
    private FrameLayout layer;

    Guide(View targetView, int alpha, boolean outsideTouchable, List<Component> components) {
        this.targetView = targetView;
        this.alpha = alpha;
        this.outsideTouchable = outsideTouchable;
        this.components = components;
    }

    /**
     * The argument is ignored in this stub, unlike the library, which keeps this setting and uses
     * it when show() places the guide.
     */
    public void setShouldCheckLocInWindow(boolean check) {
    }

    public void show(Activity activity) {
        ViewGroup root = (ViewGroup) activity.getWindow().getDecorView();
        layer = new FrameLayout(activity);
        layer.setBackgroundColor(Color.argb(alpha, 0, 0, 0));
        // the layer takes every tap so nothing below it is reached
        layer.setClickable(true);
        if (outsideTouchable) {
            layer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
        int[] at = new int[2];
        targetView.getLocationInWindow(at);
        float density = activity.getResources().getDisplayMetrics().density;
        LayoutInflater inflater = LayoutInflater.from(activity);
        for (Component component : components) {
            View view = component.getView(inflater);
            view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.leftMargin = left(component, at[0], view.getMeasuredWidth())
                    + (int) (component.getXOffset() * density);
            params.topMargin = top(component, at[1], view.getMeasuredHeight())
                    + (int) (component.getYOffset() * density);
            layer.addView(view, params);
        }
        root.addView(layer, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void dismiss() {
        if (layer != null && layer.getParent() != null) {
            ((ViewGroup) layer.getParent()).removeView(layer);
        }
        layer = null;
    }

    private int left(Component component, int x, int width) {
        switch (component.getAnchor()) {
            case 1:
                return x - width;
            case 2:
                return x + targetView.getWidth();
            default:
                return fit(component.getFitPosition(), x, targetView.getWidth(), width);
        }
    }

    private int top(Component component, int y, int height) {
        switch (component.getAnchor()) {
            case 3:
                return y + targetView.getHeight();
            case 4:
                return y - height;
            default:
                return fit(component.getFitPosition(), y, targetView.getHeight(), height);
        }
    }

    /** Start (16), end (32) or center (48) of a view of the given size along the target's side. */
    private static int fit(int fitPosition, int start, int targetSize, int size) {
        if (fitPosition == 32) {
            return start + targetSize - size;
        } else if (fitPosition == 48) {
            return start + (targetSize - size) / 2;
        }
        return start;
    }
}
