/*
 * Connects BusinessNameActivity's views to its fields and its clear icon to onViewClicked, and
 * undoes that in unbind. The constructor looks up each view in source by id and casts it to the
 * field's type, failing at once with the given field description if a view is absent or of the
 * wrong type. unbind may run only once: it nulls target first so a second call throws, then clears
 * every field and detaches the click listener.
 */
package com.elrivo.android.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elrivo.android.R;
import com.elrivo.android.widget.TitleView;

public class BusinessNameActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, so null here means the bindings are already gone.
     */
    private BusinessNameActivity target;

    /**
     * Kept only so unbind can remove the click listener installed on it.
     */
    private View clearView;

    public BusinessNameActivity_ViewBinding(final BusinessNameActivity target, View source) {
        this.target = target;

        target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleView.class);
        target.etInformBusiness = Utils.findRequiredViewAsType(source, R.id.et_inform_business, "field 'etInformBusiness'", EditText.class);
        target.rvBusinessName = Utils.findRequiredViewAsType(source, R.id.rv_business_name, "field 'rvBusinessName'", RecyclerView.class);
        target.lineContent = Utils.findRequiredViewAsType(source, R.id.line_content, "field 'lineContent'", LinearLayout.class);
        target.tvFailTips = Utils.findRequiredViewAsType(source, R.id.tv_fail_tips, "field 'tvFailTips'", TextView.class);
        target.tvFailTips2 = Utils.findRequiredViewAsType(source, R.id.tv_fail_tips2, "field 'tvFailTips2'", TextView.class);
        target.llFailParent = Utils.findRequiredViewAsType(source, R.id.ll_fail_parent, "field 'llFailParent'", LinearLayout.class);
        target.tvEmptyTips = Utils.findRequiredViewAsType(source, R.id.tv_empty_tips, "field 'tvEmptyTips'", TextView.class);
        target.llEmptyParent = Utils.findRequiredViewAsType(source, R.id.ll_empty_parent, "field 'llEmptyParent'", LinearLayout.class);
        target.lineRv = Utils.findRequiredViewAsType(source, R.id.line_rv, "field 'lineRv'", LinearLayout.class);
        View view;
        // Looked up once and reused for both the field and the listener, so the failure
        // description names both.
        view = Utils.findRequiredView(source, R.id.iv_clear, "field 'ivClear' and method 'onViewClicked'");
        target.ivClear = Utils.castView(view, R.id.iv_clear, "field 'ivClear'", ImageView.class);
        clearView = view;
        // The debouncing listener drops clicks that arrive too close together before forwarding to
        // onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvTips'", TextView.class);
        target.viewBg = Utils.findRequiredView(source, R.id.view_bg, "field 'viewBg'");
    }

    @Override
    public void unbind() {
        BusinessNameActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleView = null;
        target.etInformBusiness = null;
        target.rvBusinessName = null;
        target.lineContent = null;
        target.tvFailTips = null;
        target.tvFailTips2 = null;
        target.llFailParent = null;
        target.tvEmptyTips = null;
        target.llEmptyParent = null;
        target.lineRv = null;
        target.ivClear = null;
        target.tvTips = null;
        target.viewBg = null;

        // Removing the listener stops clicks on the icon from reaching the activity after
        // unbinding.
        clearView.setOnClickListener(null);
        clearView = null;
    }
}
