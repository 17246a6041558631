/*
 * Holds one custom element: key, item name, date text and milliseconds, image path, prefix and
 * suffix. compareTo orders elements by item name with case ignored, so sorting a list of them puts
 * the names in alphabetical order.
 */
package com.raldavan.raldavan2018;

public class CustomElements implements
		Comparable<CustomElements> {

	/**
	 * Date as epoch milliseconds; compareTo ignores it.
	 */
	private long DateMilliSeconds;

	private String CustomElement_key = null;
	private String CustomElement_ItemName = null;
	private String CustomElement_Date = null;
	private String CustomElement_ImagePath = null;
	private String prefix = null;
	private String sufix = null;
		
	public long getDateMilliSeconds() {
		return DateMilliSeconds;
	}

	public void setDateMilliSeconds(long dateMilliSeconds) {
		DateMilliSeconds = dateMilliSeconds;
	}
	
	public String getCustomElement_key() {
		return CustomElement_key;
	}

	public void setCustomElement_key(String customElement_key) {
		CustomElement_key = customElement_key;
	}

	public String getCustomElement_ItemName() {
		return CustomElement_ItemName;
	}

	public void setCustomElement_ItemName(String customElement_ItemName) {
		CustomElement_ItemName = customElement_ItemName;
	}

	public String getCustomElement_Date() {
		return CustomElement_Date;
	}

	public void setCustomElement_Date(String customElement_Date) {
		CustomElement_Date = customElement_Date;
	}

	public String getCustomElement_ImagePath() {
		return CustomElement_ImagePath;
	}

	public void setCustomElement_ImagePath(String customElement_ImagePath) {
		CustomElement_ImagePath = customElement_ImagePath;
	}

	public String getPrefix() {
		return prefix;
	}

	public void setPrefix(String prefix) {
		this.prefix = prefix;
	}

	public String getSufix() {
		return sufix;
	}

	public void setSufix(String sufix) {
		this.sufix = sufix;
	}
	
	@Override
	public int compareTo(CustomElements another) {
		return CustomElement_ItemName.toLowerCase().compareTo(
				another.getCustomElement_ItemName().toLowerCase());
	}

}
