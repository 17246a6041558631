/*
 * Maps an exhibitor JSON payload onto Java objects through Gson's @SerializedName bindings. The
 * outer object holds the "Exhibitors" array and the "Settings" object, and each array element
 * becomes an ExhibitorsList with its own booths, documents, products and activities.
 * ExhibitorSettings holds the labels and display switches that come with the list. ExhibitorsList
 * adds transient fields for state the app keeps beside the parsed data, such as visit, note and
 * favourite flags and a loaded image. Each accessor reads or writes its field directly, with no
 * checks or copies, and ExhibitorsList orders itself by display name, ignoring case.
 */
package com.raldavan.models;

import android.graphics.drawable.Drawable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Root of the parsed payload. The nested types are inner (non-static) classes, so building one
 * with new outside this class needs an enclosing ExhibitorsModel instance, as in model.new
 * ExhibitorBooths().
 */
public class ExhibitorsModel {
	/**
	 * Filled from the JSON key "Exhibitors". It stays null when the key is missing, so callers
	 * must check for null before iterating rather than expect an empty list.
	 */
	@SerializedName("Exhibitors")
	ArrayList<ExhibitorsList> ExbList = null;

    /**
     * Filled from "Settings". It is null when the payload omits that key, and then no label or
     * display switch can be read from it.
     */
    @SerializedName("Settings")
    ExhibitorSettings Settings = null;

	/**
	 * Returns the stored list itself, not a copy, so adding, removing or sorting through the
	 * result changes the model's own list.
	 */
	public ArrayList<ExhibitorsList> getExbList() {
		return ExbList;
	}

	/**
	 * Stores the given list reference. Later changes to that list show through the model, and
	 * passing null clears it.
	 */
	public void setExbList(ArrayList<ExhibitorsList> exbList) {
		this.ExbList = exbList;
	}

    /**
     * Returns the settings object itself, so changes made through its setters are seen by every
     * holder of this model.
     */
    public ExhibitorSettings getSettings() {
        return Settings;
    }

    /**
     * Replaces the settings reference. Passing null leaves the model with no labels or switches to
     * read.
     */
    public void setSettings(ExhibitorSettings settings) {
        Settings = settings;
    }

    /**
     * Labels and on/off switches that come with the exhibitor list under "Settings". String labels
     * stay null and boolean switches stay false when their keys are absent, so a missing switch
     * reads as off.
     */
    public class ExhibitorSettings{

        /**
         * Each label here is returned exactly as the payload sent it, so a caller showing it must
         * handle null when the key was left out.
         */
        @SerializedName("SEX_AdditionalInfoLabel")
        String SEX_AdditionalInfoLabel = null;

        @SerializedName("ExhibitorIndustryPartnerLevelLabel")
        String ExhibitorIndustryPartnerLevelLabel = null;

        @SerializedName("ExhibitorCategoryLabel")
        String ExhibitorCategoryLabel = null;

        @SerializedName("ExhibitorTypeLabel")
        String ExhibitorTypeLabel = null;


        @SerializedName("SEX_AddressLabel")
        String SEX_AddressLabel = null;


        @SerializedName("SEX_BoothLabel")
        String SEX_BoothLabel = null;


        @SerializedName("SEX_ContactLabel")
        String SEX_ContactLabel = null;


        @SerializedName("SEX_DescriptionLabel")
        String SEX_DescriptionLabel = null;


        @SerializedName("SEX_DetailInfoLabel")
        String SEX_DetailInfoLabel = null;


        /**
         * The SEX_Display booleans from here down decide whether a section is shown. Each one
         * defaults to false, so a section stays hidden unless the payload turns it on.
         */
        @SerializedName("SEX_DisplayAdditionalInfo")
        boolean SEX_DisplayAdditionalInfo = false;


        @SerializedName("SEX_DisplayAddress")
        boolean SEX_DisplayAddress = false;


        @SerializedName("SEX_DisplayBooth")
        boolean SEX_DisplayBooth = false;

        @SerializedName("SEX_DisplayContact")
        boolean SEX_DisplayContact = false;


        @SerializedName("SEX_DisplayDocument")
        boolean SEX_DisplayDocument = false;

        @SerializedName("SEX_DisplayListDefaultImage")
        boolean SEX_DisplayListDefaultImage = false;

        @SerializedName("SEX_DisplayListImage")
        boolean SEX_DisplayListImage = false;


        @SerializedName("SEX_DisplayMap")
        boolean SEX_DisplayMap = false;


        @SerializedName("SEX_DisplayProduct")
        boolean SEX_DisplayProduct = false;


        @SerializedName("SEX_DisplayProfileDefaultImage")
        boolean SEX_DisplayProfileDefaultImage = false;


        @SerializedName("SEX_DisplayProfileImage")
        boolean SEX_DisplayProfileImage = false;


        @SerializedName("SEX_DisplaySocialInfo")
        boolean SEX_DisplaySocialInfo = false;


