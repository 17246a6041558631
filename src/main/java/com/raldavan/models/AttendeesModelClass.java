/*
 * Holds one attendee's profile as a mutable bean of nullable strings and a few flags, with a
 * getter and setter for each field and a natural ordering by last name. Every field starts null,
 * false or zero, so callers fill it through the setters and must handle fields that were never
 * set. Several accessors use ERE_ names that do not match the field they read or write, so a
 * maintainer must follow the method body rather than the name. compareTo reads LastName directly
 * on one side and through getERE_LastName on the other, so both must have been set before sorting.
 */
package com.raldavan.models;

public class AttendeesModelClass implements Comparable<AttendeesModelClass> {

	String ERE_Amount = null;
	String ERE_Balance = null;
	/**
	 * Public as well as wrapped by getIsOptIN and setIsOptIN, so code can change it either way and
	 * no setter logic can be relied on to run.
	 */
	public int isOptIN = 0;
	/**
	 * These two flags are plain booleans defaulting to false, so an attendee shows in neither
	 * place until a setter turns it on.
	 */
	boolean DisplayInMessageCenter = false;
	boolean DisplayInAttendeeList = false;
	String AddressLine1 = null;
	String AddressLine3 = null;
	String AddressLine2 = null;
	String BadgeName = null;
	String City = null;
	/**
	 * Exposed only through getERE_ClientEventKEY and setERE_ClientEventKEY, not under an EventKey
	 * accessor name.
	 */
	String EventKey = null;
	String Employer = null;
	String Country = null;
	String Description = null;
	String DetailInfo = null;
	String Email = null;
	/**
	 * Exposed only through getERE_EventRegistrationKey and setERE_EventRegistrationKey.
	 */
	String EventUserProfileKey = null;
	String FirstName = null;
	/**
	 * ProfileImage and ERE_ProfileImage are separate fields: getERE_Image and setERE_Image use
	 * ProfileImage, while getERE_ProfileImage and setERE_ProfileImage use ERE_ProfileImage, and
	 * setting one does not change the other.
	 */
	String ProfileImage = null;
	String LastName = null;
	String MiddleName = null;
	String Notes = null;
	String ERE_ProfileImage = null;
	String UserProfileKEY = null;
	String PostalCode = null;
	String ERE_Paid = null;
	String ERE_Province = null;
	String EndDateTime = null;
	String Fax = null;
	String NickName = null;
	String RegistrationDate = null;
	/**
	 * The ShareDisplay fields are strings, not booleans, so any test of whether a detail may be
	 * shown must compare against whatever text the source supplies.
	 */
	String ShareDisplayAddress = null;
	String ShareDisplayEmail = null;
	String ShareDisplayEmployerInfo = null;
	String ShareDisplayPhone = null;
	String StartDateTime = null;
	String UserProfileID = null;
	String Phone = null;
	String Prefix = null;
	String RegistrationType = null;
	String State = null;
	String Suffix = null;
	String Summary = null;
	String Title = null;
	String FacebookPageURL = null;
	String GooglePlusPageURL = null;
	String LinkedInPageURL = null;
	String TwitterPageURL = null;
	String Keywords = null;
	String ClientKEY = null;
	/**
	 * Marked transient so serializers that honor the keyword leave these per-device flags out of
	 * the written form, and they come back as false when such a serializer rebuilds the object.
	 */
	transient boolean isAttFavorited = false;
	transient boolean isAttNotesAdded = false;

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

	// Start Address Line 1
	public String getERE_AddressLine1() {
		// Reads the plain AddressLine1 field even though the accessor carries the ERE_ prefix.
		return AddressLine1;
	}

	public void setERE_AddressLine1(String eRE_AddressLine1) {
		AddressLine1 = eRE_AddressLine1;
	}

	// Start Address Line 2
	public String getERE_Addressline2() {
		// The accessor name uses a lowercase "line" here, unlike the Line1 and Line3 accessors, so
		// reflective or name-based mapping must use this exact spelling.
		return AddressLine2;
	}

	public void setERE_Addressline2(String eRE_Addressline2) {
		AddressLine2 = eRE_Addressline2;
	}
	
	//Start Address Line 3
	
