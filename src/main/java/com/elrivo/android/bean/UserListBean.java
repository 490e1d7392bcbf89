/*
 * Holds one entry of a user list. init fills it from a JSON object whose key names differ from the
 * field names for three of its five fields.
 */
package com.elrivo.android.bean;

import org.json.JSONException;
import org.json.JSONObject;

public class UserListBean extends BaseBean {
	
	private String id = "";
	private String portrait = "";
	private String name = "";
	private String companyName = "";
	private String isPay="";
	
	public String getCompanyName() {
		return companyName;
	}

	public String getId() {
		return id;
	}

	public String getIsPay() {
		return isPay;
	}

	public String getName() {
		return name;
	}

	public String getPortrait() {
		return portrait;
	}

	@Override
	protected void init(JSONObject jsonObject) throws JSONException {
		// The keys "url", "userName" and "company" feed portrait, name and companyName. Each
		// missing key resets its field to an empty string, so init never leaves a field null.
		id = jsonObject.optString("id","");
		portrait = jsonObject.optString("url","");
		name = jsonObject.optString("userName","");
		companyName = jsonObject.optString("company","");
		isPay = jsonObject.optString("isPay","");
	}

	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setIsPay(String isPay) {
		this.isPay = isPay;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPortrait(String portrait) {
		this.portrait = portrait;
	}

}
