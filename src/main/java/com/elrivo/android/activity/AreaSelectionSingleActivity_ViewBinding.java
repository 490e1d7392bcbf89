/*
 * Connects AreaSelectionSingleActivity's fields to its views by id: both RecyclerViews and the
 * title TextView are looked up in the source view and assigned. Clicks on the back image go to the
 * activity's onClick through a debouncing listener. unbind clears those fields and the listener;
 * it may run once, and a second call throws IllegalStateException.
 */
package com.elrivo.android.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elrivo.android.R;

public class AreaSelectionSingleActivity_ViewBinding implements Unbinder {
    private AreaSelectionSingleActivity target;
    /**
     * Kept so unbind can remove the click listener set in the constructor.
     */
    private View imgLeftView;

    public AreaSelectionSingleActivity_ViewBinding(final AreaSelectionSingleActivity target, View source) {
        this.target = target;

        View view;
        target.rvProvince = Utils.findRequiredViewAsType(source, R.id.rv_province, "field 'rvProvince'", RecyclerView.class);
        target.rvCity = Utils.findRequiredViewAsType(source, R.id.rv_city, "field 'rvCity'", RecyclerView.class);
        target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.img_left, "method 'onClick'");
        imgLeftView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        AreaSelectionSingleActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvProvince = null;
        target.rvCity = null;
        target.txtTitle = null;

        imgLeftView.setOnClickListener(null);
        imgLeftView = null;
    }
}
