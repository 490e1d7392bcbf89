/*
 * Binds the eight view fields of CreditRiskFragment to views found by id under a source view, and
 * clears them again on unbind.
 */
package com.elrivo.android.fragment.querycom;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elrivo.android.R;

public class CreditRiskFragment_ViewBinding implements Unbinder {
  private CreditRiskFragment target;

  /**
   * Each lookup passes a field description that ButterKnife puts in its error message, so a
   * missing view or one of the wrong type fails here at bind time.
   */
  public CreditRiskFragment_ViewBinding(CreditRiskFragment target, View source) {
    this.target = target;

    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progressBar'", ProgressBar.class);
    target.ll_fail_parent = Utils.findRequiredViewAsType(source, R.id.ll_fail_parent, "field 'll_fail_parent'", LinearLayout.class);
    target.ll_empty_parent = Utils.findRequiredViewAsType(source, R.id.ll_empty_parent, "field 'll_empty_parent'", LinearLayout.class);
    target.tv_empty_tips2 = Utils.findRequiredViewAsType(source, R.id.tv_empty_tips2, "field 'tv_empty_tips2'", TextView.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.ll_child_content = Utils.findRequiredViewAsType(source, R.id.ll_child_content, "field 'll_child_content'", LinearLayout.class);
    target.tv_fail_tips2 = Utils.findRequiredViewAsType(source, R.id.tv_fail_tips2, "field 'tv_fail_tips2'", TextView.class);
    target.ll_origin2 = Utils.findRequiredViewAsType(source, R.id.ll_origin2, "field 'll_origin2'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    CreditRiskFragment target = this.target;
    // unbind works only once: the target reference is cleared first, so a second call throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the fragment's references to the unbound views.
    target.progressBar = null;
    target.ll_fail_parent = null;
    target.ll_empty_parent = null;
    target.tv_empty_tips2 = null;
    target.rv = null;
    target.ll_child_content = null;
    target.tv_fail_tips2 = null;
    target.ll_origin2 = null;
  }
}
