/*
 * Pairs the string privince with a list of strings named citys. Both stay null until their setters
 * run, and getCitys returns the stored list itself.
 */
package com.elrivo.android.bean;

import java.util.List;

public class SelCity {

    private String privince;
    private List<String> citys;


    public List<String> getCitys() {
        return citys;
    }

    public void setCitys(List<String> citys) {
        this.citys = citys;
    }

    public String getPrivince() {
        return privince;
    }

    public void setPrivince(String privince) {
        this.privince = privince;
    }
}
