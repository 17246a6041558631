/*
 * Wraps the presenter data for an activity: a list of presenter records and one settings object
 * that carries a label string. Gson fills both top-level fields from the "Presenters" and
 * "Settings" JSON keys, and each presenter field from its own annotated key. The top-level fields
 * are public with no accessors, so callers read them directly.
 */
package com.raldavan.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ActivityPresentersModel {

	/**
	 * Stays null, not empty, when the JSON has no "Presenters" key, so callers must check for null
	 * before looping over it.
	 */
	@SerializedName("Presenters")
	public ArrayList<Presenters> Pre = null;

	/**
	 * Also null when "Settings" is absent, so reading the label needs a null check on this object
	 * first.
	 */
	@SerializedName("Settings")
	public PresenterSetting presetting = null;

	/**
	 * PresenterSetting and Presenters are inner classes, so building them in code needs an
	 * enclosing ActivityPresentersModel instance, as in model.new Presenters().
	 */
	public class PresenterSetting {
		@SerializedName("SAC_PresenterLabel")
		String SAC_PresenterLabel = null;

		public String getSAC_PresenterLabel() {
			return SAC_PresenterLabel;
		}

		public void setSAC_PresenterLabel(String sAC_PresenterLabel) {
			SAC_PresenterLabel = sAC_PresenterLabel;
		}
	}

	/**
	 * Each presenter's name parts (prefix, first, middle, last, suffix) are separate strings, and
	 * no method joins them, so any full-name display has to combine and null-check them outside
	 * this class.
	 */
	public class Presenters {

		@SerializedName("EPR_Description")
		String EPR_Description = null;

		@SerializedName("EPR_Email")
		String EPR_Email = null;

		@SerializedName("EPR_Employer")
		String EPR_Employer = null;

		@SerializedName("EPR_FirstName")
		String EPR_FirstName = null;

		@SerializedName("EPR_Image")
		String EPR_Image = null;

		@SerializedName("EPR_LastName")
		String EPR_LastName = null;

		@SerializedName("EPR_MiddleName")
		String EPR_MiddleName = null;

		@SerializedName("EPR_Phone")
		String EPR_Phone = null;

		@SerializedName("EPR_Prefix")
		String EPR_Prefix = null;

		@SerializedName("EPR_Suffix")
		String EPR_Suffix = null;

		@SerializedName("EPR_Thumbnail")
		String EPR_Thumbnail = null;

		@SerializedName("EPR_Title")
		String EPR_Title = null;

		@SerializedName("EPR_WebSite")
		String EPR_WebSite = null;

		/**
		 * This key uses the APR_ prefix while every other presenter field uses EPR_, so its JSON
		 * name must be kept exactly as annotated or the value will not be read.
		 */
		@SerializedName("APR_PresenterKEY")
		String APR_PresenterKEY = null;

		@SerializedName("EPR_Credential")
		String EPR_Credential = null;

		public String getEPR_Description() {
			return EPR_Description;
		}

		public void setEPR_Description(String ePR_Description) {
			EPR_Description = ePR_Description;
		}

		public String getEPR_Email() {
			return EPR_Email;
		}

		public void setEPR_Email(String ePR_Email) {
			EPR_Email = ePR_Email;
		}

		public String getEPR_Employer() {
			return EPR_Employer;
		}

		public void setEPR_Employer(String ePR_Employer) {
			EPR_Employer = ePR_Employer;
		}

		public String getEPR_FirstName() {
			return EPR_FirstName;
		}

		public void setEPR_FirstName(String ePR_FirstName) {
			EPR_FirstName = ePR_FirstName;
		}

		public String getEPR_Image() {
			return EPR_Image;
		}

		public void setEPR_Image(String ePR_Image) {
			EPR_Image = ePR_Image;
		}

		public String getEPR_LastName() {
			return EPR_LastName;
		}

		public void setEPR_LastName(String ePR_LastName) {
			EPR_LastName = ePR_LastName;
		}

		public String getEPR_MiddleName() {
			return EPR_MiddleName;
		}

		public void setEPR_MiddleName(String ePR_MiddleName) {
			EPR_MiddleName = ePR_MiddleName;
		}

		public String getEPR_Phone() {
			return EPR_Phone;
		}

		public void setEPR_Phone(String ePR_Phone) {
			EPR_Phone = ePR_Phone;
		}

		public String getEPR_Prefix() {
			return EPR_Prefix;
		}

		public void setEPR_Prefix(String ePR_Prefix) {
			EPR_Prefix = ePR_Prefix;
		}

		public String getEPR_Suffix() {
			return EPR_Suffix;
		}

		public void setEPR_Suffix(String ePR_Suffix) {
			EPR_Suffix = ePR_Suffix;
		}

		public String getEPR_Thumbnail() {
			return EPR_Thumbnail;
		}

		public void setEPR_Thumbnail(String ePR_Thumbnail) {
			EPR_Thumbnail = ePR_Thumbnail;
		}

		public String getEPR_Title() {
			return EPR_Title;
		}

		public void setEPR_Title(String ePR_Title) {
			EPR_Title = ePR_Title;
		}

		public String getEPR_WebSite() {
			return EPR_WebSite;
		}

		public void setEPR_WebSite(String ePR_WebSite) {
			EPR_WebSite = ePR_WebSite;
		}

		public String getEPR_Credential() {
			return EPR_Credential;
		}

		public void setEPR_Credential(String ePR_Credential) {
			EPR_Credential = ePR_Credential;
		}

		/**
		 * The accessor order differs from the field order, but each pair still reads or writes
		 * only its own field.
		 */
		public String getAPR_PresenterKEY() {
			return APR_PresenterKEY;
		}

		public void setAPR_PresenterKEY(String aPR_PresenterKEY) {
			APR_PresenterKEY = aPR_PresenterKEY;
		}
	}
}
