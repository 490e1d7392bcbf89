/*
 * Carries a payment both ways: setters fill the request fields (subject, body, fee, grade, pay
 * type), and order number, status and remark also have getters, so the result can be read back.
 */
package com.elrivo.android.bean;

/**
 * 支付信息：订单号、金额、支付方式和支付结果
 */
public class PayInfoBean extends BaseBean {
    private static final long serialVersionUID = 1L;

    /**
     * Has both a getter and a setter, so the same order number can be set for the request and read
     * again later.
     */
    private String outTradeNo;
    private String subject;
    private String body;
    /**
     * Kept as a String, so convert it before doing any arithmetic.
     */
    private String totalFee;
    private String gradeId;
    private String payType;
    private String status;
    private String remark;

    public String getOutTradeNo() {
        return outTradeNo;
    }

    public void setOutTradeNo(String outTradeNo) {
        this.outTradeNo = outTradeNo;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public void setTotalFee(String totalFee) {
        this.totalFee = totalFee;
    }

    public void setGradeId(String gradeId) {
        this.gradeId = gradeId;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
