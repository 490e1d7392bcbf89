/*
 * SMS template with a read-only id and message; with no setters, the text cannot be edited through
 * this class.
 */
package com.elrivo.android.bean;

/**
 * 短信模板：编号和短信内容
 */
public class SmsBean extends BaseBean {
    private String id;
    private String message;

    public String getId() {
        return id;
    }

    public String getMessage() {
        return message;
    }
}
