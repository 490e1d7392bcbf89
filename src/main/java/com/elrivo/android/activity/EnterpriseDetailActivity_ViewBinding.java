/*
 * Connects the views of EnterpriseDetailActivity's layout to its fields and click handler. The
 * constructor looks up every field marked @BindView by id, with required lookups that reject a
 * missing view. It then gives each clickable view a debouncing listener that forwards to
 * target.onClick. unbind undoes all of this once, nulling the activity's fields and removing the
 * listeners so the views no longer reach the activity.
 */
package com.elrivo.android.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elrivo.android.R;

/**
 * Implements Butter Knife's Unbinder; ButterKnife.bind(this) in the activity creates it.
 */
public class EnterpriseDetailActivity_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and cleared by unbind; null afterwards marks the binding as already
     * released.
     */
    private EnterpriseDetailActivity target;

    /**
     * The clickable views are kept so unbind can detach their listeners.
     */
    private View imgLeftView, commerceView, monitorView;
    private View tenderRecordView, bidRecordView;
    private View enterpriseAptitudeView, creditInfoView;
    private View phoneView;

    public EnterpriseDetailActivity_ViewBinding(EnterpriseDetailActivity target, View view) {
        this.target = target;
        // Field names in the message strings appear only in the error raised when a lookup fails.
        target.txtTitle = Utils.findRequiredViewAsType(view, R.id.txt_title, "field 'txtTitle'", TextView.class);
        target.vIndicator = Utils.findRequiredView(view, R.id.v_indicator, "field 'vIndicator'");
        target.progress = Utils.findRequiredViewAsType(view, R.id.progress, "field 'progress'", ProgressBar.class);
        target.llEmptyParent = Utils.findRequiredViewAsType(view, R.id.ll_empty_parent, "field 'llEmptyParent'", LinearLayout.class);
        target.llFailParent = Utils.findRequiredViewAsType(view, R.id.ll_fail_parent, "field 'llFailParent'", LinearLayout.class);
        target.llCompany = Utils.findRequiredViewAsType(view, R.id.ll_company, "field 'llCompany'", LinearLayout.class);
        target.tvCompanyName = Utils.findRequiredViewAsType(view, R.id.tv_company_name, "field 'tvCompanyName'", TextView.class);
        target.tvCorporationRepresentative = Utils.findRequiredViewAsType(view, R.id.tv_corporation_representative, "field 'tvCorporationRepresentative'", TextView.class);
        target.tvRegisterTime = Utils.findRequiredViewAsType(view, R.id.tv_register_time, "field 'tvRegisterTime'", TextView.class);
        target.tvEnterpriseEmail = Utils.findRequiredViewAsType(view, R.id.tv_enterprise_email, "field 'tvEnterpriseEmail'", TextView.class);
        target.tvCreditCode = Utils.findRequiredViewAsType(view, R.id.tv_credit_code, "field 'tvCreditCode'", TextView.class);
        target.tvCompanyAddress = Utils.findRequiredViewAsType(view, R.id.tv_company_address, "field 'tvCompanyAddress'", TextView.class);
        target.tvBrowseCount = Utils.findRequiredViewAsType(view, R.id.tv_browse_count, "field 'tvBrowseCount'", TextView.class);
        target.tvDateDesc = Utils.findRequiredViewAsType(view, R.id.tv_date_desc, "field 'tvDateDesc'", TextView.class);
        target.tvBidRate = Utils.findRequiredViewAsType(view, R.id.tv_bid_rate, "field 'tvBidRate'", TextView.class);
        target.tvTenderCount = Utils.findRequiredViewAsType(view, R.id.tv_tender_count, "field 'tvTenderCount'", TextView.class);
        target.tvTenderMoney = Utils.findRequiredViewAsType(view, R.id.tv_tender_money, "field 'tvTenderMoney'", TextView.class);
        target.tvBidCount = Utils.findRequiredViewAsType(view, R.id.tv_bid_count, "field 'tvBidCount'", TextView.class);
        target.tvWinBidCount = Utils.findRequiredViewAsType(view, R.id.tv_win_bid_count, "field 'tvWinBidCount'", TextView.class);
        target.tvWinBidMoney = Utils.findRequiredViewAsType(view, R.id.tv_win_bid_money, "field 'tvWinBidMoney'", TextView.class);
        target.vDateDesc = Utils.findRequiredView(view, R.id.v_date_desc, "field 'vDateDesc'");
        // The ids wired here are the same ones listed in the activity's @OnClick annotation.
        // DebouncingOnClickListener drops a click that arrives while an earlier one is still being
        // handled, so a double tap does not, for example, push two activities.
        imgLeftView = Utils.findRequiredView(view, R.id.img_left, "method 'onClick'");
        imgLeftView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        commerceView = Utils.findRequiredView(view, R.id.tv_commerce, "method 'onClick'");
        commerceView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        monitorView = Utils.findRequiredView(view, R.id.tv_monitor, "method 'onClick'");
        monitorView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        tenderRecordView = Utils.findRequiredView(view, R.id.tv_tender_record, "method 'onClick'");
        tenderRecordView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        bidRecordView = Utils.findRequiredView(view, R.id.tv_bid_record, "method 'onClick'");
        bidRecordView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        enterpriseAptitudeView = Utils.findRequiredView(view, R.id.tv_enterprise_aptitude, "method 'onClick'");
        enterpriseAptitudeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        creditInfoView = Utils.findRequiredView(view, R.id.tv_credit_info, "method 'onClick'");
        creditInfoView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        phoneView = Utils.findRequiredView(view, R.id.iv_phone, "method 'onClick'");
        phoneView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        EnterpriseDetailActivity target = this.target;
        // A second unbind fails loudly instead of silently running twice.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target is cleared first, so any later call hits the check above.
        this.target = null;

        target.txtTitle = null;
        target.vIndicator = null;
        target.progress = null;
        target.llEmptyParent = null;
        target.llFailParent = null;
        target.llCompany = null;
        target.tvCompanyName = null;
        target.tvCorporationRepresentative = null;
        target.tvRegisterTime = null;
        target.tvEnterpriseEmail = null;
        target.tvCreditCode = null;
        target.tvCompanyAddress = null;
        target.tvBrowseCount = null;
        target.tvDateDesc = null;
        target.tvBidRate = null;
        target.tvTenderCount = null;
        target.tvTenderMoney = null;
        target.tvBidCount = null;
        target.tvWinBidCount = null;
        target.tvWinBidMoney = null;
        target.vDateDesc = null;

        // The listeners are removed before the references are dropped, so a late click cannot call
        // into a finished activity.
        imgLeftView.setOnClickListener(null);
        imgLeftView = null;
        commerceView.setOnClickListener(null);
        commerceView = null;
        monitorView.setOnClickListener(null);
        monitorView = null;
        tenderRecordView.setOnClickListener(null);
        tenderRecordView = null;
        bidRecordView.setOnClickListener(null);
        bidRecordView = null;
        enterpriseAptitudeView.setOnClickListener(null);
        enterpriseAptitudeView = null;
        creditInfoView.setOnClickListener(null);
        creditInfoView = null;
        phoneView.setOnClickListener(null);
        phoneView = null;
    }
}
