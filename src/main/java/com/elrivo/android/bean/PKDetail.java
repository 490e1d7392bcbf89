/*
 * Plain holder with public fields and no methods. Callers read and write the fields directly, and
 * every field, including the list of Item records, is null until assigned.
 */
package com.elrivo.android.bean;

import java.util.List;

/**
 * 同一机构PK详情
 */
public class PKDetail {
    public String company;
    public String companyNb;
    public String opponent; // 同一机构名称
    public String opponentNb;
    public String total; // 总数
    public List<Item> list;

    public static class Item {
        public String tender;
        public String uuid;
        public String pageTime; // 公告日期
        public String industry; // 行业
        public String name; // 项目名称
        public String win; // 中标单位
        public String addr; // 项目地址
    }
}