	public String getERE_AddressLine3() {
		return AddressLine3;
	}
	/**
	 * Stores its argument into AddressLine3; the parameter name does not decide which field is
	 * written.
	 */
	public void setERE_AddressLine3(String eRE_AddressLine1) {
		AddressLine3 = eRE_AddressLine1;
	}

	// Start Badge
	public String getERE_BadgeName() {
		return BadgeName;
	}

	public void setERE_BadgeName(String eRE_BadgeName) {
		BadgeName = eRE_BadgeName;
	}

	// Start City
	public String getERE_City() {
		return City;
	}

	public void setERE_City(String eRE_City) {
		City = eRE_City;
	}

	// Start Event Key
	public String getERE_ClientEventKEY() {
		// Returns EventKey, the same value that setERE_ClientEventKEY stores.
		return EventKey;
	}

	public void setERE_ClientEventKEY(String eRE_ClientEventKEY) {
		EventKey = eRE_ClientEventKEY;
	}

	// Start Employer
	public String getERE_CompanyName() {
		// Returns the Employer field; no separate company-name field exists.
		return Employer;
	}

	public void setERE_CompanyName(String eRE_CompanyName) {
		Employer = eRE_CompanyName;
	}

	// Start Country
	public String getERE_Country() {
		return Country;
	}

	public void setERE_Country(String eRE_Country) {
		Country = eRE_Country;
	}

	// Start Description
	public String getERE_Description() {
		return Description;
	}

	public void setERE_Description(String eRE_Description) {
		Description = eRE_Description;
	}

	// Start Details
	public String getERE_DetailInfo() {
		return DetailInfo;
	}

	public void setERE_DetailInfo(String eRE_DetailInfo) {
		DetailInfo = eRE_DetailInfo;
	}

	// Start Email
	public String getERE_Email() {
		return Email;
	}

	public void setERE_Email(String eRE_Email) {
		Email = eRE_Email;
	}

	// Start Registration Key
	public String getERE_EventRegistrationKey() {
		// Returns EventUserProfileKey, so a registration key and that field are one and the same
		// value here.
		return EventUserProfileKey;
	}

	public void setERE_EventRegistrationKey(String eRE_EventRegistrationKey) {
		EventUserProfileKey = eRE_EventRegistrationKey;
	}

	// Start First Name
	public String getFirstName() {
		return FirstName;
	}

	public void setFirstName(String eRE_FirstName) {
		FirstName = eRE_FirstName;
	}

	// Start Profile Image
	public String getERE_Image() {
		// Returns ProfileImage, not ERE_ProfileImage.
		return ProfileImage;
	}

	public void setERE_Image(String eRE_Image) {
		this.ProfileImage = eRE_Image;
	}

	// Start Last Name
	public String getERE_LastName() {
		return LastName;
	}

	public void setERE_LastName(String eRE_LastName) {
		LastName = eRE_LastName;
	}

	// Start MiddleName
	public String getERE_MiddleName() {
		return MiddleName;
	}

	public void setERE_MiddleName(String eRE_MiddleName) {
		MiddleName = eRE_MiddleName;
	}

	// Start Notes
	public String getERE_Notes() {
		return Notes;
	}

	public void setERE_Notes(String eRE_Notes) {
		this.Notes = eRE_Notes;
	}

	// Start Phone
	public String getERE_Phone() {
		return Phone;
	}

	public void setERE_Phone(String eRE_Phone) {
		this.Phone = eRE_Phone;
	}

	// Start Prefix
	public String getERE_Prefix() {
		return Prefix;
	}

	public void setERE_Prefix(String eRE_Prefix) {
		this.Prefix = eRE_Prefix;
	}

	// Start Registration Type
	public String getERE_RegistrationType() {
		return RegistrationType;
	}

	public void setERE_RegistrationType(String eRE_RegistrationType) {
		RegistrationType = eRE_RegistrationType;
	}

	// Start State
	public String getERE_State() {
		return State;
	}

	public void setERE_State(String eRE_State) {
		this.State = eRE_State;
	}

	// Start Suffix
	public String getERE_Suffix() {
		return Suffix;
	}

	public void setERE_Suffix(String eRE_Suffix) {
		this.Suffix = eRE_Suffix;
	}

	// Start Summary
	public String getERE_Summary() {
		return Summary;
	}

