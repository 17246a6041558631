/*
 * Holds the details of one event as read from JSON by Gson, which fills each field from the key
 * named in its @SerializedName annotation rather than from the Java field name. Event text,
 * location, date strings and contact fields sit directly on the class. Display settings and
 * planner contact arrive as the nested EventInfoSetting and EventPlanner objects, and additional
 * info, documents and agenda arrive as separate list or object fields. Every method reads or
 * writes exactly one field, so the class enforces no invariants beyond what the JSON supplies. Any
 * key missing from the input leaves its field null, false or 0.
 */
package com.raldavan.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Every date and time here is kept as the raw string from the JSON, and nothing in the class
 * parses or checks it, so any conversion or comparison must happen in the caller.
 */
public class EventInfo {
  
    /**
     * Filled from the EventAdditionalInfoList array. It stays null rather than an empty list when
     * that key is absent, so check getAdditionalInfoList for null before iterating.
     */
    @SerializedName("EventAdditionalInfoList")
	private ArrayList<EventAdditionalInfoList> AdditionalInfoList;
    /**
     * The Java name DocList differs from its JSON key EventDocumentList. Renaming the field leaves
     * parsing unchanged, but editing the annotation changes which key is read.
     */
    @SerializedName("EventDocumentList")
    private ArrayList<EventDocumentList> DocList;
   
   
	/**
	 * Display settings read from the Settings key. Some on/off style values, such as
	 * SEV_DisplayAdditionalInfo, SEV_DisplayDocument and SEV_DisplayPlanner, are typed String,
	 * while DisplayWizard, SEV_DisplayLocation, DisplayCurtain and DisplayEventLevelSponsorSplash
	 * are boolean, so the two groups need different checks. As a non-static inner class, each
	 * instance belongs to an enclosing EventInfo.
	 */
	public class EventInfoSetting
	{
		@SerializedName("SEV_ProfilePageHeading")String SEV_ProfilePageHeading=null;
		@SerializedName("SEV_AdditionalInfoLabel")  String SEV_AdditionalInfoLabel = null;
		/**
		 * Primitive boolean, so a missing key reads as false, whereas the String settings beside
		 * it read as null.
		 */
		@SerializedName("DisplayWizard")  boolean DisplayWizard = false;
		
		 public String getSEV_ProfilePageHeading() {
			return SEV_ProfilePageHeading;
		}
		public void setSEV_ProfilePageHeading(String sEV_ProfilePageHeading) {
			SEV_ProfilePageHeading = sEV_ProfilePageHeading;
		}
		 /**
		  * Declared among the accessors rather than with the other fields. Gson maps fields by
		  * annotation, not by position, so their order in the class carries no meaning.
		  */
		 @SerializedName("DisplayEventLevelSponsorSplash")  boolean DisplayEventLevelSponsorSplash = false;
			
