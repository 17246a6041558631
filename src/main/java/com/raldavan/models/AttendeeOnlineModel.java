package com.raldavan.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Root of the online attendee response. "Attendees" maps to the list and "Settings" maps to the
 * list display flags. Both stay null when their key is absent.
 */
public class AttendeeOnlineModel {
	@SerializedName("Attendees")
	ArrayList<OnlineAttendeeList> OnlineAttList;
	@SerializedName("Settings")
	AttendeeSetting Setting;
	/**
	 * @return the onlineAttList
	 */
	public ArrayList<OnlineAttendeeList> getOnlineAttList() {
		return OnlineAttList;
	}
	/**
	 * @param onlineAttList the onlineAttList to set
	 */
	public void setOnlineAttList(ArrayList<OnlineAttendeeList> onlineAttList) {
		OnlineAttList = onlineAttList;
	}
	/**
	 * @return the setting
	 */
	public AttendeeSetting getSetting() {
		return Setting;
	}
	/**
	 * @param setting the setting to set
	 */
	public void setSetting(AttendeeSetting setting) {
		Setting = setting;
	}
	
	/**
	 * List-wide image display flags. An absent key reads as false. This is an inner class tied to
	 * an enclosing AttendeeOnlineModel.
	 */
	public class AttendeeSetting	{
		@SerializedName("SRE_DisplayListDefaultImage")
		boolean SRE_DisplayListDefaultImage = false;
		@SerializedName("SRE_DisplayListImage")
		boolean SRE_DisplayListImage = false;
		
		/**
		 * @return the sRE_DisplayListDefaultImage
		 */
	public boolean isSRE_DisplayListDefaultImage() {
		return SRE_DisplayListDefaultImage;
	}
	/**
	 * @param sRE_DisplayListDefaultImage the sRE_DisplayListDefaultImage to set
	 */
	public void setSRE_DisplayListDefaultImage(boolean sRE_DisplayListDefaultImage) {
		SRE_DisplayListDefaultImage = sRE_DisplayListDefaultImage;
	}
	/**
		 * @return the sRE_DisplayListImage
		 */
		public boolean isSRE_DisplayListImage() {
			return SRE_DisplayListImage;
		}
		/**
		 * @param sRE_DisplayListImage the sRE_DisplayListImage to set
		 */
		public void setSRE_DisplayListImage(boolean sRE_DisplayListImage) {
			SRE_DisplayListImage = sRE_DisplayListImage;
		}
	}
	
	/**
	 * One online attendee as sent by the server, plus two transient flags set on the device. The
	 * natural order is by last name, ignoring case.
	 */
	public class OnlineAttendeeList implements Comparable<OnlineAttendeeList>	{
		/**
		 * Transient, so Gson never reads or writes these two flags. They start false after every
		 * parse and must be set again from local data.
		 */
		transient boolean isAttFavorited = false;
		transient boolean isAttNotesAdded = false;
		/**
		 * The two visibility booleans default to false when the key is absent.
		 */
		@SerializedName("DisplayInAttendeeList")
		boolean DisplayInAttendeeList = false;
		@SerializedName("DisplayInMessageCenter")
		boolean DisplayInMessageCenter = false;
		@SerializedName("ERE_City")
		String ERE_City = null;
		@SerializedName("ERE_CompanyName")
		String ERE_CompanyName = null;
		@SerializedName("ERE_Country")
		String ERE_Country = null;
		@SerializedName("ERE_EventRegistrationKey")
		String ERE_EventRegistrationKey = null;
		@SerializedName("ERE_FirstName")
		String ERE_FirstName = null;
		@SerializedName("ERE_LastName")
		String ERE_LastName = null;
		@SerializedName("ERE_ProfileImage")
		String ERE_ProfileImage = null;
		@SerializedName("ERE_State")
		String ERE_State = null;
		@SerializedName("ERE_Title")
		String ERE_Title = null;
		@SerializedName("PostalCode")
		String PostalCode = null;
		/**
		 * Date fields are kept as the raw strings from the response, and this class does not parse
		 * them.
		 */
		@SerializedName("ProfileImageUpdateDate")
		String ProfileImageUpdateDate = null;
		@SerializedName("UpdateDate")
		String UpdateDate = null;
		/**
		 * UserProfileKEY and UserProfileID are separate keys and both are kept. Neither takes part
		 * in the ordering.
		 */
		@SerializedName("UserProfileKEY")
		String UserProfileKEY = null;
		@SerializedName("UserProfileID")
		String UserProfileID = null;
		@SerializedName("Keywords")
		String Keywords = null;
				
