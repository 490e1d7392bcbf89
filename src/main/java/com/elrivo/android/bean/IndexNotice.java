/*
 * Wraps the home-page notice list; each entry carries id, title, channel, area, publish time and a
 * collected flag.
 */
package com.elrivo.android.bean;

import java.util.List;

/**
 * 首页公告列表
 */
public class IndexNotice {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    /** 一条公告 */
    public static class ListBean {
        private String id;
        private String title;
        private String channelName;
        private String area;
        private String publishTime;
        /**
         * isCollect is a string flag and the entry's only mutable field, so collecting or
         * uncollecting can update this entry in place.
         */
        private String isCollect;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getChannelName() {
            return channelName;
        }

        public String getArea() {
            return area;
        }

        public String getPublishTime() {
            return publishTime;
        }

        public String getIsCollect() {
            return isCollect;
        }

        public void setIsCollect(String isCollect) {
            this.isCollect = isCollect;
        }
    }
}
