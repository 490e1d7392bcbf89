/*
 * Connects ApprovalActivity's layout views and click handlers. The constructor looks up each
 * required view, assigns it to the activity's fields, and sends taps on five views to onClick
 * through debouncing listeners; unbind undoes all of it. super sets up the base list bindings
 * first, and super.unbind clears them last.
 */
package com.elrivo.android.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elrivo.android.R;

public class ApprovalActivity_ViewBinding extends RecyclerViewActivity_ViewBinding {
    /**
     * Set to null by unbind, which makes a second unbind fail fast.
     */
    private ApprovalActivity target;

    /**
     * The clickable views are kept here so that unbind can remove their listeners; of these, only
     * tv_search is also a field on the activity.
     */
    private View imgLeftView;
    private View tvSearchView;
    private View developmentStageView;
    private View areaView;
    private View timeView;

    public ApprovalActivity_ViewBinding(final ApprovalActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        // The description string names the field and method, so the error raised when the id is
        // missing from the layout says which binding broke.
        view = Utils.findRequiredView(source, R.id.tv_search, "field 'tvSearch' and method 'onClick'");
        target.tvSearch = Utils.castView(view, R.id.tv_search, "field 'tvSearch'", TextView.class);
        tvSearchView = view;
        // The debouncing listener ignores further clicks until the main thread has handled the
        // current one, so a double tap produces one onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // These views are bound only as fields and get no click listeners.
        target.tvDevelopmentStage = Utils.findRequiredViewAsType(source, R.id.tv_development_stage, "field 'tvDevelopmentStage'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        target.tvArea = Utils.findRequiredViewAsType(source, R.id.tv_area, "field 'tvArea'", TextView.class);
        target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
        target.tv_fail_tips2 = Utils.findRequiredViewAsType(source, R.id.tv_fail_tips2, "field 'tv_fail_tips2'", TextView.class);
        target.tv_empty_tips2 = Utils.findRequiredViewAsType(source, R.id.tv_empty_tips2, "field 'tv_empty_tips2'", TextView.class);
        view = Utils.findRequiredView(source, R.id.img_left, "method 'onClick'");
        imgLeftView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_development_stage, "method 'onClick'");
        developmentStageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_time, "method 'onClick'");
        timeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_area, "method 'onClick'");
        areaView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * Clears the activity's view fields and detaches every listener so the views no longer call
     * into the activity; calling it a second time throws.
     */
    @Override
    public void unbind() {
        ApprovalActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvSearch = null;
        target.tvDevelopmentStage = null;
        target.tvTime = null;
        target.tvArea = null;
        target.etSearch = null;
        target.tv_fail_tips2 = null;
        target.tv_empty_tips2 = null;

        tvSearchView.setOnClickListener(null);
        tvSearchView = null;
        imgLeftView.setOnClickListener(null);
        imgLeftView = null;
        developmentStageView.setOnClickListener(null);
        developmentStageView = null;
        timeView.setOnClickListener(null);
        timeView = null;
        areaView.setOnClickListener(null);
        areaView = null;

        super.unbind();
    }
}
