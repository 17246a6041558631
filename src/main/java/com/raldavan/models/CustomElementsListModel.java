/*
 * Holds the parsed form of a JSON document whose top-level "CustomElements" array describes custom
 * elements, using Gson's @SerializedName to bind each JSON key to a field. The outer model owns a
 * list of CustomElement. Each element carries its own keys and names, one Settings object of
 * labels, formats and display flags, and an array of items whose numbered slots (Boolean,
 * DateTime, DetailInfo, Numeric, ShortInfo, Time) share suffixes with the label fields. All three
 * nested types are inner, not static, classes, so each instance is tied to an enclosing one. No
 * logic runs here: every accessor reads or writes one field directly.
 */
package com.raldavan.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Root object for the response. A JSON document of the form {"CustomElements": [...]} maps onto
 * it, and Gson skips any other top-level keys because no field is bound to them.
 */
public class CustomElementsListModel {

    /**
     * Stays null when the key is absent or JSON null, while an empty array yields an empty list,
     * so callers must treat null and empty as separate cases.
     */
    @SerializedName("CustomElements")
    ArrayList<CustomElement> CustEleList = null;

    /**
     * Returns the stored list itself, so adding to or removing from the result changes this model.
     */
    public ArrayList<CustomElement> getCustEleList() {
        return CustEleList;
    }

    /**
     * Stores the given reference without copying; null is accepted and replaces any earlier list.
     */
    public void setCustEleList(ArrayList<CustomElement> custEleList) {
        CustEleList = custEleList;
    }

    /**
     * Inner (non-static) class: building one by hand needs an outer instance, as in model.new
     * CustomElement(), and the same holds for the two classes nested inside it.
     */
    public class CustomElement {

        /**
         * Key strings are kept exactly as received; nothing here checks their format or their
         * uniqueness across the list, so two elements may carry the same key.
         */
        @SerializedName("ECE_ClientAssociationKEY")
        String ECE_ClientAssociationKEY = null;

        @SerializedName("ECE_ClientEventKEY")
        String ECE_ClientEventKEY = null;

        /**
         * Items in CustomList hold a CEI_CustomElementKEY with the same suffix as this key, but
         * neither class compares the two values.
         */
        @SerializedName("ECE_CustomElementKEY")
        String ECE_CustomElementKEY = null;

        @SerializedName("ECE_CustomElementName")
        String ECE_CustomElementName = null;

        /**
         * The annotation string must equal the incoming JSON key character for character. Renaming
         * the Java field is harmless, but editing the string would stop this field from being
         * filled.
         */
        @SerializedName("ECE_Desciption")
        String ECE_Desciption = null;

        @SerializedName("ECE_DisplayName")
        String ECE_DisplayName = null;

        /**
         * Primitive boolean: a missing key leaves it false, so an absent value and an explicit
         * false look the same to callers.
         */
        @SerializedName("ECE_ShowProfilePage")
        boolean ECE_ShowProfilePage = false;

        /**
         * The Java name differs from the JSON key "Settings"; only the annotation decides the
         * mapping. Null when the response has no Settings object.
         */
        @SerializedName("Settings")
        CustomElementSettings CustomSetting = null;

        /**
         * Each entry of the JSON "ElementItemList" array becomes one ElementItemList object, kept
         * in array order.
         */
        @SerializedName("ElementItemList")
        ArrayList<ElementItemList> CustomList = null;

        public String getECE_ClientAssociationKEY() {
            return ECE_ClientAssociationKEY;
        }

        public void setECE_ClientAssociationKEY(String eCE_ClientAssociationKEY) {
            ECE_ClientAssociationKEY = eCE_ClientAssociationKEY;
        }

        public String getECE_ClientEventKEY() {
            return ECE_ClientEventKEY;
        }

        public void setECE_ClientEventKEY(String eCE_ClientEventKEY) {
            ECE_ClientEventKEY = eCE_ClientEventKEY;
        }

        public String getECE_CustomElementKEY() {
            return ECE_CustomElementKEY;
        }

        public void setECE_CustomElementKEY(String eCE_CustomElementKEY) {
            ECE_CustomElementKEY = eCE_CustomElementKEY;
        }

        public String getECE_CustomElementName() {
            return ECE_CustomElementName;
        }

