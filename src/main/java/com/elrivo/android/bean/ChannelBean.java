/*
 * Holds one notice channel as an id and a display name, both read-only.
 */
package com.elrivo.android.bean;

/**
 * 公告频道
 */
public class ChannelBean {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
