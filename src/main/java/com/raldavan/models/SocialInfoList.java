package com.raldavan.models;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model for a "SocialInfo" object (an author's social links in authors.json): the page links
 * that the author's profile (moduleabstract.AuthorProfileActivity) shows.
 */
public class SocialInfoList {

    /**
     * Each link is null when its key is absent; the author profile shows a button only for a link
     * that passes NetworkCheck.nullCheck.
     */
    @SerializedName("FacebookPageURL")
    String FacebookPageURL = null;
    @SerializedName("TwitterPageURL")
    String TwitterPageURL = null;
    @SerializedName("LinkedInPageURL")
    String LinkedInPageURL = null;
    @SerializedName("GooglePlusPageURL")
    String GooglePlusPageURL = null;

    public String getFacebookPageURL() { return FacebookPageURL; }
    public String getTwitterPageURL() { return TwitterPageURL; }
    public String getLinkedInPageURL() { return LinkedInPageURL; }
    public String getGooglePlusPageURL() { return GooglePlusPageURL; }
}
