/*
 * Holds the full detail of one exclusive project: scalar facts such as name, area, code and dates,
 * plus five lists for progress, overview items, corrections, contacts and functional units. Each
 * kind of list entry is modelled by its own static nested class. Only collected can be changed
 * after the object exists; everything else is read-only.
 */
package com.elrivo.android.bean;

import java.util.List;

/**
 * 独家项目详情：概况、跟进、更正记录和联系人；canSee 为 "true" 时可看全部内容
 */
public class ExclusiveProjectDetail {
    private String name;
    private String area;
    private String version;
    /**
     * collected is the only field with a setter, so it is the one value that can be updated on
     * this object in place.
     */
    private String collected;
    private String updateDate;
    private String createDate;
    private String code;
    private String address;
    private String canSee;
    /**
     * The lists have no default, so each list getter returns null when nothing filled that list;
     * check for null before iterating.
     */
    private List<FollowUp> progress;
    private List<SituationBean> situation;
    private List<UpdateRecord> correction;
    private List<ContactBean> contact;
    private List<FunctionType> functionalUnit;

    public String getName() {
        return name;
    }

    public String getArea() {
        return area;
    }

    public String getVersion() {
        return version;
    }

    public String getCollected() {
        return collected;
    }

    public void setCollected(String collected) {
        this.collected = collected;
    }

    public String getUpdateDate() {
        return updateDate;
    }

    public String getCreateDate() {
        return createDate;
    }

    public String getCode() {
        return code;
    }

    public String getAddress() {
        return address;
    }

    public String getCanSee() {
        return canSee;
    }

    public List<FollowUp> getProgress() {
        return progress;
    }

    public List<SituationBean> getSituation() {
        return situation;
    }

    public List<UpdateRecord> getCorrection() {
        return correction;
    }

    public List<ContactBean> getContact() {
        return contact;
    }

    public List<FunctionType> getFunctionalUnit() {
        return functionalUnit;
    }

    /**
     * 一条跟进记录
     */
    public static class FollowUp {
        private String number;
        private String updateDate;
        private String progressDetail;

        public String getNumber() {
            return number;
        }

        public String getUpdateDate() {
            return updateDate;
        }

        public String getProgressDetail() {
            return progressDetail;
        }
    }

    /**
     * 项目概况的一项，按固定顺序排列（造价、类型……项目描述）
     */
    public static class SituationBean {
        /**
         * An item holds only a value and no label, so its meaning comes solely from its index in
         * the situation list.
         */
        private String value;

        public String getValue() {
            return value;
        }
    }

    /**
     * 一条更正记录
     */
    public static class UpdateRecord {
        /**
         * A correction pairs its date with the text of the change, both kept as strings.
         */
        private String date;
        private String text;

        public String getDate() {
            return date;
        }

        public String getText() {
            return text;
        }
    }

    /**
     * 一家参建单位的联系人
     */
    public static class ContactBean {
        /**
         * A contact keeps company, person, landline, mobile phone, fax, email, address and remark
         * alongside type, all as read-only strings.
         */
        private String type;
        private String companyName;
        private String name;
        private String landline;
        private String phone;
        private String fax;
        private String email;
        private String address;
        private String remark;

        public String getType() {
            return type;
        }

        public String getCompanyName() {
            return companyName;
        }

        public String getName() {
            return name;
        }

        public String getLandline() {
            return landline;
        }

        public String getPhone() {
            return phone;
        }

        public String getFax() {
            return fax;
        }

        public String getEmail() {
            return email;
        }

        public String getAddress() {
            return address;
        }

        public String getRemark() {
            return remark;
        }
    }

    /**
     * 一个职能单位
     */
    public static class FunctionType {
        /**
         * A functional unit pairs a type string with a note string, both read-only.
         */
        private String type;
        private String note;

        public String getType() {
            return type;
        }

        public String getNote() {
            return note;
        }
    }
}
