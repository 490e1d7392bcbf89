/*
 * Holds an update timestamp and two relation flags; the flags are primitive booleans, so an unset
 * value reads as false rather than null.
 */
package com.elrivo.android.bean;

public class CompanyBean2 {

    /**
     * updateTime : 2017-07-21 18:06:16.0
     * hasRelationWinTendererAndTenderer : false
     * hasRelationTendereeAndCompetitor : false
     */

    private String updateTime;
    private boolean hasRelationWinTendererAndTenderer;
    private boolean hasRelationTendereeAndCompetitor;

    public boolean isHasRelationTendereeAndCompetitor() {
        return hasRelationTendereeAndCompetitor;
    }

    public void setHasRelationTendereeAndCompetitor(boolean hasRelationTendereeAndCompetitor) {
        this.hasRelationTendereeAndCompetitor = hasRelationTendereeAndCompetitor;
    }

    public boolean isHasRelationWinTendererAndTenderer() {
        return hasRelationWinTendererAndTenderer;
    }

    public void setHasRelationWinTendererAndTenderer(boolean hasRelationWinTendererAndTenderer) {
        this.hasRelationWinTendererAndTenderer = hasRelationWinTendererAndTenderer;
    }

    /**
     * updateTime is raw text like the sample's, trailing .0 included, so parse it with a matching
     * pattern before any date arithmetic.
     */
    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }
}
