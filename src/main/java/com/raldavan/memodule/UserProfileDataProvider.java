/*
 * Keeps one shared in-memory copy of a user profile fetched from a web service, exposed through
 * plain getters and setters. The first getInstance call builds the provider, and its constructor
 * starts JsonSettingsAndProfileDownloadTask. That task sends an HTTP GET on a background thread
 * and returns the body text; its onPostExecute then parses the JSON on the main thread and writes
 * each field through the matching setter. getInstance returns before the download ends, so callers
 * can read empty-string defaults until onPostExecute has run, and nothing here tells them when it
 * has.
 */
package com.raldavan.memodule;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.raldavan.raldavan2018.ApplicationClass;
import com.raldavan.raldavan2018.writeRegistrationData;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

public class UserProfileDataProvider {

    /**
     * The shared provider returned by getInstance. It is public and not volatile, only getInstance
     * sets it here, and it goes back to null only when this provider's own download yields no
     * body.
     */
    public static UserProfileDataProvider _instance = null;
    /**
     * Profile fields, each filled from the key of the same name in the first entry of the
     * response's Profiles array. Their empty-string defaults mean getters return "" rather than
     * null until a download fills them, and keep "" for any field parsing never reaches.
     */
    String AddressLine1="";
    String AddressLine2="";
    String AddressLine3="";
    String AuthenticationType="";
    String Chapter="";
    String City="";
    String Country="";
    String ClientKEY="";
    String CreateUpdateBy="";
    String Description="";
    String DetailInfo="";
    String Email="";
    String Employer="";
    String Fax="";
    String FirstName="";
    String Image="";
    String Keywords="";
    String LastName="";
    String MiddleName="";
    String NickName="";
    String Notes="";
    String OldImage="";
    String OldProfileImage="";
    String Password="";
    String PasswordChangeDate="";
    String PasswordState="";
    String Phone="";
    String PostalCode="";
    String Prefix="";
    String ProfileImage="";
    String ShareDisplayAddress="";
    String ShareDisplayEmail="";
    String ShareDisplayEmployerInfo="";
    String ShareDisplayPhone="";
    String State="";
    String Suffix="";
    String Summary="";
    String Title="";
    String UserName="";
    String UserProfileID="";
    String UserProfileKEY="";
    String UserType="";
    //Social Info
    String FacebookFeedURL="";
    /**
     * Filled from the nested SocialInfo object inside the profile, after all the fields above. A
     * missing SocialInfo therefore leaves every one of these at its previous value while the
     * profile fields are already set.
     */
    String FacebookID="";
    String FacebookPageURL="";
    String GooglePlusFeedURL="";
    String GooglePlusPageURL="";
    String LinkedInFeedURL="";
    String LinkedInPageURL="";
    String RSSFeedURL="";
    String SocialInfoKey="";
    String TwitterFeedURL="";
    String TwitterPageURL="";
    String TwitterSearchText="";
    String TwitterUserName="";


    /**
     * Private, so instances come only from getInstance. It returns as soon as the task is queued,
     * before any data exists. AsyncTask requires execute to be called on the main thread, so the
     * first getInstance call has to be made there.
     */
    private UserProfileDataProvider(Context c)
    {
        // Executed with no arguments, so doInBackground receives an empty params array and builds
        // its request entirely from ApplicationClass values and stored preferences.
        new JsonSettingsAndProfileDownloadTask(c).execute();
    }

    /**
     * This is a lazy singleton with no synchronization. If two threads call it together, both can
     * see null and each start its own download task. The Context from the first call is kept by
     * the task, and Contexts from later calls are ignored. If the download returns nothing, the
     * instance is cleared so the next call starts a new one; otherwise later calls never refresh
     * the data.
     */
    public static UserProfileDataProvider getInstance(Context c) {
        if(_instance == null)
        {
            _instance = new UserProfileDataProvider(c);
        }
        return _instance;
    }



    /**
     * Accessors are plain field reads and writes with no checks. The download task fills the
     * fields through these setters, so a value set by app code before onPostExecute runs is
     * overwritten by the server's value once parsing reaches that key.
     */
    public String getAddressLine1() {
        return AddressLine1;
    }

