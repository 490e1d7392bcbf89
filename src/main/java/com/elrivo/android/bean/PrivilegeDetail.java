/*
 * Three levels of nested lists: categories, each holding points, each holding info lines. Every
 * level has getters only, and any list may be null if it was not filled.
 */
package com.elrivo.android.bean;

import java.util.List;

/**
 * 会员权益详情：按类别列出的权益项，每项有说明和具体额度
 */
public class PrivilegeDetail {
    /**
     * Top level, with one entry per privilege category named by type.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String type;
        private List<PointBean> point;

        public String getType() {
            return type;
        }

        public List<PointBean> getPoint() {
            return point;
        }

        public static class PointBean {
            private String name;
            private String describe;
            /**
             * The innermost entries, each pairing a text with nb.
             */
            private List<InfoBean> info;

            public String getName() {
                return name;
            }

            public String getDescribe() {
                return describe;
            }

            public List<InfoBean> getInfo() {
                return info;
            }

            public static class InfoBean {
                /**
                 * nb is kept as a string, so format or parse it where it is used.
                 */
                private String text;
                private String nb;

                public String getText() {
                    return text;
                }

                public String getNb() {
                    return nb;
                }
            }
        }
    }
}
