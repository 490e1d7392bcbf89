/*
 * Holds a visibility value, a total count and a list of ListBean entries, all set through plain
 * accessors. Each entry carries text fields plus one boolean, isCheck, which callers can toggle.
 */
package com.elrivo.android.bean;

import java.util.List;

public class ExclusiveProject {


    /**
     * canSee : 1
     * list : [{"city":"武汉市","code":"1","id":"0","isCheck":false,"isrecom":"0","name":"高新开发区项目库",
     * "phase":"01","province":"湖北","ptype":"1","udate":"1469516629313"}]
     * totalCount : 1
     */

    private String canSee;
    /**
     * canSee and totalCount are text, so callers parse them or compare them as strings. Nothing
     * links totalCount to list.size().
     */
    private String totalCount;
    private List<ListBean> list;

    public String getCanSee() {
        return canSee;
    }

    public List<ListBean> getList() {
        return list;
    }

    public String getTotalCount() {
        return totalCount;
    }

    public void setCanSee(String canSee) {
        this.canSee = canSee;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public void setTotalCount(String totalCount) {
        this.totalCount = totalCount;
    }

    /**
     * Static nested, so entries can be created without an outer instance. Every field except
     * isCheck is a String and reads null until set.
     */
    public static class ListBean {
        /**
         * city : 武汉市
         * code : 1
         * id : 0
         * isCheck : false
         * isrecom : 0
         * name : 高新开发区项目库
         * phase : 01
         * province : 湖北
         * ptype : 1
         * udate : 1469516629313
         */

        private String city;
        private String code;
        private String id;
        /**
         * A primitive boolean, so it starts false. Its accessors are isCheck() and setCheck(),
         * which JavaBeans introspection reports as a property named "check", not "isCheck".
         */
        private boolean isCheck;
        private String isrecom;
        private String name;
        private String phase;
        private String province;
        private String ptype;
        /**
         * Kept as a String, as in the sample, so no numeric range limit applies and any comparison
         * is textual unless the value is parsed first.
         */
        private String udate;

        public String getCity() {
            return city;
        }

        public String getCode() {
            return code;
        }

        public String getId() {
            return id;
        }

        public String getIsrecom() {
            return isrecom;
        }

        public String getName() {
            return name;
        }

        public String getPhase() {
            return phase;
        }

        public String getProvince() {
            return province;
        }

        public String getPtype() {
            return ptype;
        }

        public String getUdate() {
            return udate;
        }

        /**
         * Returns the flag by value; changing it needs setCheck, which affects only this entry.
         */
        public boolean isCheck() {
            return isCheck;
        }

        public void setCheck(boolean check) {
            isCheck = check;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setIsrecom(String isrecom) {
            this.isrecom = isrecom;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPhase(String phase) {
            this.phase = phase;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        public void setPtype(String ptype) {
            this.ptype = ptype;
        }

        public void setUdate(String udate) {
            this.udate = udate;
        }
    }
}
