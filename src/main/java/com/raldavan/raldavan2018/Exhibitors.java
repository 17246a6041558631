package com.raldavan.raldavan2018;

/**
 * One bookmarked or scanned exhibitor as the me module lists it: display data, contact state,
 * image flags and booth. Rows come from the Exbitors_Favorite table (BookmarkTabsActivity) or from
 * Exhibitors.json for checked-in exhibitors (ScannedProfileListFragment).
 */
public class Exhibitors implements Comparable<Exhibitors> {

	String EEX_DisplayName = null;
	String EEX_Description = null;
	String EEX_Catagory = null;
	String EEX_Products = null;
	String EEX_Image = null;
	String EEX_Email = null;
	String EEX_Phone = null;
	/** Holds the exhibitor's key (the favourites table and the scan list store it here). */
	String EET_ExhibitorTypeKEY = null;
	String ContactFlag = null;
	String ImageFlag = null;
	String ImageDefFlag = null;
	String BoothId = null;

	public String getEEX_DisplayName() {
		return EEX_DisplayName;
	}

	public void setEEX_DisplayName(String eEX_DisplayName) {
		EEX_DisplayName = eEX_DisplayName;
	}

	public String getEEX_Description() {
		return EEX_Description;
	}

	public void setEEX_Description(String eEX_Description) {
		EEX_Description = eEX_Description;
	}

	public void setEEX_Catagory(String eEX_Catagory) {
		EEX_Catagory = eEX_Catagory;
	}

	public void setEEX_Products(String eEX_Products) {
		EEX_Products = eEX_Products;
	}

	public String getEEX_Image() {
		return EEX_Image;
	}

	public void setEEX_Image(String eEX_Image) {
		EEX_Image = eEX_Image;
	}

	public String getEEX_Email() {
		return EEX_Email;
	}

	public void setEEX_Email(String eEX_Email) {
		EEX_Email = eEX_Email;
	}

	public String getEEX_Phone() {
		return EEX_Phone;
	}

	public void setEEX_Phone(String eEX_Phone) {
		EEX_Phone = eEX_Phone;
	}

	public String getEET_ExhibitorTypeKEY() {
		return EET_ExhibitorTypeKEY;
	}

	public void setEET_ExhibitorTypeKEY(String eET_ExhibitorTypeKEY) {
		EET_ExhibitorTypeKEY = eET_ExhibitorTypeKEY;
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

	public String getImageDefFlag() {
		return ImageDefFlag;
	}

	public void setImageDefFlag(String imageDefFlag) {
		ImageDefFlag = imageDefFlag;
	}

	public String getBoothId() {
		return BoothId;
	}

	public void setBoothId(String boothId) {
		BoothId = boothId;
	}

	/** Orders by display name, ignoring case; a missing name sorts first. */
	@Override
	public int compareTo(Exhibitors another) {
		// A null name becomes "" so it compares below every non-empty name instead of throwing;
		// two unnamed exhibitors compare equal. The other exhibitor itself must not be null.
		String a = EEX_DisplayName == null ? "" : EEX_DisplayName;
		String b = another.getEEX_DisplayName() == null ? "" : another.getEEX_DisplayName();
		// Case is folded per character, so "apex" sorts before "Booth", though plain compareTo
		// would put "Booth" first because 'B' < 'a'.
		return a.compareToIgnoreCase(b);
	}
}
