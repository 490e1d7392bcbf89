/*
 * Carries one project list entry. init copies six string fields from a JSON object, and getters
 * and setters expose those plus two contact fields. Keys missing from the object become empty
 * strings, so none of the six parsed fields is null after init.
 */
package com.elrivo.android.bean;

import org.json.JSONException;
import org.json.JSONObject;

public class WinProjectListBean extends BaseBean {

	private String docid = "";
	private String publishtime = "";
	private String doctitle = "";
    private String province = "";
    private String winTender = "";
    /**
     * Unlike its neighbours it has no initial value, so getArea returns null until init or setArea
     * assigns it.
     */
    private String area;

    /**
     * init reads neither contactPerson nor phone; both keep their empty defaults unless their
     * setters are called.
     */
    private String contactPerson = "";
    private String phone = "";


    public String getArea() {
        return area;
    }

    public String getContactPerson() {
        return contactPerson;
    }

    public String getDocid() {
		return docid;
	}

	public String getDoctitle() {
		return doctitle;
	}

	public String getPhone() {
		return phone;
	}

    public String getProvince() {
        return province;
    }

	public String getPublishtime() {
		return publishtime;
	}

    public String getWinTender() {
        return winTender;
    }

	@Override
	protected void init(JSONObject obj) throws JSONException {
		this.docid = obj.optString("docid", "");
		this.publishtime = obj.optString("publishtime", "");
		this.doctitle = obj.optString("doctitle", "");
        this.province = obj.optString("province", "");
        this.winTender = obj.optString("winTender", "");
        this.area = obj.optString("area", "");
	}

    public void setArea(String area) {
        this.area = area;
    }

    public void setContactPerson(String contactPerson) {
        this.contactPerson = contactPerson;
    }

    public void setDocid(String docid) {
		this.docid = docid;
	}

	public void setDoctitle(String doctitle) {
		this.doctitle = doctitle;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

    public void setProvince(String province) {
        this.province = province;
    }

	public void setPublishtime(String publishtime) {
		this.publishtime = publishtime;
	}

    public void setWinTender(String winTender) {
        this.winTender = winTender;
    }

}
