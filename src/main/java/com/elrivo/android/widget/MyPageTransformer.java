/*
 * Shrinks ViewPager pages as they move away from the centre and nudges them slightly inward.
 */
package com.elrivo.android.widget;

import android.support.v4.view.ViewPager;
import android.view.View;

public class MyPageTransformer implements ViewPager.PageTransformer {

    private static final float MAX_SCALE = 1.0f;
    private static final float MIN_SCALE = 0.85f;
    @Override
    public void transformPage(View view, float position) {
        // !(position <= 1) is also true for NaN, so NaN positions get MIN_SCALE too; translation
        // is left as it was.
        if (position < -1 || !(position <= 1)) {
            view.setScaleX(MIN_SCALE);
            view.setScaleY(MIN_SCALE);
        } else { // [-1,1]
            // Modify the default slide transition to shrink the page as well
            float scaleFactor = MIN_SCALE + (1 - MIN_SCALE) * (1 - Math.abs(position));
            // scaleFactor is 1.0 at position 0, 0.925 at ±0.5 and 0.85 at ±1.
            view.setScaleX(scaleFactor);

            if (position > 0) {
                view.setTranslationX(-scaleFactor * 2);
            } else if (position < 0) {
                view.setTranslationX(scaleFactor * 2);
            }
            // Scale the page down (between MIN_SCALE and 1)
            view.setScaleY(scaleFactor);
        }
    }
}
