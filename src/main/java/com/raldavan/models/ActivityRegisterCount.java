/*
 * Wraps one "ActionCount" JSON object that holds a cap value, a maximum cap, a total action count
 * and whether the current user has already acted. Gson fills the nested object, and the outer
 * field can be reached directly or through its accessors.
 */
package com.raldavan.models;

import com.google.gson.annotations.SerializedName;

public class ActivityRegisterCount {

	/**
	 * Null when "ActionCount" is missing, so callers must null-check before reading any count.
	 */
	@SerializedName("ActionCount")
	public ActionCountClass activityRegClass = null;

	public ActionCountClass getActivityRegClass() {
		return activityRegClass;
	}

	public void setActivityRegClass(ActionCountClass activityRegClass) {
		this.activityRegClass = activityRegClass;
	}

	public class ActionCountClass {

		/**
		 * CapActionValue is a String while MaxCap and TotalActionCount are ints, so comparing them
		 * means parsing this value first.
		 */
		@SerializedName("CapActionValue")
		String CapActionValue = null;

		/**
		 * Both counts default to 0 when missing, which cannot be told apart from a real 0 sent by
		 * the JSON.
		 */
		@SerializedName("MaxCap")
		int MaxCap = 0;

		@SerializedName("TotalActionCount")
		int TotalActionCount = 0;

		/**
		 * Defaults to false when the JSON omits it.
		 */
		@SerializedName("UserActionDone")
		boolean UserActionDone = false;

		public String getCapActionValue() {
			return CapActionValue;
		}

		public void setCapActionValue(String capActionValue) {
			CapActionValue = capActionValue;
		}

		public int getMaxCap() {
			return MaxCap;
		}

		public void setMaxCap(int maxCap) {
			MaxCap = maxCap;
		}

		public int getTotalActionCount() {
			return TotalActionCount;
		}

		public void setTotalActionCount(int totalActionCount) {
			TotalActionCount = totalActionCount;
		}

		public boolean isUserActionDone() {
			return UserActionDone;
		}

		public void setUserActionDone(boolean userActionDone) {
			UserActionDone = userActionDone;
		}
	}
}
