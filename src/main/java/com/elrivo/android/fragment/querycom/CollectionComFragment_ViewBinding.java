/*
 * Looks up each view that CollectionComFragment marks with @BindView in the given source view,
 * stores it in the fragment, and clears those fields again on unbind. The constructor does every
 * lookup up front, and unbind can run only once.
 */
package com.elrivo.android.fragment.querycom;

import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elrivo.android.R;

/**
 * Keeps the fragment only until unbind; a null target means the bindings are already cleared.
 */
public class CollectionComFragment_ViewBinding implements Unbinder {
    private CollectionComFragment target;

    public CollectionComFragment_ViewBinding(CollectionComFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType fails when an id is missing or its view has another type, and
        // names the quoted field in its message, so a layout change shows up here at bind time.
        target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
        target.srl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'srl'", SwipeRefreshLayout.class);
        target.tvFailTips = Utils.findRequiredViewAsType(source, R.id.tv_fail_tips, "field 'tvFailTips'", TextView.class);
        target.tvFailTips2 = Utils.findRequiredViewAsType(source, R.id.tv_fail_tips2, "field 'tvFailTips2'", TextView.class);
        target.llFailParent = Utils.findRequiredViewAsType(source, R.id.ll_fail_parent, "field 'llFailParent'", LinearLayout.class);
        target.txtTips = Utils.findRequiredViewAsType(source, R.id.txt_tips, "field 'txtTips'", TextView.class);
        target.llEmptyParent = Utils.findRequiredViewAsType(source, R.id.ll_empty_parent, "field 'llEmptyParent'", LinearLayout.class);
        target.ivLoading = Utils.findRequiredViewAsType(source, R.id.iv_loading, "field 'ivLoading'", ImageView.class);
        target.tvLoadingTips1 = Utils.findRequiredViewAsType(source, R.id.tv_loading_tips1, "field 'tvLoadingTips1'", TextView.class);
        target.llLoadingParent = Utils.findRequiredViewAsType(source, R.id.ll_loading_parent, "field 'llLoadingParent'", LinearLayout.class);
        target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.nestedScrollView, "field 'nestedScrollView'", NestedScrollView.class);
    }

    @Override
    public void unbind() {
        // The target is copied to a local and the field is nulled before the views are cleared, so
        // a second unbind throws instead of running again.
        CollectionComFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Only the eleven bound fields are cleared; rootView, the adapter and other fragment state
        // stay as they are.
        target.rv = null;
        target.srl = null;
        target.tvFailTips = null;
        target.tvFailTips2 = null;
        target.llFailParent = null;
        target.txtTips = null;
        target.llEmptyParent = null;
        target.ivLoading = null;
        target.tvLoadingTips1 = null;
        target.llLoadingParent = null;
        target.nestedScrollView = null;
    }
}
