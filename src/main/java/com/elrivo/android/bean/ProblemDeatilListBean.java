/*
 * One handling record; both fields are read-only strings, and time is not parsed.
 */
package com.elrivo.android.bean;

/**
 * 问题处理记录一条：内容和时间
 */
public class ProblemDeatilListBean extends BaseBean {
    private String content;
    private String time;

    public String getContent() {
        return content;
    }

    public String getTime() {
        return time;
    }
}