		 public boolean isDisplayEventLevelSponsorSplash() {
			return DisplayEventLevelSponsorSplash;
		}
		public void setDisplayEventLevelSponsorSplash(
				boolean displayEventLevelSponsorSplash) {
			DisplayEventLevelSponsorSplash = displayEventLevelSponsorSplash;
		}
		public boolean isDisplayWizard() {
			return DisplayWizard;
		}
		public void setDisplayWizard(boolean displayWizard) {
			DisplayWizard = displayWizard;
		}
		public String getSEV_AdditionalInfoLabel() {
			return SEV_AdditionalInfoLabel;
		}
		public void setSEV_AdditionalInfoLabel(String sEV_AdditionalInfoLabel) {
			SEV_AdditionalInfoLabel = sEV_AdditionalInfoLabel;
		}
		 @SerializedName("SEV_DescriptionLabel")  String SEV_DescriptionLabel = null;
		 @SerializedName("SEV_DetailInfoLabel")  String SEV_DetailInfoLabel = null;
		 @SerializedName("SEV_DisplayAdditionalInfo")  String SEV_DisplayAdditionalInfo = null;
		 @SerializedName("SEV_DisplayDocument")  String SEV_DisplayDocument = null;
		 @SerializedName("SEV_DisplayDrivingDirection")  String SEV_DisplayDrivingDirection = null;
		 /**
		  * Unlike the other SEV_Display settings around it, this one is a boolean, not a String,
		  * and is read through isSEV_DisplayLocation.
		  */
		 @SerializedName("SEV_DisplayLocation")  boolean SEV_DisplayLocation= false;
		 @SerializedName("SEV_DisplayPlanner")  String SEV_DisplayPlanner = null;
		 @SerializedName("SEV_DisplayProfileDefaultImage")  String SEV_DisplayProfileDefaultImage = null;
		 @SerializedName("SEV_DisplayProfileImage")  String SEV_DisplayProfileImage = null;
		 @SerializedName("SEV_DocumentLabel")  String SEV_DocumentLabel = null;
		 @SerializedName("SEV_DrivingDirectionLabel")  String SEV_DrivingDirectionLabel = null;
		 @SerializedName("SEV_NotesLabel")  String SEV_NotesLabel = null;
		 @SerializedName("SEV_PlannerLabel")  String SEV_PlannerLabel = null;
		 @SerializedName("SEV_SummaryLabel")String   SEV_SummaryLabel = null;
		 @SerializedName("CurtainButtonLabel")String   CurtainButtonLabel = null;
		 /**
		  * Kept as a raw int that defaults to 0 when the key is absent. Nothing here gives meaning
		  * to particular values.
		  */
		 @SerializedName("CurtainButtonStatus")int   CurtainButtonStatus=0;
		@SerializedName("CurtainWelcomeText")String   CurtainWelcomeText = null;
		/**
		 * Stored independently of CurtainButtonLabel, CurtainButtonStatus and CurtainWelcomeText.
		 * Nothing in this class ties those curtain fields to this flag.
		 */
		@SerializedName("DisplayCurtain")boolean   DisplayCurtain=false;
		public String getSEV_DescriptionLabel() {
			return SEV_DescriptionLabel;
		}
		public void setSEV_DescriptionLabel(String sEV_DescriptionLabel) {
			SEV_DescriptionLabel = sEV_DescriptionLabel;
		}
		public String getSEV_DetailInfoLabel() {
			return SEV_DetailInfoLabel;
		}
		public void setSEV_DetailInfoLabel(String sEV_DetailInfoLabel) {
			SEV_DetailInfoLabel = sEV_DetailInfoLabel;
		}
		public String getSEV_DisplayAdditionalInfo() {
			return SEV_DisplayAdditionalInfo;
		}
		public void setSEV_DisplayAdditionalInfo(String sEV_DisplayAdditionalInfo) {
			SEV_DisplayAdditionalInfo = sEV_DisplayAdditionalInfo;
		}
		public String getSEV_DisplayDocument() {
			return SEV_DisplayDocument;
		}
		public void setSEV_DisplayDocument(String sEV_DisplayDocument) {
			SEV_DisplayDocument = sEV_DisplayDocument;
		}
		public String getSEV_DisplayDrivingDirection() {
			return SEV_DisplayDrivingDirection;
		}
		public void setSEV_DisplayDrivingDirection(String sEV_DisplayDrivingDirection) {
			SEV_DisplayDrivingDirection = sEV_DisplayDrivingDirection;
		}
		public String getSEV_DisplayPlanner() {
			return SEV_DisplayPlanner;
		}
		public void setSEV_DisplayPlanner(String sEV_DisplayPlanner) {
			SEV_DisplayPlanner = sEV_DisplayPlanner;
		}
		public String getSEV_DisplayProfileDefaultImage() {
			return SEV_DisplayProfileDefaultImage;
		}
		public void setSEV_DisplayProfileDefaultImage(
				String sEV_DisplayProfileDefaultImage) {
			SEV_DisplayProfileDefaultImage = sEV_DisplayProfileDefaultImage;
		}
		public String getSEV_DisplayProfileImage() {
			return SEV_DisplayProfileImage;
		}
		public void setSEV_DisplayProfileImage(String sEV_DisplayProfileImage) {
			SEV_DisplayProfileImage = sEV_DisplayProfileImage;
		}
		public String getSEV_DocumentLabel() {
			return SEV_DocumentLabel;
		}
		public void setSEV_DocumentLabel(String sEV_DocumentLabel) {
			SEV_DocumentLabel = sEV_DocumentLabel;
		}
		public String getSEV_DrivingDirectionLabel() {
			return SEV_DrivingDirectionLabel;
		}
		public void setSEV_DrivingDirectionLabel(String sEV_DrivingDirectionLabel) {
			SEV_DrivingDirectionLabel = sEV_DrivingDirectionLabel;
		}
		public String getSEV_NotesLabel() {
			return SEV_NotesLabel;
		}
		public void setSEV_NotesLabel(String sEV_NotesLabel) {
			SEV_NotesLabel = sEV_NotesLabel;
		}
		public String getSEV_PlannerLabel() {
			return SEV_PlannerLabel;
		}
		public void setSEV_PlannerLabel(String sEV_PlannerLabel) {
			SEV_PlannerLabel = sEV_PlannerLabel;
		}
		public String getSEV_SummaryLabel() {
			return SEV_SummaryLabel;
		}
		public void setSEV_SummaryLabel(String sEV_SummaryLabel) {
			SEV_SummaryLabel = sEV_SummaryLabel;
		}
		public boolean isSEV_DisplayLocation() {
			return SEV_DisplayLocation;
		}
		public void setSEV_DisplayLocation(boolean sEV_DisplayLocation) {
			SEV_DisplayLocation = sEV_DisplayLocation;
		}
		public String getCurtainButtonLabel() {
			return CurtainButtonLabel;
		}
		public void setCurtainButtonLabel(String curtainButtonLabel) {
			CurtainButtonLabel = curtainButtonLabel;
		}
		public int getCurtainButtonStatus() {
			return CurtainButtonStatus;
		}
		public void setCurtainButtonStatus(int curtainButtonStatus) {
			CurtainButtonStatus = curtainButtonStatus;
		}
		public String getCurtainWelcomeText() {
			return CurtainWelcomeText;
		}
		public void setCurtainWelcomeText(String curtainWelcomeText) {
			CurtainWelcomeText = curtainWelcomeText;
		}
		public boolean isDisplayCurtain() {
			return DisplayCurtain;
		}
		public void setDisplayCurtain(boolean displayCurtain) {
			DisplayCurtain = displayCurtain;
		}
		
		
	}
	/**
	 * Contact details read from the EventPlanner key. All three fields are plain strings that
	 * default to null, and EPL_Email is stored without any format check.
	 */
	public class EventPlanner{
		@SerializedName("EPL_ContactName")
		String EPL_ContactName=null;
		@SerializedName("EPL_Email")
		String EPL_Email=null;
		@SerializedName("EPL_Name")
		String EPL_Name=null;
		
