/*
 * Carries a closeName and an int flag as one event value; the fields are public and also have
 * accessors, so both paths touch the same state.
 */
package com.elrivo.android.bean;

/**
 * 类名  ：CloseActivityEvent
 * 描述 ：当需要关闭页面的时候 需要提供一个name 和类型区分 flag
 */
public class CloseActivityEvent {

    public String closeName;
    public int flag;

    public CloseActivityEvent(String closeName, int flag) {
        this.closeName = closeName;
        this.flag = flag;
    }

    public String getCloseName() {
        return closeName;
    }

    public void setCloseName(String closeName) {
        this.closeName = closeName;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }
}
