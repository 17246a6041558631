/*
 * Holds the sponsor data for a screen, read from JSON by Gson: one settings object with display
 * toggles and labels, and a list of sponsor entries. Gson fills the fields directly through their
 * @SerializedName keys, so getters and setters play no part in mapping and a key missing from the
 * JSON leaves its field at its default. Fields marked transient are skipped by Gson and hold state
 * the app sets at runtime, such as a loaded image or a favourite flag. Sponsor entries order
 * themselves through compareTo: by sort order, with -1 placed last, and then by name ignoring
 * case.
 */
package com.raldavan.models;

import android.graphics.drawable.Drawable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Root object of the sponsor JSON; both fields start null and stay null unless the JSON has the
 * matching key.
 */
public class SponsorsModel {

	/**
	 * Maps the JSON key "Settings"; the Java field name does not matter to Gson here, only the
	 * annotation.
	 */
	@SerializedName("Settings")
	private SponsorsSetting Setting;

	/**
	 * Maps the JSON key "Sponsors"; the field shares its name with the inner class, which Java
	 * allows because variables and types are looked up separately.
	 */
	@SerializedName("Sponsors")
	private ArrayList<SponsorsList> SponsorsList;

	/**
	 * Returns the stored list itself, not a copy, so sorting or removing through the result
	 * changes this model; null when "Sponsors" was absent.
	 */
	public ArrayList<SponsorsList> getSponsorsList() {
		return SponsorsList;
	}

	/**
	 * Replaces the whole list reference; later changes to the passed list show through this model.
	 */
	public void setSponsorsList(ArrayList<SponsorsList> sponsorsList) {
		SponsorsList = sponsorsList;
	}

	/**
	 * Returns null when the JSON had no "Settings" object, so callers must check before reading
	 * any toggle.
	 */
	public SponsorsSetting getSetting() {
		return Setting;
	}

	public void setSetting(SponsorsSetting setting) {
		Setting = setting;
	}

	/**
	 * Screen-wide options for the sponsor list and profile pages: boolean toggles for which
	 * sections to show and string labels or headings for them. Every explicit default here equals
	 * the JVM default, false or null, so a missing key gives the same value however Gson creates
	 * the object.
	 */
	public class SponsorsSetting {

		/**
		 * Read through isRandomizeRotatingBanner; false unless the JSON sets it.
		 */
		@SerializedName("RandomizeRotatingBanner")
		boolean RandomizeRotatingBanner = false;
		/**
		 * The SSP_ label fields hold display text for profile page sections; each is null when the
		 * JSON omits it, so callers need a fallback.
		 */
		@SerializedName("SSP_AddressInfoLabel")
		String SSP_AddressInfoLabel = null;
		@SerializedName("SSP_ContactInfoLabel")
		String SSP_ContactInfoLabel = null;
		@SerializedName("SSP_DescriptionLabel")
		String SSP_DescriptionLabel = null;
		@SerializedName("SSP_DetailInfoLabel")
		String SSP_DetailInfoLabel = null;
		/**
		 * The SSP_Display toggles decide whether each profile or list section is shown; all
		 * default to false, so an older payload hides the section.
		 */
		@SerializedName("SSP_DisplayAddressInfo")
		boolean SSP_DisplayAddressInfo = false;
		@SerializedName("SSP_DisplayContactInfo")
		boolean SSP_DisplayContactInfo = false;
		@SerializedName("SSP_DisplayDocument")
		boolean SSP_DisplayDocument = false;
		@SerializedName("SSP_DisplayListDefaultImage")
		boolean SSP_DisplayListDefaultImage = false;
		@SerializedName("SSP_DisplayListImage")
		boolean SSP_DisplayListImage = false;
		@SerializedName("SSP_DisplayProduct")
		boolean SSP_DisplayProduct = false;
		@SerializedName("SSP_DisplayProfileDefaultImage")
		boolean SSP_DisplayProfileDefaultImage = false;
		@SerializedName("SSP_DisplayProfileImage")
		boolean SSP_DisplayProfileImage = false;
		/**
		 * Unlike most SSP_ toggles, this one is read through an is-prefixed getter rather than a
		 * get-prefixed one.
		 */
		@SerializedName("SSP_DisplayProfilePageOnBanner")
		boolean SSP_DisplayProfilePageOnBanner = false;
		@SerializedName("SSP_DisplaySocialInfo")
		boolean SSP_DisplaySocialInfo = false;
		@SerializedName("SSP_DocumentLabel")
		String SSP_DocumentLabel = null;
		@SerializedName("SSP_NotesLabel")
		String SSP_NotesLabel = null;
		@SerializedName("SSP_ProductLabel")
		String SSP_ProductLabel = null;
		@SerializedName("SSP_ProfilePageHeading")
		String SSP_ProfilePageHeading = null;
		@SerializedName("SSP_SocialInfoLabel")
		String SSP_SocialInfoLabel = null;
		@SerializedName("SSP_SummaryLabel")
		String SSP_SummaryLabel = null;
		@SerializedName("SSP_ListPageHeading")
		String SSP_ListPageHeading = null;
		/**
		 * JSON key has no SSP_ prefix, unlike its neighbours; the Java name must keep matching the
		 * annotation value, not the other fields.
		 */
		@SerializedName("DisplayTypeListPage")
		boolean DisplayTypeListPage = false;

