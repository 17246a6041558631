/*
 * Holds one presenters response that Gson fills from the JSON keys named in @SerializedName. A
 * "Presenters" array becomes the list, and a "Settings" object becomes the nested
 * PresenterSetting. Gson binds the fields directly, so each JSON key comes from the annotation and
 * not from the accessor or field names. A key absent from the JSON is not assigned, so its field
 * keeps its initial value: null for objects and false for booleans. The accessors only read or
 * replace fields, with no copying or checks.
 */
package com.raldavan.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class PresentersModel {


    /**
     * Maps the "Presenters" JSON array; it stays null, not empty, when the response has no such
     * key, so callers of getAP must check for null before iterating.
     */
    @SerializedName("Presenters")
    ArrayList<PresentersListModel> PreList = null;

    /**
     * Maps the "Settings" JSON object; it is null when that key is absent, so reading any flag
     * through getSetting first needs a null check on the returned object.
     */
    @SerializedName("Settings")
    PresenterSetting setting = null;

    /**
     * The method name matches neither the field nor the JSON key; renaming it leaves the JSON
     * binding unchanged, since Gson maps PreList through its annotation.
     */
    public ArrayList<PresentersListModel> getAP() {
        return PreList;
    }

    /**
     * Stores the caller's list reference itself, so later changes made through that list show up
     * here too.
     */
    public void setAP(ArrayList<PresentersListModel> aP) {
        PreList = aP;

    }

    public PresenterSetting getSetting() {
        return setting;
    }

    public void setSetting(PresenterSetting setting) {
        this.setting = setting;
    }

    /**
     * A non-static inner class, so each instance is bound to an enclosing PresentersModel; it
     * holds the label texts and display switches read from the "Settings" object.
     */
    public class PresenterSetting {

        /**
         * Each label string stays null unless the JSON supplies it, so any code showing one needs
         * its own fallback text.
         */
        @SerializedName("SPR_ActivityLabel")
        String SPR_ActivityLabel = null;

        @SerializedName("SPR_AdditionalInfoLabel")
        String SPR_AdditionalInfoLabel = null;

        @SerializedName("SPR_DescriptionLabel")
        String SPR_DescriptionLabel = null;

        @SerializedName("SPR_DetailInfoLabel")
        String SPR_DetailInfoLabel = null;

        /**
         * Each display switch stays false when the JSON omits its key, so an omitted key reads the
         * same as an explicit false.
         */
        @SerializedName("SPR_DisplayActivity")
        boolean SPR_DisplayActivity = false;

        @SerializedName("SPR_DisplayAdditionalInfo")
        boolean SPR_DisplayAdditionalInfo = false;

        @SerializedName("SPR_DisplayDocument")
        boolean SPR_DisplayDocument = false;

        @SerializedName("SPR_DisplayListDefaultImage")
        boolean SPR_DisplayListDefaultImage = false;

        @SerializedName("SPR_DisplayListImage")
        boolean SPR_DisplayListImage = false;

        @SerializedName("SPR_DisplayProfileDefaultImage")
        boolean SPR_DisplayProfileDefaultImage = false;

        @SerializedName("SPR_DisplayProfileImage")
        boolean SPR_DisplayProfileImage = false;

        @SerializedName("SPR_DisplaySocialInfo")
        boolean SPR_DisplaySocialInfo = false;

        @SerializedName("SPR_DocumentLabel")
        String SPR_DocumentLabel = null;

        @SerializedName("SPR_ListPageHeading")
        String SPR_ListPageHeading = null;

        @SerializedName("SPR_NotesLabel")
        String SPR_NotesLabel = null;

        @SerializedName("SPR_ProfilePageHeading")
        String SPR_ProfilePageHeading = null;

        @SerializedName("SPR_SocialInfoLabel")
        String SPR_SocialInfoLabel = null;

        @SerializedName("SPR_SummaryLabel")
        String SPR_SummaryLabel = null;


        /**
         * Unlike the fields above, these two keys carry no SPR_ prefix; each annotation string
         * must match the JSON key exactly, including case.
         */
        @SerializedName("DisplayTypeListPage")
        boolean DisplayTypeListPage = false;

        @SerializedName("ShowRating")
        boolean ShowRating = false;

        public String getSPR_ActivityLabel() {
            return SPR_ActivityLabel;
        }

        public void setSPR_ActivityLabel(String sPR_ActivityLabel) {
            SPR_ActivityLabel = sPR_ActivityLabel;
        }

        public String getSPR_AdditionalInfoLabel() {
            return SPR_AdditionalInfoLabel;
        }

        public void setSPR_AdditionalInfoLabel(String sPR_AdditionalInfoLabel) {
            SPR_AdditionalInfoLabel = sPR_AdditionalInfoLabel;
        }

        public String getSPR_DescriptionLabel() {
            return SPR_DescriptionLabel;
        }

        public void setSPR_DescriptionLabel(String sPR_DescriptionLabel) {
            SPR_DescriptionLabel = sPR_DescriptionLabel;
        }

        public String getSPR_DetailInfoLabel() {
            return SPR_DetailInfoLabel;
        }

        public void setSPR_DetailInfoLabel(String sPR_DetailInfoLabel) {
            SPR_DetailInfoLabel = sPR_DetailInfoLabel;
        }

        /**
         * Boolean accessors use the is prefix and the others use get; neither affects the JSON,
         * which Gson binds through the fields.
         */
        public boolean isSPR_DisplayActivity() {
            return SPR_DisplayActivity;
        }

        public void setSPR_DisplayActivity(boolean sPR_DisplayActivity) {
            SPR_DisplayActivity = sPR_DisplayActivity;
        }

        public boolean isSPR_DisplayAdditionalInfo() {
            return SPR_DisplayAdditionalInfo;
        }

        public void setSPR_DisplayAdditionalInfo(boolean sPR_DisplayAdditionalInfo) {
            SPR_DisplayAdditionalInfo = sPR_DisplayAdditionalInfo;
        }

        public boolean isSPR_DisplayDocument() {
            return SPR_DisplayDocument;
        }

        public void setSPR_DisplayDocument(boolean sPR_DisplayDocument) {
            SPR_DisplayDocument = sPR_DisplayDocument;
        }

        public boolean isSPR_DisplayListDefaultImage() {
            return SPR_DisplayListDefaultImage;
        }

        public void setSPR_DisplayListDefaultImage(boolean sPR_DisplayListDefaultImage) {
            SPR_DisplayListDefaultImage = sPR_DisplayListDefaultImage;
        }

        public boolean isSPR_DisplayListImage() {
            return SPR_DisplayListImage;
        }

        public void setSPR_DisplayListImage(boolean sPR_DisplayListImage) {
            SPR_DisplayListImage = sPR_DisplayListImage;
        }

        public boolean isSPR_DisplayProfileDefaultImage() {
            return SPR_DisplayProfileDefaultImage;
        }

        public void setSPR_DisplayProfileDefaultImage(boolean sPR_DisplayProfileDefaultImage) {
            SPR_DisplayProfileDefaultImage = sPR_DisplayProfileDefaultImage;
        }

        public boolean isSPR_DisplayProfileImage() {
            return SPR_DisplayProfileImage;
        }

        public void setSPR_DisplayProfileImage(boolean sPR_DisplayProfileImage) {
            SPR_DisplayProfileImage = sPR_DisplayProfileImage;
        }

        public boolean isSPR_DisplaySocialInfo() {
            return SPR_DisplaySocialInfo;
        }

        public void setSPR_DisplaySocialInfo(boolean sPR_DisplaySocialInfo) {
            SPR_DisplaySocialInfo = sPR_DisplaySocialInfo;
        }

        public String getSPR_DocumentLabel() {
            return SPR_DocumentLabel;
        }

        public void setSPR_DocumentLabel(String sPR_DocumentLabel) {
            SPR_DocumentLabel = sPR_DocumentLabel;
        }

        public String getSPR_ListPageHeading() {
            return SPR_ListPageHeading;
        }

        public void setSPR_ListPageHeading(String sPR_ListPageHeading) {
            SPR_ListPageHeading = sPR_ListPageHeading;
        }

        public String getSPR_NotesLabel() {
            return SPR_NotesLabel;
        }

        public void setSPR_NotesLabel(String sPR_NotesLabel) {
            SPR_NotesLabel = sPR_NotesLabel;
        }

        public String getSPR_ProfilePageHeading() {
            return SPR_ProfilePageHeading;
        }

        public void setSPR_ProfilePageHeading(String sPR_ProfilePageHeading) {
            SPR_ProfilePageHeading = sPR_ProfilePageHeading;
        }

        public String getSPR_SocialInfoLabel() {
            return SPR_SocialInfoLabel;
        }

        public void setSPR_SocialInfoLabel(String sPR_SocialInfoLabel) {
            SPR_SocialInfoLabel = sPR_SocialInfoLabel;
        }

        public String getSPR_SummaryLabel() {
            return SPR_SummaryLabel;
        }

        public void setSPR_SummaryLabel(String sPR_SummaryLabel) {
            SPR_SummaryLabel = sPR_SummaryLabel;
        }

        /**
         * Returns false both when the JSON sends false and when it omits DisplayTypeListPage, so
         * the two cases cannot be told apart here.
         */
        public boolean isDisplayTypeListPage() {
            return DisplayTypeListPage;
        }

        public void setDisplayTypeListPage(boolean displayTypeListPage) {
            DisplayTypeListPage = displayTypeListPage;
        }

        /**
         * Like every other switch here, this reads false until the JSON or setShowRating sets it
         * to true.
         */
        public boolean isShowRating() {
            return ShowRating;
        }

        public void setShowRating(boolean showRating) {
            ShowRating = showRating;
        }

    }
}
