/*
 * Binds qualification search history into rows of the shared item-adapter base, showing only each
 * entry's name.
 */
package com.elrivo.android.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.elrivo.android.R;
import com.elrivo.android.bean.ZZBean;

import java.util.ArrayList;

/**
 * 资质搜索历史（ListView）：资质名称
 */
public class HistoryAdapter extends BaseItemAdapter<ZZBean> {
    /**
     * This is the same list handed to the base class; getItemView reads it by position.
     */
    private final ArrayList<ZZBean> history;

    public HistoryAdapter(Activity activity, ArrayList<ZZBean> history) {
        super(activity, history);
        this.history = history;
    }

    @Override
    public int getItemResource() {
        return R.layout.item_search_history;
    }

    @Override
    public View getItemView(int position, View convertView, ViewHolder holder) {
        ((TextView) holder.findViewById(R.id.tv_name)).setText(history.get(position).getName());
        // The layout's delete icon is hidden on every bind, so these rows show no per-row delete
        // control.
        holder.findViewById(R.id.iv_delete).setVisibility(View.GONE);
        return convertView;
    }
}
