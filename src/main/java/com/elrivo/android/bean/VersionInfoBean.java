/*
 * Holds one version record with string fields that init fills from a JSON object, exposed through
 * plain getters and setters. init replaces every field, so values set before it are overwritten,
 * and each key missing from the object becomes an empty string.
 */
package com.elrivo.android.bean;

import org.json.JSONException;
import org.json.JSONObject;

public class VersionInfoBean extends BaseBean {
	private String describe;
	private String id;
	private String isupdate;
	private String state;
	/**
	 * Holds "Android" only until init runs; init then overwrites it with the JSON type value, or
	 * with an empty string when that key is absent.
	 */
	private String type = "Android";
	private String url;
	private String versions;

	public String getDescribe() {
		return describe;
	}

	public String getId() {
		return id;
	}

	public String getIsupdate() {
		return isupdate;
	}

	public String getState() {
		return state;
	}

	public String getType() {
		return type;
	}

	public String getUrl() {
		return url;
	}

	public String getVersions() {
		return versions;
	}

	@Override
	protected void init(JSONObject obj) throws JSONException {
		this.id = obj.optString("id", "");
		this.versions = obj.optString("versions", "");
		this.url = obj.optString("url", "");
		this.isupdate = obj.optString("isupdate", "");
		this.type = obj.optString("type", "");
		this.state = obj.optString("state", "");
		this.describe = obj.optString("describe", "");
	}

	public void setDescribe(String describe) {
		this.describe = describe;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setIsupdate(String isupdate) {
		this.isupdate = isupdate;
	}

	public void setState(String state) {
		this.state = state;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setVersions(String versions) {
		this.versions = versions;
	}

}