        public void setECE_CustomElementName(String eCE_CustomElementName) {
            ECE_CustomElementName = eCE_CustomElementName;
        }

        public String getECE_Desciption() {
            return ECE_Desciption;
        }

        public void setECE_Desciption(String eCE_Desciption) {
            ECE_Desciption = eCE_Desciption;
        }

        public String getECE_DisplayName() {
            return ECE_DisplayName;
        }

        public void setECE_DisplayName(String eCE_DisplayName) {
            ECE_DisplayName = eCE_DisplayName;
        }

        /**
         * JavaBeans-style "is" accessor for the boolean; it returns the field as parsed, which is
         * false when the key was missing.
         */
        public boolean isECE_ShowProfilePage() {
            return ECE_ShowProfilePage;
        }

        public void setECE_ShowProfilePage(boolean eCE_ShowProfilePage) {
            ECE_ShowProfilePage = eCE_ShowProfilePage;
        }

        /**
         * May return null, so guard before reading any label or flag from the settings.
         */
        public CustomElementSettings getCustomSetting() {
            return CustomSetting;
        }

        public void setCustomSetting(CustomElementSettings customSetting) {
            CustomSetting = customSetting;
        }

        /**
         * Null when the JSON has no ElementItemList key; an empty JSON array gives an empty list
         * instead.
         */
        public ArrayList<ElementItemList> getCustomList() {
            return CustomList;
        }

        /**
         * Replaces the whole item list by reference; the items keep their own CEI_CustomElementKEY
         * values, which are not updated to match this element.
         */
        public void setCustomList(ArrayList<ElementItemList> customList) {
            CustomList = customList;
        }

        /**
         * Per-element display configuration: text labels and date-time formats for the numbered
         * item slots, two page headings, and boolean switches for images, dates, time and a flag
         * counter. Every field is null or false when its key is missing.
         */
        public class CustomElementSettings {

            /**
             * Label strings are stored as sent, so an empty string and a missing key (null) stay
             * different values here.
             */
            @SerializedName("SCE_AdditionalInfoLabel")
            String SCE_AdditionalInfoLabel = null;

            /**
             * The three Boolean labels share suffixes with the three CEI_Boolean slots of
             * ElementItemList; no code in this class links a label to its slot.
             */
            @SerializedName("SCE_Boolean1Label")
            String SCE_Boolean1Label = null;

            @SerializedName("SCE_Boolean2Label")
            String SCE_Boolean2Label = null;

            @SerializedName("SCE_Boolean3Label")
            String SCE_Boolean3Label = null;

            /**
             * Format strings are held as text and are never parsed or applied in this class. Any
             * caller that formats CEI_DateTime values with them must handle a null or unusable
             * pattern itself.
             */
            @SerializedName("SCE_DateTime1Format")
            String SCE_DateTime1Format = null;

            @SerializedName("SCE_DateTime1Label")
            String SCE_DateTime1Label = null;

            @SerializedName("SCE_DateTime2Format")
            String SCE_DateTime2Format = null;

            @SerializedName("SCE_DateTime2Label")
            String SCE_DateTime2Label = null;

            @SerializedName("SCE_DateTime3Format")
            String SCE_DateTime3Format = null;

            @SerializedName("SCE_DateTime3Label")
            String SCE_DateTime3Label = null;

            /**
             * DetailInfo and ShortInfo labels each come in three numbered slots, like the item
             * fields with the same suffixes.
             */
            @SerializedName("SCE_DetailInfo1Label")
            String SCE_DetailInfo1Label = null;

            @SerializedName("SCE_DetailInfo2Label")
            String SCE_DetailInfo2Label = null;

            @SerializedName("SCE_DetailInfo3Label")
            String SCE_DetailInfo3Label = null;


            /**
             * Display switches: each one is a primitive boolean, so a missing key reads as false.
             */
            @SerializedName("SCE_DisplayAdditionalDesciption")
            boolean SCE_DisplayAdditionalDesciption = false;

            @SerializedName("SCE_DisplayDateOrDateRange")
            boolean SCE_DisplayDateOrDateRange = false;

            @SerializedName("SCE_DisplayFlagCounter")
            boolean SCE_DisplayFlagCounter = false;

            @SerializedName("SCE_DisplayListDefaultImage")
            boolean SCE_DisplayListDefaultImage = false;

