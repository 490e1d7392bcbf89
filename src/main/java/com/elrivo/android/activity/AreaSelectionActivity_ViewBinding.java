/*
 * Binds the selection counter and both RecyclerViews of AreaSelectionActivity, and sends clicks on
 * confirm and cancel to its onClick. unbind clears those fields, removes both listeners, and
 * throws if it is called a second time.
 */
package com.elrivo.android.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elrivo.android.R;

public class AreaSelectionActivity_ViewBinding implements Unbinder {
    private AreaSelectionActivity target;
    private View confirmView;
    private View cancelView;

    public AreaSelectionActivity_ViewBinding(final AreaSelectionActivity target, View source) {
        this.target = target;
        target.tvSelect = Utils.findRequiredViewAsType(source, R.id.tv_select, "field 'tvSelect'", TextView.class);
        target.rvProvince = Utils.findRequiredViewAsType(source, R.id.rv_province, "field 'rvProvince'", RecyclerView.class);
        target.rvCity = Utils.findRequiredViewAsType(source, R.id.rv_city, "field 'rvCity'", RecyclerView.class);
        // Confirm and cancel have no field on the activity. The binding keeps them only so that it
        // can detach their listeners later.
        View view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'onClick'");
        confirmView = view;
        // Both listeners call the same onClick, which switches on the view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onClick'");
        cancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * Clearing target first turns a repeated unbind into an IllegalStateException.
     */
    @Override
    public void unbind() {
        AreaSelectionActivity t = target;
        if (t == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target = null;
        t.tvSelect = null;
        t.rvProvince = null;
        t.rvCity = null;


        confirmView.setOnClickListener(null);
        confirmView = null;
        cancelView.setOnClickListener(null);
        cancelView = null;
    }
}