		/**
		 * @return the isAttFavorited
		 */
		public boolean isAttFavorited() {
			return isAttFavorited;
		}
		/**
		 * @param isAttFavorited the isAttFavorited to set
		 */
		public void setAttFavorited(boolean isAttFavorited) {
			this.isAttFavorited = isAttFavorited;
		}
		/**
		 * @return the isAttNotesAdded
		 */
		public boolean isAttNotesAdded() {
			return isAttNotesAdded;
		}
		/**
		 * @param isAttNotesAdded the isAttNotesAdded to set
		 */
		public void setAttNotesAdded(boolean isAttNotesAdded) {
			this.isAttNotesAdded = isAttNotesAdded;
		}
		/**
		 * @return the displayInAttendeeList
		 */
		public boolean isDisplayInAttendeeList() {
			return DisplayInAttendeeList;
		}
		/**
		 * @param displayInAttendeeList the displayInAttendeeList to set
		 */
		public void setDisplayInAttendeeList(boolean displayInAttendeeList) {
			DisplayInAttendeeList = displayInAttendeeList;
		}
		/**
		 * @return the displayInMessageCenter
		 */
		public boolean isDisplayInMessageCenter() {
			return DisplayInMessageCenter;
		}
		/**
		 * @param displayInMessageCenter the displayInMessageCenter to set
		 */
		public void setDisplayInMessageCenter(boolean displayInMessageCenter) {
			DisplayInMessageCenter = displayInMessageCenter;
		}
		/**
		 * @return the eRE_City
		 */
		public String getERE_City() {
			return ERE_City;
		}
		/**
		 * @param eRE_City the eRE_City to set
		 */
		public void setERE_City(String eRE_City) {
			ERE_City = eRE_City;
		}
		/**
		 * @return the eRE_CompanyName
		 */
		public String getERE_CompanyName() {
			return ERE_CompanyName;
		}
		/**
		 * @param eRE_CompanyName the eRE_CompanyName to set
		 */
		public void setERE_CompanyName(String eRE_CompanyName) {
			ERE_CompanyName = eRE_CompanyName;
		}
		/**
		 * @return the eRE_Country
		 */
		public String getERE_Country() {
			return ERE_Country;
		}
		/**
		 * @param eRE_Country the eRE_Country to set
		 */
		public void setERE_Country(String eRE_Country) {
			ERE_Country = eRE_Country;
		}
		/**
		 * @return the eRE_EventRegistrationKey
		 */
		public String getERE_EventRegistrationKey() {
			return ERE_EventRegistrationKey;
		}
		/**
		 * @param eRE_EventRegistrationKey the eRE_EventRegistrationKey to set
		 */
		public void setERE_EventRegistrationKey(String eRE_EventRegistrationKey) {
			ERE_EventRegistrationKey = eRE_EventRegistrationKey;
		}
		/**
		 * @return the eRE_FirstName
		 */
		public String getERE_FirstName() {
			return ERE_FirstName;
		}
		/**
		 * @param eRE_FirstName the eRE_FirstName to set
		 */
		public void setERE_FirstName(String eRE_FirstName) {
			ERE_FirstName = eRE_FirstName;
		}
		/**
		 * @return the eRE_LastName
		 */
		public String getERE_LastName() {
			return ERE_LastName;
		}
		/**
		 * @param eRE_LastName the eRE_LastName to set
		 */
		public void setERE_LastName(String eRE_LastName) {
			ERE_LastName = eRE_LastName;
		}
		/**
		 * @return the eRE_ProfileImage
		 */
		public String getERE_ProfileImage() {
			return ERE_ProfileImage;
		}
		/**
		 * @param eRE_ProfileImage the eRE_ProfileImage to set
		 */
		public void setERE_ProfileImage(String eRE_ProfileImage) {
			ERE_ProfileImage = eRE_ProfileImage;
		}
		/**
		 * @return the eRE_State
		 */
		public String getERE_State() {
			return ERE_State;
		}
		/**
		 * @param eRE_State the eRE_State to set
		 */
		public void setERE_State(String eRE_State) {
			ERE_State = eRE_State;
		}
		/**
		 * @return the eRE_Title
		 */
		public String getERE_Title() {
			return ERE_Title;
		}
		/**
		 * @param eRE_Title the eRE_Title to set
		 */
		public void setERE_Title(String eRE_Title) {
			ERE_Title = eRE_Title;
		}
		/**
		 * @return the postalCode
		 */
		public String getPostalCode() {
			return PostalCode;
		}
		/**
		 * @param postalCode the postalCode to set
		 */
		public void setPostalCode(String postalCode) {
			PostalCode = postalCode;
		}
		/**
		 * @return the profileImageUpdateDate
		 */
		public String getProfileImageUpdateDate() {
			return ProfileImageUpdateDate;
		}
		/**
		 * @param profileImageUpdateDate the profileImageUpdateDate to set
		 */
		public void setProfileImageUpdateDate(String profileImageUpdateDate) {
			ProfileImageUpdateDate = profileImageUpdateDate;
		}
		/**
		 * @return the updateDate
		 */
		public String getUpdateDate() {
			return UpdateDate;
		}
		/**
		 * @param updateDate the updateDate to set
		 */
		public void setUpdateDate(String updateDate) {
			UpdateDate = updateDate;
		}
		/**
		 * @return the userProfileKEY
		 */
		public String getUserProfileKEY() {
			return UserProfileKEY;
		}
		/**
		 * @param userProfileKEY the userProfileKEY to set
		 */
		public void setUserProfileKEY(String userProfileKEY) {
			UserProfileKEY = userProfileKEY;
		}
		/**
		 * @return the userProfileID
		 */
		public String getUserProfileID() {
			return UserProfileID;
		}
		/**
		 * @param userProfileID the userProfileID to set
		 */
		public void setUserProfileID(String userProfileID) {
			UserProfileID = userProfileID;
		}
		/**
		 * @return the keywords
		 */
		public String getKeywords() {
			return Keywords;
		}
		/**
		 * @param keywords the keywords to set
		 */
		public void setKeywords(String keywords) {
			Keywords = keywords;
		}
		/**
		 * Sorts by ERE_LastName only, ignoring case; a null last name compares as "". Attendees
		 * with the same last name compare as 0, so a stable sort leaves them in their original
		 * relative order.
		 */
		@Override
		public int compareTo(OnlineAttendeeList another) {
			String mine = this.ERE_LastName == null ? "" : this.ERE_LastName;
			String theirs = another.getERE_LastName() == null ? "" : another.getERE_LastName();
			return mine.toLowerCase().compareTo(theirs.toLowerCase());
		}
		
	}
}
