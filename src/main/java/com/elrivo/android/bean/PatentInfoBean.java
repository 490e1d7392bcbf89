/*
 * Groups an enterprise's patents: a name, a tycId string and a list of Patent records, each a flat
 * set of seventeen string fields with accessors. No parsing or defaults happen here, so each
 * value, and the list, is null until its setter runs. Patent implements Serializable but the outer
 * class does not, so only single records fit where a Serializable is required.
 */
package com.elrivo.android.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 专利信息
 */
public class PatentInfoBean {
    private String enterpriseName;
    /**
     * getPatents returns this list itself and setPatents keeps the caller's list, so the bean and
     * its callers share one instance and changes through either are seen by both.
     */
    private List<Patent> patents;
    private String tycId;

    public String getEnterpriseName() {
        return enterpriseName;
    }

    public List<Patent> getPatents() {
        return patents;
    }

    public String getTycId() {
        return tycId;
    }

    public void setEnterpriseName(String enterpriseName) {
        this.enterpriseName = enterpriseName;
    }

    public void setPatents(List<Patent> patents) {
        this.patents = patents;
    }

    public void setTycId(String tycId) {
        this.tycId = tycId;
    }

    /**
     * No serialVersionUID is declared, so Java derives one from the class shape. Changing the
     * fields changes that value, and records serialized before the change no longer read back.
     */
    public static class Patent implements Serializable {
        private String abstracts;
        private String address;
        private String agency;
        private String agent;
        private String allCatNum;
        private String applicantName;
        /**
         * Dates and times are stored as text in whatever form they were set. Nothing here parses,
         * checks or orders them.
         */
        private String applicationPublishTime;
        private String applicationTime;
        private String appnumber;
        private String imgUrl;
        private String inventor;
        private String mainCatNum;
        private String patentName;
        private String patentType;
        private String pubDate;
        private String pubnumber;
        /**
         * title and patentName are separate fields set independently, and nothing here keeps them
         * in step.
         */
        private String title;

        public String getAbstracts() {
            return abstracts;
        }

        public String getAddress() {
            return address;
        }

        public String getAgency() {
            return agency;
        }

        public String getAgent() {
            return agent;
        }

        public String getAllCatNum() {
            return allCatNum;
        }

        public String getApplicantName() {
            return applicantName;
        }

        public String getApplicationPublishTime() {
            return applicationPublishTime;
        }

        public String getApplicationTime() {
            return applicationTime;
        }

        public String getAppnumber() {
            return appnumber;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public String getInventor() {
            return inventor;
        }

        public String getMainCatNum() {
            return mainCatNum;
        }

        public String getPatentName() {
            return patentName;
        }

        public String getPatentType() {
            return patentType;
        }

        public String getPubDate() {
            return pubDate;
        }

        public String getPubnumber() {
            return pubnumber;
        }

        public String getTitle() {
            return title;
        }

        /**
         * Setters assign the argument as given, with no null check or trimming, so passing null
         * makes the matching getter return null.
         */
        public void setAbstracts(String abstracts) {
            this.abstracts = abstracts;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public void setAgency(String agency) {
            this.agency = agency;
        }

        public void setAgent(String agent) {
            this.agent = agent;
        }

        public void setAllCatNum(String allCatNum) {
            this.allCatNum = allCatNum;
        }

        public void setApplicantName(String applicantName) {
            this.applicantName = applicantName;
        }

        public void setApplicationPublishTime(String applicationPublishTime) {
            this.applicationPublishTime = applicationPublishTime;
        }

        public void setApplicationTime(String applicationTime) {
            this.applicationTime = applicationTime;
        }

        public void setAppnumber(String appnumber) {
            this.appnumber = appnumber;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public void setInventor(String inventor) {
            this.inventor = inventor;
        }

        public void setMainCatNum(String mainCatNum) {
            this.mainCatNum = mainCatNum;
        }

        public void setPatentName(String patentName) {
            this.patentName = patentName;
        }

        public void setPatentType(String patentType) {
            this.patentType = patentType;
        }

        public void setPubDate(String pubDate) {
            this.pubDate = pubDate;
        }

        public void setPubnumber(String pubnumber) {
            this.pubnumber = pubnumber;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
