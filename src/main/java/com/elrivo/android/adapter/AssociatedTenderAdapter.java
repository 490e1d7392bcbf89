/*
 * Rows of related companies: name, location, and a count prefixed with RelationLabels.label(type).
 * The look-project button is registered as a child click, so the list's child-click listener
 * handles it, not the row click.
 */
package com.elrivo.android.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elrivo.android.R;
import com.elrivo.android.bean.AssociatedTenderBean;

import java.util.List;

/**
 * 关联企业明细列表：企业名称、地区和次数；“查看项目”按钮作为子视图点击交给列表。
 * type 为 1 关联招标人、2 潜在对手、3 关联中标人、4 关联投标人，决定次数的说明文字。
 */
public class AssociatedTenderAdapter extends BaseQuickAdapter<AssociatedTenderBean.RelationTenderee, BaseViewHolder> {

    /**
     * Starts at 1. setType does not notify the adapter, so rows already bound keep the old label
     * until they are bound again.
     */
    private int type = 1;

    public AssociatedTenderAdapter(List<AssociatedTenderBean.RelationTenderee> data) {
        super(R.layout.item_associated_tender, data);
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, AssociatedTenderBean.RelationTenderee item) {
        helper.setText(R.id.tv_com_name, item.getOrgName());
        helper.setText(R.id.tv_area, item.getRegLocation());
        // Label and count are joined as strings, for example label(2) followed by 5.
        helper.setText(R.id.tv_bidding_number, RelationLabels.label(type) + item.getNum());
        helper.addOnClickListener(R.id.tv_look_project);
    }
}
