/*
 * One page of a company's engineering projects; the outer class only wraps the list, and each
 * Project exposes five read-only strings.
 */
package com.elrivo.android.bean;

import java.util.List;

/**
 * 企业工程项目（一页）
 */
public class ProjectBean {
    /**
     * Null if the page was never filled, so check it before iterating.
     */
    private List<Project> quaProjects;

    public List<Project> getQuaProjects() {
        return quaProjects;
    }

    /**
     * 一个工程项目
     */
    public static class Project {
        private String projectName;
        private String projectCode;
        private String constructionCompany;
        /**
         * Area and type are raw strings, and nothing here maps them to codes or labels.
         */
        private String projectArea;
        private String projectType;

        public String getProjectName() {
            return projectName;
        }

        public String getProjectCode() {
            return projectCode;
        }

        public String getConstructionCompany() {
            return constructionCompany;
        }

        public String getProjectArea() {
            return projectArea;
        }

        public String getProjectType() {
            return projectType;
        }
    }
}
