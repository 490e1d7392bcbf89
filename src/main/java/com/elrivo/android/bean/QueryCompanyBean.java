/*
 * One company from a search result; all eight fields are read-only strings.
 */
package com.elrivo.android.bean;

/**
 * 企业查询结果中的一家企业。
 */
public class QueryCompanyBean {

    private String orgId;
    private String orgName;
    private String regStatus;
    private String legalPerson;
    /**
     * Capital is text as received, so no unit or number parsing happens here.
     */
    private String regCapital;
    /**
     * A count kept as a string; as text, "10" sorts before "9", so parse it before sorting or
     * comparing.
     */
    private String bidNumber;
    private String establishedTime;
    private String regLocation;

    public String getOrgId() {
        return orgId;
    }

    public String getOrgName() {
        return orgName;
    }

    public String getRegStatus() {
        return regStatus;
    }

    public String getLegalPerson() {
        return legalPerson;
    }

    public String getRegCapital() {
        return regCapital;
    }

    public String getBidNumber() {
        return bidNumber;
    }

    public String getEstablishedTime() {
        return establishedTime;
    }

    public String getRegLocation() {
        return regLocation;
    }
}
