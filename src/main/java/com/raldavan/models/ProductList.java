/*
 * Carries one product entry that Gson maps from the JSON keys DetailInfo, Name and ShortInfo; each
 * field stays null when its key is absent, and the accessors read or replace the fields unchanged.
 */
package com.raldavan.models;

import com.google.gson.annotations.SerializedName;

public class ProductList {
    @SerializedName("DetailInfo")
    String DetailInfo=null;


    @SerializedName("Name")
    String Name=null;


    @SerializedName("ShortInfo")
    String ShortInfo=null;

    public String getDetailInfo() {
        return DetailInfo;
    }

    public void setDetailInfo(String detailInfo) {
        DetailInfo = detailInfo;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getShortInfo() {
        return ShortInfo;
    }

    public void setShortInfo(String shortInfo) {
        ShortInfo = shortInfo;
    }
}
