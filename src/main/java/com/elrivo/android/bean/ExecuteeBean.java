/*
 * Wraps a list of Executee records, each a set of text fields for one case with getters and
 * setters and no logic. The list is null until setList is called.
 */
package com.elrivo.android.bean;

import java.util.List;

public class ExecuteeBean {
    private List<Executee> list;

    public List<Executee> getList() {
        return list;
    }

    public void setList(List<Executee> list) {
        this.list = list;
    }

    /**
     * Static nested, so records can be built on their own. Unlike Dishonesty, it does not
     * implement Serializable.
     */
    public static class Executee {
        private String caseCode;
        private String caseCreateTime;
        private String execCourtName;
        /**
         * The amount stays text, so any sum or comparison needs parsing first, and a blank or
         * non-numeric value passes through unchanged.
         */
        private String execMoney;
        private String partyCardNum;
        private String pname;

        public String getCaseCode() {
            return caseCode;
        }

        public String getCaseCreateTime() {
            return caseCreateTime;
        }

        public String getExecCourtName() {
            return execCourtName;
        }

        public String getExecMoney() {
            return execMoney;
        }

        public String getPartyCardNum() {
            return partyCardNum;
        }

        public String getPname() {
            return pname;
        }

        public void setCaseCode(String caseCode) {
            this.caseCode = caseCode;
        }

        public void setCaseCreateTime(String caseCreateTime) {
            this.caseCreateTime = caseCreateTime;
        }

        public void setExecCourtName(String execCourtName) {
            this.execCourtName = execCourtName;
        }

        public void setExecMoney(String execMoney) {
            this.execMoney = execMoney;
        }

        public void setPartyCardNum(String partyCardNum) {
            this.partyCardNum = partyCardNum;
        }

        public void setPname(String pname) {
            this.pname = pname;
        }
    }
}
