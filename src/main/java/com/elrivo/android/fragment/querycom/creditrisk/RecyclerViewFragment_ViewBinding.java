/*
 * Binds each view that RecyclerViewFragment declares with @BindView by looking its id up in the
 * inflated layout, and clears those fields again on unbind. ButterKnife.bind(this, rootView) in
 * the fragment runs this constructor. findRequiredViewAsType throws if a view is missing or has
 * the wrong type, and the quoted field name in its message says which field failed. unbind nulls
 * every bound field and the target, and it may succeed only once.
 */
package com.elrivo.android.fragment.querycom.creditrisk;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elrivo.android.R;

public class RecyclerViewFragment_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; a null value means the bindings have already
     * been released.
     */
    private RecyclerViewFragment target;

    public RecyclerViewFragment_ViewBinding(RecyclerViewFragment target, View source) {
        this.target = target;

        // The order of lookups does not matter, because each one sets only its own field. The
        // description string is used only in the error message when the view is absent.
        target.srl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'srl'", SwipeRefreshLayout.class);
        target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
        target.ll_loading_parent = Utils.findRequiredViewAsType(source, R.id.ll_loading_parent, "field 'll_loading_parent'", LinearLayout.class);
        target.ll_fail_parent = Utils.findRequiredViewAsType(source, R.id.ll_fail_parent, "field 'll_fail_parent'", LinearLayout.class);
        target.ll_empty_parent = Utils.findRequiredViewAsType(source, R.id.ll_empty_parent, "field 'll_empty_parent'", LinearLayout.class);
        target.tv_loading_tips1 = Utils.findRequiredViewAsType(source, R.id.tv_loading_tips1, "field 'tv_loading_tips1'", TextView.class);
        target.tv_fail_tips2 = Utils.findRequiredViewAsType(source, R.id.tv_fail_tips2, "field 'tv_fail_tips2'", TextView.class);
        target.tv_empty_tips2 = Utils.findRequiredViewAsType(source, R.id.tv_empty_tips2, "field 'tv_empty_tips2'", TextView.class);
        target.iv_loading = Utils.findRequiredViewAsType(source, R.id.iv_loading, "field 'iv_loading'", ImageView.class);
        target.ll_origin2 = Utils.findRequiredViewAsType(source, R.id.ll_origin2, "field 'll_origin2'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        RecyclerViewFragment target = this.target;
        // A second unbind throws here instead of silently nulling the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before the view fields are nulled, so a later unbind fails fast at
        // the check above.
        this.target = null;

        // Nulling the view fields releases the fragment's references to the views.
        target.srl = null;
        target.rv = null;
        target.ll_loading_parent = null;
        target.ll_fail_parent = null;
        target.ll_empty_parent = null;
        target.tv_loading_tips1 = null;
        target.tv_fail_tips2 = null;
        target.tv_empty_tips2 = null;
        target.iv_loading = null;
        target.ll_origin2 = null;
    }
}
