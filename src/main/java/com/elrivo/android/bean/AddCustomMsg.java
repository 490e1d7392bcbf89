/*
 * Holds a message string and an isModify value kept as a string; both are null until set.
 */
package com.elrivo.android.bean;

public class AddCustomMsg {

    private String msg;
    private String isModify;

    public String getIsModify() {
        return isModify;
    }

    public String getMsg() {
        return msg;
    }

    public void setIsModify(String isModify) {
        this.isModify = isModify;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
