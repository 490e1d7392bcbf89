/*
 * Welfare offer with getters only: unless something outside the class fills the fields, get_status
 * reads 0 (unclaimed) and the strings read null.
 */
package com.elrivo.android.bean;

/**
 * 新手福利：时长、原价、现价和领取状态（0 未领取）
 */
public class NewWelfareBean extends BaseBean {
    private static final long serialVersionUID = 1L;

    private int get_status;
    private String day;
    private String oldPrice;
    private String money;

    public int getGet_status() {
        return get_status;
    }

    public String getDay() {
        return day;
    }

    public String getOldPrice() {
        return oldPrice;
    }

    public String getMoney() {
        return money;
    }
}