        @SerializedName("SEX_DocumentLabel")
        String SEX_DocumentLabel = null;


        @SerializedName("SEX_ListPageHeading")
        String SEX_ListPageHeading = null;


        @SerializedName("SEX_NotesLabel")
        String SEX_NotesLabel = null;


        @SerializedName("SEX_ProductLabel")
        String SEX_ProductLabel = null;


        @SerializedName("SEX_ProfilePageHeading")
        String SEX_ProfilePageHeading = null;


        @SerializedName("SEX_SocialInfoLabel")
        String SEX_SocialInfoLabel = null;


        @SerializedName("SEX_SummaryLabel")
        String SEX_SummaryLabel = null;

        /**
         * Unlike the SEX_Display boolean switches above, these three button settings are stored as
         * strings. Callers therefore compare text rather than test a boolean, and get null when
         * the key was absent.
         */
        @SerializedName("DisplayMeetingButton")
        String DisplayMeetingButton = null;

        @SerializedName("DisplayPhotoButton")
        String DisplayPhotoButton = null;

        @SerializedName("DisplayVisitedButton")
        String DisplayVisitedButton = null;

        /**
         * A true boolean, unlike the three button settings just above, and read through
         * isDisplayTypeListPage.
         */
        @SerializedName("DisplayTypeListPage")
        boolean DisplayTypeListPage = false;

        public boolean isDisplayTypeListPage() {
            return DisplayTypeListPage;
        }

        public void setDisplayTypeListPage(boolean displayTypeListPage) {
            DisplayTypeListPage = displayTypeListPage;
        }

        public String getExhibitorIndustryPartnerLevelLabel() {
            return ExhibitorIndustryPartnerLevelLabel;
        }

        public void setExhibitorIndustryPartnerLevelLabel(String exhibitorIndustryPartnerLevelLabel) {
            ExhibitorIndustryPartnerLevelLabel = exhibitorIndustryPartnerLevelLabel;
        }

        public String getExhibitorCategoryLabel() {
            return ExhibitorCategoryLabel;
        }

        public void setExhibitorCategoryLabel(String exhibitorCategoryLabel) {
            ExhibitorCategoryLabel = exhibitorCategoryLabel;
        }

        public String getExhibitorTypeLabel() {
            return ExhibitorTypeLabel;
        }

        public void setExhibitorTypeLabel(String exhibitorTypeLabel) {
            ExhibitorTypeLabel = exhibitorTypeLabel;
        }

        public String getSEX_AdditionalInfoLabel() {
            return SEX_AdditionalInfoLabel;
        }

        public void setSEX_AdditionalInfoLabel(String SEX_AdditionalInfoLabel) {
            this.SEX_AdditionalInfoLabel = SEX_AdditionalInfoLabel;
        }

        public String getSEX_AddressLabel() {
            return SEX_AddressLabel;
        }

        public void setSEX_AddressLabel(String SEX_AddressLabel) {
            this.SEX_AddressLabel = SEX_AddressLabel;
        }

        public String getSEX_BoothLabel() {
            return SEX_BoothLabel;
        }

        public void setSEX_BoothLabel(String SEX_BoothLabel) {
            this.SEX_BoothLabel = SEX_BoothLabel;
        }

        public String getSEX_ContactLabel() {
            return SEX_ContactLabel;
        }

        public void setSEX_ContactLabel(String SEX_ContactLabel) {
            this.SEX_ContactLabel = SEX_ContactLabel;
        }

        public String getSEX_DescriptionLabel() {
            return SEX_DescriptionLabel;
        }

        public void setSEX_DescriptionLabel(String SEX_DescriptionLabel) {
            this.SEX_DescriptionLabel = SEX_DescriptionLabel;
        }

        public String getSEX_DetailInfoLabel() {
            return SEX_DetailInfoLabel;
        }

        public void setSEX_DetailInfoLabel(String SEX_DetailInfoLabel) {
            this.SEX_DetailInfoLabel = SEX_DetailInfoLabel;
        }

        /**
         * Each SEX_Display getter returns the parsed flag unchanged. A false can mean either that
         * the payload sent false or that it left the key out; the two cases cannot be told apart
         * here.
         */
        public boolean isSEX_DisplayAdditionalInfo() {
            return SEX_DisplayAdditionalInfo;
        }

        public void setSEX_DisplayAdditionalInfo(boolean SEX_DisplayAdditionalInfo) {
            this.SEX_DisplayAdditionalInfo = SEX_DisplayAdditionalInfo;
        }

        public boolean isSEX_DisplayAddress() {
            return SEX_DisplayAddress;
        }

        public void setSEX_DisplayAddress(boolean SEX_DisplayAddress) {
            this.SEX_DisplayAddress = SEX_DisplayAddress;
        }

        public boolean isSEX_DisplayBooth() {
            return SEX_DisplayBooth;
        }

