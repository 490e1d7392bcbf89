// Stands in for SectionedRecyclerViewAdapter 1.2.x
// (io.github.luizgrp.sectionedrecyclerviewadapter.Section), written from this app's calls.
package io.github.luizgrp.sectionedrecyclerviewadapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 列表中的一个分组：可选的组头一行，加上 getContentItemsTotal() 个条目行。
 */
public abstract class Section {

    final int itemResourceId;
    final Integer headerResourceId;

    public Section(SectionParameters sectionParameters) {
        this.itemResourceId = sectionParameters.itemResourceId;
        this.headerResourceId = sectionParameters.headerResourceId;
    }

    public final boolean hasHeader() {
        return headerResourceId != null;
    }

    /** 本组占的总行数（组头加条目）。 */
    public final int getSectionItemsTotal() {
        // Counts no footer and ignores visibility and loading or failed states, unlike the
        // library's Section, which adds those when they are set.
        return (hasHeader() ? 1 : 0) + getContentItemsTotal();
    }

    public abstract int getContentItemsTotal();

    public RecyclerView.ViewHolder getHeaderViewHolder(View view) {
        return new RecyclerView.ViewHolder(view) {
        };
    }

    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder) {
    }

    public abstract RecyclerView.ViewHolder getItemViewHolder(View view);

    /** position 为本组内条目的位置（从 0 起，不含组头）。 */
    public abstract void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position);
}