		/**
		 * Getters and setters here only read or write one field; renaming them does not change the
		 * JSON mapping, which Gson takes from the fields.
		 */
		public boolean isRandomizeRotatingBanner() {
			return RandomizeRotatingBanner;
		}

		public void setRandomizeRotatingBanner(boolean randomizeRotatingBanner) {
			RandomizeRotatingBanner = randomizeRotatingBanner;
		}

		public String getSSP_AddressInfoLabel() {
			return SSP_AddressInfoLabel;
		}

		public void setSSP_AddressInfoLabel(String sSP_AddressInfoLabel) {
			SSP_AddressInfoLabel = sSP_AddressInfoLabel;
		}

		public String getSSP_ContactInfoLabel() {
			return SSP_ContactInfoLabel;
		}

		public void setSSP_ContactInfoLabel(String sSP_ContactInfoLabel) {
			SSP_ContactInfoLabel = sSP_ContactInfoLabel;
		}

		public String getSSP_DescriptionLabel() {
			return SSP_DescriptionLabel;
		}

		public void setSSP_DescriptionLabel(String sSP_DescriptionLabel) {
			SSP_DescriptionLabel = sSP_DescriptionLabel;
		}

		public String getSSP_DetailInfoLabel() {
			return SSP_DetailInfoLabel;
		}

		public void setSSP_DetailInfoLabel(String sSP_DetailInfoLabel) {
			SSP_DetailInfoLabel = sSP_DetailInfoLabel;
		}

		/**
		 * The Display toggles use get-prefixed boolean getters, except the banner and list-page
		 * flags, which use is-prefixed ones.
		 */
		public boolean getSSP_DisplayAddressInfo() {
			return SSP_DisplayAddressInfo;
		}

		public void setSSP_DisplayAddressInfo(boolean sSP_DisplayAddressInfo) {
			SSP_DisplayAddressInfo = sSP_DisplayAddressInfo;
		}

		public boolean getSSP_DisplayContactInfo() {
			return SSP_DisplayContactInfo;
		}

		public void setSSP_DisplayContactInfo(boolean sSP_DisplayContactInfo) {
			SSP_DisplayContactInfo = sSP_DisplayContactInfo;
		}

		public boolean getSSP_DisplayDocument() {
			return SSP_DisplayDocument;
		}

		public void setSSP_DisplayDocument(boolean sSP_DisplayDocument) {
			SSP_DisplayDocument = sSP_DisplayDocument;
		}

		public boolean getSSP_DisplayListDefaultImage() {
			return SSP_DisplayListDefaultImage;
		}

		public void setSSP_DisplayListDefaultImage(
				boolean sSP_DisplayListDefaultImage) {
			SSP_DisplayListDefaultImage = sSP_DisplayListDefaultImage;
		}

		public boolean getSSP_DisplayListImage() {
			return SSP_DisplayListImage;
		}

		public void setSSP_DisplayListImage(boolean sSP_DisplayListImage) {
			SSP_DisplayListImage = sSP_DisplayListImage;
		}

		public boolean getSSP_DisplayProduct() {
			return SSP_DisplayProduct;
		}

