/*
 * Holds a company name and id together with a List of CopyRegWork records, each a registered work
 * with its number, type, author nationality and dates. All values are Strings kept in their source
 * form, and copyRegWorks stays null until setCopyRegWorks is called.
 */
package com.elrivo.android.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Explain: 作品登记
 */

public class CopyRegWorkBean {

    /**
     * copyRegWorks : [{"publishtime":"","finishTime":"","regnum":"豫作登字-2015-A-00024145","type":"美术","authorNationality":"中国","regtime":"2015-08-27","fullname":"产品1抽奖系统"},{"publishtime":"","finishTime":"","regnum":"豫作登字-2015-A-00024371","type":"美术","authorNationality":"中国","regtime":"2015-08-31","fullname":"升级后的抽奖系统"}]
     * enterpriseName :
     * tycId :
     */

    private String enterpriseName;
    private String tycId;
    private List<CopyRegWork> copyRegWorks;

    public List<CopyRegWork> getCopyRegWorks() {
        return copyRegWorks;
    }

    public void setCopyRegWorks(List<CopyRegWork> copyRegWorks) {
        this.copyRegWorks = copyRegWorks;
    }

    public String getEnterpriseName() {
        return enterpriseName;
    }

    public void setEnterpriseName(String enterpriseName) {
        this.enterpriseName = enterpriseName;
    }

    public String getTycId() {
        return tycId;
    }

    public void setTycId(String tycId) {
        this.tycId = tycId;
    }

    /**
     * Static and Serializable while the outer class is not, so single records can be serialized on
     * their own but the outer bean cannot.
     */
    public static class CopyRegWork implements Serializable {
        /**
         * publishtime :
         * finishTime :
         * regnum : 豫作登字-2015-A-00024145
         * type : 美术
         * authorNationality : 中国
         * regtime : 2015-08-27
         * fullname : 产品1抽奖系统
         */

        private String publishtime;
        /**
         * publishtime and finishTime are empty in both sample records while regtime is filled, so
         * expect empty strings here and check before parsing.
         */
        private String finishTime;
        /**
         * regnum is a registration number such as the sample's; compare it as text.
         */
        private String regnum;
        private String type;
        private String authorNationality;
        private String regtime;
        private String fullname;

        public String getPublishtime() {
            return publishtime;
        }

        public void setPublishtime(String publishtime) {
            this.publishtime = publishtime;
        }

        public String getFinishTime() {
            return finishTime;
        }

        public void setFinishTime(String finishTime) {
            this.finishTime = finishTime;
        }

        public String getRegnum() {
            return regnum;
        }

        public void setRegnum(String regnum) {
            this.regnum = regnum;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getAuthorNationality() {
            return authorNationality;
        }

        public void setAuthorNationality(String authorNationality) {
            this.authorNationality = authorNationality;
        }

        /**
         * regtime follows yyyy-MM-dd in the sample, so SimpleDateFormat with that pattern parses
         * it; an empty value makes parse throw ParseException.
         */
        public String getRegtime() {
            return regtime;
        }

        public void setRegtime(String regtime) {
            this.regtime = regtime;
        }

        public String getFullname() {
            return fullname;
        }

        public void setFullname(String fullname) {
            this.fullname = fullname;
        }
    }
}
