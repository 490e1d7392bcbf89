/*
 * Wraps a list of Dishonesty records, each a set of text fields with getters and setters and no
 * logic. Only the nested record implements Serializable, so single records can go through Java
 * serialization while the wrapper cannot.
 */
package com.elrivo.android.bean;

import java.io.Serializable;
import java.util.List;

public class DishonestyBean {

    /**
     * Null until setList runs. The getter hands back this same reference, not a copy.
     */
    private List<Dishonesty> list;

    public List<Dishonesty> getList() {
        return list;
    }

    public void setList(List<Dishonesty> list) {
        this.list = list;
    }

    /**
     * Declares no serialVersionUID, so Java computes one from the class shape. Adding, removing or
     * retyping a field changes that value, and records serialized before the change then fail to
     * read back. Every field is a String, so the record serializes with no extra code.
     */
    public static class Dishonesty implements Serializable {

        private String areaname;
        private String businessentity;
        private String cardnum;
        private String casecode;
        private String courtname;
        private String disruptTypeName;
        private String duty;
        private String gistid;
        private String gistunit;
        private String iname;
        private String performance;
        /**
         * Dates are held as plain text exactly as set, and nothing here parses or checks their
         * format. Sorting on these fields therefore compares strings, not dates.
         */
        private String publishdate;
        private String regdate;
        /**
         * status and type are free text; no set of allowed values is enforced.
         */
        private String status;
        /**
         * Identifier values stay Strings, so leading zeros and non-digit characters are kept
         * unchanged.
         */
        private String tycCompanyId;
        private String tycId;
        private String type;

        /**
         * Getters return null for any field not yet set, and setters store null as given.
         */
        public String getAreaname() {
            return areaname;
        }

        public String getBusinessentity() {
            return businessentity;
        }

        public String getCardnum() {
            return cardnum;
        }

        public String getCasecode() {
            return casecode;
        }

        public String getCourtname() {
            return courtname;
        }

        public String getDisruptTypeName() {
            return disruptTypeName;
        }

        public String getDuty() {
            return duty;
        }

        public String getGistid() {
            return gistid;
        }

        public String getGistunit() {
            return gistunit;
        }

        public String getIname() {
            return iname;
        }

        public String getPerformance() {
            return performance;
        }

        public String getPublishdate() {
            return publishdate;
        }

        public String getRegdate() {
            return regdate;
        }

        public String getStatus() {
            return status;
        }

        public String getTycCompanyId() {
            return tycCompanyId;
        }

        public String getTycId() {
            return tycId;
        }

        public String getType() {
            return type;
        }

        public void setAreaname(String areaname) {
            this.areaname = areaname;
        }

        public void setBusinessentity(String businessentity) {
            this.businessentity = businessentity;
        }

        public void setCardnum(String cardnum) {
            this.cardnum = cardnum;
        }

        public void setCasecode(String casecode) {
            this.casecode = casecode;
        }

        public void setCourtname(String courtname) {
            this.courtname = courtname;
        }

        public void setDisruptTypeName(String disruptTypeName) {
            this.disruptTypeName = disruptTypeName;
        }

        public void setDuty(String duty) {
            this.duty = duty;
        }

        public void setGistid(String gistid) {
            this.gistid = gistid;
        }

        public void setGistunit(String gistunit) {
            this.gistunit = gistunit;
        }

        public void setIname(String iname) {
            this.iname = iname;
        }

        public void setPerformance(String performance) {
            this.performance = performance;
        }

        public void setPublishdate(String publishdate) {
            this.publishdate = publishdate;
        }

        public void setRegdate(String regdate) {
            this.regdate = regdate;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setTycCompanyId(String tycCompanyId) {
            this.tycCompanyId = tycCompanyId;
        }

        public void setTycId(String tycId) {
            this.tycId = tycId;
        }

        public void setType(String type) {
            this.type = type;
        }
    }
}
