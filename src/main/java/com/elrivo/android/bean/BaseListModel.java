/*
 * Holds a response's status and message strings and a list of items of type T.
 */
package com.elrivo.android.bean;

import java.util.List;

public class BaseListModel<T> {

    public String status;
    public String message;
    public List<T> data;

}
