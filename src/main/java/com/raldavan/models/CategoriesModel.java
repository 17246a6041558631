/*
 * Gson target for a "Categories" array whose entries each carry a client category key, a category
 * string and an IsSelected flag, with plain accessors around them.
 */
package com.raldavan.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class CategoriesModel {

    /**
     * Here Categories means the nested class below, not the top-level
     * com.raldavan.models.Categories, because the inner declaration shadows that name inside this
     * class.
     */
    @SerializedName("Categories")
    ArrayList<Categories> categorieseslist;


    public ArrayList<Categories> getCategorieseslist() {
        return categorieseslist;
    }

    public void setCategorieseslist(ArrayList<Categories> categorieseslist) {
        this.categorieseslist = categorieseslist;
    }

    public class Categories {

        @SerializedName("ClientCategoryKey")
        String ClientCategoryKey = null;

        @SerializedName("IsSelected")
        boolean IsSelected = false;

        @SerializedName("Category")
        String Category = null;

        public String getCategory() {
            return Category;
        }

        public void setCategory(String category) {
            Category = category;
        }


        public String getClientCategoryKey() {
            return ClientCategoryKey;
        }

        public void setClientCategoryKey(String clientCategoryKey) {
            ClientCategoryKey = clientCategoryKey;
        }

        /**
         * The accessors drop the Is prefix of the field, while Gson reads the "IsSelected" key
         * straight into the field, which stays false when the key is absent.
         */
        public boolean isSelected() {
            return IsSelected;
        }

        public void setSelected(boolean selected) {
            IsSelected = selected;
        }
    }
}