    public void setAddressLine1(String addressLine1) {
        AddressLine1 = addressLine1;
    }

    public String getAddressLine2() {
        return AddressLine2;
    }

    public void setAddressLine2(String addressLine2) {
        AddressLine2 = addressLine2;
    }

    public String getAddressLine3() {
        return AddressLine3;
    }

    public void setAddressLine3(String addressLine3) {
        AddressLine3 = addressLine3;
    }

    public String getAuthenticationType() {
        return AuthenticationType;
    }

    public void setAuthenticationType(String authenticationType) {
        AuthenticationType = authenticationType;
    }

    public String getChapter() {
        return Chapter;
    }

    public void setChapter(String chapter) {
        Chapter = chapter;
    }

    public String getCity() {
        return City;
    }

    public void setCity(String city) {
        City = city;
    }

    public String getClientKEY() {
        return ClientKEY;
    }

    public String getCountry() {
        return Country;
    }

    public void setCountry(String country) {
        Country = country;
    }

    public void setClientKEY(String clientKEY) {
        ClientKEY = clientKEY;
    }

    public String getCreateUpdateBy() {
        return CreateUpdateBy;
    }

    public void setCreateUpdateBy(String createUpdateBy) {
        CreateUpdateBy = createUpdateBy;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public String getDetailInfo() {
        return DetailInfo;
    }

    public void setDetailInfo(String detailInfo) {
        DetailInfo = detailInfo;
    }

    public String getEmail() {
        return Email;
    }

    public void setEmail(String email) {
        Email = email;
    }

    public String getEmployer() {
        return Employer;
    }

    public void setEmployer(String employer) {
        Employer = employer;
    }

    public String getFax() {
        return Fax;
    }

    public void setFax(String fax) {
        Fax = fax;
    }

    public String getFirstName() {
        return FirstName;
    }

    public void setFirstName(String firstName) {
        FirstName = firstName;
    }

    public String getImage() {
        return Image;
    }

    public void setImage(String image) {
        Image = image;
    }

    public String getKeywords() {
        return Keywords;
    }

    public void setKeywords(String keywords) {
        Keywords = keywords;
    }

    public String getLastName() {
        return LastName;
    }

    public void setLastName(String lastName) {
        LastName = lastName;
    }

    public String getMiddleName() {
        return MiddleName;
    }

    public void setMiddleName(String middleName) {
        MiddleName = middleName;
    }

    public String getNickName() {
        return NickName;
    }

    public void setNickName(String nickName) {
        NickName = nickName;
    }

    public String getNotes() {
        return Notes;
    }

    public void setNotes(String notes) {
        Notes = notes;
    }

    public String getOldImage() {
        return OldImage;
    }

    public void setOldImage(String oldImage) {
        OldImage = oldImage;
    }

    public String getOldProfileImage() {
        return OldProfileImage;
    }

    public void setOldProfileImage(String oldProfileImage) {
        OldProfileImage = oldProfileImage;
    }

    public String getPassword() {
        return Password;
    }

    public void setPassword(String password) {
        Password = password;
    }

    public String getPasswordChangeDate() {
        return PasswordChangeDate;
    }

    public void setPasswordChangeDate(String passwordChangeDate) {
        PasswordChangeDate = passwordChangeDate;
    }

    public String getPasswordState() {
        return PasswordState;
    }

    public void setPasswordState(String passwordState) {
        PasswordState = passwordState;
    }

    public String getPhone() {
        return Phone;
    }

    public void setPhone(String phone) {
        Phone = phone;
    }

    public String getPostalCode() {
        return PostalCode;
    }

    public void setPostalCode(String postalCode) {
        PostalCode = postalCode;
    }

    public String getPrefix() {
        return Prefix;
    }

    public void setPrefix(String prefix) {
        Prefix = prefix;
    }

    public String getProfileImage() {
        return ProfileImage;
    }

    public void setProfileImage(String profileImage) {
        ProfileImage = profileImage;
    }

    public String getShareDisplayAddress() {
        return ShareDisplayAddress;
    }

    public void setShareDisplayAddress(String shareDisplayAddress) {
        ShareDisplayAddress = shareDisplayAddress;
    }

    public String getShareDisplayEmail() {
        return ShareDisplayEmail;
    }

    public void setShareDisplayEmail(String shareDisplayEmail) {
        ShareDisplayEmail = shareDisplayEmail;
    }

    public String getShareDisplayEmployerInfo() {
        return ShareDisplayEmployerInfo;
    }

    public void setShareDisplayEmployerInfo(String shareDisplayEmployerInfo) {
        ShareDisplayEmployerInfo = shareDisplayEmployerInfo;
    }

    public String getShareDisplayPhone() {
        return ShareDisplayPhone;
    }

    public void setShareDisplayPhone(String shareDisplayPhone) {
        ShareDisplayPhone = shareDisplayPhone;
    }

    public String getState() {
        return State;
    }

    public void setState(String state) {
        State = state;
    }

    public String getSuffix() {
        return Suffix;
    }

    public void setSuffix(String suffix) {
        Suffix = suffix;
    }

    public String getSummary() {
        return Summary;
    }

    public void setSummary(String summary) {
        Summary = summary;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public String getUserProfileID() {
        return UserProfileID;
    }

    public void setUserProfileID(String userProfileID) {
        UserProfileID = userProfileID;
    }

    public String getUserProfileKEY() {
        return UserProfileKEY;
    }

    public void setUserProfileKEY(String userProfileKEY) {
        UserProfileKEY = userProfileKEY;
    }

    public String getUserType() {
        return UserType;
    }

    public void setUserType(String userType) {
        UserType = userType;
    }

    public String getFacebookFeedURL() {
        return FacebookFeedURL;
    }

    public void setFacebookFeedURL(String facebookFeedURL) {
        FacebookFeedURL = facebookFeedURL;
    }

    public String getFacebookID() {
        return FacebookID;
    }

    public void setFacebookID(String facebookID) {
        FacebookID = facebookID;
    }

    public String getFacebookPageURL() {
        return FacebookPageURL;
    }

    public void setFacebookPageURL(String facebookPageURL) {
        FacebookPageURL = facebookPageURL;
    }

    public String getGooglePlusFeedURL() {
        return GooglePlusFeedURL;
    }

    public void setGooglePlusFeedURL(String googlePlusFeedURL) {
        GooglePlusFeedURL = googlePlusFeedURL;
    }

    public String getGooglePlusPageURL() {
        return GooglePlusPageURL;
    }

    public void setGooglePlusPageURL(String googlePlusPageURL) {
        GooglePlusPageURL = googlePlusPageURL;
    }

    public String getLinkedInFeedURL() {
        return LinkedInFeedURL;
    }

    public void setLinkedInFeedURL(String linkedInFeedURL) {
        LinkedInFeedURL = linkedInFeedURL;
    }

    public String getLinkedInPageURL() {
        return LinkedInPageURL;
    }

    public void setLinkedInPageURL(String linkedInPageURL) {
        LinkedInPageURL = linkedInPageURL;
    }

    public String getRSSFeedURL() {
        return RSSFeedURL;
    }

    public void setRSSFeedURL(String rSSFeedURL) {
        RSSFeedURL = rSSFeedURL;
    }

    public String getSocialInfoKey() {
        return SocialInfoKey;
    }

    public void setSocialInfoKey(String socialInfoKey) {
        SocialInfoKey = socialInfoKey;
    }

    public String getTwitterFeedURL() {
        return TwitterFeedURL;
    }

    public void setTwitterFeedURL(String twitterFeedURL) {
        TwitterFeedURL = twitterFeedURL;
    }

    public String getTwitterPageURL() {
        return TwitterPageURL;
    }

    public void setTwitterPageURL(String twitterPageURL) {
        TwitterPageURL = twitterPageURL;
    }

    public String getTwitterSearchText() {
        return TwitterSearchText;
    }

    public void setTwitterSearchText(String twitterSearchText) {
        TwitterSearchText = twitterSearchText;
    }

    public String getTwitterUserName() {
        return TwitterUserName;
    }

    public void setTwitterUserName(String twitterUserName) {
        TwitterUserName = twitterUserName;
    }

    /**
     * Non-static inner task, so each one holds a reference to the provider that created it.
     * onPostExecute relies on this to call the setters and to compare _instance with
     * UserProfileDataProvider.this.
     */
    public class JsonSettingsAndProfileDownloadTask extends AsyncTask<String, Void, String> {

        String Type = "";
        ProgressDialog pd = null;
        Context c = null;


        /**
         * Keeps the Context so doInBackground can read the saved profile key from preferences on
         * the background thread.
         */
        public JsonSettingsAndProfileDownloadTask(Context c)
        {
            this.c = c;
        }


        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected String doInBackground(String... params) {

            String jsonRespStringResult = null;
            try {
                // ApplicationClass.ClientKey is used both as the ClientKey query parameter and as
                // the argument for looking up the stored profile key. The c passed to that lookup
                // is the task's Context field, because the local connection variable c is only
                // declared on the next line. Moving this line below that declaration would make c
                // name the connection instead.
                URL u = new URL(ApplicationClass.EventsUrl + "event/UserProfile?ClientKey="+ ApplicationClass.ClientKey+"&UserProfileKEY="+ writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(c, ApplicationClass.ClientKey));
                HttpURLConnection c = (HttpURLConnection) u.openConnection();
                c.setRequestMethod("GET");
                c.setRequestProperty("Content-length", "0");
                c.setUseCaches(false);
                c.setAllowUserInteraction(false);
                // Both limits are 30000 ms, 30 seconds each, and they apply separately to
                // connecting and to each blocking read. A slow server can therefore hold the task
                // past 30 seconds in total: for example, 25 s to connect plus 25 s on one read is
                // 50 s.
                c.setConnectTimeout(30000);
                c.setReadTimeout(30000);
                c.connect();
                String line;
                StringBuilder sb = new StringBuilder();
                // Only 200 and 201 read the body. Any other status, such as 404 or 500, falls out
                // of the switch and leaves jsonRespStringResult null, which onPostExecute treats
                // like a network failure.
                switch (c.getResponseCode()) {
                    case HttpURLConnection.HTTP_OK:
                    case HttpURLConnection.HTTP_CREATED:
                        BufferedReader br = new BufferedReader(new InputStreamReader(c.getInputStream()));

                        // readLine drops line terminators, so the lines are joined without
                        // newlines. JSON allows raw newlines only as whitespace between tokens and
                        // escapes them inside strings, so the joined text parses the same.
                        while ((line = br.readLine()) != null) {
                            sb.append(line);
                        }

                        jsonRespStringResult = sb.toString();

                        break;
                }

            } catch (Exception e) {
                // Any exception, whether from building the URL, connecting, a timeout or a broken
                // read, is printed and swallowed. The assignment of the result comes after the
                // last call that can throw, so every exception path returns null.
                e.printStackTrace();
            }

            // Null is the single signal for every failure path. A non-null string is only the body
            // of a 200 or 201 response, which may still be empty or not valid JSON.
            return jsonRespStringResult;
        }

        @Override
        protected void onPostExecute(String result) {
            // Runs on the main thread after doInBackground finishes, so all the setter calls below
            // happen on that thread.
            super.onPostExecute(result);
            // A null result means a network error, a timeout or a status other than 200 or 201. In
            // that case the fields keep their empty-string defaults and the singleton is cleared,
            // so the next getInstance starts a new download.
            if (result != null) {
                try {
                    JSONObject mainJsonObj = new JSONObject(result);
                    // Only the first entry of Profiles is used and any later entries are ignored.
                    // An empty array makes getJSONObject(0) throw before any field is set.
                    JSONObject Profile = mainJsonObj.getJSONArray("Profiles").getJSONObject(0);
                    // The setters run in this order, and getString throws as soon as a key is
                    // missing, so parsing can stop part way. For example, if Fax were missing,
                    // AddressLine1 through Employer would hold server values while Fax and every
                    // later field kept their previous values.
                    setAddressLine1(Profile.getString("AddressLine1"));
                    setAddressLine2(Profile.getString("AddressLine2"));
                    setAddressLine3(Profile.getString("AddressLine3"));
                    setAuthenticationType(Profile.getString("AuthenticationType"));
                    setChapter(Profile.getString("Chapter"));
                    setCity(Profile.getString("City"));
                    setClientKEY(Profile.getString("ClientKEY"));
                    setCountry(Profile.getString("Country"));
                    setCreateUpdateBy(Profile.getString("CreateUpdateBy"));
                    setDescription(Profile.getString("Description"));
                    setDetailInfo(Profile.getString("DetailInfo"));
                    setEmail(Profile.getString("Email"));
                    setEmployer(Profile.getString("Employer"));
                    setFax(Profile.getString("Fax"));
                    setFirstName(Profile.getString("FirstName"));
                    setImage(Profile.getString("Image"));
                    setKeywords(Profile.getString("Keywords"));
                    setLastName(Profile.getString("LastName"));
                    setMiddleName(Profile.getString("MiddleName"));
                    setNickName(Profile.getString("NickName"));
                    setNotes(Profile.getString("Notes"));
                    setOldImage(Profile.getString("OldImage"));
                    setOldProfileImage(Profile.getString("OldProfileImage"));
                    setPassword(Profile.getString("Password"));
                    setPasswordChangeDate(Profile.getString("PasswordChangeDate"));
                    setPasswordState(Profile.getString("PasswordState"));
                    setPhone(Profile.getString("Phone"));
                    setPostalCode(Profile.getString("PostalCode"));
                    setPrefix(Profile.getString("Prefix"));
                    setProfileImage(Profile.getString("ProfileImage"));
                    setShareDisplayAddress(Profile.getString("ShareDisplayAddress"));
                    setShareDisplayEmail(Profile.getString("ShareDisplayEmail"));
                    setShareDisplayEmployerInfo(Profile.getString("ShareDisplayEmployerInfo"));
                    setShareDisplayPhone(Profile.getString("ShareDisplayPhone"));
                    setState(Profile.getString("State"));
                    setSuffix(Profile.getString("Suffix"));
                    setSummary(Profile.getString("Summary"));
                    setTitle(Profile.getString("Title"));
                    setUserName(Profile.getString("UserName"));
                    setUserProfileID(Profile.getString("UserProfileID"));
                    setUserProfileKEY(Profile.getString("UserProfileKEY"));
                    setUserType(Profile.getString("UserType"));

                    JSONObject SocialInfo = Profile.getJSONObject("SocialInfo");
                    setFacebookFeedURL(SocialInfo.getString("FacebookFeedURL"));
                    setFacebookID(SocialInfo.getString("FacebookID"));
                    setFacebookPageURL(SocialInfo.getString("FacebookPageURL"));
                    setGooglePlusFeedURL(SocialInfo.getString("GooglePlusFeedURL"));
                    setGooglePlusPageURL(SocialInfo.getString("GooglePlusPageURL"));
                    setLinkedInFeedURL(SocialInfo.getString("LinkedInFeedURL"));
                    setLinkedInPageURL(SocialInfo.getString("LinkedInPageURL"));
                    setRSSFeedURL(SocialInfo.getString("RSSFeedURL"));
                    setSocialInfoKey(SocialInfo.getString("SocialInfoKey"));
                    setTwitterFeedURL(SocialInfo.getString("TwitterFeedURL"));
                    setTwitterPageURL(SocialInfo.getString("TwitterPageURL"));
                    setTwitterSearchText(SocialInfo.getString("TwitterSearchText"));
                    setTwitterUserName(SocialInfo.getString("TwitterUserName"));
                } catch (Exception e) {
                    // A parse failure is only logged. Because result was not null, _instance is
                    // not cleared, so later getInstance calls return this provider with whatever
                    // fields were set and start no new download.
                    e.printStackTrace();
                }
            } else if (_instance == UserProfileDataProvider.this) {
                _instance = null;
            }
        }
    }
}