        public void setSEX_DisplayBooth(boolean SEX_DisplayBooth) {
            this.SEX_DisplayBooth = SEX_DisplayBooth;
        }

        public boolean isSEX_DisplayContact() {
            return SEX_DisplayContact;
        }

        public void setSEX_DisplayContact(boolean SEX_DisplayContact) {
            this.SEX_DisplayContact = SEX_DisplayContact;
        }

        public boolean isSEX_DisplayDocument() {
            return SEX_DisplayDocument;
        }

        public void setSEX_DisplayDocument(boolean SEX_DisplayDocument) {
            this.SEX_DisplayDocument = SEX_DisplayDocument;
        }

        public boolean isSEX_DisplayListDefaultImage() {
            return SEX_DisplayListDefaultImage;
        }

        public void setSEX_DisplayListDefaultImage(boolean SEX_DisplayListDefaultImage) {
            this.SEX_DisplayListDefaultImage = SEX_DisplayListDefaultImage;
        }

        public boolean isSEX_DisplayListImage() {
            return SEX_DisplayListImage;
        }

        public void setSEX_DisplayListImage(boolean SEX_DisplayListImage) {
            this.SEX_DisplayListImage = SEX_DisplayListImage;
        }

        public boolean isSEX_DisplayMap() {
            return SEX_DisplayMap;
        }

        public void setSEX_DisplayMap(boolean SEX_DisplayMap) {
            this.SEX_DisplayMap = SEX_DisplayMap;
        }

        public boolean isSEX_DisplayProduct() {
            return SEX_DisplayProduct;
        }

        public void setSEX_DisplayProduct(boolean SEX_DisplayProduct) {
            this.SEX_DisplayProduct = SEX_DisplayProduct;
        }

        public boolean isSEX_DisplayProfileDefaultImage() {
            return SEX_DisplayProfileDefaultImage;
        }

        public void setSEX_DisplayProfileDefaultImage(boolean SEX_DisplayProfileDefaultImage) {
            this.SEX_DisplayProfileDefaultImage = SEX_DisplayProfileDefaultImage;
        }

        public boolean isSEX_DisplayProfileImage() {
            return SEX_DisplayProfileImage;
        }

        public void setSEX_DisplayProfileImage(boolean SEX_DisplayProfileImage) {
            this.SEX_DisplayProfileImage = SEX_DisplayProfileImage;
        }

        public boolean isSEX_DisplaySocialInfo() {
            return SEX_DisplaySocialInfo;
        }

        public void setSEX_DisplaySocialInfo(boolean SEX_DisplaySocialInfo) {
            this.SEX_DisplaySocialInfo = SEX_DisplaySocialInfo;
        }

        public String getSEX_DocumentLabel() {
            return SEX_DocumentLabel;
        }

        public void setSEX_DocumentLabel(String SEX_DocumentLabel) {
            this.SEX_DocumentLabel = SEX_DocumentLabel;
        }

        public String getSEX_ListPageHeading() {
            return SEX_ListPageHeading;
        }

        public void setSEX_ListPageHeading(String SEX_ListPageHeading) {
            this.SEX_ListPageHeading = SEX_ListPageHeading;
        }

        public String getSEX_NotesLabel() {
            return SEX_NotesLabel;
        }

        public void setSEX_NotesLabel(String SEX_NotesLabel) {
            this.SEX_NotesLabel = SEX_NotesLabel;
        }

        public String getSEX_ProductLabel() {
            return SEX_ProductLabel;
        }

        public void setSEX_ProductLabel(String SEX_ProductLabel) {
            this.SEX_ProductLabel = SEX_ProductLabel;
        }

        public String getSEX_ProfilePageHeading() {
            return SEX_ProfilePageHeading;
        }

        public void setSEX_ProfilePageHeading(String SEX_ProfilePageHeading) {
            this.SEX_ProfilePageHeading = SEX_ProfilePageHeading;
        }

        public String getSEX_SocialInfoLabel() {
            return SEX_SocialInfoLabel;
        }

        public void setSEX_SocialInfoLabel(String SEX_SocialInfoLabel) {
            this.SEX_SocialInfoLabel = SEX_SocialInfoLabel;
        }

        public String getSEX_SummaryLabel() {
            return SEX_SummaryLabel;
        }

        public void setSEX_SummaryLabel(String SEX_SummaryLabel) {
            this.SEX_SummaryLabel = SEX_SummaryLabel;
        }

        /**
         * Returns the raw string for this button setting, or null when the key was absent.
         */
        public String getDisplayMeetingButton() {
            return DisplayMeetingButton;
        }

        public void setDisplayMeetingButton(String displayMeetingButton) {
            DisplayMeetingButton = displayMeetingButton;
        }

        public String getDisplayPhotoButton() {
            return DisplayPhotoButton;
        }

        public void setDisplayPhotoButton(String displayPhotoButton) {
            DisplayPhotoButton = displayPhotoButton;
        }

