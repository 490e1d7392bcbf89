/*
 * Butter Knife binding for RecyclerViewActivity. The constructor finds the title, progress view,
 * empty and failure containers and the list inside source, then writes them into the activity's
 * fields. It routes taps on the back image to the activity's onClick through a debouncing
 * listener. unbind clears those fields and the listener, and it may run only once.
 */
package com.elrivo.android.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elrivo.android.R;

/**
 * 绑定列表页基类的标题、加载中、空/失败视图和列表，返回键调用 onClick
 */
public class RecyclerViewActivity_ViewBinding implements Unbinder {
  /**
   * Kept until unbind; a null value here marks the binding as already released.
   */
  private RecyclerViewActivity target;

  private View viewImgLeft;

  /**
   * Each findRequired call throws an exception that names the field when its id is absent from
   * source, so the layout must contain all six ids.
   */
  public RecyclerViewActivity_ViewBinding(final RecyclerViewActivity target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.progress = Utils.findRequiredView(source, R.id.progress, "field 'progress'");
    target.llEmptyParent = Utils.findRequiredViewAsType(source, R.id.ll_empty_parent, "field 'llEmptyParent'", LinearLayout.class);
    target.llFailParent = Utils.findRequiredViewAsType(source, R.id.ll_fail_parent, "field 'llFailParent'", LinearLayout.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    viewImgLeft = Utils.findRequiredView(source, R.id.img_left, "method 'onClick'");
    // The debouncing listener drops clicks that arrive in quick succession, so a double tap does
    // not reach onClick twice.
    viewImgLeft.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    RecyclerViewActivity target = this.target;
    // A second unbind fails here before it touches any field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.progress = null;
    target.llEmptyParent = null;
    target.llFailParent = null;
    target.rv = null;
    // Removing the listener drops the anonymous class's reference to the activity held by the
    // view.
    viewImgLeft.setOnClickListener(null);
    viewImgLeft = null;
  }
}
