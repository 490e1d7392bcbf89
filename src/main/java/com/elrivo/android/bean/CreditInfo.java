/*
 * Holds one company's credit summary: four count strings, allowNb, publishNb, redNb and blackNb,
 * and four detail beans, AllowBean, PublishBean, RedBean and BlackBean, each holding one record as
 * String fields with accessors. In the sample each count sits beside the detail object sharing its
 * prefix, and a count of 0 still comes with an object whose fields are all empty, so a non-null
 * detail object does not prove a record exists. None of these classes implement Serializable.
 */
package com.elrivo.android.bean;

public class CreditInfo {


    /**
     * allow : {"validDate":"","decisionDate":"","licenType":"普通","localCode":"","licenAuth":"北京市住房和城乡建设委员会","expireDate":"","licenNo":"","licenContent":"","legalPerson":"","updateDate":""}
     * publishNb : 0
     * redNb : 0
     * blackNb : 0
     * black : {"validDate":"","execNo":"","peopleExecution":"","gender":"","noExecutePart":"","caseSetDate":"","donePart":"","enterpriseLedgalName":"","pubishDate":"","age":"","areaName":""}
     * red : {"docName":"","dataType":"","taxPayerName":"","evalYear":"","ordinalNumber":"","taxPayerNo":"","updateDate":""}
     * publish : {"punishAuth":"","ledgalPerson":"","punishNo":"","punishEvid":"","punishCause":"","punishResult":"","punishpunishTypeResult":"","punishPeriod":"","punishType":"","punishDate":"","updateDate":"","punishName":""}
     * allowNb : 1
     */

    private AllowBean allow;
    /**
     * The four counts are Strings such as "0" and "1"; Integer.parseInt handles those but throws
     * NumberFormatException on empty or null, so guard before converting.
     */
    private String publishNb;
    private String redNb;
    private String blackNb;
    /**
     * Each detail field holds a single bean, not a List, so when a count is above one only one
     * record's details fit here.
     */
    private BlackBean black;
    private RedBean red;
    private PublishBean publish;
    /**
     * allowNb is 1 in the sample, matching the filled licenType and licenAuth in allow while the
     * other three objects are empty.
     */
    private String allowNb;

    /**
     * Returns the stored reference itself; changing that bean changes this CreditInfo's data too.
     */
    public AllowBean getAllow() {
        return allow;
    }

    public void setAllow(AllowBean allow) {
        this.allow = allow;
    }

    public String getPublishNb() {
        return publishNb;
    }

    public void setPublishNb(String publishNb) {
        this.publishNb = publishNb;
    }

    public String getRedNb() {
        return redNb;
    }

    public void setRedNb(String redNb) {
        this.redNb = redNb;
    }

    public String getBlackNb() {
        return blackNb;
    }

    public void setBlackNb(String blackNb) {
        this.blackNb = blackNb;
    }

    public BlackBean getBlack() {
        return black;
    }

    public void setBlack(BlackBean black) {
        this.black = black;
    }

    public RedBean getRed() {
        return red;
    }

    public void setRed(RedBean red) {
        this.red = red;
    }

    public PublishBean getPublish() {
        return publish;
    }

    public void setPublish(PublishBean publish) {
        this.publish = publish;
    }

    /**
     * Returns "1" for the sample, the only non-zero count there.
     */
    public String getAllowNb() {
        return allowNb;
    }

    public void setAllowNb(String allowNb) {
        this.allowNb = allowNb;
    }

    /**
     * Static, so it can be built and filled without a CreditInfo; all ten fields are text and all
     * but licenType and licenAuth are empty in the sample.
     */
    public static class AllowBean {
        /**
         * validDate :
         * decisionDate :
         * licenType : 普通
         * localCode :
         * licenAuth : 北京市住房和城乡建设委员会
         * expireDate :
         * licenNo :
         * licenContent :
         * legalPerson :
         * updateDate :
         */

        private String validDate;
        private String decisionDate;
        private String licenType;
        private String localCode;
        private String licenAuth;
        /**
         * validDate, decisionDate, expireDate and updateDate are plain text with no format fixed
         * here; the sample leaves them empty, so check for empty before parsing.
         */
        private String expireDate;
        /**
         * Kept as text, which keeps any leading zeros or letters intact.
         */
        private String licenNo;
        private String licenContent;
        private String legalPerson;
        private String updateDate;

        public String getValidDate() {
            return validDate;
        }

        public void setValidDate(String validDate) {
            this.validDate = validDate;
        }

        public String getDecisionDate() {
            return decisionDate;
        }

