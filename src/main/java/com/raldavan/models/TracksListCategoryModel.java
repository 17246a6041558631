/*
 * Gson model for a list of event tracks together with labels and flags for showing them. The
 * Settings key fills one Settings object, and the Tracks key fills a list of TrackList entries.
 * Settings holds heading and label texts plus on/off display flags, while each TrackList holds one
 * track's texts, keys and a count. TrackList is Comparable, so a caller can sort the tracks list
 * with Collections.sort to order tracks by name, ignoring case. Both nested classes are inner, so
 * directly built instances need an enclosing TracksListCategoryModel.
 */
package com.raldavan.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class TracksListCategoryModel {

	/**
	 * The Settings key maps to the field TrackSettings, which is null when the JSON has no
	 * Settings key.
	 */
	@SerializedName("Settings")
	Settings TrackSettings =null;

	@SerializedName("Tracks")
	ArrayList<TrackList> tracklist =null;
	
	public Settings getTrackSettings() {
		return TrackSettings;
	}

	public void setTrackSettings(Settings trackSettings) {
		TrackSettings = trackSettings;
	}

	/**
	 * Returns the stored list itself, so sorting it in place reorders this model's tracks; it is
	 * null when the JSON had no Tracks key.
	 */
	public ArrayList<TrackList> getTracklist() {
		return tracklist;
	}

	public void setTracklist(ArrayList<TrackList> tracklist) {
		this.tracklist = tracklist;
	}

	public class Settings {
		@SerializedName("STR_ActivityLabel")
		String STR_ActivityLabel=null;
		
		/**
		 * The key is matched exactly as spelled in this annotation and case-sensitively, so the
		 * field and key must stay as they are unless the JSON changes too.
		 */
		@SerializedName("STR_DesciptionLabel")
		String STR_DesciptionLabel=null;
		
		@SerializedName("STR_DetailInfoLabel")
		String STR_DetailInfoLabel=null;
	
		/**
		 * Display flags default to false, so a Settings object parsed without these keys reads
		 * every one of them as false.
		 */
		@SerializedName("STR_DisplayActivityList")
		boolean STR_DisplayActivityList=false;
		
		@SerializedName("STR_DisplayListDefaultImage")
		boolean STR_DisplayListDefaultImage=false;
		
		@SerializedName("STR_DisplayListImage")
		boolean STR_DisplayListImage=false;
		
		@SerializedName("STR_DisplayLocation")
		boolean STR_DisplayLocation=false;
		
		@SerializedName("STR_DisplayProfileDefaultImage")
		boolean STR_DisplayProfileDefaultImage=false;
		
		@SerializedName("STR_DisplayProfileImage")
		boolean STR_DisplayProfileImage=false;
		
		@SerializedName("STR_ListPageHeading")
		String STR_ListPageHeading=null;
		
		@SerializedName("STR_LocationLabel")
		String STR_LocationLabel=null;
		
		@SerializedName("STR_NotesLabel")
		String STR_NotesLabel=null;
		
		@SerializedName("STR_ProfilePageHeading")
		String STR_ProfilePageHeading=null;
		
		@SerializedName("STR_SummaryLabel")
		String STR_SummaryLabel=null;
		
		
		public String getSTR_ActivityLabel() {
			return STR_ActivityLabel;
		}
		
		public void setSTR_ActivityLabel(String sTR_ActivityLabel) {
			STR_ActivityLabel = sTR_ActivityLabel;
		}
		
		public String getSTR_DesciptionLabel() {
			return STR_DesciptionLabel;
		}
		
		public void setSTR_DesciptionLabel(String sTR_DesciptionLabel) {
			STR_DesciptionLabel = sTR_DesciptionLabel;
		}
		
		public String getSTR_DetailInfoLabel() {
			return STR_DetailInfoLabel;
		}
		
		public void setSTR_DetailInfoLabel(String sTR_DetailInfoLabel) {
			STR_DetailInfoLabel = sTR_DetailInfoLabel;
		}
		
		public boolean isSTR_DisplayActivityList() {
			return STR_DisplayActivityList;
		}
		
		public void setSTR_DisplayActivityList(boolean sTR_DisplayActivityList) {
			STR_DisplayActivityList = sTR_DisplayActivityList;
		}
		
		public boolean isSTR_DisplayListDefaultImage() {
			return STR_DisplayListDefaultImage;
		}
		
		public void setSTR_DisplayListDefaultImage(boolean sTR_DisplayListDefaultImage) {
			STR_DisplayListDefaultImage = sTR_DisplayListDefaultImage;
		}
		
		public boolean isSTR_DisplayListImage() {
			return STR_DisplayListImage;
		}
		
		public void setSTR_DisplayListImage(boolean sTR_DisplayListImage) {
			STR_DisplayListImage = sTR_DisplayListImage;
		}
		
		public boolean isSTR_DisplayLocation() {
			return STR_DisplayLocation;
		}
		
		public void setSTR_DisplayLocation(boolean sTR_DisplayLocation) {
			STR_DisplayLocation = sTR_DisplayLocation;
		}
		
		public boolean isSTR_DisplayProfileDefaultImage() {
			return STR_DisplayProfileDefaultImage;
		}
		
		public void setSTR_DisplayProfileDefaultImage(boolean sTR_DisplayProfileDefaultImage) {
			STR_DisplayProfileDefaultImage = sTR_DisplayProfileDefaultImage;
		}
		
		public boolean isSTR_DisplayProfileImage() {
			return STR_DisplayProfileImage;
		}
		
		public void setSTR_DisplayProfileImage(boolean sTR_DisplayProfileImage) {
			STR_DisplayProfileImage = sTR_DisplayProfileImage;
		}
		
		public String getSTR_ListPageHeading() {
			return STR_ListPageHeading;
		}
		
		public void setSTR_ListPageHeading(String sTR_ListPageHeading) {
			STR_ListPageHeading = sTR_ListPageHeading;
		}
		
		public String getSTR_LocationLabel() {
			return STR_LocationLabel;
		}
		
		public void setSTR_LocationLabel(String sTR_LocationLabel) {
			STR_LocationLabel = sTR_LocationLabel;
		}
		
		public String getSTR_NotesLabel() {
			return STR_NotesLabel;
		}
		
		public void setSTR_NotesLabel(String sTR_NotesLabel) {
			STR_NotesLabel = sTR_NotesLabel;
		}
		
		public String getSTR_ProfilePageHeading() {
			return STR_ProfilePageHeading;
		}
		
		public void setSTR_ProfilePageHeading(String sTR_ProfilePageHeading) {
			STR_ProfilePageHeading = sTR_ProfilePageHeading;
		}

		public String getSTR_SummaryLabel() {
			return STR_SummaryLabel;
		}
		
		public void setSTR_SummaryLabel(String sTR_SummaryLabel) {
			STR_SummaryLabel = sTR_SummaryLabel;
		}
	}
	
	/**
	 * The natural order is by ETR_Name, ignoring case. No equals is defined to match, so two
	 * tracks whose names differ only in case compare as 0 while not being equal.
	 */
	public class TrackList implements Comparable<TrackList>{
		@SerializedName("ETR_Code")
		String ETR_Code=null;
		
		@SerializedName("ETR_ColorCode")
		String ETR_ColorCode=null;
		
		@SerializedName("ETR_Description")
		String ETR_Description=null;
		
		@SerializedName("ETR_DetailInfo")
		String ETR_DetailInfo=null;
		
		@SerializedName("ETR_Name")
		String ETR_Name=null;
		
		@SerializedName("ETR_Notes")
		String ETR_Notes=null;
		
		@SerializedName("ETR_Summary")
		String ETR_Summary=null;
		
		/**
		 * TrackCount is an int, so a missing key reads as 0, and a value Gson cannot read as an
		 * int fails the parse.
		 */
		@SerializedName("TrackCount")
		int TrackCount=0;
		
		@SerializedName("ETR_EventTrackKEY")
		String ETR_EventTrackKEY=null;
		
		/**
		 * Unlike the other track fields, this JSON key has no ETR_ prefix; the annotation must
		 * keep it that way to match.
		 */
		@SerializedName("DataFilterKey")
		String DataFilterKey=null;

		public String getETR_Code() {
			return ETR_Code;
		}

		public void setETR_Code(String eTR_Code) {
			ETR_Code = eTR_Code;
		}

		public String getETR_ColorCode() {
			return ETR_ColorCode;
		}

		public void setETR_ColorCode(String eTR_ColorCode) {
			ETR_ColorCode = eTR_ColorCode;
		}

		public String getETR_Description() {
			return ETR_Description;
		}

		public void setETR_Description(String eTR_Description) {
			ETR_Description = eTR_Description;
		}

		public String getETR_DetailInfo() {
			return ETR_DetailInfo;
		}

		public void setETR_DetailInfo(String eTR_DetailInfo) {
			ETR_DetailInfo = eTR_DetailInfo;
		}

		public String getETR_Name() {
			return ETR_Name;
		}

		public void setETR_Name(String eTR_Name) {
			ETR_Name = eTR_Name;
		}

		public String getETR_Notes() {
			return ETR_Notes;
		}

		public void setETR_Notes(String eTR_Notes) {
			ETR_Notes = eTR_Notes;
		}

		public String getETR_Summary() {
			return ETR_Summary;
		}

		public void setETR_Summary(String eTR_Summary) {
			ETR_Summary = eTR_Summary;
		}

		public int getTrackCount() {
			return TrackCount;
		}

		public void setTrackCount(int trackCount) {
			TrackCount = trackCount;
		}

		public String getDataFilterKey() {
			return DataFilterKey;
		}

		public void setDataFilterKey(String dataFilterKey) {
			DataFilterKey = dataFilterKey;
		}

		public String getETR_EventTrackKEY() {
			return ETR_EventTrackKEY;
		}

		public void setETR_EventTrackKEY(String eTR_EventTrackKEY) {
			ETR_EventTrackKEY = eTR_EventTrackKEY;
		}
		
		/**
		 * Upper-cases both names and compares them, giving case-insensitive order. For "alpha" and
		 * "Beta", "ALPHA" vs "BETA" is negative, so alpha comes first, whereas a plain compareTo
		 * would put "Beta" first because 'B' (66) sorts below 'a' (97). Both ETR_Name values must
		 * be non-null, since toUpperCase is called on each; otherwise a NullPointerException is
		 * thrown.
		 */
		@Override
		public int compareTo(TrackList another) {
			return (this.ETR_Name.toUpperCase().compareTo(another.ETR_Name.toUpperCase()));
		}
	}
}
