/*
 * Holds a list of TrustWrothy records made of strings. Unlike the JSON-reading beans beside it, it
 * has no init and extends no base class, so values arrive only through setters. The list stays
 * null until setList is called.
 */
package com.elrivo.android.bean;

import java.util.List;

public class TrustWorthyBean {
	
	
	private List<TrustWrothy> list;
	
	public List<TrustWrothy> getList() {
		return list;
	}
	
	public void setList(List<TrustWrothy> list) {
		this.list = list;
	}
	
	/**
	 * Static, so records exist without an outer bean. Every field, year and date included, is a
	 * plain string stored as given, with no parsing or checking.
	 */
	public static class TrustWrothy {
		
		private String docName;
		private String evaluationYear;
		private String infoSource;
		private String recordId;
		private String taxpayerCreditLevel;
		private String taxpayerName;
		private String updateDate;
		
		public String getDocName() {
			return docName;
		}
		public String getEvaluationYear() {
			return evaluationYear;
		}
		public String getInfoSource() {
			return infoSource;
		}
		public String getRecordId() {
			return recordId;
		}
		public String getTaxpayerCreditLevel() {
			return taxpayerCreditLevel;
		}
		public String getTaxpayerName() {
			return taxpayerName;
		}
		public String getUpdateDate() {
			return updateDate;
		}
		public void setDocName(String docName) {
			this.docName = docName;
		}
		public void setEvaluationYear(String evaluationYear) {
			this.evaluationYear = evaluationYear;
		}
		public void setInfoSource(String infoSource) {
			this.infoSource = infoSource;
		}
		public void setRecordId(String recordId) {
			this.recordId = recordId;
		}
		public void setTaxpayerCreditLevel(String taxpayerCreditLevel) {
			this.taxpayerCreditLevel = taxpayerCreditLevel;
		}
		public void setTaxpayerName(String taxpayerName) {
			this.taxpayerName = taxpayerName;
		}
		public void setUpdateDate(String updateDate) {
			this.updateDate = updateDate;
		}
	}

}
