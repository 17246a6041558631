/*
 * Maps a notifications JSON payload onto Java objects through Gson: each @SerializedName
 * annotation names the JSON key that is read into the field below it. The outer object holds a
 * list of Notifications entries and one NotificationSetting block of page labels. There is no
 * logic here; callers read the list through the public field and the settings through getnSetting.
 */
package com.raldavan.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class NotificationsModel {

	/**
	 * Public with no accessor, so callers read and replace the list directly; it is null when the
	 * JSON has no "Notifications" key.
	 */
	@SerializedName("Notifications")
	public ArrayList<Notifications> notificationList;
	
	@SerializedName("Settings")
	NotificationSetting nSetting = null;

	public NotificationSetting getnSetting() {
		return nSetting;
	}

	public void setnSetting(NotificationSetting nSetting) {
		this.nSetting = nSetting;
	}
	
	
	/**
	 * A non-static inner class, so in plain Java each instance belongs to an enclosing
	 * NotificationsModel and is built with outer.new Notifications(). Dates arrive as already
	 * formatted strings and are never parsed here.
	 */
	public class Notifications{
		@SerializedName("EUP_AlertActionDate_Formatted")
		String EUP_AlertActionDate_Formatted=null;
		public String getEUP_AlertActionDate_Formatted() {
			return EUP_AlertActionDate_Formatted;
		}
		public void setEUP_AlertActionDate_Formatted(String eUP_AlertActionDate_Formatted) {
			EUP_AlertActionDate_Formatted = eUP_AlertActionDate_Formatted;
		}
		@SerializedName("EUP_EventUpdateKEY")
		String EUP_EventUpdateKEY=null;
		public String getEUP_EventUpdateKEY() {
			return EUP_EventUpdateKEY;
		}
		public void setEUP_EventUpdateKEY(String eUP_EventUpdateKEY) {
			EUP_EventUpdateKEY = eUP_EventUpdateKEY;
		}
		@SerializedName("EUP_CreateDate_Formatted")
		String EUP_CreateDate_Formatted=null;
		public String getEUP_CreateDate_Formatted() {
			return EUP_CreateDate_Formatted;
		}
		public void setEUP_CreateDate_Formatted(String eUP_CreateDate_Formatted) {
			EUP_CreateDate_Formatted = eUP_CreateDate_Formatted;
		}
		/**
		 * The initializer matches the JVM default, so a notification whose JSON lacks isRead reads
		 * as unread however the object was created.
		 */
		@SerializedName("isRead")
		boolean isRead=false;
		public boolean isRead() {
			return isRead;
		}
		public void setRead(boolean isRead) {
			this.isRead = isRead;
		}
		@SerializedName("EUP_Description")
		String EUP_Description=null;
		public String getEUP_Description() {
			return EUP_Description;
		}
		public void setEUP_Description(String eUP_Description) {
			EUP_Description = eUP_Description;
		}
		@SerializedName("EUP_Title")
		String EUP_Title=null;
		public String getEUP_Title() {
			return EUP_Title;
		}
		public void setEUP_Title(String eUP_Title) {
			EUP_Title = eUP_Title;
		}
	}
	
	public class NotificationSetting{
		@SerializedName("SUP_DescriptionLabel")
		String SUP_DescriptionLabel = null;

		public String getSUP_DescriptionLabel() {
			return SUP_DescriptionLabel;
		}

		public void setSUP_DescriptionLabel(String sUP_DescriptionLabel) {
			SUP_DescriptionLabel = sUP_DescriptionLabel;
		}
		@SerializedName("SUP_ListPageHeading")
		String SUP_ListPageHeading = null;

		public String getSUP_ListPageHeading() {
			return SUP_ListPageHeading;
		}

		public void setSUP_ListPageHeading(String sUP_ListPageHeading) {
			SUP_ListPageHeading = sUP_ListPageHeading;
		}
	}
	 
}
