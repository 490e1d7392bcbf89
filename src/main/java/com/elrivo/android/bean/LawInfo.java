/*
 * Holds a total kept as text and a list of document entries with id, publish time and title.
 */
package com.elrivo.android.bean;

import java.util.List;

public class LawInfo {

    /**
     * Public as well as behind getters and setters, so direct field writes and setter calls change
     * the same data.
     */
    public String total;
    public List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public String getTotal() {
        return total;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    /**
     * One document entry; fields are public and stored as raw text.
     */
    public static class ListBean {

        public String docid;
        public String publishTime;
        public String title;

        public String getDocid() {
            return docid;
        }

        public String getPublishTime() {
            return publishTime;
        }

        public String getTitle() {
            return title;
        }

        public void setDocid(String docid) {
            this.docid = docid;
        }

        public void setPublishTime(String publishTime) {
            this.publishTime = publishTime;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
