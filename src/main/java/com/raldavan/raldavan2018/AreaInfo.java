/*
 * Holds one area-info entry with its category, title, count and image fields, and gives entries a
 * natural order for sorting by category sort order and then category name.
 */
package com.raldavan.raldavan2018;

/**
 * Orders by EAC_SortOrder, with no order (-1) after any set one, falling back to a
 * case-insensitive category-name compare.
 */
public class AreaInfo implements Comparable<AreaInfo>{
	
	
	String ImagePath = null;
	String AreaInfoName = null;
	String AreaInfoKey = null;
	int AreaInfoTotalCount = 0;
	String Eac_Category = null;
	String EAI_Title = null;
	/**
	 * -1 marks an entry with no sort order; compareTo treats it specially, so a real order of -1
	 * would also be handled as none.
	 */
	int EAC_SortOrder = -1;
	String CategoryImageFlag=null;
	
	public String getCategoryImageFlag() {
		return CategoryImageFlag;
	}

	public void setCategoryImageFlag(String CateImageFlag) {
		this.CategoryImageFlag = CateImageFlag;
	}

	public String getEac_Category() {
		return Eac_Category;
	}
	public void setEac_Category(String eac_Category) {
		Eac_Category = eac_Category;
	}
	public int getAreaInfoTotalCount() {
		return AreaInfoTotalCount;
	}
	public void setAreaInfoTotalCount(int areaInfoTotalCount) {
		AreaInfoTotalCount = areaInfoTotalCount;
	}
	public String getImagePath() {
		return ImagePath;
	}
	public void setImagePath(String imagePath) {
		ImagePath = imagePath;
	}
	public String getAreaInfoName() {
		return AreaInfoName;
	}
	public void setAreaInfoName(String areaInfoName) {
		AreaInfoName = areaInfoName;
	}
	public String getAreaInfoKey() {
		return AreaInfoKey;
	}
	public void setAreaInfoKey(String areaInfoKey) {
		AreaInfoKey = areaInfoKey;
	}
	public String getEAI_Title() {
		return EAI_Title;
	}
	public void setEAI_Title(String eAI_Title) {
		EAI_Title = eAI_Title;
	}
	public int getEAC_SortOrder() {
		return EAC_SortOrder;
	}
	public void setEAC_SortOrder(int eEAC_SortOrder) {
		this.EAC_SortOrder = eEAC_SortOrder;
	}

	@Override
	public int compareTo(AreaInfo other) {
		int ECT_SortOrderComparisonResult = 0;
		// -1 means "no sort order" and sorts after any set order; if both sides have none, or
		// both orders tie, comparison falls through to the category name.
		if ((this.getEAC_SortOrder() != -1)
				&& (other.getEAC_SortOrder() != -1)) {
			// When both orders are set, they compare as plain numbers: 3 against 5 gives a
			// negative result, so 3 sorts first.
			ECT_SortOrderComparisonResult = (Integer.valueOf(this
					.getEAC_SortOrder()).compareTo(Integer.valueOf(other
					.getEAC_SortOrder())));
		} else if (this.getEAC_SortOrder() != other.getEAC_SortOrder()) {
			// When exactly one side is -1: for this = -1 and other = 2 the result is 1, placing
			// this after other; when both are -1 the result stays 0.
			ECT_SortOrderComparisonResult = this.getEAC_SortOrder() == -1 ? 1 : -1;
		}
		if (ECT_SortOrderComparisonResult == 0) {
			// The tie-break lowercases both category names with the default locale, so "Beach"
			// against "arena" compares "beach" to "arena" and returns a positive value; both
			// categories must be non-null when this line runs.
			ECT_SortOrderComparisonResult = (this
					.getEac_Category().toString().toLowerCase()
					.compareTo(other
							.getEac_Category().toString().toLowerCase()));
		}
		return ECT_SortOrderComparisonResult;

	}

}
