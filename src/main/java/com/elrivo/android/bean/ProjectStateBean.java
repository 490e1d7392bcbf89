/*
 * Timeline of one project's notices; each State is read-only, and this class does not sort them,
 * so they stay in the order received.
 */
package com.elrivo.android.bean;

import java.util.List;

/**
 * 项目进度：同一项目从招标到中标的各条公告
 */
public class ProjectStateBean {
    private List<State> list;

    public List<State> getList() {
        return list;
    }

    /** 一个阶段：阶段名、公告标题、发布日期和公告 id */
    public static class State {
        private String id;
        private String stage;
        private String title;
        /**
         * Publish date as a raw string; it is not parsed or compared here.
         */
        private String publishTime;

        public String getId() {
            return id;
        }

        public String getStage() {
            return stage;
        }

        public String getTitle() {
            return title;
        }

        public String getPublishTime() {
            return publishTime;
        }
    }
}
