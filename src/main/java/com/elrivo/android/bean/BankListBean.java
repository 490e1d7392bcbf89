/*
 * Holds one bank entry: an id read from JSON by init, and a name set through setBankName, which
 * also derives pinyin and pinyinHead from that name in one step. setPinyin and setPinyinHead
 * overwrite those two on their own, so calling either after setBankName can leave them out of step
 * with each other and with the name.
 */
package com.elrivo.android.bean;

import android.text.TextUtils;

import com.elrivo.android.utils.PinyinUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class BankListBean extends BaseBean {

    private static final long serialVersionUID = -2252012243305551446L;
    /**
     * All four fields start as empty strings, so the getters return "" rather than null until
     * something is set.
     */
    private String bankName = "";
    private String id = "";
    private String pinyin = "";
    private String pinyinHead = "";

    public String getBankName() {
        return bankName;
    }

    public String getId() {
        return id;
    }

    public String getPinyin() {
        return pinyin;
    }

    public String getPinyinHead() {
        return pinyinHead;
    }


    @Override
    protected void init(JSONObject obj) throws JSONException {
        id = obj.optString("id", "");

    }

    /**
     * Example: if PinyinUtils.toPinyin returns "abc", pinyin becomes "ABC" and pinyinHead "A"; a
     * result that is empty or starts with "9" gives pinyinHead "#".
     */
    public void setBankName(String bankName) {
        this.bankName = bankName;
        this.pinyin = PinyinUtils.toPinyin(bankName).toUpperCase();
        // Index letter: first pinyin letter, or "#" when it is not A-Z
        String str = TextUtils.isEmpty(getPinyin()) ? "#" : (getPinyin()
                .charAt(0) < 'A' || getPinyin().charAt(0) > 'Z') ? "#"
                : getPinyin().charAt(0) + "";
        this.pinyinHead = str;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public void setPinyinHead(String pinyinHead) {
        this.pinyinHead = pinyinHead;
    }

}