        public String getDisplayVisitedButton() {
            return DisplayVisitedButton;
        }

        public void setDisplayVisitedButton(String displayVisitedButton) {
            DisplayVisitedButton = displayVisitedButton;
        }
    }


	public class ExhibitorsList implements Comparable<ExhibitorsList>{
		/**
		 * Documents list from "Documents". It has no initializer, so it is null both when the key
		 * is absent and before any setter call.
		 */
		@SerializedName("Documents")
		private ArrayList<EventDocumentList>DocList;
		/**
		 * Returns the live list, not a copy, so changes through it alter this entry's documents.
		 */
		public ArrayList<EventDocumentList> getDocList() {
			return DocList;
		}
		public void setDocList(ArrayList<EventDocumentList> docList) {
			DocList = docList;
		}

		/**
		 * Same rule as the document list: "Products" fills it, otherwise it stays null.
		 */
		@SerializedName("Products")
		private ArrayList<ProductList>prodList;

		public ArrayList<ProductList> getProdList() {
			return prodList;
		}
		public void setProdList(ArrayList<ProductList> prodList) {
			this.prodList = prodList;
		}

		/**
		 * Each booth object in the "Booths" array becomes an ExhibitorBooths. This list is
		 * separate from the single EBO_BoothID string and from the transient BoothName, and
		 * nothing in this class keeps the three in step.
		 */
		@SerializedName("Booths")
		ArrayList<ExhibitorBooths> booths = null;

		public ArrayList<ExhibitorBooths> getBooths() {
			return booths;
		}
		public void setBooths(ArrayList<ExhibitorBooths> booths) {
			this.booths = booths;
		}



		/**
		 * A single booth identifier from "EBO_BoothID", kept beside the booths list. No method
		 * here derives one from the other.
		 */
		@SerializedName("EBO_BoothID")
		 String EBO_BoothID = null;
		/**
		 * Nested activities object bound from "ExhibitorActivities" and parsed with
		 * PresenterActivitiesModel's own field mapping. It is null when absent.
		 */
		@SerializedName("ExhibitorActivities")
		PresenterActivitiesModel ExhibitorActivities = null;

		@SerializedName("EET_DisplayName")
		 String EET_DisplayName = null;

		@SerializedName("EET_ExhibitorTypeKEY")
		 String EET_ExhibitorTypeKEY = null;

		/**
		 * Numeric sort keys (this one and the category and partner sort orders below) default to 0
		 * when the payload omits them. Such entries therefore sort as if they had order 0 wherever
		 * a caller sorts by them. compareTo does not use them.
		 */
		@SerializedName("EET_SortOrder")
		 int EET_SortOrder = 0;


		@SerializedName("EEX_AddressLine1")
		 String EEX_AddressLine1 = null;


		@SerializedName("EEX_AddressLine2")
		 String EEX_AddressLine2 = null;


		@SerializedName("EEX_AddressLine3")
		 String EEX_AddressLine3 = null;


		@SerializedName("EEX_City")
		 String EEX_City = null;


		@SerializedName("EEX_ContactName")
		 String EEX_ContactName = null;


		@SerializedName("EEX_Country")
		 String EEX_Country = null;


		@SerializedName("EEX_Description")
		 String EEX_Description = null;


		@SerializedName("EEX_Detailinfo")
		 String EEX_Detailinfo = null;


		/**
		 * EEX_DisplayName is the only field compareTo reads, so every entry that will be sorted
		 * must have it set.
		 */
		@SerializedName("EEX_DisplayName")
		 String EEX_DisplayName = null;


		@SerializedName("EEX_Email")
		 String EEX_Email = null;

		@SerializedName("EEX_EventExhibitorKEY")
		 String EEX_EventExhibitorKEY = null;


		@SerializedName("EEX_Fax")
		 String EEX_Fax = null;


		@SerializedName("EEX_Image")
		 String EEX_Image = null;


		@SerializedName("EEX_Logo")
		 String EEX_Logo = null;

		@SerializedName("EEX_Notes")
		 String EEX_Notes = null;


		@SerializedName("EEX_Phone")
		 String EEX_Phone = null;


		@SerializedName("EEX_PostalCode")
		 String EEX_PostalCode = null;


		@SerializedName("EEX_State")
		 String EEX_State = null;


		@SerializedName("EEX_Summary")
		 String EEX_Summary = null;


		@SerializedName("EEX_Title")
		 String EEX_Title = null;


		@SerializedName("EEX_WebSite")
		 String EEX_WebSite = null;


		@SerializedName("EXS_FacebookPageURL")
		 String EXS_FacebookPageURL = null;


		@SerializedName("EXS_GooglePlusPageURL")
		 String EXS_GooglePlusPageURL = null;


		@SerializedName("EXS_LinkedInPageURL")
		 String EXS_LinkedInPageURL = null;


		@SerializedName("EXS_TwitterPageURL")
		 String EXS_TwitterPageURL = null;


