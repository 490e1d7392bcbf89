/*
 * Connects DeleteEnterpriseDialog to its inflated layout. It looks up the required RecyclerView
 * into the dialog's rv field and points the cancel and confirm buttons at the dialog's onClick
 * through ButterKnife's debouncing listeners. unbind undoes all of this exactly once: it clears
 * the field and the listeners, and a second call throws because target is already null.
 */
package com.elrivo.android.utils.dialog;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elrivo.android.R;

public class DeleteEnterpriseDialog_ViewBinding implements Unbinder {
    private DeleteEnterpriseDialog target;

    private View cancelView;
    private View confirmView;

    public DeleteEnterpriseDialog_ViewBinding(final DeleteEnterpriseDialog target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the layout lacks this id or if the view has a different
        // type, so a layout change shows up at bind time.
        target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
        cancelView = Utils.findRequiredView(source, R.id.btn_cancle, "method 'onClick'");
        // The debouncing listener drops taps that follow one another too quickly and hands the
        // accepted click to the dialog's shared onClick.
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
        DeleteEnterpriseDialog target = this.target;
        // target doubles as the "still bound" marker; it is nulled before anything else is
        // cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rv = null;

        cancelView.setOnClickListener(null);
        cancelView = null;

        confirmView.setOnClickListener(null);
        confirmView = null;
    }
}
