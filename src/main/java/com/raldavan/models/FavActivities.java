/*
 * Holds one activity entry as plain mutable state: four int time parts, a session name, a
 * location, raw start and end time strings, an activity key, a type and two UTC date-time strings.
 * The constructor fills every field at once, and each getter or setter reads or replaces a single
 * field with no parsing or range check. The int parts and the strings therefore agree only if
 * callers keep them in step.
 */
package com.raldavan.models;

public class FavActivities {
	/**
	 * Fields are package-private, so any code in com.raldavan.models can change them directly
	 * without going through the setters.
	 */
	String SessionName = null;
	String ActLocation = null;
	String oriStartTime = null;

	public String getType() {
		return Type;
	}

	public void setType(String type) {
		Type = type;
	}

	String eventActivityKey= null;
	String oriEndTime = null;
	/**
	 * Type has no initializer, so an instance built only through setters starts with it null, like
	 * the other strings.
	 */
	String Type;


	/**
	 * The four int parameters come first in the order stH, etH, stMin, etMin, so swapped arguments
	 * still compile; the ActivityLocation parameter lands in the ActLocation field.
	 */
	public FavActivities(int stH, int etH, int stMin, int etMin,
			String sessionName, String ActivityLocation, String oriStartTime,
			String oriEndTime,String eventActivityKey, String Type,String UTC_StartDateTime,String UTC_EndDateTime) {
		StH = stH;
		EtH = etH;
		StMin = stMin;
		EtMin = etMin;
		SessionName = sessionName;
		ActLocation = ActivityLocation;
		this.oriStartTime = oriStartTime;
		this.oriEndTime = oriEndTime;
		this.eventActivityKey = eventActivityKey;
		this.Type=Type;
		this.UTC_StartDateTime=UTC_StartDateTime;
		this.UTC_EndDateTime=UTC_EndDateTime;
	}

	public String getOriStartTime() {
		return oriStartTime;
	}

	public String getEventActivityKey() {
		return eventActivityKey;
	}

	public void setEventActivityKey(String eventActivityKey) {
		this.eventActivityKey = eventActivityKey;
	}

	public void setOriStartTime(String oriStartTime) {
		this.oriStartTime = oriStartTime;
	}

	public String getOriEndTime() {
		return oriEndTime;
	}

	public void setOriEndTime(String oriEndTime) {
		this.oriEndTime = oriEndTime;
	}



	/**
	 * Declared below the constructor, but field initializers run before any constructor body, so
	 * this null never overwrites the value the constructor stores.
	 */
	String UTC_StartDateTime=null;

	public String getUTC_EndDateTime() {
		return UTC_EndDateTime;
	}

	public void setUTC_EndDateTime(String UTC_EndDateTime) {
		this.UTC_EndDateTime = UTC_EndDateTime;
	}

	String UTC_EndDateTime=null;

	public String getUTC_StartDateTime() {
		return UTC_StartDateTime;
	}

	public void setUTC_StartDateTime(String UTC_StartDateTime) {
		this.UTC_StartDateTime = UTC_StartDateTime;
	}

	public int getStH() {
		return StH;
	}

	public void setStH(int stH) {
		StH = stH;
	}

	public int getEtH() {
		return EtH;
	}

	public void setEtH(int etH) {
		EtH = etH;
	}

	public int getStMin() {
		return StMin;
	}

	public void setStMin(int stMin) {
		StMin = stMin;
	}

	public int getEtMin() {
		return EtMin;
	}

	public void setEtMin(int etMin) {
		EtMin = etMin;
	}

	public String getSessionName() {
		return SessionName;
	}

	public void setSessionName(String sessionName) {
		SessionName = sessionName;
	}

	public String getActivityLocation() {
		return ActLocation;
	}

	public void setActivityLocation(String ActLoc) {
		ActLocation = ActLoc;
	}

	int StH;
	int EtH;
	int StMin;
	int EtMin;

}