		@SerializedName("IMC_EventMapKEY")
		 String IMC_EventMapKEY = null;


		@SerializedName("IMC_ImageMapCoordinateKEY")
		 String IMC_ImageMapCoordinateKEY = null;

		/**
		 * Keywords arrives as a single string rather than a list and is returned as sent.
		 */
		@SerializedName("Keywords")
		String Keywords = null;

		/**
		 * A filter key from "DataFilterKey", stored and returned unchanged. No method in this
		 * class reads it to filter anything.
		 */
		@SerializedName("DataFilterKey")
		String DataFilterKey = null;

		@SerializedName("EET_ExhibitorTypeName")
		String EET_ExhibitorTypeName = null;

		@SerializedName("ExhibitorCategoryDisplayName")
		String ExhibitorCategoryDisplayName = null;

		@SerializedName("ExhibitorCategoryKey")
		String ExhibitorCategoryKey = null;

		@SerializedName("ExhibitorCategoryName")
		String ExhibitorCategoryName = null;

		@SerializedName("ExhibitorIndustryPartnerDisplayName")
		String ExhibitorIndustryPartnerDisplayName = null;

		@SerializedName("ExhibitorIndustryPartnerLevelKey")
		String ExhibitorIndustryPartnerLevelKey = null;

		@SerializedName("ExhibitorIndustryPartnerLevelName")
		String ExhibitorIndustryPartnerLevelName = null;

		@SerializedName("ExhibitorCategorySortOrder")
		int ExhibitorCategorySortOrder = 0;

		@SerializedName("ExhibitorIndustryPartnerSortOrder")
		int ExhibitorIndustryPartnerSortOrder = 0;

		/**
		 * IsFeatured comes from the payload, while the transient featured field below is separate
		 * app-side state. isIsFeatured reads this field and isFeatured reads the other, so pick
		 * the accessor by which source you need.
		 */
		@SerializedName("IsFeatured")
		boolean IsFeatured = false;

		/**
		 * IsScheduled has two accessor pairs, isScheduled/setScheduled and
		 * isIsScheduled/setIsScheduled. Both read and write this same field, so either pair sees
		 * changes made through the other.
		 */
		@SerializedName("IsScheduled")
		boolean IsScheduled = false;

        /**
         * Transient, so set only in code and never from JSON. isFeatured and setFeatured use this
         * field, not IsFeatured.
         */
        transient boolean featured=false;

        /**
         * Transient companion to featured, set in code. It is null until setFeaturedname is
         * called.
         */
        transient String featuredname = null;

		/**
		 * Transient and private, unlike the other transient flags, so it is reached only through
		 * isVisited and setVisited. It reads false on every freshly parsed entry.
		 */
		private transient boolean isVisited = false;

		/**
		 * Transient flag set in code. Gson does not fill it, so it reads false until
		 * setNotesAvalible(true) is called.
		 */
		transient boolean isNotesAvalible = false;

		/**
		 * Transient favourite flag, with the same lifecycle as the notes flag: false after parsing
		 * until a setter changes it.
		 */
		transient boolean isFavAdded = false;

		/**
		 * Transient Drawable held for display. It cannot come from JSON and starts as null, so
		 * callers must handle null until an image is assigned.
		 */
		transient Drawable ExhibitorImage = null;

		/**
		 * Transient booth name set in code, separate from both EBO_BoothID and the booths list.
		 */
		transient String BoothName = null;

		public String getBoothName() {
			return BoothName;
		}

		public void setBoothName(String boothName) {
			BoothName = boothName;
		}

		public String getEBO_BoothID() {
			return EBO_BoothID;
		}

		public void setEBO_BoothID(String EBO_BoothID) {
			this.EBO_BoothID = EBO_BoothID;
		}


		public String getEET_DisplayName() {
			return EET_DisplayName;
		}

		public void setEET_DisplayName(String EET_DisplayName) {
			this.EET_DisplayName = EET_DisplayName;
		}

		public String getEET_ExhibitorTypeKEY() {
			return EET_ExhibitorTypeKEY;
		}

		public void setEET_ExhibitorTypeKEY(String EET_ExhibitorTypeKEY) {
			this.EET_ExhibitorTypeKEY = EET_ExhibitorTypeKEY;
		}

		public int getEET_SortOrder() {
			return EET_SortOrder;
		}

		public void setEET_SortOrder(int EET_SortOrder) {
			this.EET_SortOrder = EET_SortOrder;
		}

		public String getEEX_AddressLine1() {
			return EEX_AddressLine1;
		}

		public void setEEX_AddressLine1(String EEX_AddressLine1) {
			this.EEX_AddressLine1 = EEX_AddressLine1;
		}

		public String getEEX_AddressLine2() {
			return EEX_AddressLine2;
		}

		public void setEEX_AddressLine2(String EEX_AddressLine2) {
			this.EEX_AddressLine2 = EEX_AddressLine2;
		}

