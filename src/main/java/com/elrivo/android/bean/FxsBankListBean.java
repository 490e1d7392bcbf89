/*
 * Holds one bank card record parsed from a JSON object. init maps server keys to fields, and keys
 * that are missing become empty strings, so no field is null after parsing.
 */
package com.elrivo.android.bean;

import org.json.JSONException;
import org.json.JSONObject;

public class FxsBankListBean extends BaseBean {
    private String bankCardId = "";// 银行卡主键id
    private String realName = "";// 姓名
    private String identityCard = "";// 身份证号
    private String bankcardNum = "";// 银行卡号
    private String bankName = "";// 银行卡名称

    public FxsBankListBean() {
        super();
    }

    public String getBankCardId() {
        return bankCardId;
    }

    public String getBankName() {
        return bankName;
    }

    public String getBankcardNum() {
        return bankcardNum;
    }

    public String getIdentityCard() {
        return identityCard;
    }

    public String getRealName() {
        return realName;
    }

    @Override
    protected void init(JSONObject object) throws JSONException {
        bankCardId = object.optString("bankCardId", "");
        // JSON key names differ from the field names: "name" fills realName, "cardNum" fills
        // bankcardNum and "bank" fills bankName.
        realName = object.optString("name", "");
        bankcardNum = object.optString("cardNum", "");
        bankName = object.optString("bank", "");
        identityCard = object.optString("identityCard", "");
    }

    public void setBankCardId(String bankCardId) {
        this.bankCardId = bankCardId;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public void setBankcardNum(String bankcardNum) {
        this.bankcardNum = bankcardNum;
    }

    public void setIdentityCard(String identityCard) {
        this.identityCard = identityCard;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

}
