/*
 * Mutable holder for one detail record: text fields, a list of contacts and a list of follow
 * entries. It has no parsing of its own; values come in only through the setters, and every field
 * stays null until set. Getters hand back the stored list references as they are, so edits made
 * through them change this object.
 */
package com.elrivo.android.bean;

import java.util.List;

public class FictitiousDetail {

    /**
     * Every field is kept as raw text with no parsing or checks, including ones whose names
     * suggest numbers or times.
     */
    private String access;
    private String area;
    private String begintime;
    private String endtime;
    private String follow;
    private String investment;
    private String msg;
    private String name;
    private String relativeDevice;
    private String relativeProject;
    private String residue;
    private String summary;
    private String time;
    private String type;
    /**
     * Null until setContactList is called; callers must check before iterating.
     */
    private List<ContactListBean> contactList;
    private List<FollowListBean> followList;

    public String getAccess() {
        return access;
    }

    public String getArea() {
        return area;
    }

    public String getBegintime() {
        return begintime;
    }

    public String getEndtime() {
        return endtime;
    }

    public String getFollow() {
        return follow;
    }

    public String getInvestment() {
        return investment;
    }

    public String getMsg() {
        return msg;
    }

    public String getName() {
        return name;
    }

    public String getRelativeDevice() {
        return relativeDevice;
    }

    public String getRelativeProject() {
        return relativeProject;
    }

    public String getResidue() {
        return residue;
    }

    public String getSummary() {
        return summary;
    }

    public String getTime() {
        return time;
    }

    public String getType() {
        return type;
    }

    /**
     * Returns the stored list itself, so adding or removing items here changes this record.
     */
    public List<ContactListBean> getContactList() {
        return contactList;
    }

    /**
     * Null until setFollowList is called; the order is whatever the caller stored.
     */
    public List<FollowListBean> getFollowList() {
        return followList;
    }

    public void setAccess(String access) {
        this.access = access;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public void setBegintime(String begintime) {
        this.begintime = begintime;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }

    public void setFollow(String follow) {
        this.follow = follow;
    }

    public void setInvestment(String investment) {
        this.investment = investment;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRelativeDevice(String relativeDevice) {
        this.relativeDevice = relativeDevice;
    }

    public void setRelativeProject(String relativeProject) {
        this.relativeProject = relativeProject;
    }

    public void setResidue(String residue) {
        this.residue = residue;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Stores the given reference, not a copy; later changes to the caller's list show here.
     */
    public void setContactList(List<ContactListBean> contactList) {
        this.contactList = contactList;
    }

    public void setFollowList(List<FollowListBean> followList) {
        this.followList = followList;
    }

    /**
     * One contact entry; cellphone and phone are separate fields and neither is filled from the
     * other.
     */
    public static class ContactListBean {

        private String address;
        private String cellphone;
        private String company;
        private String companyType;
        private String name;
        private String phone;

        public String getAddress() {
            return address;
        }

        public String getCellphone() {
            return cellphone;
        }

        public String getCompany() {
            return company;
        }

        public String getCompanyType() {
            return companyType;
        }

        public String getName() {
            return name;
        }

        public String getPhone() {
            return phone;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public void setCellphone(String cellphone) {
            this.cellphone = cellphone;
        }

        public void setCompany(String company) {
            this.company = company;
        }

        public void setCompanyType(String companyType) {
            this.companyType = companyType;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }
    }

    /**
     * One follow entry of three text fields; nothing here sorts entries or checks the time format.
     */
    public static class FollowListBean {

        private String remark;
        private String time;
        private String version;

        public String getRemark() {
            return remark;
        }

        public String getTime() {
            return time;
        }

        public String getVersion() {
            return version;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public void setVersion(String version) {
            this.version = version;
        }
    }
}