		public String getEEX_AddressLine3() {
			return EEX_AddressLine3;
		}

		public void setEEX_AddressLine3(String EEX_AddressLine3) {
			this.EEX_AddressLine3 = EEX_AddressLine3;
		}

		public String getEEX_City() {
			return EEX_City;
		}

		public void setEEX_City(String EEX_City) {
			this.EEX_City = EEX_City;
		}

		public String getEEX_ContactName() {
			return EEX_ContactName;
		}

		public void setEEX_ContactName(String EEX_ContactName) {
			this.EEX_ContactName = EEX_ContactName;
		}

		public String getEEX_Country() {
			return EEX_Country;
		}

		public void setEEX_Country(String EEX_Country) {
			this.EEX_Country = EEX_Country;
		}

		public String getEEX_Description() {
			return EEX_Description;
		}

		public PresenterActivitiesModel getExhibitorActivities() {
			return ExhibitorActivities;
		}

		public void setExhibitorActivities(PresenterActivitiesModel exhibitorActivities) {
			this.ExhibitorActivities = exhibitorActivities;
		}

		public void setEEX_Description(String EEX_Description) {
			this.EEX_Description = EEX_Description;
		}

		public String getEEX_Detailinfo() {
			return EEX_Detailinfo;
		}

		public void setEEX_Detailinfo(String EEX_Detailinfo) {
			this.EEX_Detailinfo = EEX_Detailinfo;
		}

		public String getEEX_DisplayName() {
			return EEX_DisplayName;
		}

		public void setEEX_DisplayName(String EEX_DisplayName) {
			this.EEX_DisplayName = EEX_DisplayName;
		}

		public String getEEX_Email() {
			return EEX_Email;
		}

		public void setEEX_Email(String EEX_Email) {
			this.EEX_Email = EEX_Email;
		}

		public String getEEX_EventExhibitorKEY() {
			return EEX_EventExhibitorKEY;
		}

		public void setEEX_EventExhibitorKEY(String EEX_EventExhibitorKEY) {
			this.EEX_EventExhibitorKEY = EEX_EventExhibitorKEY;
		}

		public String getEEX_Fax() {
			return EEX_Fax;
		}

		public void setEEX_Fax(String EEX_Fax) {
			this.EEX_Fax = EEX_Fax;
		}

		public String getEEX_Image() {
			return EEX_Image;
		}

		public void setEEX_Image(String EEX_Image) {
			this.EEX_Image = EEX_Image;
		}

		public String getEEX_Logo() {
			return EEX_Logo;
		}

		public void setEEX_Logo(String EEX_Logo) {
			this.EEX_Logo = EEX_Logo;
		}

		public String getEEX_Notes() {
			return EEX_Notes;
		}

		public void setEEX_Notes(String EEX_Notes) {
			this.EEX_Notes = EEX_Notes;
		}

		public String getEEX_Phone() {
			return EEX_Phone;
		}

		public void setEEX_Phone(String EEX_Phone) {
			this.EEX_Phone = EEX_Phone;
		}

		public String getEEX_PostalCode() {
			return EEX_PostalCode;
		}

		public void setEEX_PostalCode(String EEX_PostalCode) {
			this.EEX_PostalCode = EEX_PostalCode;
		}

		public String getEEX_State() {
			return EEX_State;
		}

		public void setEEX_State(String EEX_State) {
			this.EEX_State = EEX_State;
		}

		public String getEEX_Summary() {
			return EEX_Summary;
		}

		public void setEEX_Summary(String EEX_Summary) {
			this.EEX_Summary = EEX_Summary;
		}

		public String getEEX_Title() {
			return EEX_Title;
		}

		public void setEEX_Title(String EEX_Title) {
			this.EEX_Title = EEX_Title;
		}

		public String getEEX_WebSite() {
			return EEX_WebSite;
		}

		public void setEEX_WebSite(String EEX_WebSite) {
			this.EEX_WebSite = EEX_WebSite;
		}

		public String getEXS_FacebookPageURL() {
			return EXS_FacebookPageURL;
		}

		public void setEXS_FacebookPageURL(String EXS_FacebookPageURL) {
			this.EXS_FacebookPageURL = EXS_FacebookPageURL;
		}

		public String getEXS_GooglePlusPageURL() {
			return EXS_GooglePlusPageURL;
		}

		public void setEXS_GooglePlusPageURL(String EXS_GooglePlusPageURL) {
			this.EXS_GooglePlusPageURL = EXS_GooglePlusPageURL;
		}

		public String getEXS_LinkedInPageURL() {
			return EXS_LinkedInPageURL;
		}

		public void setEXS_LinkedInPageURL(String EXS_LinkedInPageURL) {
			this.EXS_LinkedInPageURL = EXS_LinkedInPageURL;
		}

		public String getEXS_TwitterPageURL() {
			return EXS_TwitterPageURL;
		}

