/*
 * Binds the six views of ExclusiveProjectContactFragment to its fields by resource id, and clears
 * them on unbind. Each lookup throws if the view is missing. The typed lookups also throw if the
 * view has another type, but vLine is taken as a plain View, so any view type fits. unbind nulls
 * the target before clearing the fields, so calling it a second time throws.
 */
package com.elrivo.android.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elrivo.android.R;

import org.apmem.tools.layouts.FlowLayout;

public class ExclusiveProjectContactFragment_ViewBinding implements Unbinder {
	private ExclusiveProjectContactFragment target;

	public ExclusiveProjectContactFragment_ViewBinding(ExclusiveProjectContactFragment target, View source) {
		this.target = target;
		target.rvContact = Utils.findRequiredViewAsType(source, R.id.rv_contact, "field 'rvContact'", RecyclerView.class);
		target.flowLayout = Utils.findRequiredViewAsType(source, R.id.flowLayout, "field 'flowLayout'", FlowLayout.class);
		target.tvNoFollowUpInfo = Utils.findRequiredViewAsType(source, R.id.tv_no_follow_up_info, "field 'tvNoFollowUpInfo'", TextView.class);
		target.vLine = Utils.findRequiredView(source, R.id.v_line, "field 'vLine'");
		target.tvNoPermissionTip = Utils.findRequiredViewAsType(source, R.id.tv_no_permission_tip, "field 'tvNoPermissionTip'", TextView.class);
		target.tvUpdate = Utils.findRequiredViewAsType(source, R.id.tv_update, "field 'tvUpdate'", TextView.class);
	}

	@Override public void unbind() {
		ExclusiveProjectContactFragment target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;
		target.rvContact = null;
		target.flowLayout = null;
		target.tvNoFollowUpInfo = null;
		target.vLine = null;
		target.tvNoPermissionTip = null;
		target.tvUpdate = null;
	}
}
