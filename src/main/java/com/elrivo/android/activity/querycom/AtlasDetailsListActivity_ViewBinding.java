/*
 * Connects AtlasDetailsListActivity's @BindView fields to views found in a given source view, and
 * installs the area view's click handler. The constructor fills every field. unbind then nulls all
 * of them and removes the listener; it may be called only once per instance, because it clears
 * target and a second call throws IllegalStateException.
 */
package com.elrivo.android.activity.querycom;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elrivo.android.R;
import com.elrivo.android.widget.TitleView;

/**
 * Wires the fields and the area click listener onto the target activity. unbind() undoes this.
 */
public class AtlasDetailsListActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; its null value marks the bindings as already released.
   */
  private AtlasDetailsListActivity target;

  private View areaView;

  /**
   * Each required lookup throws an exception naming the field when its id is absent from source,
   * so the layout must contain all of these views.
   */
  public AtlasDetailsListActivity_ViewBinding(AtlasDetailsListActivity target, View source) {
    this.target = target;

    target.viewTitle = Utils.findRequiredViewAsType(source, R.id.view_title, "field 'viewTitle'", TitleView.class);
    View view;
    // tv_area is both a bound field and the click source for onViewClicked, so it is kept in
    // areaView so unbind() can detach the listener.
    view = Utils.findRequiredView(source, R.id.tv_area, "field 'tv_area' and method 'onViewClicked'");
    target.tv_area = Utils.castView(view, R.id.tv_area, "field 'tv_area'", TextView.class);
    areaView = view;
    // The debouncing listener drops a click that comes too soon after another, then forwards the
    // rest to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.srl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'srl'", SwipeRefreshLayout.class);
    target.tvRelationNum = Utils.findRequiredViewAsType(source, R.id.tv_relation_num, "field 'tvRelationNum'", TextView.class);
    target.lineContent = Utils.findRequiredViewAsType(source, R.id.line_content, "field 'lineContent'", LinearLayout.class);
    target.ivLoading = Utils.findRequiredViewAsType(source, R.id.iv_loading, "field 'ivLoading'", ImageView.class);
    target.tvLoadingTips1 = Utils.findRequiredViewAsType(source, R.id.tv_loading_tips1, "field 'tvLoadingTips1'", TextView.class);
    target.llLoadingParent = Utils.findRequiredViewAsType(source, R.id.ll_loading_parent, "field 'llLoadingParent'", LinearLayout.class);
    target.tvFailTips = Utils.findRequiredViewAsType(source, R.id.tv_fail_tips, "field 'tvFailTips'", TextView.class);
    target.tvFailTips2 = Utils.findRequiredViewAsType(source, R.id.tv_fail_tips2, "field 'tvFailTips2'", TextView.class);
    target.llFailParent = Utils.findRequiredViewAsType(source, R.id.ll_fail_parent, "field 'llFailParent'", LinearLayout.class);
    target.tvEmptyTips1 = Utils.findRequiredViewAsType(source, R.id.tv_empty_tips1, "field 'tvEmptyTips1'", TextView.class);
    target.tvEmptyTips2 = Utils.findRequiredViewAsType(source, R.id.tv_empty_tips2, "field 'tvEmptyTips2'", TextView.class);
    target.llEmptyParent = Utils.findRequiredViewAsType(source, R.id.ll_empty_parent, "field 'llEmptyParent'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // The local copy lets the fields be cleared after this.target is nulled, so a second unbind
    // sees null and throws.
    AtlasDetailsListActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.viewTitle = null;
    target.tv_area = null;
    target.tvTitle = null;
    target.tvContent = null;
    target.rv = null;
    target.srl = null;
    target.tvRelationNum = null;
    target.lineContent = null;
    target.ivLoading = null;
    target.tvLoadingTips1 = null;
    target.llLoadingParent = null;
    target.tvFailTips = null;
    target.tvFailTips2 = null;
    target.llFailParent = null;
    target.tvEmptyTips1 = null;
    target.tvEmptyTips2 = null;
    target.llEmptyParent = null;

    // Removing the listener drops the reference to target that the anonymous listener captured in
    // the constructor.
    areaView.setOnClickListener(null);
    areaView = null;
  }
}
