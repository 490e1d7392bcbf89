/*
 * A plain holder for a list of SeriousIllegal records, with no parsing code and no BaseBean
 * superclass; values arrive only through setters.
 */
package com.elrivo.android.bean;

import java.util.List;

public class SeriousillegalBean {

    /**
     * Null until setList runs, so readers must guard the result of getList.
     */
    private List<SeriousIllegal> list;

    public List<SeriousIllegal> getList() {
        return list;
    }

    public void setList(List<SeriousIllegal> list) {
        this.list = list;
    }

    /**
     * A static nested record of eight strings in two parallel groups, put and remove, each with a
     * date, a second date string, a department and a reason. Nothing here links putDate to
     * putDateString; each is stored as given, so display code must choose which one to read.
     */
    public static class SeriousIllegal {

        /**
         * All eight fields start null, so a record with only put values set reads null for every
         * remove field.
         */
        private String putDate;
        private String putDateString;
        private String putDepartment;
        private String putReason;
        private String removeDate;
        private String removeDateString;
        private String removeDepartment;
        private String removeReason;

        public String getPutDate() {
            return putDate;
        }

        public void setPutDate(String putDate) {
            this.putDate = putDate;
        }

        public String getPutDateString() {
            return putDateString;
        }

        public void setPutDateString(String putDateString) {
            this.putDateString = putDateString;
        }

        public String getPutDepartment() {
            return putDepartment;
        }

        public void setPutDepartment(String putDepartment) {
            this.putDepartment = putDepartment;
        }

        public String getPutReason() {
            return putReason;
        }

        public void setPutReason(String putReason) {
            this.putReason = putReason;
        }

        public String getRemoveDate() {
            return removeDate;
        }

        public void setRemoveDate(String removeDate) {
            this.removeDate = removeDate;
        }

        public String getRemoveDateString() {
            return removeDateString;
        }

        public void setRemoveDateString(String removeDateString) {
            this.removeDateString = removeDateString;
        }

        public String getRemoveDepartment() {
            return removeDepartment;
        }

        public void setRemoveDepartment(String removeDepartment) {
            this.removeDepartment = removeDepartment;
        }

        public String getRemoveReason() {
            return removeReason;
        }

        public void setRemoveReason(String removeReason) {
            this.removeReason = removeReason;
        }
    }
}
