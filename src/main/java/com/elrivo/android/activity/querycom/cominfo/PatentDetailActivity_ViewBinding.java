/*
 * Binds PatentDetailActivity's detail views on top of the base screen views handled by
 * MBaseActivity_ViewBinding. The constructor lets the parent bind first and then looks up the
 * fourteen detail views by id. unbind clears those fields and then delegates to the parent, so the
 * base views are cleared last. Both classes keep their own target reference, and each clears its
 * own on unbind.
 */
package com.elrivo.android.activity.querycom.cominfo;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.elrivo.android.R;

/**
 * 专利详情ViewBinding
 */
public class PatentDetailActivity_ViewBinding extends MBaseActivity_ViewBinding {
    /**
     * Kept as well as the parent's target so this subclass can null its own fields during unbind().
     */
    private PatentDetailActivity target;

    /**
     * Each lookup goes through Utils.findRequiredViewAsType, so a view that is missing from the
     * layout or has another type makes construction fail with a message naming the field. The base
     * views are looked up before any of these because super runs first.
     */
    public PatentDetailActivity_ViewBinding(PatentDetailActivity target, View source) {
        super(target, source);
        this.target = target;

        target.tv_patentName = Utils.findRequiredViewAsType(source, R.id.tv_patentName, "field 'tv_patentName'", TextView.class);
        target.tv_regNum = Utils.findRequiredViewAsType(source, R.id.tv_regNum, "field 'tv_regNum'", TextView.class);
        target.tv_regDate = Utils.findRequiredViewAsType(source, R.id.tv_regDate, "field 'tv_regDate'", TextView.class);
        target.tv_publishCode = Utils.findRequiredViewAsType(source, R.id.tv_publishCode, "field 'tv_publishCode'", TextView.class);
        target.tv_publish_time = Utils.findRequiredViewAsType(source, R.id.tv_publish_time, "field 'tv_publish_time'", TextView.class);
        target.tv_classifyCode = Utils.findRequiredViewAsType(source, R.id.tv_classifyCode, "field 'tv_classifyCode'", TextView.class);
        target.tv_classify = Utils.findRequiredViewAsType(source, R.id.tv_classify, "field 'tv_classify'", TextView.class);
        target.tv_applyPeople = Utils.findRequiredViewAsType(source, R.id.tv_applyPeople, "field 'tv_applyPeople'", TextView.class);
        target.tv_creativePeople = Utils.findRequiredViewAsType(source, R.id.tv_creativePeople, "field 'tv_creativePeople'", TextView.class);
        target.tv_agencyPeople = Utils.findRequiredViewAsType(source, R.id.tv_agencyPeople, "field 'tv_agencyPeople'", TextView.class);
        target.tv_agency = Utils.findRequiredViewAsType(source, R.id.tv_agency, "field 'tv_agency'", TextView.class);
        target.tv_location = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tv_location'", TextView.class);
        target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
        target.iv_attachment = Utils.findRequiredViewAsType(source, R.id.iv_attachment, "field 'iv_attachment'", ImageView.class);
    }

    /**
     * Nulls the detail fields so the activity no longer holds these views once unbinding is done.
     */
    @Override
    public void unbind() {
        PatentDetailActivity target = this.target;
        // A repeat unbind() call throws here, before any field is touched or the parent's unbind() is
        // reached.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_patentName = null;
        target.tv_regNum = null;
        target.tv_regDate = null;
        target.tv_publishCode = null;
        target.tv_publish_time = null;
        target.tv_classifyCode = null;
        target.tv_classify = null;
        target.tv_applyPeople = null;
        target.tv_creativePeople = null;
        target.tv_agencyPeople = null;
        target.tv_agency = null;
        target.tv_location = null;
        target.tv_content = null;
        target.iv_attachment = null;

        // Runs only after this class has cleared its own fields. The parent then nulls its own
        // target and the base views, and its own check would also throw if its target were already
        // cleared.
        super.unbind();
    }
}
