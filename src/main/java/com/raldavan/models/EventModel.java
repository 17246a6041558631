/*
 * Holds one event's summary as read from JSON by Gson, with each field filled from the key in its
 * @SerializedName annotation and exposed through a plain getter and setter. Many keys are shared
 * with EventInfo, such as CEV_ClientKEY, CEV_LongName, CEV_StartDate, CEV_Enddate and ELO_City.
 * The access code, event type, icon, short name, login and publish flags and server time appear
 * only here. Date values stay unparsed strings, and missing keys leave fields null or false.
 */
package com.raldavan.models;

import com.google.gson.annotations.SerializedName;

public class EventModel {
	@SerializedName("CEV_AccessCode")
	String CEV_AccessCode = null;
	@SerializedName("CEV_ClientEventKEY")
	String CEV_ClientEventKEY = null;
	@SerializedName("CEV_ClientKEY")
	String CEV_ClientKEY = null;
	@SerializedName("CEV_Code")
	String CEV_Code = null;
	/**
	 * Spelled CEV_Enddate with a lowercase d, the same as in EventInfo. Gson matches keys by exact
	 * case.
	 */
	@SerializedName("CEV_Enddate")
	String CEV_Enddate = null;
	@SerializedName("CEV_EventTypeKEY")
	String CEV_EventTypeKEY = null;
	@SerializedName("CEV_Icon")
	String CEV_Icon = null;
	@SerializedName("CEV_Image")
	String CEV_Image = null;
	@SerializedName("CEV_Logo")
	String CEV_Logo = null;
	@SerializedName("CEV_LongName")
	String CEV_LongName = null;
	/**
	 * Primitive boolean, so an absent key and an explicit false both read as false, and callers
	 * cannot tell them apart.
	 */
	@SerializedName("CEV_RequireLoginFlag")
	boolean CEV_RequireLoginFlag = false;
	@SerializedName("CEV_ShortName")
	String CEV_ShortName = null;
	@SerializedName("CEV_StartDate")
	String CEV_StartDate = null;
	@SerializedName("DateInfo")
	String DateInfo = null;
	@SerializedName("ELO_City")
	String ELO_City = null;
	@SerializedName("ELO_Country")
	String ELO_Country = null;
	@SerializedName("ELO_State")
	String ELO_State = null;
	/**
	 * Same rule as CEV_RequireLoginFlag: an absent key leaves this false.
	 */
	@SerializedName("IsPublished")
	boolean IsPublished = false;
	/**
	 * Kept as the raw string sent with the data. Nothing here parses it or compares it with the
	 * event dates.
	 */
	@SerializedName("ServerDateTime")
	String ServerDateTime = null;

	public String getCEV_AccessCode() {
		return CEV_AccessCode;
	}

	public void setCEV_AccessCode(String cEV_AccessCode) {
		CEV_AccessCode = cEV_AccessCode;
	}

	public String getCEV_ClientEventKEY() {
		return CEV_ClientEventKEY;
	}

	public void setCEV_ClientEventKEY(String cEV_ClientEventKEY) {
		CEV_ClientEventKEY = cEV_ClientEventKEY;
	}

	public String getCEV_ClientKEY() {
		return CEV_ClientKEY;
	}

	public void setCEV_ClientKEY(String cEV_ClientKEY) {
		CEV_ClientKEY = cEV_ClientKEY;
	}

	public String getCEV_Code() {
		return CEV_Code;
	}

	public void setCEV_Code(String cEV_Code) {
		CEV_Code = cEV_Code;
	}

	public String getCEV_Enddate() {
		return CEV_Enddate;
	}

	public void setCEV_Enddate(String cEV_Enddate) {
		CEV_Enddate = cEV_Enddate;
	}

	public String getCEV_EventTypeKEY() {
		return CEV_EventTypeKEY;
	}

	public void setCEV_EventTypeKEY(String cEV_EventTypeKEY) {
		CEV_EventTypeKEY = cEV_EventTypeKEY;
	}

	public String getCEV_Icon() {
		return CEV_Icon;
	}

	public void setCEV_Icon(String cEV_Icon) {
		CEV_Icon = cEV_Icon;
	}

	public String getCEV_Image() {
		return CEV_Image;
	}

	public void setCEV_Image(String cEV_Image) {
		CEV_Image = cEV_Image;
	}

	public String getCEV_Logo() {
		return CEV_Logo;
	}

	public void setCEV_Logo(String cEV_Logo) {
		CEV_Logo = cEV_Logo;
	}

	public String getCEV_LongName() {
		return CEV_LongName;
	}

	public void setCEV_LongName(String cEV_LongName) {
		CEV_LongName = cEV_LongName;
	}

	public boolean isCEV_RequireLoginFlag() {
		return CEV_RequireLoginFlag;
	}

	public void setCEV_RequireLoginFlag(boolean cEV_RequireLoginFlag) {
		CEV_RequireLoginFlag = cEV_RequireLoginFlag;
	}

	public String getCEV_ShortName() {
		return CEV_ShortName;
	}

	public void setCEV_ShortName(String cEV_ShortName) {
		CEV_ShortName = cEV_ShortName;
	}

	public String getCEV_StartDate() {
		return CEV_StartDate;
	}

	public void setCEV_StartDate(String cEV_StartDate) {
		CEV_StartDate = cEV_StartDate;
	}

	public String getDateInfo() {
		return DateInfo;
	}

	public void setDateInfo(String dateInfo) {
		DateInfo = dateInfo;
	}

	public String getELO_City() {
		return ELO_City;
	}

	public void setELO_City(String eLO_City) {
		ELO_City = eLO_City;
	}

	public String getELO_Country() {
		return ELO_Country;
	}

	public void setELO_Country(String eLO_Country) {
		ELO_Country = eLO_Country;
	}

	public String getELO_State() {
		return ELO_State;
	}

	public void setELO_State(String eLO_State) {
		ELO_State = eLO_State;
	}

	/**
	 * Named isIsPublished because the bean pattern adds "is" to the field name IsPublished. Gson
	 * reads fields, not accessors, so renaming this method does not change the JSON mapping.
	 */
	public boolean isIsPublished() {
		return IsPublished;
	}

	public void setIsPublished(boolean isPublished) {
		IsPublished = isPublished;
	}

	public String getServerDateTime() {
		return ServerDateTime;
	}

	public void setServerDateTime(String serverDateTime) {
		ServerDateTime = serverDateTime;
	}

}
