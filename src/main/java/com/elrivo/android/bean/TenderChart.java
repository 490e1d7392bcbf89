/*
 * Public-field holder with no logic: string counts and time bounds, plus two lists of name/nb Item
 * pairs.
 */
package com.elrivo.android.bean;

import java.util.List;

public class TenderChart {
    
    public String maxNumber;
    public String total;
    public String minTime;
    public String sTime;
    public String eTime;
    public List<Item> byTime;
    public List<Item> byAddr;
    
    public static class Item {
        public String name;
        public String nb;
    }

}
