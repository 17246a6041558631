package com.raldavan.models;

import android.graphics.drawable.Drawable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Root of the area-info response. Gson fills it from an object whose "AreaInfos" array becomes the
 * entry list and whose "Settings" object controls how those entries are displayed.
 */
public class AreaInfosModel {
	/**
	 * Stays null when the response has no "AreaInfos" key, so callers cannot assume an empty list.
	 */
	@SerializedName("AreaInfos")
	ArrayList<AreaInfosList> AreaList = null; 
	/**
	 * Stays null when the response has no "Settings" key.
	 */
	@SerializedName("Settings")
	AreaInfoSettings Setting = null;
	/**
	 * @return the areaList
	 */
	public ArrayList<AreaInfosList> getAreaList() {
		return AreaList;
	}
	/**
	 * @param areaList the areaList to set
	 */
	public void setAreaList(ArrayList<AreaInfosList> areaList) {
		AreaList = areaList;
	}
	/**
	 * @return the setting
	 */
	public AreaInfoSettings getSetting() {
		return Setting;
	}
	/**
	 * @param setting the setting to set
	 */
	public void setSetting(AreaInfoSettings setting) {
		Setting = setting;
	}

		
	/**
	 * Display flags and page labels that apply to the whole area-info list, not to a single entry.
	 * This is an inner (non-static) class, so an instance created in Java code needs an enclosing
	 * AreaInfosModel.
	 */
	public class AreaInfoSettings	{
		/**
		 * The label fields are plain strings; any of them stays null when its key is absent.
		 */
		@SerializedName("SAI_ContactLabel")
		String SAI_ContactLabel = null;
		@SerializedName("SAI_DescriptionLabel")
		String SAI_DescriptionLabel = null;
		@SerializedName("SAI_DetailInfoLabel")
		String SAI_DetailInfoLabel = null;
		/**
		 * Each boolean defaults to false, so a flag missing from the response reads as "do not
		 * display".
		 */
		@SerializedName("SAI_DisplayAreaCategoryListImage")
		boolean SAI_DisplayAreaCategoryListImage = false;
		@SerializedName("SAI_DisplayContact")
		boolean SAI_DisplayContact = false;
		@SerializedName("SAI_DisplayListDefaultImage")
		boolean SAI_DisplayListDefaultImage = false;
		@SerializedName("SAI_DisplayListImage")
		boolean SAI_DisplayListImage = false;
		@SerializedName("SAI_DisplayLocation")
		boolean SAI_DisplayLocation = false;
		@SerializedName("SAI_DisplayProfileDefaultImage")
		boolean SAI_DisplayProfileDefaultImage = false;
		@SerializedName("SAI_DisplayProfileImage")
		boolean SAI_DisplayProfileImage = false;
		@SerializedName("SAI_ListPageHeading")
		String SAI_ListPageHeading = null;
		@SerializedName("SAI_LocationLabel")
		String SAI_LocationLabel = null;
		@SerializedName("SAI_NotesLabel")
		String SAI_NotesLabel = null;
		@SerializedName("SAI_ProfilePageHeading")
		String SAI_ProfilePageHeading = null;
		@SerializedName("SAI_SummaryLabel")
		String SAI_SummaryLabel = null;
		/**
		 * This is the only key here without the SAI_ prefix; the JSON name must match it exactly.
		 */
		@SerializedName("DisplayTypeListPage")
		boolean DisplayTypeListPage = false;
						
