/*
 * Holds one income or expense record as seven strings, all set and read through plain setters and
 * getters. It inherits BaseBean's empty init, so an instance made by toModelList keeps every field
 * null until the setters are called.
 */
package com.elrivo.android.bean;

/**
 * 收支记录一条：编号、金额、单据类型、状态、时间、标题和收支类型
 */
public class BillListBean extends BaseBean {
    private String id;
    /**
     * The amount is kept as text, so any arithmetic or formatting on it needs parsing by the
     * caller.
     */
    private String money;
    private String ordertype;
    private String status;
    private String time;
    private String title;
    private String type;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getOrdertype() {
        return ordertype;
    }

    public void setOrdertype(String ordertype) {
        this.ordertype = ordertype;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
