/*
 * Holds one company named in a notice with its contact person and phone; all three strings start
 * null and are set and read through plain setters and getters.
 */
package com.elrivo.android.bean;

/**
 * 公告里的一家企业（招标人、代理机构或中标人）及查到的联系人、电话
 */
public class CompanyLibListBean {
    private String companyName;
    private String contactPerson;
    private String phone;

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getContactPerson() {
        return contactPerson;
    }

    public void setContactPerson(String contactPerson) {
        this.contactPerson = contactPerson;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
