/*
 * Binds each view field of TenderProjectActivity to the view with the matching id under a given
 * root view, and sets those fields back to null on unbind.
 */
package com.elrivo.android.activity.querycom;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elrivo.android.R;
import com.elrivo.android.widget.TitleView;

public class TenderProjectActivity_ViewBinding implements Unbinder {
    private TenderProjectActivity target;

    /**
     * Each field is filled through Utils.findRequiredViewAsType, which looks up the id in source
     * and casts it to the given type; the quoted field name identifies the field if that lookup
     * fails.
     */
    public TenderProjectActivity_ViewBinding(TenderProjectActivity target, View source) {
        this.target = target;

        target.title_view = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'title_view'", TitleView.class);
        target.tv_notice_list_time = Utils.findRequiredViewAsType(source, R.id.tv_notice_list_time, "field 'tv_notice_list_time'", TextView.class);
        target.tv_notice_list_addr = Utils.findRequiredViewAsType(source, R.id.tv_notice_list_addr, "field 'tv_notice_list_addr'", TextView.class);
        target.ll_empty_parent = Utils.findRequiredViewAsType(source, R.id.ll_empty_parent, "field 'll_empty_parent'", LinearLayout.class);
        target.tv_empty_tips2 = Utils.findRequiredViewAsType(source, R.id.tv_empty_tips2, "field 'tv_empty_tips2'", TextView.class);
        target.ll_loading_parent = Utils.findRequiredViewAsType(source, R.id.ll_loading_parent, "field 'll_loading_parent'", LinearLayout.class);
        target.iv_loading = Utils.findRequiredViewAsType(source, R.id.iv_loading, "field 'iv_loading'", ImageView.class);
        target.tv_loading_tips1 = Utils.findRequiredViewAsType(source, R.id.tv_loading_tips1, "field 'tv_loading_tips1'", TextView.class);
        target.ll_fail_parent = Utils.findRequiredViewAsType(source, R.id.ll_fail_parent, "field 'll_fail_parent'", LinearLayout.class);
        target.tv_fail_tips2 = Utils.findRequiredViewAsType(source, R.id.tv_fail_tips2, "field 'tv_fail_tips2'", TextView.class);
        target.ll_list = Utils.findRequiredViewAsType(source, R.id.ll_list, "field 'll_list'", LinearLayout.class);
        target.ll_table = Utils.findRequiredViewAsType(source, R.id.ll_table, "field 'll_table'", LinearLayout.class);
        target.iv_list = Utils.findRequiredViewAsType(source, R.id.iv_list, "field 'iv_list'", ImageView.class);
        target.iv_table = Utils.findRequiredViewAsType(source, R.id.iv_table, "field 'iv_table'", ImageView.class);
        target.tv_list = Utils.findRequiredViewAsType(source, R.id.tv_list, "field 'tv_list'", TextView.class);
        target.tv_table = Utils.findRequiredViewAsType(source, R.id.tv_table, "field 'tv_table'", TextView.class);
        target.ll_content = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'll_content'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        TenderProjectActivity target = this.target;
        // The binding can be cleared only once: target is set to null here, so a second unbind
        // throws IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Setting the activity's view fields to null releases its references to the bound views.
        target.title_view = null;
        target.tv_notice_list_time = null;
        target.tv_notice_list_addr = null;
        target.ll_empty_parent = null;
        target.tv_empty_tips2 = null;
        target.ll_loading_parent = null;
        target.iv_loading = null;
        target.tv_loading_tips1 = null;
        target.ll_fail_parent = null;
        target.tv_fail_tips2 = null;
        target.ll_list = null;
        target.ll_table = null;
        target.iv_list = null;
        target.iv_table = null;
        target.tv_list = null;
        target.tv_table = null;
        target.ll_content = null;
    }
}