		public String getEPL_ContactName() {
			return EPL_ContactName;
		}
		public void setEPL_ContactName(String ePL_ContactName) {
			EPL_ContactName = ePL_ContactName;
		}
		public String getEPL_Email() {
			return EPL_Email;
		}
		public void setEPL_Email(String ePL_Email) {
			EPL_Email = ePL_Email;
		}
		public String getEPL_Name() {
			return EPL_Name;
		}
		public void setEPL_Name(String ePL_Name) {
			EPL_Name = ePL_Name;
		}
		
		
	}
	/**
	 * Start and end are each held twice: once as StartDateTimeUTC/EndDateTimeUTC and once as
	 * CEV_StartDate/CEV_Enddate, each pair from its own JSON keys. Nothing here keeps the two
	 * pairs consistent.
	 */
	@SerializedName("EndDateTimeUTC")
    String EndDateTimeUTC;
	@SerializedName("QuestionAccessCode")
	String QuestionAccessCode=null;
	
	public String getCEV_Enddate() {
		return CEV_Enddate;
	}
	public void setCEV_Enddate(String cEV_Enddate) {
		CEV_Enddate = cEV_Enddate;
	}
	/**
	 * The key is spelled CEV_Enddate with a lowercase d, and Gson matches keys by exact case.
	 * Changing the spelling in the annotation would leave this field null for the same input.
	 */
	@SerializedName("CEV_Enddate")
	String CEV_Enddate=null;
	@SerializedName("StartDateTimeUTC")
	String StartDateTimeUTC;
	public String getStartDateTimeUTC() {
		return StartDateTimeUTC;
	}
	public void setStartDateTimeUTC(String startDateTimeUTC) {
		StartDateTimeUTC = startDateTimeUTC;
	}
	public String getEndDateTimeUTC() {
		return EndDateTimeUTC;
	}
	public void setEndDateTimeUTC(String endDateTimeUTC) {
		EndDateTimeUTC = endDateTimeUTC;
	}
	public String getQuestionAccessCode() {
		return QuestionAccessCode;
	}
	public void setQuestionAccessCode(String questionAccessCode) {
		QuestionAccessCode = questionAccessCode;
	}
	/**
	 * Null when the JSON has no Settings key, so getSettings can return null and callers must
	 * check before reading any display flag.
	 */
	@SerializedName("Settings")	private EventInfoSetting  Settings;
	public EventInfoSetting getSettings() {
		return Settings;
	}
	public void setSettings(EventInfoSetting settings) {
		Settings = settings;
	}
	public EventPlanner getEventPlanner() {
		return EventPlanner;
	}
	/**
	 * This field shares its name with the nested EventPlanner type. Java resolves the name to the
	 * type in declarations and to the field in expressions, which is why getEventPlanner returns
	 * this field.
	 */
	@SerializedName("EventPlanner")
	private EventPlanner  EventPlanner;
	
