/*
 * Carries a text plus two display flags. The one-argument constructor leaves the boxed hasEllipsis
 * null and isShowAll false.
 */
package com.elrivo.android.bean;

public class DataModel {
    public String text;
    public Boolean hasEllipsis;
    public boolean isShowAll;

    public DataModel(Boolean hasEllipsis,String text) {
        this.hasEllipsis = hasEllipsis;
        this.text = text;
    }

    public DataModel(String text) {
        this.text = text;
    }
}
