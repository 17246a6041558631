/*
 * Holds the parsed form of an activities JSON payload for Gson. The top-level object carries an
 * "Activities" array and a "Settings" object, and each key is bound to a field by @SerializedName,
 * so Java field names can differ from the keys. Each activity entry nests further arrays of rooms,
 * agenda links, tracks, survey mappings and legends, plus several types declared elsewhere, all
 * reached through getters that return the stored reference itself. The only logic is two compareTo
 * methods: activities are ordered by name ignoring case, with a null name treated as empty, and
 * tracks are ordered by name ignoring case with no null handling. Every nested class is a
 * non-static inner class, so creating one with new requires an instance of its enclosing class.
 */
package com.raldavan.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Root of the payload. Both fields start as null and stay null until a setter runs or Gson finds
 * the matching key, so callers must check for null before iterating or reading settings.
 */
public class ActivitiesModel {	
	
	/**
	 * Bound to the JSON key "Activities". setActivities and getActivities share this one list
	 * reference, so a change made through either is seen by the other.
	 */
	@SerializedName("Activities")
	private ArrayList<ActivitiesList> Activities = null;

	/**
	 * The JSON key is "Settings", while the Java field and its accessors use ActivitySetting.
	 * Renaming the field leaves the key unchanged; only editing the annotation changes which key
	 * is read.
	 */
	@SerializedName("Settings")
	private Settings ActivitySetting = null;
	
	/**
	 * Returns the stored list itself, not a copy. Calling Collections.sort on it reorders the
	 * model's own list by ActivitiesList.compareTo, that is, by activity name.
	 */
	public ArrayList<ActivitiesList> getActivities() {
		return Activities;
	}

	/**
	 * Replaces the reference without copying or checking it. Passing null is accepted, and
	 * getActivities then returns null.
	 */
	public void setActivities(ArrayList<ActivitiesList> activities) {
		Activities = activities;
	}

	public Settings getActivitySetting() {
		return ActivitySetting;
	}

	public void setActivitySetting(Settings activitySetting) {
		ActivitySetting = activitySetting;
	}

	public class Settings {		
		
		/**
		 * DisplayCheckIn is typed String, unlike the other Display flags, which are boolean. Its
		 * JSON value is kept as text and returned unparsed. The public field and getDisplayCheckIn
		 * reach the same value, so writes can bypass the setter.
		 */
		@SerializedName("DisplayCheckIn")
		public String DisplayCheckIn = null;
		/**
		 * This ShowRating belongs to the settings. ActivitiesList has its own ShowRating under the
		 * same key name inside each activity object, and the two are stored separately.
		 */
		@SerializedName("ShowRating")
		boolean ShowRating = false;
		/**
		 * The SAC_ prefix is part of the JSON keys and is kept as it stands in the field and
		 * accessor names, for example getSAC_AdditionalInfoLabel. Label strings are null until
		 * set.
		 */
		@SerializedName("SAC_AdditionalInfoLabel")
		String SAC_AdditionalInfoLabel = null;
		@SerializedName("DisplayRotatingSponsorBanner")
		boolean DisplayRotatingSponsorBanner = false;
		@SerializedName("SAC_DescriptionLabel")
		String SAC_DescriptionLabel = null;		
		@SerializedName("SAC_DetailInfoLabel")
		String SAC_DetailInfoLabel = null;
		@SerializedName("SAC_DisplayAdditionalInfo")
		boolean SAC_DisplayAdditionalInfo = false;
		@SerializedName("SAC_DisplayDocument")
		boolean SAC_DisplayDocument = false;
		@SerializedName("SAC_DisplayImage")
		boolean SAC_DisplayImage = false;
		@SerializedName("SAC_DisplayListDefaultImage")
		boolean SAC_DisplayListDefaultImage = false;
		@SerializedName("SAC_DisplayListImage")
		boolean SAC_DisplayListImage = false;
		@SerializedName("SAC_DisplayLocation")
		boolean SAC_DisplayLocation = false;
		@SerializedName("SAC_DisplayMap")
		boolean SAC_DisplayMap = false;
		@SerializedName("SAC_DisplayPoll")
		boolean SAC_DisplayPoll = false;
		@SerializedName("SAC_DisplayPresenter")
		boolean SAC_DisplayPresenter = false;
		@SerializedName("SAC_DisplayProfileDefaultImage")
		boolean SAC_DisplayProfileDefaultImage = false;
		@SerializedName("SAC_DisplayProfileImage")
		boolean SAC_DisplayProfileImage = false;
		@SerializedName("SAC_DisplayRegistration")
		boolean SAC_DisplayRegistration = false;
		@SerializedName("SAC_DisplaySurvey")
		boolean SAC_DisplaySurvey = false;
		@SerializedName("SAC_DisplayTrack")
		boolean SAC_DisplayTrack = false;
		@SerializedName("SAC_DocumentLabel")
		String SAC_DocumentLabel = null;
		@SerializedName("SAC_NotesLabel")
		String SAC_NotesLabel = null;
		@SerializedName("SAC_PresenterLabel")
		String SAC_PresenterLabel = null;
		@SerializedName("SAC_ProfilePageHeading")
		String SAC_ProfilePageHeading = null;
		@SerializedName("SAC_SummaryLabel")
		String SAC_SummaryLabel = null;
		@SerializedName("SAC_SurveyCompletionLabel")
		String SAC_SurveyCompletionLabel = null;
		@SerializedName("SAC_SurveyLabel")
		String SAC_SurveyLabel = null;
		@SerializedName("SAC_ListPageHeading")
		String SAC_ListPageHeading = null;
		/**
		 * DisplayTypeListPage and the flags after it follow the same pattern: one boolean per key,
		 * starting false, with no link between flags.
		 */
		@SerializedName("DisplayTypeListPage")
		boolean DisplayTypeListPage = false;
		@SerializedName("DisplayAbstract")
		boolean DisplayAbstract = false;
		@SerializedName("AbstractLabel")
		String AbstractLabel = null;
		@SerializedName("DisplayFavoriteButton")
		boolean DisplayFavoriteButton = false;
		@SerializedName("SAC_PollLabel")
		String SAC_PollLabel=null;
		@SerializedName("DisplayComments")
		boolean  DisplayComments=false;
		@SerializedName("DisplayLikes")
		boolean DisplayLikes=false;
		/**
		 * AuthenticationRequiredForLikes and AuthenticationRequiredForComments are separate flags.
		 * Nothing in this class ties them to DisplayLikes or DisplayComments; each is read and
		 * written on its own.
		 */
		@SerializedName("AuthenticationRequiredForLikes")
		boolean AuthenticationRequiredForLikes=false;
		@SerializedName("AuthenticationRequiredForComments")
		boolean AuthenticationRequiredForComments=false;
		
