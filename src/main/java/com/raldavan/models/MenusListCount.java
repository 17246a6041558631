/*
 * Holds the Gson-mapped shape of a per-menu count listing: a list of ListCount entries, each with
 * a count, a menu name, a filter key and a list of MenuTypes. Each @SerializedName ties a field to
 * its exact JSON key. Fields marked transient are skipped by Gson and keep only what code stores
 * through their setters. MenuTypes implements Comparable, so sorting a type list orders it by
 * SortOrder and then by DisplayName. The nested classes are inner classes, so building one in code
 * needs an enclosing instance, as in outer.new ListCount().
 */
package com.raldavan.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class MenusListCount
{
    ArrayList<ListCount> listCount = new ArrayList<>();

    public ArrayList<ListCount> getListCount() {
        return listCount;
    }

    /**
     * Replaces the list reference outright; passing null makes getListCount return null.
     */
    public void setListCount(ArrayList<ListCount> listCount) {
        this.listCount = listCount;
    }

    /**
     * One menu's count row. Its JSON keys start with capitals and Gson matches keys exactly, so a
     * key sent as count would leave Count at 0.
     */
    public class ListCount
    {

        @SerializedName("Count")
        int Count = 0;

        public int getCount() {
            return Count;
        }

        public void setCount(int count) {
            Count = count;
        }

        public String getMenuName() {
            return MenuName;
        }

        public void setMenuName(String menuName) {
            MenuName = menuName;
        }

        public String getEventDataFilterKey() {
            return EventDataFilterKey;
        }

        public void setEventDataFilterKey(String eventDataFilterKey) {
            EventDataFilterKey = eventDataFilterKey;
        }

        public ArrayList<MenuTypes> getTypeList() {
            return TypeList;
        }

        public void setTypeList(ArrayList<MenuTypes> typeList) {
            TypeList = typeList;
        }

        @SerializedName("MenuName")
        String MenuName = null;

        @SerializedName("EventDataFilterKey")
        String EventDataFilterKey = null;

        /**
         * Stored under the JSON key Types, though the accessors say TypeList. If the key is absent
         * the list stays null, so check it before iterating.
         */
        @SerializedName("Types")
        ArrayList<MenuTypes> TypeList = null;

        public class MenuTypes implements Comparable <MenuTypes>
        {

            @SerializedName("ColorCode")
            String ColorCode = null;

            @SerializedName("DisplayListImage")
            boolean DisplayListImage = false;

            @SerializedName("DisplayName")
            String DisplayName = null;

            @SerializedName("SortOrder")
            int SortOrder = 0;

            @SerializedName("TypeCount")
            int TypeCount = 0;

            @SerializedName("TypeImage")
            String TypeImage = null;

            @SerializedName("TypeKey")
            String TypeKey = null;

            /**
             * This field is transient, and Gson's default settings exclude transient fields
             * despite the annotation. TypeName is therefore neither read from nor written to JSON,
             * and holds only what setTypeName stores.
             */
            @SerializedName("TypeName")
            transient String TypeName = null;

            @SerializedName("EventDataFilterKey")
            String EventDataFilterKey = null;

            /**
             * These six transient fields hold values set in code through their setters. Gson
             * neither fills nor emits them, so an object rebuilt from JSON has them at null, 0 or
             * false.
             */
            transient String FavDisplayName=null;
            transient int FavSortOrder=0;
            transient int Favcount=0;
            transient boolean favflag=false;
            /**
             * TypeCnt is separate from the serialized TypeCount; only TypeCount comes from JSON.
             */
            transient int TypeCnt=0;
            transient String SepType=null;

            public String getColorCode() {
                return ColorCode;
            }

            public void setColorCode(String colorCode) {
                ColorCode = colorCode;
            }

            public boolean isDisplayListImage() {
                return DisplayListImage;
            }

            public void setDisplayListImage(boolean displayListImage) {
                DisplayListImage = displayListImage;
            }

            public String getDisplayName() {
                return DisplayName;
            }

            public void setDisplayName(String displayName) {
                DisplayName = displayName;
            }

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

            public String getTypeImage() {
                return TypeImage;
            }

            public void setTypeImage(String typeImage) {
                TypeImage = typeImage;
            }

            public String getTypeKey() {
                return TypeKey;
            }

            public void setTypeKey(String typeKey) {
                TypeKey = typeKey;
            }

            public String getTypeName() {
                return TypeName;
            }

            public void setTypeName(String typeName) {
                TypeName = typeName;
            }

            public String getEventDataFilterKey() {
                return EventDataFilterKey;
            }

            public void setEventDataFilterKey(String eventDataFilterKey) {
                EventDataFilterKey = eventDataFilterKey;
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

            public String getSepType() {
                return SepType;
            }

            public void setSepType(String sepType) {
                SepType = sepType;
            }

            public int getTypeCnt() {
                return TypeCnt;
            }

            public void setTypeCnt(int typeCnt) {
                TypeCnt = typeCnt;
            }

            //SortOrder,DisplayName
            @Override
            public int compareTo(MenuTypes another)
            {

                // The -1 branch below yields 1 when only this entry has -1, -1 when only the other
                // has, and 0 when both do. Example: 3 against -1 gives -1, so the entry with 3
                // sorts first.
                int EPT_SortOrderComparisonResult = 0;
                // A SortOrder of -1 sorts after every other entry; two of -1 are ordered by name.
                if(getSortOrder() == -1 || another.getSortOrder() == -1)
                {
                    EPT_SortOrderComparisonResult = getSortOrder() == another.getSortOrder() ? 0 : (getSortOrder() == -1 ? 1 : -1);
                }
                else
                {
                    // All other values use plain numeric order, so -2 sorts before 0, and 2
                    // against 5 gives a negative result.
                    EPT_SortOrderComparisonResult = Integer.valueOf(getSortOrder()).compareTo(Integer.valueOf(another.getSortOrder()));
                }

                // Equal sort orders fall back to String.compareTo on DisplayName, which is
                // case-sensitive. With both entries at 4, "Zoo" precedes "apple" because uppercase
                // letters have lower code points.
                if (EPT_SortOrderComparisonResult == 0)
                {
                    // If either DisplayName is null, the call throws and the empty catch swallows
                    // it. The result stays 0, so such pairs keep their relative order under a
                    // stable sort such as Collections.sort.
                    try
                    {
                        EPT_SortOrderComparisonResult = getDisplayName().toString().compareTo(another.getDisplayName().toString());
                    }
                    catch(Exception e)
                    {

                    }
                }
                return EPT_SortOrderComparisonResult;
            }
        }
    }

}
