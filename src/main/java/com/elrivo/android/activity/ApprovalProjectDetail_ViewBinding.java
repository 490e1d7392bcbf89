/*
 * Attaches the views of the activity's layout to the fields of an ApprovalProjectDetail activity
 * and sends clicks on nine of those views to its onClick method. The constructor runs once per
 * binding: it looks up each id in the source view, stores the typed view on the target, and keeps
 * each clickable view in a field of its own. unbind reverses all of this by clearing the target's
 * view fields and removing the nine listeners. A binding can be unbound only once, because the
 * first unbind call clears target and a second call throws.
 */
package com.elrivo.android.activity;

import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elrivo.android.R;

import org.apmem.tools.layouts.FlowLayout;

public class ApprovalProjectDetail_ViewBinding implements Unbinder {
    /**
     * Activity whose fields this binding fills. unbind sets it to null, and after that a null
     * value means the binding has already been cleared.
     */
    private ApprovalProjectDetail target;
    /**
     * These nine fields hold the views that received click listeners. They exist only so that
     * unbind can remove those listeners later.
     */
    private View collectView;
    private View phoneView;
    private View shareView;
    private View memberView;
    private View extendView;
    private View correctView;
    private View leftImageView;
    private View aptitudeView;
    private View updateView;

    public ApprovalProjectDetail_ViewBinding(final ApprovalProjectDetail target, View source) {
        this.target = target;

        // findRequiredViewAsType throws IllegalStateException, citing the quoted field
        // description, when the id is missing from source or the view is not of the requested
        // class. Every id bound here must therefore exist in the inflated layout.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'tvTitle'", TextView.class);
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
        target.tv_detail_title = Utils.findRequiredViewAsType(source, R.id.tv_detail_title, "field 'tv_detail_title'", TextView.class);
        target.txt_date = Utils.findRequiredViewAsType(source, R.id.txt_date, "field 'txt_date'", TextView.class);
        target.tv_project_type = Utils.findRequiredViewAsType(source, R.id.tv_project_type, "field 'tv_project_type'", TextView.class);
        target.ll_web_parent = Utils.findRequiredViewAsType(source, R.id.ll_web_parent, "field 'll_web_parent'", LinearLayout.class);
        // Bound with findRequiredView and no type check, so the activity receives it as a plain
        // View.
        target.view_permission = Utils.findRequiredView(source, R.id.view_permission, "field 'view_permission'");
        target.ll_error = Utils.findRequiredViewAsType(source, R.id.ll_error, "field 'll_error'", LinearLayout.class);
        target.ll_fail_parent = Utils.findRequiredViewAsType(source, R.id.ll_fail_parent, "field 'll_fail_parent'", LinearLayout.class);
        target.tv_fail_tips2 = Utils.findRequiredViewAsType(source, R.id.tv_fail_tips2, "field 'tv_fail_tips2'", TextView.class);
        target.iv_new_welfare = Utils.findRequiredViewAsType(source, R.id.iv_new_welfare, "field 'iv_new_welfare'", ImageView.class);
        target.ll_update = Utils.findRequiredViewAsType(source, R.id.ll_update, "field 'll_update'", LinearLayout.class);
        // Each view that is both a field and a click target is looked up once and then cast with
        // castView, which repeats the type check. The description names both the field and
        // 'onClick' so that a lookup failure points at both uses.
        View view = Utils.findRequiredView(source, R.id.tv_detail_collect, "field 'tv_detail_collect' and method 'onClick'");
        target.tv_detail_collect = Utils.castView(view, R.id.tv_detail_collect, "field 'tv_detail_collect'", TextView.class);
        // Stored so that unbind can later call setOnClickListener(null) on this view.
        collectView = view;
        // DebouncingOnClickListener from ButterKnife filters rapid repeated clicks and then
        // forwards to doClick. Every handler here calls the same target.onClick, so that method
        // has to tell the buttons apart by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_detail_phone, "field 'tv_detail_phone' and method 'onClick'");
        target.tv_detail_phone = Utils.castView(view, R.id.tv_detail_phone, "field 'tv_detail_phone'", TextView.class);
        phoneView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_detail_share, "field 'tv_detail_share' and method 'onClick'");
        target.tv_detail_share = Utils.castView(view, R.id.tv_detail_share, "field 'tv_detail_share'", TextView.class);
        shareView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_monitor_member, "field 'tv_monitor_member' and method 'onClick'");
        target.tv_monitor_member = Utils.castView(view, R.id.tv_monitor_member, "field 'tv_monitor_member'", TextView.class);
        memberView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // tvArea is bound for display only and gets no listener.
        target.tvArea = Utils.findRequiredViewAsType(source, R.id.tv_area, "field 'tvArea'", TextView.class);
        // ll_extend is bound as a LinearLayout and is still clickable. Any view type can carry the
        // listener, not just a TextView.
        view = Utils.findRequiredView(source, R.id.ll_extend, "field 'llExtend' and method 'onClick'");
        target.llExtend = Utils.castView(view, R.id.ll_extend, "field 'llExtend'", LinearLayout.class);
        extendView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tvExtend = Utils.findRequiredViewAsType(source, R.id.tv_extend, "field 'tvExtend'", TextView.class);
        target.ivExtend = Utils.findRequiredViewAsType(source, R.id.iv_extend, "field 'ivExtend'", ImageView.class);
        // vDetailsLine, like view_permission, is stored without a cast.
        target.vDetailsLine = Utils.findRequiredView(source, R.id.v_details_line, "field 'vDetailsLine'");
        target.rvEnterprise = Utils.findRequiredViewAsType(source, R.id.rv_enterprise, "field 'rvEnterprise'", RecyclerView.class);
        target.rvNotice = Utils.findRequiredViewAsType(source, R.id.rv_notice, "field 'rvNotice'", RecyclerView.class);
        target.llRelevantNotice = Utils.findRequiredViewAsType(source, R.id.ll_relevant_notice, "field 'llRelevantNotice'", LinearLayout.class);
        target.llEnterprise = Utils.findRequiredViewAsType(source, R.id.ll_enterprise, "field 'llEnterprise'", LinearLayout.class);
        target.llAptitudeRoot = Utils.findRequiredViewAsType(source, R.id.ll_aptitude_root, "field 'llAptitudeRoot'", LinearLayout.class);
        // FlowLayout comes from the apmem layouts library, so the view in the layout must be that
        // class or castView throws.
        target.flowAptitude = Utils.findRequiredViewAsType(source, R.id.flow_aptitude, "field 'flowAptitude'", FlowLayout.class);
        target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressBar.class);
        target.tv_project_no = Utils.findRequiredViewAsType(source, R.id.tv_project_no, "field 'tv_project_no'", TextView.class);
        // tv_correct follows the same pattern of field plus click forwarding as the collect and
        // phone views above.
        view = Utils.findRequiredView(source, R.id.tv_correct, "field 'tv_correct' and method 'onClick'");
        target.tv_correct = Utils.castView(view, R.id.tv_correct, "field 'tv_correct'", TextView.class);
        correctView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tv_phone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", TextView.class);
        // img_left, ll_aptitude and tv_update are looked up only for their clicks. No target field
        // receives them, so these binding fields are the only references kept.
        view = Utils.findRequiredView(source, R.id.img_left, "method 'onClick'");
        leftImageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_aptitude, "method 'onClick'");
        aptitudeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_update, "method 'onClick'");
        updateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * unbind copies target to a local first and then nulls the field. That makes a second unbind
     * call fail with IllegalStateException instead of clearing an activity twice.
     */
    @Override
    public void unbind() {
        ApprovalProjectDetail t = target;
        if (t == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target = null;

        // Nulling every view field the constructor set drops the activity's references to the
        // layout. Any code that reads these fields after unbind will see null.
        t.tvTitle = null;
        t.scrollView = null;
        t.tv_detail_title = null;
        t.txt_date = null;
        t.tv_project_type = null;
        t.ll_web_parent = null;
        t.view_permission = null;
        t.ll_error = null;
        t.ll_fail_parent = null;
        t.tv_fail_tips2 = null;
        t.iv_new_welfare = null;
        t.ll_update = null;
        t.tv_detail_collect = null;
        t.tv_detail_phone = null;
        t.tv_detail_share = null;
        t.tv_monitor_member = null;
        t.tvArea = null;
        t.llExtend = null;
        t.tvExtend = null;
        t.ivExtend = null;
        t.vDetailsLine = null;
        t.rvEnterprise = null;
        t.rvNotice = null;
        t.llRelevantNotice = null;
        t.llEnterprise = null;
        t.llAptitudeRoot = null;
        t.flowAptitude = null;
        t.progress = null;
        t.tv_project_no = null;
        t.tv_correct = null;
        t.tv_phone = null;
        // Each stored click view has its listener removed before the reference is dropped. After
        // unbinding, the views can no longer call back into the activity through target.onClick.
        collectView.setOnClickListener(null);
        collectView = null;
        phoneView.setOnClickListener(null);
        phoneView = null;
        shareView.setOnClickListener(null);
        shareView = null;
        memberView.setOnClickListener(null);
        memberView = null;
        extendView.setOnClickListener(null);
        extendView = null;
        correctView.setOnClickListener(null);
        correctView = null;
        leftImageView.setOnClickListener(null);
        leftImageView = null;
        aptitudeView.setOnClickListener(null);
        aptitudeView = null;
        updateView.setOnClickListener(null);
        updateView = null;
    }
}
