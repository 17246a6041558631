/*
 * Plain data holder for one activity entry that Gson fills from, or writes to, JSON objects whose
 * keys are given by the @SerializedName annotations. Every value, including dates, times, epoch
 * values and keys, is kept as a String exactly as received, and no method parses, converts or
 * checks anything. Each field has a getter and setter pair that only reads or replaces that one
 * field. A key missing from the JSON leaves its field at the null from its initializer.
 */
package com.raldavan.models;

import com.google.gson.annotations.SerializedName;

/**
 * The fields are package-private, so other classes in com.raldavan.models can read or change them
 * directly and skip the setters.
 */
public class AbstractActivityList {

	/**
	 * The annotation fixes the JSON key on its own, so renaming this Java field would not change
	 * the key that is read or written.
	 */
	@SerializedName("EAC_ActivityCode")
	String EAC_ActivityCode = null;

	@SerializedName("EAC_ActivityName")
	String EAC_ActivityName = null;

	@SerializedName("EAC_Date")
	String EAC_Date = null;

	@SerializedName("EAC_Description")
	String EAC_Description = null;

	/**
	 * EAC_EndTime, EAC_EndTime1 and EAC_EndTime24H are three independent strings, and setting one
	 * does not update the others, so callers must keep them consistent themselves.
	 */
	@SerializedName("EAC_EndTime")
	String EAC_EndTime = null;

	@SerializedName("EAC_EndTime1")
	String EAC_EndTime1 = null;

	@SerializedName("EAC_EndTime24H")
	String EAC_EndTime24H = null;

	/**
	 * Every KEY field is an opaque string reference to another record, and nothing here checks
	 * that the record exists.
	 */
	@SerializedName("EAC_EventActivityKEY")
	String EAC_EventActivityKEY = null;

	@SerializedName("EAC_EventActivityTypeKEY")
	String EAC_EventActivityTypeKEY = null;

	@SerializedName("EAC_EventLocationKEY")
	String EAC_EventLocationKEY = null;

	@SerializedName("EAC_EventLocationRoomKEY")
	String EAC_EventLocationRoomKEY = null;

	@SerializedName("EAC_EventTrackKEY")
	String EAC_EventTrackKEY = null;

	@SerializedName("EAC_Image")
	String EAC_Image = null;

	@SerializedName("EAC_RelatedActivityKEY")
	String EAC_RelatedActivityKEY = null;

	/**
	 * As with the end times, the three start-time fields are never derived from one another, so
	 * each one holds only what the JSON or a setter put there.
	 */
	@SerializedName("EAC_StartTime")
	String EAC_StartTime = null;

	@SerializedName("EAC_StartTime1")
	String EAC_StartTime1 = null;

	@SerializedName("EAC_StartTime24H")
	String EAC_StartTime24H = null;

	@SerializedName("EAC_Thumbnail")
	String EAC_Thumbnail = null;

	/**
	 * Because this is held as a String, comparing two values compares text, not numbers, so "1000"
	 * sorts before "999" unless the values are parsed first.
	 */
	@SerializedName("EpochDateTime")
	String EpochDateTime = null;

	/**
	 * FormattedDate and StartEndTime are stored as they arrive and are never computed from the
	 * date or time fields.
	 */
	@SerializedName("FormattedDate")
	String FormattedDate = null;

	@SerializedName("StartEndTime")
	String StartEndTime = null;

	/**
	 * Gson reads and writes the fields directly, so these accessors are for application code only
	 * and are not used for the JSON mapping.
	 */
	public String getEAC_ActivityCode() {
		return EAC_ActivityCode;
	}

	public void setEAC_ActivityCode(String eAC_ActivityCode) {
		EAC_ActivityCode = eAC_ActivityCode;
	}

	public String getEAC_ActivityName() {
		return EAC_ActivityName;
	}

	public void setEAC_ActivityName(String eAC_ActivityName) {
		EAC_ActivityName = eAC_ActivityName;
	}

	public String getEAC_Date() {
		return EAC_Date;
	}

