/*
 * Holds chart data as public string fields: totals and maxima, a list of ItemTime rows with year,
 * month, tb and zb, and an AddrChart whose bid and win lists pair a name with an nb value.
 */
package com.elrivo.android.bean;

import java.util.List;

public class BidChart {


    public String bidMax;//标数最大
    public String bidNumber;//累计标数
    public String winMax;//中数最大
    public String winNumber;//累计中数
    public String minTime;//最早时间

    public List<ItemTime> byTime;
    public AddrChart byAddr;

    public static class ItemTime {
        public String month;
        public String tb;
        public String year;
        public String zb;
    }

    public static class Item {
        public String name;
        public String nb;
    }

    public static class AddrChart {
        public List<Item> bid;
        public List<Item> win;
    }
}
