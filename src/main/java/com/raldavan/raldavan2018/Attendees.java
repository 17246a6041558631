/*
 * Holds one attendee's name parts, title, company, registration key, image path and two list-image
 * flags as nullable strings, all starting as null. It orders attendees by last name, ignoring
 * case, so a list of them can be sorted alphabetically.
 */
package com.raldavan.raldavan2018;

public class Attendees implements Comparable<Attendees> {

	private String ERE_Prefix = null;   
    private String ERE_Suffix = null;    
    private String ERE_FirstName = null;
    private String ERE_MiddleName = null;    
    private String ERE_LastName = null;    
    private String ERE_Title = null;
    private String ERE_CompanyName = null;     
    private String ERE_EventRegistrationKey = null;   
    /**
     * Both flags are kept as raw strings, and nothing in this class parses them.
     */
    private String SRE_DisplayListImageFlag = null;
    private String SRE_DisplayListDefaultImageFlag = null;
    private String ERE_ImagePath = null;
    
	public String getERE_Prefix() {
		return ERE_Prefix;
	}
	public void setERE_Prefix(String eRE_Prefix) {
		ERE_Prefix = eRE_Prefix;
	}
	public String getERE_Suffix() {
		return ERE_Suffix;
	}
	public void setERE_Suffix(String eRE_Suffix) {
		ERE_Suffix = eRE_Suffix;
	}	
	public String getERE_MiddleName() {
		return ERE_MiddleName;
	}
	public void setERE_MiddleName(String eRE_MiddleName) {
		ERE_MiddleName = eRE_MiddleName;
	}
	public String getSRE_DisplayListImageFlag() {
		return SRE_DisplayListImageFlag;
	}
	public void setSRE_DisplayListImageFlag(String ListImageFlag) {
		SRE_DisplayListImageFlag = ListImageFlag;
	}
	public String getSRE_DisplayListDefaultImageFlag() {
		return SRE_DisplayListDefaultImageFlag;
	}
	public void setSRE_DisplayListDefaultImageFlag(String ListDefaultImageFlag) {
		SRE_DisplayListDefaultImageFlag = ListDefaultImageFlag;
	}
	public void setERE_ImagePath(String ImagePath) {
		ERE_ImagePath = ImagePath;
	}
	public String getERE_ImagePath() {
		return ERE_ImagePath;
	}
	public void setERE_FirstName(String eRE_FirstName) {
		ERE_FirstName = eRE_FirstName;
	}
	public String getERE_FirstName() {
		return ERE_FirstName;
	}
	public void setERE_LastName(String eRE_LastName) {
		ERE_LastName = eRE_LastName;
	}
	public String getERE_LastName() {
		return ERE_LastName;
	}			
	public void setERE_Title(String eRE_Title) {
		ERE_Title = eRE_Title;
	}
	public String getERE_Title() {
		return ERE_Title;
	}
	public void setERE_CompanyName(String eRE_CompanyName) {
		ERE_CompanyName = eRE_CompanyName;
	}
	public String getERE_CompanyName() {
		return ERE_CompanyName;
	}
	
    public void setERE_EventRegistrationKey(String eRE_EventRegistrationKey) {
		ERE_EventRegistrationKey = eRE_EventRegistrationKey;
	}
	public String getERE_EventRegistrationKey() {
		return ERE_EventRegistrationKey;
	}
	

	public Attendees() {
	}
 
	/**
	 * Sorts by last name ignoring case, e.g. "adams" before "Smith", since both sides are
	 * lowercased first. A null last name on either side throws NullPointerException, so every
	 * attendee being sorted needs one. Other fields do not affect the order, so equal last names
	 * compare as 0.
	 */
	@Override
	public int compareTo(Attendees Lastname) {
		return this.ERE_LastName.toLowerCase().compareTo(Lastname.getERE_LastName().toLowerCase());
		
	}

}
