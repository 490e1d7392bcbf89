/*
 * Builds a list of related companies, plus five display strings and an id, from one JSON object.
 * init copies the six top-level strings with empty defaults. It then walks the optional list array
 * and turns each element into a Company record through its setters. Every init replaces the list
 * field with a new ArrayList, so it holds only the latest parse; before init, and without setList,
 * it is null.
 */
package com.elrivo.android.bean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RelativeComBean extends BaseBean {
    /**
     * Fields start null; init sets every one of them to a non-null value, with missing keys
     * becoming the empty string.
     */
    private String isShow;
    private String zhaobiaoShow;
    private String zhongbiaoShow;
    private String isZhaoUps;
    private String isZhongUps;
    private String orgId;
    private List<Company> list;

    @Override
    protected void init(JSONObject json) throws JSONException {
        isShow = json.optString("isShow", "");
        zhaobiaoShow = json.optString("zhaobiaoShow", "");
        zhongbiaoShow = json.optString("zhongbiaoShow", "");
        isZhaoUps = json.optString("isZhaoUps", "");
        isZhongUps = json.optString("isZhongUps", "");
        orgId = json.optString("orgId", "");
        // optJSONArray returns null when the key is missing or its value is not an array, and the
        // check below turns that into an empty list instead of an exception. For example,
        // {"orgId":"7"} leaves orgId as "7", the other five strings empty and the list at size 0.
        JSONArray jsonArray = json.optJSONArray("list");
        // The list is created before the null check, so a parsed bean always has a non-null list,
        // possibly empty.
        list = new ArrayList<>();
        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.length(); i++) {
                // getJSONObject throws JSONException for an element that is not an object; the
                // list then keeps only the companies added before it.
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                Company company = new Company();
                // Each Company field defaults to the empty string when absent, so parsed entries
                // read back without null checks.
                company.setChannelName(jsonObject.optString("channelName",""));
                company.setName(jsonObject.optString("name",""));
                company.setLegalPerson(jsonObject.optString("legalPerson",""));
                company.setRegCapital(jsonObject.optString("regCapital",""));
                company.setRegStatus(jsonObject.optString("regStatus",""));
                company.setFoundDate(jsonObject.optString("foundDate",""));
                company.setCompanyAddr(jsonObject.optString("companyAddr",""));
                company.setBiaoCount(jsonObject.optString("biaoCount",""));
                company.setOrgId(jsonObject.optString("orgId",""));
                list.add(company);

            }

        }
    }

    public String getIsShow() {
        return isShow;
    }

    public void setIsShow(String isShow) {
        this.isShow = isShow;
    }

    public String getZhaobiaoShow() {
        return zhaobiaoShow;
    }

    public void setZhaobiaoShow(String zhaobiaoShow) {
        this.zhaobiaoShow = zhaobiaoShow;
    }

    public String getZhongbiaoShow() {
        return zhongbiaoShow;
    }

    public void setZhongbiaoShow(String zhongbiaoShow) {
        this.zhongbiaoShow = zhongbiaoShow;
    }

    public String getIsZhaoUps() {
        return isZhaoUps;
    }

    public void setIsZhaoUps(String isZhaoUps) {
        this.isZhaoUps = isZhaoUps;
    }

    public String getIsZhongUps() {
        return isZhongUps;
    }

    public void setIsZhongUps(String isZhongUps) {
        this.isZhongUps = isZhongUps;
    }

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public List<Company> getList() {
        return list;
    }

    public void setList(List<Company> list) {
        this.list = list;
    }

    /**
     * A static nested record of nine strings, copied from same-named element keys; a Company built
     * directly has all fields null until set.
     */
    public static class Company{
        private String channelName;
        private String name;
        private String legalPerson;
        private String regCapital;
        private String regStatus;
        private String foundDate;
        private String companyAddr;
        private String biaoCount;
        private String orgId;

        public String getChannelName() {
            return channelName;
        }

        public void setChannelName(String channelName) {
            this.channelName = channelName;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getLegalPerson() {
            return legalPerson;
        }

        public void setLegalPerson(String legalPerson) {
            this.legalPerson = legalPerson;
        }

        public String getRegCapital() {
            return regCapital;
        }

        public void setRegCapital(String regCapital) {
            this.regCapital = regCapital;
        }

        public String getRegStatus() {
            return regStatus;
        }

        public void setRegStatus(String regStatus) {
            this.regStatus = regStatus;
        }

        public String getFoundDate() {
            return foundDate;
        }

        public void setFoundDate(String foundDate) {
            this.foundDate = foundDate;
        }

        public String getCompanyAddr() {
            return companyAddr;
        }

        public void setCompanyAddr(String companyAddr) {
            this.companyAddr = companyAddr;
        }

        public String getBiaoCount() {
            return biaoCount;
        }

        public void setBiaoCount(String biaoCount) {
            this.biaoCount = biaoCount;
        }

        public String getOrgId() {
            return orgId;
        }

        public void setOrgId(String orgId) {
            this.orgId = orgId;
        }
    }

}
