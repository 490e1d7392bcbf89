package com.elrivo.android.activity;

/**
 * TEMPORARY placeholder for the real activity.MainActivity (src/main/java), which references almost
 * every screen and cannot compile before they do. It holds only what the joined files call
 * (BaseActivity casts to it); it is deleted when the real MainActivity joins the build.
 */
public abstract class MainActivity extends BaseActivity {

    public void refreshRedDots() {
    }
}
