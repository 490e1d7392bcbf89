/*
 * Parses one person's detail record. init copies ten string fields from a JSON object, then turns
 * the qualifiedlist and changelist entries into lists of QualifiedlistBean and ChangelistBean
 * items. Both item types are inner classes whose fields mirror the JSON keys and default to empty
 * strings. The lists start empty, and the getters return the live list objects, so changes a
 * caller makes to a returned list show up in the bean.
 */
package com.elrivo.android.bean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ZcrySearchDetailBean extends BaseBean {

	private String id = "";
	private String name = "";
	private String nation = "";
	private String phone = "";
	private String sex = "";
	private String education = "";
	private String degree = "";
	private String certificatetype = "";
	private String certificateid = "";
	private String practicenumber = "";
	/**
	 * init only appends to this list and never clears it, so calling init twice on the same bean
	 * adds each qualification entry twice.
	 */
	private ArrayList<QualifiedlistBean> qualifiedlistBeanArrayList = new ArrayList<>();
	private ArrayList<ChangelistBean> changelistBeanArrayList = new ArrayList<>();

	public String getCertificateid() {
		return certificateid;
	}

	public String getCertificatetype() {
		return certificatetype;
	}

	public ArrayList<ChangelistBean> getChangelistBeanArrayList() {
		return changelistBeanArrayList;
	}

	public String getDegree() {
		return degree;
	}

	public String getEducation() {
		return education;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getNation() {
		return nation;
	}

	public String getPhone() {
		return phone;
	}

	public String getPracticenumber() {
		return practicenumber;
	}

	public ArrayList<QualifiedlistBean> getQualifiedlistBeanArrayList() {
		return qualifiedlistBeanArrayList;
	}

	public String getSex() {
		return sex;
	}

	@Override
	protected void init(JSONObject jobj) throws JSONException {
		id = jobj.optString("id", "");
		name = jobj.optString("name", "");
		nation = jobj.optString("nation", "");
		phone = jobj.optString("phone", "");
		sex = jobj.optString("sex", "");
		education = jobj.optString("education", "");
		degree = jobj.optString("degree", "");
		certificatetype = jobj.optString("certificatetype", "");
		certificateid = jobj.optString("certificateid", "");
		practicenumber = jobj.optString("practicenumber", "");
		// Reading the value as a string and then parsing it accepts either a nested JSON array,
		// whose optString is its JSON text, or a string that holds array text. If the key is
		// absent the result is an empty string, and new JSONArray then throws JSONException; init
		// stops with the scalar fields set and both lists left unfilled.
		String qualifiedlistStr = jobj.optString("qualifiedlist", "");
		JSONArray qualifiedlistArray = new JSONArray(qualifiedlistStr);
		for (int i = 0; i < qualifiedlistArray.length(); i++) {
			QualifiedlistBean qualifiedlistBean = new QualifiedlistBean();
			// Each array element must be a JSON object; any other element type makes this cast
			// throw ClassCastException.
			JSONObject jtemp = (JSONObject) qualifiedlistArray.get(i);
			qualifiedlistBean.setName(jtemp.optString("name", ""));
			qualifiedlistBean.setCompany(jtemp.optString("company", ""));
			qualifiedlistBean.setGrantdepartment(jtemp.optString(
					"grantdepartment", ""));
			qualifiedlistBean.setGrantdate(jtemp.optString("grantdate", ""));
			qualifiedlistBean.setEnddate(jtemp.optString("enddate", ""));

			qualifiedlistBeanArrayList.add(qualifiedlistBean);
		}
		// Parsed the same way as qualifiedlist, so a missing changelist key throws JSONException
		// after the qualification list has already been filled.
		String changelistStr = jobj.optString("changelist", "");
		JSONArray changelistArray = new JSONArray(changelistStr);
		for (int i = 0; i < changelistArray.length(); i++) {
			ChangelistBean changelistBean = new ChangelistBean();
			JSONObject jtemp = (JSONObject) changelistArray.get(i);
			changelistBean.setChangedate(jtemp.optString("changedate", ""));
			changelistBean.setChangedetail(jtemp.optString("changedetail", ""));
			changelistBean.setChangetype(jtemp.optString("changetype", ""));
			changelistBeanArrayList.add(changelistBean);
		}

	}

	public void setCertificateid(String certificateid) {
		this.certificateid = certificateid;
	}

	public void setCertificatetype(String certificatetype) {
		this.certificatetype = certificatetype;
	}

	/**
	 * Replaces the list reference outright; later init calls append to whatever list was passed
	 * in.
	 */
	public void setChangelistBeanArrayList(
			ArrayList<ChangelistBean> changelistBeanArrayList) {
		this.changelistBeanArrayList = changelistBeanArrayList;
	}

	public void setDegree(String degree) {
		this.degree = degree;
	}

	public void setEducation(String education) {
		this.education = education;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setNation(String nation) {
		this.nation = nation;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setPracticenumber(String practicenumber) {
		this.practicenumber = practicenumber;
	}

	public void setQualifiedlistBeanArrayList(
			ArrayList<QualifiedlistBean> qualifiedlistBeanArrayList) {
		this.qualifiedlistBeanArrayList = qualifiedlistBeanArrayList;
	}

	public void setSex(String sex) {
		this.sex = sex;

	}

	/**
	 * A non-static inner class, so each instance needs an enclosing ZcrySearchDetailBean. init
	 * creates them through its own bean, and outside code must write outer.new ChangelistBean().
	 */
	public class ChangelistBean {
		private String changedate = "";
		private String changetype = "";
		private String changedetail = "";

		public String getChangedate() {
			return changedate;
		}

		public String getChangedetail() {
			return changedetail;
		}

		public String getChangetype() {
			return changetype;
		}

		public void setChangedate(String changedate) {
			this.changedate = changedate;
		}

		public void setChangedetail(String changedetail) {
			this.changedetail = changedetail;
		}

		public void setChangetype(String changetype) {
			this.changetype = changetype;
		}

	}

	/**
	 * Like ChangelistBean it is an inner class, so it can only be created from an enclosing bean
	 * instance.
	 */
	public class QualifiedlistBean {
		private String name = "";
		private String company = "";
		private String grantdepartment = "";
		private String grantdate = "";
		private String enddate = "";

		public String getCompany() {
			return company;
		}

		public String getEnddate() {
			return enddate;
		}

		public String getGrantdate() {
			return grantdate;
		}

		public String getGrantdepartment() {
			return grantdepartment;
		}

		public String getName() {
			return name;
		}

		public void setCompany(String company) {
			this.company = company;
		}

		public void setEnddate(String enddate) {
			this.enddate = enddate;
		}

		public void setGrantdate(String grantdate) {
			this.grantdate = grantdate;
		}

		public void setGrantdepartment(String grantdepartment) {
			this.grantdepartment = grantdepartment;
		}

		public void setName(String name) {
			this.name = name;
		}
	}
}
