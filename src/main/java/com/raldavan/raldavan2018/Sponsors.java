/*
 * Holds one sponsor's details for display: key, type, name, image string and drawable, mail and
 * phone, list-image flags, notes and favorite state, and a track color. Instances order by name
 * alone, ignoring case, so sorting a list of them puts sponsors in alphabetical order.
 */
package com.raldavan.raldavan2018;

import android.graphics.drawable.Drawable;

public class Sponsors implements Comparable<Sponsors> {

	String SponsorsKey = null;
	String SponsorsType = null;
	String SponsorsName = null;
	String SponsorsImage = null;
	String SponsersMail = null;
	String SponsersPhone = null;
	/**
	 * The image flag and default image are kept as raw strings; this class does not interpret
	 * them.
	 */
	String SSP_DisplayListImageFlag = null;
	String SSP_DisplayListDefaultImage = null;
	boolean NotesAvalible=false;	 
	Drawable SponsorImage=null;
	/**
	 * The favorite and notes flags are false until set.
	 */
	boolean AddedToFav=false;
	String TrackFirstColor=null;

	public String getTrackFirstColor() {
		return TrackFirstColor;
	}

	public void setTrackFirstColor(String trackFirstColor) {
		TrackFirstColor = trackFirstColor;
	}

	public boolean isAddedToFav() {
		return AddedToFav;
	}

	public void setAddedToFav(boolean addedToFav) {
		AddedToFav = addedToFav;
	}

	public Drawable getSponsorImage() {
		return SponsorImage;
	}

	public void setSponsorImage(Drawable sponsorImage) {
		SponsorImage = sponsorImage;
	}

	public boolean isNotesAvalible() {
		return NotesAvalible;
	}

	public void setNotesAvalible(boolean notesAvalible) {
		NotesAvalible = notesAvalible;
	}

	public String getSSP_DisplayListDefaultImage() {
		return SSP_DisplayListDefaultImage;
	}

	public void setSSP_DisplayListDefaultImage(
			String sSP_DisplayListDefaultImage) {
		SSP_DisplayListDefaultImage = sSP_DisplayListDefaultImage;
	}

	public String getSSP_DisplayListImageFlag() {
		return SSP_DisplayListImageFlag;
	}

	public void setSSP_DisplayListImageFlag(String sSP_DisplayListImageFlag) {
		SSP_DisplayListImageFlag = sSP_DisplayListImageFlag;
	}

	/**
	 * Unlike the package-visible fields above, the contact flag is private, so other classes reach
	 * it only through its accessors.
	 */
	private String ContactFlag = null;

	public String getContactFlag() {
		return ContactFlag;		
	}

	public void setContactFlag(String contactFlag) {
		ContactFlag = contactFlag;
	}

	public String getSponsersMail() {
		return SponsersMail;
	}

	public void setSponsersMail(String sponsersMail) {
		SponsersMail = sponsersMail;
	}

	public String getSponsersPhone() {
		return SponsersPhone;
	}

	public void setSponsersPhone(String sponsersPhone) {
		SponsersPhone = sponsersPhone;
	}

	public String getSponsorsKey() {
		return SponsorsKey;
	}

	public void setSponsorsKey(String sponsorsKey) {
		SponsorsKey = sponsorsKey;
	}

	public String getSponsorsType() {
		return SponsorsType;
	}

	public void setSponsorsType(String sponsorsType) {
		SponsorsType = sponsorsType;
	}

	public String getSponsorsName() {
		return SponsorsName;
	}

	public void setSponsorsName(String sponsorsName) {
		SponsorsName = sponsorsName;
	}

	public String getSponsorsImage() {
		return SponsorsImage;
	}

	public void setSponsorsImage(String sponsorsImage) {
		SponsorsImage = sponsorsImage;
	}

	/**
	 * Both names are lowercased before comparing, so "apple" sorts before "Banana" because "apple"
	 * is less than "banana". A null name on either side throws NullPointerException, and
	 * toLowerCase uses the default locale.
	 */
	@Override
	public int compareTo(Sponsors another) {
		return this.SponsorsName.toLowerCase().compareTo(another.getSponsorsName().toLowerCase());
	}

}
