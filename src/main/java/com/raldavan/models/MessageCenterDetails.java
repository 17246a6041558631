/*
 * Maps a JSON object with MessageCenter and Settings keys into two nested objects. MessageCenter
 * holds four key and name strings. MessageCenterSettings holds labels, headings, template keys and
 * display flags. The outer accessors expose these as MessageKeys and MessageSetting, so the Java
 * names differ from the JSON keys. Both nested types are inner classes, and every member is a
 * plain getter or setter with no checks on the values.
 */
package com.raldavan.models;

import com.google.gson.annotations.SerializedName;

public class MessageCenterDetails 
{

	/**
	 * The JSON key MessageCenter lands in the field MessageKeys, read through getMessageKeys. The
	 * field is null when the key is absent, so check it before reading its strings.
	 */
	@SerializedName("MessageCenter")
	private MessageCenter MessageKeys=null;

	/**
	 * This field is package-private, unlike MessageKeys, so code in this package can reach it
	 * without the accessor. It is null when the JSON has no Settings key.
	 */
	@SerializedName("Settings")
	MessageCenterSettings MessageSetting=null;

	public MessageCenter getMessageKeys() {
		return MessageKeys;
	}

	public void setMessageKeys(MessageCenter messageKeys) {
		MessageKeys = messageKeys;
	}

	public MessageCenterSettings getMessageSetting() {
		return MessageSetting;
	}

	public void setMessageSetting(MessageCenterSettings messageSetting) {
		MessageSetting = messageSetting;
	}



	/**
	 * An inner class, so code building one needs a MessageCenterDetails instance, as in
	 * details.new MessageCenterSettings().
	 */
	public class MessageCenterSettings
	{
		/**
		 * The opted-in and opted-out labels are separate strings; this class does not pick between
		 * them.
		 */
		@SerializedName("ContextMenuOptedInLabel")
		String ContextMenuOptedInLabel=null;

		@SerializedName("ContextMenuOptedOutLabel")
		String ContextMenuOptedOutLabel=null;

		/**
		 * All eight boolean flags in this class default to false, so a flag the JSON omits reads
		 * as false through its getter.
		 */
		@SerializedName("DisplayContextMenu")
		boolean DisplayContextMenu=false;

		@SerializedName("DisplayListDefaultImage")
		boolean DisplayListDefaultImage=false;

		@SerializedName("DisplayListImage")
		boolean DisplayListImage=false;

		@SerializedName("DisplayOnProfile")
		boolean DisplayOnProfile=false;

		/**
		 * Stored as a flag only; no list of users is filtered in this class.
		 */
		@SerializedName("DisplayOnlyOptInUsersInList")
		boolean DisplayOnlyOptInUsersInList=false;

		@SerializedName("DisplayUserListDefaultImage")
		boolean DisplayUserListDefaultImage=false;

		@SerializedName("DisplayUserListImage")
		boolean DisplayUserListImage=false;

		@SerializedName("ListPageHeading")
		String ListPageHeading=null;

		/**
		 * Template keys are kept as opaque strings; nothing here resolves them to templates.
		 */
		@SerializedName("ListPageTemplateKey")
		String ListPageTemplateKey=null;

		@SerializedName("MessageCenterSettingKey")
		String MessageCenterSettingKey=null;

		@SerializedName("MessageWindowHeading")
		String MessageWindowHeading=null;

		@SerializedName("MessageWindowTemplateKey")
		String MessageWindowTemplateKey=null;

		@SerializedName("ProfileOptInLabel")
		String ProfileOptInLabel=null;

		@SerializedName("ProfileOptOutLabel")
		String ProfileOptOutLabel=null;

		@SerializedName("UserListHeading")
		String UserListHeading=null;

		@SerializedName("UserListTemplateKey")
		String UserListTemplateKey=null;

		/**
		 * The JSON key IsDefaultOptIn maps here. Its accessors drop the Is prefix and are named
		 * isDefaultOptIn and setDefaultOptIn.
		 */
		@SerializedName("IsDefaultOptIn")
		boolean IsDefaultOptIn=false;



		public String getContextMenuOptedInLabel() {
			return ContextMenuOptedInLabel;
		}

		public void setContextMenuOptedInLabel(String contextMenuOptedInLabel) {
			ContextMenuOptedInLabel = contextMenuOptedInLabel;
		}

		public String getContextMenuOptedOutLabel() {
			return ContextMenuOptedOutLabel;
		}

