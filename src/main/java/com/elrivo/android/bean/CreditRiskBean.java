/*
 * Holds a list of CreditBean entries, each a set of integer counts for categories of credit-risk
 * records. Both classes only store and return values through getter/setter pairs, so every value
 * comes from whatever fills them, through the setters or by field name.
 */
package com.elrivo.android.bean;

import java.util.List;

public class CreditRiskBean {

    /**
     * list :
     * [{"abnormalNumber":0,"courtAnnouncementNumber":0,"creditRedRecordNumber":0,
     * "dishonestNumber":0,"equityInfoNumber":0,"illegalinfoNumber":0,"lawSuitNumber"
     * :0,"mortgageInfoNumber":0,
     * "ownTaxNumber":0,"punishmentInfoNumber":0,"zhixinginfoNumber":0}]
     */

    private List<CreditBean> list;

    /**
     * Returns the stored reference itself, which stays null until setList is called, so callers
     * must tell a missing list apart from an empty one.
     */
    public List<CreditBean> getList() {
        return list;
    }

    /**
     * Stores the given reference without copying, so later changes to that list show through
     * getList.
     */
    public void setList(List<CreditBean> list) {
        this.list = list;
    }

    /**
     * Static nested, so entries can be created without an outer CreditRiskBean. All eleven counts
     * are primitive int, so a count that is never set reads as 0 and cannot be told apart from a
     * real zero.
     */
    public static class CreditBean {
        /**
         * abnormalNumber : 0
         * courtAnnouncementNumber : 0
         * creditRedRecordNumber : 0
         * dishonestNumber : 0
         * equityInfoNumber : 0
         * illegalinfoNumber : 0
         * lawSuitNumber : 0
         * mortgageInfoNumber : 0
         * ownTaxNumber : 0
         * punishmentInfoNumber : 0
         * zhixinginfoNumber : 0
         */

        private int abnormalNumber;
        private int courtAnnouncementNumber;
        private int creditRedRecordNumber;
        private int dishonestNumber;
        private int equityInfoNumber;
        /**
         * Field names match the sample keys above letter for letter, including the lowercase
         * "info" here and in zhixinginfoNumber, so renaming a field breaks any binding that
         * matches keys to field names.
         */
        private int illegalinfoNumber;
        private int lawSuitNumber;
        private int mortgageInfoNumber;
        private int ownTaxNumber;
        private int punishmentInfoNumber;
        private int zhixinginfoNumber;

        /**
         * Setters accept any int, negatives included, and no range check is made anywhere in this
         * class.
         */
        public int getAbnormalNumber() {
            return abnormalNumber;
        }

        public void setAbnormalNumber(int abnormalNumber) {
            this.abnormalNumber = abnormalNumber;
        }

        public int getCourtAnnouncementNumber() {
            return courtAnnouncementNumber;
        }

        public void setCourtAnnouncementNumber(int courtAnnouncementNumber) {
            this.courtAnnouncementNumber = courtAnnouncementNumber;
        }

        public int getCreditRedRecordNumber() {
            return creditRedRecordNumber;
        }

        public void setCreditRedRecordNumber(int creditRedRecordNumber) {
            this.creditRedRecordNumber = creditRedRecordNumber;
        }

        public int getDishonestNumber() {
            return dishonestNumber;
        }

        public void setDishonestNumber(int dishonestNumber) {
            this.dishonestNumber = dishonestNumber;
        }

        public int getEquityInfoNumber() {
            return equityInfoNumber;
        }

        public void setEquityInfoNumber(int equityInfoNumber) {
            this.equityInfoNumber = equityInfoNumber;
        }

        public int getIllegalinfoNumber() {
            return illegalinfoNumber;
        }

        public void setIllegalinfoNumber(int illegalinfoNumber) {
            this.illegalinfoNumber = illegalinfoNumber;
        }

        public int getLawSuitNumber() {
            return lawSuitNumber;
        }

        public void setLawSuitNumber(int lawSuitNumber) {
            this.lawSuitNumber = lawSuitNumber;
        }

        public int getMortgageInfoNumber() {
            return mortgageInfoNumber;
        }

        public void setMortgageInfoNumber(int mortgageInfoNumber) {
            this.mortgageInfoNumber = mortgageInfoNumber;
        }

        public int getOwnTaxNumber() {
            return ownTaxNumber;
        }

        public void setOwnTaxNumber(int ownTaxNumber) {
            this.ownTaxNumber = ownTaxNumber;
        }

        public int getPunishmentInfoNumber() {
            return punishmentInfoNumber;
        }

        public void setPunishmentInfoNumber(int punishmentInfoNumber) {
            this.punishmentInfoNumber = punishmentInfoNumber;
        }

        public int getZhixinginfoNumber() {
            return zhixinginfoNumber;
        }

        public void setZhixinginfoNumber(int zhixinginfoNumber) {
            this.zhixinginfoNumber = zhixinginfoNumber;
        }
    }
}