		public void setSSP_DisplayProduct(boolean sSP_DisplayProduct) {
			SSP_DisplayProduct = sSP_DisplayProduct;
		}

		public boolean getSSP_DisplayProfileDefaultImage() {
			return SSP_DisplayProfileDefaultImage;
		}

		public void setSSP_DisplayProfileDefaultImage(
				boolean sSP_DisplayProfileDefaultImage) {
			SSP_DisplayProfileDefaultImage = sSP_DisplayProfileDefaultImage;
		}

		public boolean getSSP_DisplayProfileImage() {
			return SSP_DisplayProfileImage;
		}

		public void setSSP_DisplayProfileImage(boolean sSP_DisplayProfileImage) {
			SSP_DisplayProfileImage = sSP_DisplayProfileImage;
		}

		/**
		 * Is-prefixed, unlike the neighbouring get-prefixed display getters.
		 */
		public boolean isSSP_DisplayProfilePageOnBanner() {
			return SSP_DisplayProfilePageOnBanner;
		}

		public void setSSP_DisplayProfilePageOnBanner(
				boolean sSP_DisplayProfilePageOnBanner) {
			SSP_DisplayProfilePageOnBanner = sSP_DisplayProfilePageOnBanner;
		}

		public boolean getSSP_DisplaySocialInfo() {
			return SSP_DisplaySocialInfo;
		}

		public void setSSP_DisplaySocialInfo(boolean sSP_DisplaySocialInfo) {
			SSP_DisplaySocialInfo = sSP_DisplaySocialInfo;
		}

		public String getSSP_DocumentLabel() {
			return SSP_DocumentLabel;
		}

		public void setSSP_DocumentLabel(String sSP_DocumentLabel) {
			SSP_DocumentLabel = sSP_DocumentLabel;
		}

		public String getSSP_NotesLabel() {
			return SSP_NotesLabel;
		}

		public void setSSP_NotesLabel(String sSP_NotesLabel) {
			SSP_NotesLabel = sSP_NotesLabel;
		}

		public String getSSP_ProductLabel() {
			return SSP_ProductLabel;
		}

		public void setSSP_ProductLabel(String sSP_ProductLabel) {
			SSP_ProductLabel = sSP_ProductLabel;
		}

		public String getSSP_ProfilePageHeading() {
			return SSP_ProfilePageHeading;
		}

		public void setSSP_ProfilePageHeading(String sSP_ProfilePageHeading) {
			SSP_ProfilePageHeading = sSP_ProfilePageHeading;
		}

		public String getSSP_SocialInfoLabel() {
			return SSP_SocialInfoLabel;
		}

		public void setSSP_SocialInfoLabel(String sSP_SocialInfoLabel) {
			SSP_SocialInfoLabel = sSP_SocialInfoLabel;
		}

		public String getSSP_SummaryLabel() {
			return SSP_SummaryLabel;
		}

		public void setSSP_SummaryLabel(String sSP_SummaryLabel) {
			SSP_SummaryLabel = sSP_SummaryLabel;
		}

		public String getSSP_ListPageHeading() {
			return SSP_ListPageHeading;
		}

		public void setSSP_ListPageHeading(String sSP_ListPageHeading) {
			SSP_ListPageHeading = sSP_ListPageHeading;
		}

		/**
		 * Read through an is-prefixed getter; false unless the JSON sets it.
		 */
		public boolean isDisplayTypeListPage() {
			return DisplayTypeListPage;
		}

		public void setDisplayTypeListPage(boolean displayTypeListPage) {
			DisplayTypeListPage = displayTypeListPage;
		}

	}

	/**
	 * One sponsor entry: address, contact, logo and banner fields from JSON, social page links,
	 * attached documents and products, plus transient fields the app fills at runtime. Implements
	 * Comparable so a list of entries can be sorted by sort order and then by name.
	 */
	public class SponsorsList implements Comparable<SponsorsList> {
		/**
		 * JSON key "Document" becomes this list; null when the entry has no such key.
		 */
		@SerializedName("Document")
		private ArrayList<EventDocumentList> DocList;

		/**
		 * JSON key "Products"; null when absent, so callers check before iterating.
		 */
		@SerializedName("Products")
		private ArrayList<ProductList> prodList;

