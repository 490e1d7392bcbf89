package com.elrivo.android.activity.querycom.cominfo;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elrivo.android.R;
import com.elrivo.android.widget.TitleView;

/**
 * 查询基类ViewBinding
 */
public class MBaseActivity_ViewBinding implements Unbinder {
    /**
     * Held only until unbind() runs; unbind() sets it to null, so it doubles as the "already unbound" flag.
     */
    private MBaseActivity target;

    /**
     * Looks up every shared base-screen view in source and assigns it to the activity; the string
     * names the field in Utils' error if a view is absent or of the wrong type.
     */
    public MBaseActivity_ViewBinding(MBaseActivity target, View source) {
        this.target = target;

        target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleView.class);
        target.ll_origin2 = Utils.findRequiredViewAsType(source, R.id.ll_origin2, "field 'll_origin2'", LinearLayout.class);
        target.ll_fail_parent = Utils.findRequiredViewAsType(source, R.id.ll_fail_parent, "field 'll_fail_parent'", LinearLayout.class);
        target.ll_empty_parent = Utils.findRequiredViewAsType(source, R.id.ll_empty_parent, "field 'll_empty_parent'", LinearLayout.class);
        target.tv_empty_tips2 = Utils.findRequiredViewAsType(source, R.id.tv_empty_tips2, "field 'tv_empty_tips2'", TextView.class);
        target.tv_fail_tips2 = Utils.findRequiredViewAsType(source, R.id.tv_fail_tips2, "field 'tv_fail_tips2'", TextView.class);
        target.ll_loading_parent = Utils.findRequiredViewAsType(source, R.id.ll_loading_parent, "field 'll_loading_parent'", LinearLayout.class);
        target.tv_loading_tips1 = Utils.findRequiredViewAsType(source, R.id.tv_loading_tips1, "field 'tv_loading_tips1'", TextView.class);
        target.iv_loading = Utils.findRequiredViewAsType(source, R.id.iv_loading, "field 'iv_loading'", ImageView.class);
    }

    @Override
    public void unbind() {
        MBaseActivity target = this.target;
        // A second unbind() call fails loudly instead of silently nulling fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the view fields drops the activity's references to them.
        target.titleView = null;
        target.ll_origin2 = null;
        target.ll_fail_parent = null;
        target.ll_empty_parent = null;
        target.tv_empty_tips2 = null;
        target.tv_fail_tips2 = null;
        target.ll_loading_parent = null;
        target.tv_loading_tips1 = null;
        target.iv_loading = null;
    }
}
