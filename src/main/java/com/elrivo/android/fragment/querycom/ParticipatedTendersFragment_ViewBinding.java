/*
 * Connects ParticipatedTendersFragment to its inflated layout. The constructor looks up every view
 * by id in source and stores it in the matching fragment field. The two "more" containers also get
 * debouncing click listeners that forward to onViewClicked. unbind clears the fields and listeners
 * again and may run only once per binding.
 */
package com.elrivo.android.fragment.querycom;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elrivo.android.R;

public class ParticipatedTendersFragment_ViewBinding implements Unbinder {
    /**
     * Holds the fragment until unbind; null marks bindings that are already cleared.
     */
    private ParticipatedTendersFragment target;

    /**
     * The findRequired lookups throw if an id is missing from source or the view has the wrong
     * type, so the layout must contain every id listed here.
     */
    public ParticipatedTendersFragment_ViewBinding(ParticipatedTendersFragment target,
                                                   View source) {
        this.target = target;

        target.tv_tender_num = Utils.findRequiredViewAsType(source, R.id.tv_tender_num, "field 'tv_tender_num'", TextView.class);
        target.tv_tender_num2 = Utils.findRequiredViewAsType(source, R.id.tv_tender_num2, "field 'tv_tender_num2'", TextView.class);

        target.list_tenders = Utils.findRequiredViewAsType(source, R.id.list_tenders,"field 'list_tenders'", RecyclerView.class);
        target.list_tenders2 = Utils.findRequiredViewAsType(source, R.id.list_tenders2,"field 'list_tenders2'", RecyclerView.class);

        View view;
        // One lookup serves both the field and the click listener. The description string names
        // both so a failure message points at each use.
        view = Utils.findRequiredView(source, R.id.ll_query_more, "field 'll_query_more' and method 'onViewClicked'");
        target.ll_query_more = Utils.castView(view, R.id.ll_query_more,
                "field 'll_query_more'", LinearLayout.class);
        // Kept so unbind can detach this listener later.
        queryMoreView = view;
        // DebouncingOnClickListener ignores repeat clicks that arrive before the previous one has
        // been handled, so a double tap opens one screen.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_query_more2, "field 'll_query_more2' and method 'onViewClicked'");
        target.ll_query_more2 = Utils.castView(view, R.id.ll_query_more2,
                "field 'll_query_more2'", LinearLayout.class);
        queryMore2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        target.tv_no_data2 = Utils.findRequiredViewAsType(source, R.id.tv_no_data2, "field 'tv_no_data2'", TextView.class);
        target.tv_no_data = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tv_no_data'", TextView.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progressBar'", ProgressBar.class);
        target.progressBar2 = Utils.findRequiredViewAsType(source, R.id.progress2, "field 'progressBar2'", ProgressBar.class);

        target.ll_fail_parent = Utils.findRequiredViewAsType(source, R.id.ll_fail_parent, "field 'll_fail_parent'", LinearLayout.class);
        target.ll_fail_parent2 = Utils.findRequiredViewAsType(source, R.id.ll_fail_parent2, "field 'll_fail_parent2'", LinearLayout.class);
        target.tv_fail_tips2 = Utils.findRequiredViewAsType(source, R.id.tv_fail_tips2, "field 'tv_fail_tips2'", TextView.class);
        target.tv_fail_tips3 = Utils.findRequiredViewAsType(source, R.id.tv_fail_tips3, "field 'tv_fail_tips3'", TextView.class);
        target.tvTitle01 = Utils.findRequiredViewAsType(source, R.id.tv_title01, "field 'tvTitle01'", TextView.class);
        target.tvTitle02 = Utils.findRequiredViewAsType(source, R.id.tv_title02, "field 'tvTitle02'", TextView.class);
    }

    @Override
    public void unbind() {
        ParticipatedTendersFragment target = this.target;
        // A second unbind throws instead of silently running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.tv_tender_num = null;
        target.tv_tender_num2 = null;

        target.list_tenders = null;
        target.list_tenders2 = null;

        target.ll_query_more = null;
        target.ll_query_more2 = null;
        target.tv_no_data2 = null;
        target.tv_no_data = null;
        target.progressBar = null;
        target.progressBar2 = null;
        target.ll_fail_parent = null;
        target.ll_fail_parent2 = null;
        target.tv_fail_tips2 = null;
        target.tv_fail_tips3 = null;
        target.tvTitle01 = null;
        target.tvTitle02 = null;

        // Removing the listeners drops the views' references to the anonymous listeners, which
        // hold target.
        queryMoreView.setOnClickListener(null);
        queryMoreView = null;
        queryMore2View.setOnClickListener(null);
        queryMore2View = null;
    }

    /**
     * These are used only by unbind to detach the click listeners.
     */
    private View queryMoreView;
    private View queryMore2View;
}
