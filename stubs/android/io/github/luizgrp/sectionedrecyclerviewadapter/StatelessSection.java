// Stands in for SectionedRecyclerViewAdapter 1.2.x
// (io.github.luizgrp.sectionedrecyclerviewadapter.StatelessSection), written from this app's calls.
package io.github.luizgrp.sectionedrecyclerviewadapter;

/**
 * 没有加载中/失败等状态的分组。
 */
public abstract class StatelessSection extends Section {

    public StatelessSection(SectionParameters sectionParameters) {
        super(sectionParameters);
    }
}
