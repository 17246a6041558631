/*
 * Maps a JSON object with a "Settings" key onto a nested Settings holder of text for a category
 * selection page. That text covers headings, messages, button and field labels, plus one
 * DisplayCategories switch and two key strings. Gson fills the fields through their
 * @SerializedName keys. The accessors only read or replace the fields, with no checks and no
 * defaults beyond the initializers.
 */
package com.raldavan.models;

import com.google.gson.annotations.SerializedName;

public class CategorySetting {

    /**
     * Public as well as exposed through accessors, so code may assign it directly; it is null when
     * "Settings" is absent.
     */
    @SerializedName("Settings")
    public Settings categorySettings;

    public Settings getCategorySettings() {
        return categorySettings;
    }

    public void setCategorySettings(Settings categorySettings) {
        this.categorySettings = categorySettings;
    }

    /**
     * An inner class, so new instances outside Gson need an enclosing CategorySetting, as in
     * setting.new Settings(). Every String starts as null and DisplayCategories as false, which
     * matches what a missing key leaves behind.
     */
    public class Settings {
        @SerializedName("CancelButtonLabel")
        String CancelButtonLabel = null;

        @SerializedName("CategoryLabel")
        String CategoryLabel = null;

        @SerializedName("CategorySectionLabel")
        String CategorySectionLabel = null;

        @SerializedName("CategorySelectionPageHeader")
        String CategorySelectionPageHeader = null;

        @SerializedName("CategorySelectionPageMessage")
        String CategorySelectionPageMessage = null;

        /**
         * CategorySettingKey and ClientEventKey are kept as raw strings, and nothing in this class
         * compares or uses them.
         */
        @SerializedName("CategorySettingKey")
        String CategorySettingKey = null;

        @SerializedName("ClientEventKey")
        String ClientEventKey = null;

        /**
         * The only flag in these settings. It does not depend on any label being present, so
         * callers that read labels while it is true still need null checks.
         */
        @SerializedName("DisplayCategories")
        boolean DisplayCategories = false;

        /**
         * Two separate texts come from "NoCategorySelectedAlertMessage" and
         * "NoCategorySelectedMessage", and either may be null independently of the other.
         */
        @SerializedName("NoCategorySelectedAlertMessage")
        String NoCategorySelectedAlertMessage = null;

        @SerializedName("NoCategorySelectedMessage")
        String NoCategorySelectedMessage = null;

        @SerializedName("NoCategoryTextboxLabel")
        String NoCategoryTextboxLabel = null;

        /**
         * The save and cancel button labels are read as given, and no fallback text is supplied
         * here when they are null.
         */
        @SerializedName("SaveButtonLabel")
        String SaveButtonLabel = null;

        public String getCancelButtonLabel() {
            return CancelButtonLabel;
        }

        public void setCancelButtonLabel(String cancelButtonLabel) {
            CancelButtonLabel = cancelButtonLabel;
        }

        public String getCategoryLabel() {
            return CategoryLabel;
        }

        public void setCategoryLabel(String categoryLabel) {
            CategoryLabel = categoryLabel;
        }

        public String getCategorySectionLabel() {
            return CategorySectionLabel;
        }

        public void setCategorySectionLabel(String categorySectionLabel) {
            CategorySectionLabel = categorySectionLabel;
        }

        public String getCategorySelectionPageHeader() {
            return CategorySelectionPageHeader;
        }

        public void setCategorySelectionPageHeader(String categorySelectionPageHeader) {
            CategorySelectionPageHeader = categorySelectionPageHeader;
        }

        public String getCategorySelectionPageMessage() {
            return CategorySelectionPageMessage;
        }

        public void setCategorySelectionPageMessage(String categorySelectionPageMessage) {
            CategorySelectionPageMessage = categorySelectionPageMessage;
        }

        public String getCategorySettingKey() {
            return CategorySettingKey;
        }

        public void setCategorySettingKey(String categorySettingKey) {
            CategorySettingKey = categorySettingKey;
        }

        public String getClientEventKey() {
            return ClientEventKey;
        }

        public void setClientEventKey(String clientEventKey) {
            ClientEventKey = clientEventKey;
        }

        /**
         * This boolean accessor uses the is-prefix; the JSON mapping depends on the field and its
         * annotation, not on these method names.
         */
        public boolean isDisplayCategories() {
            return DisplayCategories;
        }

        public void setDisplayCategories(boolean displayCategories) {
            DisplayCategories = displayCategories;
        }

        public String getNoCategorySelectedAlertMessage() {
            return NoCategorySelectedAlertMessage;
        }

        public void setNoCategorySelectedAlertMessage(String noCategorySelectedAlertMessage) {
            NoCategorySelectedAlertMessage = noCategorySelectedAlertMessage;
        }

        public String getNoCategorySelectedMessage() {
            return NoCategorySelectedMessage;
        }

        public void setNoCategorySelectedMessage(String noCategorySelectedMessage) {
            NoCategorySelectedMessage = noCategorySelectedMessage;
        }

        public String getNoCategoryTextboxLabel() {
            return NoCategoryTextboxLabel;
        }

        public void setNoCategoryTextboxLabel(String noCategoryTextboxLabel) {
            NoCategoryTextboxLabel = noCategoryTextboxLabel;
        }

        public String getSaveButtonLabel() {
            return SaveButtonLabel;
        }

        public void setSaveButtonLabel(String saveButtonLabel) {
            SaveButtonLabel = saveButtonLabel;
        }
    }

}
