/*
 * Binds the two clickable views of TipUpgradeFragment to its onClick and later removes those
 * listeners. The fragment has no view fields to fill, so the binding keeps the views itself purely
 * to undo the listeners.
 */
package com.elrivo.android.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elrivo.android.R;

public class TipUpgradeFragment_ViewBinding implements Unbinder {
    private TipUpgradeFragment target;

    private View tvView;

    private View flUpgrade;

    public TipUpgradeFragment_ViewBinding(final TipUpgradeFragment target, View source) {
        this.target = target;

        View view;
        // Throws if the layout lacks this id. The debouncing listener forwards taps to the shared
        // onClick, which switches on the id.
        view = Utils.findRequiredView(source, R.id.tv_view, "method 'onClick'");
        tvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p_clickView) {
                target.onClick(p_clickView);
            }
        });
        view = Utils.findRequiredView(source, R.id.fl_upgrade, "method 'onClick'");
        flUpgrade = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p_clickView) {
                target.onClick(p_clickView);
            }
        });
    }

    @Override
    public void unbind() {
        // A second unbind throws here. Clearing target first marks the binding as cleared before
        // the listeners are removed.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target = null;


        // Detaching the listeners drops their hold on the fragment.
        tvView.setOnClickListener(null);
        tvView = null;
        flUpgrade.setOnClickListener(null);
        flUpgrade = null;
    }
}
