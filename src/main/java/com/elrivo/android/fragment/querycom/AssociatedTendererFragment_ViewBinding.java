/*
 * Fills the fragment's nine @BindView fields by looking up each id in the inflated view and
 * casting it to the declared type, and clears them again in unbind. The constructor is what
 * ButterKnife.bind invokes with the fragment and its root view. unbind can succeed only once,
 * because it nulls target and any later call throws.
 */
package com.elrivo.android.fragment.querycom;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elrivo.android.R;

public class AssociatedTendererFragment_ViewBinding implements Unbinder {
    private AssociatedTendererFragment target;

    /**
     * findRequiredViewAsType throws, naming the field, when an id is missing or has a different
     * view type. A layout mismatch therefore shows up at bind time rather than as a null later.
     */
    public AssociatedTendererFragment_ViewBinding(AssociatedTendererFragment target, View source) {
        this.target = target;

        target.srl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'srl'", SwipeRefreshLayout.class);
        target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
        target.ll_loading_parent = Utils.findRequiredViewAsType(source, R.id.ll_loading_parent, "field 'll_loading_parent'", LinearLayout.class);
        target.ll_fail_parent = Utils.findRequiredViewAsType(source, R.id.ll_fail_parent, "field 'll_fail_parent'", LinearLayout.class);
        target.ll_empty_parent = Utils.findRequiredViewAsType(source, R.id.ll_empty_parent, "field 'll_empty_parent'", LinearLayout.class);
        target.tv_loading_tips1 = Utils.findRequiredViewAsType(source, R.id.tv_loading_tips1, "field 'tv_loading_tips1'", TextView.class);
        target.tv_fail_tips2 = Utils.findRequiredViewAsType(source, R.id.tv_fail_tips2, "field 'tv_fail_tips2'", TextView.class);
        target.tv_empty_tips2 = Utils.findRequiredViewAsType(source, R.id.tv_empty_tips2, "field 'tv_empty_tips2'", TextView.class);
        target.iv_loading = Utils.findRequiredViewAsType(source, R.id.iv_loading, "field 'iv_loading'", ImageView.class);
    }

    @Override
    public void unbind() {
        AssociatedTendererFragment target = this.target;
        // The null check on target makes a repeated unbind fail at once instead of silently
        // clearing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every bound field is nulled, so the fragment stops holding the views once unbound.
        target.srl = null;
        target.rv = null;
        target.ll_loading_parent = null;
        target.ll_fail_parent = null;
        target.ll_empty_parent = null;
        target.tv_loading_tips1 = null;
        target.tv_fail_tips2 = null;
        target.tv_empty_tips2 = null;
        target.iv_loading = null;
    }
}
