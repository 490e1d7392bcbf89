/*
 * Holds contact details and a view quota for one company, filled by overriding BaseBean's init
 * with values read from a JSON object. Fields start as "", so getters return empty text rather
 * than null unless a setter is given null.
 */
package com.elrivo.android.bean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 企业联系方式
 */
public class CompanyContactBean extends BaseBean{

    /*
        {
            "message":"初始化默认成功",
                "data":{
                        "isover":"0",
                        "cansee":"1个/3个",
                        "phone":"",
                        "person":""
        },
                "resource":"1",
                "code":"200",
                "status":"1"
        }
     */

    private String isover = "";
    private String cansee = "";
    private String phone = "";
    private String person = "";

    public String getCansee() {
        return cansee;
    }

    public String getIsover() {
        return isover;
    }


    public String getPerson() {
        return person;
    }

    public String getPhone() {
        return phone;
    }

    public void setCansee(String cansee) {
        this.cansee = cansee;
    }

    public void setIsover(String isover) {
        this.isover = isover;
    }

    public void setPerson(String person) {
        this.person = person;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    /**
     * Lists isover, cansee and phone; person is not included in the output.
     */
    @Override
    public String toString() {
        return "CompanyContactBean{" +
                "isover='" + isover + '\'' +
                ", cansee='" + cansee + '\'' +
                ", phone='" + phone + '\'' +
                '}';
    }

    /**
     * Keys match the data object in the sample above; each missing key becomes "" through
     * optString's fallback, and non-string values arrive as their text.
     */
    @Override
    protected void init(JSONObject jo) throws JSONException {
        isover = jo.optString("isover","");
        cansee = jo.optString("cansee","");
        phone = jo.optString("phone","");
        person = jo.optString("person","");
    }
}