		@SerializedName("ESS_AddressLine1")
		String ESS_AddressLine1 = null;

		/**
		 * Defaults to false, so an entry without the key counts as not hidden.
		 */
		@SerializedName("HideInList")
		boolean HideInList = false;
		private ArrayList<String> BannerActionValueList = new ArrayList<String>();
		private ArrayList<Integer> BannerClickActionList = new ArrayList<Integer>();
		
		/**
		 * Paired with BannerClickAction below; the click action is an int that stays 0 when the
		 * key is missing.
		 */
		@SerializedName("BannerActionValue")
		String BannerActionValue = null;
		@SerializedName("BannerClickAction")
		int BannerClickAction = 0;
		/**
		 * Kept as a String, so any numeric use needs parsing by the caller.
		 */
		@SerializedName("BannerTimeInterval")
		String BannerTimeInterval = null;
		
		@SerializedName("ESS_AddressLine2")
		String ESS_AddressLine2 = null;
		@SerializedName("ESS_AddressLine3")
		String ESS_AddressLine3 = null;
		@SerializedName("ESS_BannerImage")
		String ESS_BannerImage = null;
		@SerializedName("ESS_BigLogo")
		String ESS_BigLogo = null;
		@SerializedName("ESS_City")
		String ESS_City = null;
		@SerializedName("ESS_ContactName")
		String ESS_ContactName = null;
		@SerializedName("ESS_Country")
		String ESS_Country = null;
		@SerializedName("ESS_Description")
		String ESS_Description = null;
		@SerializedName("ESS_DetailInfo")
		String ESS_DetailInfo = null;
		@SerializedName("ESS_Email")
		String ESS_Email = null;
		@SerializedName("ESS_EventSponsorKEY")
		String ESS_EventSponsorKEY = null;
		@SerializedName("ESS_EventSponsorTypeKEY")
		String ESS_EventSponsorTypeKEY = null;
		@SerializedName("ESS_Fax")
		String ESS_Fax = null;
		@SerializedName("ESS_Notes")
		String ESS_Notes = null;
		@SerializedName("ESS_Phone")
		String ESS_Phone = null;
		@SerializedName("ESS_PostalCode")
		String ESS_PostalCode = null;
		/**
		 * Kept as a String rather than a boolean, so callers compare its text instead of reading a
		 * flag.
		 */
		@SerializedName("ESS_ShowBanner")
		String ESS_ShowBanner = null;
		@SerializedName("ESS_SmallLogo")
		String ESS_SmallLogo = null;
		@SerializedName("ESS_SponsorName")
		String ESS_SponsorName = null;
		@SerializedName("ESS_State")
		String ESS_State = null;
		@SerializedName("ESS_Summary")
		String ESS_Summary = null;
		@SerializedName("ESS_Title")
		String ESS_Title = null;
		@SerializedName("ESS_WebSite")
		String ESS_WebSite = null;
		@SerializedName("EST_DisplayName")
		String EST_DisplayName = null;
		/**
		 * Primary key for compareTo; -1 marks an entry to place after all others, and 0 is the
		 * default when the key is missing.
		 */
		@SerializedName("EST_SortOrder")
		int EST_SortOrder = 0;
		@SerializedName("SPS_FacebookPageURL")
		String SPS_FacebookPageURL = null;
		@SerializedName("SPS_GooglePlusPageURL")
		String SPS_GooglePlusPageURL = null;
		@SerializedName("SPS_LinkedInPageURL")
		String SPS_LinkedInPageURL = null;
		@SerializedName("SPS_TwitterPageURL")
		String SPS_TwitterPageURL = null;
		
		/**
		 * ColorCode, Keywords, DataFilterKey and EST_SponsorTypeName come from JSON as plain
		 * strings with null defaults.
		 */
		@SerializedName("ColorCode")
		String ColorCode = null;
		@SerializedName("Keywords")
		String Keywords = null;
		@SerializedName("DataFilterKey")
		String DataFilterKey = null;
		@SerializedName("EST_SponsorTypeName")
		String EST_SponsorTypeName = null;
		
