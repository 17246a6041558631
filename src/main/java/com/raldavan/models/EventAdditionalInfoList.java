/*
 * Maps one block of additional event information from JSON through Gson, carrying a heading,
 * description, detail text, notes, summary and a key, each exposed by a plain getter and setter.
 */
package com.raldavan.models;

import com.google.gson.annotations.SerializedName;

public class EventAdditionalInfoList {

	/**
	 * Every field starts null, and Gson overwrites only those whose annotated key appears in the
	 * JSON, so missing parts read back as null.
	 */
	@SerializedName("Description")
	String Description = null;

	@SerializedName("DetailInfo")
	String DetailInfo = null;

	@SerializedName("Heading")
	String Heading = null;

	@SerializedName("Notes")
	String Notes = null;

	@SerializedName("Summary")
	String Summary = null;

	@SerializedName("AdditionalInfoKEY")
	String AdditionalInfoKEY = null;

	public String getDescription() {
		return Description;
	}

	public void setDescription(String description) {
		Description = description;
	}

	public String getDetailInfo() {
		return DetailInfo;
	}

	public void setDetailInfo(String detailInfo) {
		DetailInfo = detailInfo;
	}

	public String getHeading() {
		return Heading;
	}

	public void setHeading(String heading) {
		Heading = heading;
	}

	public String getNotes() {
		return Notes;
	}

	public void setNotes(String notes) {
		Notes = notes;
	}

	public String getSummary() {
		return Summary;
	}

	public void setSummary(String summary) {
		Summary = summary;
	}

	public String getAdditionalInfoKEY() {
		return AdditionalInfoKEY;
	}

	public void setAdditionalInfoKEY(String additionalInfoKEY) {
		AdditionalInfoKEY = additionalInfoKEY;
	}
}
