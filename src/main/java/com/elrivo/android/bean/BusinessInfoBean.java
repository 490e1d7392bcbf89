/*
 * Holds a company's registration details as string fields, plus two lists: holders, each Holder
 * carrying a name, an alias, a numeric type and two lists of capital rows, and staffs, each Staff
 * carrying a name, a type and a typeJoin list. The class only stores values; it has no JSON
 * parsing and no defaults. Fields never set stay null, and the one long field, Holder.type, stays
 * 0. The lists are kept by reference through their getters and setters, so changes made to them
 * show in every holder of the same bean.
 */
package com.elrivo.android.bean;

import java.util.List;

public class BusinessInfoBean {

    /**
     * All of the scalar fields are strings, dates and capital included, so callers must parse any
     * date or number themselves.
     */
    private String approvedTime;
    private String businessScope;
    private String companyOrgType;
    private String creditCode;
    private String enterpriseName;
    private String foundDate;
    private String fromTime;
    /**
     * Null until setHolders is called; callers that loop over it need to check for null first.
     */
    private List<Holder> holders;
    private String industry;
    private String legalPerson;
    private String orgNumber;
    private String regCapital;
    private String regInstitute;
    private String regLocation;
    private String regNumber;
    private String regStatus;
    /**
     * Null until setStaffs is called, like holders.
     */
    private List<Staff> staffs;
    private String toTime;
    private String tycId;

    public String getApprovedTime() {
        return approvedTime;
    }

    public String getBusinessScope() {
        return businessScope;
    }

    public String getCompanyOrgType() {
        return companyOrgType;
    }

    public String getCreditCode() {
        return creditCode;
    }

    public String getEnterpriseName() {
        return enterpriseName;
    }

    public String getFoundDate() {
        return foundDate;
    }

    public String getFromTime() {
        return fromTime;
    }

    /**
     * Returns the stored list itself, not a copy, so adding or removing entries through it changes
     * this bean.
     */
    public List<Holder> getHolders() {
        return holders;
    }

    public String getIndustry() {
        return industry;
    }

    public String getLegalPerson() {
        return legalPerson;
    }

    public String getOrgNumber() {
        return orgNumber;
    }

    public String getRegCapital() {
        return regCapital;
    }

    public String getRegInstitute() {
        return regInstitute;
    }

    public String getRegLocation() {
        return regLocation;
    }

    public String getRegNumber() {
        return regNumber;
    }

    public String getRegStatus() {
        return regStatus;
    }

    public List<Staff> getStaffs() {
        return staffs;
    }

    public String getToTime() {
        return toTime;
    }

    public String getTycId() {
        return tycId;
    }

    /**
     * Each setter assigns the reference or value directly, with no trimming, copying or
     * validation.
     */
    public void setApprovedTime(String approvedTime) {
        this.approvedTime = approvedTime;
    }

    public void setBusinessScope(String businessScope) {
        this.businessScope = businessScope;
    }

    public void setCompanyOrgType(String companyOrgType) {
        this.companyOrgType = companyOrgType;
    }

    public void setCreditCode(String creditCode) {
        this.creditCode = creditCode;
    }

    public void setEnterpriseName(String enterpriseName) {
        this.enterpriseName = enterpriseName;
    }

    public void setFoundDate(String foundDate) {
        this.foundDate = foundDate;
    }

    public void setFromTime(String fromTime) {
        this.fromTime = fromTime;
    }

    public void setHolders(List<Holder> holders) {
        this.holders = holders;
    }

    public void setIndustry(String industry) {
        this.industry = industry;
    }

    public void setLegalPerson(String legalPerson) {
        this.legalPerson = legalPerson;
    }

    public void setOrgNumber(String orgNumber) {
        this.orgNumber = orgNumber;
    }

    public void setRegCapital(String regCapital) {
        this.regCapital = regCapital;
    }

    public void setRegInstitute(String regInstitute) {
        this.regInstitute = regInstitute;
    }

    public void setRegLocation(String regLocation) {
        this.regLocation = regLocation;
    }

    public void setRegNumber(String regNumber) {
        this.regNumber = regNumber;
    }

    public void setRegStatus(String regStatus) {
        this.regStatus = regStatus;
    }

    public void setStaffs(List<Staff> staffs) {
        this.staffs = staffs;
    }

    public void setToTime(String toTime) {
        this.toTime = toTime;
    }

    public void setTycId(String tycId) {
        this.tycId = tycId;
    }

    /**
     * Static nested class: a Holder holds no reference to its BusinessInfoBean and can be built on
     * its own. Its two lists hold different nested types even though the two types have the same
     * fields.
     */
    public static class Holder {
        private String alias;
        private List<Capital> capital;
        private List<CapitalAct> capitalActl;
        private String name;
        /**
         * A long, not a string as elsewhere in the bean, so an unset type reads as 0 and not as
         * null.
         */
        private long type;

        public String getAlias() {
            return alias;
        }

        public List<Capital> getCapital() {
            return capital;
        }

        public List<CapitalAct> getCapitalActl() {
            return capitalActl;
        }

        public String getName() {
            return name;
        }

        public long getType() {
            return type;
        }

        public void setAlias(String alias) {
            this.alias = alias;
        }

        public void setCapital(List<Capital> capital) {
            this.capital = capital;
        }

        public void setCapitalActl(List<CapitalAct> capitalActl) {
            this.capitalActl = capitalActl;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setType(long type) {
            this.type = type;
        }

        /**
         * Four string fields, amomon, payment, percent and time, all stored as given. Percent is a
         * string, so any arithmetic on it needs parsing first.
         */
        public static class Capital {
            private String amomon;
            private String payment;
            private String percent;
            private String time;

            public String getAmomon() {
                return amomon;
            }

            public String getPayment() {
                return payment;
            }

            public String getPercent() {
                return percent;
            }

            public String getTime() {
                return time;
            }

            public void setAmomon(String amomon) {
                this.amomon = amomon;
            }

            public void setPayment(String payment) {
                this.payment = payment;
            }

            public void setPercent(String percent) {
                this.percent = percent;
            }

            public void setTime(String time) {
                this.time = time;
            }
        }

        /**
         * Same four fields as Capital, but a separate class, so a List<Capital> cannot be assigned
         * to capitalActl, nor the reverse.
         */
        public static class CapitalAct {
            private String amomon;
            private String payment;
            private String percent;
            private String time;

            public String getAmomon() {
                return amomon;
            }

            public String getPayment() {
                return payment;
            }

            public String getPercent() {
                return percent;
            }

            public String getTime() {
                return time;
            }

            public void setAmomon(String amomon) {
                this.amomon = amomon;
            }

            public void setPayment(String payment) {
                this.payment = payment;
            }

            public void setPercent(String percent) {
                this.percent = percent;
            }

            public void setTime(String time) {
                this.time = time;
            }
        }
    }

    /**
     * Describes one entry of staffs: a single type string plus a typeJoin list of strings, both
     * kept as given.
     */
    public static class Staff {
        private String name;
        private String type;
        /**
         * Stored by reference; null until setTypeJoin is called.
         */
        private List<String> typeJoin;

        public String getName() {
            return name;
        }

        public String getType() {
            return type;
        }

        public List<String> getTypeJoin() {
            return typeJoin;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setTypeJoin(List<String> typeJoin) {
            this.typeJoin = typeJoin;
        }
    }
}
