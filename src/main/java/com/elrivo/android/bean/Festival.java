/*
 * Holds one flag string telling whether a festival campaign is on.
 */
package com.elrivo.android.bean;

/**
 * 节日活动："1" 表示活动进行中
 */
public class Festival {
    private String open;

    public String getOpen() {
        return open;
    }
}
