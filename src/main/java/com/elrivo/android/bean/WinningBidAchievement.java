/*
 * Groups a company's winning bid records: an outer holder with company, role flag, total and a
 * list of Achivement entries, where each entry describes one project with its tenderers, price,
 * city and date. Unlike the JSON beans it has no parsing method and does not extend BaseBean, so
 * its methods fill fields only through setters, and each field is null until then.
 */
package com.elrivo.android.bean;

import java.util.List;

public class WinningBidAchievement {

    private String company;
    private String isRole;

    /**
     * getList returns the same list reference that setList stored; it is null until setList is
     * called, so callers must check it before iterating.
     */
    private List<Achivement> list;
    /**
     * Kept as a String rather than a number, so any arithmetic needs a parse by the caller.
     */
    private String total;

    public String getCompany() {
        return company;
    }

    public String getIsRole() {
        return isRole;
    }

    public List<Achivement> getList() {
        return list;
    }

    public String getTotal() {
        return total;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public void setIsRole(String isRole) {
        this.isRole = isRole;
    }

    public void setList(List<Achivement> list) {
        this.list = list;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    /**
     * Static, so entries can be built without an outer WinningBidAchievement instance.
     */
    public static class Achivement {
        private String channelName;
        private String city;
        private String pageTime;
        private String projectId;
        private String projectName;
        private String secondTenderer;
        private String thirdTenderer;
        /**
         * No setter is declared for this field, so this class's methods can only read it, and
         * through them it stays null.
         */
        private String tenderee;
        private String winBidPrice;
        private String winTenderer;

        public String getChannelName() {
            return channelName;
        }

        public String getCity() {
            return city;
        }

        public String getPageTime() {
            return pageTime;
        }

        public String getProjectId() {
            return projectId;
        }

        public String getProjectName() {
            return projectName;
        }

        public String getSecondTenderer() {
            return secondTenderer;
        }

        public String getThirdTenderer() {
            return thirdTenderer;
        }

        public String getTenderee() {
            return tenderee;
        }

        public String getWinBidPrice() {
            return winBidPrice;
        }

        public String getWinTenderer() {
            return winTenderer;
        }

        public void setChannelName(String channelName) {
            this.channelName = channelName;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public void setPageTime(String pageTime) {
            this.pageTime = pageTime;
        }

        public void setProjectId(String projectId) {
            this.projectId = projectId;
        }

        public void setProjectName(String projectName) {
            this.projectName = projectName;
        }

        public void setSecondTenderer(String secondTenderer) {
            this.secondTenderer = secondTenderer;
        }

        public void setThirdTenderer(String thirdTenderer) {
            this.thirdTenderer = thirdTenderer;
        }

        public void setWinBidPrice(String winBidPrice) {
            this.winBidPrice = winBidPrice;
        }

        public void setWinTenderer(String winTenderer) {
            this.winTenderer = winTenderer;
        }
    }
}
