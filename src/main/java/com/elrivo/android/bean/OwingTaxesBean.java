/*
 * Wraps a list of OwingTaxes records, each a flat set of fifteen string fields with a getter and
 * setter apiece and no parsing, validation or defaults. Every field, and the list itself, is null
 * until its setter runs. Only the nested record implements Serializable, so a single record can go
 * where a Serializable is required, but the wrapper cannot.
 */
package com.elrivo.android.bean;

import java.io.Serializable;
import java.util.List;

public class OwingTaxesBean {
	/**
	 * getList returns this list itself, and setList stores the caller's list without copying, so
	 * both sides share one instance.
	 */
	private List<OwingTaxes> list;

	public List<OwingTaxes> getList() {
		return list;
	}

	public void setList(List<OwingTaxes> list) {
		this.list = list;
	}

	/**
	 * No serialVersionUID is declared, so Java derives one from the class shape. Adding, removing
	 * or retyping fields changes it, and records serialized before such a change no longer read
	 * back.
	 */
	public static class OwingTaxes implements Serializable {
		private String department;
		private String legalpersonName;
		private String location;
		private String name;
		/**
		 * Amounts and balances are kept as text, so any arithmetic or comparison on them needs the
		 * caller to parse them first.
		 */
		private String newOwnTaxBalance;
		private String ownTaxAmount;
		private String ownTaxBalance;
		private String personIdName;
		private String personIdNumber;
		private String publishDate;
		private String regType;
		private String taxCategory;
		private String taxIdNumber;
		private String taxpayerType;
		private String type;

		public String getDepartment() {
			return department;
		}

		public String getLegalpersonName() {
			return legalpersonName;
		}

		public String getLocation() {
			return location;
		}

		public String getName() {
			return name;
		}

		public String getNewOwnTaxBalance() {
			return newOwnTaxBalance;
		}

		public String getOwnTaxAmount() {
			return ownTaxAmount;
		}

		public String getOwnTaxBalance() {
			return ownTaxBalance;
		}

		public String getPersonIdName() {
			return personIdName;
		}

		public String getPersonIdNumber() {
			return personIdNumber;
		}

		public String getPublishDate() {
			return publishDate;
		}

		public String getRegType() {
			return regType;
		}

		public String getTaxCategory() {
			return taxCategory;
		}

		public String getTaxIdNumber() {
			return taxIdNumber;
		}

		public String getTaxpayerType() {
			return taxpayerType;
		}

		public String getType() {
			return type;
		}

		/**
		 * Setters assign the argument as given, with no null check or trimming, so passing null
		 * makes the matching getter return null.
		 */
		public void setDepartment(String department) {
			this.department = department;
		}

		public void setLegalpersonName(String legalpersonName) {
			this.legalpersonName = legalpersonName;
		}

		public void setLocation(String location) {
			this.location = location;
		}

		public void setName(String name) {
			this.name = name;
		}

		public void setNewOwnTaxBalance(String newOwnTaxBalance) {
			this.newOwnTaxBalance = newOwnTaxBalance;
		}

		public void setOwnTaxAmount(String ownTaxAmount) {
			this.ownTaxAmount = ownTaxAmount;
		}

		public void setOwnTaxBalance(String ownTaxBalance) {
			this.ownTaxBalance = ownTaxBalance;
		}

		public void setPersonIdName(String personIdName) {
			this.personIdName = personIdName;
		}

		public void setPersonIdNumber(String personIdNumber) {
			this.personIdNumber = personIdNumber;
		}

		public void setPublishDate(String publishDate) {
			this.publishDate = publishDate;
		}

		public void setRegType(String regType) {
			this.regType = regType;
		}

		public void setTaxCategory(String taxCategory) {
			this.taxCategory = taxCategory;
		}

		public void setTaxIdNumber(String taxIdNumber) {
			this.taxIdNumber = taxIdNumber;
		}

		public void setTaxpayerType(String taxpayerType) {
			this.taxpayerType = taxpayerType;
		}

		public void setType(String type) {
			this.type = type;
		}
	}

}
