/*
 * Deserializes, through Gson, a list of presenter activities together with a settings block that
 * carries a location label. Each Activities entry keeps its date, start time and end time as raw
 * strings, so any formatting or ordering is left to callers. PresentersListModel nests this same
 * model under its "PresenterActivities" key, so that JSON object is read with "Activities" and
 * "Settings" keys.
 */
package com.raldavan.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class PresenterActivitiesModel {
	/**
	 * Stays null, not empty, when the JSON has no "Activities" key, so callers of getActList must
	 * check for null before iterating.
	 */
	@SerializedName("Activities")
	ArrayList<Activities> ActList=null;
	

	public ArrayList<Activities> getActList() {
		return ActList;
	}

	public void setActList(ArrayList<Activities> actList) {
		ActList = actList;
	}

	
	@SerializedName("Settings")
	PActSetting sett=null;
	
	
	
	public PActSetting getSett() {
		return sett;
	}

	public void setSett(PActSetting sett) {
		this.sett = sett;
	}



	public class PActSetting{
		@SerializedName("SAC_LocationLabel")
		String SAC_LocationLabel=null;

		public String getSAC_LocationLabel() {
			return SAC_LocationLabel;
		}

		public void setSAC_LocationLabel(String sAC_LocationLabel) {
			SAC_LocationLabel = sAC_LocationLabel;
		}
	}
	
	/**
	 * A non-static inner class: outside Gson, an instance needs an enclosing model, as in
	 * model.new Activities().
	 */
	public class Activities{
		
		@SerializedName("EAC_ActivityName")
		String EAC_ActivityName=null;
		@SerializedName("EAC_Date")
		String EAC_Date=null;
		@SerializedName("EAC_EndTime")
		String EAC_EndTime=null;
		
		/**
		 * Key string for the activity as sent in the JSON; nothing here checks it for uniqueness.
		 */
		@SerializedName("EAC_EventActivityKEY")
		String EAC_EventActivityKEY=null;
		
		@SerializedName("EAC_StartTime")
		String EAC_StartTime=null;
		
		@SerializedName("ELR_Name")
		String ELR_Name=null;
		
		@SerializedName("EAC_Image")
		String EAC_Image=null;

		public String getEAC_Image() {
			return EAC_Image;
		}

		public void setEAC_Image(String eAC_Image) {
			EAC_Image = eAC_Image;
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

		public String getEAC_EndTime() {
			return EAC_EndTime;
		}

		public void setEAC_EndTime(String eAC_EndTime) {
			EAC_EndTime = eAC_EndTime;
		}

		public String getEAC_EventActivityKEY() {
			return EAC_EventActivityKEY;
		}

		public void setEAC_EventActivityKEY(String eAC_EventActivityKEY) {
			EAC_EventActivityKEY = eAC_EventActivityKEY;
		}

		public String getEAC_StartTime() {
			return EAC_StartTime;
		}

		public void setEAC_StartTime(String eAC_StartTime) {
			EAC_StartTime = eAC_StartTime;
		}

		public String getELR_Name() {
			return ELR_Name;
		}

		public void setELR_Name(String eLR_Name) {
			ELR_Name = eLR_Name;
		}
		
	}
}
