/*
 * Holds five optional pieces of additional text: a heading, a description, a summary, detail
 * information and notes. Each starts as null and has a plain getter and setter.
 */
package com.raldavan.raldavan2018;

public class AdditionalInfo {

	/**
	 * The fields are package-private, so classes in the same package can read or change them
	 * without the accessors. The setters store whatever string they get, including null or empty,
	 * with no checks or trimming.
	 */
	String AdditionalInfoHeading = null;
	String AdditionalInfoDescription = null;
	String AdditionalInfoSummery = null;
	String AdditionalInfoDetailInfo = null;
	String AdditionalInfoNotes = null;

	public String getAdditionalInfoHeading() {
		return AdditionalInfoHeading;
	}

	public void setAdditionalInfoHeading(String additionalInfoHeading) {
		this.AdditionalInfoHeading = additionalInfoHeading;
	}

	public String getAdditionalInfoDescription() {
		return AdditionalInfoDescription;
	}

	public void setAdditionalInfoDescription(
			String additionalInfoDescription) {
		this.AdditionalInfoDescription = additionalInfoDescription;
	}

	public String getAdditionalInfoSummery() {
		return AdditionalInfoSummery;
	}

	public void setAdditionalInfoSummery(String additionalInfoSummery) {
		this.AdditionalInfoSummery = additionalInfoSummery;
	}

	public String getAdditionalInfoDetailInfo() {
		return AdditionalInfoDetailInfo;
	}

	public void setAdditionalInfoDetailInfo(
			String additionalInfoDetailInfo) {
		this.AdditionalInfoDetailInfo = additionalInfoDetailInfo;
	}

	public String getAdditionalInfoNotes() {
		return AdditionalInfoNotes;
	}

	public void setAdditionalInfoNotes(String additionalInfoNotes) {
		this.AdditionalInfoNotes = additionalInfoNotes;
	}
}