        public void setDecisionDate(String decisionDate) {
            this.decisionDate = decisionDate;
        }

        public String getLicenType() {
            return licenType;
        }

        public void setLicenType(String licenType) {
            this.licenType = licenType;
        }

        public String getLocalCode() {
            return localCode;
        }

        public void setLocalCode(String localCode) {
            this.localCode = localCode;
        }

        /**
         * One of the two AllowBean fields filled in the sample, holding the issuing body's name as
         * text.
         */
        public String getLicenAuth() {
            return licenAuth;
        }

        public void setLicenAuth(String licenAuth) {
            this.licenAuth = licenAuth;
        }

        public String getExpireDate() {
            return expireDate;
        }

        public void setExpireDate(String expireDate) {
            this.expireDate = expireDate;
        }

        public String getLicenNo() {
            return licenNo;
        }

        public void setLicenNo(String licenNo) {
            this.licenNo = licenNo;
        }

        public String getLicenContent() {
            return licenContent;
        }

        public void setLicenContent(String licenContent) {
            this.licenContent = licenContent;
        }

        public String getLegalPerson() {
            return legalPerson;
        }

        public void setLegalPerson(String legalPerson) {
            this.legalPerson = legalPerson;
        }

        public String getUpdateDate() {
            return updateDate;
        }

        public void setUpdateDate(String updateDate) {
            this.updateDate = updateDate;
        }
    }

    /**
     * Static like its siblings; evalYear and ordinalNumber are text, so compare them numerically
     * only after parsing, since string order puts "10" before "9".
     */
    public static class RedBean {
        /**
         * docName :
         * dataType :
         * taxPayerName :
         * evalYear :
         * ordinalNumber :
         * taxPayerNo :
         * updateDate :
         */

        private String docName;
        private String dataType;
        private String taxPayerName;
        private String evalYear;
        private String ordinalNumber;
        /**
         * Stays text so identifiers with letters or leading zeros keep their exact form.
         */
        private String taxPayerNo;
        /**
         * updateDate also exists in AllowBean and PublishBean; each bean keeps its own value and
         * nothing here keeps them in step.
         */
        private String updateDate;

        public String getDocName() {
            return docName;
        }

        public void setDocName(String docName) {
            this.docName = docName;
        }

        public String getDataType() {
            return dataType;
        }

        public void setDataType(String dataType) {
            this.dataType = dataType;
        }

        public String getTaxPayerName() {
            return taxPayerName;
        }

        public void setTaxPayerName(String taxPayerName) {
            this.taxPayerName = taxPayerName;
        }

        /**
         * Returns the year as text, e.g. "2016"; Integer.parseInt("2016") gives 2016, but an empty
         * value throws.
         */
        public String getEvalYear() {
            return evalYear;
        }

        public void setEvalYear(String evalYear) {
            this.evalYear = evalYear;
        }

        public String getOrdinalNumber() {
            return ordinalNumber;
        }

        public void setOrdinalNumber(String ordinalNumber) {
            this.ordinalNumber = ordinalNumber;
        }

        public String getTaxPayerNo() {
            return taxPayerNo;
        }

        public void setTaxPayerNo(String taxPayerNo) {
            this.taxPayerNo = taxPayerNo;
        }

        public String getUpdateDate() {
            return updateDate;
        }

        public void setUpdateDate(String updateDate) {
            this.updateDate = updateDate;
        }
    }

    /**
     * Static; eleven String fields, all empty in the sample, covering one record with its case
     * dates and its done and unexecuted parts.
     */
    public static class BlackBean {
        /**
         * validDate :
         * execNo :
         * peopleExecution :
         * gender :
         * noExecutePart :
         * caseSetDate :
         * donePart :
         * enterpriseLedgalName :
         * pubishDate :
         * age :
         * areaName :
         */

        private String validDate;
        private String execNo;
        private String peopleExecution;
        private String gender;
        /**
         * noExecutePart and donePart are text, not numbers, so any sum or comparison between them
         * needs parsing first.
         */
        private String noExecutePart;
        private String caseSetDate;
        private String donePart;
        private String enterpriseLedgalName;
        private String pubishDate;
        /**
         * Text, so an empty value must be handled before Integer.parseInt, which throws on it.
         */
        private String age;
        private String areaName;

        public String getValidDate() {
            return validDate;
        }

        public void setValidDate(String validDate) {
            this.validDate = validDate;
        }

        public String getExecNo() {
            return execNo;
        }

        public void setExecNo(String execNo) {
            this.execNo = execNo;
        }

        public String getPeopleExecution() {
            return peopleExecution;
        }

