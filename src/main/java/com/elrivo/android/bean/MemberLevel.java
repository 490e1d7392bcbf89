/*
 * Holds the member-center banner list; each entry gives a level's id and name, remaining days,
 * added services and image address.
 */
package com.elrivo.android.bean;

import java.util.List;

/**
 * 会员中心横幅：每个会员等级的名称、剩余天数、增值服务和图片
 */
public class MemberLevel {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String id;
        private String levelId;
        private String levelName;
        /**
         * remainDay is a string, not a number, so any comparison or countdown has to parse it
         * first.
         */
        private String remainDay;
        private String addedServices;
        private String url;

        public String getId() {
            return id;
        }

        public String getLevelId() {
            return levelId;
        }

        public String getLevelName() {
            return levelName;
        }

        public String getRemainDay() {
            return remainDay;
        }

        public String getAddedServices() {
            return addedServices;
        }

        public String getUrl() {
            return url;
        }
    }
}