		public void setEXS_TwitterPageURL(String EXS_TwitterPageURL) {
			this.EXS_TwitterPageURL = EXS_TwitterPageURL;
		}

		public String getIMC_EventMapKEY() {
			return IMC_EventMapKEY;
		}

		public void setIMC_EventMapKEY(String IMC_EventMapKEY) {
			this.IMC_EventMapKEY = IMC_EventMapKEY;
		}

		public String getIMC_ImageMapCoordinateKEY() {
			return IMC_ImageMapCoordinateKEY;
		}

		public void setIMC_ImageMapCoordinateKEY(String IMC_ImageMapCoordinateKEY) {
			this.IMC_ImageMapCoordinateKEY = IMC_ImageMapCoordinateKEY;
		}

		public String getEET_ExhibitorTypeName() {
			return EET_ExhibitorTypeName;
		}

		public void setEET_ExhibitorTypeName(String EET_ExhibitorTypeName) {
			this.EET_ExhibitorTypeName = EET_ExhibitorTypeName;
		}

		public String getExhibitorCategoryDisplayName() {
			return ExhibitorCategoryDisplayName;
		}

		public void setExhibitorCategoryDisplayName(String exhibitorCategoryDisplayName) {
			ExhibitorCategoryDisplayName = exhibitorCategoryDisplayName;
		}

		public String getExhibitorCategoryKey() {
			return ExhibitorCategoryKey;
		}

		public void setExhibitorCategoryKey(String exhibitorCategoryKey) {
			ExhibitorCategoryKey = exhibitorCategoryKey;
		}

		public String getExhibitorCategoryName() {
			return ExhibitorCategoryName;
		}

		public void setExhibitorCategoryName(String exhibitorCategoryName) {
			ExhibitorCategoryName = exhibitorCategoryName;
		}

		public String getExhibitorIndustryPartnerDisplayName() {
			return ExhibitorIndustryPartnerDisplayName;
		}

		public void setExhibitorIndustryPartnerDisplayName(String exhibitorIndustryPartnerDisplayName) {
			ExhibitorIndustryPartnerDisplayName = exhibitorIndustryPartnerDisplayName;
		}

		public String getExhibitorIndustryPartnerLevelKey() {
			return ExhibitorIndustryPartnerLevelKey;
		}

		public void setExhibitorIndustryPartnerLevelKey(String exhibitorIndustryPartnerLevelKey) {
			ExhibitorIndustryPartnerLevelKey = exhibitorIndustryPartnerLevelKey;
		}

		public String getExhibitorIndustryPartnerLevelName() {
			return ExhibitorIndustryPartnerLevelName;
		}

		public void setExhibitorIndustryPartnerLevelName(String exhibitorIndustryPartnerLevelName) {
			ExhibitorIndustryPartnerLevelName = exhibitorIndustryPartnerLevelName;
		}

		/**
		 * Returns IsScheduled, the same value isIsScheduled returns.
		 */
		public boolean isScheduled() {
			return IsScheduled;
		}

		/**
		 * Writes the same field as setIsScheduled.
		 */
		public void setScheduled(boolean scheduled) {
			this.IsScheduled = scheduled;
		}

		public int getExhibitorCategorySortOrder() {
			return ExhibitorCategorySortOrder;
		}

		public void setExhibitorCategorySortOrder(int exhibitorCategorySortOrder) {
			ExhibitorCategorySortOrder = exhibitorCategorySortOrder;
		}

		public int getExhibitorIndustryPartnerSortOrder() {
			return ExhibitorIndustryPartnerSortOrder;
		}

		public void setExhibitorIndustryPartnerSortOrder(int exhibitorIndustryPartnerSortOrder) {
			ExhibitorIndustryPartnerSortOrder = exhibitorIndustryPartnerSortOrder;
		}

		public String getDataFilterKey() {
			return DataFilterKey;
		}

		public void setDataFilterKey(String dataFilterKey) {
			DataFilterKey = dataFilterKey;
		}

		/**
		 * Second accessor pair for IsScheduled; see isScheduled above.
		 */
		public boolean isIsScheduled() {
			return IsScheduled;
		}

		public void setIsScheduled(boolean isScheduled) {
			IsScheduled = isScheduled;
		}

        public String getFeaturedname() {
            return featuredname;
        }

        public void setFeaturedname(String featuredname) {
            this.featuredname = featuredname;
        }

        /**
         * Returns the transient featured flag, not the payload's IsFeatured; use isIsFeatured for
         * that.
         */
        public boolean isFeatured() {
            return featured;
        }

        public void setFeatured(boolean featured) {
            this.featured = featured;
        }

        /**
         * Returns IsFeatured as parsed from the payload.
         */
        public boolean isIsFeatured() {
            return IsFeatured;
        }

        public void setIsFeatured(boolean isFeatured) {
            IsFeatured = isFeatured;
        }

        public String getKeywords() {
            return Keywords;
        }

        public void setKeywords(String keywords) {
            Keywords = keywords;
        }

