/*
 * One page of a company's projects in a single list; each BeanInfo exposes six read-only strings.
 */
package com.elrivo.android.bean;

import java.util.List;

/**
 * 企业的招标项目或代理项目，一页。
 */
public class ProjectOfBidBean {

    /**
     * Null if never filled, which callers see differently from an empty page.
     */
    private List<BeanInfo> list;

    public List<BeanInfo> getList() {
        return list;
    }

    public static class BeanInfo {
        private String projectId;
        private String projectName;
        private String channelName;
        private String city;
        /**
         * pageTime is an unparsed string, kept as received.
         */
        private String pageTime;
        private String tenderee;

        public String getProjectId() {
            return projectId;
        }

        public String getProjectName() {
            return projectName;
        }

        public String getChannelName() {
            return channelName;
        }

        public String getCity() {
            return city;
        }

        public String getPageTime() {
            return pageTime;
        }

        public String getTenderee() {
            return tenderee;
        }
    }
}
