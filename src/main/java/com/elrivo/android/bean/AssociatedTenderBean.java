/*
 * Groups a target organisation with four lists of related organisations: competitors, tenderees,
 * winning tenderers and tenderers. All four lists use the same RelationTenderee record, which
 * holds num, orgId, orgName and regLocation as strings, so code that reads one list reads the
 * others the same way. Nothing here parses or derives values, and all fields are null until set.
 */
package com.elrivo.android.bean;

import java.util.List;

public class AssociatedTenderBean {

    /**
     * count is a string, and nothing here ties it to the sizes of the lists.
     */
    private String count;
    private TargetCompanyBean org;
    private List<RelationTenderee> competitors;
    private List<RelationTenderee> relationTenderees;
    private List<RelationTenderee> relationWinTenderers;
    private List<RelationTenderee> tenderers;

    public List<RelationTenderee> getCompetitors() {
        return competitors;
    }

    public String getCount() {
        return count;
    }

    public TargetCompanyBean getOrg() {
        return org;
    }

    public List<RelationTenderee> getRelationTenderees() {
        return relationTenderees;
    }

    public List<RelationTenderee> getRelationWinTenderers() {
        return relationWinTenderers;
    }

    public List<RelationTenderee> getTenderers() {
        return tenderers;
    }

    public void setCompetitors(List<RelationTenderee> competitors) {
        this.competitors = competitors;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public void setOrg(TargetCompanyBean org) {
        this.org = org;
    }

    public void setRelationTenderees(List<RelationTenderee> relationTenderees) {
        this.relationTenderees = relationTenderees;
    }

    public void setRelationWinTenderers(List<RelationTenderee> relationWinTenderers) {
        this.relationWinTenderers = relationWinTenderers;
    }

    public void setTenderers(List<RelationTenderee> tenderers) {
        this.tenderers = tenderers;
    }

    /**
     * Holds only the id and name of the organisation that the four lists relate to.
     */
    public static class TargetCompanyBean {

        private String orgId;
        private String orgName;

        public String getOrgId() {
            return orgId;
        }

        public String getOrgName() {
            return orgName;
        }

        public void setOrgId(String orgId) {
            this.orgId = orgId;
        }

        public void setOrgName(String orgName) {
            this.orgName = orgName;
        }
    }

    /**
     * num is a string as well, so sorting by it as text puts "10" before "9".
     */
    public static class RelationTenderee {

        private String num;
        private String orgId;
        private String orgName;
        private String regLocation;

        public String getNum() {
            return num;
        }

        public String getOrgId() {
            return orgId;
        }

        public String getOrgName() {
            return orgName;
        }

        public String getRegLocation() {
            return regLocation;
        }

        public void setNum(String num) {
            this.num = num;
        }

        public void setOrgId(String orgId) {
            this.orgId = orgId;
        }

        public void setOrgName(String orgName) {
            this.orgName = orgName;
        }

        public void setRegLocation(String regLocation) {
            this.regLocation = regLocation;
        }
    }
}
