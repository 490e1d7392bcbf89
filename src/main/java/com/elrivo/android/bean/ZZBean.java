/*
 * Holds a selectable item whose code, name and level init reads from JSON, plus a check flag for
 * its selection state; the item can be copied with clone.
 */
package com.elrivo.android.bean;

import org.json.JSONException;
import org.json.JSONObject;

public class ZZBean extends BaseBean implements Cloneable {
	private String qcode = "";
	private String name = "";
	private String level = "";
	/**
	 * init does not touch this flag, so parsing again keeps the current selection; only setCheck
	 * changes it.
	 */
	private boolean isCheck = false;

	@Override
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}

	public String getLevel() {
		return level;
	}

	public String getName() {
		return name;
	}

	public String getQcode() {
		return qcode;
	}

	@Override
	protected void init(JSONObject obj) throws JSONException {
		this.qcode = obj.optString("qcode", "");
		this.name = obj.optString("name", "");
		this.level = obj.optString("level", "");
	}

	public boolean isCheck() {
		return isCheck;
	}

	public void setCheck(boolean isCheck) {
		this.isCheck = isCheck;
	}

	public void setLevel(String level) {
		this.level = level;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setQcode(String qcode) {
		this.qcode = qcode;
	}

}
