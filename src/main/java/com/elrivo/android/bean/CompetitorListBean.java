package com.elrivo.android.bean;

import java.util.List;

/**
 * 竞争者列表
 */

public class CompetitorListBean {

    /**
     * {
     * "status": "200",
     * "data": {
     * "total": "1",
     * "list": [
     * {
     * "name": "档案authorization",
     * "number": "1"
     * }
     * ]
     * },
     * "info": "操作成功"
     * }
     */

    public String status; // 200 为正常获取
    public String info; // 需要提示用户的信息
    public Entry data;


    public static class Entry {
        public String total; // 该列表总数据 有几个
        public List<Item> list;
    }

    public static class Item {
        /**
         * number is text, as in the sample "1".
         */
        public String name; // 竞争者名字
        public String number; // 所在关系竞争时间数
    }
}
