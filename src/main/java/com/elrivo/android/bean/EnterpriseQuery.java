/*
 * Two public mutable fields with no accessors, both null until assigned.
 */
package com.elrivo.android.bean;

public class EnterpriseQuery {
    public String name;
    public String province;
}
