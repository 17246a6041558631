package com.raldavan.models;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model for a "SocialInfo" object (an author's social links in authors.json); the same
 * fields as the member profile's SocialInfo.
 */
public class SocialInfoList {

    @SerializedName("SocialInfoKey")
    String SocialInfoKey = null;
    @SerializedName("FacebookID")
    String FacebookID = null;
    @SerializedName("FacebookPageURL")
    String FacebookPageURL = null;
    @SerializedName("FacebookFeedURL")
    String FacebookFeedURL = null;
    @SerializedName("TwitterUserName")
    String TwitterUserName = null;
    @SerializedName("TwitterPageURL")
    String TwitterPageURL = null;
    @SerializedName("TwitterFeedURL")
    String TwitterFeedURL = null;
    @SerializedName("TwitterSearchText")
    String TwitterSearchText = null;
    @SerializedName("LinkedInPageURL")
    String LinkedInPageURL = null;
    @SerializedName("LinkedInFeedURL")
    String LinkedInFeedURL = null;
    @SerializedName("GooglePlusPageURL")
    String GooglePlusPageURL = null;
    @SerializedName("GooglePlusFeedURL")
    String GooglePlusFeedURL = null;
    @SerializedName("RSSFeedURL")
    String RSSFeedURL = null;

    public String getSocialInfoKey() { return SocialInfoKey; }
    public void setSocialInfoKey(String socialInfoKey) { SocialInfoKey = socialInfoKey; }
    public String getFacebookID() { return FacebookID; }
    public void setFacebookID(String facebookID) { FacebookID = facebookID; }
    public String getFacebookPageURL() { return FacebookPageURL; }
    public void setFacebookPageURL(String facebookPageURL) { FacebookPageURL = facebookPageURL; }
    public String getFacebookFeedURL() { return FacebookFeedURL; }
    public void setFacebookFeedURL(String facebookFeedURL) { FacebookFeedURL = facebookFeedURL; }
    public String getTwitterUserName() { return TwitterUserName; }
    public void setTwitterUserName(String twitterUserName) { TwitterUserName = twitterUserName; }
    public String getTwitterPageURL() { return TwitterPageURL; }
    public void setTwitterPageURL(String twitterPageURL) { TwitterPageURL = twitterPageURL; }
    public String getTwitterFeedURL() { return TwitterFeedURL; }
    public void setTwitterFeedURL(String twitterFeedURL) { TwitterFeedURL = twitterFeedURL; }
    public String getTwitterSearchText() { return TwitterSearchText; }
    public void setTwitterSearchText(String twitterSearchText) { TwitterSearchText = twitterSearchText; }
    public String getLinkedInPageURL() { return LinkedInPageURL; }
    public void setLinkedInPageURL(String linkedInPageURL) { LinkedInPageURL = linkedInPageURL; }
    public String getLinkedInFeedURL() { return LinkedInFeedURL; }
    public void setLinkedInFeedURL(String linkedInFeedURL) { LinkedInFeedURL = linkedInFeedURL; }
    public String getGooglePlusPageURL() { return GooglePlusPageURL; }
    public void setGooglePlusPageURL(String googlePlusPageURL) { GooglePlusPageURL = googlePlusPageURL; }
    public String getGooglePlusFeedURL() { return GooglePlusFeedURL; }
    public void setGooglePlusFeedURL(String googlePlusFeedURL) { GooglePlusFeedURL = googlePlusFeedURL; }
    public String getRSSFeedURL() { return RSSFeedURL; }
    public void setRSSFeedURL(String rSSFeedURL) { RSSFeedURL = rSSFeedURL; }
}
