/*
 * Holds one row of a notice list, filled from a JSON object by init, which copies ten keys with
 * optString and turns a literal "null" area into empty text. The isCheck flag is not read from
 * JSON: it starts false and changes only through setCheck.
 */
package com.elrivo.android.bean;

import org.json.JSONException;
import org.json.JSONObject;

public class NoticeListBean extends BaseBean {

	private String id = "";
	private String title = "";
	private String publishTime = "";
	private String channelName = "";
	private String company = "";
	private String area = "";
	private String isCollect = "";
	private String shareUrl = "";
	private String url = "";
	/**
	 * Unlike the fields above, titleKey has no initializer and is null until init runs. After
	 * init, a missing key gives "".
	 */
	private String titleKey;
	private boolean isCheck = false;


	@Override
	protected void init(JSONObject info) throws JSONException {
		id = info.optString("id", "");
		title = info.optString("title", "");
		publishTime = info.optString("publishTime", "");
		channelName = info.optString("channelName", "");
		company = info.optString("company", "");
		area = info.optString("area", "");
		isCollect = info.optString("isCollect", "");
		shareUrl = info.optString("shareUrl", "");
		url = info.optString("url", "");
		titleKey = info.optString("titleKey", "");
		// Only an area whose text is exactly "null" becomes "". For example, {"area":"null"}
		// yields "" while {"area":"Null"} is kept as is. Values passed later to setArea are not
		// checked.
		if (area.equals("null")) {
			area = "";
		}
	}

	public boolean isCheck() {
		return isCheck;
	}

	public void setCheck(boolean check) {
		isCheck = check;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getPublishTime() {
		return publishTime;
	}

	public void setPublishTime(String publishTime) {
		this.publishTime = publishTime;
	}

	public String getChannelName() {
		return channelName;
	}

	public void setChannelName(String channelName) {
		this.channelName = channelName;
	}

	public String getCompany() {
		return company;
	}

	public void setCompany(String company) {
		this.company = company;
	}

	public String getArea() {
		return area;
	}

	public void setArea(String area) {
		this.area = area;
	}

	public String getIsCollect() {
		return isCollect;
	}

	public void setIsCollect(String isCollect) {
		this.isCollect = isCollect;
	}

	public String getShareUrl() {
		return shareUrl;
	}

	public void setShareUrl(String shareUrl) {
		this.shareUrl = shareUrl;
	}

	public String getTitleKey() {
		return titleKey;
	}

	public void setTitleKey(String titleKey) {
		this.titleKey = titleKey;
	}

}
