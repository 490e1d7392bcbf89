/*
 * Carries one type string that is set once in the constructor and cannot be changed afterwards.
 */
package com.elrivo.android.bean;

/**
 * 监控页的事件：某一类监控（type）的提醒方式变了。
 */
public class MonitorFragmentEvent {
    private final String type;

    public MonitorFragmentEvent(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
