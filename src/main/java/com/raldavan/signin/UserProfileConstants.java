/*
 * Holds the key strings used to build and read profile JSON. Each constant's value is spelled
 * exactly like its own name, so a key written in code matches the field name in the JSON letter
 * for letter, case included.
 */
package com.raldavan.signin;

/**
 * JSON keys of the data service's member profile (Event/UserProfile insert, validate and answers).
 */
public final class UserProfileConstants {

	/**
	 * Private and empty, so the class only holds constants and is never instantiated.
	 */
	private UserProfileConstants() {
	}

	/**
	 * JSON keys are case-sensitive, so the mixed case here, such as KEY beside ID, has to stay as
	 * written.
	 */
	public static final String UserProfileKEY = "UserProfileKEY";
	public static final String UserProfileID = "UserProfileID";
	public static final String ClientKEY = "ClientKEY";
	public static final String EventKey = "EventKey";
	public static final String UserName = "UserName";
	public static final String Password = "Password";
	public static final String NewPassword = "NewPassword";
	public static final String FirstName = "FirstName";
	public static final String LastName = "LastName";
	public static final String NickName = "NickName";
	public static final String Email = "Email";
	public static final String Phone = "Phone";
	public static final String Employer = "Employer";
	public static final String Title = "Title";
	public static final String ProfileImage = "ProfileImage";
	public static final String SocialInfo = "SocialInfo";
	public static final String TwitterPageURL = "TwitterPageURL";
	public static final String FacebookPageURL = "FacebookPageURL";
	public static final String GooglePlusPageURL = "GooglePlusPageURL";
	public static final String LinkedInPageURL = "LinkedInPageURL";
	/** The list of profiles in requests and answers. */
	public static final String Profiles = "Profiles";
	/** Answer fields. */
	public static final String IsSuccess = "IsSuccess";
	public static final String Message = "Message";
	public static final String PrimaryKey = "PrimaryKey";
}