            @SerializedName("SCE_DisplayListImage")
            boolean SCE_DisplayListImage = false;

            @SerializedName("SCE_DisplayProfileDefaultImage")
            boolean SCE_DisplayProfileDefaultImage = false;

            @SerializedName("SCE_DisplayProfileImage")
            boolean SCE_DisplayProfileImage = false;

            @SerializedName("SCE_DisplayTime")
            boolean SCE_DisplayTime = false;

            /**
             * Headings for the list page and the profile page are plain strings, null when absent.
             */
            @SerializedName("SCE_ListPageHeading")
            String SCE_ListPageHeading = null;

            /**
             * Numeric labels share suffixes with CEI_Numeric1 to CEI_Numeric3, which are strings
             * rather than numbers.
             */
            @SerializedName("SCE_Numeric1Label")
            String SCE_Numeric1Label = null;

            @SerializedName("SCE_Numeric2Label")
            String SCE_Numeric2Label = null;

            @SerializedName("SCE_Numeric3Label")
            String SCE_Numeric3Label = null;

            @SerializedName("SCE_ProfilePageHeading")
            String SCE_ProfilePageHeading = null;

            @SerializedName("SCE_ShortInfo1Label")
            String SCE_ShortInfo1Label = null;

            @SerializedName("SCE_ShortInfo2Label")
            String SCE_ShortInfo2Label = null;

            @SerializedName("SCE_ShortInfo3Label")
            String SCE_ShortInfo3Label = null;

            /**
             * Only two Time label slots exist, matching CEI_Time1 and CEI_Time2; there is no
             * third.
             */
            @SerializedName("SCE_Time1Label")
            String SCE_Time1Label = null;

            @SerializedName("SCE_Time2Label")
            String SCE_Time2Label = null;

            /**
             * The accessors below pass values straight through with no defaults or trimming, so a
             * null label stays null.
             */
            public String getSCE_AdditionalInfoLabel() {
                return SCE_AdditionalInfoLabel;
            }

            public void setSCE_AdditionalInfoLabel(String sCE_AdditionalInfoLabel) {
                SCE_AdditionalInfoLabel = sCE_AdditionalInfoLabel;
            }

            public String getSCE_Boolean1Label() {
                return SCE_Boolean1Label;
            }

            public void setSCE_Boolean1Label(String sCE_Boolean1Label) {
                SCE_Boolean1Label = sCE_Boolean1Label;
            }

            public String getSCE_Boolean2Label() {
                return SCE_Boolean2Label;
            }

            public void setSCE_Boolean2Label(String sCE_Boolean2Label) {
                SCE_Boolean2Label = sCE_Boolean2Label;
            }

            public String getSCE_Boolean3Label() {
                return SCE_Boolean3Label;
            }

            public void setSCE_Boolean3Label(String sCE_Boolean3Label) {
                SCE_Boolean3Label = sCE_Boolean3Label;
            }

            /**
             * Returns the raw pattern or null. A caller building a date formatter from it should
             * choose a fallback when this is null.
             */
            public String getSCE_DateTime1Format() {
                return SCE_DateTime1Format;
            }

            public void setSCE_DateTime1Format(String sCE_DateTime1Format) {
                SCE_DateTime1Format = sCE_DateTime1Format;
            }

            public String getSCE_DateTime1Label() {
                return SCE_DateTime1Label;
            }

            public void setSCE_DateTime1Label(String sCE_DateTime1Label) {
                SCE_DateTime1Label = sCE_DateTime1Label;
            }

            public String getSCE_DateTime2Format() {
                return SCE_DateTime2Format;
            }

            public void setSCE_DateTime2Format(String sCE_DateTime2Format) {
                SCE_DateTime2Format = sCE_DateTime2Format;
            }

            public String getSCE_DateTime2Label() {
                return SCE_DateTime2Label;
            }

            public void setSCE_DateTime2Label(String sCE_DateTime2Label) {
                SCE_DateTime2Label = sCE_DateTime2Label;
            }

            public String getSCE_DateTime3Format() {
                return SCE_DateTime3Format;
            }

            public void setSCE_DateTime3Format(String sCE_DateTime3Format) {
                SCE_DateTime3Format = sCE_DateTime3Format;
            }

            public String getSCE_DateTime3Label() {
                return SCE_DateTime3Label;
            }

