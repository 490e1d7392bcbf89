/*
 * Binding for TenderDetailActivity that builds on the base list binding. super binds the title,
 * status views, list and back button first. This class then binds the search field, the
 * description container, the company name text, the filter view and the search button, and routes
 * the search button to the same onClick. unbind clears this level's fields and then calls
 * super.unbind, so teardown runs from the subclass to the base.
 */
package com.elrivo.android.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elrivo.android.R;
import com.elrivo.android.view.SearchOptionView;

/**
 * 在列表页基类的绑定之上，绑定搜索框、企业说明、筛选条件和搜索按钮
 */
public class TenderDetailActivity_ViewBinding extends RecyclerViewActivity_ViewBinding {
  /**
   * A separate, typed reference to the same activity; the base class keeps its own private one,
   * and each level checks and clears only its own.
   */
  private TenderDetailActivity target;

  private View viewSearch;

  public TenderDetailActivity_ViewBinding(final TenderDetailActivity target, View source) {
    // Runs first, so the shared list views and the back-button listener are in place before the
    // fields of this level.
    super(target, source);
    this.target = target;

    target.etCompanyLibSearch = Utils.findRequiredViewAsType(source, R.id.et_company_lib_search, "field 'etCompanyLibSearch'", EditText.class);
    target.llDetailDesc = Utils.findRequiredViewAsType(source, R.id.ll_detail_desc, "field 'llDetailDesc'", LinearLayout.class);
    target.tvCompanyName = Utils.findRequiredViewAsType(source, R.id.tv_company_name, "field 'tvCompanyName'", TextView.class);
    target.searchOption = Utils.findRequiredViewAsType(source, R.id.search_option, "field 'searchOption'", SearchOptionView.class);
    // The search button and the back image both call onClick, so the activity has to tell them
    // apart by view id.
    viewSearch = Utils.findRequiredView(source, R.id.tv_company_lib_search, "method 'onClick'");
    viewSearch.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    TenderDetailActivity target = this.target;
    // A repeated unbind throws here, before super.unbind is reached.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etCompanyLibSearch = null;
    target.llDetailDesc = null;
    target.tvCompanyName = null;
    target.searchOption = null;
    viewSearch.setOnClickListener(null);
    viewSearch = null;
    // Called last; it throws in turn if the base reference was already cleared.
    super.unbind();
  }
}
