/*
 * Application subclass that, when the process starts, records itself as the process-wide
 * singleton, turns off the file-URI exposure check on Android N and later, starts Urban Airship
 * push with a custom notification factory, and configures the global Universal Image Loader. After
 * that it works as a shared in-memory store. Other code reads and writes event keys, menu state,
 * survey answers, sponsor and banner lists, per-key access-code flags and lazily created bitmap
 * caches through plain getters and setters. Push tags built from event keys and group ids live in
 * one set that registerDevice adds to and unRegisterDevice rebuilds, so both calls work on the
 * same state.
 */
package com.raldavan.raldavan2018;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.StrictMode;
import android.support.multidex.MultiDexApplication;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import com.raldavan.fragments.ConntextMenuClass;
import com.raldavan.fragments.Survey;
import com.raldavan.photoshare.MemoryCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.urbanairship.Autopilot;
import com.urbanairship.UAirship;
import com.urbanairship.push.PushManager;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class ApplicationClass  extends MultiDexApplication {

    public static Object aftersignInIntent = null;
    public Fragment aftersignInFragment = null;
    public String CurrentEventKey = null;
    public String CurrentMapKey = null;
    public String headerLabelName = null;
    public String flagUserComeFrom = "";
    public static String DownloadEventKeyAfterSignIn = "";
    /**
     * Assigned only in onCreate, so getInstance returns null until the platform has created the
     * application object.
     */
    private  static  ApplicationClass singleton;
    private boolean SurveySyncFlag = false;
    public int count = 0;
    public String EVENT_NAME = "";
    /**
     * Stays null until CeateBitmapCache first runs; the map cache below follows the same pattern
     * in its own field.
     */
    MemoryCache BannerCache=null;
    public static final String AgendaNotesFileName = "AgendaNotes";
    public static final String ActivityNotesFileName = "ActivityNotes";
    public static final String PresentersNotesFileName = "PresentersNotes";
    public static final String AttendeeNotesFileName = "AttendeeNotes";
    public static final String ExhibitorsNotesFileName = "ExhibitorsNotes";
    public static final String SponsersNotesFileName = "SponsersNotes";
    public static final String ApplicationResourcesUrl = "http://api.sample-events.example/DataService.svc//ApplicationResources?Culture=";
    public static final String NoTypes = "No Type";
    public static final int PERMISSION_REQUEST_CODE = 200;
    public Bitmap ProfileImage =  null;
    public static  boolean isUserLogout = false;
    public static boolean isTablet;
    public static ConntextMenuClass comenuObj = null;
    /**
     * Each of the three maps holds one string flag per caller-supplied key, for events, documents
     * and modules. A second put with the same key replaces the earlier flag.
     */
    HashMap<String, String> isCheckedAccessCodeForEvent = new HashMap<String, String>();
    HashMap<String, String> isCheckedAccessCodeForDocument = new HashMap<String, String>();
    HashMap<String, String> isCheckedAccessCodeForModule = new HashMap<String, String>();

    /**
     * Uses containsKey before get, yet a key stored with a null value and a key never stored both
     * come back as null.
     */
    public String getIsCheckedAccessCodeForEvent(String Eventkey) {
        return isCheckedAccessCodeForEvent.containsKey(Eventkey) ? isCheckedAccessCodeForEvent.get(Eventkey) : null;
    }

    public void setIsCheckedAccessCodeForEvent(String Eventkey,String isChecked) {
        this.isCheckedAccessCodeForEvent.put(Eventkey, isChecked);
    }

    public String getIsCheckedAccessCodeForDocument(String key) {
        return isCheckedAccessCodeForDocument.containsKey(key) ? isCheckedAccessCodeForDocument.get(key) : null;
    }

    public void setIsCheckedAccessCodeForDocument(String Eventkey,String isChecked) {
        this.isCheckedAccessCodeForDocument.put(Eventkey, isChecked);
    }
    public String getIsCheckedAccessCodeForModule(String Eventkey) {
        return isCheckedAccessCodeForModule.containsKey(Eventkey) ? isCheckedAccessCodeForModule.get(Eventkey) : null;
    }

    public void setIsCheckedAccessCodeForModule(String Eventkey,String isChecked) {
        this.isCheckedAccessCodeForModule.put(Eventkey, isChecked);
    }

    /**
     * Lower-cased once when the class loads. setAuthenticatedSessionforClient uses this static as
     * its map key, so reassigning it later changes which entry future calls write.
     */
    public static String ClientKey = "YOUR_CLIENT_KEY".toLowerCase();
    public static String ClientGroupKey = "";
    public static int BookmarkTabPos = 0;
    public static boolean isNote = false;
    public static String ASSHEventKey = "YOUR_ASSH_EVENT_KEY";
    public static boolean isParseInitialised = false;
    public boolean pubnubHistoryFlag = false;

    public boolean isPubnubHistoryFlag() {
        return pubnubHistoryFlag;
    }

    public void setPubnubHistoryFlag(boolean pubnubHistoryFlag) {
        this.pubnubHistoryFlag = pubnubHistoryFlag;
    }

    int index = 0;
    public boolean backPressed = false;
    /**
     * QuestionCounter and imgId both start at -1 rather than 0, so -1 means the setter has not
     * run, unless a caller stored -1 itself.
     */
    int QuestionCounter = -1;
    int imgId = -1;
    public int getImgId() {
        return imgId;
    }

    public void setImgId(int imgId) {
        this.imgId = imgId;
    }

    public int getQuestionCounter() {
        return QuestionCounter;
    }

    public void setQuestionCounter(int questionCounter) {
        QuestionCounter = questionCounter;
    }

    public ArrayList<Survey.SurveyJsonObject> getQuestionAnswerList() {
        return QuestionAnswerList;
    }

    /**
     * Stores the caller's list reference without copying it, so later changes the caller makes to
     * that list show through getQuestionAnswerList.
     */
    public void setQuestionAnswerList(ArrayList<Survey.SurveyJsonObject> questionAnswerList) {
        this.QuestionAnswerList = questionAnswerList;
    }

    /**
     * Declared after its accessors, but field initialisers run before any instance method can be
     * called, so the list already exists when the getter is first used.
     */
    ArrayList<Survey.SurveyJsonObject>  QuestionAnswerList = new ArrayList<Survey.SurveyJsonObject>();

    public boolean isBackPressed() {

        return backPressed;
    }

    public void setBackPressed(boolean backPressed) {
        this.backPressed = backPressed;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getHeaderLabelName() {
        return headerLabelName;
    }


    public void setHeaderLabelName(String headerLabelName) {
        this.headerLabelName = headerLabelName;
    }

    public Fragment getAftersignInFragment() {
        return aftersignInFragment;
    }

    public void setAftersignInFragment(Fragment aftersignInFragment) {
        this.aftersignInFragment = aftersignInFragment;
    }

    int menuposition = 0;

    public int getMenuposition() {
        return menuposition;
    }

    public void setMenuposition(int menuposition) {
        this.menuposition = menuposition;
    }

    public boolean isAuthenticatedWithSession(String clientkey) {

        if(AuthenticatedSessionforClient.containsKey(clientkey)) {

        }

        return false;
    }
    public boolean isAuthenticatedWithSession = false;
    /**
     * Public map from client key to session flag. Only setAuthenticatedSessionforClient below
     * writes to it in this class.
     */
    public HashMap<String,Boolean> AuthenticatedSessionforClient = new HashMap<String, Boolean>();

    /**
     * Writes under the static ClientKey rather than a key parameter, and stores nothing when
     * ClientKey is null or empty. The parameter hides the public boolean field of the same name,
     * which this method leaves unchanged.
     */
    public void setAuthenticatedSessionforClient(boolean isAuthenticatedWithSession) {
        if(!TextUtils.isEmpty(ClientKey))
            AuthenticatedSessionforClient.put(ClientKey,isAuthenticatedWithSession);
    }

    public static boolean isAppUpdate() {
        return isAppUpdate;
    }

    public static void setAppUpdate(boolean isAppUpdate) {
        ApplicationClass.isAppUpdate = isAppUpdate;
    }

    /**
     * Static, so it starts true for each new process and is shared by all code that uses the
     * class.
     */
    public static boolean isAppUpdate = true;
    public static boolean MidSpalshCounter = false;
    /**
     * ApplicationResource passes this constant to its instance. With the value 1, a resource key
     * that is missing falls back to the caller's old value and no error toast is shown.
     */
    public static final int AppMode = 1 ;
    public static final boolean MenuLandingPageSelection = true ;

    public static String EventKey = "YOUR_EVENT_KEY";
    /**
     * Creates the banner cache on the first call and returns that same object on every later call.
     * CeateBitmapCacheMaps keeps a separate field, so banner and map bitmaps never share a cache.
     */
    public MemoryCache CeateBitmapCache() {
        if(BannerCache==null){
            BannerCache= new MemoryCache();
        }
        return BannerCache;
    }

    MemoryCache  MapCache = null;
    public MemoryCache CeateBitmapCacheMaps() {
        if(MapCache==null){
            MapCache= new MemoryCache();
        }
        return MapCache;
    }

    public void setEVENT_NAME(String eVENT_NAME) {
        EVENT_NAME = eVENT_NAME;
    }
    /**
     * Requests a garbage collection, then logs the free heap in whole megabytes. mb is 1,048,576
     * bytes, so 5,767,168 free bytes log as 5 after integer division.
     */
    @Override
    public void onLowMemory() {
        Runtime.getRuntime().gc();
        int mb = 1024*1024;
        Runtime runtime = Runtime.getRuntime();
        Log.i("=====================", "Free Memory:" + runtime.freeMemory()/mb);
    }
    public String MenuName = null;
    String MenuType = null;
    public String getMenuName() {
        return MenuName;
    }

    public void setMenuName(String menuName) {
        MenuName = menuName;
    }

    public String getMenuType() {
        return MenuType;
    }

    public void setMenuType(String menuType) {
        MenuType = menuType;
    }

    int calenderReturnFlag = 0;
    boolean isAppInBackGround = false;

    public boolean isAppInBackGround() {
        return isAppInBackGround;
    }

    public void setAppInBackGround(boolean appInBackGround) {
        isAppInBackGround = appInBackGround;
    }
    public EventClass ec = null;

    public EventClass getEc() {
        return ec;
    }

    public void setEc(EventClass ec) {
        this.ec = ec;
    }

    public boolean isSurveySyncFlag(){
        return SurveySyncFlag;
    }

    public void setSurveySyncFlag(boolean _SurveySyncFlag){
        this.SurveySyncFlag=_SurveySyncFlag;
    }

    public String getCurrentEventKey() {
        return CurrentEventKey;
    }

    public void setCurrentEventKey(String CurrentEventKey) {
        this.CurrentEventKey = CurrentEventKey;
    }

    public void setCurrentMapKey(String CurrentMapKey) {
        this.CurrentMapKey = CurrentMapKey;
    }

    /**
     * Push tag set shared by registerDevice and unRegisterDevice. It outlives each call, so tags
     * from earlier registrations stay in it until unRegisterDevice rebuilds it.
     */
    HashSet<String> tags = new HashSet<String>();
    public ArrayList<String> SponsersImagePathList = new ArrayList<String>();
    private ArrayList <String> SponsersKeyPathList = new ArrayList<String>();

    ImageLoader imageLoader;
    private ArrayList <String> BannerActionValueList = new ArrayList<String>();
    private ArrayList <Integer> BannerClickActionList = new ArrayList<Integer>();

    public ArrayList<String> getBannerActionValueList() {
        return BannerActionValueList;
    }

    public void setBannerActionValueList(ArrayList<String> bannerActionValueList) {
        BannerActionValueList = bannerActionValueList;
    }

    public ArrayList<Integer> getBannerClickActionList() {
        return BannerClickActionList;
    }

    public void setBannerClickActionList(ArrayList<Integer> bannerClickActionList) {
        BannerClickActionList = bannerClickActionList;
    }

    public ImageLoader getImageLoader() {
        return imageLoader;
    }

    public void setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
    }

    private boolean SSP_DisplayProfilePageOnBanner = false;

    public boolean isSSP_DisplayProfilePageOnBanner() {
        return true;
    }

    public static String EventsUrl = "http://api.sample-events.example/DataService.svc/";
    public static String EventsUrlImage = "http://files.sample-events.example/Events/";
    public static String ClientUrlImage = "http://files.sample-events.example/Clients/";

    /**
     * Static initialisers run in textual order, so EventsUrl must be declared above these
     * concatenations. Each one captures the base URL's value at class load, and reassigning
     * EventsUrl later leaves them unchanged.
     */
    public static String getMatchMakingSettingsUrl = EventsUrl + "Event/MatchMaking/Settings?EventKey=";
    public static String getProductUrl = EventsUrl + "Event/UserProfile/productservices?";
    public static String getInterestUrl = EventsUrl + "Event/UserProfile/interests?";
    public static String productUpdateUrl = EventsUrl + "Event/UserProfile/ProductService/Update";
    public static String interestUpdateUrl = EventsUrl + "Event/UserProfile/Interest/Update";
    public static String syncUrl = EventsUrl + "Event/UserProfile/Schedule/Sync";
    public static String syncOnLogInUrl = EventsUrl + "Event/UserProfile/Schedule?";
    public static String notiGroupsUrl = EventsUrl + "Event/UserProfile/Groups?EventKey=";
    public static String feedBackJsonUrl = EventsUrl + "Event/Feedback/Settings?EventKey=";
    public static String feedBackPost = EventsUrl + "Event/Feedback/Send";
    public static String pubnubKeysUrl = EventsUrl + "Event/MessageCenter/keys?ClientKey=";
    public static String pubnubGrantAccessUrl = EventsUrl + "Event/MessageCenter/Access";
    public static final String  MemberProfileinsert = EventsUrl +"/event/UserProfile/insert";
    public static final String  MemberProfilevalidate = EventsUrl +"/event/UserProfile/validate";
    public static final String  MemberExpenseinsert = EventsUrl +"/Event/UserProfileExpense/Insert";
    public static final String  ExpencesElements = EventsUrl +"/event/ExpenseElements?ClientKey=";
    public static final String PollQuestionsGroop = EventsUrl +"/event/polls?MappingElementKey=";
    public static final String PollPost = EventsUrl +"event/poll/post";
    public static final String PollViewPost = EventsUrl + "/event/poll/Result?SurveyMappingKey=";
    /**
     * Takes ClientUrlImage's value when the class loads and does not follow later changes to that
     * field.
     */
    public static final String ProfileImageDownloadBaseUrl = ClientUrlImage;

    private ArrayList<String> SponsersNameList = new ArrayList<String>();

    public static final String ResponseFileName = "SurveyResponses";
    public static final String PostedPollFileName = "PostedPoll";

    public static String ActivityComment = EventsUrl+"Event/Activity/Comment";
    public static String ActivityLike = EventsUrl+"Event/Activity/Like";
    public static String ActivityCommentList = EventsUrl+"Event/activity/CommentList?EventKey=";
    public static String ActivityLikeList = EventsUrl+"Event/activity/LikeList?EventKey=";
    public static String ActivityCommentCount = EventsUrl+"Event/activity/commentcount?EventKey=";
    public static String ActivityLikeCount = EventsUrl+"Event/activity/Likecount?EventKey=";
    public static String pubnubOnlineMembersUrl = EventsUrl + "Event/MessageCenter/Users?EventKey=";
    public static String pubnubUpdateStatusUrl= EventsUrl + "Event/MessageCenter/UpdateUser";
    public static String ActivityRegisterUnRegister = EventsUrl+"Event/Activity/Register";
    public static String ActivityRegistrationCount = EventsUrl+"Event/Activity/ActionCount?EventKey=";
    public static String PostQuiz = EventsUrl + "Event/Quiz/Post";

    /**
     * Like the sponsor and banner list setters, setBannerTimeHash swaps in the caller's own
     * object, so both sides share one map afterwards.
     */
    private HashMap<String,String> BannerTimeHash = new HashMap<String, String>();
    public HashMap<String, String> getBannerTimeHash() {
        return BannerTimeHash;
    }

    public void setBannerTimeHash(HashMap<String, String> bannerTimeHash) {
        BannerTimeHash = bannerTimeHash;
    }

    public ArrayList<String> getSponsersImagePathList() {
        return SponsersImagePathList;
    }

    public void setSponsersImagePathList(ArrayList<String> sponsersImagePathList) {
        SponsersImagePathList = sponsersImagePathList;
    }

    public ArrayList<String> getSponsersKeyPathList() {
        return SponsersKeyPathList;
    }

    public void setSponsersKeyPathList(ArrayList<String> sponsersKeyPathList) {
        SponsersKeyPathList = sponsersKeyPathList;
    }

    public ArrayList<String> getSponsersNameList() {
        return SponsersNameList;
    }

    public void setSponsersNameList(ArrayList<String> sponsersNameList) {
        SponsersNameList = sponsersNameList;
    }

    Set<String> Tags = null;
    private boolean AvodigyFlagBanner = false;

    public int getNotificationCount() {
        return count;
    }

    public boolean isAvodigyFlagBanner() {
        return AvodigyFlagBanner;
    }

    public void setSSP_DisplayProfilePageOnBanner(boolean profilepageBanner) {
        SSP_DisplayProfilePageOnBanner = profilepageBanner;
    }

    /**
     * Clears whichever list objects the fields hold at that moment. If a setter swapped in a
     * caller's list, that caller's list is emptied too.
     */
    @Override
    public void onTerminate() {
        super.onTerminate();

        SponsersImagePathList.clear();
        SponsersKeyPathList.clear();
        SponsersNameList.clear();
        BannerActionValueList.clear();
        BannerClickActionList.clear();
    }

    public void setNotificationCount(int cnt){
        count = cnt;
    }

    /**
     * Static and synchronized on the class. It returns the field assigned at the start of
     * onCreate.
     */
    public static synchronized ApplicationClass     getInstance(){
        return singleton;
    }
    public HashMap<String,Boolean> CustomSponsorsmap = new HashMap<String, Boolean>();

    /**
     * Returns false for an event key never set. The setter takes a primitive, so it never stores
     * null, but the map is public, and a null put there directly would make this unboxing throw
     * NullPointerException.
     */
    public boolean getCustomSponsorsmap(String eventKey) {
        return CustomSponsorsmap.containsKey(eventKey) ? CustomSponsorsmap.get(eventKey) : false;
    }

    public void setCustomSponsorsmap(String eventKey,boolean isDisplayedSponsor) {
        this.CustomSponsorsmap.put(eventKey, isDisplayedSponsor);
    }

    @Override
    public void onCreate() {
        // Assigned before the push and image-loader setup, so the instance is reachable through
        // getInstance while those steps run.
        singleton = this;

        // disableDeathOnFileUriExposure is called reflectively, with a null receiver because the
        // method is static. Any failure is printed and startup continues.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            try {
                Method m = StrictMode.class.getMethod("disableDeathOnFileUriExposure");
                m.invoke(null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        try {
            // takeOff starts the push library. onAirshipReady then installs Notifyfactory, so
            // incoming pushes are built by that factory. An exception here is printed, and
            // initImageLoader still runs.
            UAirship.takeOff(this, new Autopilot() {
                @Override
                public void onAirshipReady(UAirship airship) {
                    airship.getPushManager().setNotificationFactory(new Notifyfactory(UAirship.getApplicationContext()));
                }
            });

        }catch (Exception e){e.printStackTrace();}

        initImageLoader(getApplicationContext());

    }

    /**
     * Configures the process-wide ImageLoader: thread priority NORM_PRIORITY - 2 (5 - 2 = 3), one
     * in-memory size per image, MD5-hashed disk cache file names, and last-in first-out queueing
     * so the newest request loads first. ImageLoader.getInstance() needs this init before
     * displaying images; onCreate calls it once.
     */
    public static void initImageLoader(Context context) {

        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                .threadPriority(Thread.NORM_PRIORITY - 2).denyCacheImageMultipleSizesInMemory()
                .discCacheFileNameGenerator(new Md5FileNameGenerator())
                .tasksProcessingOrder(QueueProcessingType.LIFO).writeDebugLogs().build();
        ImageLoader.getInstance().init(config);
    }

    /**
     * Adds the bare event key plus one evtKey&groupId tag per group to the shared set. For
     * example, E1 with groups [7, 9] adds E1, E1&7 and E1&9. It then enables sound, vibration and
     * user notifications and sends the whole set. Any exception is discarded, so tags already
     * added to the set remain there.
     */
    public void registerDevice(Context context, String evtKey, ArrayList<String> _groupIdList){

        try {
            tags.add(evtKey);
            if (_groupIdList != null) {
                for (String str : _groupIdList) {
                    tags.add(evtKey + "&" + str);
                }
            }
            PushManager pushManager = UAirship.shared().getPushManager();
            pushManager.setSoundEnabled(true);
            pushManager.setVibrateEnabled(true);
            pushManager.setUserNotificationsEnabled(true);

            pushManager.setTags(tags);

            String channelid = pushManager.getChannelId();
            Log.i("Channel ID==", channelid);
        }catch (Exception ex){}



    }

    /**
     * Keeps only the current push tags that do not contain evtKey as a substring. With evtKey E1,
     * the tags E1, E1&7 and E10 are all dropped while E2 is kept. It then disables user
     * notifications and sends the reduced set.
     */
    public void unRegisterDevice(Context context, String evtKey){
        // Cleared first, so the set is rebuilt purely from what the push manager reports rather
        // than from earlier registerDevice calls.
        tags.clear();
        PushManager pushManager = UAirship.shared().getPushManager();
        try {
            Set<String> tag = pushManager.getTags();
            if (tag != null && tag.size() > 0) {
                Iterator<String> iterator = tag.iterator();
                while (iterator.hasNext()) {
                    String str = iterator.next();
                    if (!str.contains(evtKey)) {
                        tags.add(str);
                    }
                }
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }
        pushManager.setUserNotificationsEnabled(false);
        pushManager.setTags(tags);
        pushManager.getChannelId();
    }

    ImageView uploaded_image_view = null;

    /**
     * Holds a reference to the view itself, so it remains reachable through getImageView until
     * replaced.
     */
    public void setImageObject(ImageView view){
        uploaded_image_view = view;
    }

    public ImageView getImageView(){
        return uploaded_image_view;
    }
}
