/*
 * Holds one row of the planned-project list: id, name, type, area, stage and time, all strings
 * exposed through getters only.
 */
package com.elrivo.android.bean;

/**
 * 拟在建项目列表的一行
 */
public class Fictitious {
    private String id;
    private String name;
    private String type;
    private String area;
    private String stage;
    private String time;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public String getArea() {
        return area;
    }

    public String getStage() {
        return stage;
    }

    public String getTime() {
        return time;
    }
}