		/**
		 * The accessors below read and write their fields one to one, with no checks or
		 * conversion. Boolean fields use the is prefix and String fields use get.
		 */
		public String getDisplayCheckIn() {
			return DisplayCheckIn;
		}
		public void setDisplayCheckIn(String displayCheckIn) {
			DisplayCheckIn = displayCheckIn;
		}
		public boolean isDisplayFavoriteButton() {
			return DisplayFavoriteButton;
		}
		public void setDisplayFavoriteButton(boolean displayFavoriteButton) {
			DisplayFavoriteButton = displayFavoriteButton;
		}
		public String getAbstractLabel() {
			return AbstractLabel;
		}
		public void setAbstractLabel(String abstractLabel) {
			AbstractLabel = abstractLabel;
		}
		public boolean isDisplayAbstract() {
			return DisplayAbstract;
		}
		public void setDisplayAbstract(boolean displayAbstract) {
			DisplayAbstract = displayAbstract;
		}
		public boolean isShowRating() {
			return ShowRating;
		}
		public void setShowRating(boolean showRating) {
			ShowRating = showRating;
		}
		public String getSAC_AdditionalInfoLabel() {
			return SAC_AdditionalInfoLabel;
		}
		public void setSAC_AdditionalInfoLabel(String sAC_AdditionalInfoLabel) {
			SAC_AdditionalInfoLabel = sAC_AdditionalInfoLabel;
		}
		public String getSAC_DescriptionLabel() {
			return SAC_DescriptionLabel;
		}
		public void setSAC_DescriptionLabel(String sAC_DescriptionLabel) {
			SAC_DescriptionLabel = sAC_DescriptionLabel;
		}
		public String getSAC_DetailInfoLabel() {
			return SAC_DetailInfoLabel;
		}
		public void setSAC_DetailInfoLabel(String sAC_DetailInfoLabel) {
			SAC_DetailInfoLabel = sAC_DetailInfoLabel;
		}
		public boolean isSAC_DisplayAdditionalInfo() {
			return SAC_DisplayAdditionalInfo;
		}
		public void setSAC_DisplayAdditionalInfo(boolean sAC_DisplayAdditionalInfo) {
			SAC_DisplayAdditionalInfo = sAC_DisplayAdditionalInfo;
		}
		public boolean isSAC_DisplayDocument() {
			return SAC_DisplayDocument;
		}
		public void setSAC_DisplayDocument(boolean sAC_DisplayDocument) {
			SAC_DisplayDocument = sAC_DisplayDocument;
		}
		public boolean isSAC_DisplayImage() {
			return SAC_DisplayImage;
		}
		public void setSAC_DisplayImage(boolean sAC_DisplayImage) {
			SAC_DisplayImage = sAC_DisplayImage;
		}
		public boolean isSAC_DisplayListDefaultImage() {
			return SAC_DisplayListDefaultImage;
		}
		public void setSAC_DisplayListDefaultImage(boolean sAC_DisplayListDefaultImage) {
			SAC_DisplayListDefaultImage = sAC_DisplayListDefaultImage;
		}
		public boolean isSAC_DisplayListImage() {
			return SAC_DisplayListImage;
		}
		public void setSAC_DisplayListImage(boolean sAC_DisplayListImage) {
			SAC_DisplayListImage = sAC_DisplayListImage;
		}
		public boolean isSAC_DisplayLocation() {
			return SAC_DisplayLocation;
		}
		public void setSAC_DisplayLocation(boolean sAC_DisplayLocation) {
			SAC_DisplayLocation = sAC_DisplayLocation;
		}
		public boolean isSAC_DisplayMap() {
			return SAC_DisplayMap;
		}
		public void setSAC_DisplayMap(boolean sAC_DisplayMap) {
			SAC_DisplayMap = sAC_DisplayMap;
		}
		public boolean isSAC_DisplayPoll() {
			return SAC_DisplayPoll;
		}
		public void setSAC_DisplayPoll(boolean sAC_DisplayPoll) {
			SAC_DisplayPoll = sAC_DisplayPoll;
		}
		public boolean isSAC_DisplayPresenter() {
			return SAC_DisplayPresenter;
		}
		public void setSAC_DisplayPresenter(boolean sAC_DisplayPresenter) {
			SAC_DisplayPresenter = sAC_DisplayPresenter;
		}
		public boolean isSAC_DisplayProfileDefaultImage() {
			return SAC_DisplayProfileDefaultImage;
		}
		public void setSAC_DisplayProfileDefaultImage(boolean sAC_DisplayProfileDefaultImage) {
			SAC_DisplayProfileDefaultImage = sAC_DisplayProfileDefaultImage;
		}
		public boolean isSAC_DisplayProfileImage() {
			return SAC_DisplayProfileImage;
		}
		public void setSAC_DisplayProfileImage(boolean sAC_DisplayProfileImage) {
			SAC_DisplayProfileImage = sAC_DisplayProfileImage;
		}
		public boolean isSAC_DisplayRegistration() {
			return SAC_DisplayRegistration;
		}
		public void setSAC_DisplayRegistration(boolean sAC_DisplayRegistration) {
			SAC_DisplayRegistration = sAC_DisplayRegistration;
		}
		public boolean isSAC_DisplaySurvey() {
			return SAC_DisplaySurvey;
		}
		public void setSAC_DisplaySurvey(boolean sAC_DisplaySurvey) {
			SAC_DisplaySurvey = sAC_DisplaySurvey;
		}
		public boolean isSAC_DisplayTrack() {
			return SAC_DisplayTrack;
		}
		public void setSAC_DisplayTrack(boolean sAC_DisplayTrack) {
			SAC_DisplayTrack = sAC_DisplayTrack;
		}
		public String getSAC_DocumentLabel() {
			return SAC_DocumentLabel;
		}
		public void setSAC_DocumentLabel(String sAC_DocumentLabel) {
			SAC_DocumentLabel = sAC_DocumentLabel;
		}
		public String getSAC_NotesLabel() {
			return SAC_NotesLabel;
		}
		public void setSAC_NotesLabel(String sAC_NotesLabel) {
			SAC_NotesLabel = sAC_NotesLabel;
		}
		public String getSAC_PresenterLabel() {
			return SAC_PresenterLabel;
		}
		public void setSAC_PresenterLabel(String sAC_PresenterLabel) {
			SAC_PresenterLabel = sAC_PresenterLabel;
		}
		public String getSAC_ProfilePageHeading() {
			return SAC_ProfilePageHeading;
		}
		public void setSAC_ProfilePageHeading(String sAC_ProfilePageHeading) {
			SAC_ProfilePageHeading = sAC_ProfilePageHeading;
		}
		public String getSAC_SummaryLabel() {
			return SAC_SummaryLabel;
		}
		public void setSAC_SummaryLabel(String sAC_SummaryLabel) {
			SAC_SummaryLabel = sAC_SummaryLabel;
		}
		public String getSAC_SurveyCompletionLabel() {
			return SAC_SurveyCompletionLabel;
		}
		public void setSAC_SurveyCompletionLabel(String sAC_SurveyCompletionLabel) {
			SAC_SurveyCompletionLabel = sAC_SurveyCompletionLabel;
		}
		public String getSAC_SurveyLabel() {
			return SAC_SurveyLabel;
		}
		public void setSAC_SurveyLabel(String sAC_SurveyLabel) {
			SAC_SurveyLabel = sAC_SurveyLabel;
		}
		public boolean isDisplayRotatingSponsorBanner() {
			return DisplayRotatingSponsorBanner;
		}
		public void setDisplayRotatingSponsorBanner(boolean displayRotatingSponsorBanner) {
			DisplayRotatingSponsorBanner = displayRotatingSponsorBanner;
		}
		public boolean isDisplayTypeListPage() {
			return DisplayTypeListPage;
		}
		public void setDisplayTypeListPage(boolean displayTypeListPage) {
			DisplayTypeListPage = displayTypeListPage;
		}
		public String getSAC_ListPageHeading() {
			return SAC_ListPageHeading;
		}
		public void setSAC_ListPageHeading(String sAC_ListPageHeading) {
			SAC_ListPageHeading = sAC_ListPageHeading;
		}
		public String getSAC_PollLabel() {
			return SAC_PollLabel;
		}
		public void setSAC_PollLabel(String sAC_PollLabel) {
			SAC_PollLabel = sAC_PollLabel;
		}
		public boolean isDisplayComments() {
			return DisplayComments;
		}
		public void setDisplayComments(boolean displayComments) {
			DisplayComments = displayComments;
		}
		public boolean isDisplayLikes() {
			return DisplayLikes;
		}
		public void setDisplayLikes(boolean displayLikes) {
			DisplayLikes = displayLikes;
		}
		public boolean isAuthenticationRequiredForLikes() {
			return AuthenticationRequiredForLikes;
		}
		public void setAuthenticationRequiredForLikes(
				boolean authenticationRequiredForLikes) {
			AuthenticationRequiredForLikes = authenticationRequiredForLikes;
		}
		public boolean isAuthenticationRequiredForComments() {
			return AuthenticationRequiredForComments;
		}
		public void setAuthenticationRequiredForComments(
				boolean authenticationRequiredForComments) {
			AuthenticationRequiredForComments = authenticationRequiredForComments;
		}
	}
	
