/*
 * Groups a list of OperationException records. Each record holds a creation time plus paired put
 * and remove entries of date, department and reason, all as plain strings. Nothing here reads
 * JSON. Every field, including the list, stays null until a setter assigns it, and getters return
 * the stored references unchanged.
 */
package com.elrivo.android.bean;

import java.util.List;

public class OperationBean {
	private List<OperationException> list;

	public List<OperationException> getList() {
		return list;
	}

	public void setList(List<OperationException> list) {
		this.list = list;
	}

	/**
	 * Static nested class, so records can be created without an OperationBean instance.
	 */
	public static class OperationException {
		private String createTime;
		private String putDate;
		private String putDepartment;
		private String putReason;
		private String removeDate;
		private String removeDepartment;
		private String removeReason;

		public String getCreateTime() {
			return createTime;
		}

		public String getPutDate() {
			return putDate;
		}

		public String getPutDepartment() {
			return putDepartment;
		}

		public String getPutReason() {
			return putReason;
		}

		public String getRemoveDate() {
			return removeDate;
		}

		public String getRemoveDepartment() {
			return removeDepartment;
		}

		public String getRemoveReason() {
			return removeReason;
		}

		public void setCreateTime(String createTime) {
			this.createTime = createTime;
		}

		public void setPutDate(String putDate) {
			this.putDate = putDate;
		}

		public void setPutDepartment(String putDepartment) {
			this.putDepartment = putDepartment;
		}

		public void setPutReason(String putReason) {
			this.putReason = putReason;
		}

		public void setRemoveDate(String removeDate) {
			this.removeDate = removeDate;
		}

		public void setRemoveDepartment(String removeDepartment) {
			this.removeDepartment = removeDepartment;
		}

		public void setRemoveReason(String removeReason) {
			this.removeReason = removeReason;
		}
	}

}
