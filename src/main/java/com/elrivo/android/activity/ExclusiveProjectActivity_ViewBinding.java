/*
 * Connects the activity's view fields and click handlers to the inflated layout, on top of the
 * base class's bindings. The constructor finds each required view by id, stores it in the matching
 * activity field, and sends taps on seven views to target.onClick through debouncing listeners.
 * unbind undoes this by clearing the fields and listeners and then calling the superclass. Calling
 * unbind a second time throws IllegalStateException, because the first call clears target.
 */
package com.elrivo.android.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elrivo.android.R;

public class ExclusiveProjectActivity_ViewBinding extends RecyclerViewActivity_ViewBinding {
    public ExclusiveProjectActivity_ViewBinding(final ExclusiveProjectActivity target, View source) {
        // The superclass binds its own views first, so the activity's inherited fields are ready
        // too.
        super(target, source);

        this.target = target;

        // findRequiredViewAsType throws if the id is missing from the layout or has another type.
        // The message names the field that failed.
        target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
        target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
        target.tvArea = Utils.findRequiredViewAsType(source, R.id.tv_area, "field 'tvArea'", TextView.class);
        target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
        target.tvStage = Utils.findRequiredViewAsType(source, R.id.tv_stage, "field 'tvStage'", TextView.class);
        target.tvFilter = Utils.findRequiredViewAsType(source, R.id.tv_filter, "field 'tvFilter'", TextView.class);
        target.tv_fail_tips2 = Utils.findRequiredViewAsType(source, R.id.tv_fail_tips2, "field 'tv_fail_tips2'", TextView.class);
        target.tv_empty_tips2 = Utils.findRequiredViewAsType(source, R.id.tv_empty_tips2, "field 'tv_empty_tips2'", TextView.class);
        target.ll_member_desc = Utils.findRequiredViewAsType(source, R.id.ll_member_desc, "field 'll_member_desc'", LinearLayout.class);
        target.tv_level_info = Utils.findRequiredViewAsType(source, R.id.tv_level_info, "field 'tv_level_info'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.img_left, "method 'onClick'");
        // The clickable view is kept in a field so unbind can remove its listener later.
        viewImgLeft = view;
        // A DebouncingOnClickListener ignores repeated taps that arrive before the current tap has
        // been handled, so onClick runs once per burst.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_search, "method 'onClick'");
        viewTvSearch = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.fl_area, "method 'onClick'");
        viewFlArea = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.fl_type, "method 'onClick'");
        viewFlType = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.fl_stage, "method 'onClick'");
        viewFlStage = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.fl_filter, "method 'onClick'");
        viewFlFilter = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_member, "method 'onClick'");
        viewLlMember = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        ExclusiveProjectActivity target = this.target;
        // A null target means unbind has already run, and a second call is rejected.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.txtTitle = null;
        target.etSearch = null;
        target.tvArea = null;
        target.tvType = null;
        target.tvStage = null;
        target.tvFilter = null;
        target.tv_fail_tips2 = null;
        target.tv_empty_tips2 = null;
        target.ll_member_desc = null;
        target.tv_level_info = null;
        // Removing each listener drops the reference to the activity held by its anonymous class.
        viewImgLeft.setOnClickListener(null);
        viewImgLeft = null;
        viewTvSearch.setOnClickListener(null);
        viewTvSearch = null;
        viewFlArea.setOnClickListener(null);
        viewFlArea = null;
        viewFlType.setOnClickListener(null);
        viewFlType = null;
        viewFlStage.setOnClickListener(null);
        viewFlStage = null;
        viewFlFilter.setOnClickListener(null);
        viewFlFilter = null;
        viewLlMember.setOnClickListener(null);
        viewLlMember = null;

        // The superclass clears its own bindings last, after this level's fields.
        super.unbind();
    }

    /**
     * Holds the bound activity until unbind sets it to null.
     */
    private ExclusiveProjectActivity target;
    private View viewImgLeft;
    private View viewTvSearch;
    private View viewFlArea;
    private View viewFlType;
    private View viewFlStage;
    private View viewFlFilter;
    private View viewLlMember;
}
