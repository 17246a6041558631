/*
 * Wraps the "Settings" object of a question-feature response into a QuestionSettings instance that
 * Gson fills from the annotated keys. The accessors say QuestionSetting, the field is QueSetting
 * and the JSON key is "Settings"; only the annotation decides the key. Switches missing from the
 * JSON stay false, and the string keys stay null.
 */
package com.raldavan.models;

import com.google.gson.annotations.SerializedName;

public class QuestionsSettingClass {

    /**
     * Private, unlike the other model fields, so code outside this class reaches it only through
     * the accessors; it is null when the response has no "Settings" object.
     */
    @SerializedName("Settings")
    private QuestionSettings QueSetting = null;

    public QuestionSettings getQuestionSetting() {
        return QueSetting;
    }

    public void setQuestionSetting(QuestionSettings QueSetting) {
        this.QueSetting = QueSetting;
    }


    /**
     * Each feature switch the JSON omits reads as false, so a feature counts as off unless the
     * response sends true.
     */
    public class QuestionSettings {

        @SerializedName("ActivityQuestionFeatureOn")
        boolean ActivityQuestionFeatureOn = false;

        @SerializedName("ApprovalRequiredForQuestionDisplay")
        boolean ApprovalRequiredForQuestionDisplay = false;

        @SerializedName("AuthenticationRequired")
        boolean AuthenticationRequired = false;

        /**
         * This identifier, like QuestionSettingKey below, is kept as a plain string with no
         * parsing or validation here.
         */
        @SerializedName("ClientEventKey")
        String ClientEventKey = null;

        @SerializedName("EventQuestionFeatureOn")
        boolean EventQuestionFeatureOn = false;

        @SerializedName("QuestionSettingKey")
        String QuestionSettingKey = null;

        public boolean isActivityQuestionFeatureOn() {
            return ActivityQuestionFeatureOn;
        }

        public void setActivityQuestionFeatureOn(boolean activityQuestionFeatureOn) {
            ActivityQuestionFeatureOn = activityQuestionFeatureOn;
        }

        public boolean isApprovalRequiredForQuestionDisplay() {
            return ApprovalRequiredForQuestionDisplay;
        }

        public void setApprovalRequiredForQuestionDisplay(boolean approvalRequiredForQuestionDisplay) {
            ApprovalRequiredForQuestionDisplay = approvalRequiredForQuestionDisplay;
        }

        public boolean isAuthenticationRequired() {
            return AuthenticationRequired;
        }

        public void setAuthenticationRequired(boolean authenticationRequired) {
            AuthenticationRequired = authenticationRequired;
        }

        public String getClientEventKey() {
            return ClientEventKey;
        }

        public void setClientEventKey(String clientEventKey) {
            ClientEventKey = clientEventKey;
        }

        public boolean isEventQuestionFeatureOn() {
            return EventQuestionFeatureOn;
        }

        public void setEventQuestionFeatureOn(boolean eventQuestionFeatureOn) {
            EventQuestionFeatureOn = eventQuestionFeatureOn;
        }

        public String getQuestionSettingKey() {
            return QuestionSettingKey;
        }

        public void setQuestionSettingKey(String questionSettingKey) {
            QuestionSettingKey = questionSettingKey;
        }

    }


}
