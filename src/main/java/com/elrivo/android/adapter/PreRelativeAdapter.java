/*
 * Lists related companies with a two-digit rank, the company name, and a count whose label depends
 * on the relation type given by RelationLabels.
 */
package com.elrivo.android.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elrivo.android.R;
import com.elrivo.android.bean.AssociatedTenderBean;

import java.util.List;

/**
 * 图谱页第二张关联企业列表：序号、企业名称和次数，type 同 AssociatedTenderAdapter。
 */
public class PreRelativeAdapter extends BaseQuickAdapter<AssociatedTenderBean.RelationTenderee, BaseViewHolder> {

    /**
     * Defaults to 1, which gives the default label. setType does not redraw, so a change appears
     * only on rows bound afterwards.
     */
    private int type = 1;

    public PreRelativeAdapter(List<AssociatedTenderBean.RelationTenderee> data) {
        super(R.layout.item_com_atlas, data);
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, AssociatedTenderBean.RelationTenderee item) {
        // The rank is one-based from the adapter position; no header is subtracted here.
        int position = helper.getAdapterPosition() + 1;
        // Ranks below 10 get a leading zero: adapter position 0 shows "01", 8 shows "09" and 9
        // shows "10".
        helper.setText(R.id.tv_pos, position < 10 ? "0" + position : String.valueOf(position));
        helper.setText(R.id.tv_com_name, item.getOrgName());
        helper.setText(R.id.tv_bidding_number, RelationLabels.label(type) + item.getNum());
    }
}