		/**
		 * Transient fields are ignored by Gson in both directions, so they are lost whenever an
		 * entry is written to JSON and read back.
		 */
		transient boolean NotesAvalible = false;
		/**
		 * A Drawable cannot come from JSON, so this is transient and set through setSponsorImage
		 * after an image is loaded.
		 */
		transient Drawable SponsorImage = null;
		transient boolean AddedToFav = false;
		
		/**
		 * JSON flag for featured status, read through isIsFeatured; separate from the transient
		 * featured field below.
		 */
		@SerializedName("IsFeatured")
		boolean IsFeatured = false;
		
		/**
		 * Runtime-only featured flag with its own name and header text; isFeatured returns this
		 * one, not IsFeatured.
		 */
		transient boolean featured = false;
		transient String featuredname = null;
		transient String headername = null;
		
		/**
		 * Runtime-only value read and written through getFilerType and setFilerType.
		 */
		transient String filerType = null;
	

		/**
		 * Returns the stored reference, null when the JSON had no "Document" key.
		 */
		public ArrayList<EventDocumentList> getDocList() {
			return DocList;
		}

		public void setDocList(ArrayList<EventDocumentList> docList) {
			this.DocList = docList;
		}

		/**
		 * Returns the stored reference, null when the JSON had no "Products" key.
		 */
		public ArrayList<ProductList> getProdList() {
			return prodList;
		}

		public void setProdList(ArrayList<ProductList> prodList) {
			this.prodList = prodList;
		}

		public String getESS_AddressLine1() {
			return ESS_AddressLine1;
		}

		public void setESS_AddressLine1(String eSS_AddressLine1) {
			ESS_AddressLine1 = eSS_AddressLine1;
		}

		public String getESS_AddressLine2() {
			return ESS_AddressLine2;
		}

		public void setESS_AddressLine2(String eSS_AddressLine2) {
			ESS_AddressLine2 = eSS_AddressLine2;
		}

		public String getESS_AddressLine3() {
			return ESS_AddressLine3;
		}

		public void setESS_AddressLine3(String eSS_AddressLine3) {
			ESS_AddressLine3 = eSS_AddressLine3;
		}

		public String getESS_BannerImage() {
			return ESS_BannerImage;
		}

		public void setESS_BannerImage(String eSS_BannerImage) {
			ESS_BannerImage = eSS_BannerImage;
		}

		public String getBannerTimeInterval() {
			return BannerTimeInterval;
		}

		public void setBannerTimeInterval(String bannerTimeInterval) {
			BannerTimeInterval = bannerTimeInterval;
		}

		public String getESS_BigLogo() {
			return ESS_BigLogo;
		}

		public void setESS_BigLogo(String eSS_BigLogo) {
			ESS_BigLogo = eSS_BigLogo;
		}

		public String getESS_City() {
			return ESS_City;
		}

		public void setESS_City(String eSS_City) {
			ESS_City = eSS_City;
		}

		public String getESS_ContactName() {
			return ESS_ContactName;
		}

		public void setESS_ContactName(String eSS_ContactName) {
			ESS_ContactName = eSS_ContactName;
		}

		public String getESS_Country() {
			return ESS_Country;
		}

		public void setESS_Country(String eSS_Country) {
			ESS_Country = eSS_Country;
		}

		public String getESS_Description() {
			return ESS_Description;
		}

		public void setESS_Description(String eSS_Description) {
			ESS_Description = eSS_Description;
		}

		public String getESS_DetailInfo() {
			return ESS_DetailInfo;
		}

		public void setESS_DetailInfo(String eSS_DetailInfo) {
			ESS_DetailInfo = eSS_DetailInfo;
		}

		public String getESS_Email() {
			return ESS_Email;
		}

		public void setESS_Email(String eSS_Email) {
			ESS_Email = eSS_Email;
		}

		public String getESS_EventSponsorKEY() {
			return ESS_EventSponsorKEY;
		}

		public void setESS_EventSponsorKEY(String eSS_EventSponsorKEY) {
			ESS_EventSponsorKEY = eSS_EventSponsorKEY;
		}

		public String getESS_EventSponsorTypeKEY() {
			return ESS_EventSponsorTypeKEY;
		}

		public void setESS_EventSponsorTypeKEY(
				String ess_eventSponsorTypeKEY) {
			ESS_EventSponsorTypeKEY = ess_eventSponsorTypeKEY;
		}