	/**
	 * One activity from the "Activities" array. Most scalar fields are declared after their
	 * accessors, which changes nothing for Gson because keys are matched by annotation, not by
	 * position. Implementing Comparable lets a list of these be sorted by activity name.
	 */
	public class ActivitiesList implements Comparable<ActivitiesList>{
		@SerializedName("EAC_ActivityName")
		String EAC_ActivityName =null;
		
		/**
		 * The start and end UTC date-times are held as raw strings. Nothing here parses or
		 * validates them, and compareTo ignores them, so any time-based ordering must parse them
		 * first.
		 */
		@SerializedName("EndDateTimeUTC")
		String EndDateTimeUTC;
		@SerializedName("StartDateTimeUTC")
		String StartDateTimeUTC;
		@SerializedName("ShowRegistration")
		boolean ShowRegistration=false;
		/**
		 * Held as an int that starts at 0. This class gives 0 no special meaning, so readers of
		 * getRegistrationCap decide how to treat it.
		 */
		@SerializedName("RegistrationCap")
		int RegistrationCap=0;
		/**
		 * Uses the Legents class declared at the bottom of ActivitiesModel. The field's element
		 * type is spelled Legents, and the annotation binds it to the JSON key "Legends".
		 */
		@SerializedName("Legends")
		private ArrayList<Legents> Legends = null;
		@SerializedName("QuestionAccessCode")
		String QuestionAccessCode=null;
		@SerializedName("ShowRating")
		boolean ShowRating=false;
		/**
		 * CheckInCode is public and also has accessors, so code can write it directly or through
		 * setCheckInCode. Both paths change the same field.
		 */
		@SerializedName("CheckInCode")
		public String CheckInCode=null;
		/**
		 * Initialized to true, unlike the other boolean flags in this class, which are initialized
		 * to false.
		 */
		@SerializedName("ShowInList")
		boolean ShowInList=true;
		