	public void setEventPlanner(EventPlanner eventPlanner) {
		EventPlanner = eventPlanner;
	}
	/**
	 * Returns the stored list itself rather than a copy, so changes the caller makes to it are
	 * visible through this object.
	 */
	public ArrayList<EventDocumentList> getDocList() {
		return DocList;
	}
	public void setDocList(ArrayList<EventDocumentList> docList) {
		DocList = docList;
	}
	/**
	 * Like getDocList, this hands out the stored list itself, which may be null.
	 */
	public ArrayList<EventAdditionalInfoList> getAdditionalInfoList() {
		return AdditionalInfoList;
	}
	/**
	 * Although the JSON key names a list, the value is held in a single EventAgendaListModels
	 * field. It stays null when the key is absent.
	 */
	@SerializedName("EventAgendaList")
	private EventAgendaListModels AgendaListObject=null;
	
		
	
	public EventAgendaListModels getAgendaListObject() {
		return AgendaListObject;
	}
	public void setAgendaListObject(EventAgendaListModels agendaListObject) {
		AgendaListObject = agendaListObject;
	}
	/**
	 * Stores the given reference as is. Passing null clears the list, and later changes to the
	 * caller's list show up here.
	 */
	public void setAdditionalInfoList(
			ArrayList<EventAdditionalInfoList> additionalInfoList) {
		AdditionalInfoList = additionalInfoList;
	}
	
	@SerializedName("CEV_Image")
	String CEV_Image=null;
	public String getCEV_Image() {
		return CEV_Image;
	}
	public void setCEV_Image(String cEV_Image) {
		CEV_Image = cEV_Image;
	}
	@SerializedName("CEV_LongName")
	String CEV_LongName=null;
	
	public String getCEV_LongName() {
		return CEV_LongName;
	}
	public void setCEV_LongName(String cEV_LongName) {
		CEV_LongName = cEV_LongName;
	}
	/**
	 * Stored exactly as the JSON gives it. No code here builds it from the start or end date
	 * fields.
	 */
	@SerializedName("DateInfo")
	String DateInfo=null;
	 public String getDateInfo() {
		return DateInfo;
	}
	public void setDateInfo(String dateInfo) {
		DateInfo = dateInfo;
	}
	@SerializedName("ELO_City")
	String ELO_City=null;
	public String getELO_City() {
		return ELO_City;
	}
	public void setELO_City(String eLO_City) {
		ELO_City = eLO_City;
	}
	@SerializedName("ELO_Country")
	String ELO_Country=null;
	public String getELO_Country() {
		return ELO_Country;
	}
	public void setELO_Country(String eLO_Country) {
		ELO_Country = eLO_Country;
	}
	@SerializedName("ELO_State")
	String ELO_State=null;
	public String getELO_State() {
		return ELO_State;
	}
	public void setELO_State(String eLO_State) {
		ELO_State = eLO_State;
	}
	@SerializedName("CEV_Description")
	String CEV_Description=null;
	 
	public String getCEV_Description() {
		return CEV_Description;
	}
	public void setCEV_Description(String cEV_Description) {
		CEV_Description = cEV_Description;
	}
	@SerializedName("CEV_DetailInfo")
	String CEV_DetailInfo=null;
	
	public String getCEV_DetailInfo() {
		return CEV_DetailInfo;
	}
	public void setCEV_DetailInfo(String cEV_DetailInfo) {
		CEV_DetailInfo = cEV_DetailInfo;
	}
	@SerializedName("CEV_Notes")
	String CEV_Notes=null;
	
	public String getCEV_Notes() {
		return CEV_Notes;
	}
	public void setCEV_Notes(String cEV_Notes) {
		CEV_Notes = cEV_Notes;
	}
	@SerializedName("CEV_Summary")
	String CEV_Summary=null;
	
	public String getCEV_Summary() {
		return CEV_Summary;
	}
	public void setCEV_Summary(String cEV_Summary) {
		CEV_Summary = cEV_Summary;
	}
	@SerializedName("CEV_URL")
	String CEV_URL=null;
	
