/*
 * Holds the search hot words as a plain list of strings.
 */
package com.elrivo.android.bean;

import java.util.List;

/**
 * 搜索热词
 */
public class HotWord {
    private List<String> list;

    public List<String> getList() {
        return list;
    }
}
