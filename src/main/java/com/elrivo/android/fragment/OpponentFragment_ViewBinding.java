/*
 * Binds OpponentFragment's annotated fields and click handler. The constructor finds each view by
 * id in the inflated source, casts it to the field's type and stores it in the fragment; for the
 * four clickable views it also installs a listener that forwards to the fragment's onClick. unbind
 * reverses this by nulling the fragment fields and removing the listeners, and it can run only
 * once per instance. A missing id or a view of the wrong type fails during binding rather than at
 * first use.
 */
package com.elrivo.android.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elrivo.android.R;

public class OpponentFragment_ViewBinding implements Unbinder {

    /**
     * Set by the constructor and cleared by unbind; a null value is how a second unbind is
     * detected.
     */
    private OpponentFragment target;
    /**
     * The clickable views are kept here so that unbind can remove their listeners even after the
     * fragment's own fields are nulled.
     */
    private View flGoToVipView;
    private View llOpponentMoreView;
    private View llWinBidEnterpriseView;
    /**
     * ll_immediate_look has no field in the fragment, so this reference is the only hold on it.
     */
    private View llImmediateLookView;

    public OpponentFragment_ViewBinding(final OpponentFragment target, View source) {
        this.target = target;

        // The description text names the field and the method, for use in the error message if the
        // id is absent.
        View view = Utils.findRequiredView(source, R.id.fl_go_to_vip, "field 'flGoToVip' and method 'onClick'");
        target.flGoToVip = Utils.castView(view, R.id.fl_go_to_vip, "field 'flGoToVip'", FrameLayout.class);
        flGoToVipView = view;
        // The debouncing listener drops further clicks until the main thread re-enables it, so a
        // quick double tap starts only one activity.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.flNoAuthority = Utils.findRequiredViewAsType(source, R.id.fl_no_authority, "field 'flNoAuthority'", FrameLayout.class);
        view = Utils.findRequiredView(source, R.id.ll_opponent_more, "field 'llOpponentMore' and method 'onClick'");
        target.llOpponentMore = Utils.castView(view, R.id.ll_opponent_more, "field 'llOpponentMore'", LinearLayout.class);
        llOpponentMoreView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.rvPotential = Utils.findRequiredViewAsType(source, R.id.rv_potential, "field 'rvPotential'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.ll_win_bid_enterprise, "field 'llWinBidEnterprise' and method 'onClick'");
        target.llWinBidEnterprise = Utils.castView(view, R.id.ll_win_bid_enterprise, "field 'llWinBidEnterprise'", LinearLayout.class);
        llWinBidEnterpriseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.rvWinBidEnterprise = Utils.findRequiredViewAsType(source, R.id.rv_win_bid_enterprise, "field 'rvWinBidEnterprise'", RecyclerView.class);
        target.llVip = Utils.findRequiredViewAsType(source, R.id.ll_vip, "field 'llVip'", LinearLayout.class);
        target.flOpponent = Utils.findRequiredViewAsType(source, R.id.fl_opponent, "field 'flOpponent'", FrameLayout.class);
        target.llEmptyParent = Utils.findRequiredViewAsType(source, R.id.ll_empty_parent, "field 'llEmptyParent'", LinearLayout.class);
        target.llFailParent = Utils.findRequiredViewAsType(source, R.id.ll_fail_parent, "field 'llFailParent'", LinearLayout.class);
        target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressBar.class);
        target.llWinBidEnterpriseRoot = Utils.findRequiredViewAsType(source, R.id.ll_win_bid_enterprise_root, "field 'llWinBidEnterpriseRoot'", LinearLayout.class);
        target.llPotentialRoot = Utils.findRequiredViewAsType(source, R.id.ll_potential_root, "field 'llPotentialRoot'", LinearLayout.class);
        // Looked up only for its click; nothing is assigned to the fragment.
        view = Utils.findRequiredView(source, R.id.ll_immediate_look, "method 'onClick'");
        llImmediateLookView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        OpponentFragment target = this.target;
        // A second call throws rather than touching views that were already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.flGoToVip = null;
        target.flNoAuthority = null;
        target.llOpponentMore = null;
        target.rvPotential = null;
        target.llWinBidEnterprise = null;
        target.rvWinBidEnterprise = null;
        target.llVip = null;
        target.flOpponent = null;
        target.llEmptyParent = null;
        target.llFailParent = null;
        target.progress = null;
        target.llWinBidEnterpriseRoot = null;
        target.llPotentialRoot = null;

        // Removing the listeners means the views no longer hold the anonymous listeners that
        // reference the fragment.
        flGoToVipView.setOnClickListener(null);
        flGoToVipView = null;
        llOpponentMoreView.setOnClickListener(null);
        llOpponentMoreView = null;
        llWinBidEnterpriseView.setOnClickListener(null);
        llWinBidEnterpriseView = null;
        llImmediateLookView.setOnClickListener(null);
        llImmediateLookView = null;
    }
}
