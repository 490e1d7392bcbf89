/*
 * Binds the EnterpriseAptitudeFragmentEx view fields to their layout views and clears them again.
 * ButterKnife.bind on the fragment finds this class by its name and runs the constructor. The
 * constructor looks up each id in the inflated tree and fails if a view is absent or of another
 * type. unbind nulls the same fields so the fragment no longer holds the views, and an instance
 * can be unbound only once.
 */
package com.elrivo.android.fragment;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elrivo.android.R;

public class EnterpriseAptitudeFragmentEx_ViewBinding implements Unbinder {
    /**
     * Fragment being bound; unbind sets it to null, which marks the binding as cleared.
     */
    private EnterpriseAptitudeFragmentEx target;

    @UiThread
    public EnterpriseAptitudeFragmentEx_ViewBinding(EnterpriseAptitudeFragmentEx target, View source) {
        this.target = target;

        // Each lookup throws IllegalStateException naming the field if the id is missing from
        // source or the view has a different type, so the layout must contain all thirteen ids.
        target.llEmptyParent = Utils.findRequiredViewAsType(source, R.id.ll_empty_parent, "field 'llEmptyParent'", LinearLayout.class);
        target.llFailParent = Utils.findRequiredViewAsType(source, R.id.ll_fail_parent, "field 'llFailParent'", LinearLayout.class);
        target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressBar.class);
        target.tvAptitudeCount = Utils.findRequiredViewAsType(source, R.id.tv_aptitude_count, "field 'tvAptitudeCount'", TextView.class);
        target.rvEnterpriseAptitude = Utils.findRequiredViewAsType(source, R.id.rv_enterprise_aptitude, "field 'rvEnterpriseAptitude'", RecyclerView.class);
        target.llEnterpriseAptitudeRoot = Utils.findRequiredViewAsType(source, R.id.ll_enterprise_aptitude_root, "field 'llEnterpriseAptitudeRoot'", LinearLayout.class);
        target.rvStaffInfo = Utils.findRequiredViewAsType(source, R.id.rv_staff_info, "field 'rvStaffInfo'", RecyclerView.class);
        target.llStaffInfoRoot = Utils.findRequiredViewAsType(source, R.id.ll_staff_info_root, "field 'llStaffInfoRoot'", LinearLayout.class);
        target.tvStaffCount = Utils.findRequiredViewAsType(source, R.id.tv_staff_count, "field 'tvStaffCount'", TextView.class);
        target.llProjectRoot = Utils.findRequiredViewAsType(source, R.id.ll_project_root, "field 'llProjectRoot'", LinearLayout.class);
        target.tvProjectCount = Utils.findRequiredViewAsType(source, R.id.tv_project_count, "field 'tvProjectCount'", TextView.class);
        target.rvProject = Utils.findRequiredViewAsType(source, R.id.rv_project, "field 'rvProject'", RecyclerView.class);
        target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        EnterpriseAptitudeFragmentEx target = this.target;
        // A second unbind throws, because the target was already cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields lets the views be garbage-collected even while the fragment object
        // lives on.
        target.llEmptyParent = null;
        target.llFailParent = null;
        target.progress = null;
        target.tvAptitudeCount = null;
        target.rvEnterpriseAptitude = null;
        target.llEnterpriseAptitudeRoot = null;
        target.rvStaffInfo = null;
        target.llStaffInfoRoot = null;
        target.tvStaffCount = null;
        target.llProjectRoot = null;
        target.tvProjectCount = null;
        target.rvProject = null;
        target.llContent = null;
    }
}
