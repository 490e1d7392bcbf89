/*
 * Holds an enterprise's administrative licences: the enterprise name, a tycId string and a list of
 * LicenseBean records. Each record is a flat set of string fields with getters and setters.
 * Nothing here parses or checks values, dates and periods stay as text, and every field is null
 * until a setter fills it.
 */
package com.elrivo.android.bean;

import java.util.List;

/**
 * desc: 行政许可
 */

public class AdminLicenseBean {

    private String enterpriseName;
    private String tycId;
    /**
     * This can be null rather than empty if it was never set, so check it before iterating.
     */
    private List<LicenseBean> adminLicenses;

    public List<LicenseBean> getAdminLicenses() {
        return adminLicenses;
    }

    public String getEnterpriseName() {
        return enterpriseName;
    }

    public String getTycId() {
        return tycId;
    }

    public void setAdminLicenses(List<LicenseBean> adminLicenses) {
        this.adminLicenses = adminLicenses;
    }

    public void setEnterpriseName(String enterpriseName) {
        this.enterpriseName = enterpriseName;
    }

    public void setTycId(String tycId) {
        this.tycId = tycId;
    }

    /**
     * It is static nested, so a record can be created without an enclosing AdminLicenseBean.
     */
    public static class LicenseBean {

        private String licenseNum;
        private String licenseType;
        /**
         * licensingDate, expiryDate and updateDate are plain strings in whatever format the source
         * supplied; nothing compares or parses them here.
         */
        private String licensingDate;
        /**
         * The valid period is stored separately from the two dates and is not derived from them in
         * this class.
         */
        private String licenseValidPeriod;
        private String licensingInstitution;
        private String expiryDate;
        private String licenseContent;
        private String legalPerson;
        private String updateDate;
        private String localCode;

        public String getExpiryDate() {
            return expiryDate;
        }

        public String getLegalPerson() {
            return legalPerson;
        }

        public String getLicenseContent() {
            return licenseContent;
        }

        public String getLicenseNum() {
            return licenseNum;
        }

        public String getLicenseType() {
            return licenseType;
        }

        public String getLicenseValidPeriod() {
            return licenseValidPeriod;
        }

        public String getLicensingDate() {
            return licensingDate;
        }

        public String getLicensingInstitution() {
            return licensingInstitution;
        }

        public String getLocalCode() {
            return localCode;
        }

        public String getUpdateDate() {
            return updateDate;
        }

        public void setExpiryDate(String expiryDate) {
            this.expiryDate = expiryDate;
        }

        public void setLegalPerson(String legalPerson) {
            this.legalPerson = legalPerson;
        }

        public void setLicenseContent(String licenseContent) {
            this.licenseContent = licenseContent;
        }

        public void setLicenseNum(String licenseNum) {
            this.licenseNum = licenseNum;
        }

        public void setLicenseType(String licenseType) {
            this.licenseType = licenseType;
        }

        public void setLicenseValidPeriod(String licenseValidPeriod) {
            this.licenseValidPeriod = licenseValidPeriod;
        }

        public void setLicensingDate(String licensingDate) {
            this.licensingDate = licensingDate;
        }

        public void setLicensingInstitution(String licensingInstitution) {
            this.licensingInstitution = licensingInstitution;
        }

        public void setLocalCode(String localCode) {
            this.localCode = localCode;
        }

        public void setUpdateDate(String updateDate) {
            this.updateDate = updateDate;
        }
    }
}
