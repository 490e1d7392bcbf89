/*
 * Holds the full detail of one notice, filled from a JSON object by init. init copies flat string
 * keys into fields and turns four optional arrays into lists of NoticeListBean, String, key/value
 * maps and RemindWay. It runs top to bottom with no rollback: scalar strings first, then relevant,
 * qnames and projectNb, then residue, popup and msg, then monitorType, and canSee last. A
 * JSONException from a malformed array element therefore leaves the earlier fields set and the
 * later ones at their previous values. Getters return the stored objects themselves and setters
 * replace them without copying, so callers share the lists with the bean.
 */
package com.elrivo.android.bean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NoticeDetailBean extends BaseBean {

	private String projectName = "";
	private String title = "";
	private String publishTime = "";
	private String infoType = "";
	private String industry = "";
	private String registEndDate = "";
	private String agency = "";
	private String tenderee = "";
	private String tendereeAddr = "";
	private String content = "";
	private String contentHtml = "";
	private String shareUrl = "";
	private String isCollect = "";
	private String channelName = "";
	private String attachmentUrl = "";

	private String isDown = "";
	private String projectId = "";
	private String tendereePrice = "";
	private String projectno = "";
	private String winprice = "";
	private String controlprice = "";
	private String province = "";
	private String area = "";
	private String winsupplier = "";
	private String company = "";
	/**
	 * Unlike the fields above, this one and residue, popup, msg and canSee have no initializer, so
	 * they are null until init assigns them, and "" after init when the key is absent.
	 */
	private String registEndDays;
	/**
	 * The list fields are null until init runs. After init each is a new list, which is empty when
	 * the key is missing or its value is not an array.
	 */
	private List<NoticeListBean> relevant; // 相关公告
	private List<String> qnames; // 工程类型,例如:公路工程
	private List<Map<String, String>> projectNb; // 项目编号
	private String residue;
	private String popup;
	private String msg;
	private String canSee;
	
	/**
	 * One RemindWay per element of the "monitorType" array, built by init.
	 */
	private List<RemindWay> monitorType;

	@Override
	protected void init(JSONObject info) throws JSONException {
		title = info.optString("title", "");
		projectName = info.optString("projectName", "");
		publishTime = info.optString("publishTime", "");
		infoType = info.optString("infoType", "");
		industry = info.optString("industry", "");
		registEndDate = info.optString("registEndDate", "");
		agency = info.optString("agency", "");
		tendereeAddr = info.optString("tendereeAddr", "");
		content = info.optString("content", "");
		isCollect = info.optString("isCollect", "");
		shareUrl = info.optString("shareUrl", "");
		channelName = info.optString("channelName", "");
		tenderee = info.optString("tenderee", "");
		attachmentUrl = info.optString("attachmentUrl", "");
		isDown = info.optString("isDown", "");
		tendereePrice = info.optString("tendereePrice", "");
		contentHtml = info.optString("contentHtml", "");
		projectno = info.optString("projectno", "");
		winprice = info.optString("winprice", "");
		controlprice = info.optString("controlprice", "");
		province = info.optString("province", "");
		area = info.optString("area", "");
		winsupplier = info.optString("winsupplier", "");
		company = info.optString("company", "");
		registEndDays = info.optString("registEndDays", "");
		projectId = info.optString("projectId", "");

		JSONArray relevantArr = info.optJSONArray("relevant");
		// A fresh list replaces any previous one, so calling init again does not append to old
		// entries.
		relevant = new ArrayList<NoticeListBean>();

		if (relevantArr != null) {

			for (int i = 0; i < relevantArr.length(); i++) {

				// getJSONObject throws JSONException when an element is not an object. init then
				// stops, and relevant holds only the entries added before it.
				JSONObject obj = relevantArr.getJSONObject(i);
				// The entry is filled through setters, not through NoticeListBean's own init. Its
				// area keeps a literal "null" text as given, its company, isCollect, shareUrl and
				// url stay "", and its titleKey stays null.
				NoticeListBean bean = new NoticeListBean();

				// These elements use different keys from the bean's own: city goes to area, type
				// to channelName, doctitle to title and publishtimeStr to publishTime. For
				// example, {"id":"9","city":"A","type":"B"} yields id "9", area "A", channelName
				// "B" and an empty title.
				String id = obj.optString("id", "");
				String city = obj.optString("city", "");
				String type = obj.optString("type", "");
				String doctitle = obj.optString("doctitle", "");
				String publishtimeStr = obj.optString("publishtimeStr", "");

				bean.setId(id);
				bean.setArea(city);
				bean.setChannelName(type);
				bean.setTitle(doctitle);
				bean.setPublishTime(publishtimeStr);

				relevant.add(bean);
			}
		}

		JSONArray qnamesArr = info.optJSONArray("qnames");
		qnames = new ArrayList<String>();

		if (qnamesArr != null) {

			for (int i = 0; i < qnamesArr.length(); i++) {

				// A JSONException from getString stops init at this element, leaving qnames with
				// the names read so far.
				qnames.add(qnamesArr.getString(i));
			}
		}

		JSONArray projectNbArr = info.optJSONArray("projectNb");
		projectNb = new ArrayList<Map<String, String>>();
		if (projectNbArr != null) {
			for (int i = 0; i < projectNbArr.length(); i++) {
				// Each entry becomes a map that always holds the four keys name, number, type and
				// isAuthority. optString without a fallback gives "" for any key the element
				// lacks.
				JSONObject projectNbObj = projectNbArr.optJSONObject(i);
				Map<String, String> projectNbMap = new HashMap<String, String>();
				projectNbMap.put("name", projectNbObj.optString("name"));
				projectNbMap.put("number", projectNbObj.optString("number")); // 项目编号
				projectNbMap.put("type", projectNbObj.optString("type"));
				projectNbMap.put("isAuthority",
						projectNbObj.optString("isAuthority"));
				projectNb.add(projectNbMap);
			}
		}

		// These three strings are read after the arrays, so they keep their previous values when
		// an array element above makes init throw.
		residue = info.optString("residue", "");
		popup = info.optString("popup", "");
		msg = info.optString("msg", "");
		
		// Each element's own "residue" key fills the RemindWay's residue, separate from the
		// top-level residue field read above. "maxNb" is stored through setMaxMonitor.
		JSONArray monitorArr = info.optJSONArray("monitorType");
		monitorType = new ArrayList<RemindWay>();
		if(monitorArr != null){
			for (int i = 0; i < monitorArr.length(); i++) {
				// As with relevant, a non-object element throws here, leaving monitorType with the
				// entries built before it.
				JSONObject monitor = monitorArr.getJSONObject(i);
				RemindWay bean = new RemindWay();
				String maxEmail = monitor.optString("maxEmail", "");
				String maxPhone = monitor.optString("maxPhone", "");
				String maxNb = monitor.optString("maxNb", "");
				String validity = monitor.optString("validity", "");  //有效期
				String rawidue = monitor.optString("residue", "");
				String type = monitor.optString("type", "");  
				// setMode is called only when "mode" holds a JSON object. Otherwise the
				// RemindWay's mode is left as it was at construction.
				JSONObject modeJson = monitor.optJSONObject("mode");
				if (modeJson != null) {
					RemindWay.Mode mode = new RemindWay.Mode();
					mode.setId(modeJson.optString("id", ""));
					mode.setEmail(modeJson.optString("email", ""));
					mode.setPhone(modeJson.optString("phone", ""));
					mode.setRemindWay(modeJson.optString("remindWay", ""));
					mode.setSendCycle(modeJson.optString("sendCycle", ""));
					mode.setType(modeJson.optString("type", ""));
					mode.setStatus(modeJson.optString("status", ""));
					bean.setMode(mode);
				}

				bean.setMaxEmail(maxEmail);
				bean.setMaxPhone(maxPhone);
				bean.setMaxMonitor(maxNb);
				bean.setValidity(validity);
				bean.setResidue(rawidue);
				bean.setType(type);
				monitorType.add(bean);
			}			
		}
		// canSee is read last, so on a fresh bean it stays null whenever an array element above
		// makes init throw.
		canSee = info.optString("canSee", "");
	}

	public String getProjectName() {
		return projectName;
	}

	public void setProjectName(String projectName) {
		this.projectName = projectName;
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

	public String getInfoType() {
		return infoType;
	}

	public void setInfoType(String infoType) {
		this.infoType = infoType;
	}

	public String getIndustry() {
		return industry;
	}

	public void setIndustry(String industry) {
		this.industry = industry;
	}

	public String getRegistEndDate() {
		return registEndDate;
	}

	public void setRegistEndDate(String registEndDate) {
		this.registEndDate = registEndDate;
	}

	public String getAgency() {
		return agency;
	}

	public void setAgency(String agency) {
		this.agency = agency;
	}

	public String getTenderee() {
		return tenderee;
	}

	public void setTenderee(String tenderee) {
		this.tenderee = tenderee;
	}

	public String getTendereeAddr() {
		return tendereeAddr;
	}

	public void setTendereeAddr(String tendereeAddr) {
		this.tendereeAddr = tendereeAddr;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getContentHtml() {
		return contentHtml;
	}

	public void setContentHtml(String contentHtml) {
		this.contentHtml = contentHtml;
	}

	public String getShareUrl() {
		return shareUrl;
	}

	public void setShareUrl(String shareUrl) {
		this.shareUrl = shareUrl;
	}

	public String getIsCollect() {
		return isCollect;
	}

	public void setIsCollect(String isCollect) {
		this.isCollect = isCollect;
	}

	public String getChannelName() {
		return channelName;
	}

	public void setChannelName(String channelName) {
		this.channelName = channelName;
	}

	public String getAttachmentUrl() {
		return attachmentUrl;
	}

	public void setAttachmentUrl(String attachmentUrl) {
		this.attachmentUrl = attachmentUrl;
	}

	public String getIsDown() {
		return isDown;
	}

	public void setIsDown(String isDown) {
		this.isDown = isDown;
	}

	public String getProjectId() {
		return projectId;
	}

	public void setProjectId(String projectId) {
		this.projectId = projectId;
	}

	public String getTendereePrice() {
		return tendereePrice;
	}

	public void setTendereePrice(String tendereePrice) {
		this.tendereePrice = tendereePrice;
	}

	public String getProjectno() {
		return projectno;
	}

	public void setProjectno(String projectno) {
		this.projectno = projectno;
	}

	public String getWinprice() {
		return winprice;
	}

	public void setWinprice(String winprice) {
		this.winprice = winprice;
	}

	public String getControlprice() {
		return controlprice;
	}

	public void setControlprice(String controlprice) {
		this.controlprice = controlprice;
	}

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public String getArea() {
		return area;
	}

	public void setArea(String area) {
		this.area = area;
	}

	public String getWinsupplier() {
		return winsupplier;
	}

	public void setWinsupplier(String winsupplier) {
		this.winsupplier = winsupplier;
	}

	public String getCompany() {
		return company;
	}

	public void setCompany(String company) {
		this.company = company;
	}

	/**
	 * Returns the list itself, so changes made through it show up in the bean.
	 */
	public List<NoticeListBean> getRelevant() {
		return relevant;
	}

	public void setRelevant(List<NoticeListBean> relevant) {
		this.relevant = relevant;
	}

	public List<String> getQnames() {
		return qnames;
	}

	public void setQnames(List<String> qnames) {
		this.qnames = qnames;
	}

	public String getRegistEndDays() {
		return registEndDays;
	}

	public void setRegistEndDays(String registEndDays) {
		this.registEndDays = registEndDays;
	}

	public List<Map<String, String>> getProjectNb() {
		return projectNb;
	}

	public void setProjectNb(List<Map<String, String>> projectNb) {
		this.projectNb = projectNb;
	}

	public String getResidue() {
		return residue;
	}

	public void setResidue(String residue) {
		this.residue = residue;
	}

	public String getPopup() {
		return popup;
	}

	public void setPopup(String popup) {
		this.popup = popup;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public List<RemindWay> getMonitorType() {
		return monitorType;
	}

	public void setMonitorType(List<RemindWay> monitorType) {
		this.monitorType = monitorType;
	}

	public String getCanSee() {
		return canSee;
	}

	public void setCanSee(String canSee) {
		this.canSee = canSee;
	}

	@Override
	public String toString() {
		// Includes only isDown, isCollect and projectId. For the values "1", "0" and "p7" it
		// returns NoticeDetailBean{isDown='1', isCollect='0', projectId='p7'}.
		return "NoticeDetailBean{" + "isDown='" + isDown + '\''
				+ ", isCollect='" + isCollect + '\'' + ", projectId='"
				+ projectId + '\'' + '}';
	}
}