        public void setPeopleExecution(String peopleExecution) {
            this.peopleExecution = peopleExecution;
        }

        public String getGender() {
            return gender;
        }

        public void setGender(String gender) {
            this.gender = gender;
        }

        public String getNoExecutePart() {
            return noExecutePart;
        }

        public void setNoExecutePart(String noExecutePart) {
            this.noExecutePart = noExecutePart;
        }

        public String getCaseSetDate() {
            return caseSetDate;
        }

        public void setCaseSetDate(String caseSetDate) {
            this.caseSetDate = caseSetDate;
        }

        public String getDonePart() {
            return donePart;
        }

        public void setDonePart(String donePart) {
            this.donePart = donePart;
        }

        public String getEnterpriseLedgalName() {
            return enterpriseLedgalName;
        }

        public void setEnterpriseLedgalName(String enterpriseLedgalName) {
            this.enterpriseLedgalName = enterpriseLedgalName;
        }

        public String getPubishDate() {
            return pubishDate;
        }

        public void setPubishDate(String pubishDate) {
            this.pubishDate = pubishDate;
        }

        public String getAge() {
            return age;
        }

        public void setAge(String age) {
            this.age = age;
        }

        /**
         * Returns the text unchanged; no field in these beans is trimmed or normalized, so
         * whitespace from the source is kept.
         */
        public String getAreaName() {
            return areaName;
        }

        public void setAreaName(String areaName) {
            this.areaName = areaName;
        }
    }

    /**
     * Static; twelve String fields for one record, all empty in the sample, with punishResult and
     * punishpunishTypeResult kept as separate fields, each with its own accessors.
     */
    public static class PublishBean {
        /**
         * punishAuth :
         * ledgalPerson :
         * punishNo :
         * punishEvid :
         * punishCause :
         * punishResult :
         * punishpunishTypeResult :
         * punishPeriod :
         * punishType :
         * punishDate :
         * updateDate :
         * punishName :
         */

        private String punishAuth;
        private String ledgalPerson;
        private String punishNo;
        private String punishEvid;
        private String punishCause;
        private String punishResult;
        private String punishpunishTypeResult;
        private String punishPeriod;
        private String punishType;
        /**
         * punishDate and updateDate are separate text fields with no format fixed by this class;
         * parse each with the pattern the data actually uses.
         */
        private String punishDate;
        private String updateDate;
        private String punishName;

        public String getPunishAuth() {
            return punishAuth;
        }

        public void setPunishAuth(String punishAuth) {
            this.punishAuth = punishAuth;
        }

        public String getLedgalPerson() {
            return ledgalPerson;
        }

        public void setLedgalPerson(String ledgalPerson) {
            this.ledgalPerson = ledgalPerson;
        }

        public String getPunishNo() {
            return punishNo;
        }

        public void setPunishNo(String punishNo) {
            this.punishNo = punishNo;
        }

        public String getPunishEvid() {
            return punishEvid;
        }

        public void setPunishEvid(String punishEvid) {
            this.punishEvid = punishEvid;
        }

        public String getPunishCause() {
            return punishCause;
        }

        public void setPunishCause(String punishCause) {
            this.punishCause = punishCause;
        }

        public String getPunishResult() {
            return punishResult;
        }

        public void setPunishResult(String punishResult) {
            this.punishResult = punishResult;
        }

        /**
         * Returns punishpunishTypeResult, which is distinct from punishResult; the two are never
         * combined here.
         */
        public String getPunishpunishTypeResult() {
            return punishpunishTypeResult;
        }

        public void setPunishpunishTypeResult(String punishpunishTypeResult) {
            this.punishpunishTypeResult = punishpunishTypeResult;
        }

        public String getPunishPeriod() {
            return punishPeriod;
        }

        public void setPunishPeriod(String punishPeriod) {
            this.punishPeriod = punishPeriod;
        }

        public String getPunishType() {
            return punishType;
        }

        public void setPunishType(String punishType) {
            this.punishType = punishType;
        }

        public String getPunishDate() {
            return punishDate;
        }

        public void setPunishDate(String punishDate) {
            this.punishDate = punishDate;
        }

        public String getUpdateDate() {
            return updateDate;
        }

        public void setUpdateDate(String updateDate) {
            this.updateDate = updateDate;
        }

        public String getPunishName() {
            return punishName;
        }

        /**
         * Accepts null or empty text alike; no field in CreditInfo has an initializer, so any
         * value never set reads back as null.
         */
        public void setPunishName(String punishName) {
            this.punishName = punishName;
        }
    }
}
