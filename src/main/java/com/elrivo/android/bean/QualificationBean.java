/*
 * One page of qualification certificates for a single company, which is identified by
 * enterpriseName and tycId; each Qualification holds five read-only strings.
 */
package com.elrivo.android.bean;

import java.util.List;

/**
 * 企业资质（一页）
 */
public class QualificationBean {
    private String enterpriseName;
    /**
     * Kept as received; PortraitOfComBean carries a field with the same name.
     */
    private String tycId;
    /**
     * May be null when the page was not filled.
     */
    private List<Qualification> qualifications;

    public String getEnterpriseName() {
        return enterpriseName;
    }

    public String getTycId() {
        return tycId;
    }

    public List<Qualification> getQualifications() {
        return qualifications;
    }

    /**
     * 一项资质证书
     */
    public static class Qualification {
        private String qualificationName;
        private String qualificationCertificateCode;
        private String certificatingInstitution;
        /**
         * Both dates are raw strings, and the expiry date is not compared with today here.
         */
        private String certificatingDate;
        private String certificateExpiryDate;

        public String getQualificationName() {
            return qualificationName;
        }

        public String getQualificationCertificateCode() {
            return qualificationCertificateCode;
        }

        public String getCertificatingInstitution() {
            return certificatingInstitution;
        }

        public String getCertificatingDate() {
            return certificatingDate;
        }

        public String getCertificateExpiryDate() {
            return certificateExpiryDate;
        }
    }
}
