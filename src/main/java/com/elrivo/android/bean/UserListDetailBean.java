/*
 * Holds the detailed view of one listed user. init reads nineteen JSON keys into the fields,
 * several under different names. Every field starts with a default, so getters return non-null
 * values until a setter stores null. All values, counts and money included, stay strings.
 */
package com.elrivo.android.bean;

import org.json.JSONException;
import org.json.JSONObject;

public class UserListDetailBean extends BaseBean {
	
	private String id = "";
	private String portrait = "";
	private String name = "";
	private String loginId="";
	private String companyName = "";
	private String isPay="";
	private String phone = "";
	private String grade = "";
	private String loginsCounter = "";
	private String latelyLoginTime = "";
	/**
	 * balance is the one field that does not default to an empty string. It starts as "0.0" and
	 * init falls back to "0.0", so a caller parsing it as a number does not get an empty string
	 * when the key is missing.
	 */
	private String balance = "0.0";
	private String mobile = "";
	private String email = "";
	private String province = ""; 
	private String city = ""; 
	private String dqualification = "";
	private String companypost = "";
	private String ruserid = ""; 
	private String companytype = "";
	
	
	public String getBalance() {
		return balance;
	}

	public String getCity() {
		return city;
	}

	public String getCompanyName() {
		return companyName;
	}

	public String getCompanypost() {
		return companypost;
	}

	public String getCompanytype() {
		return companytype;
	}

	public String getDqualification() {
		return dqualification;
	}

	public String getEmail() {
		return email;
	}

	public String getGrade() {
		return grade;
	}

	public String getId() {
		return id;
	}

	public String getIsPay() {
		return isPay;
	}

	public String getLatelyLoginTime() {
		return latelyLoginTime;
	}

	public String getLoginId() {
		return loginId;
	}

	public String getLoginsCounter() {
		return loginsCounter;
	}

	public String getMobile() {
		return mobile;
	}

	public String getName() {
		return name;
	}

	public String getPhone() {
		return phone;
	}

	public String getPortrait() {
		return portrait;
	}

	public String getProvince() {
		return province;
	}

	public String getRuserid() {
		return ruserid;
	}

	@Override
	protected void init(JSONObject jsonObject) throws JSONException {
			// Each call overwrites every field, so a key absent from the JSON resets its field to
			// the default instead of keeping the old value; for instance, {"id":"5"} leaves name
			// "" and balance "0.0".
			id = jsonObject.optString("id","");
			// portrait comes from "url", name from "userName", loginId from "loginUserName" and
			// companyName from "company"; the other keys match their field names.
			portrait = jsonObject.optString("url","");
			name = jsonObject.optString("userName","");
			loginId = jsonObject.optString("loginUserName","");
			companyName = jsonObject.optString("company","");
			isPay = jsonObject.optString("isPay","");
			// phone and mobile come from separate keys and are never merged or checked against
			// each other.
			phone = jsonObject.optString("phone","");
			grade = jsonObject.optString("grade","");
			// loginsCounter is stored as text, so a JSON number 12 arrives as "12".
			loginsCounter = jsonObject.optString("loginsCounter","");
			latelyLoginTime = jsonObject.optString("latelyLoginTime","");
			balance = jsonObject.optString("balance","0.0");
			mobile = jsonObject.optString("mobile","");
			email = jsonObject.optString("email",""); 
			province = jsonObject.optString("province","");
			city = jsonObject.optString("city",""); 
			dqualification = jsonObject.optString("dqualification",""); 
			companypost = jsonObject.optString("companypost",""); 
			ruserid = jsonObject.optString("ruserid",""); 
			companytype = jsonObject.optString("companytype",""); 
	
	}

	/**
	 * Setters store the value as given, null included, and change only that one field.
	 */
	public void setBalance(String balance) {
		this.balance = balance;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}

	public void setCompanypost(String companypost) {
		this.companypost = companypost;
	}

	public void setCompanytype(String companytype) {
		this.companytype = companytype;
	}

	public void setDqualification(String dqualification) {
		this.dqualification = dqualification;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setGrade(String grade) {
		this.grade = grade;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setIsPay(String isPay) {
		this.isPay = isPay;
	}

	public void setLatelyLoginTime(String latelyLoginTime) {
		this.latelyLoginTime = latelyLoginTime;
	}

	public void setLoginId(String loginId) {
		this.loginId = loginId;
	}

	public void setLoginsCounter(String loginsCounter) {
		this.loginsCounter = loginsCounter;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setPortrait(String portrait) {
		this.portrait = portrait;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public void setRuserid(String ruserid) {
		this.ruserid = ruserid;
	}

}
