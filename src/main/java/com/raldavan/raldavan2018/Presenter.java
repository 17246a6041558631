/*
 * Holds one presenter's values as plain mutable fields that callers fill through the setters and
 * read back through the getters, with no checks or conversion between them. A list of these sorts
 * by name through compareTo.
 */
package com.raldavan.raldavan2018;

import android.graphics.drawable.Drawable;

/**
 * One bookmarked presenter as the me module lists it (a row of the Presenter_Favorite table):
 * name, title, employer, key, contact details, image path and flags, the loaded image and
 * whether the presenter was added to the device contacts (ContactFlag).
 */
public class Presenter implements Comparable<Presenter> {

	String PresenterFnameLname = null;
	String Presenter_Title = null;
	String Presenter_Employer = null;
	String Presenter_key = null;
	String Presenter_Phone = null;
	String Presenter_Email = null;
	String Presenter_ImagePath = null;
	/**
	 * The three flags are kept as strings exactly as set; nothing here parses them or restricts
	 * their values.
	 */
	String ContactFlag = null;
	String ImageFlag = null;
	String DefaultImageFlag = null;
	/**
	 * Set separately from Presenter_ImagePath, and nothing here keeps the two in step, so a caller
	 * that changes the path must also reload the image itself.
	 */
	Drawable PresenterImage = null;

	public String getPresenterFnameLname() {
		return PresenterFnameLname;
	}

	public void setPresenterFnameLname(String presenterFnameLname) {
		PresenterFnameLname = presenterFnameLname;
	}

	public String getPresenter_Title() {
		return Presenter_Title;
	}

	public void setPresenter_Title(String presenter_Title) {
		Presenter_Title = presenter_Title;
	}

	public String getPresenter_Employer() {
		return Presenter_Employer;
	}

	public void setPresenter_Employer(String presenter_Employer) {
		Presenter_Employer = presenter_Employer;
	}

	public String getPresenter_key() {
		return Presenter_key;
	}

	public void setPresenter_key(String presenter_key) {
		Presenter_key = presenter_key;
	}

	public String getPresenter_Phone() {
		return Presenter_Phone;
	}

	public void setPresenter_Phone(String presenter_Phone) {
		Presenter_Phone = presenter_Phone;
	}

	public String getPresenter_Email() {
		return Presenter_Email;
	}

	public void setPresenter_Email(String presenter_Email) {
		Presenter_Email = presenter_Email;
	}

	public String getPresenter_ImagePath() {
		return Presenter_ImagePath;
	}

	public void setPresenter_ImagePath(String presenter_ImagePath) {
		Presenter_ImagePath = presenter_ImagePath;
	}

	public String getContactFlag() {
		return ContactFlag;
	}

	public void setContactFlag(String contactFlag) {
		ContactFlag = contactFlag;
	}

	public String getImageFlag() {
		return ImageFlag;
	}

	public void setImageFlag(String imageFlag) {
		ImageFlag = imageFlag;
	}

	public void setDefaultImageFlag(String defaultImageFlag) {
		DefaultImageFlag = defaultImageFlag;
	}

	public Drawable getPresenterImage() {
		return PresenterImage;
	}

	public void setPresenterImage(Drawable presenterImage) {
		PresenterImage = presenterImage;
	}

	/** Orders by full name, ignoring case; a missing name sorts first. */
	@Override
	public int compareTo(Presenter another) {
		// A null name becomes "" so it sorts before any real name: null against "adams" compares
		// "" with "adams" and gives a negative result. The argument itself must not be null.
		String a = PresenterFnameLname == null ? "" : PresenterFnameLname;
		String b = another.getPresenterFnameLname() == null ? "" : another.getPresenterFnameLname();
		// Case is folded character by character, so "Smith" sorts after "adams" ('s' > 'a'), and
		// "BOB" against "Bob" gives 0, meaning the two compare as equal.
		return a.compareToIgnoreCase(b);
	}
}