	public String getCEV_URL() {
		return CEV_URL;
	}
	public void setCEV_URL(String cEV_URL) {
		CEV_URL = cEV_URL;
	}
	@SerializedName("ELO_AddressLine1")
	String ELO_AddressLine1=null;
	
	public String getELO_AddressLine1() {
		return ELO_AddressLine1;
	}
	public void setELO_AddressLine1(String eLO_AddressLine1) {
		ELO_AddressLine1 = eLO_AddressLine1;
	}
	@SerializedName("ELO_AddressLine2")
	String ELO_AddressLine2=null;
	
	 public String getELO_AddressLine2() {
		return ELO_AddressLine2;
	}
	public void setELO_AddressLine2(String eLO_AddressLine2) {
		ELO_AddressLine2 = eLO_AddressLine2;
	}
	@SerializedName("ELO_AddressLine3")
	String ELO_AddressLine3=null;
	
	public String getELO_AddressLine3() {
		return ELO_AddressLine3;
	}
	public void setELO_AddressLine3(String eLO_AddressLine3) {
		ELO_AddressLine3 = eLO_AddressLine3;
	}
	/**
	 * This field is filled from the JSON key CEV_Email, not ELO_Email, so getELO_Email returns
	 * whatever arrives under CEV_Email.
	 */
	@SerializedName("CEV_Email")
	String  ELO_Email=null;
	
	 public String getELO_Email() {
		return ELO_Email;
	}
	public void setELO_Email(String eLO_Email) {
		ELO_Email = eLO_Email;
	}
	@SerializedName("ELO_Name")
	String ELO_Name=null;
	
	public String getELO_Name() {
		return ELO_Name;
	}
	public void setELO_Name(String eLO_Name) {
		ELO_Name = eLO_Name;
	}
	/**
	 * As with ELO_Email, the key read is CEV_Phone, so getELO_Phone returns the value sent under
	 * CEV_Phone.
	 */
	@SerializedName("CEV_Phone")
	String ELO_Phone=null;
	
	public String getELO_Phone() {
		return ELO_Phone;
	}
	public void setELO_Phone(String eLO_Phone) {
		ELO_Phone = eLO_Phone;
	}
	@SerializedName("ELO_PostalCode")
	String ELO_PostalCode=null;
	
	 public String getELO_PostalCode() {
		return ELO_PostalCode;
	}
	public void setELO_PostalCode(String eLO_PostalCode) {
		ELO_PostalCode = eLO_PostalCode;
	}
	/**
	 * A plain string. No conversion to a time zone object happens, and the date strings above are
	 * never adjusted by it.
	 */
	@SerializedName("TimeZone")
	String TimeZone=null;
	
	public String getTimeZone() {
		return TimeZone;
	}
	public void setTimeZone(String timeZone) {
		TimeZone = timeZone;
	}
	@SerializedName("CEV_MemberFuseURL")
	String CEV_MemberFuseURL = null;
	
	public String getCEV_MemberFuseURL() {
		return CEV_MemberFuseURL;
	}
	public void setCEV_MemberFuseURL(String cEV_MemberFuseURL) {
		CEV_MemberFuseURL = cEV_MemberFuseURL;
	}
	@SerializedName("CEV_StartDate")
	String CEV_StartDate=null;
	
	 public String getCEV_StartDate() {
		return CEV_StartDate;
	}
	public void setCEV_StartDate(String cEV_StartDate) {
		CEV_StartDate = cEV_StartDate;
	}
	/**
	 * The same key CEV_ClientKEY also appears in EventModel, so both classes read the same JSON
	 * name into their own field.
	 */
	@SerializedName("CEV_ClientKEY")
	String CEV_ClientKEY=null;
	
	public String getCEV_ClientKEY() {
		return CEV_ClientKEY;
	}
	public void setCEV_ClientKEY(String cEV_ClientKEY) {
		CEV_ClientKEY = cEV_ClientKEY;
	}
	
	public String getCEV_Logo() {
		return CEV_Logo;
	}
	public void setCEV_Logo(String cEV_Logo) {
		CEV_Logo = cEV_Logo;
	}
	/**
	 * Declared after its accessors. Placement has no effect, because Gson finds the field through
	 * its annotation.
	 */
	@SerializedName("CEV_Logo")
	String CEV_Logo=null;
	
	 

}
