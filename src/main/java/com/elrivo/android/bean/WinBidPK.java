/*
 * Plain list of head-to-head rows with public fields and no logic; the win counts are strings.
 */
package com.elrivo.android.bean;

import java.util.List;

/**
 * 中标 PK：与本企业在同一招标项目中竞争过的企业，及双方各自的中标次数。
 */
public class WinBidPK {

    public List<Entry> list;

    /**
     * The public fields can be read or changed directly.
     */
    public static class Entry {
        /** 本企业 */
        public String company;
        /** 竞争企业 */
        public String contender;
        /** 本企业中标次数 */
        public String num;
        /** 竞争企业中标次数 */
        public String pknum;
    }
}