		public String getESS_Fax() {
			return ESS_Fax;
		}

		public void setESS_Fax(String eSS_Fax) {
			ESS_Fax = eSS_Fax;
		}

		public String getESS_Notes() {
			return ESS_Notes;
		}

		public void setESS_Notes(String eSS_Notes) {
			ESS_Notes = eSS_Notes;
		}

		public String getESS_Phone() {
			return ESS_Phone;
		}

		public void setESS_Phone(String eSS_Phone) {
			ESS_Phone = eSS_Phone;
		}

		public String getESS_PostalCode() {
			return ESS_PostalCode;
		}

		public void setESS_PostalCode(String eSS_PostalCode) {
			ESS_PostalCode = eSS_PostalCode;
		}

		public String getESS_ShowBanner() {
			return ESS_ShowBanner;
		}

		public void setESS_ShowBanner(String eSS_ShowBanner) {
			ESS_ShowBanner = eSS_ShowBanner;
		}

		public String getESS_SmallLogo() {
			return ESS_SmallLogo;
		}

		public void setESS_SmallLogo(String eSS_SmallLogo) {
			ESS_SmallLogo = eSS_SmallLogo;
		}

		public String getESS_SponsorName() {
			return ESS_SponsorName;
		}

		public void setESS_SponsorName(String eSS_SponsorName) {
			ESS_SponsorName = eSS_SponsorName;
		}

		public String getESS_State() {
			return ESS_State;
		}

		public void setESS_State(String eSS_State) {
			ESS_State = eSS_State;
		}

		public String getESS_Summary() {
			return ESS_Summary;
		}

		public void setESS_Summary(String eSS_Summary) {
			ESS_Summary = eSS_Summary;
		}

		public String getESS_Title() {
			return ESS_Title;
		}

		public void setESS_Title(String eSS_Title) {
			ESS_Title = eSS_Title;
		}

		public String getESS_WebSite() {
			return ESS_WebSite;
		}

		public void setESS_WebSite(String eSS_WebSite) {
			ESS_WebSite = eSS_WebSite;
		}

		public String getEST_DisplayName() {
			return EST_DisplayName;
		}

		public void setEST_DisplayName(String eST_DisplayName) {
			EST_DisplayName = eST_DisplayName;
		}

		/**
		 * Value used first by compareTo; -1 has special meaning there.
		 */
		public int getEST_SortOrder() {
			return EST_SortOrder;
		}

		public void setEST_SortOrder(int eST_SortOrder) {
			EST_SortOrder = eST_SortOrder;
		}

		public String getSPS_FacebookPageURL() {
			return SPS_FacebookPageURL;
		}

		public void setSPS_FacebookPageURL(String sPS_FacebookPageURL) {
			SPS_FacebookPageURL = sPS_FacebookPageURL;
		}

		public String getSPS_GooglePlusPageURL() {
			return SPS_GooglePlusPageURL;
		}

		public void setSPS_GooglePlusPageURL(String sPS_GooglePlusPageURL) {
			SPS_GooglePlusPageURL = sPS_GooglePlusPageURL;
		}

		public String getSPS_LinkedInPageURL() {
			return SPS_LinkedInPageURL;
		}

		public void setSPS_LinkedInPageURL(String sPS_LinkedInPageURL) {
			SPS_LinkedInPageURL = sPS_LinkedInPageURL;
		}

		public String getSPS_TwitterPageURL() {
			return SPS_TwitterPageURL;
		}

		public void setSPS_TwitterPageURL(String sPS_TwitterPageURL) {
			SPS_TwitterPageURL = sPS_TwitterPageURL;
		}

		public boolean isHideInList() {
			return HideInList;
		}

		public void setHideInList(boolean hideInList) {
			HideInList = hideInList;
		}
		/**
		 * Replaces the list reference set by Gson or by the field initializer.
		 */
		public void setBannerClickActionList(
				ArrayList<Integer> bannerClickActionList) {
			BannerClickActionList = bannerClickActionList;
		}
		
		public int getBannerClickAction() {
			return BannerClickAction;
		}

		public void setBannerClickAction(int bannerClickAction) {
			BannerClickAction = bannerClickAction;
		}
		public String getBannerActionValue() {
			return BannerActionValue;
		}

