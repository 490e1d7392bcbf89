/*
 * Connects the annotated fields of DishonestyDetailAct to the views in its layout and releases
 * them again. The constructor looks up each view by id under the given root and assigns it, cast
 * to the field's type; unbind nulls the same fields. ButterKnife.bind in DishonestyDetailAct
 * locates this class by its name, so adding or removing a bound field there needs a matching line
 * in both methods here.
 */
package com.elrivo.android.activity.querycom.CreditRisk;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elrivo.android.R;
import com.elrivo.android.widget.TitleView;

public class DishonestyDetailAct_ViewBinding implements Unbinder {
    /**
     * Holds the bound activity until unbind; null marks the bindings as cleared.
     */
    private DishonestyDetailAct target;

    public DishonestyDetailAct_ViewBinding(DishonestyDetailAct target, View view) {
        this.target = target;

        // findRequiredViewAsType throws with the quoted field name when the id is absent from the
        // layout, so a missing view fails here rather than at first use.
        target.titleView = Utils.findRequiredViewAsType(view, R.id.title_view, "field 'titleView'", TitleView
                .class);
        target.tv_company = Utils.findRequiredViewAsType(view, R.id.tv_company, "field 'tv_company'", TextView.class);
        target.tv_groupId = Utils.findRequiredViewAsType(view, R.id.tv_groupId, "field 'tv_groupId'", TextView.class);
        target.tv_province = Utils.findRequiredViewAsType(view, R.id.tv_province, "field 'tv_province'", TextView.class);
        target.tv_filing_time = Utils.findRequiredViewAsType(view, R.id.tv_filing_time, "field 'tv_filing_time'",
                TextView.class);
        target.tv_publish_time = Utils.findRequiredViewAsType(view, R.id.tv_publish_time, "field 'tv_publish_time'",
                TextView.class);
        target.tv_action_com = Utils.findRequiredViewAsType(view, R.id.tv_action_com, "field 'tv_action_com'",
                TextView.class);
        target.tv_court = Utils.findRequiredViewAsType(view, R.id.tv_court, "field 'tv_court'", TextView.class);
        target.tv_docNum = Utils.findRequiredViewAsType(view, R.id.tv_docNum, "field 'tv_docNum'", TextView.class);
        target.tv_caseNum = Utils.findRequiredViewAsType(view, R.id.tv_caseNum, "field 'tv_caseNum'", TextView.class);
        target.tv_duty = Utils.findRequiredViewAsType(view, R.id.tv_duty, "field 'tv_duty'", TextView.class);
        target.tv_perform_situation = Utils.findRequiredViewAsType(view, R.id.tv_perform_situation,
                "field 'tv_perform_situation'", TextView.class);
        target.tv_action_situation = Utils.findRequiredViewAsType(view, R.id.tv_action_situation,
                "field 'tv_action_situation'", TextView.class);
        target.ll_origin2 = Utils.findRequiredViewAsType(view, R.id.ll_origin2, "field 'll_origin2'", LinearLayout
                .class);
    }

    @Override
    public void unbind() {
        // Reading into a local and clearing the field first makes a second unbind throw instead of
        // running again.
        DishonestyDetailAct target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Dropping the references lets the views be released while the activity object still
        // lives.
        target.titleView = null;
        target.tv_company = null;
        target.tv_groupId = null;
        target.tv_province = null;
        target.tv_filing_time = null;
        target.tv_publish_time = null;
        target.tv_action_com = null;
        target.tv_court = null;
        target.tv_docNum = null;
        target.tv_caseNum = null;
        target.tv_duty = null;
        target.tv_perform_situation = null;
        target.tv_action_situation = null;
        target.ll_origin2 = null;
    }
}
