/*
 * Wires CommercePKActivity to its inflated layout: looks up each required view by id, assigns the
 * five view fields, and routes clicks from seven views to the activity's single onClick. Each
 * listener is a DebouncingOnClickListener, which drops a click that arrives while an earlier one
 * is still pending. The clickable views are kept in fields so unbind can remove their listeners.
 * unbind clears every assignment once, and a second call throws.
 */
package com.elrivo.android.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elrivo.android.R;
import com.cleveroad.adaptivetablelayout.AdaptiveTableLayout;

public class CommercePKActivity_ViewBinding implements Unbinder {
    /**
     * The bound activity; null after unbind, which is how a repeated unbind is detected.
     */
    private CommercePKActivity target;

    /**
     * Held only so unbind can remove the click listener; iv_add, img_left, tv_add and tv_del have
     * no matching activity field.
     */
    private View deleteView;
    private View addSecondView;
    private View addThirdView;
    private View addView;
    private View leftView;
    private View addTextView;
    private View deleteTextView;

    public CommercePKActivity_ViewBinding(final CommercePKActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails with the given description if the id is absent from the layout,
        // so every view listed here must exist in the activity's layout.
        view = Utils.findRequiredView(source, R.id.iv_delete, "field 'ivDelete' and method 'onClick'");
        target.ivDelete = Utils.castView(view, R.id.iv_delete, "field 'ivDelete'", ImageView.class);
        deleteView = view;
        deleteView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        target.tableLayout = Utils.findRequiredViewAsType(source, R.id.tableLayout, "field 'tableLayout'", AdaptiveTableLayout.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'tvTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_add2, "field 'ivAdd2' and method 'onClick'");
        target.ivAdd2 = Utils.castView(view, R.id.iv_add2, "field 'ivAdd2'", ImageView.class);
        addSecondView = view;
        addSecondView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_add3, "field 'ivAdd3' and method 'onClick'");
        target.ivAdd3 = Utils.castView(view, R.id.iv_add3, "field 'ivAdd3'", ImageView.class);
        addThirdView = view;
        addThirdView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        // iv_add is not stored on the activity; it only forwards clicks, which onClick handles the
        // same as the other two add buttons.
        view = Utils.findRequiredView(source, R.id.iv_add, "method 'onClick'");
        addView = view;
        addView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.img_left, "method 'onClick'");
        leftView = view;
        leftView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_add, "method 'onClick'");
        addTextView = view;
        addTextView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_del, "method 'onClick'");
        deleteTextView = view;
        deleteTextView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
    }

    @Override
    public void unbind() {
        // Reads the target into a local first because the field is cleared before the activity's
        // view fields are nulled.
        CommercePKActivity target = this.target;
        if (target ==null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.ivDelete = null;
        target.tableLayout = null;
        target.tvTitle = null;
        target.ivAdd2 = null;
        target.ivAdd3 = null;

        // Removing each listener drops its reference to the target so the views no longer reach
        // the activity after unbinding.
        deleteView.setOnClickListener(null);
        deleteView = null;
        addSecondView.setOnClickListener(null);
        addSecondView = null;
        addThirdView.setOnClickListener(null);
        addThirdView = null;
        addView.setOnClickListener(null);
        addView = null;
        leftView.setOnClickListener(null);
        leftView = null;
        addTextView.setOnClickListener(null);
        addTextView = null;
        deleteTextView.setOnClickListener(null);
        deleteTextView = null;
    }
}
