/*
 * Reads two strings, readstatus and mtype, from a JSON object and prints both in toString.
 */
package com.elrivo.android.bean;

import org.json.JSONException;
import org.json.JSONObject;

public class RedPoint extends BaseBean {
    private String readstatus;
    private String mtype;

    public String getReadstatus() {
        return readstatus;
    }

    public void setReadstatus(String readstatus) {
        this.readstatus = readstatus;
    }

    public String getMtype() {
        return mtype;
    }

    public void setMtype(String mtype) {
        this.mtype = mtype;
    }

    @Override
    protected void init(JSONObject json) throws JSONException {
        // The one-argument optString returns an empty string for a missing key, so after init
        // neither field is null.
        readstatus = json.optString("readstatus");
        mtype = json.optString("mtype");
    }

    @Override
    public String toString() {
        return "RedPoint{" +
                "readstatus='" + readstatus + '\'' +
                ", mtype='" + mtype + '\'' +
                '}';
    }
}