	public void setEAC_Date(String eAC_Date) {
		EAC_Date = eAC_Date;
	}

	public String getEAC_Description() {
		return EAC_Description;
	}

	public void setEAC_Description(String eAC_Description) {
		EAC_Description = eAC_Description;
	}

	public String getEAC_EndTime() {
		return EAC_EndTime;
	}

	public void setEAC_EndTime(String eAC_EndTime) {
		EAC_EndTime = eAC_EndTime;
	}

	public String getEAC_EndTime1() {
		return EAC_EndTime1;
	}

	public void setEAC_EndTime1(String eAC_EndTime1) {
		EAC_EndTime1 = eAC_EndTime1;
	}

	public String getEAC_EndTime24H() {
		return EAC_EndTime24H;
	}

	public void setEAC_EndTime24H(String eAC_EndTime24H) {
		EAC_EndTime24H = eAC_EndTime24H;
	}

	public String getEAC_EventActivityKEY() {
		return EAC_EventActivityKEY;
	}

	public void setEAC_EventActivityKEY(String eAC_EventActivityKEY) {
		EAC_EventActivityKEY = eAC_EventActivityKEY;
	}

	public String getEAC_EventActivityTypeKEY() {
		return EAC_EventActivityTypeKEY;
	}

	public void setEAC_EventActivityTypeKEY(String eAC_EventActivityTypeKEY) {
		EAC_EventActivityTypeKEY = eAC_EventActivityTypeKEY;
	}

	public String getEAC_EventLocationKEY() {
		return EAC_EventLocationKEY;
	}

	public void setEAC_EventLocationKEY(String eAC_EventLocationKEY) {
		EAC_EventLocationKEY = eAC_EventLocationKEY;
	}

	public String getEAC_EventLocationRoomKEY() {
		return EAC_EventLocationRoomKEY;
	}

	public void setEAC_EventLocationRoomKEY(String eAC_EventLocationRoomKEY) {
		EAC_EventLocationRoomKEY = eAC_EventLocationRoomKEY;
	}

	public String getEAC_EventTrackKEY() {
		return EAC_EventTrackKEY;
	}

	public void setEAC_EventTrackKEY(String eAC_EventTrackKEY) {
		EAC_EventTrackKEY = eAC_EventTrackKEY;
	}

	public String getEAC_Image() {
		return EAC_Image;
	}

	public void setEAC_Image(String eAC_Image) {
		EAC_Image = eAC_Image;
	}

	public String getEAC_RelatedActivityKEY() {
		return EAC_RelatedActivityKEY;
	}

	public void setEAC_RelatedActivityKEY(String eAC_RelatedActivityKEY) {
		EAC_RelatedActivityKEY = eAC_RelatedActivityKEY;
	}

	public String getEAC_StartTime() {
		return EAC_StartTime;
	}

	public void setEAC_StartTime(String eAC_StartTime) {
		EAC_StartTime = eAC_StartTime;
	}

	public String getEAC_StartTime1() {
		return EAC_StartTime1;
	}

	public void setEAC_StartTime1(String eAC_StartTime1) {
		EAC_StartTime1 = eAC_StartTime1;
	}

	public String getEAC_StartTime24H() {
		return EAC_StartTime24H;
	}

	public void setEAC_StartTime24H(String eAC_StartTime24H) {
		EAC_StartTime24H = eAC_StartTime24H;
	}

	public String getEAC_Thumbnail() {
		return EAC_Thumbnail;
	}

	public void setEAC_Thumbnail(String eAC_Thumbnail) {
		EAC_Thumbnail = eAC_Thumbnail;
	}

	public String getEpochDateTime() {
		return EpochDateTime;
	}

	public void setEpochDateTime(String epochDateTime) {
		EpochDateTime = epochDateTime;
	}

	public String getFormattedDate() {
		return FormattedDate;
	}

	public void setFormattedDate(String formattedDate) {
		FormattedDate = formattedDate;
	}

	public String getStartEndTime() {
		return StartEndTime;
	}

	public void setStartEndTime(String startEndTime) {
		StartEndTime = startEndTime;
	}
}
