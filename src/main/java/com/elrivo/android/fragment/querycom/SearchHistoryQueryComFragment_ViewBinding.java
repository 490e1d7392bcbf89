/*
 * ButterKnife binding for SearchHistoryQueryComFragment: the constructor looks up each view in the
 * inflated layout, assigns it to the fragment's fields and wires tv_delete_all to onViewClicked.
 * unbind drops those references and the click listener.
 */
package com.elrivo.android.fragment.querycom;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elrivo.android.R;

import org.apmem.tools.layouts.FlowLayout;

public class SearchHistoryQueryComFragment_ViewBinding implements Unbinder{

    private SearchHistoryQueryComFragment target;

    private View deleteAllView;

    public SearchHistoryQueryComFragment_ViewBinding(final SearchHistoryQueryComFragment target, View source) {
        this.target = target;

        target.flowLayout = Utils.findRequiredViewAsType(source, R.id.flowLayout, "field 'flowLayout'", FlowLayout.class);
        target.lvBase = Utils.findRequiredViewAsType(source, R.id.lv_base, "field 'lvBase'", RecyclerView.class);
        target.tvNoRecord = Utils.findRequiredViewAsType(source, R.id.tv_no_record, "field 'tvNoRecord'", TextView.class);
        target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tvNoData'", TextView.class);
        View view;
        // The view is looked up once and used both for the tvDeleteAll field and for the click
        // listener. It is also kept in deleteAllView so unbind can detach the listener.
        view = Utils.findRequiredView(source, R.id.tv_delete_all, "field 'tvDeleteAll' and method 'onViewClicked'");
        target.tvDeleteAll = Utils.castView(view, R.id.tv_delete_all, "field 'tvDeleteAll'", TextView.class);
        deleteAllView = view;
        // DebouncingOnClickListener drops rapid repeat clicks, so a double tap opens the
        // delete-all dialog only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        SearchHistoryQueryComFragment target = this.target;
        // A second unbind call throws, because target is set to null on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;


        target.flowLayout = null;
        target.lvBase = null;
        target.tvNoRecord = null;
        target.tvNoData = null;
        target.tvDeleteAll = null;

        deleteAllView.setOnClickListener(null);
        deleteAllView = null;
    }
}
