/*
 * Holds a parsed match-making settings response made of a "Settings" block and a "Result" status
 * block. Settings pairs a title string and a description string with a display flag for each of
 * five sections named by its keys: complete, edit profile, interest topic, setting, and product or
 * service. Result repeats the status keys used by the other match-making models, but it is its own
 * class, so its values cannot be passed where MatchMakingProductsModel.ResultVal is expected. All
 * accessors read and write the fields directly, without checks.
 */
package com.raldavan.models;

import com.google.gson.annotations.SerializedName;

public class MatchMakingSettings {
	@SerializedName("Settings") MatchMakingSettings.Settings Settings = null;
	/**
	 * Null when "Result" is absent, so callers must check it before calling isSuccess.
	 */
	@SerializedName("Result") MatchMakingSettings.Result Result = null;

	public MatchMakingSettings.Settings getSettings() {
		return Settings;
	}

	public void setSettings(MatchMakingSettings.Settings settings) {
		Settings = settings;
	}
	
	
	
	/**
	 * The field and the nested type share the name Result. Java tells them apart by context, so
	 * the plain type name works here without qualification.
	 */
	public Result getResult() {
		return Result;
	}

	public void setResult(Result result) {
		Result = result;
	}

	/**
	 * Five boolean Display flags, each paired with a Title and a Description string: Complete,
	 * EditProfile, InterestTopic, Setting and ProductService. A flag whose key is missing reads
	 * false, and missing text reads null, so a section can be flagged on and still have null text.
	 */
	public class Settings{
		@SerializedName("CompleteDescription") String CompleteDescription = null;
		@SerializedName("CompleteTitle") String CompleteTitle = null;
		/**
		 * Booleans cannot be null, so an absent key and an explicit false give the same value
		 * here.
		 */
		@SerializedName("DisplayComplete") boolean DisplayComplete = false;
		@SerializedName("DisplayEditProfile") boolean DisplayEditProfile = false;
		@SerializedName("DisplayInterestTopic") boolean DisplayInterestTopic = false;
		@SerializedName("DisplaySetting") boolean DisplaySetting = false;
		@SerializedName("DisplayProductService") boolean DisplayProductService = false;
		@SerializedName("EditProfileDescription") String EditProfileDescription = null;
		@SerializedName("EditProfileTitle") String EditProfileTitle = null;
		@SerializedName("InterestTopicDescription") String InterestTopicDescription = null;
		@SerializedName("InterestTopicTitle") String InterestTopicTitle = null;
		@SerializedName("ProductServiceDescription") String ProductServiceDescription = null;
		@SerializedName("ProductServiceTitle") String ProductServiceTitle = null;
		@SerializedName("SettingDescription") String SettingDescription = null;
		@SerializedName("SettingTitle") String SettingTitle = null;
		
		/**
		 * Setters store the value as given with no validation; setting a null title or flipping a
		 * flag changes only this object.
		 */
		public String getSettingTitle() {
			return SettingTitle;
		}
		public void setSettingTitle(String settingTitle) {
			SettingTitle = settingTitle;
		}
		public String getCompleteDescription() {
			return CompleteDescription;
		}
		public void setCompleteDescription(String completeDescription) {
			CompleteDescription = completeDescription;
		}
		public String getCompleteTitle() {
			return CompleteTitle;
		}
		public void setCompleteTitle(String completeTitle) {
			CompleteTitle = completeTitle;
		}
		public boolean isDisplayComplete() {
			return DisplayComplete;
		}
		public void setDisplayComplete(boolean displayComplete) {
			DisplayComplete = displayComplete;
		}
		public boolean isDisplayEditProfile() {
			return DisplayEditProfile;
		}
		public void setDisplayEditProfile(boolean displayEditProfile) {
			DisplayEditProfile = displayEditProfile;
		}
		public boolean isDisplayInterestTopic() {
			return DisplayInterestTopic;
		}
		public void setDisplayInterestTopic(boolean displayInterestTopic) {
			DisplayInterestTopic = displayInterestTopic;
		}
		public boolean isDisplaySetting() {
			return DisplaySetting;
		}
		public void setDisplaySetting(boolean displaySetting) {
			DisplaySetting = displaySetting;
		}
		public boolean isDisplayProductService() {
			return DisplayProductService;
		}
		public void setDisplayProductService(boolean displayProductService) {
			DisplayProductService = displayProductService;
		}
		public String getEditProfileDescription() {
			return EditProfileDescription;
		}
		public void setEditProfileDescription(String editProfileDescription) {
			EditProfileDescription = editProfileDescription;
		}
		public String getEditProfileTitle() {
			return EditProfileTitle;
		}
		public void setEditProfileTitle(String editProfileTitle) {
			EditProfileTitle = editProfileTitle;
		}
		public String getInterestTopicDescription() {
			return InterestTopicDescription;
		}
		public void setInterestTopicDescription(String interestTopicDescription) {
			InterestTopicDescription = interestTopicDescription;
		}
		public String getInterestTopicTitle() {
			return InterestTopicTitle;
		}
		public void setInterestTopicTitle(String interestTopicTitle) {
			InterestTopicTitle = interestTopicTitle;
		}
		public String getProductServiceDescription() {
			return ProductServiceDescription;
		}
		public void setProductServiceDescription(String productServiceDescription) {
			ProductServiceDescription = productServiceDescription;
		}
		public String getProductServiceTitle() {
			return ProductServiceTitle;
		}
		public void setProductServiceTitle(String productServiceTitle) {
			ProductServiceTitle = productServiceTitle;
		}
		public String getSettingDescription() {
			return SettingDescription;
		}
		public void setSettingDescription(String settingDescription) {
			SettingDescription = settingDescription;
		}
	}
	
	/**
	 * Has the same keys as MatchMakingProductsModel.ResultVal, with IsSuccess declared first.
	 * Declaration order does not affect key matching.
	 */
	public class Result{
		@SerializedName("IsSuccess") boolean IsSuccess = false;
		@SerializedName("AdditionalData") String AdditionalData = null;
		@SerializedName("Message") String Message = null;
		@SerializedName("PrimaryKey") String PrimaryKey = null;
		@SerializedName("Status") String Status = null;
		
		public boolean isSuccess() {
			return IsSuccess;
		}
		public void setSuccess(boolean isSuccess) {
			IsSuccess = isSuccess;
		}
		public String getAdditionalData() {
			return AdditionalData;
		}
		public void setAdditionalData(String additionalData) {
			AdditionalData = additionalData;
		}
		public String getMessage() {
			return Message;
		}
		public void setMessage(String message) {
			Message = message;
		}
		public String getPrimaryKey() {
			return PrimaryKey;
		}
		public void setPrimaryKey(String primaryKey) {
			PrimaryKey = primaryKey;
		}
		public String getStatus() {
			return Status;
		}
		public void setStatus(String status) {
			Status = status;
		}
	}
	
}
