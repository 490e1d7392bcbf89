/*
 * Wraps a list of court announcements. Each CourtAnnouncement is a flat record of strings plus two
 * int ids and a list of Company entries. Nothing here parses or validates, and the fields stay
 * null, or 0 for the ints, until setters fill them.
 */
package com.elrivo.android.bean;

import java.util.List;

public class AnnouncementBean {

    /**
     * Null until setList is called.
     */
    private List<CourtAnnouncement> list;

    public List<CourtAnnouncement> getList() {
        return list;
    }

    public void setList(List<CourtAnnouncement> list) {
        this.list = list;
    }

    /**
     * It is static nested, so a record can exist without an enclosing AnnouncementBean.
     */
    public static class CourtAnnouncement {

        /**
         * Because this is an int, an unset value reads as 0 rather than null.
         */
        private int announce_id;
        private String bltnno;
        private String bltnstate;
        private String bltntype;
        private String bltntypename;
        private String caseno;
        private String content;
        private String courtcode;
        private String dealgrade;
        private String dealgradename;
        private String judge;
        private String judgephone;
        private String mobilephone;
        /**
         * party1 and party2 are stored next to party1Str and party2Str; the class keeps all four
         * separately and nothing links them.
         */
        private String party1;
        private String party1Str;
        private String party2;
        private String party2Str;
        private String province;
        /**
         * This is a string, not a date, so no format is enforced.
         */
        private String publishdate;
        private String publishpage;
        private String reason;
        /**
         * This is an int, while Company.tycId is a String, so comparing the two needs a
         * conversion.
         */
        private int tycId;
        /**
         * Null until setCompanyList is called.
         */
        private List<Company> companyList;

        public int getAnnounce_id() {
            return announce_id;
        }

        public String getBltnno() {
            return bltnno;
        }

        public String getBltnstate() {
            return bltnstate;
        }

        public String getBltntype() {
            return bltntype;
        }

        public String getBltntypename() {
            return bltntypename;
        }

        public String getCaseno() {
            return caseno;
        }

        public String getContent() {
            return content;
        }

        public String getCourtcode() {
            return courtcode;
        }

        public String getDealgrade() {
            return dealgrade;
        }

        public String getDealgradename() {
            return dealgradename;
        }

        public String getJudge() {
            return judge;
        }

        public String getJudgephone() {
            return judgephone;
        }

        public String getMobilephone() {
            return mobilephone;
        }

        public String getParty1() {
            return party1;
        }

        public String getParty1Str() {
            return party1Str;
        }

        public String getParty2() {
            return party2;
        }

        public String getParty2Str() {
            return party2Str;
        }

        public String getProvince() {
            return province;
        }

        public String getPublishdate() {
            return publishdate;
        }

        public String getPublishpage() {
            return publishpage;
        }

        public String getReason() {
            return reason;
        }

        public int getTycId() {
            return tycId;
        }

        public void setAnnounce_id(int announce_id) {
            this.announce_id = announce_id;
        }

        public void setBltnno(String bltnno) {
            this.bltnno = bltnno;
        }

        public void setBltnstate(String bltnstate) {
            this.bltnstate = bltnstate;
        }

        public void setBltntype(String bltntype) {
            this.bltntype = bltntype;
        }

        public void setBltntypename(String bltntypename) {
            this.bltntypename = bltntypename;
        }

        public void setCaseno(String caseno) {
            this.caseno = caseno;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setCourtcode(String courtcode) {
            this.courtcode = courtcode;
        }

        public void setDealgrade(String dealgrade) {
            this.dealgrade = dealgrade;
        }

        public void setDealgradename(String dealgradename) {
            this.dealgradename = dealgradename;
        }

        public void setJudge(String judge) {
            this.judge = judge;
        }

        public void setJudgephone(String judgephone) {
            this.judgephone = judgephone;
        }

        public void setMobilephone(String mobilephone) {
            this.mobilephone = mobilephone;
        }

        public void setParty1(String party1) {
            this.party1 = party1;
        }

        public void setParty1Str(String party1Str) {
            this.party1Str = party1Str;
        }

        public void setParty2(String party2) {
            this.party2 = party2;
        }

        public void setParty2Str(String party2Str) {
            this.party2Str = party2Str;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        public void setPublishdate(String publishdate) {
            this.publishdate = publishdate;
        }

        public void setPublishpage(String publishpage) {
            this.publishpage = publishpage;
        }

        public void setReason(String reason) {
            this.reason = reason;
        }

        public void setTycId(int tycId) {
            this.tycId = tycId;
        }

        public List<Company> getCompanyList() {
            return companyList;
        }

        public void setCompanyList(List<Company> companyList) {
            this.companyList = companyList;
        }
    }

    /**
     * It is an inner class, not a static one, so each instance needs an enclosing
     * AnnouncementBean; it holds a type, a name and a string tycId.
     */
    class Company {

        private String type;
        private String name;
        private String tycId;
    }
}
