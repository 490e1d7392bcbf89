package com.guideview;

import android.view.LayoutInflater;
import android.view.View;

/**
 * Stand-in for GuideView (com.binioter:guideview, kept by the app in package com.guideview): one
 * view of the guide layer, placed next to the target view. Anchor: 1 left, 2 right, 3 bottom,
 * 4 top of the target; fit position: 16 start, 32 end, 48 center along that side; offsets in dp.
 */
public interface Component {

    View getView(LayoutInflater inflater);

    int getAnchor();

    int getFitPosition();

    int getXOffset();

    int getYOffset();
}