            public void setSCE_DateTime3Label(String sCE_DateTime3Label) {
                SCE_DateTime3Label = sCE_DateTime3Label;
            }

            public String getSCE_DetailInfo1Label() {
                return SCE_DetailInfo1Label;
            }

            public void setSCE_DetailInfo1Label(String sCE_DetailInfo1Label) {
                SCE_DetailInfo1Label = sCE_DetailInfo1Label;
            }

            public String getSCE_DetailInfo2Label() {
                return SCE_DetailInfo2Label;
            }

            public void setSCE_DetailInfo2Label(String sCE_DetailInfo2Label) {
                SCE_DetailInfo2Label = sCE_DetailInfo2Label;
            }

            public String getSCE_DetailInfo3Label() {
                return SCE_DetailInfo3Label;
            }

            public void setSCE_DetailInfo3Label(String sCE_DetailInfo3Label) {
                SCE_DetailInfo3Label = sCE_DetailInfo3Label;
            }

            /**
             * Reads the flag bound to the key SCE_DisplayAdditionalDesciption; false if that key
             * was absent.
             */
            public boolean isSCE_DisplayAdditionalDesciption() {
                return SCE_DisplayAdditionalDesciption;
            }

            public void setSCE_DisplayAdditionalDesciption(boolean sCE_DisplayAdditionalDesciption) {
                SCE_DisplayAdditionalDesciption = sCE_DisplayAdditionalDesciption;
            }

            public boolean isSCE_DisplayDateOrDateRange() {
                return SCE_DisplayDateOrDateRange;
            }

            public void setSCE_DisplayDateOrDateRange(boolean sCE_DisplayDateOrDateRange) {
                SCE_DisplayDateOrDateRange = sCE_DisplayDateOrDateRange;
            }

            public boolean isSCE_DisplayFlagCounter() {
                return SCE_DisplayFlagCounter;
            }

            public void setSCE_DisplayFlagCounter(boolean sCE_DisplayFlagCounter) {
                SCE_DisplayFlagCounter = sCE_DisplayFlagCounter;
            }

            public boolean isSCE_DisplayListDefaultImage() {
                return SCE_DisplayListDefaultImage;
            }

            public void setSCE_DisplayListDefaultImage(boolean sCE_DisplayListDefaultImage) {
                SCE_DisplayListDefaultImage = sCE_DisplayListDefaultImage;
            }

            /**
             * The list and profile image flags are independent fields, so a response can enable a
             * default image without the real one, or both at once; this class applies no
             * precedence between them.
             */
            public boolean isSCE_DisplayListImage() {
                return SCE_DisplayListImage;
            }

            public void setSCE_DisplayListImage(boolean sCE_DisplayListImage) {
                SCE_DisplayListImage = sCE_DisplayListImage;
            }

            public boolean isSCE_DisplayProfileDefaultImage() {
                return SCE_DisplayProfileDefaultImage;
            }

            public void setSCE_DisplayProfileDefaultImage(boolean sCE_DisplayProfileDefaultImage) {
                SCE_DisplayProfileDefaultImage = sCE_DisplayProfileDefaultImage;
            }

            public boolean isSCE_DisplayProfileImage() {
                return SCE_DisplayProfileImage;
            }

            public void setSCE_DisplayProfileImage(boolean sCE_DisplayProfileImage) {
                SCE_DisplayProfileImage = sCE_DisplayProfileImage;
            }

            public boolean isSCE_DisplayTime() {
                return SCE_DisplayTime;
            }

            public void setSCE_DisplayTime(boolean sCE_DisplayTime) {
                SCE_DisplayTime = sCE_DisplayTime;
            }

            public String getSCE_ListPageHeading() {
                return SCE_ListPageHeading;
            }

            public void setSCE_ListPageHeading(String sCE_ListPageHeading) {
                SCE_ListPageHeading = sCE_ListPageHeading;
            }

            public String getSCE_Numeric1Label() {
                return SCE_Numeric1Label;
            }

            public void setSCE_Numeric1Label(String sCE_Numeric1Label) {
                SCE_Numeric1Label = sCE_Numeric1Label;
            }

            public String getSCE_Numeric2Label() {
                return SCE_Numeric2Label;
            }

