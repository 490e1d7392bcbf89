/*
 * Wires the detail screen's TextView fields to views by id and clears them again. The constructor
 * first lets the base binding set the shared fields, then looks up each of the ten detail views in
 * the given view. unbind nulls those fields and then hands off to the base binding.
 */
package com.elrivo.android.activity.querycom.cominfo;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.elrivo.android.R;

public class CopyRightDetailActivity_ViewBinding extends MBaseActivity_ViewBinding {
    /**
     * Held until unbind. Null afterwards marks the binding as cleared.
     */
    private CopyRightDetailActivity target;

    public CopyRightDetailActivity_ViewBinding(CopyRightDetailActivity target, View view) {
        super(target, view);
        this.target = target;
        // findRequiredViewAsType throws when the id is absent from the view or the view is not a
        // TextView, and the quoted field name appears in that error message.
        target.tv_patentName = Utils.findRequiredViewAsType(view, R.id.tv_patentName, "field 'tv_patentName'", TextView.class);
        target.tv_regNum = Utils.findRequiredViewAsType(view, R.id.tv_regNum, "field 'tv_regNum'", TextView.class);
        target.tv_workType = Utils.findRequiredViewAsType(view, R.id.tv_workType, "field 'tv_workType'", TextView.class);
        target.tv_finishTime = Utils.findRequiredViewAsType(view, R.id.tv_finishTime, "field 'tv_finishTime'", TextView.class);
        target.tv_publish_time = Utils.findRequiredViewAsType(view, R.id.tv_publish_time, "field 'tv_publish_time'", TextView.class);
        target.tv_regDate = Utils.findRequiredViewAsType(view, R.id.tv_regDate, "field 'tv_regDate'", TextView.class);
        target.tv_software = Utils.findRequiredViewAsType(view, R.id.tv_software, "field 'tv_software'", TextView.class);
        target.tv_classifyCode = Utils.findRequiredViewAsType(view, R.id.tv_classifyCode, "field 'tv_classifyCode'", TextView.class);
        target.tv_version = Utils.findRequiredViewAsType(view, R.id.tv_version, "field 'tv_version'", TextView.class);
        target.tv_copyRightOwner = Utils.findRequiredViewAsType(view, R.id.tv_copyRightOwner, "field 'tv_copyRightOwner'", TextView.class);
    }

    @Override
    public void unbind() {
        CopyRightDetailActivity target = this.target;
        if (target == null) {
            // A second call to unbind lands here, because the first call set target to null.
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.tv_patentName = null;
            target.tv_regNum = null;
            target.tv_workType = null;
            target.tv_finishTime = null;
            target.tv_publish_time = null;
            target.tv_regDate = null;
            target.tv_software = null;
            target.tv_classifyCode = null;
            target.tv_version = null;
            target.tv_copyRightOwner = null;
            // Base fields are cleared only after this class's own fields, which reverses the order
            // used in the constructor.
            super.unbind();
        }
    }
}
