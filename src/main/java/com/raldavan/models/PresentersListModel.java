/*
 * Holds one presenter as delivered in JSON and read by Gson: name parts, contact details, social
 * page URLs, type and sort data, plus nested activities, additional-info and document lists.
 * Fields marked transient are skipped by Gson and carry screen state that callers set after
 * parsing, such as a favourite flag, a loaded image and a notes flag. compareTo lets a list of
 * presenters be sorted with Collections.sort alphabetically by last name, then first name,
 * ignoring case. No method here validates or fills in data; every getter returns the stored value
 * as is, null included.
 */
package com.raldavan.models;

import android.graphics.drawable.Drawable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class PresentersListModel implements Comparable<PresentersListModel> {

	/**
	 * Reuses PresenterActivitiesModel, so this JSON object is read with its own "Activities" and
	 * "Settings" keys; the field is null when the key is absent.
	 */
	@SerializedName("PresenterActivities")
	PresenterActivitiesModel PresenterActivities=null;
	@SerializedName("PresenterAdditionalInfoList")
	ArrayList<EventAdditionalInfoList> PresenterAdditionalInfoList=null;
	/**
	 * The Java name differs from the JSON key "PresenterDocumentList"; only the annotation ties
	 * them together, so renaming the field is harmless but changing the annotation stops the list
	 * from being read.
	 */
	@SerializedName("PresenterDocumentList")
	ArrayList<EventDocumentList> DocList=null;
	
	

	public PresenterActivitiesModel getPresenterActivities() {
		return PresenterActivities;
	}

	public void setPresenterActivities(PresenterActivitiesModel presenterActivities) {
		PresenterActivities = presenterActivities;
	}

	public ArrayList<EventAdditionalInfoList> getPresenterAdditionalInfoList() {
		return PresenterAdditionalInfoList;
	}

	public void setPresenterAdditionalInfoList(
			ArrayList<EventAdditionalInfoList> presenterAdditionalInfoList) {
		PresenterAdditionalInfoList = presenterAdditionalInfoList;
	}

	public ArrayList<EventDocumentList> getDocList() {
		return DocList;
	}

	public void setDocList(ArrayList<EventDocumentList> docList) {
		DocList = docList;
	}
	
	@SerializedName("EPR_Description")
	String EPR_Description = null;
	@SerializedName("EPR_Email")
	String EPR_Email=null;
	@SerializedName("EPR_Employer")
	String EPR_Employer=null;
	@SerializedName("EPR_FirstName")
	String EPR_FirstName=null;
	@SerializedName("EPR_Image")
	String EPR_Image=null;
	@SerializedName("EPR_LastName")
	String EPR_LastName=null;
	@SerializedName("EPR_MiddleName")
	String EPR_MiddleName=null;
	@SerializedName("EPR_Phone")
	String EPR_Phone=null;
	@SerializedName("EPR_Prefix")
	String EPR_Prefix=null;
	@SerializedName("EPR_PresenterKEY")
	String EPR_PresenterKEY=null;
	@SerializedName("EPR_Suffix")
	String EPR_Suffix=null;
	@SerializedName("EPR_Title")
	String EPR_Title=null;
	@SerializedName("EPR_WebSite")
	String EPR_WebSite=null;
	@SerializedName("EPR_DetailInfo")
	String EPR_DetailInfo=null;
	@SerializedName("EPR_Notes")
	String EPR_Notes=null;
	@SerializedName("EPR_Summary")
	String EPR_Summary=null;
	@SerializedName("EPT_DisplayName")
	String EPT_DisplayName=null;
	@SerializedName("EPT_PresenterTypeName")
	String EPT_PresenterTypeName=null;
	/**
	 * Defaults to 0 when the JSON key is missing. compareTo does not use it, so any ordering by
	 * this value has to be done by the caller.
	 */
	@SerializedName("EPT_SortOrder")
	int EPT_SortOrder=0;
	@SerializedName("PSI_FacebookPageURL")
	String PSI_FacebookPageURL=null;
	@SerializedName("PSI_GooglePlusPageURL")
	String PSI_GooglePlusPageURL=null;
	@SerializedName("PSI_LinkedInPageURL")
	String PSI_LinkedInPageURL=null;
	@SerializedName("PSI_TwitterPageURL")
	String PSI_TwitterPageURL=null;
	/**
	 * Keywords and DataFilterKey are plain strings from the JSON; nothing in this class searches
	 * or filters by them.
	 */
	@SerializedName("Keywords")
	String Keywords=null;
	@SerializedName("DataFilterKey")
	String DataFilterKey=null;
	/**
	 * Both flags default to false when their keys are absent from the JSON.
	 */
	@SerializedName("ShowRating")
	boolean ShowRating=false;
	@SerializedName("IsFeatured")
	boolean IsFeatured=false;
	
	

	/**
	 * Runtime-only featured state, separate from IsFeatured: setting either flag leaves the other
	 * unchanged, and this one is never filled from JSON because Gson skips transient fields.
	 */
	transient boolean presenterfeatured = false;
	transient String FeatureName = null;	

	public String getEPR_Description() {
		return EPR_Description;
	}

	public void setEPR_Description(String ePR_Description) {
		EPR_Description = ePR_Description;
	}

	public String getEPR_Email() {
		return EPR_Email;
	}

	public void setEPR_Email(String ePR_Email) {
		EPR_Email = ePR_Email;
	}

	public String getEPR_Employer() {
		return EPR_Employer;
	}

	public void setEPR_Employer(String ePR_Employer) {
		EPR_Employer = ePR_Employer;
	}

	public String getEPR_FirstName() {
		return EPR_FirstName;
	}

	public void setEPR_FirstName(String ePR_FirstName) {
		EPR_FirstName = ePR_FirstName;
	}

	public String getEPR_Image() {
		return EPR_Image;
	}

	public void setEPR_Image(String ePR_Image) {
		EPR_Image = ePR_Image;
	}

	public String getEPR_LastName() {
		return EPR_LastName;
	}

	public void setEPR_LastName(String ePR_LastName) {
		EPR_LastName = ePR_LastName;
	}

	public String getEPR_MiddleName() {
		return EPR_MiddleName;
	}

	public void setEPR_MiddleName(String ePR_MiddleName) {
		EPR_MiddleName = ePR_MiddleName;
	}

	public String getEPR_Phone() {
		return EPR_Phone;
	}

	public void setEPR_Phone(String ePR_Phone) {
		EPR_Phone = ePR_Phone;
	}

	public String getEPR_Prefix() {
		return EPR_Prefix;
	}

	public void setEPR_Prefix(String ePR_Prefix) {
		EPR_Prefix = ePR_Prefix;
	}

	public String getEPR_PresenterKEY() {
		return EPR_PresenterKEY;
	}

	public void setEPR_PresenterKEY(String ePR_PresenterKEY) {
		EPR_PresenterKEY = ePR_PresenterKEY;
	}

	public String getEPR_Suffix() {
		return EPR_Suffix;
	}

	public void setEPR_Suffix(String ePR_Suffix) {
		EPR_Suffix = ePR_Suffix;
	}

	public String getEPR_Title() {
		return EPR_Title;
	}

	public void setEPR_Title(String ePR_Title) {
		EPR_Title = ePR_Title;
	}

	public String getEPR_WebSite() {
		return EPR_WebSite;
	}

	public void setEPR_WebSite(String ePR_WebSite) {
		EPR_WebSite = ePR_WebSite;
	}

	public String getEPR_DetailInfo() {
		return EPR_DetailInfo;
	}

	public void setEPR_DetailInfo(String ePR_DetailInfo) {
		EPR_DetailInfo = ePR_DetailInfo;
	}

	public String getEPR_Notes() {
		return EPR_Notes;
	}

	public void setEPR_Notes(String ePR_Notes) {
		EPR_Notes = ePR_Notes;
	}

	public String getEPR_Summary() {
		return EPR_Summary;
	}

	public void setEPR_Summary(String ePR_Summary) {
		EPR_Summary = ePR_Summary;
	}

	public String getEPT_DisplayName() {
		return EPT_DisplayName;
	}

	public void setEPT_DisplayName(String ePT_DisplayName) {
		EPT_DisplayName = ePT_DisplayName;
	}

	public String getEPT_PresenterTypeName() {
		return EPT_PresenterTypeName;
	}

	public void setEPT_PresenterTypeName(String ePT_PresenterTypeName) {
		EPT_PresenterTypeName = ePT_PresenterTypeName;
	}

	public int getEPT_SortOrder() {
		return EPT_SortOrder;
	}

	public void setEPT_SortOrder(int ePT_SortOrder) {
		EPT_SortOrder = ePT_SortOrder;
	}

	public String getPSI_FacebookPageURL() {
		return PSI_FacebookPageURL;
	}

	public void setPSI_FacebookPageURL(String pSI_FacebookPageURL) {
		PSI_FacebookPageURL = pSI_FacebookPageURL;
	}

	public String getPSI_GooglePlusPageURL() {
		return PSI_GooglePlusPageURL;
	}

	public void setPSI_GooglePlusPageURL(String pSI_GooglePlusPageURL) {
		PSI_GooglePlusPageURL = pSI_GooglePlusPageURL;
	}

	public String getPSI_LinkedInPageURL() {
		return PSI_LinkedInPageURL;
	}

	public void setPSI_LinkedInPageURL(String pSI_LinkedInPageURL) {
		PSI_LinkedInPageURL = pSI_LinkedInPageURL;
	}

	public String getPSI_TwitterPageURL() {
		return PSI_TwitterPageURL;
	}

	public void setPSI_TwitterPageURL(String pSI_TwitterPageURL) {
		PSI_TwitterPageURL = pSI_TwitterPageURL;
	}

	public boolean isShowRating() {
		return ShowRating;
	}

	public void setShowRating(boolean showRating) {
		ShowRating = showRating;
	}

	/**
	 * Reads IsFeatured, the value parsed from JSON; the transient presenterfeatured has its own
	 * accessor below.
	 */
	public boolean isFeatured() {
		return IsFeatured;
	}

	public void setFeatured(boolean isFeatured) {
		IsFeatured = isFeatured;
	}
	
	

	public boolean isPresenterfeatured() {
		return presenterfeatured;
	}

	public void setPresenterfeatured(boolean presenterfeatured) {
		this.presenterfeatured = presenterfeatured;
	}

	public String getFeatureName() {
		return FeatureName;
	}

	public void setFeatureName(String featureName) {
		FeatureName = featureName;
	}	
	
			public String getDataFilterKey() {
				return DataFilterKey;
			}

			public void setDataFilterKey(String dataFilterKey) {
				DataFilterKey = dataFilterKey;
			}
			
			public String getKeywords() {
				return Keywords;
			}

			public void setKeywords(String keywords) {
				Keywords = keywords;
			}
			
			/**
			 * Transient, so a favourite mark is lost whenever the object is parsed again from JSON
			 * and must be reapplied by the caller.
			 */
			private transient boolean Fav = false;
			
			public boolean isFav() {
				return Fav;
			}

			public void setFav(boolean fav) {
				Fav = fav;
			}
			
			/**
			 * Transient, so Gson neither reads nor writes it; EPR_Image keeps the string that came
			 * from the JSON, and callers store the loaded Drawable here.
			 */
			private transient Drawable PresenterImage = null;
			
			public Drawable getPresenterImage() {
				return PresenterImage;
			}

			public void setPresenterImage(Drawable PresenterImage) {
				this.PresenterImage = PresenterImage;
			}
			
			/**
			 * Defaults to false and is never set by parsing; callers decide when notes exist and
			 * call setPresenterNotesAvalible.
			 */
			transient boolean PresenterNotesAvalible = false;

			
			public boolean isPresenterNotesAvalible() {
				return PresenterNotesAvalible;
			}

			public void setPresenterNotesAvalible(boolean PresenterNotesAvalible) {
				this.PresenterNotesAvalible = PresenterNotesAvalible;
			}
	
			/** Sorting by last name, then first name */
		    @Override
		    public int compareTo(final PresentersListModel anotherInstance) {
		    	
		        // This presenter and the other one both need a non-null last name, and a tie also
		        // needs non-null first names, or the call throws NullPointerException. Example:
		        // "smith, Bob" against "Smith, Ann" gives 0 here, since case is ignored.
		        int reccnt = this.EPR_LastName.compareToIgnoreCase(anotherInstance.getEPR_LastName());
		        
		        if (reccnt == 0){
		        	
		        	// Reached only on a last-name tie; continuing the example, "Bob" against "Ann"
		        	// is positive, so Bob sorts after Ann.
		        	reccnt =this.EPR_FirstName.compareToIgnoreCase(anotherInstance.getEPR_FirstName());
		        }
		        
		        // Only the sign matters to sorting; two presenters whose names match apart from
		        // case return 0 and keep their relative order under a stable sort such as
		        // Collections.sort.
		        return reccnt;

		    }
}
