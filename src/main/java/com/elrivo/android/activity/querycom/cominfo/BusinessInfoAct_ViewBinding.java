/*
 * Connects BusinessInfoAct's annotated view fields to views inside the given source view, and
 * clears them again later. The constructor first lets the parent binding handle the inherited
 * fields. It then looks up each id and casts the view, and Utils.findRequiredViewAsType fails,
 * naming the field, when a view is missing or has the wrong type. unbind nulls every field and
 * then calls the parent unbind. A second call throws, because target is cleared by the first.
 */
package com.elrivo.android.activity.querycom.cominfo;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.elrivo.android.R;

public class BusinessInfoAct_ViewBinding extends MBaseActivity_ViewBinding {
  /**
   * Set only between construction and unbind; null marks the bindings as already cleared.
   */
  private BusinessInfoAct target;

  public BusinessInfoAct_ViewBinding(BusinessInfoAct target, View source) {
    super(target, source);

    this.target = target;

    // Each line needs a matching @BindView field in the activity and a view with that id inside
    // source.
    target.rv_reg = Utils.findRequiredViewAsType(source, R.id.rv_reg, "field 'rv_reg'", RecyclerView.class);
    target.rv_person = Utils.findRequiredViewAsType(source, R.id.rv_person, "field 'rv_person'", RecyclerView.class);
    target.tv_scope = Utils.findRequiredViewAsType(source, R.id.tv_scope, "field 'tv_scope'", TextView.class);
    target.rl_regInfo = Utils.findRequiredViewAsType(source, R.id.rl_regInfo, "field 'rl_regInfo'", RelativeLayout.class);
    target.ll_regInfo = Utils.findRequiredViewAsType(source, R.id.ll_regInfo, "field 'll_regInfo'", LinearLayout.class);
    target.iv_regInfo = Utils.findRequiredViewAsType(source, R.id.iv_regInfo, "field 'iv_regInfo'", ImageView.class);
    target.rl_person = Utils.findRequiredViewAsType(source, R.id.rl_person, "field 'rl_person'", RelativeLayout.class);
    target.tv_personNum = Utils.findRequiredViewAsType(source, R.id.tv_personNum, "field 'tv_personNum'", TextView.class);
    target.iv_main = Utils.findRequiredViewAsType(source, R.id.iv_main, "field 'iv_main'", ImageView.class);
    target.ll_person = Utils.findRequiredViewAsType(source, R.id.ll_person, "field 'll_person'", LinearLayout.class);
    target.rl_shareHolder = Utils.findRequiredViewAsType(source, R.id.rl_shareHolder, "field 'rl_shareHolder'", RelativeLayout.class);
    target.iv_holder = Utils.findRequiredViewAsType(source, R.id.iv_holder, "field 'iv_holder'", ImageView.class);
    target.ll_holder = Utils.findRequiredViewAsType(source, R.id.ll_holder, "field 'll_holder'", LinearLayout.class);
    target.rv_shareHolder = Utils.findRequiredViewAsType(source, R.id.rv_shareHolder, "field 'rv_shareHolder'", RecyclerView.class);
    target.tv_holderNum = Utils.findRequiredViewAsType(source, R.id.tv_holderNum, "field 'tv_holderNum'", TextView.class);
  }

  @Override
  public void unbind() {
    BusinessInfoAct target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references lets the views be released once the activity no longer needs them.
    target.rv_reg = null;
    target.rv_person = null;
    target.tv_scope = null;
    target.rl_regInfo = null;
    target.ll_regInfo = null;
    target.iv_regInfo = null;
    target.rl_person = null;
    target.tv_personNum = null;
    target.iv_main = null;
    target.ll_person = null;
    target.rl_shareHolder = null;
    target.iv_holder = null;
    target.ll_holder = null;
    target.rv_shareHolder = null;
    target.tv_holderNum = null;

    super.unbind();
  }
}
