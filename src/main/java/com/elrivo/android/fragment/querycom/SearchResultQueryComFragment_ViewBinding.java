/*
 * Connects SearchResultQueryComFragment to its layout. The constructor looks up each bound id in
 * source, casts the view and stores it in the matching field of target. It also gives the three
 * filter rows debounced click listeners that forward to onViewClicked. Those rows are kept in
 * butterknife_1 to butterknife_3 so unbind can remove their listeners. unbind clears every field
 * it set along with the target reference, so a second call throws IllegalStateException.
 */
package com.elrivo.android.fragment.querycom;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elrivo.android.R;

public class SearchResultQueryComFragment_ViewBinding implements Unbinder {
    private SearchResultQueryComFragment target;

    private View butterknife_1;
    private View butterknife_2;
    private View butterknife_3;

    /**
     * Fields must be filled here before the fragment uses them. Each descriptive string names the
     * field in the error raised when an id is missing or has the wrong type.
     */
    public SearchResultQueryComFragment_ViewBinding(final SearchResultQueryComFragment target, View source) {
        this.target = target;

        target.tvRegions = Utils.findRequiredViewAsType(source, R.id.tv_regions, "field 'tvRegions'", TextView.class);
        target.tvCapital = Utils.findRequiredViewAsType(source, R.id.tv_capital, "field 'tvCapital'", TextView.class);
        target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
        target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
        target.srl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'srl'", SwipeRefreshLayout.class);
        View view;
        // Each filter row is found once and used twice: it is cast into the field and also given
        // the click listener, so the field and the handler share the same view.
        view = Utils.findRequiredView(source, R.id.line_regions, "field 'lineRegions' and method 'onViewClicked'");
        target.lineRegions = Utils.castView(view, R.id.line_regions, "field 'lineRegions'", LinearLayout.class);
        butterknife_1 = view;
        // DebouncingOnClickListener calls doClick, which hands the tapped view to onViewClicked so
        // the fragment can switch on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.line_capital, "field 'lineCapital' and method 'onViewClicked'");
        target.lineCapital = Utils.castView(view, R.id.line_capital, "field 'lineCapital'", LinearLayout.class);
        butterknife_2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.line_date, "field 'lineDate' and method 'onViewClicked'");
        target.lineDate = Utils.castView(view, R.id.line_date, "field 'lineDate'", LinearLayout.class);
        butterknife_3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The loading, failure and empty panels and their texts are plain lookups with no
        // listeners.
        target.ivLoading = Utils.findRequiredViewAsType(source, R.id.iv_loading, "field 'ivLoading'", ImageView.class);
        target.tvLoadingTips1 = Utils.findRequiredViewAsType(source, R.id.tv_loading_tips1, "field 'tvLoadingTips1'", TextView.class);
        target.llLoadingParent = Utils.findRequiredViewAsType(source, R.id.ll_loading_parent, "field 'llLoadingParent'", LinearLayout.class);
        target.tvFailTips = Utils.findRequiredViewAsType(source, R.id.tv_fail_tips, "field 'tvFailTips'", TextView.class);
        target.tvFailTips2 = Utils.findRequiredViewAsType(source, R.id.tv_fail_tips2, "field 'tvFailTips2'", TextView.class);
        target.llFailParent = Utils.findRequiredViewAsType(source, R.id.ll_fail_parent, "field 'llFailParent'", LinearLayout.class);
        target.tvEmptyTips1 = Utils.findRequiredViewAsType(source, R.id.tv_empty_tips1, "field 'tvEmptyTips1'", TextView.class);
        target.tvEmptyTips2 = Utils.findRequiredViewAsType(source, R.id.tv_empty_tips2, "field 'tvEmptyTips2'", TextView.class);
        target.llEmptyParent = Utils.findRequiredViewAsType(source, R.id.ll_empty_parent, "field 'llEmptyParent'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        SearchResultQueryComFragment target = this.target;
        // target also serves as the bound flag: null means unbind has already run.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvRegions = null;
        target.tvCapital = null;
        target.tvDate = null;
        target.rv = null;
        target.srl = null;
        target.lineRegions = null;
        target.lineCapital = null;
        target.lineDate = null;
        target.ivLoading = null;
        target.tvLoadingTips1 = null;
        target.llLoadingParent = null;
        target.tvFailTips = null;
        target.tvFailTips2 = null;
        target.llFailParent = null;
        target.tvEmptyTips1 = null;
        target.tvEmptyTips2 = null;
        target.llEmptyParent = null;

        // The listeners capture the fragment through target, so they are removed from the rows
        // before the row references are dropped.
        butterknife_1.setOnClickListener(null);
        butterknife_1 = null;
        butterknife_2.setOnClickListener(null);
        butterknife_2 = null;
        butterknife_3.setOnClickListener(null);
        butterknife_3 = null;
    }
}
