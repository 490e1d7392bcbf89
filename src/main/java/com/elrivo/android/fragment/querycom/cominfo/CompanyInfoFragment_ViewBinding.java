/*
 * Links CompanyInfoFragment's annotated view fields to views found in the inflated layout and
 * clears them again on unbind. ButterKnife.bind in the fragment's onCreateView reaches this
 * constructor, which looks up each id under the given root.
 */
package com.elrivo.android.fragment.querycom.cominfo;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elrivo.android.R;

public class CompanyInfoFragment_ViewBinding implements Unbinder {
  private CompanyInfoFragment target;

  public CompanyInfoFragment_ViewBinding(CompanyInfoFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another type, and the quoted text
    // names the field in that error.
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progressBar'", ProgressBar.class);
    target.ll_fail_parent = Utils.findRequiredViewAsType(source, R.id.ll_fail_parent, "field 'll_fail_parent'", LinearLayout.class);
    target.ll_empty_parent = Utils.findRequiredViewAsType(source, R.id.ll_empty_parent, "field 'll_empty_parent'", LinearLayout.class);
    target.tv_empty_tips2 = Utils.findRequiredViewAsType(source, R.id.tv_empty_tips2, "field 'tv_empty_tips2'", TextView.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.rv_project = Utils.findRequiredViewAsType(source, R.id.rv_project, "field 'rv_project'", RecyclerView.class);
    target.rv_knowledge = Utils.findRequiredViewAsType(source, R.id.rv_knowledge, "field 'rv_knowledge'", RecyclerView.class);
    target.ll_child_content = Utils.findRequiredViewAsType(source, R.id.ll_child_content, "field 'll_child_content'", LinearLayout.class);
    target.tv_fail_tips2 = Utils.findRequiredViewAsType(source, R.id.tv_fail_tips2, "field 'tv_fail_tips2'", TextView.class);
    target.ll_origin = Utils.findRequiredViewAsType(source, R.id.ll_origin, "field 'll_origin'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    CompanyInfoFragment target = this.target;
    // A second unbind throws, since the target was set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to the views, so later access to them in
    // the fragment gives NullPointerException.
    target.progressBar = null;
    target.ll_fail_parent = null;
    target.ll_empty_parent = null;
    target.tv_empty_tips2 = null;
    target.rv = null;
    target.rv_project = null;
    target.rv_knowledge = null;
    target.ll_child_content = null;
    target.tv_fail_tips2 = null;
    target.ll_origin = null;
  }
}
