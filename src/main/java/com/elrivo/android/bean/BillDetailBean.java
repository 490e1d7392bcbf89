/*
 * Holds one bill record as twenty string fields that init copies from a JSON object key by key,
 * with each key spelled exactly like its field. The getters and setters give plain access
 * afterwards, and toString prints every field for logging or debugging. init sets all of the
 * fields, so an instance read through it has every field non-null. An instance built without init
 * keeps null in any field whose setter has not been called.
 */
package com.elrivo.android.bean;

import org.json.JSONException;
import org.json.JSONObject;

public class BillDetailBean extends BaseBean {

    /**
     * No field has an initial value, so each one is null until init or its setter runs.
     */
    private String id;
    private String applytime;
    private String auditcontent;
    private String bankname;
    private String duser;
    private String grade;
    private String isPay;
    private String money;
    private String no;
    private String ordertype;
    private String phone;
    private String playtime;
    private String ratio;
    private String status;
    private String time;
    private String title;
    private String totalmoney;
    private String type;
    private String url;
    private String user;

    /**
     * Each getter returns the stored string unchanged; none of them parses or converts, so amounts
     * such as money or totalmoney must be parsed by the caller.
     */
    public String getApplytime() {
        return applytime;
    }

    public String getAuditcontent() {
        return auditcontent;
    }

    public String getBankname() {
        return bankname;
    }

    public String getDuser() {
        return duser;
    }

    public String getGrade() {
        return grade;
    }

    public String getId() {
        return id;
    }

    public String getIsPay() {
        return isPay;
    }

    public String getMoney() {
        return money;
    }

    public String getNo() {
        return no;
    }

    public String getOrdertype() {
        return ordertype;
    }

    public String getPhone() {
        return phone;
    }

    public String getPlaytime() {
        return playtime;
    }

    public String getRatio() {
        return ratio;
    }

    public String getStatus() {
        return status;
    }

    public String getTime() {
        return time;
    }

    public String getTitle() {
        return title;
    }

    public String getTotalmoney() {
        return totalmoney;
    }

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public String getUser() {
        return user;
    }

    /**
     * Every read uses optString with "" as the fallback, so a missing key gives "" instead of an
     * exception, and none of these lines throws JSONException. A non-string JSON value comes back
     * as its text, for example money 12.5 becomes "12.5". Keys are case-sensitive: a key sent as
     * "ispay" would leave isPay as "".
     */
    @Override
    protected void init(JSONObject obj) throws JSONException {
        id = obj.optString("id", "");
        applytime = obj.optString("applytime", "");
        auditcontent = obj.optString("auditcontent", "");
        bankname = obj.optString("bankname", "");
        duser = obj.optString("duser", "");
        grade = obj.optString("grade", "");
        isPay = obj.optString("isPay", "");
        money = obj.optString("money", "");
        no = obj.optString("no", "");
        ordertype = obj.optString("ordertype", "");
        phone = obj.optString("phone", "");
        playtime = obj.optString("playtime", "");
        ratio = obj.optString("ratio", "");
        status = obj.optString("status", "");
        time = obj.optString("time", "");
        title = obj.optString("title", "");
        totalmoney = obj.optString("totalmoney", "");
        type = obj.optString("type", "");
        url = obj.optString("url", "");
        user = obj.optString("user", "");
    }

    /**
     * Setters store the value as given, null included, and do no checks, so a later setter call
     * overrides what init read.
     */
    public void setApplytime(String applytime) {
        this.applytime = applytime;
    }

    public void setAuditcontent(String auditcontent) {
        this.auditcontent = auditcontent;
    }

    public void setBankname(String bankname) {
        this.bankname = bankname;
    }

    public void setDuser(String duser) {
        this.duser = duser;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsPay(String isPay) {
        this.isPay = isPay;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public void setNo(String no) {
        this.no = no;
    }

    public void setOrdertype(String ordertype) {
        this.ordertype = ordertype;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPlaytime(String playtime) {
        this.playtime = playtime;
    }

    public void setRatio(String ratio) {
        this.ratio = ratio;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTotalmoney(String totalmoney) {
        this.totalmoney = totalmoney;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setUser(String user) {
        this.user = user;
    }

    /**
     * Prints the fields in declaration order, each quoted, for example id='7'; a null field prints
     * as null inside the quotes, which tells an unset field apart from the "" that init stores for
     * a missing key.
     */
    @Override
    public String toString() {
        return "BillDetailBean{" +
                "id='" + id + '\'' +
                ", applytime='" + applytime + '\'' +
                ", auditcontent='" + auditcontent + '\'' +
                ", bankname='" + bankname + '\'' +
                ", duser='" + duser + '\'' +
                ", grade='" + grade + '\'' +
                ", isPay='" + isPay + '\'' +
                ", money='" + money + '\'' +
                ", no='" + no + '\'' +
                ", ordertype='" + ordertype + '\'' +
                ", phone='" + phone + '\'' +
                ", playtime='" + playtime + '\'' +
                ", ratio='" + ratio + '\'' +
                ", status='" + status + '\'' +
                ", time='" + time + '\'' +
                ", title='" + title + '\'' +
                ", totalmoney='" + totalmoney + '\'' +
                ", type='" + type + '\'' +
                ", url='" + url + '\'' +
                ", user='" + user + '\'' +
                '}';
    }
}
