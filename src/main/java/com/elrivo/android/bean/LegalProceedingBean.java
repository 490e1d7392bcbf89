/*
 * Wraps a list of legal case records, each a flat set of text fields plus one list of strings. No
 * parsing or checks happen here; values arrive through setters and stay null until set.
 */
package com.elrivo.android.bean;

import java.util.List;

public class LegalProceedingBean {
    /**
     * Null until setList is called; getList returns this same reference.
     */
    private List<LegalProceed> list;

    public List<LegalProceed> getList() {
        return list;
    }

    public void setList(List<LegalProceed> list) {
        this.list = list;
    }

    /**
     * One case record; every field except connList is a single string, even where the name is
     * plural.
     */
    public static class LegalProceed{
        private String abstracts;
        private String agent;
        private String caseno;
        private String casereason;
        private String casetype;
        private String court;
        private String defendantId;
        /**
         * Held as one string; this class does not split it into separate entries.
         */
        private String defendants;
        private String doctype;
        private String lawsuitUrl;
        private String plaintiffId;
        /**
         * The only collection in a record; null until setConnList is called.
         */
        private List<String> connList;
        /**
         * Held as one string, like defendants.
         */
        private String plaintiffs;
        private String splitGids;
        /**
         * Kept as raw text with no date parsing.
         */
        private String submittime;
        private String thirdParties;
        private String title;
        private String tycId;
        private String url;
        private String uuid;

        public String getAbstracts() {
            return abstracts;
        }

        public String getAgent() {
            return agent;
        }

        public String getCaseno() {
            return caseno;
        }

        public String getCasereason() {
            return casereason;
        }

        public String getCasetype() {
            return casetype;
        }

        /**
         * Returns the stored list itself, so changes through it alter the record.
         */
        public List<String> getConnList() {
            return connList;
        }

        public String getCourt() {
            return court;
        }

        public String getDefendantId() {
            return defendantId;
        }

        public String getDefendants() {
            return defendants;
        }

        public String getDoctype() {
            return doctype;
        }

        public String getLawsuitUrl() {
            return lawsuitUrl;
        }

        public String getPlaintiffId() {
            return plaintiffId;
        }

        public String getPlaintiffs() {
            return plaintiffs;
        }

        public String getSplitGids() {
            return splitGids;
        }

        public String getSubmittime() {
            return submittime;
        }

        public String getThirdParties() {
            return thirdParties;
        }

        public String getTitle() {
            return title;
        }

        public String getTycId() {
            return tycId;
        }

        public String getUrl() {
            return url;
        }

        public String getUuid() {
            return uuid;
        }

        public void setAbstracts(String abstracts) {
            this.abstracts = abstracts;
        }

        public void setAgent(String agent) {
            this.agent = agent;
        }

        public void setCaseno(String caseno) {
            this.caseno = caseno;
        }

        public void setCasereason(String casereason) {
            this.casereason = casereason;
        }

        public void setCasetype(String casetype) {
            this.casetype = casetype;
        }

        /**
         * Stores the given reference, not a copy.
         */
        public void setConnList(List<String> connList) {
            this.connList = connList;
        }

        public void setCourt(String court) {
            this.court = court;
        }

        public void setDefendantId(String defendantId) {
            this.defendantId = defendantId;
        }

        public void setDefendants(String defendants) {
            this.defendants = defendants;
        }

        public void setDoctype(String doctype) {
            this.doctype = doctype;
        }

        public void setLawsuitUrl(String lawsuitUrl) {
            this.lawsuitUrl = lawsuitUrl;
        }

        public void setPlaintiffId(String plaintiffId) {
            this.plaintiffId = plaintiffId;
        }

        public void setPlaintiffs(String plaintiffs) {
            this.plaintiffs = plaintiffs;
        }

        public void setSplitGids(String splitGids) {
            this.splitGids = splitGids;
        }

        public void setSubmittime(String submittime) {
            this.submittime = submittime;
        }

        public void setThirdParties(String thirdParties) {
            this.thirdParties = thirdParties;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setTycId(String tycId) {
            this.tycId = tycId;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setUuid(String uuid) {
            this.uuid = uuid;
        }
    }

}
