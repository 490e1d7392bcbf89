/*
 * Models the home-page banner adverts as a list of entries, each with an image address and the
 * page opened when tapped.
 */
package com.elrivo.android.bean;

import java.util.List;

/**
 * 首页轮播广告
 */
public class Advert {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    /** 一条广告：图片地址和点击打开的网页 */
    public static class ListBean {
        private String picUrl;
        private String url;

        public String getPicUrl() {
            return picUrl;
        }

        public String getUrl() {
            return url;
        }
    }
}
