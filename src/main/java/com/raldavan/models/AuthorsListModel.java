/*
 * Holds the parsed form of a JSON payload with a "Settings" object and an "Authors" array, mapped
 * field by field through Gson @SerializedName keys. The outer model owns one AuthorSetting and a
 * list of AuthorsList records. AuthorSetting is made of display labels, page headings, template
 * keys and on/off flags. Each AuthorsList record carries an author's name, contact, address and
 * type fields, plus nested document, additional-info, social-info and abstract data. The only
 * method with logic is AuthorsList.compareTo, which orders authors by last name and then first
 * name, ignoring case, so a list of authors can be passed to Collections.sort. All accessors read
 * and write fields directly, with no checks.
 */
package com.raldavan.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class AuthorsListModel {

    /**
     * Stays null when the JSON has no "Settings" key or the key holds JSON null, so callers must
     * check it before reading any label or flag.
     */
    @SerializedName("Settings")
    AuthorSetting setting = null;

    /**
     * Null, not empty, when "Authors" is missing; an empty JSON array yields an empty list.
     * Element order follows the JSON array until someone sorts the list.
     */
    @SerializedName("Authors")
    ArrayList<AuthorsList> AuthList = null;

    public AuthorSetting getSetting() {
        return setting;
    }

    public void setSetting(AuthorSetting setting) {
        this.setting = setting;
    }

    /**
     * Returns the stored list itself, so sorting or editing the result changes this model's
     * contents.
     */
    public ArrayList<AuthorsList> getAuthList() {
        return AuthList;
    }

    /**
     * Stores the given reference as is, with no copy and no null check, so later changes to the
     * caller's list show through here.
     */
    public void setAuthList(ArrayList<AuthorsList> authList) {
        AuthList = authList;
    }

    /**
     * Labels, headings, template keys and display flags for the author screens, read from the
     * "Settings" object. Every String starts as null and every boolean as false, which equals what
     * a missing JSON key leaves behind, so an absent flag reads as off and an absent label as
     * null.
     */
    public class AuthorSetting {


        @SerializedName("AbstractLabel")
        String AbstractLabel = null;

        @SerializedName("AdditionalInfoLabel")
        String AdditionalInfoLabel = null;

        @SerializedName("AffiliationsLabel")
        String AffiliationsLabel = null;

        /**
         * The key of this settings record, kept as an opaque string; nothing in this class looks
         * it up or compares it.
         */
        @SerializedName("AuthorSettingKEY")
        String AuthorSettingKEY = null;

        @SerializedName("DescriptionLabel")
        String DescriptionLabel = null;

        @SerializedName("DetailInfoLabel")
        String DetailInfoLabel = null;

        /**
         * The Display* flags are independent booleans. None of them is derived from another flag
         * or from whether the matching label is set, so a flag can be true while its label is
         * null.
         */
        @SerializedName("DisplayAbstract")
        boolean DisplayAbstract = false;

        @SerializedName("DisplayAdditionalInfo")
        boolean DisplayAdditionalInfo = false;

        @SerializedName("DisplayDocument")
        boolean DisplayDocument = false;

        /**
         * List-view image options come as two separate keys, "DisplayListDefaultImage" and
         * "DisplayListImage", and both may be true at once; this class does not choose between
         * them.
         */
        @SerializedName("DisplayListDefaultImage")
        boolean DisplayListDefaultImage = false;

        @SerializedName("DisplayListImage")
        boolean DisplayListImage = false;

        /**
         * The profile view has the same split as the list view: "DisplayProfileDefaultImage" and
         * "DisplayProfileImage" are read independently of each other.
         */
        @SerializedName("DisplayProfileDefaultImage")
        boolean DisplayProfileDefaultImage = false;

        @SerializedName("DisplayProfileImage")
        boolean DisplayProfileImage = false;

        @SerializedName("DisplaySocialInfo")
        boolean DisplaySocialInfo = false;

        @SerializedName("DocumentLabel")
        String DocumentLabel = null;

        @SerializedName("ListPageHeading")
        String ListPageHeading = null;

        /**
         * The two *TemplateKEY strings, for the list page and the profile page, are stored
         * unparsed; any meaning they carry is resolved outside this class.
         */
        @SerializedName("ListPageTemplateKEY")
        String ListPageTemplateKEY = null;

        @SerializedName("NotesLabel")
        String NotesLabel = null;

        @SerializedName("ProfilePageHeading")
        String ProfilePageHeading = null;

        @SerializedName("ProfilePageTemplateKEY")
        String ProfilePageTemplateKEY = null;

        @SerializedName("SocialInfoLabel")
        String SocialInfoLabel = null;

        @SerializedName("SummaryLabel")
        String SummaryLabel = null;

        @SerializedName("TypePageHeading")
        String TypePageHeading = null;

        /**
         * The address flag and label come after the other fields but work like the rest:
         * DisplayAddress defaults to false and AddressLabel to null when their keys are absent.
         */
        @SerializedName("DisplayAddress")
        boolean DisplayAddress = false;

        @SerializedName("AddressLabel")
        String AddressLabel = null;


        /**
         * Boolean accessors use the is-prefix, and setters take the field name without it. Gson
         * reads and writes the fields directly by reflection, so renaming these methods does not
         * change the JSON mapping.
         */
        public boolean isDisplayAddress() {
            return DisplayAddress;
        }

        public void setDisplayAddress(boolean displayAddress) {
            DisplayAddress = displayAddress;
        }

        public String getAddressLabel() {
            return AddressLabel;
        }

        public void setAddressLabel(String addressLabel) {
            AddressLabel = addressLabel;
        }

        public String getAbstractLabel() {
            return AbstractLabel;
        }

        public void setAbstractLabel(String abstractLabel) {
            AbstractLabel = abstractLabel;
        }

        public String getAdditionalInfoLabel() {
            return AdditionalInfoLabel;
        }

        public void setAdditionalInfoLabel(String additionalInfoLabel) {
            AdditionalInfoLabel = additionalInfoLabel;
        }

        public String getAffiliationsLabel() {
            return AffiliationsLabel;
        }

        public void setAffiliationsLabel(String affiliationsLabel) {
            AffiliationsLabel = affiliationsLabel;
        }

        public String getAuthorSettingKEY() {
            return AuthorSettingKEY;
        }

        public void setAuthorSettingKEY(String authorSettingKEY) {
            AuthorSettingKEY = authorSettingKEY;
        }

        public String getDescriptionLabel() {
            return DescriptionLabel;
        }

        public void setDescriptionLabel(String descriptionLabel) {
            DescriptionLabel = descriptionLabel;
        }

        public String getDetailInfoLabel() {
            return DetailInfoLabel;
        }

        public void setDetailInfoLabel(String detailInfoLabel) {
            DetailInfoLabel = detailInfoLabel;
        }

        public boolean isDisplayAbstract() {
            return DisplayAbstract;
        }

        public void setDisplayAbstract(boolean displayAbstract) {
            DisplayAbstract = displayAbstract;
        }

        public boolean isDisplayAdditionalInfo() {
            return DisplayAdditionalInfo;
        }

        public void setDisplayAdditionalInfo(boolean displayAdditionalInfo) {
            DisplayAdditionalInfo = displayAdditionalInfo;
        }

        public boolean isDisplayDocument() {
            return DisplayDocument;
        }

        public void setDisplayDocument(boolean displayDocument) {
            DisplayDocument = displayDocument;
        }

        public boolean isDisplayListDefaultImage() {
            return DisplayListDefaultImage;
        }

        public void setDisplayListDefaultImage(boolean displayListDefaultImage) {
            DisplayListDefaultImage = displayListDefaultImage;
        }

        public boolean isDisplayListImage() {
            return DisplayListImage;
        }

        public void setDisplayListImage(boolean displayListImage) {
            DisplayListImage = displayListImage;
        }

        public boolean isDisplayProfileDefaultImage() {
            return DisplayProfileDefaultImage;
        }

        public void setDisplayProfileDefaultImage(boolean displayProfileDefaultImage) {
            DisplayProfileDefaultImage = displayProfileDefaultImage;
        }

        public boolean isDisplayProfileImage() {
            return DisplayProfileImage;
        }

        public void setDisplayProfileImage(boolean displayProfileImage) {
            DisplayProfileImage = displayProfileImage;
        }

        public boolean isDisplaySocialInfo() {
            return DisplaySocialInfo;
        }

        public void setDisplaySocialInfo(boolean displaySocialInfo) {
            DisplaySocialInfo = displaySocialInfo;
        }

        public String getDocumentLabel() {
            return DocumentLabel;
        }

        public void setDocumentLabel(String documentLabel) {
            DocumentLabel = documentLabel;
        }

        public String getListPageHeading() {
            return ListPageHeading;
        }

        public void setListPageHeading(String listPageHeading) {
            ListPageHeading = listPageHeading;
        }

        public String getListPageTemplateKEY() {
            return ListPageTemplateKEY;
        }

        public void setListPageTemplateKEY(String listPageTemplateKEY) {
            ListPageTemplateKEY = listPageTemplateKEY;
        }

        public String getNotesLabel() {
            return NotesLabel;
        }

        public void setNotesLabel(String notesLabel) {
            NotesLabel = notesLabel;
        }

        public String getProfilePageHeading() {
            return ProfilePageHeading;
        }

        public void setProfilePageHeading(String profilePageHeading) {
            ProfilePageHeading = profilePageHeading;
        }

        public String getProfilePageTemplateKEY() {
            return ProfilePageTemplateKEY;
        }

        public void setProfilePageTemplateKEY(String profilePageTemplateKEY) {
            ProfilePageTemplateKEY = profilePageTemplateKEY;
        }

        public String getSocialInfoLabel() {
            return SocialInfoLabel;
        }

        public void setSocialInfoLabel(String socialInfoLabel) {
            SocialInfoLabel = socialInfoLabel;
        }

        public String getSummaryLabel() {
            return SummaryLabel;
        }

        public void setSummaryLabel(String summaryLabel) {
            SummaryLabel = summaryLabel;
        }

        public String getTypePageHeading() {
            return TypePageHeading;
        }

        public void setTypePageHeading(String typePageHeading) {
            TypePageHeading = typePageHeading;
        }
    }

    /**
     * One author entry from the "Authors" array. Besides its scalar fields it holds three nested
     * lists and one nested object, each of which is null when its key is missing. Instances sort
     * by name through compareTo, not by SortOrder.
     */
    public class AuthorsList implements Comparable<AuthorsList> {

        /**
         * The accessors for the abstracts list come before the field they read. Getters and
         * setters use the Java spelling AuthAbstactList, while the JSON key is "Abstracts".
         */
        public ArrayList<AbstractsModelList.AbstractsList> getAuthAbstactList() {
            return AuthAbstactList;
        }

        public void setAuthAbstactList(ArrayList<AbstractsModelList.AbstractsList> authAbstactList) {
            AuthAbstactList = authAbstactList;
        }

        /**
         * Maps the JSON key "DocumentList" into EventDocumentList records; the list is null rather
         * than empty when the key is absent.
         */
        @SerializedName("DocumentList")
        ArrayList<EventDocumentList> AuthDocumentList = null;
        /**
         * Maps "AdditionalInfoList" into EventAdditionalInfoList records, with the same null rule
         * as the document list.
         */
        @SerializedName("AdditionalInfoList")
        ArrayList<EventAdditionalInfoList> AuthAddinfoList = null;
        /**
         * Declared as a single SocialInfoList value rather than an ArrayList, so the "SocialInfo"
         * key is read into one object.
         */
        @SerializedName("SocialInfo")
        SocialInfoList AuthSocialInfoList = null;
        /**
         * Holds AbstractsModelList.AbstractsList entries, the nested type of another model class,
         * read from the "Abstracts" key.
         */
        @SerializedName("Abstracts")
        ArrayList<AbstractsModelList.AbstractsList> AuthAbstactList = null;
        public SocialInfoList getAuthSocialInfoList() {
            return AuthSocialInfoList;
        }

        public void setAuthSocialInfoList(SocialInfoList authSocialInfoList) {
            AuthSocialInfoList = authSocialInfoList;
        }


        public ArrayList<EventAdditionalInfoList> getAuthAddinfoList() {
            return AuthAddinfoList;
        }

        public void setAuthAddinfoList(ArrayList<EventAdditionalInfoList> authAddinfoList) {
            AuthAddinfoList = authAddinfoList;
        }

        public ArrayList<EventDocumentList> getAuthDocumentList() {
            return AuthDocumentList;
        }

        public void setAuthDocumentList(ArrayList<EventDocumentList> authDocumentList) {
            AuthDocumentList = authDocumentList;
        }



        /**
         * The key fields are plain strings: AbstractAuthorKEY, AbstractKEY and AuthorKEY here, and
         * PersonKEY, PersonAuthorKEY, AuthorTypeKEY and ClientEventKey further down. compareTo
         * uses none of them, so two entries with different keys but the same names compare as
         * equal.
         */
        @SerializedName("AbstractAuthorKEY")
        String AbstractAuthorKEY = null;

        @SerializedName("AbstractKEY")
        String AbstractKEY = null;

        @SerializedName("AuthorKEY")
        String AuthorKEY = null;

        @SerializedName("FirstName")
        String FirstName = null;

        /**
         * Defaults to false when "IsPresenter" is missing. It is read through isIsPresenter, whose
         * doubled prefix follows the field name.
         */
        @SerializedName("IsPresenter")
        boolean IsPresenter = false;

        @SerializedName("LastName")
        String LastName = null;

        @SerializedName("Notes")
        String Notes = null;

        /**
         * Defaults to 0 when "SortOrder" is absent. It is carried as data only: the name-based
         * compareTo ignores it, so Collections.sort on a list of authors will not follow this
         * value.
         */
        @SerializedName("SortOrder")
        int SortOrder = 0;

        /**
         * Thumbnail and the later Image field come from separate JSON keys and are stored
         * independently; nothing here falls back from one to the other.
         */
        @SerializedName("Thumbnail")
        String Thumbnail = null;

        /**
         * The address fields (AddressLine1 to AddressLine3, City, State, Province, PostalCode and
         * Country) are stored as separate raw strings; this class does no formatting or joining.
         */
        @SerializedName("AddressLine1")
        String AddressLine1 = null;

        @SerializedName("AddressLine2")
        String AddressLine2 = null;

        @SerializedName("AddressLine3")
        String AddressLine3 = null;

        @SerializedName("City")
        String City = null;

        /**
         * The JSON key "ClientEventKey" is matched case-sensitively, so its spelling differs from
         * the *KEY form used by the other key fields.
         */
        @SerializedName("ClientEventKey")
        String ClientEventKey = null;

        @SerializedName("Country")
        String Country = null;

        @SerializedName("Credential")
        String Credential = null;

        @SerializedName("Description")
        String Description = null;

        @SerializedName("DetailInfo")
        String DetailInfo = null;

        @SerializedName("Email")
        String Email = null;

        @SerializedName("Employer")
        String Employer = null;

        @SerializedName("Fax")
        String Fax = null;

        @SerializedName("Image")
        String Image = null;

        /**
         * Defaults to false and is independent of WebSite, so this flag can be true while WebSite
         * is null.
         */
        @SerializedName("IsWebsiteActive")
        boolean IsWebsiteActive = false;

        @SerializedName("Keywords")
        String Keywords = null;

        @SerializedName("MiddleName")
        String MiddleName = null;

        /**
         * PersonKEY and PersonAuthorKEY are read from two different JSON fields, and this class
         * keeps no link between them.
         */
        @SerializedName("PersonKEY")
        String PersonKEY = null;

        @SerializedName("Phone")
        String Phone = null;

        @SerializedName("PostalCode")
        String PostalCode = null;

        @SerializedName("Prefix")
        String Prefix = null;

        @SerializedName("Province")
        String Province = null;

        @SerializedName("Specialties")
        String Specialties = null;

        @SerializedName("State")
        String State = null;

        @SerializedName("Suffix")
        String Suffix = null;

        @SerializedName("Summary")
        String Summary = null;

        @SerializedName("Title")
        String Title = null;

        @SerializedName("WebSite")
        String WebSite = null;

        @SerializedName("Affiliations")
        String Affiliations = null;

        /**
         * The four AuthorType* fields arrive flattened on each author rather than as a nested
         * object, so authors of the same type each carry their own copies of these strings.
         */
        @SerializedName("AuthorTypeDescription")
        String AuthorTypeDescription = null;

        @SerializedName("AuthorTypeDisplayName")
        String AuthorTypeDisplayName = null;

        @SerializedName("AuthorTypeKEY")
        String AuthorTypeKEY = null;

        @SerializedName("AuthorTypeName")
        String AuthorTypeName = null;

        @SerializedName("PersonAuthorKEY")
        String PersonAuthorKEY = null;

        public String getAddressLine1() {
            return AddressLine1;
        }

        public void setAddressLine1(String addressLine1) {
            AddressLine1 = addressLine1;
        }

        public String getAddressLine2() {
            return AddressLine2;
        }

        public void setAddressLine2(String addressLine2) {
            AddressLine2 = addressLine2;
        }

        public String getAddressLine3() {
            return AddressLine3;
        }

        public void setAddressLine3(String addressLine3) {
            AddressLine3 = addressLine3;
        }

        public String getCity() {
            return City;
        }

        public void setCity(String city) {
            City = city;
        }

        public String getClientEventKey() {
            return ClientEventKey;
        }

        public void setClientEventKey(String clientEventKey) {
            ClientEventKey = clientEventKey;
        }

        public String getCountry() {
            return Country;
        }

        public void setCountry(String country) {
            Country = country;
        }

        public String getCredential() {
            return Credential;
        }

        public void setCredential(String credential) {
            Credential = credential;
        }

        public String getDescription() {
            return Description;
        }

        public void setDescription(String description) {
            Description = description;
        }

        public String getDetailInfo() {
            return DetailInfo;
        }

        public void setDetailInfo(String detailInfo) {
            DetailInfo = detailInfo;
        }

        public String getEmail() {
            return Email;
        }

        public void setEmail(String email) {
            Email = email;
        }

        public String getEmployer() {
            return Employer;
        }

        public void setEmployer(String employer) {
            Employer = employer;
        }

        public String getFax() {
            return Fax;
        }

        public void setFax(String fax) {
            Fax = fax;
        }

        public String getImage() {
            return Image;
        }

        public void setImage(String image) {
            Image = image;
        }

        /**
         * The doubled is-prefix comes from the field name IsWebsiteActive. Renaming this method
         * would not affect the JSON mapping, which goes by the field and its annotation.
         */
        public boolean isIsWebsiteActive() {
            return IsWebsiteActive;
        }

        public void setIsWebsiteActive(boolean isWebsiteActive) {
            IsWebsiteActive = isWebsiteActive;
        }

        public String getKeywords() {
            return Keywords;
        }

        public void setKeywords(String keywords) {
            Keywords = keywords;
        }

        public String getMiddleName() {
            return MiddleName;
        }

        public void setMiddleName(String middleName) {
            MiddleName = middleName;
        }

        public String getPersonKEY() {
            return PersonKEY;
        }

        public void setPersonKEY(String personKEY) {
            PersonKEY = personKEY;
        }

        public String getPhone() {
            return Phone;
        }

        public void setPhone(String phone) {
            Phone = phone;
        }

        public String getPostalCode() {
            return PostalCode;
        }

        public void setPostalCode(String postalCode) {
            PostalCode = postalCode;
        }

        public String getPrefix() {
            return Prefix;
        }

        public void setPrefix(String prefix) {
            Prefix = prefix;
        }

        public String getProvince() {
            return Province;
        }

        public void setProvince(String province) {
            Province = province;
        }

        public String getSpecialties() {
            return Specialties;
        }

        public void setSpecialties(String specialties) {
            Specialties = specialties;
        }

        public String getState() {
            return State;
        }

        public void setState(String state) {
            State = state;
        }

        public String getSuffix() {
            return Suffix;
        }

        public void setSuffix(String suffix) {
            Suffix = suffix;
        }

        public String getSummary() {
            return Summary;
        }

        public void setSummary(String summary) {
            Summary = summary;
        }

        public String getTitle() {
            return Title;
        }

        public void setTitle(String title) {
            Title = title;
        }

        public String getWebSite() {
            return WebSite;
        }

        public void setWebSite(String webSite) {
            WebSite = webSite;
        }

        public String getAffiliations() {
            return Affiliations;
        }

        public void setAffiliations(String affiliations) {
            Affiliations = affiliations;
        }

        public String getAuthorTypeDescription() {
            return AuthorTypeDescription;
        }

        public void setAuthorTypeDescription(String authorTypeDescription) {
            AuthorTypeDescription = authorTypeDescription;
        }

        public String getAuthorTypeDisplayName() {
            return AuthorTypeDisplayName;
        }

        public void setAuthorTypeDisplayName(String authorTypeDisplayName) {
            AuthorTypeDisplayName = authorTypeDisplayName;
        }

        public String getAuthorTypeKEY() {
            return AuthorTypeKEY;
        }

        public void setAuthorTypeKEY(String authorTypeKEY) {
            AuthorTypeKEY = authorTypeKEY;
        }

        public String getAuthorTypeName() {
            return AuthorTypeName;
        }

        public void setAuthorTypeName(String authorTypeName) {
            AuthorTypeName = authorTypeName;
        }

        public String getPersonAuthorKEY() {
            return PersonAuthorKEY;
        }

        public void setPersonAuthorKEY(String personAuthorKEY) {
            PersonAuthorKEY = personAuthorKEY;
        }

        public String getAbstractAuthorKEY() {
            return AbstractAuthorKEY;
        }

        public void setAbstractAuthorKEY(String abstractAuthorKEY) {
            AbstractAuthorKEY = abstractAuthorKEY;
        }

        public String getAbstractKEY() {
            return AbstractKEY;
        }

        public void setAbstractKEY(String abstractKEY) {
            AbstractKEY = abstractKEY;
        }

        public String getAuthorKEY() {
            return AuthorKEY;
        }

        public void setAuthorKEY(String authorKEY) {
            AuthorKEY = authorKEY;
        }

        public String getFirstName() {
            return FirstName;
        }

        public void setFirstName(String firstName) {
            FirstName = firstName;
        }

        public boolean isIsPresenter() {
            return IsPresenter;
        }

        public void setIsPresenter(boolean isPresenter) {
            IsPresenter = isPresenter;
        }

        public String getLastName() {
            return LastName;
        }

        public void setLastName(String lastName) {
            LastName = lastName;
        }

        public String getNotes() {
            return Notes;
        }

        public void setNotes(String notes) {
            Notes = notes;
        }

        /**
         * Returns the raw value from the JSON. Sorting by it needs an explicit comparator, because
         * the natural order defined by compareTo is by name.
         */
        public int getSortOrder() {
            return SortOrder;
        }

        public void setSortOrder(int sortOrder) {
            SortOrder = sortOrder;
        }

        public String getThumbnail() {
            return Thumbnail;
        }

        public void setThumbnail(String thumbnail) {
            Thumbnail = thumbnail;
        }
        /**
         * Natural order: lowercases last and first names in the default locale, joins them as
         * "last first", and compares the strings with String.compareTo. The space makes a last
         * name that is a prefix of another sort first. For example, "Li Zoe" becomes "li zoe" and
         * "Lin Amy" becomes "lin amy"; at the third character, ' ' (32) is below 'n' (110), so Li
         * sorts before Lin.
         */
        @Override
        public int compareTo(AuthorsList o) {
            // LastName and FirstName must be non-null on both this entry and o, or toLowerCase
            // throws NullPointerException. Names that differ only in letter case return 0; for
            // example, "SMITH" "Ann" and "smith" "ann" both become "smith ann".
            return (LastName.toLowerCase() + " " + FirstName.toLowerCase()).compareTo(o.getLastName().toLowerCase() + " " + o.getFirstName().toLowerCase());
        }
    }
}
