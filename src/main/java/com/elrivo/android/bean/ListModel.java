/*
 * Generic holder pairing a list of items with a total kept as text.
 */
package com.elrivo.android.bean;

import java.util.List;

public class ListModel<T> {
    public List<T> list;
    public String total;
}
