/*
 * Public-field holder with no logic: string totals and a company, plus a list of Entry records
 * made only of string fields.
 */
package com.elrivo.android.bean;

import java.util.List;

public class TenderDetail {
    
    public String total;
    public String awarded;
    public String company;
    public List<Entry> list;
    
    public static class Entry {
        public String uuid;
        public String company;
        public String industry;
        public String addr;
        public String name;
        public String pageTime;
    }

}
