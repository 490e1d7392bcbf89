/*
 * Connects TenderInfoFragment to its inflated layout: the constructor looks up each view by id,
 * assigns it to the matching fragment field, and gives the four relation rows click listeners that
 * call onViewClicked. unbind reverses this, nulling the fields and detaching those listeners, and
 * can succeed only once per instance. The constructor runs inside ButterKnife.bind, so binding
 * must happen before any fragment code reads these fields.
 */
package com.elrivo.android.fragment.querycom;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elrivo.android.R;

/**
 * Implements Unbinder so the owner can release view references; target is the bound fragment and
 * becomes null after unbind.
 */
public class TenderInfoFragment_ViewBinding implements Unbinder {
    private TenderInfoFragment target;

    /**
     * Kept only so unbind can clear the listeners set on these four rows.
     */
    private View viewGlzbr;
    private View viewQzds;
    private View viewGlzbrr;
    private View viewGltbr;

    /**
     * source is the root view to search. Each lookup throws IllegalStateException naming the field
     * when the id is missing or the view has the wrong type, so the layout must contain every id
     * listed here.
     */
    public TenderInfoFragment_ViewBinding(final TenderInfoFragment target, View source) {
        this.target = target;

        View view;
        target.tvZbxmNum = Utils.findRequiredViewAsType(source, R.id.tv_zbxm_num, "field 'tvZbxmNum'", TextView.class);
        target.tvTbxmNum = Utils.findRequiredViewAsType(source, R.id.tv_tbxm_num, "field 'tvTbxmNum'", TextView.class);
        target.tvDlxmNum = Utils.findRequiredViewAsType(source, R.id.tv_dlxm_num, "field 'tvDlxmNum'", TextView.class);
        target.tvZonbxmNum = Utils.findRequiredViewAsType(source, R.id.tv_zonbxm_num, "field 'tvZonbxmNum'", TextView.class);
        target.tvGlzbrNum = Utils.findRequiredViewAsType(source, R.id.tv_glzbr_num, "field 'tvGlzbrNum'", TextView.class);
        target.tvQzdsNum = Utils.findRequiredViewAsType(source, R.id.tv_qzds_num, "field 'tvQzdsNum'", TextView.class);
        target.tvGlzbrrNum = Utils.findRequiredViewAsType(source, R.id.tv_glzbrr_num, "field 'tvGlzbrrNum'", TextView.class);
        target.tvGltbrNum = Utils.findRequiredViewAsType(source, R.id.tv_gltbr_num, "field 'tvGltbrNum'", TextView.class);
        target.tvTenderRecord = Utils.findRequiredViewAsType(source, R.id.tv_tender_record, "field 'tvTenderRecord'", TextView.class);
        target.tvEnterpriseInfo = Utils.findRequiredViewAsType(source, R.id.tv_enterprise_info, "field 'tvEnterpriseInfo'", TextView.class);
        target.ivLoading = Utils.findRequiredViewAsType(source, R.id.iv_loading, "field 'ivLoading'", ImageView.class);
        target.tvLoadingTips1 = Utils.findRequiredViewAsType(source, R.id.tv_loading_tips1, "field 'tvLoadingTips1'", TextView.class);
        target.llLoadingParent = Utils.findRequiredViewAsType(source, R.id.ll_loading_parent, "field 'llLoadingParent'", LinearLayout.class);
        target.tvFailTips = Utils.findRequiredViewAsType(source, R.id.tv_fail_tips, "field 'tvFailTips'", TextView.class);
        target.tvFailTips2 = Utils.findRequiredViewAsType(source, R.id.tv_fail_tips2, "field 'tvFailTips2'", TextView.class);
        target.llFailParent = Utils.findRequiredViewAsType(source, R.id.ll_fail_parent, "field 'llFailParent'", LinearLayout.class);
        target.tvEmptyTips1 = Utils.findRequiredViewAsType(source, R.id.tv_empty_tips1, "field 'tvEmptyTips1'", TextView.class);
        target.tvEmptyTips2 = Utils.findRequiredViewAsType(source, R.id.tv_empty_tips2, "field 'tvEmptyTips2'", TextView.class);
        target.llEmptyParent = Utils.findRequiredViewAsType(source, R.id.ll_empty_parent, "field 'llEmptyParent'", LinearLayout.class);
        // vLine1 and vLine3 are taken as plain View, so no type check applies to them.
        target.vLine1 = Utils.findRequiredView(source, R.id.vLine1, "field 'vLine1'");
        target.vLine3 = Utils.findRequiredView(source, R.id.vLine3, "field 'vLine3'");
        // Looked up as a plain View first so the same reference can be cast into the field and
        // also receive the listener; the description names both field and method for the error
        // text.
        view = Utils.findRequiredView(source, R.id.line_glzbr, "field 'lineGlzbr' and method 'onViewClicked'");
        target.lineGlzbr = Utils.castView(view, R.id.line_glzbr, "field 'lineGlzbr'", RelativeLayout.class);
        viewGlzbr = view;
        // DebouncingOnClickListener drops further clicks until the next frame, so a rapid double
        // tap calls onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.line_qzds, "field 'lineQzds' and method 'onViewClicked'");
        target.lineQzds = Utils.castView(view, R.id.line_qzds, "field 'lineQzds'", RelativeLayout.class);
        viewQzds = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.line_glzbrr, "field 'lineGlzbrr' and method 'onViewClicked'");
        target.lineGlzbrr = Utils.castView(view, R.id.line_glzbrr, "field 'lineGlzbrr'", RelativeLayout.class);
        viewGlzbrr = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.line_gltbr, "field 'lineGltbr' and method 'onViewClicked'");
        target.lineGltbr = Utils.castView(view, R.id.line_gltbr, "field 'lineGltbr'", RelativeLayout.class);
        viewGltbr = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // These fields get no click binding here; the fragment sets listeners on ll_about_jia and
        // ll_about_bid itself.
        target.ll_about_jia = Utils.findRequiredViewAsType(source, R.id.ll_about_jia, "field 'll_about_jia'", LinearLayout.class);
        target.iv_tender = Utils.findRequiredViewAsType(source, R.id.iv_tender, "field 'iv_tender'", ImageView.class);
        target.iv_win_bidding = Utils.findRequiredViewAsType(source, R.id.iv_win_bidding, "field 'iv_win_bidding'", ImageView.class);
        target.ll_about_bid = Utils.findRequiredViewAsType(source, R.id.ll_about_bid, "field 'll_about_bid'", LinearLayout.class);
        target.tv_about_name = Utils.findRequiredViewAsType(source, R.id.tv_about_name, "field 'tv_about_name'", TextView.class);
        target.tv_about_name2 = Utils.findRequiredViewAsType(source, R.id.tv_about_name2, "field 'tv_about_name2'", TextView.class);
    }

    /**
     * Clears target first so a second call throws instead of running again on a released fragment;
     * the fields are then nulled so the fragment stops holding the views.
     */
    @Override
    public void unbind() {
        TenderInfoFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tvZbxmNum = null;
        target.tvTbxmNum = null;
        target.tvDlxmNum = null;
        target.tvZonbxmNum = null;
        target.tvGlzbrNum = null;
        target.tvQzdsNum = null;
        target.tvGlzbrrNum = null;
        target.tvGltbrNum = null;
        target.tvTenderRecord = null;
        target.tvEnterpriseInfo = null;
        target.ivLoading = null;
        target.tvLoadingTips1 = null;
        target.llLoadingParent = null;
        target.tvFailTips = null;
        target.tvFailTips2 = null;
        target.llFailParent = null;
        target.tvEmptyTips1 = null;
        target.tvEmptyTips2 = null;
        target.llEmptyParent = null;
        target.vLine1 = null;
        target.vLine3 = null;
        target.lineGlzbr = null;
        target.lineQzds = null;
        target.lineGlzbrr = null;
        target.lineGltbr = null;
        target.ll_about_jia = null;
        target.iv_tender = null;
        target.iv_win_bidding = null;
        target.ll_about_bid = null;
        target.tv_about_name = null;
        target.tv_about_name2 = null;

        // Removing the listeners drops the references to target that the row views held through
        // the anonymous listener classes.
        viewGlzbr.setOnClickListener(null);
        viewGlzbr = null;
        viewQzds.setOnClickListener(null);
        viewQzds = null;
        viewGlzbrr.setOnClickListener(null);
        viewGlzbrr = null;
        viewGltbr.setOnClickListener(null);
        viewGltbr = null;
    }
}
