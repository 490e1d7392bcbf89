/*
 * Carries a list of StockRight records, each a set of string values plus three lists of Company
 * entries. Nothing here parses or checks data: every value is stored exactly as a setter receives
 * it. All three types implement Serializable, so the whole list can be written as one object
 * graph.
 */
package com.elrivo.android.bean;

import java.io.Serializable;
import java.util.List;

public class StockRightBean implements Serializable {
	
	/**
	 * Stays null until setList is called. The list is kept by reference, so later changes made
	 * through the caller's list show up here.
	 */
	private List<StockRight> list;
	
	public List<StockRight> getList() {
		return list;
	}
	public void setList(List<StockRight> list) {
		this.list = list;
	}

	/**
	 * Company is not static, so every instance is tied to an enclosing StockRightBean, and
	 * serializing a Company also writes that outer bean; this works because StockRightBean is
	 * itself Serializable.
	 */
	class Company implements Serializable{
		
		private String name;
		private String tycId;
		public String getName() {
			return name;
		}
		public String getTycId() {
			return tycId;
		}
		public void setName(String name) {
			this.name = name;
		}
		public void setTycId(String tycId) {
			this.tycId = tycId;
		}
	}

	/**
	 * Static, so a record can be created and serialized without any StockRightBean around it.
	 */
	public static class StockRight implements Serializable{
		
		private String state;
		/**
		 * companyList, pledgeeList and pledgorList all start null and are stored by reference, so
		 * callers must check for null before walking them.
		 */
		private List<Company> companyList;
		private String certifNumber;
		private String certifNumberR;
		private String equityAmount;
		private String pledgee;
		private List<Company> pledgeeList;
		/**
		 * pledgee, pledgeeStr and pledgeeList are separate fields with independent setters, and
		 * the same holds for the pledgor trio; setting one never updates the others.
		 */
		private String pledgeeStr;
		private String pledgor;
		private List<Company> pledgorList;
		private String pledgorStr;
		/**
		 * putDate and putDateString, like regDate and regDateString, are both plain strings that
		 * nothing here converts or compares.
		 */
		private String putDate;
		private String putDateString;
		private String regDate;
		private String regDateString;
		private String regNumber;
		public String getState() {
			return state;
		}
		public List<Company> getCompanyList() {
			return companyList;
		}
		public String getCertifNumber() {
			return certifNumber;
		}
		public String getCertifNumberR() {
			return certifNumberR;
		}
		public String getEquityAmount() {
			return equityAmount;
		}
		public String getPledgee() {
			return pledgee;
		}
		public List<Company> getPledgeeList() {
			return pledgeeList;
		}
		public String getPledgeeStr() {
			return pledgeeStr;
		}
		public String getPledgor() {
			return pledgor;
		}
		public List<Company> getPledgorList() {
			return pledgorList;
		}
		public String getPledgorStr() {
			return pledgorStr;
		}
		public String getPutDate() {
			return putDate;
		}
		public String getPutDateString() {
			return putDateString;
		}
		public String getRegDate() {
			return regDate;
		}
		public String getRegDateString() {
			return regDateString;
		}
		public String getRegNumber() {
			return regNumber;
		}
		public void setState(String state) {
			this.state = state;
		}
		public void setCompanyList(List<Company> companyList) {
			this.companyList = companyList;
		}
		public void setCertifNumber(String certifNumber) {
			this.certifNumber = certifNumber;
		}
		public void setCertifNumberR(String certifNumberR) {
			this.certifNumberR = certifNumberR;
		}
		public void setEquityAmount(String equityAmount) {
			this.equityAmount = equityAmount;
		}
		public void setPledgee(String pledgee) {
			this.pledgee = pledgee;
		}
		public void setPledgeeList(List<Company> pledgeeList) {
			this.pledgeeList = pledgeeList;
		}
		public void setPledgeeStr(String pledgeeStr) {
			this.pledgeeStr = pledgeeStr;
		}
		public void setPledgor(String pledgor) {
			this.pledgor = pledgor;
		}
		public void setPledgorList(List<Company> pledgorList) {
			this.pledgorList = pledgorList;
		}
		public void setPledgorStr(String pledgorStr) {
			this.pledgorStr = pledgorStr;
		}
		public void setPutDate(String putDate) {
			this.putDate = putDate;
		}
		public void setPutDateString(String putDateString) {
			this.putDateString = putDateString;
		}
		public void setRegDate(String regDate) {
			this.regDate = regDate;
		}
		public void setRegDateString(String regDateString) {
			this.regDateString = regDateString;
		}
		public void setRegNumber(String regNumber) {
			this.regNumber = regNumber;
		}
		
		
	}
}
