/*
 * Carries an item id together with its new collect flag, both set once by the constructor.
 */
package com.elrivo.android.bean;

public class ItemUpdateEvent {
    public String id;
    public boolean isCollect;

    public ItemUpdateEvent(String id, boolean isCollect) {
        this.id = id;
        this.isCollect = isCollect;
    }
}