            public void setSCE_Numeric2Label(String sCE_Numeric2Label) {
                SCE_Numeric2Label = sCE_Numeric2Label;
            }

            public String getSCE_Numeric3Label() {
                return SCE_Numeric3Label;
            }

            public void setSCE_Numeric3Label(String sCE_Numeric3Label) {
                SCE_Numeric3Label = sCE_Numeric3Label;
            }

            public String getSCE_ProfilePageHeading() {
                return SCE_ProfilePageHeading;
            }

            public void setSCE_ProfilePageHeading(String sCE_ProfilePageHeading) {
                SCE_ProfilePageHeading = sCE_ProfilePageHeading;
            }

            public String getSCE_ShortInfo1Label() {
                return SCE_ShortInfo1Label;
            }

            public void setSCE_ShortInfo1Label(String sCE_ShortInfo1Label) {
                SCE_ShortInfo1Label = sCE_ShortInfo1Label;
            }

            public String getSCE_ShortInfo2Label() {
                return SCE_ShortInfo2Label;
            }

            public void setSCE_ShortInfo2Label(String sCE_ShortInfo2Label) {
                SCE_ShortInfo2Label = sCE_ShortInfo2Label;
            }

            public String getSCE_ShortInfo3Label() {
                return SCE_ShortInfo3Label;
            }

            public void setSCE_ShortInfo3Label(String sCE_ShortInfo3Label) {
                SCE_ShortInfo3Label = sCE_ShortInfo3Label;
            }

            public String getSCE_Time1Label() {
                return SCE_Time1Label;
            }

            public void setSCE_Time1Label(String sCE_Time1Label) {
                SCE_Time1Label = sCE_Time1Label;
            }

            public String getSCE_Time2Label() {
                return SCE_Time2Label;
            }

            /**
             * Setters here only change this in-memory object; nothing is written back to JSON
             * unless a caller serialises the model again.
             */
            public void setSCE_Time2Label(String sCE_Time2Label) {
                SCE_Time2Label = sCE_Time2Label;
            }

        }

        /**
         * One item of a custom element. Apart from AdditionalInfoList and CEI_SortOrder, every
         * field is a String, so booleans, numbers, dates and times arrive as text and callers must
         * parse them.
         */
        public class ElementItemList {

            /**
             * This is the only private field and the only one without an initialiser. Gson still
             * fills it, and it stays null when the key is missing. The other fields are
             * package-private, so code in com.raldavan.models can bypass the accessors.
             */
            @SerializedName("AdditionalInfoList")
            private ArrayList<EventAdditionalInfoList> AdditionalInfoList;

            /**
             * A JSON true or false in this slot is read by Gson into a String such as "true", so
             * compare it as text, not as a boolean.
             */
            @SerializedName("CEI_Boolean1")
            String CEI_Boolean1 = null;

            @SerializedName("CEI_Boolean2")
            String CEI_Boolean2 = null;

            @SerializedName("CEI_Boolean3")
            String CEI_Boolean3 = null;

            /**
             * Credential, email, employer, phone and website values are stored as received, with
             * no format checks.
             */
            @SerializedName("CEI_Credential")
            String CEI_Credential = null;

            /**
             * Item key, separate from CEI_CustomElementKEY below; both are plain strings with no
             * uniqueness check.
             */
            @SerializedName("CEI_CustomElementItemKEY")
            String CEI_CustomElementItemKEY = null;

            @SerializedName("CEI_CustomElementItemName")
            String CEI_CustomElementItemName = null;

            @SerializedName("CEI_CustomElementKEY")
            String CEI_CustomElementKEY = null;

            /**
             * Date-time values stay unparsed; their format strings sit in the settings fields
             * SCE_DateTime1Format to SCE_DateTime3Format and have to be read separately.
             */
            @SerializedName("CEI_DateTime1")
            String CEI_DateTime1 = null;

            @SerializedName("CEI_DateTime2")
            String CEI_DateTime2 = null;

            @SerializedName("CEI_DateTime3")
            String CEI_DateTime3 = null;

            @SerializedName("CEI_DetailInfo1")
            String CEI_DetailInfo1 = null;

            @SerializedName("CEI_DetailInfo2")
            String CEI_DetailInfo2 = null;

            @SerializedName("CEI_DetailInfo3")
            String CEI_DetailInfo3 = null;

