package com.raldavan.models;

/**
 * MenuTypes:: Holds the information of MenuType.
 */
public class MenuTypes implements Comparable<MenuTypes>{

    /**
     * A value of -1 means no sort order. compareTo then skips the numeric comparison for that
     * pair.
     */
    int SortOrder = 0;
    int TypeCount = 0;
	String TypeKey = null;
	String TypeName = null;
	
	/**
	 * These transient fields are skipped by Gson, so they are never read from or written to JSON.
	 * They must be set in code after parsing.
	 */
	transient String FavDisplayName = null;
	transient  int FavSortOrder = 0;
	transient  int Favcount = 0;
	transient  boolean favflag = false;
	
	public int getSortOrder() {
		return SortOrder;
	}
	public void setSortOrder(int sortOrder) {
		SortOrder = sortOrder;
	}
	public int getTypeCount() {
		return TypeCount;
	}
	public void setTypeCount(int typeCount) {
		TypeCount = typeCount;
	}
	public String getTypeKey() {
		return TypeKey;
	}
	public void setTypeKey(String typeKey) {
		this.TypeKey = typeKey;
	}
	public String getTypeName() {
		return TypeName;
	}
	public void setTypeName(String typeName) {
		this.TypeName = typeName;
	}
	public String getFavDisplayName() {
		return FavDisplayName;
	}
	public void setFavDisplayName(String favDisplayName) {
		FavDisplayName = favDisplayName;
	}
	
	public int getFavSortOrder() {
		return FavSortOrder;
	}
	public void setFavSortOrder(int favSortOrder) {
		FavSortOrder = favSortOrder;
	}
	public int getFavcount() {
		return Favcount;
	}
	public void setFavcount(int favcount) {
		Favcount = favcount;
	}
	public boolean isFavflag() {
		return favflag;
	}
	public void setFavflag(boolean favflag) {
		this.favflag = favflag;
	}


    /**
     * Orders first by SortOrder, then by TypeName. A SortOrder of -1 sorts after any other, and
     * two of -1 compare by name. For example, 2 vs 5 gives -1, and -1 vs 5 gives 1.
     */
    @Override
    public int compareTo(MenuTypes menuTypes) {
        int EPT_SortOrderComparisonResult = 0;
        // The numeric comparison runs only when both sides have a real sort order, so -1 does not
        // sort ahead of every other value; a single -1 sorts last.
        if (this.getSortOrder() != -1 && menuTypes.getSortOrder() != -1) {
            EPT_SortOrderComparisonResult = Integer.valueOf(this.getSortOrder()).compareTo(menuTypes.getSortOrder());
        } else if (this.getSortOrder() != menuTypes.getSortOrder()) {
            EPT_SortOrderComparisonResult = this.getSortOrder() == -1 ? 1 : -1;
        }
        // Equal sort orders, including two of -1, fall through to a case-sensitive name
        // comparison.
        if (EPT_SortOrderComparisonResult == 0) {
            // A null TypeName on either side throws here. The exception is swallowed, so the pair
            // compares as equal (0).
            try {
                EPT_SortOrderComparisonResult = this.getTypeName().toString().compareTo(menuTypes.getTypeName().toString());
            } catch (Exception e) {
            }
        }
        return EPT_SortOrderComparisonResult;
    }
}
