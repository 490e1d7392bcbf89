/*
 * Extends RecyclerViewActivity_ViewBinding with EnterpriseQueryActivity's own bindings: the
 * address label and the description TextView as fields, and the address label and back image as
 * click sources. All click sources route to the activity's onClick. The superclass binds the
 * inherited views first, and unbind clears this class's bindings before handing off to the
 * superclass.
 */
package com.elrivo.android.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elrivo.android.R;

public class EnterpriseQueryActivity_ViewBinding extends RecyclerViewActivity_ViewBinding {
    private EnterpriseQueryActivity target;

    private View tvCompanyLibAddrView;
    private View imgLeftView;

    public EnterpriseQueryActivity_ViewBinding(final EnterpriseQueryActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        // A single lookup supplies both the tvCompanyLibAddr field and the view that gets the
        // click listener, so the two always refer to the same view.
        view = Utils.findRequiredView(source, R.id.tv_company_lib_addr, "field 'tvCompanyLibAddr' and method 'onClick'");
        target.tvCompanyLibAddr = Utils.castView(view, R.id.tv_company_lib_addr, "field 'tvCompanyLibAddr'", TextView.class);
        tvCompanyLibAddrView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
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
        EnterpriseQueryActivity target = this.target;
        // A second unbind throws here, because target was set to null by the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvCompanyLibAddr = null;
        target.tvDesc = null;

        tvCompanyLibAddrView.setOnClickListener(null);
        tvCompanyLibAddrView = null;
        imgLeftView.setOnClickListener(null);
        imgLeftView = null;

        // The superclass unbind runs last, after this class's fields and listeners have been
        // cleared.
        super.unbind();
    }
}