		public void setContextMenuOptedOutLabel(String contextMenuOptedOutLabel) {
			ContextMenuOptedOutLabel = contextMenuOptedOutLabel;
		}

		public boolean isDisplayContextMenu() {
			return DisplayContextMenu;
		}

		public void setDisplayContextMenu(boolean displayContextMenu) {
			DisplayContextMenu = displayContextMenu;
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

		public boolean isDisplayOnProfile() {
			return DisplayOnProfile;
		}

		public void setDisplayOnProfile(boolean displayOnProfile) {
			DisplayOnProfile = displayOnProfile;
		}

		public boolean isDisplayOnlyOptInUsersInList() {
			return DisplayOnlyOptInUsersInList;
		}

		public void setDisplayOnlyOptInUsersInList(
				boolean displayOnlyOptInUsersInList) {
			DisplayOnlyOptInUsersInList = displayOnlyOptInUsersInList;
		}

		public boolean isDisplayUserListDefaultImage() {
			return DisplayUserListDefaultImage;
		}

		public void setDisplayUserListDefaultImage(
				boolean displayUserListDefaultImage) {
			DisplayUserListDefaultImage = displayUserListDefaultImage;
		}

		public boolean isDisplayUserListImage() {
			return DisplayUserListImage;
		}

		public void setDisplayUserListImage(boolean displayUserListImage) {
			DisplayUserListImage = displayUserListImage;
		}

		public String getListPageHeading() {
			return ListPageHeading;
		}

		public void setListPageHeading(String listPageHeading) {
			ListPageHeading = listPageHeading;
		}

		public String getListPageTemplateKey() {
			return ListPageTemplateKey;
		}

		public void setListPageTemplateKey(String listPageTemplateKey) {
			ListPageTemplateKey = listPageTemplateKey;
		}

		public String getMessageCenterSettingKey() {
			return MessageCenterSettingKey;
		}

		public void setMessageCenterSettingKey(String messageCenterSettingKey) {
			MessageCenterSettingKey = messageCenterSettingKey;
		}

		public String getMessageWindowHeading() {
			return MessageWindowHeading;
		}

		public void setMessageWindowHeading(String messageWindowHeading) {
			MessageWindowHeading = messageWindowHeading;
		}

		public String getMessageWindowTemplateKey() {
			return MessageWindowTemplateKey;
		}

		public void setMessageWindowTemplateKey(String messageWindowTemplateKey) {
			MessageWindowTemplateKey = messageWindowTemplateKey;
		}

		public String getProfileOptInLabel() {
			return ProfileOptInLabel;
		}

		public void setProfileOptInLabel(String profileOptInLabel) {
			ProfileOptInLabel = profileOptInLabel;
		}

		public String getProfileOptOutLabel() {
			return ProfileOptOutLabel;
		}

		public void setProfileOptOutLabel(String profileOptOutLabel) {
			ProfileOptOutLabel = profileOptOutLabel;
		}

		public String getUserListHeading() {
			return UserListHeading;
		}

		public void setUserListHeading(String userListHeading) {
			UserListHeading = userListHeading;
		}

		public String getUserListTemplateKey() {
			return UserListTemplateKey;
		}

		public void setUserListTemplateKey(String userListTemplateKey) {
			UserListTemplateKey = userListTemplateKey;
		}

		public boolean isDefaultOptIn() {
			return IsDefaultOptIn;
		}

		public void setDefaultOptIn(boolean isDefaultOptIn) {
			IsDefaultOptIn = isDefaultOptIn;
		}

	}


	/**
	 * Carries four strings and no flags. Each string is null until it is set or read from JSON,
	 * and the setters accept null.
	 */
	public class MessageCenter
	{

		@SerializedName("AppName")
		String AppName=null;

		@SerializedName("ClientEventKey")
		String ClientEventKey=null;

		@SerializedName("KeyName")
		String KeyName=null;

		@SerializedName("MessageCenterKey")
		String MessageCenterKey=null;

		public String getAppName() {
			return AppName;
		}

		public void setAppName(String appName) {
			AppName = appName;
		}

		public String getClientEventKey() {
			return ClientEventKey;
		}

		public void setClientEventKey(String clientEventKey) {
			ClientEventKey = clientEventKey;
		}

		public String getKeyName() {
			return KeyName;
		}

		public void setKeyName(String keyName) {
			KeyName = keyName;
		}

		public String getMessageCenterKey() {
			return MessageCenterKey;
		}

		public void setMessageCenterKey(String messageCenterKey) {
			MessageCenterKey = messageCenterKey;
		}	

	}






}
