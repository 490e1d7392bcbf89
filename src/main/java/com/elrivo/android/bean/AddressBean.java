/*
 * Holds one area entry read from JSON, with a pinyin form of its name that sets the sort order and
 * a check flag for selection; toString returns the plain name.
 */
package com.elrivo.android.bean;

import android.text.TextUtils;

import com.elrivo.android.utils.PinyinUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class AddressBean extends BaseBean implements Comparable<AddressBean> {

    private String id = "";
    private String name = "";
    private String pinYin = "";
    private String addressLv = "";
    private boolean isCheck = false;


    public String getAddressLv() {
        return addressLv;
    }

    public String getId() {

        return id;
    }

    public String getName() {
        return name;
    }

    public String getPinYin() {
        return pinYin;
    }

    @Override
    protected void init(JSONObject jsonObject) throws JSONException {
        // Missing "id" or "area" keys become empty strings, so these fields are never null after
        // init.
        id = jsonObject.optString("id", "");
        name = jsonObject.optString("area", "");
        if (!TextUtils.isEmpty(name)) {
            // Pinyin is computed only when it is still empty, so a value already present is kept.
            if (TextUtils.isEmpty(pinYin)) {
                pinYin = PinyinUtils.toPinyin(name);
            }
        }
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setAddressLv(String addressLv) {
        this.addressLv = addressLv;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPinYin(String pinYin) {
        this.pinYin = pinYin;
    }

    @Override
    public String toString() {
        return name;
    }

    @Override
    public int compareTo(AddressBean o) {
        // Orders by plain String comparison of pinYin, so an empty pinyin sorts first; a null
        // pinyin on either side throws.
        return pinYin.compareTo(o.pinYin);
    }
}
