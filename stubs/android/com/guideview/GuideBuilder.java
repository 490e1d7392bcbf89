package com.guideview;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for GuideView (com.binioter:guideview, kept by the app in package com.guideview): builds
 * a Guide. The stand-in dims the screen without cutting out the target, so the corner and overlay
 * settings change nothing.
 */
public class GuideBuilder {

    private final List<Component> components = new ArrayList<>();
    private View targetView;
    private int alpha;
    private boolean outsideTouchable;

    public GuideBuilder setTargetView(View targetView) {
        this.targetView = targetView;
        return this;
    }

    /** Alpha of the dimming layer, 0 to 255. */
    public GuideBuilder setAlpha(int alpha) {
        this.alpha = alpha;
        return this;
    }

    public GuideBuilder setHighTargetCorner(int corner) {
        return this;
    }

    public GuideBuilder setOverlayTarget(boolean overlay) {
        return this;
    }

    /** When true, a tap on the layer outside the components dismisses the guide. */
    public GuideBuilder setOutsideTouchable(boolean touchable) {
        this.outsideTouchable = touchable;
        return this;
    }

    public GuideBuilder addComponent(Component component) {
        components.add(component);
        return this;
    }

    public Guide createGuide() {
        return new Guide(targetView, alpha, outsideTouchable, new ArrayList<>(components));
    }
}
