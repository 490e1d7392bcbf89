/*
 * Looks up each view of the profile screen by id in the source view and stores it in the matching
 * field of PortraitOfCompanyAct; unbind later sets those fields back to null. Binding happens when
 * the activity calls ButterKnife.bind in initViews, before any presenter callback writes to the
 * views, and the two methods cover the same set of fields.
 */
package com.elrivo.android.activity.querycom;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elrivo.android.R;
import com.elrivo.android.widget.TitleView;

/**
 * 画像显示界面
 */

public class PortraitOfCompanyAct_ViewBinding implements Unbinder {
    /**
     * Held from construction until unbind, which sets it to null so that a second unbind can be
     * detected.
     */
    private PortraitOfCompanyAct target;

    /**
     * findRequiredViewAsType throws if an id is missing from the layout or has the wrong type, and
     * puts the quoted field description in the message. vLine1 to vLine3 and viewStatus only need
     * to be plain views.
     */
    public PortraitOfCompanyAct_ViewBinding(PortraitOfCompanyAct target, View source) {
        this.target = target;
        target.ll_collect = Utils.findRequiredViewAsType(source, R.id.ll_collect, "field 'll_collect'", LinearLayout.class);
        target.tv_detail_collect = Utils.findRequiredViewAsType(source, R.id.tv_detail_collect, "field 'tv_detail_collect'", TextView.class);
        target.tv_company = Utils.findRequiredViewAsType(source, R.id.tv_company, "field 'tv_company'", TextView.class);
        target.tv_phone_count = Utils.findRequiredViewAsType(source, R.id.tv_phone_count, "field 'tv_phone_count'", TextView.class);
        target.tv_com_email = Utils.findRequiredViewAsType(source, R.id.tv_com_email, "field 'tv_com_email'", TextView.class);
        target.tv_com_net = Utils.findRequiredViewAsType(source, R.id.tv_com_net, "field 'tv_com_net'", TextView.class);
        target.tv_com_addr = Utils.findRequiredViewAsType(source, R.id.tv_com_addr, "field 'tv_com_addr'", TextView.class);
        target.tv_tender_record = Utils.findRequiredViewAsType(source, R.id.tv_tender_record, "field 'tv_tender_record'", TextView.class);
        target.tv_credit_risks = Utils.findRequiredViewAsType(source, R.id.tv_credit_risks, "field 'tv_credit_risks'", TextView.class);
        target.tv_enterprise_info = Utils.findRequiredViewAsType(source, R.id.tv_enterprise_info, "field 'tv_enterprise_info'", TextView.class);
        target.ll_content = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'll_content'", LinearLayout.class);
        target.tv_update_time = Utils.findRequiredViewAsType(source, R.id.tv_update_time, "field 'tv_update_time'", TextView.class);

        target.vLine1 = Utils.findRequiredView(source, R.id.vLine1, "field 'vLine1'");
        target.vLine2 = Utils.findRequiredView(source, R.id.vLine2, "field 'vLine2'");
        target.vLine3 = Utils.findRequiredView(source, R.id.vLine3, "field 'vLine3'");

        target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleView.class);


        target.tvPersonName = Utils.findRequiredViewAsType(source, R.id.tv_person_name, "field 'tvPersonName'", TextView.class);
        target.tvRegistCapital = Utils.findRequiredViewAsType(source, R.id.tv_regist_capital, "field 'tvRegistCapital'", TextView.class);
        target.tvDateEstablish = Utils.findRequiredViewAsType(source, R.id.tv_date_establish, "field 'tvDateEstablish'", TextView.class);
        target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
        target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
        target.viewStatus = Utils.findRequiredView(source, R.id.view_status, "field 'viewStatus'");
        target.lineTitle = Utils.findRequiredViewAsType(source, R.id.line_title, "field 'lineTitle'", LinearLayout.class);
        target.linePhone = Utils.findRequiredViewAsType(source, R.id.line_phone, "field 'linePhone'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        // The target is cleared first, so a second call finds it null and throws
        // IllegalStateException rather than clearing the fields twice.
        PortraitOfCompanyAct target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling each view field drops the activity's references to the layout once the bindings
        // are cleared.
        target.ll_collect = null;
        target.tv_detail_collect = null;
        target.tv_company = null;
        target.tv_phone_count = null;
        target.tv_com_email = null;
        target.tv_com_net = null;
        target.tv_com_addr = null;
        target.tv_tender_record = null;
        target.tv_credit_risks = null;
        target.tv_enterprise_info = null;
        target.ll_content = null;
        target.tv_update_time = null;
        target.vLine1 = null;
        target.vLine2 = null;
        target.vLine3 = null;
        target.titleView = null;
        target.tvPersonName = null;
        target.tvRegistCapital = null;
        target.tvDateEstablish = null;
        target.tvStatus = null;
        target.tvPhone = null;
        target.viewStatus = null;
        target.lineTitle = null;
        target.linePhone = null;
    }
}