	public void setERE_Summary(String eRE_Summary) {
		this.Summary = eRE_Summary;
	}

	// Start Title
	public String getERE_Title() {
		return Title;
	}

	public void setERE_Title(String eRE_Title) {
		this.Title = eRE_Title;
	}

	// Start Profile Social Links

	public String getFacebookPageURL() {
		return FacebookPageURL;
	}

	public void setFacebookPageURL(String facebookPageURL) {
		this.FacebookPageURL = facebookPageURL;
	}

	public String getGooglePlusPageURL() {
		return GooglePlusPageURL;
	}

	public void setGooglePlusPageURL(String googlePlusPageURL) {
		this.GooglePlusPageURL = googlePlusPageURL;
	}

	public String getLinkedInPageURL() {
		return LinkedInPageURL;
	}

	public void setLinkedInPageURL(String linkedInPageURL) {
		this.LinkedInPageURL = linkedInPageURL;
	}

	public String getTwitterPageURL() {
		return TwitterPageURL;
	}

	public void setTwitterPageURL(String twitterPageURL) {
		this.TwitterPageURL = twitterPageURL;
	}

	// Get Sharer Access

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

	// Start Share Email Address

	public String getShareDisplayEmail() {
		return ShareDisplayEmail;
	}

	public void setShareDisplayEmail(String shareDisplayEmail) {
		this.ShareDisplayEmail = shareDisplayEmail;
	}

	// Start Share Post Address.

	public String getShareDisplayAddress() {
		return ShareDisplayAddress;
	}

	public void setShareDisplayAddress(String shareDisplayAddress) {
		this.ShareDisplayAddress = shareDisplayAddress;
	}

	public String getRegistrationDate() {
		return RegistrationDate;
	}

	public void setRegistrationDate(String registrationDate) {
		RegistrationDate = registrationDate;
	}

	// Start NickName
	public String getNickName() {
		return NickName;
	}

	public void setNickName(String nickName) {
		this.NickName = nickName;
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

	/**
	 * ERE_Province is kept apart from State, so setting one leaves the other as it was.
	 */
	public String getERE_Province() {
		return ERE_Province;
	}

	public void setERE_Province(String eRE_Province) {
		this.ERE_Province = eRE_Province;
	}

	/**
	 * ERE_Paid, ERE_Amount and ERE_Balance are held as text, so any arithmetic or check for having
	 * paid must parse them first.
	 */
	public String getERE_Paid() {
		return ERE_Paid;
	}

	public void setERE_Paid(String eRE_Paid) {
		this.ERE_Paid = eRE_Paid;
	}

	public String getPostalCode() {
		return PostalCode;
	}

	public void setPostalCode(String postalCode) {
		this.PostalCode = postalCode;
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
		this.ERE_ProfileImage = eRE_ProfileImage;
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
	 * Orders attendees by last name without regard to case, so a list can be sorted alphabetically
	 * by surname.
	 */
	@Override
	public int compareTo(AttendeesModelClass another) {

		// Lowercasing both sides makes "Smith" and "adams" compare as "smith" against "adams",
		// giving a positive result, so adams sorts first; a raw comparison would put "Smith" first
		// because uppercase letters have lower code points. Both last names and the other object
		// must be non-null, or a NullPointerException is thrown. Names that differ only in case,
		// such as "Lee" and "LEE", compare as 0, while equals is not overridden, so a TreeSet or
		// TreeMap keyed on this ordering keeps only one of them.
		return this.LastName.toLowerCase().compareTo(
				another.getERE_LastName().toLowerCase());
	}

	/**
	 * Reads the transient favorite flag, which holds local state and is not part of the attendee
	 * data supplied by the source.
	 */
	public boolean isAttFavorited() {
		return isAttFavorited;
	}

	public void setAttFavorited(boolean isAttFavorited) {
		this.isAttFavorited = isAttFavorited;
	}

	/**
	 * Like the favorite flag, this is transient and defaults to false, so it must be set again
	 * after the object is rebuilt.
	 */
	public boolean isAttNotesAdded() {
		return isAttNotesAdded;
	}

	public void setAttNotesAdded(boolean isAttNotesAdded) {
		this.isAttNotesAdded = isAttNotesAdded;
	}
	

}
