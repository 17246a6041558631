/*
 * Holds one schedule activity's data as a mutable bean: name, date and time strings, venue and
 * location, display flags and labels, image path and drawable, presenter list, notes, colour and
 * schedule state. Callers fill it through setters and read it back through getters; nothing is
 * computed from the stored values. compareTo orders activities by name ignoring case, so sorting a
 * list gives alphabetical order, and toString returns the same name, so anything that shows an
 * object through toString shows the activity name.
 */
package com.raldavan.raldavan2018;

import android.graphics.drawable.Drawable;

import java.io.Serializable;
import java.util.ArrayList;

public class ActivitiesClass implements Comparable<ActivitiesClass>,Serializable{

	/**
	 * Every string here starts as null, so its getter returns null until set; the flag fields are
	 * strings rather than booleans, and their values are whatever callers store.
	 */
	private String EAC_ActivityName=null, ELR_Name=null,EAC_Date=null,EAC_EventActivityKEY=null,EAC_EndTime=null,EAC_StartTime=null, CalenderAddRemoveFlag=null,PresenterUnderFavriteActivity=null,PresenterlistString=null,FavAddRemoveFlag=null,SAC_PresenterLabel=null,SAC_LocationLabel=null,SAC_DisplayPresenterFlag=null,SAC_DisplayLocationFlag=null;
	private boolean SAC_DisplayListImageFlag=false,SAC_DisplayListDefaultImage=false;
	private String EAC_Imagepath=null;
    /**
     * Starts as an empty string rather than null, unlike the other string fields.
     */
    private String ColorCode = "";
    private boolean isNoteAdded = false;
	private Drawable ActivityImage = null;

	private String keyWords = null;
	/**
	 * Type and the two UTC fields declared further down have package access, so code in this
	 * package can read and write them without the accessors.
	 */
	String Type=null;

    private boolean isAddedToMySchedule = false;

	public boolean isAddedToMySchedule() {
		return isAddedToMySchedule;
	}

	public void setAddedToMySchedule(boolean addedToMySchedule) {
		isAddedToMySchedule = addedToMySchedule;
	}


	
	public String getKeyWords() {
		return keyWords;
	}

	public void setKeyWords(String keyWords) {
		this.keyWords = keyWords;
	}

	public String getEndDateTimeUTC() {
		return EndDateTimeUTC;
	}

	public void setEndDateTimeUTC(String endDateTimeUTC) {
		EndDateTimeUTC = endDateTimeUTC;
	}

	public String getStartDateTimeUTC() {
		return StartDateTimeUTC;
	}

	public void setStartDateTimeUTC(String startDateTimeUTC) {
		StartDateTimeUTC = startDateTimeUTC;
	}

	/**
	 * Stored as strings exactly as set; no parsing or time-zone conversion happens in this class.
	 */
	String EndDateTimeUTC;
	String StartDateTimeUTC;
	
	
	public String getType() {
		return Type;
	}

	public void setType(String type) {
		Type = type;
	}

	public Drawable getActivityImage() {
		return ActivityImage;
	}

	public void setActivityImage(Drawable activityImage) {
		ActivityImage = activityImage;
	}

	
	public boolean isNoteAdded() {
		return isNoteAdded;
	}

	public void setNoteAdded(boolean isNoteAdded) {
		this.isNoteAdded = isNoteAdded;
	}

	public boolean isMultitrack() {
		return multitrack;
	}

	public void setMultitrack(boolean multitrack) {
		this.multitrack = multitrack;
	}
	public String getColorCode() {
		return ColorCode;
	}

	public void setColorCode(String colorCode) {
		ColorCode = colorCode;
	}
	/**
	 * The setter returns the value it stores, so a caller can assign and use it in one expression;
	 * a.setMilliseconds(x) both stores x and evaluates to x.
	 */
	private long milliseconds;
	public long getMilliseconds() {
		return milliseconds;
	}

	public long setMilliseconds(long l) {
		this.milliseconds = l;
		return l;
	}

	/**
	 * False until setMultitrack is called.
	 */
	private boolean multitrack = false;
	
	private String ActivityLocation=null;
	/**
	 * An int, so it reads 0 until set.
	 */
	private int Act_StartTimeIn24FormatHour; 
	/**
	 * The getter returns the same list object the setter received, so callers share it and changes
	 * made through either reference are visible to both.
	 */
	private ArrayList<ActivityPresenterListClass> ActvityObjectPresenterList;
	private String ActivityAdditionalInfoList=null;
	private String ActivityDocumentList=null;

	
	

	
	
	public String getActivityLocation() {
		return ActivityLocation;
	}

	public void setActivityLocation(String act_ActivityLocation) {
		this.ActivityLocation = act_ActivityLocation;
	}

	
	public int getAct_StartTimeIn24FormatHour() {
		return Act_StartTimeIn24FormatHour;
	}

	public void setAct_StartTimeIn24FormatHour(int act_StartTimeIn24FormatHour) {
		Act_StartTimeIn24FormatHour = act_StartTimeIn24FormatHour;
	}

	public boolean getSAC_DisplayListImageFlag() {
		return SAC_DisplayListImageFlag;
	}

	public void setSAC_DisplayListImageFlag(boolean listImageFlag) {
		this.SAC_DisplayListImageFlag = listImageFlag;
	}

	public boolean getSAC_DisplayListDefaultImage() {
		return SAC_DisplayListDefaultImage;
	}

