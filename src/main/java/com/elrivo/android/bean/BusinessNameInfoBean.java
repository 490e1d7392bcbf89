/*
 * Pairs an enterpriseName string with a tycId kept as a long, which defaults to 0 when unset; the
 * other beans here store tycId as a String.
 */
package com.elrivo.android.bean;

public class BusinessNameInfoBean {

    private String enterpriseName;
    private long tycId;

    public String getEnterpriseName() {
        return enterpriseName;
    }

    public long getTycId() {
        return tycId;
    }

    public void setEnterpriseName(String enterpriseName) {
        this.enterpriseName = enterpriseName;
    }

    public void setTycId(long tycId) {
        this.tycId = tycId;
    }
}
