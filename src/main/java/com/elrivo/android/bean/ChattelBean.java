/*
 * Holds a list of Chattel entries, each grouping one BaseInfoBean, an overviewAmount string and
 * lists of PawnInfoBean and PeopleInfoBean. Every value is kept as a String in the form it
 * arrives, so amounts and dates need parsing before arithmetic or comparison. Chattel and its
 * nested beans implement Serializable but ChattelBean does not, so single entries, not the
 * wrapper, can go through Java serialization.
 */
package com.elrivo.android.bean;

import java.io.Serializable;
import java.util.List;

public class ChattelBean {

    /**
     * Null until setList is called; getList hands back this same List reference, so changes made
     * through it show up here.
     */
    private List<ChattelBean.Chattel> list;

    public List<ChattelBean.Chattel> getList() {
        return list;
    }

    public void setList(List<ChattelBean.Chattel> list) {
        this.list = list;
    }

    /**
     * Its fields hold Serializable bean types, so a whole Chattel serializes provided the List
     * instances set on it are serializable too.
     */
    public static class Chattel implements Serializable {
        private ChattelBean.Chattel.BaseInfoBean baseInfo;
        private String overviewAmount;
        private List<PawnInfoBean> pawnInfoList;
        private List<PeopleInfoBean> peopleInfo;

        public ChattelBean.Chattel.BaseInfoBean getBaseInfo() {
            return baseInfo;
        }

        public void setBaseInfo(ChattelBean.Chattel.BaseInfoBean baseInfo) {
            this.baseInfo = baseInfo;
        }

        public String getOverviewAmount() {
            return overviewAmount;
        }

        public void setOverviewAmount(String overviewAmount) {
            this.overviewAmount = overviewAmount;
        }

        public List<ChattelBean.Chattel.PawnInfoBean> getPawnInfoList() {
            return pawnInfoList;
        }

        public void setPawnInfoList(List<ChattelBean.Chattel.PawnInfoBean> pawnInfoList) {
            this.pawnInfoList = pawnInfoList;
        }

        public List<ChattelBean.Chattel.PeopleInfoBean> getPeopleInfo() {
            return peopleInfo;
        }

        public void setPeopleInfo(List<ChattelBean.Chattel.PeopleInfoBean> peopleInfo) {
            this.peopleInfo = peopleInfo;
        }

        /**
         * Fields are public with no accessors; amount keeps its unit text, as in the sample, so it
         * cannot go straight to a number parser.
         */
        public static class BaseInfoBean implements Serializable {
            /**
             * amount : 2.5617万人民币
             * base : 北京市
             * cancelReason :
             * regNum : +008034143
             * scope : 出租赁货运客车；出租赁货运载重卡车；汽车；摩托车；摩托车配件、自行车、自行车配件、汽车配件、其他机动车配件的销售；汽车租赁；展览。（企业依法自主选择经营项目，开展经营活动；依法须经批准的项目，经相关部门批准后依批准的内容开展经营活动；不得从事本市产业政策禁止和限制类项目的经营活动。）（依法须经批准的项目，经相关部门批准后方可开展经营活动）
             * regDate : 2010-10-28
             * tycId :
             * cancelDate :
             * term :
             * type : 其他有限责任公司
             * remark :
             * status : 存续(在营、开业、在册)
             * regDepartment : 北京市通州区市场监督管理局
             * publishDate : 2017-07-24
             */

            public String amount;
            public String base;
            public String cancelReason;
            public String regNum;
            public String scope;
            public String regDate;
            public String tycId;
            public String cancelDate;
            public String term;
            public String type;
            public String remark;
            public String status;
            public String regDepartment;
            public String publishDate;


        }

        /**
         * Unlike its two siblings this is a non-static inner class, so each instance holds a
         * hidden reference to an enclosing Chattel and is created through one, e.g. chattel.new
         * PawnInfoBean(); serializing it also serializes that Chattel.
         */
        public class PawnInfoBean implements Serializable {
            /**
             * detail : 登记编号：+008034143
             * pawnName : 北汽福田汽车股份有限公司
             * ownership : 动产抵押登记
             * remark :
             */

            public String detail;
            public String pawnName;
            public String ownership;
            public String remark;


        }

        /**
         * Static like BaseInfoBean; any field may be empty, as peopleName and licenseNum are in
         * the sample.
         */
        public static class PeopleInfoBean implements Serializable {
            /**
             * peopleName :
             * liceseType : 监事
             * licenseNum :
             */

            public String peopleName;
            public String liceseType;
            public String licenseNum;


        }
    }

}
