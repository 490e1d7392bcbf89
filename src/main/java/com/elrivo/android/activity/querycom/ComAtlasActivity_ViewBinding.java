/*
 * Connects a ComAtlasActivity to the views inside a given source view. The constructor looks up
 * each view by its resource ID, casts it where a concrete type is needed, and stores it in a field
 * of the activity. It also attaches debounced click handlers to the tv_long_graph and tv_list
 * views, and both handlers forward to the activity's onViewClicked. unbind reverses this by
 * nulling every bound field and detaching both handlers, and it may be called only once per
 * instance. Every lookup is required, so the source view must already contain all of these IDs
 * when the constructor runs.
 */
package com.elrivo.android.activity.querycom;

import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elrivo.android.R;
import com.elrivo.android.widget.TitleView;

public class ComAtlasActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled in. unbind sets it to null, and that null also serves as the
   * marker that unbinding has already happened.
   */
  private ComAtlasActivity target;
  
  /**
   * The tv_long_graph view, kept only so unbind can remove its click listener. It is a different
   * field from the activity's own field named view.
   */
  private View view;
  
  /**
   * The tv_list view, kept for the same listener removal in unbind.
   */
  private View view2;
  
  /**
   * Each required lookup fails with an error naming the quoted field or method when the ID is
   * absent from source or the view has the wrong type. Any single missing view therefore stops the
   * whole binding.
   */
  public ComAtlasActivity_ViewBinding(final ComAtlasActivity target, View source) {
    this.target = target;
    target.viewTitle = Utils.findRequiredViewAsType(source, R.id.view_title, "field 'viewTitle'", TitleView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.ivComAtlas = Utils.findRequiredViewAsType(source, R.id.iv_com_atlas, "field 'ivComAtlas'", ImageView.class);
    target.tvCompanyName = Utils.findRequiredViewAsType(source, R.id.tv_company_name, "field 'tvCompanyName'", TextView.class);
    target.tvRelationNum = Utils.findRequiredViewAsType(source, R.id.tv_relation_num, "field 'tvRelationNum'", TextView.class);
    target.rvRelativeCom = Utils.findRequiredViewAsType(source, R.id.rv_relative_com, "field 'rvRelativeCom'", RecyclerView.class);
    // Stored as a plain View with no cast, so a view of any type with this ID is accepted. The
    // same holds for tvLine and tvLine2 below.
    target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
    target.tvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvTips'", TextView.class);
    // Looked up untyped first because the same object is cast into tvLongGraph, remembered in
    // this.view for unbind, and given the click listener.
    View longGraphView = Utils.findRequiredView(source, R.id.tv_long_graph, "field 'tvLongGraph' and method 'onViewClicked'");
    target.tvLongGraph = Utils.castView(longGraphView, R.id.tv_long_graph, "field 'tvLongGraph'", TextView.class);
    this.view = longGraphView;
    // The debouncing listener drops a repeat click that arrives before the previous one has been
    // handled. This listener and the tv_list one both pass the clicked view to onViewClicked,
    // which has to tell the two apart by the view's ID.
    longGraphView.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View clickedView) {
            target.onViewClicked(clickedView);
          }
        });
    target.line = Utils.findRequiredViewAsType(source, R.id.line, "field 'line'", LinearLayout.class);
    target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.nestedScrollView, "field 'nestedScrollView'", NestedScrollView.class);
    View listView = Utils.findRequiredView(source, R.id.tv_list, "field 'tvList' and method 'onViewClicked'");
    target.tvList = Utils.castView(listView, R.id.tv_list, "field 'tvList'", TextView.class);
    this.view2 = listView;
    listView.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View clickedView) {
            target.onViewClicked(clickedView);
          }
        });
    target.ivLoading = Utils.findRequiredViewAsType(source, R.id.iv_loading, "field 'ivLoading'", ImageView.class);
    target.tvLoadingTips1 = Utils.findRequiredViewAsType(source, R.id.tv_loading_tips1, "field 'tvLoadingTips1'", TextView.class);
    target.llLoadingParent = Utils.findRequiredViewAsType(source, R.id.ll_loading_parent, "field 'llLoadingParent'", LinearLayout.class);
    target.tvFailTips = Utils.findRequiredViewAsType(source, R.id.tv_fail_tips, "field 'tvFailTips'", TextView.class);
    target.tvFailTips2 = Utils.findRequiredViewAsType(source, R.id.tv_fail_tips2, "field 'tvFailTips2'", TextView.class);
    target.llFailParent = Utils.findRequiredViewAsType(source, R.id.ll_fail_parent, "field 'llFailParent'", LinearLayout.class);
    target.tvEmptyTips1 = Utils.findRequiredViewAsType(source, R.id.tv_empty_tips1, "field 'tvEmptyTips1'", TextView.class);
    target.llEmptyParent = Utils.findRequiredViewAsType(source, R.id.ll_empty_parent, "field 'llEmptyParent'", LinearLayout.class);
    target.lineScrollView = Utils.findRequiredViewAsType(source, R.id.line_scrollView, "field 'lineScrollView'", LinearLayout.class);
    target.lineContent = Utils.findRequiredViewAsType(source, R.id.line_content, "field 'lineContent'", RelativeLayout.class);
    target.tvLine = Utils.findRequiredView(source, R.id.tv_line, "field 'tvLine'");
    target.tvLine2 = Utils.findRequiredView(source, R.id.tv_line2, "field 'tvLine2'");
    target.tvPcomName = Utils.findRequiredViewAsType(source, R.id.tv_pcom_name, "field 'tvPcomName'", TextView.class);
    target.tvPtitle = Utils.findRequiredViewAsType(source, R.id.tv_ptitle, "field 'tvPtitle'", TextView.class);
    target.tvPcontent = Utils.findRequiredViewAsType(source, R.id.tv_pcontent, "field 'tvPcontent'", TextView.class);
    target.tvPcompanyName = Utils.findRequiredViewAsType(source, R.id.tv_pcompany_name, "field 'tvPcompanyName'", TextView.class);
    target.tvPrelationNum = Utils.findRequiredViewAsType(source, R.id.tv_prelation_num, "field 'tvPrelationNum'", TextView.class);
    target.rvPrelativeCom = Utils.findRequiredViewAsType(source, R.id.rv_prelative_com, "field 'rvPrelativeCom'", RecyclerView.class);
    target.tvPtips = Utils.findRequiredViewAsType(source, R.id.tv_ptips, "field 'tvPtips'", TextView.class);
    target.sv = Utils.findRequiredViewAsType(source, R.id.sv, "field 'sv'", ScrollView.class);
  }
  
  /**
   * Copies the target into a local and clears the field before nulling the activity's views. A
   * second call then finds null and throws instead of running again.
   */
  @Override
  public void unbind() {
    ComAtlasActivity comAtlasActivity = this.target;
    if (comAtlasActivity != null) {
      this.target = null;
      comAtlasActivity.viewTitle = null;
      comAtlasActivity.tvTitle = null;
      comAtlasActivity.tvContent = null;
      comAtlasActivity.ivComAtlas = null;
      comAtlasActivity.tvCompanyName = null;
      comAtlasActivity.tvRelationNum = null;
      comAtlasActivity.rvRelativeCom = null;
      comAtlasActivity.view = null;
      comAtlasActivity.tvTips = null;
      comAtlasActivity.tvLongGraph = null;
      comAtlasActivity.line = null;
      comAtlasActivity.nestedScrollView = null;
      comAtlasActivity.tvList = null;
      comAtlasActivity.ivLoading = null;
      comAtlasActivity.tvLoadingTips1 = null;
      comAtlasActivity.llLoadingParent = null;
      comAtlasActivity.tvFailTips = null;
      comAtlasActivity.tvFailTips2 = null;
      comAtlasActivity.llFailParent = null;
      comAtlasActivity.tvEmptyTips1 = null;
      comAtlasActivity.llEmptyParent = null;
      comAtlasActivity.lineScrollView = null;
      comAtlasActivity.lineContent = null;
      comAtlasActivity.tvLine = null;
      comAtlasActivity.tvLine2 = null;
      comAtlasActivity.tvPcomName = null;
      comAtlasActivity.tvPtitle = null;
      comAtlasActivity.tvPcontent = null;
      comAtlasActivity.tvPcompanyName = null;
      comAtlasActivity.tvPrelationNum = null;
      comAtlasActivity.rvPrelativeCom = null;
      comAtlasActivity.tvPtips = null;
      comAtlasActivity.sv = null;
      // Each anonymous listener holds the activity captured from the constructor. Leaving the
      // listeners attached would keep the activity reachable through these views.
      this.view.setOnClickListener(null);
      this.view = null;
      this.view2.setOnClickListener(null);
      this.view2 = null;
      return;
    } 
    // Reached on any call after the first.
    throw new IllegalStateException("Bindings already cleared.");
  }
}
