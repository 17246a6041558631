/*
 * Data model for an attendee response decoded with Gson. The outer object holds a list of
 * attendees under "Attendees", a block of display labels under "Settings" and a single attendee
 * under "Attendee". Gson fills fields by reflection using the @SerializedName keys, so the JSON
 * keys decide what gets populated, not the Java field or accessor names. Each attendee record
 * holds mostly strings, a few booleans and an int, plus two transient flags that only application
 * code sets, and a list of records can be ordered by last name through compareTo.
 */
package com.raldavan.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class AttendeesModel {

	/**
	 * Any of these three keys may be missing from a payload, and Gson then leaves the matching
	 * field null, so callers must check before use.
	 */
	@SerializedName("Attendees")
	private ArrayList<AttendeeiesInfoModel> data;

	@SerializedName("Settings")
	private Setting Settings;

	/**
	 * This field is public and can be assigned directly without the setter. It uses the same
	 * record type as the list entries.
	 */
	@SerializedName("Attendee")
	public AttendeeiesInfoModel AttendeeOnlineObject;

	/**
	 * Returns the list held by this model, not a copy, so sorting or editing it in place changes
	 * what later callers see. It is null when the key was missing.
	 */
	public ArrayList<AttendeeiesInfoModel> getData() {
		return data;
	}

	/**
	 * Stores the given list reference as is, so later changes to the caller's list show through
	 * getData.
	 */
	public void setData(ArrayList<AttendeeiesInfoModel> data) {
		this.data = data;
	}

	public Setting getSettings() {
		return Settings;
	}

	public void setSettings(Setting settings) {
		Settings = settings;
	}

	public AttendeeiesInfoModel getAttendeeOnlineObject() {
		return AttendeeOnlineObject;
	}

	/**
	 * Replaces the single-attendee record, and passing null clears it.
	 */
	public void setAttendeeOnlineObject(AttendeeiesInfoModel attendeeOnlineObject) {
		AttendeeOnlineObject = attendeeOnlineObject;
	}

	/**
	 * Holds the same ten display strings as AttendeeSettingClass, but here each field is bound to
	 * an SRE_-prefixed JSON key. The accessors mirror those keys while the fields drop the prefix.
	 * This is a non-static inner class, so code outside must create it through an AttendeesModel
	 * instance, as in model.new Setting().
	 */
	public class Setting {

		/**
		 * Gson matches keys case-sensitively, so a payload that sent sre_DescriptionLabel instead
		 * would leave this field null.
		 */
		@SerializedName("SRE_DescriptionLabel")
		String DescriptionLabel = null;

		@SerializedName("SRE_DetailInfoLabel")
        String DetailInfoLabel = null;

		@SerializedName("SRE_DisplayListDefaultImage")
        String DisplayListDefaultImage = null;

		@SerializedName("SRE_DisplayListImage")
        String DisplayListImage = null;

		@SerializedName("SRE_DisplayProfileDefaultImage")
        String DisplayProfileDefaultImage = null;

		@SerializedName("SRE_DisplayProfileImage")
        String DisplayProfileImage = null;

		@SerializedName("SRE_ListPageHeading")
        String ListPageHeading = null;

		@SerializedName("SRE_NotesLabel")
        String NotesLabel = null;

		@SerializedName("SRE_ProfilePageHeading")
        String ProfilePageHeading = null;

		@SerializedName("SRE_SummaryLabel")
        String SummaryLabel = null;

		public String getSRE_DescriptionLabel() {
			return DescriptionLabel;
		}

		public void setSRE_DescriptionLabel(String sRE_DescriptionLabel) {
			DescriptionLabel = sRE_DescriptionLabel;
		}

		public String getSRE_DetailInfoLabel() {
			return DetailInfoLabel;
		}

		public void setSRE_DetailInfoLabel(String sRE_DetailInfoLabel) {
			DetailInfoLabel = sRE_DetailInfoLabel;
		}

		public String getSRE_DisplayListDefaultImage() {
			return DisplayListDefaultImage;
		}

		public void setSRE_DisplayListDefaultImage(
				String sRE_DisplayListDefaultImage) {
			DisplayListDefaultImage = sRE_DisplayListDefaultImage;
		}

		public String getSRE_DisplayListImage() {
			return DisplayListImage;
		}

		public void setSRE_DisplayListImage(String sRE_DisplayListImage) {
			DisplayListImage = sRE_DisplayListImage;
		}

		public String getSRE_DisplayProfileDefaultImage() {
			return DisplayProfileDefaultImage;
		}

		public void setSRE_DisplayProfileDefaultImage(
				String sRE_DisplayProfileDefaultImage) {
			DisplayProfileDefaultImage = sRE_DisplayProfileDefaultImage;
		}

		public String getSRE_DisplayProfileImage() {
			return DisplayProfileImage;
		}

		public void setSRE_DisplayProfileImage(String sRE_DisplayProfileImage) {
			DisplayProfileImage = sRE_DisplayProfileImage;
		}

		public String getSRE_ListPageHeading() {
			return ListPageHeading;
		}

		public void setSRE_ListPageHeading(String sRE_ListPageHeading) {
			ListPageHeading = sRE_ListPageHeading;
		}

		public String getSRE_NotesLabel() {
			return NotesLabel;
		}

		public void setSRE_NotesLabel(String sRE_NotesLabel) {
			NotesLabel = sRE_NotesLabel;
		}

		public String getSRE_ProfilePageHeading() {
			return ProfilePageHeading;
		}

		public void setSRE_ProfilePageHeading(String sRE_ProfilePageHeading) {
			ProfilePageHeading = sRE_ProfilePageHeading;
		}

		public String getSRE_SummaryLabel() {
			return SummaryLabel;
		}

		public void setSRE_SummaryLabel(String sRE_SummaryLabel) {
			SummaryLabel = sRE_SummaryLabel;
		}

	}

	/**
	 * One attendee record. Because it implements Comparable, a list of these can be passed to
	 * Collections.sort without a comparator.
	 */
	public class AttendeeiesInfoModel implements Comparable<AttendeeiesInfoModel> {

		/**
		 * Amount, balance and paid are kept as raw strings, and nothing in this class parses them
		 * as numbers.
		 */
		@SerializedName("ERE_Amount")
		String ERE_Amount = null;

		@SerializedName("ERE_Balance")
		String ERE_Balance = null;

		@SerializedName("ERE_Website")
		String ERE_Website = null;

		/**
		 * Both update dates are raw strings as sent, and this class does no date parsing or
		 * comparison.
		 */
		@SerializedName("UpdateDate")
		String UpdateDate = null;

		@SerializedName("ProfileImageUpdateDate")
		String ProfileImageUpdateDate = null;


		public int isOptIN = 0;

		/**
		 * These two flags default to false, so when a payload omits them, isDisplayInMessageCenter
		 * and isDisplayInAttendeeList return false.
		 */
		@SerializedName("DisplayInMessageCenter")
		boolean DisplayInMessageCenter = false;

		@SerializedName("DisplayInAttendeeList")
		boolean DisplayInAttendeeList = false;

		@SerializedName("ERE_AddressLine1")
        String AddressLine1 = null;

		/**
		 * Unlike the neighboring address keys, this key has no ERE_ prefix, yet its accessors are
		 * still named getERE_AddressLine3 and setERE_AddressLine3.
		 */
		@SerializedName("AddressLine3")
		String AddressLine3 = null;

		/**
		 * The key spells Addressline2 with a lowercase l, and Gson requires that exact spelling.
		 */
		@SerializedName("ERE_Addressline2")
        String AddressLine2 = null;

		@SerializedName("ERE_BadgeName")
        String BadgeName = null;

		@SerializedName("ERE_City")
        String City = null;

		/**
		 * Several fields are named differently from their keys. EventKey holds ERE_ClientEventKEY,
		 * Employer holds ERE_CompanyName, EventUserProfileKey holds ERE_EventRegistrationKey and
		 * ProfileImage holds ERE_Image. The accessors follow the key names, so search by key when
		 * tracing a value.
		 */
		@SerializedName("ERE_ClientEventKEY")
        String EventKey = null;

		@SerializedName("ERE_CompanyName")
        String Employer = null;

		@SerializedName("ERE_Country")
        String Country = null;

		@SerializedName("ERE_Description")
        String Description = null;

		@SerializedName("ERE_DetailInfo")
        String DetailInfo = null;

		@SerializedName("ERE_Email")
        String Email = null;

		@SerializedName("ERE_EventRegistrationKey")
        String EventUserProfileKey = null;

		@SerializedName("ERE_FirstName")
		String FirstName = null;

		/**
		 * ERE_Image and ERE_ProfileImage are two separate keys kept in two separate fields, read
		 * through getERE_Image and getERE_ProfileImage.
		 */
		@SerializedName("ERE_Image")
        String ProfileImage = null;

		@SerializedName("ERE_LastName")
        String LastName = null;

		@SerializedName("ERE_MiddleName")
        String MiddleName = null;

		@SerializedName("ERE_Notes")
        String Notes = null;

		@SerializedName("ERE_ProfileImage")
        String ERE_ProfileImage = null;

		@SerializedName("UserProfileKEY")
        String UserProfileKEY = null;

		@SerializedName("PostalCode")
		String PostalCode = null;

		@SerializedName("ERE_Paid")
        String ERE_Paid = null;

		@SerializedName("ERE_Province")
        String ERE_Province = null;

		@SerializedName("EndDateTime")
        String EndDateTime = null;

		@SerializedName("Fax")
        String Fax = null;

		@SerializedName("NickName")
		String NickName = null;

		@SerializedName("RegistrationDate")
        String RegistrationDate = null;

		/**
		 * The ShareDisplay values are strings, not booleans, so whatever form the payload uses is
		 * stored unchanged and callers must interpret it.
		 */
		@SerializedName("ShareDisplayAddress")
        String ShareDisplayAddress = null;

		@SerializedName("ShareDisplayEmail")
        String ShareDisplayEmail = null;

		@SerializedName("ShareDisplayEmployerInfo")
        String ShareDisplayEmployerInfo = null;

		@SerializedName("ShareDisplayPhone")
        String ShareDisplayPhone = null;

		/**
		 * The start and end date-times are stored as raw strings with no parsing.
		 */
		@SerializedName("StartDateTime")
        String StartDateTime = null;

		@SerializedName("UserProfileID")
        String UserProfileID = null;

		@SerializedName("ERE_Phone")
        String Phone = null;

		@SerializedName("ERE_Prefix")
        String Prefix = null;

		@SerializedName("ERE_RegistrationType")
        String RegistrationType = null;

		@SerializedName("ERE_State")
        String State = null;

		@SerializedName("ERE_Suffix")
        String Suffix = null;

		@SerializedName("ERE_Summary")
        String Summary = null;

		@SerializedName("ERE_Title")
        String Title = null;

		@SerializedName("FacebookPageURL")
        String FacebookPageURL = null;

		@SerializedName("GooglePlusPageURL")
        String GooglePlusPageURL = null;

		@SerializedName("LinkedInPageURL")
        String LinkedInPageURL = null;

		@SerializedName("TwitterPageURL")
        String TwitterPageURL = null;

		@SerializedName("Keywords")
        String Keywords = null;

		@SerializedName("ClientKEY")
        String ClientKEY = null;

		/**
		 * Stays false when the key is missing, and is read through isIsActive.
		 */
		@SerializedName("IsActive")
		boolean IsActive = false;

		/**
		 * These flags are transient, so Gson neither reads them from JSON nor writes them out.
		 * They are false on every decoded object and hold only what application code sets through
		 * setAttFavorited and setAttNotesAdded.
		 */
		transient boolean isAttFavorited = false;
		transient boolean isAttNotesAdded = false;

		public String getUpdateDate() {
			return UpdateDate;
		}

		public void setUpdateDate(String updateDate) {
			UpdateDate = updateDate;
		}

		public String getProfileImageUpdateDate() {
			return ProfileImageUpdateDate;
		}

		public void setProfileImageUpdateDate(String profileImageUpdateDate) {
			ProfileImageUpdateDate = profileImageUpdateDate;
		}

		public String getERE_Website() {
			return ERE_Website;
		}

		public void setERE_Website(String ERE_Website) {
			this.ERE_Website = ERE_Website;
		}

		public String getERE_Balance() {
			return ERE_Balance;
		}

		public void setERE_Balance(String eRE_Balance) {
			ERE_Balance = eRE_Balance;
		}

		public String getERE_Amount() {
			return ERE_Amount;
		}

		public void setERE_Amount(String eRE_Amount) {
			ERE_Amount = eRE_Amount;
		}

		public boolean isDisplayInAttendeeList() {
			return DisplayInAttendeeList;
		}

		public void setDisplayInAttendeeList(boolean displayInAttendeeList) {
			DisplayInAttendeeList = displayInAttendeeList;
		}

		public int getIsOptIN() {
			return isOptIN;
		}

		public void setIsOptIN(int isOptIN) {
			this.isOptIN = isOptIN;
		}

		public boolean isDisplayInMessageCenter() {
			return DisplayInMessageCenter;
		}

		public void setDisplayInMessageCenter(boolean displayInMessageCenter) {
			DisplayInMessageCenter = displayInMessageCenter;
		}

		public String getERE_AddressLine1() {
			return AddressLine1;
		}

		public void setERE_AddressLine1(String eRE_AddressLine1) {
			AddressLine1 = eRE_AddressLine1;
		}

		public String getERE_Addressline2() {
			return AddressLine2;
		}

		public void setERE_Addressline2(String eRE_Addressline2) {
			AddressLine2 = eRE_Addressline2;
		}

		public String getERE_AddressLine3() {
			return AddressLine3;
		}

		public void setERE_AddressLine3(String eRE_AddressLine1) {
			AddressLine3 = eRE_AddressLine1;
		}

		public String getERE_BadgeName() {
			return BadgeName;
		}

		public void setERE_BadgeName(String eRE_BadgeName) {
			BadgeName = eRE_BadgeName;
		}

		public String getERE_City() {
			return City;
		}

		public void setERE_City(String eRE_City) {
			City = eRE_City;
		}

		/**
		 * Returns the ERE_ClientEventKEY value, which is stored in the field EventKey.
		 */
		public String getERE_ClientEventKEY() {
			return EventKey;
		}

		public void setERE_ClientEventKEY(String eRE_ClientEventKEY) {
			EventKey = eRE_ClientEventKEY;
		}

		/**
		 * Returns the ERE_CompanyName value, which is stored in the field Employer.
		 */
		public String getERE_CompanyName() {
			return Employer;
		}

		public void setERE_CompanyName(String eRE_CompanyName) {
			Employer = eRE_CompanyName;
		}

		public String getERE_Country() {
			return Country;
		}

		public void setERE_Country(String eRE_Country) {
			Country = eRE_Country;
		}

		public String getERE_Description() {
			return Description;
		}

		public void setERE_Description(String eRE_Description) {
			Description = eRE_Description;
		}

		public String getERE_DetailInfo() {
			return DetailInfo;
		}

		public void setERE_DetailInfo(String eRE_DetailInfo) {
			DetailInfo = eRE_DetailInfo;
		}

		public String getERE_Email() {
			return Email;
		}

		public void setERE_Email(String eRE_Email) {
			Email = eRE_Email;
		}

		/**
		 * Returns the ERE_EventRegistrationKey value, which this class keeps in
		 * EventUserProfileKey.
		 */
		public String getERE_EventRegistrationKey() {
			return EventUserProfileKey;
		}

		public void setERE_EventRegistrationKey(String eRE_EventRegistrationKey) {
			EventUserProfileKey = eRE_EventRegistrationKey;
		}

		/**
		 * Unlike the other name accessors this one has no ERE_ prefix, though its key is
		 * ERE_FirstName.
		 */
		public String getFirstName() {
			return FirstName;
		}

		public void setFirstName(String eRE_FirstName) {
			FirstName = eRE_FirstName;
		}

		public String getERE_Image() {
			return ProfileImage;
		}

		public void setERE_Image(String eRE_Image) {
			ProfileImage = eRE_Image;
		}

		public String getERE_LastName() {
			return LastName;
		}

		public void setERE_LastName(String eRE_LastName) {
			LastName = eRE_LastName;
		}

		public String getERE_MiddleName() {
			return MiddleName;
		}

		public void setERE_MiddleName(String eRE_MiddleName) {
			MiddleName = eRE_MiddleName;
		}

		public String getERE_Notes() {
			return Notes;
		}

		public void setERE_Notes(String eRE_Notes) {
			Notes = eRE_Notes;
		}

		public String getERE_Phone() {
			return Phone;
		}

		public void setERE_Phone(String eRE_Phone) {
			Phone = eRE_Phone;
		}

		public String getERE_Prefix() {
			return Prefix;
		}

		public void setERE_Prefix(String eRE_Prefix) {
			Prefix = eRE_Prefix;
		}

		public String getERE_RegistrationType() {
			return RegistrationType;
		}

		public void setERE_RegistrationType(String eRE_RegistrationType) {
			RegistrationType = eRE_RegistrationType;
		}

		public String getERE_State() {
			return State;
		}

		public void setERE_State(String eRE_State) {
			State = eRE_State;
		}

		public String getERE_Suffix() {
			return Suffix;
		}

		public void setERE_Suffix(String eRE_Suffix) {
			Suffix = eRE_Suffix;
		}

		public String getERE_Summary() {
			return Summary;
		}

		public void setERE_Summary(String eRE_Summary) {
			Summary = eRE_Summary;
		}

		public String getERE_Title() {
			return Title;
		}

		public void setERE_Title(String eRE_Title) {
			Title = eRE_Title;
		}

		public String getFacebookPageURL() {
			return FacebookPageURL;
		}

		public void setFacebookPageURL(String facebookPageURL) {
			FacebookPageURL = facebookPageURL;
		}

		public String getGooglePlusPageURL() {
			return GooglePlusPageURL;
		}

		public void setGooglePlusPageURL(String googlePlusPageURL) {
			GooglePlusPageURL = googlePlusPageURL;
		}

		public String getLinkedInPageURL() {
			return LinkedInPageURL;
		}

		public void setLinkedInPageURL(String linkedInPageURL) {
			LinkedInPageURL = linkedInPageURL;
		}

		public String getTwitterPageURL() {
			return TwitterPageURL;
		}

		public void setTwitterPageURL(String twitterPageURL) {
			TwitterPageURL = twitterPageURL;
		}

		public String getShareDisplayEmployerInfo() {
			return ShareDisplayEmployerInfo;
		}

		public void setShareDisplayEmployerInfo(String shareDisplayEmployerInfo) {
			ShareDisplayEmployerInfo = shareDisplayEmployerInfo;
		}

		public String getShareDisplayPhone() {
			return ShareDisplayPhone;
		}

		public void setShareDisplayPhone(String shareDisplayPhone) {
			ShareDisplayPhone = shareDisplayPhone;
		}

		public String getStartDateTime() {
			return StartDateTime;
		}

		public void setStartDateTime(String startDateTime) {
			StartDateTime = startDateTime;
		}

		public String getUserProfileID() {
			return UserProfileID;
		}

		public void setUserProfileID(String userProfileID) {
			UserProfileID = userProfileID;
		}

		public String getShareDisplayEmail() {
			return ShareDisplayEmail;
		}

		public void setShareDisplayEmail(String shareDisplayEmail) {
			ShareDisplayEmail = shareDisplayEmail;
		}

		public String getShareDisplayAddress() {
			return ShareDisplayAddress;
		}

		public void setShareDisplayAddress(String shareDisplayAddress) {
			ShareDisplayAddress = shareDisplayAddress;
		}

		public String getRegistrationDate() {
			return RegistrationDate;
		}

		public void setRegistrationDate(String registrationDate) {
			RegistrationDate = registrationDate;
		}

		public String getNickName() {
			return NickName;
		}

		public void setNickName(String nickName) {
			NickName = nickName;
		}

		public String getFax() {
			return Fax;
		}

		public void setFax(String fax) {
			Fax = fax;
		}

		public String getEndDateTime() {
			return EndDateTime;
		}

		public void setEndDateTime(String endDateTime) {
			EndDateTime = endDateTime;
		}

		public String getERE_Province() {
			return ERE_Province;
		}

		public void setERE_Province(String eRE_Province) {
			ERE_Province = eRE_Province;
		}

		public String getERE_Paid() {
			return ERE_Paid;
		}

		public void setERE_Paid(String eRE_Paid) {
			ERE_Paid = eRE_Paid;
		}

		public String getPostalCode() {
			return PostalCode;
		}

		public void setPostalCode(String postalCode) {
			PostalCode = postalCode;
		}

		public String getUserProfileKEY() {
			return UserProfileKEY;
		}

		public void setUserProfileKEY(String userProfileKEY) {
			UserProfileKEY = userProfileKEY;
		}

		public String getERE_ProfileImage() {
			return ERE_ProfileImage;
		}

		public void setERE_ProfileImage(String eRE_ProfileImage) {
			ERE_ProfileImage = eRE_ProfileImage;
		}

		public String getClientKEY() {
			return ClientKEY;
		}

		public void setClientKEY(String clientKEY) {
			ClientKEY = clientKEY;
		}

		public String getKeywords() {
			return Keywords;
		}

		public void setKeywords(String keywords) {
			Keywords = keywords;
		}

		/**
		 * Orders attendees by last name, ignoring case through toLowerCase with the default
		 * locale. A null last name compares as "". For example, "smith" and "Smith" compare
		 * equal (0), and "adams" sorts before "Baker". Ties are not broken by any other field.
		 */
		@Override
		public int compareTo(AttendeeiesInfoModel another) {
			// A null last name on either side becomes "", which sorts before any non-empty name.
			// String.compareTo returns the length difference when one string is a prefix of the
			// other, so null against "Lee" gives 0 - 3 = -3.
			String mine = LastName == null ? "" : LastName;
			// The argument must not be null, because calling getERE_LastName on it would throw
			// NullPointerException.
			String theirs = another.getERE_LastName() == null ? "" : another.getERE_LastName();
			// String.compareTo compares UTF-16 char values after lowercasing. For "adams" against
			// "baker" it returns 'a' minus 'b', that is 97 - 98 = -1, and letters outside ASCII
			// sort by char code rather than by locale collation.
			return mine.toLowerCase().compareTo(theirs.toLowerCase());
		}

		public boolean isAttFavorited() {
			return isAttFavorited;
		}

		public void setAttFavorited(boolean isAttFavorited) {
			this.isAttFavorited = isAttFavorited;
		}

		public boolean isAttNotesAdded() {
			return isAttNotesAdded;
		}

		public void setAttNotesAdded(boolean isAttNotesAdded) {
			this.isAttNotesAdded = isAttNotesAdded;
		}

		public boolean isIsActive() {
			return IsActive;
		}

		public void setIsActive(boolean isActive) {
			IsActive = isActive;
		}

	}



}
