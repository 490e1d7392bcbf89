/*
 * Read-only summary of one customer problem; id and time are kept as plain strings with no parsing
 * or checks here.
 */
package com.elrivo.android.bean;

/**
 * 一个客户问题：编号、标题、内容和提出时间
 */
public class ProblemListBean extends BaseBean {
    private String id;
    private String title;
    private String content;
    private String time;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getTime() {
        return time;
    }
}
