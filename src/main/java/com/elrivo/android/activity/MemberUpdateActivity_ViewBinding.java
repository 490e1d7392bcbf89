/*
 * Connects MemberUpdateActivity to its layout. The title field is looked up by id, failing when it
 * is missing or of a different type, and the back arrow calls onClick through a debouncing
 * listener that ignores rapid repeat taps. unbind clears the field and the listener, and throws if
 * the bindings were already cleared.
 */
package com.elrivo.android.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elrivo.android.R;

public class MemberUpdateActivity_ViewBinding implements Unbinder {
    private MemberUpdateActivity target;

    private View viewImgLeft;

    public MemberUpdateActivity_ViewBinding(final MemberUpdateActivity target, View source) {
        this.target = target;

        View view;
        target.tvTtile = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'tvTtile'", TextView.class);
        view = Utils.findRequiredView(source, R.id.img_left, "method 'onClick'");
        viewImgLeft = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        // The target is read into a local first so the field can be cleared after being checked.
        MemberUpdateActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTtile = null;

        // Clearing the listener drops the anonymous handler that still holds the activity.
        viewImgLeft.setOnClickListener(null);
        viewImgLeft = null;
    }
}
