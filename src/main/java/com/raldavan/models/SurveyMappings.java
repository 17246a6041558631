/*
 * Holds one survey mapping record read from or written to JSON with Gson. Each field takes the
 * value of the JSON key named in its @SerializedName, and the getters and setters only read or
 * replace that field. Every field is a String that starts as null, so a key missing from the JSON
 * reads back as null. Instances sit in the Mappings list of Surveys.
 */
package com.raldavan.models;

import com.google.gson.annotations.SerializedName;

public class SurveyMappings {
	
	/**
	 * The annotation string, not the Java field name, decides the JSON key and must match it
	 * exactly, including case. Renaming the field is harmless, but editing the string changes what
	 * is read and written.
	 */
	@SerializedName("LST_DisplayName")
	String LST_DisplayName=null;

	@SerializedName("LST_ProductName")
	String LST_ProductName=null;

	@SerializedName("LST_SurveyTypeName")
	String LST_SurveyTypeName=null;

	@SerializedName("SMA_ClientSurveyKEY")
	String SMA_ClientSurveyKEY=null;

	/**
	 * Start and end date-times are kept as the raw JSON text; nothing here parses, validates or
	 * compares them.
	 */
	@SerializedName("SMA_EndDateTime")
	String SMA_EndDateTime=null;

	@SerializedName("SMA_MappingElementKEY")
	String SMA_MappingElementKEY=null;

	@SerializedName("SMA_ParentKEY")
	String SMA_ParentKEY=null;
	
	@SerializedName("SMA_StartDateTime")
	String SMA_StartDateTime=null;

	@SerializedName("SMA_SurveyMappingKEY")
	String SMA_SurveyMappingKEY=null;

	@SerializedName("SMA_SurveyTypeKEY")
	String SMA_SurveyTypeKEY=null;

	public String getLST_DisplayName() {
		return LST_DisplayName;
	}

	public void setLST_DisplayName(String lST_DisplayName) {
		LST_DisplayName = lST_DisplayName;
	}

	public String getLST_ProductName() {
		return LST_ProductName;
	}

	public void setLST_ProductName(String lST_ProductName) {
		LST_ProductName = lST_ProductName;
	}

	public String getLST_SurveyTypeName() {
		return LST_SurveyTypeName;
	}

	public void setLST_SurveyTypeName(String lST_SurveyTypeName) {
		LST_SurveyTypeName = lST_SurveyTypeName;
	}

	public String getSMA_ClientSurveyKEY() {
		return SMA_ClientSurveyKEY;
	}

	public void setSMA_ClientSurveyKEY(String sMA_ClientSurveyKEY) {
		SMA_ClientSurveyKEY = sMA_ClientSurveyKEY;
	}

	public String getSMA_EndDateTime() {
		return SMA_EndDateTime;
	}

	public void setSMA_EndDateTime(String sMA_EndDateTime) {
		SMA_EndDateTime = sMA_EndDateTime;
	}

	public String getSMA_MappingElementKEY() {
		return SMA_MappingElementKEY;
	}

	public void setSMA_MappingElementKEY(String sMA_MappingElementKEY) {
		SMA_MappingElementKEY = sMA_MappingElementKEY;
	}

	public String getSMA_ParentKEY() {
		return SMA_ParentKEY;
	}

	public void setSMA_ParentKEY(String sMA_ParentKEY) {
		SMA_ParentKEY = sMA_ParentKEY;
	}

	public String getSMA_StartDateTime() {
		return SMA_StartDateTime;
	}

	public void setSMA_StartDateTime(String sMA_StartDateTime) {
		SMA_StartDateTime = sMA_StartDateTime;
	}

	public String getSMA_SurveyMappingKEY() {
		return SMA_SurveyMappingKEY;
	}

	public void setSMA_SurveyMappingKEY(String sMA_SurveyMappingKEY) {
		SMA_SurveyMappingKEY = sMA_SurveyMappingKEY;
	}

	public String getSMA_SurveyTypeKEY() {
		return SMA_SurveyTypeKEY;
	}

	public void setSMA_SurveyTypeKEY(String sMA_SurveyTypeKEY) {
		SMA_SurveyTypeKEY = sMA_SurveyTypeKEY;
	}
}
