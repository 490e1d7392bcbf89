/*
 * Maps a relation type to its count label: 2 and 3 have their own labels, and any other value gets
 * the default.
 */
package com.elrivo.android.adapter;

/**
 * 关联关系次数的说明文字，按关系类型 1～4。
 */
final class RelationLabels {

    private RelationLabels() {
    }

    static String label(int type) {
        switch (type) {
            case 2:
                return "共同竞标数：";
            case 3:
                return "中标次数：";
            default:
                return "投标入围次数：";
        }
    }
}