		/**
		 * RoomList and AbstraList are public. RoomList holds the ActivityRooms inner class below,
		 * while AbstraList reuses the AbstractsList type nested in AbstractsModelList.
		 */
		@SerializedName("Rooms")
		public ArrayList<ActivityRooms> RoomList = null;
		@SerializedName("Abstracts")
		public  ArrayList<AbstractsModelList.AbstractsList> AbstraList = null;
		/**
		 * Each element's SurveyName is transient, so only the three SMA_ keys come from this JSON.
		 */
		@SerializedName("SurveyMappings")
		private ArrayList<SurveyMappings> surveymap = null;
		/**
		 * A single ActivityPresentersModel object, not a list, unlike the neighbouring collection
		 * fields.
		 */
		@SerializedName("ActivityPresenters")
		private ActivityPresentersModel ActivityPresenters = null;
		/**
		 * The field names AddInfoList, DocList, trackList and AgList differ from their JSON keys.
		 * The annotations hold the keys, while the accessor names follow the field names.
		 */
		@SerializedName("ActivityAdditionalInfoList")
		private ArrayList<EventAdditionalInfoList> AddInfoList = null;
		@SerializedName("ActivityDocumentList")
		private ArrayList<EventDocumentList> DocList = null;
		@SerializedName("TrackList")
		private ArrayList<TrackList> trackList = null;
		@SerializedName("AgendaList")
		private ArrayList<AgendaList> AgList = null;
		
