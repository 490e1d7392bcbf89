/*
 * Holds the reminder settings of a subscription; id is read-only, while email, phone, reminder
 * method and send cycle can be changed through setters.
 */
package com.elrivo.android.bean;

/**
 * 订阅提醒设置：接收邮箱、手机号、提醒方式和发送周期
 */
public class CustomEmailBean extends BaseBean {
    private static final long serialVersionUID = 1L;
    /**
     * Every field starts as an empty string, so a getter returns "" rather than null until a value
     * is set.
     */
    private String id = "";
    private String email = "";
    private String phone = "";
    private String remindWay = "";
    private String sendCycle = "";

    public String getId() {
        return id;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getRemindWay() {
        return remindWay;
    }

    public void setRemindWay(String remindWay) {
        this.remindWay = remindWay;
    }

    public String getSendCycle() {
        return sendCycle;
    }

    public void setSendCycle(String sendCycle) {
        this.sendCycle = sendCycle;
    }
}
