/*
 * Holds the cansee text and a list value, filled by overriding BaseBean's init with values from a
 * JSON object; both fields are public and also have accessors.
 */
package com.elrivo.android.bean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 企业库接口
 */
public class CompanyLibBean extends BaseBean {

    /*
     {
            "message":"success",
                "data":{
                        "cansee":"1个/2个",
                "list":"{即时通key}"
                },
                "resource":"1",
                "code":"200",
                "status":"1"
        }
*/

    public String cansee = "";
    public String list = "";

    public String getCansee() {
        return cansee;
    }

    public String getList() {
        return list;
    }

    public void setCansee(String cansee) {
        this.cansee = cansee;
    }

    public void setList(String list) {
        this.list = list;
    }

    @Override
    public String toString() {
        return "CompanyLibBean{" +
                "cansee='" + cansee + '\'' +
                ", list='" + list + '\'' +
                '}';
    }

    /**
     * list is read with optString, so even an array or object value is stored as its JSON text;
     * missing keys become "".
     */
    @Override
    protected void init(JSONObject jo) throws JSONException {
        cansee = jo.optString("cansee", "");
        list = jo.optString("list", "");
    }
}
