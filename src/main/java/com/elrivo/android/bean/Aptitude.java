/*
 * Plain holder with public fields: four counts kept as strings and three lists of nested records,
 * Aualifica, Staff and Project, each made only of string fields. It has no accessors and no
 * parsing, and everything stays null until assigned.
 */
package com.elrivo.android.bean;

import java.util.List;

public class Aptitude {
    /**
     * The counts are strings, so arithmetic needs parsing first, and nothing here ties a count to
     * its list's size.
     */
    public String changeNb;

    public String aualificaNb;

    public String projectsNb;

    public String StaffNb;

    public List<Aualifica> aualifica;

    public List<Staff> staff;

    public List<Project> projects;

    public static class Staff {
        public String spec_name;

        public String speciality;

        public String regis_no;

        public String spec_type;

        public String spec_id;
    }

    public static class Aualifica {
        public String qualNo;

        public String qualAuth;

        public String qualName;

        public String startDate;

        public String qualType;

        public String endDate;
    }

    public static class Project {
        public String proj_no;

        public String constructor_units;

        public String proj_addr;

        public String proj_name;

        public String proj_type;
    }
}