            @SerializedName("CEI_Email")
            String CEI_Email = null;

            @SerializedName("CEI_Employer")
            String CEI_Employer = null;

            /**
             * Image and CEI_Thumbnail are separate strings, and either can be null on its own.
             */
            @SerializedName("CEI_Image")
            String CEI_Image = null;

            /**
             * A JSON number such as 12.50 lands here as the string "12.50", trailing zero
             * included, so a numeric comparison needs parsing first.
             */
            @SerializedName("CEI_Numeric1")
            String CEI_Numeric1 = null;

            @SerializedName("CEI_Numeric2")
            String CEI_Numeric2 = null;

            @SerializedName("CEI_Numeric3")
            String CEI_Numeric3 = null;

            @SerializedName("CEI_Phone")
            String CEI_Phone = null;

            @SerializedName("CEI_ShortInfo1")
            String CEI_ShortInfo1 = null;

            @SerializedName("CEI_ShortInfo2")
            String CEI_ShortInfo2 = null;

            @SerializedName("CEI_ShortInfo3")
            String CEI_ShortInfo3 = null;

            /**
             * Primitive int: a missing key leaves it at 0, so items without an order tie with
             * items explicitly at 0; nothing in this file sorts by it.
             */
            @SerializedName("CEI_SortOrder")
            int CEI_SortOrder = 0;

            @SerializedName("CEI_Thumbnail")
            String CEI_Thumbnail = null;

            @SerializedName("CEI_Time1")
            String CEI_Time1 = null;

            @SerializedName("CEI_Time2")
            String CEI_Time2 = null;

            @SerializedName("CEI_Title")
            String CEI_Title = null;

            @SerializedName("CEI_WebSite")
            String CEI_WebSite = null;

            /**
             * Returns the live list or null, so add to it only after a null check.
             */
            public ArrayList<EventAdditionalInfoList> getAdditionalInfoList() {
                return AdditionalInfoList;
            }

            public void setAdditionalInfoList(ArrayList<EventAdditionalInfoList> additionalInfoList) {
                AdditionalInfoList = additionalInfoList;
            }

            public String getCEI_Boolean1() {
                return CEI_Boolean1;
            }

            public void setCEI_Boolean1(String cEI_Boolean1) {
                CEI_Boolean1 = cEI_Boolean1;
            }

            public String getCEI_Boolean2() {
                return CEI_Boolean2;
            }

            public void setCEI_Boolean2(String cEI_Boolean2) {
                CEI_Boolean2 = cEI_Boolean2;
            }

            public String getCEI_Boolean3() {
                return CEI_Boolean3;
            }

            public void setCEI_Boolean3(String cEI_Boolean3) {
                CEI_Boolean3 = cEI_Boolean3;
            }

            public String getCEI_Credential() {
                return CEI_Credential;
            }

            public void setCEI_Credential(String cEI_Credential) {
                CEI_Credential = cEI_Credential;
            }

            public String getCEI_CustomElementItemKEY() {
                return CEI_CustomElementItemKEY;
            }

            public void setCEI_CustomElementItemKEY(String cEI_CustomElementItemKEY) {
                CEI_CustomElementItemKEY = cEI_CustomElementItemKEY;
            }

            public String getCEI_CustomElementItemName() {
                return CEI_CustomElementItemName;
            }

            public void setCEI_CustomElementItemName(String cEI_CustomElementItemName) {
                CEI_CustomElementItemName = cEI_CustomElementItemName;
            }

            public String getCEI_CustomElementKEY() {
                return CEI_CustomElementKEY;
            }

            public void setCEI_CustomElementKEY(String cEI_CustomElementKEY) {
                CEI_CustomElementKEY = cEI_CustomElementKEY;
            }

            public String getCEI_DateTime1() {
                return CEI_DateTime1;
            }

            public void setCEI_DateTime1(String cEI_DateTime1) {
                CEI_DateTime1 = cEI_DateTime1;
            }

            public String getCEI_DateTime2() {
                return CEI_DateTime2;
            }

            public void setCEI_DateTime2(String cEI_DateTime2) {
                CEI_DateTime2 = cEI_DateTime2;
            }

            public String getCEI_DateTime3() {
                return CEI_DateTime3;
            }

