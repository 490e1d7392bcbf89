/*
 * Holds one row of the approval-project list; every field is a string exposed only through a
 * getter, and each stays null until something fills it.
 */
package com.elrivo.android.bean;

/**
 * 审批项目列表中的一条：标题、城市、项目类型和发布时间。
 */
public class ApprovalProject {

    private String id;
    private String page_title;
    private String city;
    private String projectType;
    private String page_time;

    public String getId() {
        return id;
    }

    public String getPage_title() {
        return page_title;
    }

    public String getCity() {
        return city;
    }

    public String getProjectType() {
        return projectType;
    }

    public String getPage_time() {
        return page_time;
    }
}