		public boolean isShowRegistration() {
			return ShowRegistration;
		}
		public void setShowRegistration(boolean showRegistration) {
			ShowRegistration = showRegistration;
		}
		public int getRegistrationCap() {
			return RegistrationCap;
		}
		public void setRegistrationCap(int registrationCap) {
			RegistrationCap = registrationCap;
		}
		/**
		 * Returns the stored list itself, so adding or removing through it changes this activity's
		 * legends directly.
		 */
		public ArrayList<Legents> getLegends() {
			return Legends;
		}
		public void setLegends(ArrayList<Legents> legends) {
			Legends = legends;
		}
		public String getQuestionAccessCode() {
			return QuestionAccessCode;
		}
		public void setQuestionAccessCode(String questionAccessCode) {
			QuestionAccessCode = questionAccessCode;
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
		public boolean isShowRating() {
			return ShowRating;
		}
		public void setShowRating(boolean showRating) {
			ShowRating = showRating;
		}
		/**
		 * isShowInList and setShowInList are separated by the CheckInCode accessors but act on the
		 * same field.
		 */
		public boolean isShowInList() {
			return ShowInList;
		}
		public String getCheckInCode() {
			return CheckInCode;
		}
		public void setCheckInCode(String checkInCode) {
			CheckInCode = checkInCode;
		}
		public void setShowInList(boolean showInList) {
			ShowInList = showInList;
		}
		public ArrayList<AbstractsModelList.AbstractsList> getAbstraList() {
			return AbstraList;
		}
		public void setAbstraList(ArrayList<AbstractsModelList.AbstractsList> abstraList) {
			AbstraList = abstraList;
		}
		public ArrayList<ActivityRooms> getRoomList() {
			return RoomList;
		}
		public void setRoomList(ArrayList<ActivityRooms> roomList) {
			RoomList = roomList;
		}
		/**
		 * Getter and setter share the list reference. A list set here is returned unchanged later,
		 * including null.
		 */
		public ArrayList<SurveyMappings> getSurveymap() {
			return surveymap;
		}
		public void setSurveymap(ArrayList<SurveyMappings> surveymap) {
			this.surveymap = surveymap;
		}
		public ActivityPresentersModel getActivityPresenters() {
			return ActivityPresenters;
		}
		public void setActivityPresenters(ActivityPresentersModel activityPresenters) {
			ActivityPresenters = activityPresenters;
		}
		public ArrayList<EventAdditionalInfoList> getAddInfoList() {
			return AddInfoList;
		}
		public void setAddInfoList(ArrayList<EventAdditionalInfoList> addInfoList) {
			AddInfoList = addInfoList;
		}
		public ArrayList<EventDocumentList> getDocList() {
			return DocList;
		}
		public void setDocList(ArrayList<EventDocumentList> docList) {
			DocList = docList;
		}
		public ArrayList<TrackList> getTrackList() {
			return trackList;
		}
		public void setTrackList(ArrayList<TrackList> trackList) {
			this.trackList = trackList;
		}
		
		public ArrayList<AgendaList> getAgList() {
			return AgList;
		}
		public void setAgList(ArrayList<AgendaList> agList) {
			AgList = agList;
		}
		public String getEAC_ActivityName() {
			return EAC_ActivityName;
		}
		public void setEAC_ActivityName(String eAC_ActivityName) {
			EAC_ActivityName = eAC_ActivityName;
		}
		/**
		 * These accessors reach fields declared further down. EAC_Date and the time strings are
		 * returned exactly as received, with no formatting.
		 */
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
		public String getEAC_EventActivityKEY() {
			return EAC_EventActivityKEY;
		}
		public void setEAC_EventActivityKEY(String eAC_EventActivityKEY) {
			EAC_EventActivityKEY = eAC_EventActivityKEY;
		}
		public String getEAC_Image() {
			return EAC_Image;
		}
		public void setEAC_Image(String eAC_Image) {
			EAC_Image = eAC_Image;
		}
		public String getEAC_StartTime() {
			return EAC_StartTime;
		}
		public void setEAC_StartTime(String eAC_StartTime) {
			EAC_StartTime = eAC_StartTime;
		}
		public String getEAC_Thumbnail() {
			return EAC_Thumbnail;
		}
		public void setEAC_Thumbnail(String eAC_Thumbnail) {
			EAC_Thumbnail = eAC_Thumbnail;
		}
		public String getEAC_DetailInfo() {
			return EAC_DetailInfo;
		}
		public void setEAC_DetailInfo(String eAC_DetailInfo) {
			EAC_DetailInfo = eAC_DetailInfo;
		}
		public String getEAC_Notes() {
			return EAC_Notes;
		}
		public void setEAC_Notes(String eAC_Notes) {
			EAC_Notes = eAC_Notes;
		}
		public String getEAC_Summary() {
			return EAC_Summary;
		}
		public void setEAC_Summary(String eAC_Summary) {
			EAC_Summary = eAC_Summary;
		}
		public String getECT_DisplayName() {
			return ECT_DisplayName;
		}
		public void setECT_DisplayName(String eCT_DisplayName) {
			ECT_DisplayName = eCT_DisplayName;
		}
		/**
		 * ECT_SortOrder is an int that compareTo does not use. Sorting activities by it needs a
		 * separate Comparator over getECT_SortOrder.
		 */
		public int getECT_SortOrder() {
			return ECT_SortOrder;
		}
		public void setECT_SortOrder(int eCT_SortOrder) {
			ECT_SortOrder = eCT_SortOrder;
		}
		public String getELR_ImageMapCoordinateKEY() {
			return ELR_ImageMapCoordinateKEY;
		}
		public void setELR_ImageMapCoordinateKEY(String eLR_ImageMapCoordinateKEY) {
			ELR_ImageMapCoordinateKEY = eLR_ImageMapCoordinateKEY;
		}
		public String getELR_Name() {
			return ELR_Name;
		}
		public void setELR_Name(String eLR_Name) {
			ELR_Name = eLR_Name;
		}
		public String getECT_ActivityTypeName() {
			return ECT_ActivityTypeName;
		}
		public void setECT_ActivityTypeName(String eCT_ActivityTypeName) {
			ECT_ActivityTypeName = eCT_ActivityTypeName;
		}
		public String getEPR_FirstName() {
			return EPR_FirstName;
		}
		public void setEPR_FirstName(String ePR_FirstName) {
			EPR_FirstName = ePR_FirstName;
		}
		public String getEPR_LastName() {
			return EPR_LastName;
		}
		public void setEPR_LastName(String ePR_LastName) {
			EPR_LastName = ePR_LastName;
		}
		public String getETR_Name() {
			return ETR_Name;
		}
		public void setETR_Name(String eTR_Name) {
			ETR_Name = eTR_Name;
		}
		public String getIMC_EventMapKEY() {
			return IMC_EventMapKEY;
		}
		public void setIMC_EventMapKEY(String iMC_EventMapKEY) {
			IMC_EventMapKEY = iMC_EventMapKEY;
		}
		/**
		 * The accessor is named for EAC_EventActivityTypeKEY but reads ECT_ActivityTypeKEY, which
		 * is bound to the JSON key "ECT_ActivityTypeKEY". The class has no field named
		 * EAC_EventActivityTypeKEY.
		 */
		public String getEAC_EventActivityTypeKEY() {
			return ECT_ActivityTypeKEY;
		}
		/**
		 * Writes ECT_ActivityTypeKEY, the same field its getter reads, so the value set here is
		 * serialized under the key "ECT_ActivityTypeKEY".
		 */
		public void setEAC_EventActivityTypeKEY(String eAC_EventActivityTypeKEY) {
			ECT_ActivityTypeKEY = eAC_EventActivityTypeKEY;
		}
		/**
		 * Scalar fields from here to DataFilterKey are declared after the accessors that use them.
		 * Java allows this, and Gson binds each one by its annotation regardless of where it
		 * appears.
		 */
		@SerializedName("ECT_DisplayName")
		String ECT_DisplayName=null;
		@SerializedName("ECT_SortOrder")
		int ECT_SortOrder=0;
		@SerializedName("ELR_ImageMapCoordinateKEY")
		String ELR_ImageMapCoordinateKEY=null;
		@SerializedName("ELR_Name")
		String ELR_Name=null;
		@SerializedName("ECT_ActivityTypeName")
		String ECT_ActivityTypeName=null;
		@SerializedName("EPR_FirstName")
		String EPR_FirstName=null;
		@SerializedName("EPR_LastName")
		String EPR_LastName=null;
		@SerializedName("ETR_Name")
		String ETR_Name=null;
		@SerializedName("IMC_EventMapKEY")
		String IMC_EventMapKEY=null;		
		@SerializedName("EAC_EventActivityKEY")
		String EAC_EventActivityKEY=null;
		/**
		 * Keywords is one String, not a list. This class does not split it into separate words.
		 */
		@SerializedName("Keywords")
		String Keywords=null;
		/**
		 * The 24H start and end times are stored beside EAC_StartTime and EAC_EndTime as separate
		 * strings. Setting one form does not update the other.
		 */
		@SerializedName("EAC_StartTime24H")
		String EAC_StartTime24H=null;
		@SerializedName("EAC_EndTime24H")
		String EAC_EndTime24H=null;
		@SerializedName("EAC_Description")
		String EAC_Description=null;
		@SerializedName("EAC_Date")
		String EAC_Date=null;
		@SerializedName("EAC_Image")
		String EAC_Image=null;
		@SerializedName("EAC_Thumbnail")
		String EAC_Thumbnail=null;
		@SerializedName("EAC_StartTime")
		String EAC_StartTime=null;
		@SerializedName("EAC_EndTime")
		String EAC_EndTime=null;
		@SerializedName("EAC_DetailInfo")
		String EAC_DetailInfo=null;
		@SerializedName("EAC_Notes")
		String EAC_Notes=null;
		@SerializedName("EAC_Summary")
		String EAC_Summary=null;
		@SerializedName("ECT_ActivityTypeKEY")
		String ECT_ActivityTypeKEY=null;
		@SerializedName("DataFilterKey")
		String DataFilterKey=null;
		
		public String getDataFilterKey() {
			return DataFilterKey;
		}
		public void setDataFilterKey(String dataFilterKey) {
			DataFilterKey = dataFilterKey;
		}
		public String getEAC_StartTime24H() {
			return EAC_StartTime24H;
		}
		public void setEAC_StartTime24H(String eAC_StartTime24H) {
			EAC_StartTime24H = eAC_StartTime24H;
		}
		public String getEAC_EndTime24H() {
			return EAC_EndTime24H;
		}
		public void setEAC_EndTime24H(String eAC_EndTime24H) {
			EAC_EndTime24H = eAC_EndTime24H;
		}
		public String getKeywords() {
			return Keywords;
		}
		public void setKeywords(String keywords) {
			Keywords = keywords;
		}
		/**
		 * Orders activities by name, ignoring case, by lowercasing both sides in the default
		 * locale. A null name is compared as an empty string and so sorts first; the field
		 * starts as null and stays null when the JSON has no "EAC_ActivityName".
		 */
		@Override
		public int compareTo(ActivitiesList another) {
			
					// Only the names are guarded; another must not itself be null, because
					// another.getEAC_ActivityName() is called on it.
					String name = EAC_ActivityName == null ? "" : EAC_ActivityName;
					String otherName = another.getEAC_ActivityName() == null ? "" : another.getEAC_ActivityName();
					// For "apple" against "Banana", both sides lowercase to "apple" and "banana",
					// and 'a' before 'b' gives a negative result. A plain compareTo would have put
					// "Banana" first, because uppercase letters have lower char values.
					return name.toLowerCase().compareTo
						(otherName.toLowerCase());
		}	
		
		
		 /**
		  * One room from an activity's "Rooms" array. All values are strings except
		  * HandicapAccess, and nothing here resolves the location, map or image-map keys to other
		  * objects.
		  */
		 public class ActivityRooms {	
			 @SerializedName("ActivityKEY")
				String ActivityKEY = null;
				@SerializedName("ActivityRoomKEY")
				String ActivityRoomKEY = null;
				@SerializedName("EventLocationKEY")
				String EventLocationKEY = null;
				@SerializedName("EventMapKEY")
				String EventMapKEY = null;
				@SerializedName("Floor")
				String Floor = null;
				/**
				 * HandicapAccess is the only boolean in this class. Other room attributes,
				 * including Floor, are kept as strings.
				 */
				@SerializedName("HandicapAccess")
				boolean HandicapAccess = false;
				@SerializedName("ImageMapCoordinateKEY")
				String ImageMapCoordinateKEY = null;
				@SerializedName("ImageMapShapeKEY")
				String ImageMapShapeKEY = null;
				@SerializedName("LocationRoomKEY")
				String LocationRoomKEY = null;
				@SerializedName("Name")
				String Name = null;
				@SerializedName("RoomType")
				String RoomType = null;
				public String getActivityKEY() {
					return ActivityKEY;
				}
				public void setActivityKEY(String activityKEY) {
					ActivityKEY = activityKEY;
				}
				public String getActivityRoomKEY() {
					return ActivityRoomKEY;
				}
				public void setActivityRoomKEY(String activityRoomKEY) {
					ActivityRoomKEY = activityRoomKEY;
				}
				public String getEventLocationKEY() {
					return EventLocationKEY;
				}
				public void setEventLocationKEY(String eventLocationKEY) {
					EventLocationKEY = eventLocationKEY;
				}
				public String getEventMapKEY() {
					return EventMapKEY;
				}
				public void setEventMapKEY(String eventMapKEY) {
					EventMapKEY = eventMapKEY;
				}
				public String getFloor() {
					return Floor;
				}
				public void setFloor(String floor) {
					Floor = floor;
				}
				public boolean isHandicapAccess() {
					return HandicapAccess;
				}
				public void setHandicapAccess(boolean handicapAccess) {
					HandicapAccess = handicapAccess;
				}
				public String getImageMapCoordinateKEY() {
					return ImageMapCoordinateKEY;
				}
				public void setImageMapCoordinateKEY(String imageMapCoordinateKEY) {
					ImageMapCoordinateKEY = imageMapCoordinateKEY;
				}
				public String getImageMapShapeKEY() {
					return ImageMapShapeKEY;
				}
				public void setImageMapShapeKEY(String imageMapShapeKEY) {
					ImageMapShapeKEY = imageMapShapeKEY;
				}
				public String getLocationRoomKEY() {
					return LocationRoomKEY;
				}
				public void setLocationRoomKEY(String locationRoomKEY) {
					LocationRoomKEY = locationRoomKEY;
				}
				public String getName() {
					return Name;
				}
				public void setName(String name) {
					Name = name;
				}
				public String getRoomType() {
					return RoomType;
				}
				public void setRoomType(String roomType) {
					RoomType = roomType;
				} 

		 		}
		
		 /**
		  * Pairs an activity key with an agenda key. Both are plain strings, and the pair is not
		  * checked against the enclosing activity's EAC_EventActivityKEY.
		  */
		 public class AgendaList{	
			 @SerializedName("ActivityKEY")
				String ActivityKEY = null;
				@SerializedName("AgendaKEY")
				String AgendaKEY = null;
				public String getActivityKEY() {
					return ActivityKEY;
				}
				public void setActivityKEY(String activityKEY) {
					ActivityKEY = activityKEY;
				}
				public String getAgendaKEY() {
					return AgendaKEY;
				}
				public void setAgendaKEY(String agendaKEY) {
					AgendaKEY = agendaKEY;
				}
				 
		 	}
		 
		 /**
		  * A track entry holding a name, a color code and keys. Comparable orders tracks by Name
		  * ignoring case when a track list is sorted.
		  */
		 public class TrackList implements Comparable<TrackList>{	
			 /**
			  * ColorCode is stored as received; nothing here parses it into a color value.
			  */
			 @SerializedName("ColorCode")
				String ColorCode = null;
				@SerializedName("Name")
				String Name = null;
				@SerializedName("ActivityKEY")
				String ActivityKEY = null;
				@SerializedName("TrackKEY")
				String TrackKEY = null;
				public String getColorCode() {
					return ColorCode;
				}
				public void setColorCode(String colorCode) {
					ColorCode = colorCode;
				}
				public String getName() {
					return Name;
				}
				public void setName(String name) {
					Name = name;
				}
				public String getActivityKEY() {
					return ActivityKEY;
				}
				public void setActivityKEY(String activityKEY) {
					ActivityKEY = activityKEY;
				}
				public String getTrackKEY() {
					return TrackKEY;
				}
				public void setTrackKEY(String trackKEY) {
					TrackKEY = trackKEY;
				}
				@Override
				public int compareTo(TrackList another) {
					// compareToIgnoreCase compares char by char after case folding, so "ai"
					// against "AI" gives 0, and "Data" sorts before "design" since 'a' precedes
					// 'e'. Name on both this object and another must be non-null, or this line
					// throws NullPointerException.
					return Name.compareToIgnoreCase(another.getName());
				}		 		
		 	}
		 
		
			/**
			 * Links a client survey key to a mapping element through three SMA_ keys read from the
			 * "SurveyMappings" array.
			 */
			public class SurveyMappings {
				@SerializedName("SMA_ClientSurveyKEY")
				String SMA_ClientSurveyKEY = null;
				@SerializedName("SMA_MappingElementKEY")
				String SMA_MappingElementKEY = null;
				@SerializedName("SMA_SurveyMappingKEY")
				String SMA_SurveyMappingKEY = null;
				/**
				 * The transient modifier makes Gson skip SurveyName both when reading and when
				 * writing. It is null after parsing, only setSurveyName fills it, and it is left
				 * out when the object is serialized with Gson.
				 */
				transient String SurveyName=null;

				public String getSMA_ClientSurveyKEY() {
					return SMA_ClientSurveyKEY;
				}

				public void setSMA_ClientSurveyKEY(String sMA_ClientSurveyKEY) {
					SMA_ClientSurveyKEY = sMA_ClientSurveyKEY;
				}

				public String getSMA_MappingElementKEY() {
					return SMA_MappingElementKEY;
				}

				public void setSMA_MappingElementKEY(String sMA_MappingElementKEY) {
					SMA_MappingElementKEY = sMA_MappingElementKEY;
				}

				public String getSMA_SurveyMappingKEY() {
					return SMA_SurveyMappingKEY;
				}

				public void setSMA_SurveyMappingKEY(String sMA_SurveyMappingKEY) {
					SMA_SurveyMappingKEY = sMA_SurveyMappingKEY;
				}

				public String getSurveyName() {
					return SurveyName;
				}

				/**
				 * The only way SurveyName gets a value, since Gson never sets it. Callers that
				 * need names must set them here after parsing.
				 */
				public void setSurveyName(String surveyName) {
					SurveyName = surveyName;
				}
				
				

			}
	}

