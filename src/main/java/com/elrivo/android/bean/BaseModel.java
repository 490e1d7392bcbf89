/*
 * Holds a response's status and info strings and a single data payload of type T.
 */
package com.elrivo.android.bean;

public class BaseModel<T> {

    public String status;
    public String info;
    public T data;
}
