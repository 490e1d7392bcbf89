/*
 * Attaches EnterpriseExampleActivity to its layout by copying the indicator view and the title
 * TextView into the activity's fields, then wiring five views to the activity's single onClick
 * handler. The constructor does all lookups and listener setup against the given source view, and
 * unbind reverses them. The view fields are kept only so unbind can remove the listeners later. A
 * second unbind throws, because the first call clears target.
 */
package com.elrivo.android.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elrivo.android.R;

public class EnterpriseExampleActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind uses null to detect that the bindings are
     * already cleared.
     */
    private EnterpriseExampleActivity target;

    private View imgLeftView;
    private View tvTenderRecordView;
    private View tvBidRecordView;
    private View tvEnterpriseAptitudeView;
    private View tvCreditInfoView;

    public EnterpriseExampleActivity_ViewBinding(final EnterpriseExampleActivity target, View source) {
        this.target = target;

        // If the id is missing from source, findRequiredView fails with a message that includes
        // the quoted description.
        target.vIndicator = Utils.findRequiredView(source, R.id.v_indicator, "field 'vIndicator'");
        target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.img_left, "method 'onClick'");
        imgLeftView = view;
        // DebouncingOnClickListener drops rapid repeat clicks, so a double tap does not run
        // onClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // All five listeners call the same target.onClick, so the activity has to tell the views
        // apart by v.getId().
        view = Utils.findRequiredView(source, R.id.tv_tender_record, "method 'onClick'");
        tvTenderRecordView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_bid_record, "method 'onClick'");
        tvBidRecordView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_enterprise_aptitude, "method 'onClick'");
        tvEnterpriseAptitudeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_credit_info, "method 'onClick'");
        tvCreditInfoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        EnterpriseExampleActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before anything else makes a repeated unbind hit the guard above instead
        // of working on views that are already null.
        this.target = null;

        target.vIndicator = null;
        target.txtTitle = null;

        // Removing each listener also drops the anonymous listener that holds the activity, so the
        // views no longer keep it alive.
        imgLeftView.setOnClickListener(null);
        imgLeftView = null;
        tvTenderRecordView.setOnClickListener(null);
        tvTenderRecordView = null;
        tvBidRecordView.setOnClickListener(null);
        tvBidRecordView = null;
        tvEnterpriseAptitudeView.setOnClickListener(null);
        tvEnterpriseAptitudeView = null;
        tvCreditInfoView.setOnClickListener(null);
        tvCreditInfoView = null;
    }
}
