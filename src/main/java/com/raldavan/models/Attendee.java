package com.raldavan.models;

/**
 * A locally built attendee record. Unlike the Gson models, it has no serialized names. Its natural
 * order sorts two-word names by the second word.
 */
public class Attendee implements Comparable<Attendee> {
	String Employer = null;
	String Name = null;
	String Email = null;
	String Phone = null;
	boolean isOnlineProfile = false;
	boolean isOldImage = false;
	String Title = null;
	String Attendeekey = null;
	String ImagePath = null;
	boolean DisplayimageFlag = false;
	boolean DisplayDefaultimageFlag = false;
	boolean isContactAdded = false;
	

	public String getEmail() {
		return Email;
	}

	public void setEmail(String email) {
		Email = email;
	}

	public String getPhone() {
		return Phone;
	}

	public void setPhone(String phone) {
		Phone = phone;
	}

	public String getEmployer() {
		return Employer;
	}

	public void setEmployer(String employer) {
		Employer = employer;
	}

	public String getName() {
		return Name;
	}

	public void setName(String name) {
		Name = name;
	}

	public String getTitle() {
		return Title;
	}

	public void setTitle(String title) {
		Title = title;
	}

	public String getAttendeekey() {
		return Attendeekey;
	}

	public void setAttendeekey(String attendeekey) {
		Attendeekey = attendeekey;
	}

	public String getImagePath() {
		return ImagePath;
	}

	public void setImagePath(String imagePath) {
		ImagePath = imagePath;
	}

	public boolean isDisplayimageFlag() {
		return DisplayimageFlag;
	}

	public void setDisplayimageFlag(boolean displayimageFlag) {
		DisplayimageFlag = displayimageFlag;
	}

	/**
	 * @return the displayDefaultimageFlag
	 */
	public boolean isDisplayDefaultimageFlag() {
		return DisplayDefaultimageFlag;
	}

	/**
	 * @param displayDefaultimageFlag the displayDefaultimageFlag to set
	 */
	public void setDisplayDefaultimageFlag(boolean displayDefaultimageFlag) {
		DisplayDefaultimageFlag = displayDefaultimageFlag;
	}

	/**
	 * @return the isOldImage
	 */
	public boolean isOldImage() {
		return isOldImage;
	}

	/**
	 * @param isOldImage the isOldImage to set
	 */
	public void setOldImage(boolean isOldImage) {
		this.isOldImage = isOldImage;
	}

	/**
	 * @return the isOnlineProfile
	 */
	public boolean isOnlineProfile() {
		return isOnlineProfile;
	}

	/**
	 * @param isOnlineProfile the isOnlineProfile to set
	 */
	public void setOnlineProfile(boolean isOnlineProfile) {
		this.isOnlineProfile = isOnlineProfile;
	}
	
	/**
	 * @return the isContactAdded
	 */
	public boolean isContactAdded() {
		return isContactAdded;
	}

	/**
	 * @param isContactAdded the isContactAdded to set
	 */
	public void setContactAdded(boolean isContactAdded) {
		this.isContactAdded = isContactAdded;
	}

	/**
	 * Compares two-word names by their second word, ignoring case. For example, "Ann Lee" and "Bob
	 * Kim" compare "lee" with "kim", so the result is positive. A name of any other word count is
	 * compared by its full name, ignoring case, including against the second word of a two-word name.
	 */
	@Override
	public int compareTo(Attendee another) {
		try {
			// Splits on single spaces only. Because of this, "Mary Ann Lee" has three parts and
			// uses the full-name comparison.
			String[] LNM = this.Name.split(" ");
			String[] NM = another.getName().toLowerCase().split(" ");
			if(LNM.length == 2 || NM.length == 2)
			{
				return (LNM.length == 2 ? LNM[1] : this.Name).toLowerCase().compareTo(NM.length == 2 ? NM[1] : another.getName().toLowerCase());
			}
		} catch (Exception e) {
			return this.Name.toLowerCase().compareTo(another.getName().toLowerCase());			
		}
		
		return this.Name.toLowerCase().compareTo(another.getName().toLowerCase());		
	}

}
