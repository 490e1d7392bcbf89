package com.elrivo.android.bean;

import java.util.List;

/**
 * 竞争者数量
 */
public class CompetitorBean {

    public String status; // 200 为正常获取
    public String info;  // 应该提示给用户的消息
    public DirectPotential data;

    // 内部类
    public static class DirectPotential {
        /**
         * Compare these codes as strings, for example "0".equals(isAuthority).
         */
        public String isAuthority; // 0:vip 需要登录认证  1:登录认证  2:vip 未登录
        public String exist;       // 0:没数据          1:有数据
        /**
         * Either list may be null when exist is "0".
         */
        public List<Item> direct;  // 直接竞争方
        public List<Item> potential;  // 潜在竞争对手
    }

    public static class Item {
        public String name; // 竞争者名字
        public String number; // 时间属于几次
    }

}