            public void setCEI_DateTime3(String cEI_DateTime3) {
                CEI_DateTime3 = cEI_DateTime3;
            }

            public String getCEI_DetailInfo1() {
                return CEI_DetailInfo1;
            }

            public void setCEI_DetailInfo1(String cEI_DetailInfo1) {
                CEI_DetailInfo1 = cEI_DetailInfo1;
            }

            public String getCEI_DetailInfo2() {
                return CEI_DetailInfo2;
            }

            public void setCEI_DetailInfo2(String cEI_DetailInfo2) {
                CEI_DetailInfo2 = cEI_DetailInfo2;
            }

            public String getCEI_DetailInfo3() {
                return CEI_DetailInfo3;
            }

            public void setCEI_DetailInfo3(String cEI_DetailInfo3) {
                CEI_DetailInfo3 = cEI_DetailInfo3;
            }

            public String getCEI_Email() {
                return CEI_Email;
            }

            public void setCEI_Email(String cEI_Email) {
                CEI_Email = cEI_Email;
            }

            public String getCEI_Employer() {
                return CEI_Employer;
            }

            public void setCEI_Employer(String cEI_Employer) {
                CEI_Employer = cEI_Employer;
            }

            public String getCEI_Image() {
                return CEI_Image;
            }

            public void setCEI_Image(String cEI_Image) {
                CEI_Image = cEI_Image;
            }

            public String getCEI_Numeric1() {
                return CEI_Numeric1;
            }

            public void setCEI_Numeric1(String cEI_Numeric1) {
                CEI_Numeric1 = cEI_Numeric1;
            }

            public String getCEI_Numeric2() {
                return CEI_Numeric2;
            }

            public void setCEI_Numeric2(String cEI_Numeric2) {
                CEI_Numeric2 = cEI_Numeric2;
            }

            public String getCEI_Numeric3() {
                return CEI_Numeric3;
            }

            public void setCEI_Numeric3(String cEI_Numeric3) {
                CEI_Numeric3 = cEI_Numeric3;
            }

            public String getCEI_Phone() {
                return CEI_Phone;
            }

            public void setCEI_Phone(String cEI_Phone) {
                CEI_Phone = cEI_Phone;
            }

            public String getCEI_ShortInfo1() {
                return CEI_ShortInfo1;
            }

            public void setCEI_ShortInfo1(String cEI_ShortInfo1) {
                CEI_ShortInfo1 = cEI_ShortInfo1;
            }

            public String getCEI_ShortInfo2() {
                return CEI_ShortInfo2;
            }

            public void setCEI_ShortInfo2(String cEI_ShortInfo2) {
                CEI_ShortInfo2 = cEI_ShortInfo2;
            }

            public String getCEI_ShortInfo3() {
                return CEI_ShortInfo3;
            }

            public void setCEI_ShortInfo3(String cEI_ShortInfo3) {
                CEI_ShortInfo3 = cEI_ShortInfo3;
            }

            /**
             * Example: items that arrive with sort orders 2, 0, 1 stay in that array order in
             * CustomList until a caller sorts by this value.
             */
            public int getCEI_SortOrder() {
                return CEI_SortOrder;
            }

            public void setCEI_SortOrder(int cEI_SortOrder) {
                CEI_SortOrder = cEI_SortOrder;
            }

            public String getCEI_Thumbnail() {
                return CEI_Thumbnail;
            }

            public void setCEI_Thumbnail(String cEI_Thumbnail) {
                CEI_Thumbnail = cEI_Thumbnail;
            }

            public String getCEI_Time1() {
                return CEI_Time1;
            }

            public void setCEI_Time1(String cEI_Time1) {
                CEI_Time1 = cEI_Time1;
            }

            public String getCEI_Time2() {
                return CEI_Time2;
            }

            public void setCEI_Time2(String cEI_Time2) {
                CEI_Time2 = cEI_Time2;
            }

            public String getCEI_Title() {
                return CEI_Title;
            }

            public void setCEI_Title(String cEI_Title) {
                CEI_Title = cEI_Title;
            }

            public String getCEI_WebSite() {
                return CEI_WebSite;
            }

            /**
             * Like the other setters, it accepts null and performs no validation.
             */
            public void setCEI_WebSite(String cEI_WebSite) {
                CEI_WebSite = cEI_WebSite;
            }
        }
    }
}