		/**
		 * @return the sAI_ContactLabel
		 */
		public String getSAI_ContactLabel() {
			return SAI_ContactLabel;
		}
		/**
		 * @param sAI_ContactLabel the sAI_ContactLabel to set
		 */
		public void setSAI_ContactLabel(String sAI_ContactLabel) {
			SAI_ContactLabel = sAI_ContactLabel;
		}
		/**
		 * @return the sAI_DescriptionLabel
		 */
		public String getSAI_DescriptionLabel() {
			return SAI_DescriptionLabel;
		}
		/**
		 * @param sAI_DescriptionLabel the sAI_DescriptionLabel to set
		 */
		public void setSAI_DescriptionLabel(String sAI_DescriptionLabel) {
			SAI_DescriptionLabel = sAI_DescriptionLabel;
		}
		/**
		 * @return the sAI_DetailInfoLabel
		 */
		public String getSAI_DetailInfoLabel() {
			return SAI_DetailInfoLabel;
		}
		/**
		 * @param sAI_DetailInfoLabel the sAI_DetailInfoLabel to set
		 */
		public void setSAI_DetailInfoLabel(String sAI_DetailInfoLabel) {
			SAI_DetailInfoLabel = sAI_DetailInfoLabel;
		}
		/**
		 * @return the sAI_DisplayAreaCategoryListImage
		 */
		public boolean isSAI_DisplayAreaCategoryListImage() {
			return SAI_DisplayAreaCategoryListImage;
		}
		/**
		 * @param sAI_DisplayAreaCategoryListImage the sAI_DisplayAreaCategoryListImage to set
		 */
		public void setSAI_DisplayAreaCategoryListImage(
				boolean sAI_DisplayAreaCategoryListImage) {
			SAI_DisplayAreaCategoryListImage = sAI_DisplayAreaCategoryListImage;
		}
		/**
		 * @return the sAI_DisplayContact
		 */
		public boolean isSAI_DisplayContact() {
			return SAI_DisplayContact;
		}
		/**
		 * @param sAI_DisplayContact the sAI_DisplayContact to set
		 */
		public void setSAI_DisplayContact(boolean sAI_DisplayContact) {
			SAI_DisplayContact = sAI_DisplayContact;
		}
		/**
		 * @return the sAI_DisplayListDefaultImage
		 */
		public boolean isSAI_DisplayListDefaultImage() {
			return SAI_DisplayListDefaultImage;
		}
		/**
		 * @param sAI_DisplayListDefaultImage the sAI_DisplayListDefaultImage to set
		 */
		public void setSAI_DisplayListDefaultImage(boolean sAI_DisplayListDefaultImage) {
			SAI_DisplayListDefaultImage = sAI_DisplayListDefaultImage;
		}
		/**
		 * @return the sAI_DisplayListImage
		 */
		public boolean isSAI_DisplayListImage() {
			return SAI_DisplayListImage;
		}
		/**
		 * @param sAI_DisplayListImage the sAI_DisplayListImage to set
		 */
		public void setSAI_DisplayListImage(boolean sAI_DisplayListImage) {
			SAI_DisplayListImage = sAI_DisplayListImage;
		}
		/**
		 * @return the sAI_DisplayLocation
		 */
		public boolean isSAI_DisplayLocation() {
			return SAI_DisplayLocation;
		}
		/**
		 * @param sAI_DisplayLocation the sAI_DisplayLocation to set
		 */
		public void setSAI_DisplayLocation(boolean sAI_DisplayLocation) {
			SAI_DisplayLocation = sAI_DisplayLocation;
		}
		/**
		 * @return the sAI_DisplayProfileDefaultImage
		 */
		public boolean isSAI_DisplayProfileDefaultImage() {
			return SAI_DisplayProfileDefaultImage;
		}
		/**
		 * @param sAI_DisplayProfileDefaultImage the sAI_DisplayProfileDefaultImage to set
		 */
		public void setSAI_DisplayProfileDefaultImage(
				boolean sAI_DisplayProfileDefaultImage) {
			SAI_DisplayProfileDefaultImage = sAI_DisplayProfileDefaultImage;
		}
		/**
		 * @return the sAI_DisplayProfileImage
		 */
		public boolean isSAI_DisplayProfileImage() {
			return SAI_DisplayProfileImage;
		}
		/**
		 * @param sAI_DisplayProfileImage the sAI_DisplayProfileImage to set
		 */
		public void setSAI_DisplayProfileImage(boolean sAI_DisplayProfileImage) {
			SAI_DisplayProfileImage = sAI_DisplayProfileImage;
		}
		/**
		 * @return the sAI_ListPageHeading
		 */
		public String getSAI_ListPageHeading() {
			return SAI_ListPageHeading;
		}
		/**
		 * @param sAI_ListPageHeading the sAI_ListPageHeading to set
		 */
		public void setSAI_ListPageHeading(String sAI_ListPageHeading) {
			SAI_ListPageHeading = sAI_ListPageHeading;
		}
		/**
		 * @return the sAI_LocationLabel
		 */
		public String getSAI_LocationLabel() {
			return SAI_LocationLabel;
		}
		/**
		 * @param sAI_LocationLabel the sAI_LocationLabel to set
		 */
		public void setSAI_LocationLabel(String sAI_LocationLabel) {
			SAI_LocationLabel = sAI_LocationLabel;
		}
		/**
		 * @return the sAI_NotesLabel
		 */
		public String getSAI_NotesLabel() {
			return SAI_NotesLabel;
		}
		/**
		 * @param sAI_NotesLabel the sAI_NotesLabel to set
		 */
		public void setSAI_NotesLabel(String sAI_NotesLabel) {
			SAI_NotesLabel = sAI_NotesLabel;
		}
		/**
		 * @return the sAI_ProfilePageHeading
		 */
		public String getSAI_ProfilePageHeading() {
			return SAI_ProfilePageHeading;
		}
		/**
		 * @param sAI_ProfilePageHeading the sAI_ProfilePageHeading to set
		 */
		public void setSAI_ProfilePageHeading(String sAI_ProfilePageHeading) {
			SAI_ProfilePageHeading = sAI_ProfilePageHeading;
		}
		/**
		 * @return the sAI_SummaryLabel
		 */
		public String getSAI_SummaryLabel() {
			return SAI_SummaryLabel;
		}
		/**
		 * @param sAI_SummaryLabel the sAI_SummaryLabel to set
		 */
		public void setSAI_SummaryLabel(String sAI_SummaryLabel) {
			SAI_SummaryLabel = sAI_SummaryLabel;
		}
		/**
		 * @return the displayTypeListPage
		 */
		public boolean isDisplayTypeListPage() {
			return DisplayTypeListPage;
		}
		/**
		 * @param displayTypeListPage the displayTypeListPage to set
		 */
		public void setDisplayTypeListPage(boolean displayTypeListPage) {
			DisplayTypeListPage = displayTypeListPage;
		}
		
	}
	/**
	 * One area-info entry. Its address, category (EAC_) and item (EAI_) fields all sit flat in one
	 * JSON object. Entries sort by category order and then by category name, so entries in the
	 * same category end up next to each other.
	 */
	public class AreaInfosList implements Comparable<AreaInfosList>	{
		@SerializedName("AddressLine1")
		String AddressLine1 = null; 
		@SerializedName("AddressLine2")
		String AddressLine2 = null; 
		@SerializedName("AddressLine3")
		String AddressLine3 = null; 
		@SerializedName("City")
		String City = null; 
		@SerializedName("Country")
		String Country = null; 
		@SerializedName("PostalCode")
		String PostalCode = null; 
		@SerializedName("State")
		String State = null;
		/**
		 * The category name is the tie-breaker in compareTo, so the sort reads it on every
		 * comparison.
		 */
		@SerializedName("EAC_Category")
		String EAC_Category = null;
		@SerializedName("EAC_Description")
		String EAC_Description = null;
		@SerializedName("EAC_EventAreaCategoryKEY")
		String EAC_EventAreaCategoryKEY = null;
		@SerializedName("EAC_Image")
		String EAC_Image = null;
		/**
		 * The primitive int defaults to 0 when the key is absent. The value -1 has a special
		 * meaning in compareTo: it turns off ordering by this number.
		 */
		@SerializedName("EAC_SortOrder")
		int EAC_SortOrder = 0;
		@SerializedName("EAI_Description")
		String EAI_Description = null;
		@SerializedName("EAI_DetailInfo")
		String EAI_DetailInfo = null;
		@SerializedName("EAI_Email")
		String EAI_Email = null;
		@SerializedName("EAI_EventAreaInfoKEY")
		String EAI_EventAreaInfoKEY = null;
		@SerializedName("EAI_Image")
		String EAI_Image = null;
		@SerializedName("EAI_Notes")
		String EAI_Notes = null;
		@SerializedName("EAI_Phone")
		String EAI_Phone = null;
		@SerializedName("EAI_Summary")
		String EAI_Summary = null;
		@SerializedName("EAI_Title")
		String EAI_Title = null;
		@SerializedName("EAI_URL")
		String EAI_URL = null;
		@SerializedName("Keywords")
		String Keywords = null;
		/**
		 * Transient fields are skipped by Gson in both directions. They hold values computed on
		 * the device and are never read from the response.
		 */
		transient int AreaInfoTotalCount = 0;
		/**
		 * A loaded image kept with the entry. Being transient, it is never serialized.
		 */
		transient Drawable AreainfoImage = null;
		/**
		 * @return the addressLine1
		 */
		public String getAddressLine1() {
			return AddressLine1;
		}
		/**
		 * @param addressLine1 the addressLine1 to set
		 */
		public void setAddressLine1(String addressLine1) {
			AddressLine1 = addressLine1;
		}
		/**
		 * @return the addressLine2
		 */
		public String getAddressLine2() {
			return AddressLine2;
		}
		/**
		 * @param addressLine2 the addressLine2 to set
		 */
		public void setAddressLine2(String addressLine2) {
			AddressLine2 = addressLine2;
		}
		/**
		 * @return the addressLine3
		 */
		public String getAddressLine3() {
			return AddressLine3;
		}
		/**
		 * @param addressLine3 the addressLine3 to set
		 */
		public void setAddressLine3(String addressLine3) {
			AddressLine3 = addressLine3;
		}
		/**
		 * @return the city
		 */
		public String getCity() {
			return City;
		}
		/**
		 * @param city the city to set
		 */
		public void setCity(String city) {
			City = city;
		}
		/**
		 * @return the country
		 */
		public String getCountry() {
			return Country;
		}
		/**
		 * @param country the country to set
		 */
		public void setCountry(String country) {
			Country = country;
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
		 * @return the state
		 */
		public String getState() {
			return State;
		}
		/**
		 * @param state the state to set
		 */
		public void setState(String state) {
			State = state;
		}
		/**
		 * @return the eAC_Category
		 */
		public String getEAC_Category() {
			return EAC_Category;
		}
		/**
		 * @param eAC_Category the eAC_Category to set
		 */
		public void setEAC_Category(String eAC_Category) {
			EAC_Category = eAC_Category;
		}
		/**
		 * @return the eAC_Description
		 */
		public String getEAC_Description() {
			return EAC_Description;
		}
		/**
		 * @param eAC_Description the eAC_Description to set
		 */
		public void setEAC_Description(String eAC_Description) {
			EAC_Description = eAC_Description;
		}
		/**
		 * @return the eAC_EventAreaCategoryKEY
		 */
		public String getEAC_EventAreaCategoryKEY() {
			return EAC_EventAreaCategoryKEY;
		}
		/**
		 * @param eAC_EventAreaCategoryKEY the eAC_EventAreaCategoryKEY to set
		 */
		public void setEAC_EventAreaCategoryKEY(String eAC_EventAreaCategoryKEY) {
			EAC_EventAreaCategoryKEY = eAC_EventAreaCategoryKEY;
		}
		/**
		 * @return the eAC_Image
		 */
		public String getEAC_Image() {
			return EAC_Image;
		}
		/**
		 * @param eAC_Image the eAC_Image to set
		 */
		public void setEAC_Image(String eAC_Image) {
			EAC_Image = eAC_Image;
		}
		/**
		 * @return the eAC_SortOrder
		 */
		public int getEAC_SortOrder() {
			return EAC_SortOrder;
		}
		/**
		 * @param eAC_SortOrder the eAC_SortOrder to set
		 */
		public void setEAC_SortOrder(int eAC_SortOrder) {
			EAC_SortOrder = eAC_SortOrder;
		}
		/**
		 * @return the eAI_Description
		 */
		public String getEAI_Description() {
			return EAI_Description;
		}
		/**
		 * @param eAI_Description the eAI_Description to set
		 */
		public void setEAI_Description(String eAI_Description) {
			EAI_Description = eAI_Description;
		}
		/**
		 * @return the eAI_DetailInfo
		 */
		public String getEAI_DetailInfo() {
			return EAI_DetailInfo;
		}
		/**
		 * @param eAI_DetailInfo the eAI_DetailInfo to set
		 */
		public void setEAI_DetailInfo(String eAI_DetailInfo) {
			EAI_DetailInfo = eAI_DetailInfo;
		}
		/**
		 * @return the eAI_Email
		 */
		public String getEAI_Email() {
			return EAI_Email;
		}
		/**
		 * @param eAI_Email the eAI_Email to set
		 */
		public void setEAI_Email(String eAI_Email) {
			EAI_Email = eAI_Email;
		}
		/**
		 * @return the eAI_EventAreaInfoKEY
		 */
		public String getEAI_EventAreaInfoKEY() {
			return EAI_EventAreaInfoKEY;
		}
		/**
		 * @param eAI_EventAreaInfoKEY the eAI_EventAreaInfoKEY to set
		 */
		public void setEAI_EventAreaInfoKEY(String eAI_EventAreaInfoKEY) {
			EAI_EventAreaInfoKEY = eAI_EventAreaInfoKEY;
		}
		/**
		 * @return the eAI_Image
		 */
		public String getEAI_Image() {
			return EAI_Image;
		}
		/**
		 * @param eAI_Image the eAI_Image to set
		 */
		public void setEAI_Image(String eAI_Image) {
			EAI_Image = eAI_Image;
		}
		/**
		 * @return the eAI_Notes
		 */
		public String getEAI_Notes() {
			return EAI_Notes;
		}
		/**
		 * @param eAI_Notes the eAI_Notes to set
		 */
		public void setEAI_Notes(String eAI_Notes) {
			EAI_Notes = eAI_Notes;
		}
		/**
		 * @return the eAI_Phone
		 */
		public String getEAI_Phone() {
			return EAI_Phone;
		}
		/**
		 * @param eAI_Phone the eAI_Phone to set
		 */
		public void setEAI_Phone(String eAI_Phone) {
			EAI_Phone = eAI_Phone;
		}
		/**
		 * @return the eAI_Summary
		 */
		public String getEAI_Summary() {
			return EAI_Summary;
		}
		/**
		 * @param eAI_Summary the eAI_Summary to set
		 */
		public void setEAI_Summary(String eAI_Summary) {
			EAI_Summary = eAI_Summary;
		}
		/**
		 * @return the eAI_Title
		 */
		public String getEAI_Title() {
			return EAI_Title;
		}
		/**
		 * @param eAI_Title the eAI_Title to set
		 */
		public void setEAI_Title(String eAI_Title) {
			EAI_Title = eAI_Title;
		}
		/**
		 * @return the eAI_URL
		 */
		public String getEAI_URL() {
			return EAI_URL;
		}
		/**
		 * @param eAI_URL the eAI_URL to set
		 */
		public void setEAI_URL(String eAI_URL) {
			EAI_URL = eAI_URL;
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
		 * @return the areaInfoTotalCount
		 */
		public int getAreaInfoTotalCount() {
			return AreaInfoTotalCount;
		}
		/**
		 * @param areaInfoTotalCount the areaInfoTotalCount to set
		 */
		public void setAreaInfoTotalCount(int areaInfoTotalCount) {
			AreaInfoTotalCount = areaInfoTotalCount;
		}
		/**
		 * @return the areainfoImage
		 */
		public Drawable getAreainfoImage() {
			return AreainfoImage;
		}
		/**
		 * @param areainfoImage the areainfoImage to set
		 */
		public void setAreainfoImage(Drawable areainfoImage) {
			AreainfoImage = areainfoImage;
		}
		/**
		 * Orders first by EAC_SortOrder, then by category name ignoring case. For example, orders
		 * 2 and 5 give a negative result. Orders 3 and 3, or two orders of -1, fall through to the
		 * name comparison; an order of -1 sorts after any other order.
		 */
		@Override
		public int compareTo(AreaInfosList another) {
			int ECT_SortOrderComparisonResult = 0;
			// If exactly one side is -1, that side sorts after the other; if both are -1, only
			// the names decide the order.
			if(getEAC_SortOrder() != -1 && another.getEAC_SortOrder() != -1){
				// Boxing and then calling compareTo gives a sign-correct result. Plain subtraction
				// of two ints could overflow.
				ECT_SortOrderComparisonResult = Integer.valueOf(getEAC_SortOrder()).compareTo(Integer.valueOf(another.getEAC_SortOrder()));
	    	} else if(getEAC_SortOrder() != another.getEAC_SortOrder()){
	    		ECT_SortOrderComparisonResult = getEAC_SortOrder() == -1 ? 1 : -1;
	    	}
	    	// Equal sort orders, including two orders of -1, fall through to the case-insensitive
	    	// category name; a missing name sorts first.
	    	if(ECT_SortOrderComparisonResult ==0){
	    		String mine = getEAC_Category();
	    		String theirs = another.getEAC_Category();
	    		if(mine == null || theirs == null){
	    			ECT_SortOrderComparisonResult = mine == null ? (theirs == null ? 0 : -1) : 1;
	    		} else {
	    			ECT_SortOrderComparisonResult = mine.toLowerCase().compareTo(theirs.toLowerCase());
	    		}
	    	}
	    	return ECT_SortOrderComparisonResult;
		}
	}
}
