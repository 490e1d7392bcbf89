/*
 * Connects EditEnterpriseDialog to its inflated layout. It looks up the required RecyclerView into
 * the dialog's rv field and sends the cancel and confirm buttons to the dialog's onClick through
 * ButterKnife's debouncing listeners. unbind releases these references and listeners once; calling
 * it again throws because target has already been cleared.
 */
package com.elrivo.android.utils.dialog;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elrivo.android.R;

public class EditEnterpriseDialog_ViewBinding implements Unbinder {
    private EditEnterpriseDialog target;

    private View cancelView;
    private View confirmView;

    public EditEnterpriseDialog_ViewBinding(final EditEnterpriseDialog target, View source) {
        this.target = target;

        // Throws at bind time if the layout has no view with this id or if that view is not a
        // RecyclerView.
        target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
        cancelView = Utils.findRequiredView(source, R.id.btn_cancle, "method 'onClick'");
        // Taps that follow one another too quickly are dropped, and an accepted click goes to the
        // dialog's shared onClick.
        cancelView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        confirmView = Utils.findRequiredView(source, R.id.btn_sure, "method 'onClick'");
        confirmView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        EditEnterpriseDialog target = this.target;
        // A null target means unbind has already run.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rv = null;

        cancelView.setOnClickListener(null);
        cancelView = null;

        confirmView.setOnClickListener(null);
        confirmView = null;
    }
}