		public boolean isVisited() {
			return isVisited;
		}

		/**
		 * Only this setter changes the visit flag; nothing in the class sets it from parsed data.
		 */
		public void setVisited(boolean isVisited) {
			this.isVisited = isVisited;
		}

		public boolean isNotesAvalible() {
			return isNotesAvalible;
		}

		public void setNotesAvalible(boolean isNotesAvalible) {
			this.isNotesAvalible = isNotesAvalible;
		}

		public boolean isFavAdded() {
			return isFavAdded;
		}

		public void setFavAdded(boolean isFavAdded) {
			this.isFavAdded = isFavAdded;
		}

		public Drawable getExhibitorImage() {
			return ExhibitorImage;
		}

		/**
		 * Stores the Drawable reference as given. Because the field is transient, the image is
		 * dropped if the object is written back to JSON through Gson.
		 */
		public void setExhibitorImage(Drawable exhibitorImage) {
			ExhibitorImage = exhibitorImage;
		}

		/**
		 * Orders entries by EEX_DisplayName ignoring case, so Collections.sort on a list of them
		 * gives alphabetical order. Both names are lowercased before String.compareTo. For "apex"
		 * vs "Beta", a plain comparison would put "Beta" first because 'B' (66) is below 'a' (97).
		 * After lowercasing, 'a' (97) meets 'b' (98) and "apex" comes first.
		 */
		@Override
		public int compareTo(ExhibitorsList another) {
			// A null EEX_DisplayName on either entry throws NullPointerException here, which stops
			// a sort of the whole list. Names that differ only in case compare as 0. toLowerCase
			// uses the default locale, so the order of some letters can depend on the device
			// locale.
			return this.EEX_DisplayName.toLowerCase().compareTo(another.getEEX_DisplayName().toLowerCase());
		}

	}

	/**
	 * One element of an exhibitor's "Booths" array. Each field binds to the JSON key of the same
	 * name. Strings default to null and AllowSharing to false when their keys are missing.
	 */
	public class ExhibitorBooths{

		@SerializedName("AllowSharing")
		 boolean AllowSharing = false;

		/**
		 * BoothDisplayID and BoothID are separate strings from the payload, and nothing here links
		 * them.
		 */
		@SerializedName("BoothDisplayID")
		 String BoothDisplayID = null;


		@SerializedName("BoothID")
		 String BoothID = null;


		@SerializedName("BoothSize")
		 String BoothSize = null;

		@SerializedName("BoothType")
		 String BoothType = null;

		/**
		 * EventMapKEY and ImageMapCoordinateKEY share their names, apart from the IMC_ prefix,
		 * with fields on ExhibitorsList. The two sets are parsed independently and never copied
		 * between the classes.
		 */
		@SerializedName("EventBoothKEY")
		 String EventBoothKEY = null;


		@SerializedName("EventMapKEY")
		 String EventMapKEY = null;


		@SerializedName("ImageMapCoordinateKEY")
		 String ImageMapCoordinateKEY = null;


		@SerializedName("ImageMapShapeKEY")
		 String ImageMapShapeKEY = null;


		@SerializedName("Location")
		 String Location = null;


		@SerializedName("Notes")
		 String Notes = null;


		@SerializedName("SetupInfo")
		 String SetupInfo = null;

		/**
		 * Accessors read and write fields directly. Setters accept null and do no validation.
		 */
		public boolean isAllowSharing() {
			return AllowSharing;
		}

		public void setAllowSharing(boolean allowSharing) {
			AllowSharing = allowSharing;
		}

		public String getBoothDisplayID() {
			return BoothDisplayID;
		}

		public void setBoothDisplayID(String boothDisplayID) {
			BoothDisplayID = boothDisplayID;
		}

		public String getBoothID() {
			return BoothID;
		}

		public void setBoothID(String boothID) {
			BoothID = boothID;
		}

		public String getBoothSize() {
			return BoothSize;
		}

		public void setBoothSize(String boothSize) {
			BoothSize = boothSize;
		}

		public String getBoothType() {
			return BoothType;
		}

		public void setBoothType(String boothType) {
			BoothType = boothType;
		}

		public String getEventBoothKEY() {
			return EventBoothKEY;
		}

		public void setEventBoothKEY(String eventBoothKEY) {
			EventBoothKEY = eventBoothKEY;
		}

		public String getEventMapKEY() {
			return EventMapKEY;
		}

		public void setEventMapKEY(String eventMapKEY) {
			EventMapKEY = eventMapKEY;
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

		public String getLocation() {
			return Location;
		}

		public void setLocation(String location) {
			Location = location;
		}

		public String getNotes() {
			return Notes;
		}

		public void setNotes(String notes) {
			Notes = notes;
		}

		public String getSetupInfo() {
			return SetupInfo;
		}

		public void setSetupInfo(String setupInfo) {
			SetupInfo = setupInfo;
		}


	}
}
