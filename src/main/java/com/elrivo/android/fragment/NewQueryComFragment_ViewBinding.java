/*
 * Binds the query fragment's nine annotated views to its fields and puts a debounced click
 * listener on et_business_name that calls onViewClicked, then reverses both on unbind. The
 * constructor throws if any id is missing or has the wrong view type, and unbind throws if called
 * twice. The clickable view is kept here only so its listener can be removed; it is not stored on
 * the fragment.
 */
package com.elrivo.android.fragment;

import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elrivo.android.R;

public class NewQueryComFragment_ViewBinding implements Unbinder {
  private NewQueryComFragment target;

  private View businessNameView;

  public NewQueryComFragment_ViewBinding(final NewQueryComFragment target, View source) {
    this.target = target;

    target.tvBusinessNameTop = Utils.findRequiredViewAsType(source, R.id.tv_business_name_top, "field 'tvBusinessNameTop'", TextView.class);
    target.tvHotSearch = Utils.findRequiredViewAsType(source, R.id.tv_hot_search, "field 'tvHotSearch'", TextView.class);
    target.llTop = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'llTop'", LinearLayout.class);
    target.rlTop = Utils.findRequiredViewAsType(source, R.id.rl_top, "field 'rlTop'", RelativeLayout.class);
    target.tvBusinessName = Utils.findRequiredViewAsType(source, R.id.tv_business_name, "field 'tvBusinessName'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.mainAblAppBar = Utils.findRequiredViewAsType(source, R.id.main_abl_app_bar, "field 'mainAblAppBar'", AppBarLayout.class);
    target.viewpage = Utils.findRequiredViewAsType(source, R.id.viewpage, "field 'viewpage'", ViewPager.class);
    // viewBottom is declared as a plain View, so the untyped lookup needs no cast.
    target.viewBottom = Utils.findRequiredView(source, R.id.view_bottom, "field 'viewBottom'");
    View view;
    // The description names only the method, because et_business_name has no matching field on the
    // fragment.
    view = Utils.findRequiredView(source, R.id.et_business_name, "method 'onViewClicked'");
    businessNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is dropped, since onViewClicked takes no arguments.
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    NewQueryComFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvBusinessNameTop = null;
    target.tvHotSearch = null;
    target.llTop = null;
    target.rlTop = null;
    target.tvBusinessName = null;
    target.toolbar = null;
    target.mainAblAppBar = null;
    target.viewpage = null;
    target.viewBottom = null;

    // Detaching the listener releases the captured fragment. businessNameView is non-null here,
    // because the constructor either set it or threw.
    businessNameView.setOnClickListener(null);
    businessNameView = null;
  }
}
