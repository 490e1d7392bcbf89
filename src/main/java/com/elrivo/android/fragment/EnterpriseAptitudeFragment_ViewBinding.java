/*
 * Binds views from an EnterpriseAptitudeFragment layout to the fragment's fields through
 * ButterKnife, and clears them again. The constructor looks up each view by resource id and casts
 * it to its declared type. Four of the layouts also get a debouncing click listener, and every one
 * of them forwards to the fragment's single onClick. Those four views are kept here so that unbind
 * can remove their listeners. unbind works once after construction: it nulls the target first, so
 * a second call throws.
 */
package com.elrivo.android.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elrivo.android.R;

public class EnterpriseAptitudeFragment_ViewBinding implements Unbinder {
	/**
	 * Fragment that receives the views. It is null after unbind, which is how a repeated unbind is
	 * detected.
	 */
	private EnterpriseAptitudeFragment target;
	/**
	 * These four clickable views are kept only so that unbind can detach their listeners after the
	 * fragment's own fields have been nulled.
	 */
	private View viewEnterpriseAptitude;
	private View viewStaffInfo;
	private View viewProject;
	private View viewChange;

	public EnterpriseAptitudeFragment_ViewBinding(final EnterpriseAptitudeFragment target, View source) {
		this.target = target;
		View view;
		// findRequiredViewAsType throws if the id is missing from source or if the view has
		// another type. The string only names the field in that error.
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
		// The view is looked up untyped first so that the same View can be cast into the field and
		// also given the listener. The description names the onClick method too, for the error
		// message.
		view = Utils.findRequiredView(source, R.id.ll_enterprise_aptitude, "field 'llEnterpriseAptitude' and method 'onClick'");
		target.llEnterpriseAptitude = Utils.castView(view, R.id.ll_enterprise_aptitude, "field 'llEnterpriseAptitude'", LinearLayout.class);
		viewEnterpriseAptitude = view;
		// ButterKnife's DebouncingOnClickListener ignores a click that arrives within its debounce
		// window after an earlier one, then calls doClick. All four listeners pass the clicked
		// view to the same target.onClick.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View v) {
				target.onClick(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.ll_staff_info, "field 'llStaffInfo' and method 'onClick'");
		target.llStaffInfo = Utils.castView(view, R.id.ll_staff_info, "field 'llStaffInfo'", LinearLayout.class);
		viewStaffInfo = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View v) {
				target.onClick(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.ll_project, "field 'llProject' and method 'onClick'");
		target.llProject = Utils.castView(view, R.id.ll_project, "field 'llProject'", LinearLayout.class);
		viewProject = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View v) {
				target.onClick(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.ll_change, "field 'llChange' and method 'onClick'");
		target.llChange = Utils.castView(view, R.id.ll_change, "field 'llChange'", LinearLayout.class);
		viewChange = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View v) {
				target.onClick(v);
			}
		});
	}

	/**
	 * Reverses the constructor. Nulling the fields stops the fragment from holding views of a
	 * discarded layout. Removing the listeners stops the views from referencing the fragment
	 * through the anonymous classes.
	 */
	@Override public void unbind() {
		EnterpriseAptitudeFragment target = this.target;
		// A second call fails here because the first call set target to null.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;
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
		target.llEnterpriseAptitude = null;
		target.llStaffInfo = null;
		target.llProject = null;
		target.llChange = null;
		// Listeners are cleared on the kept views because the fragment's copies are already null
		// at this point.
		viewEnterpriseAptitude.setOnClickListener(null);
		viewEnterpriseAptitude = null;
		viewStaffInfo.setOnClickListener(null);
		viewStaffInfo = null;
		viewProject.setOnClickListener(null);
		viewProject = null;
		viewChange.setOnClickListener(null);
		viewChange = null;
	}
}
