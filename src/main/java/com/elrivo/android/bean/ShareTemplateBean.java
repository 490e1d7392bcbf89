/*
 * Holds one share template: an id, a title, body text and two links. init fills all five from the
 * JSON keys of the same names, and the setters change them one at a time.
 */
package com.elrivo.android.bean;

import org.json.JSONException;
import org.json.JSONObject;

public class ShareTemplateBean extends BaseBean {
	
	private String id;
	private String title;//标题
	private String texts;//内容
	private String url;//url
	private String weburl;//网页url
	
	public String getId() {
		return id;
	}
	public String getTexts() {
		return texts;
	}
	public String getTitle() {
		return title;
	}
	
	public String getUrl() {
		return url;
	}
	
	public String getWeburl() {
		return weburl;
	}
	
	@Override
	protected void init(JSONObject jsonObject) throws JSONException {
		// optString without a fallback gives an empty string for a missing key, so after init no
		// field is null; before init every field is still null.
		id=jsonObject.optString("id");
		title=jsonObject.optString("title");
		texts=jsonObject.optString("texts");
		url=jsonObject.optString("url");
		weburl=jsonObject.optString("weburl");
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setTexts(String texts) {
		this.texts = texts;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setWeburl(String weburl) {
		this.weburl = weburl;
	}

	@Override
	public String toString() {
		return "ShareTemplateBean{" +
				"id='" + id + '\'' +
				", title='" + title + '\'' +
				", texts='" + texts + '\'' +
				", url='" + url + '\'' +
				'}';
	}
}
