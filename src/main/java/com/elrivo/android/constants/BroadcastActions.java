/*
 * Action string constants; a sender and a receiver match only if both use the same value.
 */
package com.elrivo.android.constants;

/**
 * 应用内广播的 action
 */
public final class BroadcastActions {
    /** 重新加载界面 */
    public static final String ACTION_RELOAD = "com.android.base.reload";

    private BroadcastActions() {
    }
}