		public void setBannerActionValue(String bannerActionValue) {
			BannerActionValue = bannerActionValue;
		}

		public String getEST_SponsorTypeName() {
			return EST_SponsorTypeName;
		}

		
		/**
		 * The parameter has the same name as the field, so this. is needed to assign the field.
		 */
		public void setEST_SponsorTypeName(String EST_SponsorTypeName) {
			this.EST_SponsorTypeName = EST_SponsorTypeName;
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
		
		public String getColorCode() {
			return ColorCode;
		}

		public void setColorCode(String colorCode) {
			ColorCode = colorCode;
		}
		/**
		 * Transient; false until set at runtime.
		 */
		public boolean isNotesAvalible() {
			return NotesAvalible;
		}

		public void setNotesAvalible(boolean notesAvalible) {
			NotesAvalible = notesAvalible;
		}
		
		
		/**
		 * Null until setSponsorImage is called, since Gson never fills it.
		 */
		public Drawable getSponsorImage() {
			return SponsorImage;
		}

		public void setSponsorImage(Drawable sponsorImage) {
			SponsorImage = sponsorImage;
		}

		/**
		 * Transient, so favourite state is not read from the sponsor JSON.
		 */
		public boolean isAddedToFav() {
			return AddedToFav;
		}

		public void setAddedToFav(boolean addedToFav) {
			AddedToFav = addedToFav;
		}

		public String getHeadername() {
			return headername;
		}

		public void setHeadername(String headername) {
			this.headername = headername;
		}

		public String getFilerType() {
			return filerType;
		}

		public void setFilerType(String filerType) {
			this.filerType = filerType;
		}
		
		public String getFeaturedname() {
			return featuredname;
		}

		public void setFeaturedname(String featuredname) {
			this.featuredname = featuredname;
		}

		/**
		 * Returns the transient featured field; the JSON IsFeatured value comes from isIsFeatured.
		 */
		public boolean isFeatured() {
			return featured;
		}

		public void setFeatured(boolean featured) {
			this.featured = featured;
		}

		/**
		 * Returns the IsFeatured value read from JSON, not the runtime featured flag.
		 */
		public boolean isIsFeatured() {
			return IsFeatured;
		}

		public void setIsFeatured(boolean isFeatured) {
			IsFeatured = isFeatured;
		}

		/**
		 * Orders entries by EST_SortOrder ascending, with -1 after every other value, then by
		 * sponsor name ignoring case. For orders 3 and 5 the result is negative, so 3 comes first;
		 * for -1 against 2 the first test fails, the orders differ and this one is -1, so the
		 * result is 1 and the -1 entry goes after. Two -1 entries, or two equal orders, fall
		 * through to the name test. Other negative values such as -2 take the normal numeric path.
		 */
		@Override
		public int compareTo(SponsorsList another) {
			// Stays 0 when both orders are -1, so the name test decides.
			int ECT_SortOrderComparisonResult = 0;
			// if sort order is not set to -1 then sort in ascending order by
			// sort order
			if ((this.getEST_SortOrder() != -1 && another.getEST_SortOrder() != -1)) {
				// Integer.compareTo gives a negative, zero or positive result, which avoids
				// overflow from subtracting the two values.
				ECT_SortOrderComparisonResult=Integer.valueOf(getEST_SortOrder()).compareTo(Integer.valueOf(another.getEST_SortOrder()));
				
				  
			} else if (this.getEST_SortOrder() != another.getEST_SortOrder()) {
				// only one sort order is -1; that item goes after the ones with a sort order
				ECT_SortOrderComparisonResult = this.getEST_SortOrder() == -1 ? 1 : -1;
			}
			 // Tie on sort order: names decide, so entries of equal rank are listed
			 // alphabetically.
			 if (ECT_SortOrderComparisonResult == 0) {
			 // Both sponsor names must be non-null, since toString() is called on them;
			 // lowercasing both makes "apple" sort before "Banana".
			 ECT_SortOrderComparisonResult=getESS_SponsorName().toString().toLowerCase().compareTo(another.getESS_SponsorName().toString().toLowerCase());
				
			 }
			// Negative puts this entry first, positive puts the other first, zero leaves them
			// equal.
			return ECT_SortOrderComparisonResult;
		}
	}

}
