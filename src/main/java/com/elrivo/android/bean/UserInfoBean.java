/*
 * Holds a user's profile, login and account data. init copies values from a JSON object into the
 * fields, mapping a few keys to differently named fields, and the getters and setters read and
 * write the fields directly. clone gives a field-by-field copy, so one snapshot can be changed
 * without touching another.
 */
package com.elrivo.android.bean;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfoBean extends BaseBean implements Cloneable {
	
	private static final long serialVersionUID = -1883376123348639428L;
	
	/**
	 * Every String field starts as an empty string rather than null. init also falls back to an
	 * empty string for each missing key, so getters return non-null values on a new bean and after
	 * init.
	 */
	private String userId = "";
	private String portrait = "";
	private String nickname = "";
	private String level = "";
	private String remain = "";// 用户余额
	/**
	 * Both the starting value and init's fallback are 10, so a bean built from JSON with no "type"
	 * key reads the same as a fresh one.
	 */
	private int userType = 10;// 用户类型
	private String token = ""; // 用户校验码
	private String loginStatus = "";
	private String phoneNumber = "";
	/**
	 * password and securityCode are never read by init, so they keep their previous values, empty
	 * on a new bean, and are only changed through the setters. password is transient, so a saved
	 * copy of the user never holds it.
	 */
	private transient String password = "";
	private String securityCode = "";
	private String loginid = "";
	private String contact = "";
	private String gender = "";
	private String email = "";
	private String companyName = "";
	private String companyType = "";
	private String companyPosition = "";
	private String telephone = "";
	private String registeredFund = "";
	private String qualification = "";
	private String ruserid = "";
	private String rduserid = "";
	private String province = "";
	private String dqualification = "";
	private String qqopenid = "";
	private String wechatappopenid = "";
	private String androidChannel = "";
	/**
	 * Starts at -1, and init's fallback is also -1, so a missing "newsWelfare" key gives -1 rather
	 * than 0.
	 */
	private int newsWelfare = -1;
	private String levelId = "";
	/**
	 * isPerfect is a String, so a JSON true arrives as the text "true".
	 */
	private String isPerfect = "";
	private String keywords = "";
	private String level_info = "";
	
	@Override
	protected void init(JSONObject jsonObject) throws JSONException {
		// Every field read here is overwritten, not merged: a key missing from the JSON resets its
		// field to the default. For example, calling init on a filled bean with {"userId":"7"}
		// leaves userId "7", nickname "", userType 10 and newsWelfare -1.
		userId = jsonObject.optString("userId","");
		phoneNumber = jsonObject.optString("phoneNumber","");
		// The key is spelled "protraitUrl" and the nickname key is "nickName"; renaming either
		// here stops those fields from loading.
		portrait = jsonObject.optString("protraitUrl","");
		nickname = jsonObject.optString("nickName","");
		// The user type comes from the "type" key. optInt turns a numeric string such as "3" into
		// 3, and falls back to 10 for a value it cannot read as a number.
		userType = jsonObject.optInt("type",10);
		level = jsonObject.optString("level","");
		token = jsonObject.optString("token","");
		loginStatus = jsonObject.optString("loginStatus","");
		loginid= jsonObject.optString("loginid","");
		contact= jsonObject.optString("contact","");
		gender= jsonObject.optString("gender","");
		email= jsonObject.optString("email","");
		companyName= jsonObject.optString("companyName","");
		companyType= jsonObject.optString("companyType","");
		companyPosition= jsonObject.optString("companyPosition","");
		telephone= jsonObject.optString("telephone","");
		registeredFund= jsonObject.optString("registeredFund","");
		qualification= jsonObject.optString("qualification","");
		ruserid = jsonObject.optString("ruserid", "");
		rduserid = jsonObject.optString("rduserid", "");
		province = jsonObject.optString("province", "");
		dqualification = jsonObject.optString("dqualification", "");
		qqopenid = jsonObject.optString("qqopenid", "");
		wechatappopenid = jsonObject.optString("wechatappopenid", "");
		androidChannel = jsonObject.optString("androidChannel", "");
		// remain is kept as a string, so a numeric balance arrives as its text; for example, 12.5
		// becomes "12.5".
		remain = jsonObject.optString("remain", "");
		newsWelfare = jsonObject.optInt("newsWelfare", -1);
		levelId = jsonObject.optString("levelId", "");
		isPerfect = jsonObject.optString("isPerfect", "");
		keywords = jsonObject.optString("keywords", "");

		level_info = jsonObject.optString("level_info", "");


	}

	public String getAndroidChannel() {
		return androidChannel;
	}

	public String getCompanyName() {
		return companyName;
	}

	public String getCompanyPosition() {
		return companyPosition;
	}

	public String getCompanyType() {
		return companyType;
	}

	public String getContact() {
		return contact;
	}

	public String getDqualification() {
		return dqualification;
	}

	public String getEmail() {
		return email;
	}

	public String getGender() {
		return gender;
	}

	public String getIsPerfect() {
		return isPerfect;
	}
	
	public String getKeywords() {
		return keywords;
	}

	public String getLevel() {
		return level;
	}

	public String getLevelId() {
		return levelId;
	}

	public String getLevel_info() {
		return level_info;
	}

	public String getLoginStatus() {
		return loginStatus;
	}

	public String getLoginid() {
		return loginid;
	}

	public int getNewsWelfare() {
		return newsWelfare;
	}

	public String getNickname() {
		return nickname;
	}

	public String getPassword() {
		return password;
	}

	public String getPhoneNumber() {
		return phoneNumber;
	}

	public String getPortrait() {
		return portrait;
	}

	public String getProvince() {
		return province;
	}

	public String getQqopenid() {
		return qqopenid;
	}

	public String getQualification() {
		return qualification;
	}

	public String getRduserid() {
		return rduserid;
	}

	public String getRegisteredFund() {
		return registeredFund;
	}

	public String getRemain() {
		return remain;
	}

	public String getRuserid() {
		return ruserid;
	}

	public String getSecurityCode() {
		return securityCode;
	}

	public String getTelephone() {
		return telephone;
	}

	public String getToken() {
		return token;
	}

	public String getUserId() {
		return userId;
	}

	public int getUserType() {
		return userType;
	}

	public String getWechatappopenid() {
		return wechatappopenid;
	}

	/**
	 * Setters store what they are given, null included, so after a setter call a getter can return
	 * null even though every field starts non-null.
	 */
	public void setAndroidChannel(String androidChannel) {
		this.androidChannel = androidChannel;
	}

	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}

	public void setCompanyPosition(String companyPosition) {
		this.companyPosition = companyPosition;
	}

	public void setCompanyType(String companyType) {
		this.companyType = companyType;
	}

	public void setContact(String contact) {
		this.contact = contact;
	}

	public void setDqualification(String dqualification) {
		this.dqualification = dqualification;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public void setIsPerfect(String isPerfect) {
		this.isPerfect = isPerfect;
	}

	public void setKeywords(String keywords) {
		this.keywords = keywords;
	}

	public void setLevel(String level) {
		this.level = level;
	}

	public void setLevelId(String levelId) {
		this.levelId = levelId;
	}

	public void setLevel_info(String level_info) {
		this.level_info = level_info;
	}

	public void setLoginStatus(String loginStatus) {
		this.loginStatus = loginStatus;
	}

	public void setLoginid(String loginid) {
		this.loginid = loginid;
	}

	public void setNewsWelfare(int newsWelfare) {
		this.newsWelfare = newsWelfare;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}

	public void setPortrait(String portrait) {
		this.portrait = portrait;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public void setQqopenid(String qqopenid) {
		this.qqopenid = qqopenid;
	}

	public void setQualification(String qualification) {
		this.qualification = qualification;
	}

	public void setRduserid(String rduserid) {
		this.rduserid = rduserid;
	}

	public void setRegisteredFund(String registeredFund) {
		this.registeredFund = registeredFund;
	}

	public void setRemain(String remain) {
		this.remain = remain;
	}

	public void setRuserid(String ruserid) {
		this.ruserid = ruserid;
	}

	public void setSecurityCode(String securityCode) {
		this.securityCode = securityCode;
	}

	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setUserType(int userType) {
		this.userType = userType;
	}

	public void setWechatappopenid(String wechatappopenid) {
		this.wechatappopenid = wechatappopenid;
	}

	/**
	 * The copy comes from super.clone(). With the default Object behaviour every field is copied,
	 * password included, because transient only affects serialization. The copy is shallow, but
	 * every field is a String or an int, so setting a field on the copy never changes the
	 * original.
	 */
	@Override
    public Object clone() {  
		UserInfoBean o = null;  
        try  
        {  
            o = (UserInfoBean) super.clone();  
        }  
        catch (CloneNotSupportedException e)  
        {  
            e.printStackTrace();  
            // If cloning fails, the caller gets a fresh bean with default values instead of a
            // copy. The failure is only printed, so a result that looks empty may mean clone
            // failed.
            o = new UserInfoBean();
        }  
        return o;  
    }  

}
