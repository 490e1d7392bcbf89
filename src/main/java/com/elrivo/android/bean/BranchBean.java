/*
 * Holds a company's name, estiblishTime, tycId and a list of Branch entries, each Branch having
 * its own name, estiblishTime, legalPersonName and regStatus. Every value is a string stored as
 * given, with no parsing and no defaults, so fields that are never set stay null.
 */
package com.elrivo.android.bean;

import java.util.List;

public class BranchBean {

    private List<Branch> branches;
    private String enterpriseName;
    private String estiblishTime;
    private String tycId;

    public List<Branch> getBranches() {
        return branches;
    }

    public String getEnterpriseName() {
        return enterpriseName;
    }

    public String getEstiblishTime() {
        return estiblishTime;
    }

    public String getTycId() {
        return tycId;
    }

    /**
     * Stores the list reference itself, not a copy, so changes the caller makes to that list later
     * show through getBranches.
     */
    public void setBranches(List<Branch> branches) {
        this.branches = branches;
    }

    public void setEnterpriseName(String enterpriseName) {
        this.enterpriseName = enterpriseName;
    }

    public void setEstiblishTime(String estiblishTime) {
        this.estiblishTime = estiblishTime;
    }

    public void setTycId(String tycId) {
        this.tycId = tycId;
    }

    /**
     * Static nested class, so a Branch can be created without a BranchBean; it has no link back to
     * the bean that holds it.
     */
    public static class Branch {
        private String estiblishTime;
        private String legalPersonName;
        private String name;
        private String regStatus;

        public String getEstiblishTime() {
            return estiblishTime;
        }

        public String getLegalPersonName() {
            return legalPersonName;
        }

        public String getName() {
            return name;
        }

        public String getRegStatus() {
            return regStatus;
        }

        public void setEstiblishTime(String estiblishTime) {
            this.estiblishTime = estiblishTime;
        }

        public void setLegalPersonName(String legalPersonName) {
            this.legalPersonName = legalPersonName;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setRegStatus(String regStatus) {
            this.regStatus = regStatus;
        }
    }
}