	/**
	 * A legend entry nested directly in ActivitiesModel rather than in ActivitiesList, so creating
	 * one with new needs an ActivitiesModel instance. Its fields have no initializers and start as
	 * Java defaults: null for strings, 0 for SortOrder.
	 */
	public class Legents{
		@SerializedName("ActivityLegendKey")
		String ActivityLegendKey;
		@SerializedName("ActivityKey")
		String ActivityKey;
		@SerializedName("ImagePath")
		String ImagePath;
		@SerializedName("LegendKey")
		String LegendKey;
		@SerializedName("LegendName")
		String LegendName;
		/**
		 * SortOrder is an int stored as given. Legents has no compareTo, so legends stay in the
		 * order of the JSON array unless sorted with a Comparator over getSortOrder.
		 */
		@SerializedName("SortOrder")
		int SortOrder;
		public String getActivityLegendKey() {
			return ActivityLegendKey;
		}
		public void setActivityLegendKey(String activityLegendKey) {
			ActivityLegendKey = activityLegendKey;
		}
		public String getActivityKey() {
			return ActivityKey;
		}
		public void setActivityKey(String activityKey) {
			ActivityKey = activityKey;
		}
		public String getImagePath() {
			return ImagePath;
		}
		public void setImagePath(String imagePath) {
			ImagePath = imagePath;
		}
		public String getLegendKey() {
			return LegendKey;
		}
		public void setLegendKey(String legendKey) {
			LegendKey = legendKey;
		}
		public String getLegendName() {
			return LegendName;
		}
		public void setLegendName(String legendName) {
			LegendName = legendName;
		}
		/**
		 * Returns the raw SortOrder. A legend whose key was absent from the JSON reports 0, the
		 * same as one given 0 explicitly.
		 */
		public int getSortOrder() {
			return SortOrder;
		}
		public void setSortOrder(int sortOrder) {
			SortOrder = sortOrder;
		}
	}	
}
