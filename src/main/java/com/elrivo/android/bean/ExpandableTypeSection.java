/*
 * Holds one collapsible group for a sectioned list: a header row with the title, plus one row per
 * ItemEntry that shows only while expanded. Tapping the header flips the expanded flag, swaps the
 * arrow icon and asks the adapter passed to setAdapter to redraw everything, so setAdapter must be
 * called before any header tap. On each bind the header counts entries whose select flag is true
 * and shows that count. Row taps go by index to an optional listener, and the section never
 * changes select itself, so the caller updates the entries and refreshes.
 */
package com.elrivo.android.bean;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.elrivo.android.R;

import io.github.luizgrp.sectionedrecyclerviewadapter.SectionParameters;
import io.github.luizgrp.sectionedrecyclerviewadapter.SectionedRecyclerViewAdapter;
import io.github.luizgrp.sectionedrecyclerviewadapter.StatelessSection;

import java.util.List;

public class ExpandableTypeSection extends StatelessSection {

    private List<ItemEntry> list;
    private String title;
    /**
     * Starts collapsed, so a new section shows only its header until the first tap.
     */
    private boolean expanded = false;
    private OnItemClickListener onItemClickListener;
    /**
     * Used only by the header click handler and null until setAdapter is called.
     */
    private SectionedRecyclerViewAdapter adapter;

    /**
     * The list is kept by reference, so the caller's later edits show on the next bind; it must be
     * non-null because the header bind always reads its size.
     */
    public ExpandableTypeSection(String title, List<ItemEntry> list) {
        super(SectionParameters.builder()
                .itemResourceId(R.layout.item_project_type_items)
                .headerResourceId(R.layout.item_project_type_header)
                .build());
        this.title = title;
        this.list = list;
    }

    @Override
    public int getContentItemsTotal() {
        // Reporting zero rows while collapsed hides the items without removing them: five entries
        // give 0 rows collapsed and 5 rows expanded.
        return expanded ? list.size() : 0;
    }

    @Override
    public RecyclerView.ViewHolder getHeaderViewHolder(View view) {
        return new HeaderHolder(view);
    }

    @Override
    public RecyclerView.ViewHolder getItemViewHolder(View view) {
        return new ItemHolder(view);
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder viewHolder) {
        final HeaderHolder hold = (HeaderHolder) viewHolder;
        hold.tvName.setText(title);
        // Arrow is reset on every bind so a recycled header view matches this section's state.
        hold.ivSwitch.setImageResource(expanded ? R.drawable.arrow_down : R.drawable.arrow_right);

        // For entries with select flags true, false, true, count ends at 2 and the label reads
        // "已选项目2个"; a count of zero hides the label with GONE so it takes no space.
        int count = 0;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).select) {
                count++;
            }
        }
        if (count > 0) {
            hold.tvSelect.setVisibility(View.VISIBLE);
            hold.tvSelect.setText("已选项目" + count + "个");
        } else {
            hold.tvSelect.setVisibility(View.GONE);
        }

        hold.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A full notifyDataSetChanged makes the adapter read getContentItemsTotal again,
                // which is what makes the rows appear or disappear.
                expanded = !expanded;
                hold.ivSwitch.setImageResource(expanded ? R.drawable.arrow_down : R.drawable.arrow_right);
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        ItemHolder holder = (ItemHolder) viewHolder;
        // position is used directly as an index into list, and the same index is passed to the
        // listener below.
        holder.tvName.setText(list.get(position).name);
        holder.tvName.setTag(list.get(position).name);
        if (holder.tvName.getTag().equals(list.get(position).name)) {
            // Icon follows the entry's select flag, so after the caller flips select and
            // refreshes, the row redraws with the new icon.
            holder.ivSelect.setImageResource(list.get(position).select ? R.drawable.list_selected_icon : R.drawable.list_unselected);
        }
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Listener is optional; with none set, row taps do nothing.
                if (onItemClickListener != null)
                    onItemClickListener.onItemClick(position);
            }
        });
    }

    /**
     * Looks up the header's child views once per inflated view so binds don't search the layout
     * again.
     */
    public static class HeaderHolder extends RecyclerView.ViewHolder {

        TextView tvName;
        TextView tvSelect;
        ImageView ivSwitch;

        View rootView;

        public HeaderHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            tvSelect = (TextView) itemView.findViewById(R.id.tv_select);
            ivSwitch = (ImageView) itemView.findViewById(R.id.iv_switch);
        }
    }

    public static class ItemHolder extends RecyclerView.ViewHolder {

        TextView tvName;
        ImageView ivSelect;

        View rootView;

        public ItemHolder(View itemView) {
            super(itemView);

            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            ivSelect = (ImageView) itemView.findViewById(R.id.iv_select);
            rootView = itemView;
        }
    }

    public void setAdapter(SectionedRecyclerViewAdapter adapter) {
        this.adapter = adapter;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * name is the row text; select drives both the row icon and the header's selected count.
     */
    public static class ItemEntry {
        public String name;
        public boolean select;
    }

    /**
     * Receives the row's index into the section's entry list.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
