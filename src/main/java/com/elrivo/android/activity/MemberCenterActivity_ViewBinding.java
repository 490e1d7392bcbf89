/*
 * Connects MemberCenterActivity to its layout. The constructor looks up the five view fields by
 * id, failing when a view is absent or of another type, and routes taps on the back arrow and on
 * the refer-to-more row to onClick through debouncing listeners. unbind undoes all of this exactly
 * once, clearing the fields and the listeners; a second call throws.
 */
package com.elrivo.android.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.elrivo.android.R;

public class MemberCenterActivity_ViewBinding implements Unbinder {
    private MemberCenterActivity target;

    private View viewImgLeft;
    private View viewReferToMore;

    public MemberCenterActivity_ViewBinding(final MemberCenterActivity target, View source) {
        this.target = target;

        View view;
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'tvTitle'", TextView.class);
        target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
        target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", ConvenientBanner.class);
        target.llDot = Utils.findRequiredViewAsType(source, R.id.ll_dot, "field 'llDot'", LinearLayout.class);
        target.llMemberDesc = Utils.findRequiredViewAsType(source, R.id.ll_member_desc, "field 'llMemberDesc'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.img_left, "method 'onClick'");
        viewImgLeft = view;
        // DebouncingOnClickListener drops rapid repeat clicks, so a double tap reaches onClick
        // only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_refer_to_more, "method 'onClick'");
        viewReferToMore = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        // The target is copied to a local before the field is cleared so that its views can still
        // be nulled; a null field means the bindings were already cleared.
        MemberCenterActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.rv = null;
        target.banner = null;
        target.llDot = null;
        target.llMemberDesc = null;

        // Removing the listeners drops the anonymous handlers, which still hold the activity.
        viewImgLeft.setOnClickListener(null);
        viewImgLeft = null;
        viewReferToMore.setOnClickListener(null);
        viewReferToMore = null;
    }
}
