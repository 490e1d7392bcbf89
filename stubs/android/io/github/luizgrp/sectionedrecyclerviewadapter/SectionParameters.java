// Stands in for SectionedRecyclerViewAdapter 1.2.x
// (io.github.luizgrp.sectionedrecyclerviewadapter.SectionParameters), written from this app's calls.
package io.github.luizgrp.sectionedrecyclerviewadapter;

/**
 * 一个分组用到的布局：条目布局与（可选的）组头布局。
 */
public class SectionParameters {

    final int itemResourceId;
    final Integer headerResourceId;

    private SectionParameters(Builder builder) {
        this.itemResourceId = builder.itemResourceId;
        this.headerResourceId = builder.headerResourceId;
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Only item and header layouts are kept, while the library's builder also takes footer,
     * loading, failed and empty layouts.
     */
    public static class Builder {

        private int itemResourceId;
        private Integer headerResourceId;

        private Builder() {
        }

        public Builder itemResourceId(int itemResourceId) {
            this.itemResourceId = itemResourceId;
            return this;
        }

        public Builder headerResourceId(int headerResourceId) {
            this.headerResourceId = headerResourceId;
            return this;
        }

        public SectionParameters build() {
            return new SectionParameters(this);
        }
    }
}
