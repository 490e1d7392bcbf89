/*
 * Binds the project detail fragment's layout views to its fields by resource id and wires two
 * clickable views to its onClick handler, then reverses all of it on unbind. The constructor takes
 * the fragment and the inflated root view. Every lookup is required, so a layout that lacks a
 * listed id, or holds a view of another class, fails at bind time rather than later. The binding
 * keeps the fragment and the two clickable views until unbind, which nulls each bound field,
 * detaches both listeners and refuses a second call.
 */
package com.elrivo.android.fragment;

import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elrivo.android.R;

public class ExclusiveProjectDetailFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null as the marker that bindings are
   * already cleared.
   */
  private ExclusiveProjectDetailFragment target;

  /**
   * Kept only so unbind can remove the collect icon's click listener; the fragment's own ivCollect
   * field is cleared separately.
   */
  private View ivCollectView;

  /**
   * Same role as ivCollectView, for the extend row.
   */
  private View llExtendView;

  /**
   * Looks up each view under source in the order written. ButterKnife's required lookups throw
   * IllegalStateException naming the quoted field when an id is absent, and the typed lookups also
   * throw when the view has another class. The first failing view therefore stops binding, and
   * later fields stay unset.
   */
  public ExclusiveProjectDetailFragment_ViewBinding(final ExclusiveProjectDetailFragment target,
      View source) {
    this.target = target;

    target.tvDetailTitle = Utils.findRequiredViewAsType(source, R.id.tv_detail_title, "field 'tvDetailTitle'", TextView.class);
    target.tvArea = Utils.findRequiredViewAsType(source, R.id.tv_area, "field 'tvArea'", TextView.class);
    target.tvFollowUp = Utils.findRequiredViewAsType(source, R.id.tv_follow_up, "field 'tvFollowUp'", TextView.class);
    // One local is reused for both clickable views, because each must be cast into a fragment
    // field and also remembered for listener removal.
    View view;
    // The description names both the field and the handler, so a missing view's error points at
    // both uses.
    view = Utils.findRequiredView(source, R.id.iv_collect, "field 'ivCollect' and method 'onClick'");
    target.ivCollect = Utils.castView(view, R.id.iv_collect, "field 'ivCollect'", ImageView.class);
    ivCollectView = view;
    // The debouncing listener drops a click that arrives before the previous click's re-enable has
    // run on the main thread, so a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the clicked view on. The collect icon and the extend row both route to this same
        // onClick, so the view is what tells the two apart.
        target.onClick(p0);
      }
    });
    target.tvLastUpdate = Utils.findRequiredViewAsType(source, R.id.tv_last_update, "field 'tvLastUpdate'", TextView.class);
    target.tvProjectPublic = Utils.findRequiredViewAsType(source, R.id.tv_project_public, "field 'tvProjectPublic'", TextView.class);
    target.tvProjectCode = Utils.findRequiredViewAsType(source, R.id.tv_project_code, "field 'tvProjectCode'", TextView.class);
    target.tvProjectAddress = Utils.findRequiredViewAsType(source, R.id.tv_project_address, "field 'tvProjectAddress'", TextView.class);
    target.tvProjectPrice = Utils.findRequiredViewAsType(source, R.id.tv_project_price, "field 'tvProjectPrice'", TextView.class);
    target.tvProjectType = Utils.findRequiredViewAsType(source, R.id.tv_project_type, "field 'tvProjectType'", TextView.class);
    target.tvProjectSubType = Utils.findRequiredViewAsType(source, R.id.tv_project_sub_type, "field 'tvProjectSubType'", TextView.class);
    target.tvCompleteProject = Utils.findRequiredViewAsType(source, R.id.tv_complete_project, "field 'tvCompleteProject'", TextView.class);
    target.tvProjectState = Utils.findRequiredViewAsType(source, R.id.tv_project_state, "field 'tvProjectState'", TextView.class);
    target.tvProjectRemarks = Utils.findRequiredViewAsType(source, R.id.tv_project_remarks, "field 'tvProjectRemarks'", TextView.class);
    target.tvProjectSize = Utils.findRequiredViewAsType(source, R.id.tv_project_size, "field 'tvProjectSize'", TextView.class);
    target.tvProjectType2 = Utils.findRequiredViewAsType(source, R.id.tv_project_type2, "field 'tvProjectType2'", TextView.class);
    target.tvOwnerType = Utils.findRequiredViewAsType(source, R.id.tv_owner_type, "field 'tvOwnerType'", TextView.class);
    target.tvOutJoinIn = Utils.findRequiredViewAsType(source, R.id.tv_out_join_in, "field 'tvOutJoinIn'", TextView.class);
    target.tvDecorationSituation = Utils.findRequiredViewAsType(source, R.id.tv_decoration_situation, "field 'tvDecorationSituation'", TextView.class);
    target.tvAirConditionerType = Utils.findRequiredViewAsType(source, R.id.tv_air_conditioner_type, "field 'tvAirConditionerType'", TextView.class);
    target.tvSteelStructure = Utils.findRequiredViewAsType(source, R.id.tv_steel_structure, "field 'tvSteelStructure'", TextView.class);
    target.tvArchitectureAcreage = Utils.findRequiredViewAsType(source, R.id.tv_architecture_acreage, "field 'tvArchitectureAcreage'", TextView.class);
    target.tvLocalAcreage = Utils.findRequiredViewAsType(source, R.id.tv_local_acreage, "field 'tvLocalAcreage'", TextView.class);
    target.tvHighestLayerCount = Utils.findRequiredViewAsType(source, R.id.tv_highest_layer_count, "field 'tvHighestLayerCount'", TextView.class);
    target.tvProjectStartTime = Utils.findRequiredViewAsType(source, R.id.tv_project_start_time, "field 'tvProjectStartTime'", TextView.class);
    target.tvProjectEndTime = Utils.findRequiredViewAsType(source, R.id.tv_project_end_time, "field 'tvProjectEndTime'", TextView.class);
    target.tvTimeRemarks = Utils.findRequiredViewAsType(source, R.id.tv_time_remarks, "field 'tvTimeRemarks'", TextView.class);
    target.tvProjectDescribe = Utils.findRequiredViewAsType(source, R.id.tv_project_describe, "field 'tvProjectDescribe'", TextView.class);
    target.rvUpdateRecord = Utils.findRequiredViewAsType(source, R.id.rv_update_record, "field 'rvUpdateRecord'", RecyclerView.class);
    // The id nsl differs from the field name, so renaming either side must keep this pairing.
    target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.nsl, "field 'nestedScrollView'", NestedScrollView.class);
    target.tvNoFollowUpInfo = Utils.findRequiredViewAsType(source, R.id.tv_no_follow_up_info, "field 'tvNoFollowUpInfo'", TextView.class);
    target.tvNoUpdate = Utils.findRequiredViewAsType(source, R.id.tv_no_update, "field 'tvNoUpdate'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_extend, "field 'llExtend' and method 'onClick'");
    target.llExtend = Utils.castView(view, R.id.ll_extend, "field 'llExtend'", LinearLayout.class);
    llExtendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvExtend = Utils.findRequiredViewAsType(source, R.id.tv_extend, "field 'tvExtend'", TextView.class);
    target.ivExtends = Utils.findRequiredViewAsType(source, R.id.iv_extend, "field 'ivExtends'", ImageView.class);
    target.tvUpdate = Utils.findRequiredViewAsType(source, R.id.tv_update, "field 'tvUpdate'", TextView.class);
    target.llFollowUp = Utils.findRequiredViewAsType(source, R.id.ll_follow_up, "field 'llFollowUp'", LinearLayout.class);
  }

  /**
   * Clears the fragment reference before anything else, so a second call hits the null check and
   * throws instead of touching stale fields.
   */
  @Override
  public void unbind() {
    ExclusiveProjectDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every field set in the constructor, so the fragment holds no views after unbinding; a
    // field added to the constructor needs a matching line here.
    target.tvDetailTitle = null;
    target.tvArea = null;
    target.tvFollowUp = null;
    target.ivCollect = null;
    target.tvLastUpdate = null;
    target.tvProjectPublic = null;
    target.tvProjectCode = null;
    target.tvProjectAddress = null;
    target.tvProjectPrice = null;
    target.tvProjectType = null;
    target.tvProjectSubType = null;
    target.tvCompleteProject = null;
    target.tvProjectState = null;
    target.tvProjectRemarks = null;
    target.tvProjectSize = null;
    target.tvProjectType2 = null;
    target.tvOwnerType = null;
    target.tvOutJoinIn = null;
    target.tvDecorationSituation = null;
    target.tvAirConditionerType = null;
    target.tvSteelStructure = null;
    target.tvArchitectureAcreage = null;
    target.tvLocalAcreage = null;
    target.tvHighestLayerCount = null;
    target.tvProjectStartTime = null;
    target.tvProjectEndTime = null;
    target.tvTimeRemarks = null;
    target.tvProjectDescribe = null;
    target.rvUpdateRecord = null;
    target.nestedScrollView = null;
    target.tvNoFollowUpInfo = null;
    target.tvNoUpdate = null;
    target.llExtend = null;
    target.tvExtend = null;
    target.ivExtends = null;
    target.tvUpdate = null;
    target.llFollowUp = null;

    // Removing the listeners drops the anonymous classes that capture the fragment. Both stored
    // views are non-null here, because the constructor either set them or threw.
    ivCollectView.setOnClickListener(null);
    ivCollectView = null;
    llExtendView.setOnClickListener(null);
    llExtendView = null;
  }
}
