/*
 * Holds one loading-image record parsed from a JSON object, with missing keys read as empty
 * strings. The field named for the Chinese image is filled from the key "c_img", and toString
 * returns an empty string, so printing a bean shows none of its values.
 */
package com.elrivo.android.bean;

import org.json.JSONException;
import org.json.JSONObject;

public class LoadingPhotoBean extends BaseBean {

    private String c_id;
    private String c_img_en;
    private String c_img_zh;
    private String n_type;
    private String c_name;

    public String getC_id() {
        return c_id;
    }

    public String getC_img_en() {
        return c_img_en;
    }

    public String getC_img_zh() {
        return c_img_zh;
    }

    public String getN_type() {
        return n_type;
    }

    public String getC_name() {
        return c_name;
    }

    @Override
    protected void init(JSONObject object) throws JSONException {
        c_id = object.optString("c_id", "");
        c_img_en = object.optString("c_img_en", "");
        // Reads key "c_img", not "c_img_zh"; only c_img_en has a key matching its field name.
        c_img_zh = object.optString("c_img","");
        // Kept as text even though the name suggests a number.
        n_type = object.optString("n_type", "");
        c_name = object.optString("c_name", "");
    }

    public void setC_id(String c_id) {
        this.c_id = c_id;
    }

    public void setC_img_en(String c_img_en) {
        this.c_img_en = c_img_en;
    }

    public void setC_img_zh(String c_img_zh) {
        this.c_img_zh = c_img_zh;
    }

    public void setC_name(String c_name) {
        this.c_name = c_name;
    }

    public void setN_type(String n_type) {
        this.n_type = n_type;
    }

    @Override
    public String toString() {
        // Returns an empty string, so logging this bean shows no field values.
        return "";
    }
}
