/*
 * Gson target for a JSON object whose "Categories" array holds entries that each have a key and a
 * name; the class has accessors only.
 */
package com.raldavan.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Categories {

    /**
     * Left null when the "Categories" key is missing, since no initializer sets it.
     */
    @SerializedName("Categories")
    ArrayList<CategoriesClass> Categorylist;

    public ArrayList<CategoriesClass> getCategorylist() {
        return Categorylist;
    }

    public void setCategorylist(ArrayList<CategoriesClass> categorylist) {
        Categorylist = categorylist;
    }

    /**
     * An inner class, so building one by hand needs an enclosing Categories instance.
     */
    public class CategoriesClass{
        @SerializedName("CategoryKey")
        String CategoryKey;
        @SerializedName("CategoryName")
        String CategoryName;

        public String getCategoryName() {
            return CategoryName;
        }

        public void setCategoryName(String categoryName) {
            CategoryName = categoryName;
        }

        public String getCategoryKey() {
            return CategoryKey;
        }

        public void setCategoryKey(String categoryKey) {
            CategoryKey = categoryKey;
        }
    }
}
