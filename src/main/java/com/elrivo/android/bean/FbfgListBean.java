/*
 * Serves both the law list and its detail view: id, title and publish time fill a row, while
 * content holds the body text.
 */
package com.elrivo.android.bean;

/**
 * 法律法规：列表中的一条（id、标题、发布时间），详情另有正文
 */
public class FbfgListBean {
    private String id;
    private String title;
    private String publishTime;
    private String content;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public String getContent() {
        return content;
    }
}
