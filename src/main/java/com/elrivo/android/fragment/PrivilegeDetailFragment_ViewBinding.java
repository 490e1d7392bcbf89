/*
 * Finds the four views PrivilegeDetailFragment declares, by id in the inflated layout, casts each
 * to its field type and stores it in the fragment. unbind nulls them again and throws if it is
 * called a second time. No click listeners are bound here.
 */
package com.elrivo.android.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elrivo.android.R;

public class PrivilegeDetailFragment_ViewBinding implements Unbinder {

    private PrivilegeDetailFragment target;

    public PrivilegeDetailFragment_ViewBinding(PrivilegeDetailFragment target, View source) {
        this.target = target;

        target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
        target.llNoPermission = Utils.findRequiredViewAsType(source, R.id.ll_no_permission, "field 'llNoPermission'", LinearLayout.class);
        target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressBar.class);
        target.llFailParent = Utils.findRequiredViewAsType(source, R.id.ll_fail_parent, "field 'llFailParent'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        PrivilegeDetailFragment target = this.target;
        // target doubles as the bound flag: it is null after the first unbind, so a repeated call
        // throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rv = null;
        target.llNoPermission = null;
        target.progress = null;
        target.llFailParent = null;
    }
}