	public void setSAC_DisplayListDefaultImage(boolean listDefaultImageFlag) {
		this.SAC_DisplayListDefaultImage = listDefaultImageFlag;
	}

	public String getEAC_Imagepath() {
		return EAC_Imagepath;
	}

	public void setEAC_Imagepath(String ActImagePath) {
		this.EAC_Imagepath = ActImagePath;
	}

	public String getFavAddRemoveFlag() {
		return FavAddRemoveFlag;
	}

	public void setFavAddRemoveFlag(String favAddRemoveFlag) {
		this.FavAddRemoveFlag = favAddRemoveFlag;
	}

	
	public String getSAC_DisplayPresenterFlag() {
		return SAC_DisplayPresenterFlag;
	}

	public void setSAC_DisplayPresenterFlag(String presenterFlag) {
		this.SAC_DisplayPresenterFlag = presenterFlag;
	}

	public String getSAC_DisplayLocationFlag() {
		return SAC_DisplayLocationFlag;
	}

	public void setSAC_DisplayLocationFlag(String LocationFlag) {
		this.SAC_DisplayLocationFlag = LocationFlag;
	}

	public String getSAC_PresenterLabel() {
		return SAC_PresenterLabel;
	}

	public void setSAC_PresenterLabel(String presenterLabel) {
		this.SAC_PresenterLabel = presenterLabel;
	}

	public String getSAC_LocationLabel() {
		return SAC_LocationLabel;
	}

	public void setSAC_LocationLabel(String locationLabel) {
		this.SAC_LocationLabel = locationLabel;
	}

	

	public String getPresenterlistString() {
		return PresenterlistString;
	}

	public void setPresenterlistString(String presenterlistString) {
		PresenterlistString = presenterlistString;
	}

	
	public String getPresenterUnderFavriteActivity() {
		return PresenterUnderFavriteActivity;
	}

	public void setPresenterUnderFavriteActivity(
			String presenterUnderFavriteActivity) {
		PresenterUnderFavriteActivity = presenterUnderFavriteActivity;
	}

	public String getCalenderAddRemoveFlag() {
		return CalenderAddRemoveFlag;
	}

	public void setCalenderAddRemoveFlag(String calenderAddRemoveFlag) {
		CalenderAddRemoveFlag = calenderAddRemoveFlag;
	}

	


	public String getEAC_ActivityName() {
		return EAC_ActivityName;
	}

	public void setEAC_ActivityName(String eAC_ActivityName) {
		this.EAC_ActivityName = eAC_ActivityName;
	}

	public String getEAC_Date() {
		return EAC_Date;
	}

	public void setEAC_Date(String eAC_Date) {
		this.EAC_Date = eAC_Date;
	}

	public String getEAC_StartTime() {
		return EAC_StartTime;
	}

	public void setEAC_StartTime(String eAC_StartTime) {
		this.EAC_StartTime = eAC_StartTime;
	}
	
	public ArrayList<ActivityPresenterListClass> getActvityObjectPresenterList() {
		return ActvityObjectPresenterList;
	}

	public void setActvityObjectPresenterList(
			ArrayList<ActivityPresenterListClass> actvityObjectPresenterList) {
		ActvityObjectPresenterList = actvityObjectPresenterList;
	}

	/**
	 * Returns null when no name has been set.
	 */
	public String toString()
	  {
	    return getEAC_ActivityName();
	  }
	
	
	/**
	 * A non-static inner class holding a presenter's first and last name, so each instance must be
	 * created through an enclosing ActivitiesClass object.
	 */
	class ActivityPresenterListClass
	{
		private String EPR_FirstName=null,EPR_LastName=null;

		public String getEPR_FirstName() {
			return EPR_FirstName;
		}

		public void setEPR_FirstName(String ePR_FirstName) {
			this.EPR_FirstName = ePR_FirstName;
		}

		public String getEPR_LastName() {
			return EPR_LastName;
		}

		public void setEPR_LastName(String ePR_LastName) {
			this.EPR_LastName = ePR_LastName;
		}
		
	}
	
	
	/**
	 * Compares names without regard to case, so for "Keynote" against "breakout" the first letters
	 * k and b give a positive result and "breakout" sorts first. This activity's name must be set,
	 * since calling compareToIgnoreCase on a null name throws NullPointerException.
	 */
	@Override
	public int compareTo(ActivitiesClass another) {
		return EAC_ActivityName.compareToIgnoreCase(another.getEAC_ActivityName());  
		}

	public String getActivityAdditionalInfoList() {
		return ActivityAdditionalInfoList;
	}

	public void setActivityAdditionalInfoList(String activityAdditionalInfoList) {
		ActivityAdditionalInfoList = activityAdditionalInfoList;
	}
	public String getActivityDocumentList() {
		return ActivityDocumentList;
	}

	public void setActivityDocumentList(String activityDocumentList) {
		ActivityDocumentList = activityDocumentList;
	}

	public String getELR_Name() {
		return ELR_Name;
	}

	public void setELR_Name(String eLR_Name) {
		this.ELR_Name = eLR_Name;
	}

	public String getEAC_EndTime() {
		return EAC_EndTime;
	}

	public void setEAC_EndTime(String eAC_EndTime) {
		this.EAC_EndTime = eAC_EndTime;
	}

	public String getEAC_EventActivityKEY() {
		return EAC_EventActivityKEY;
	}

	public void setEAC_EventActivityKEY(String eAC_EventActivityKEY) {
		this.EAC_EventActivityKEY = eAC_EventActivityKEY;
	}	
}
