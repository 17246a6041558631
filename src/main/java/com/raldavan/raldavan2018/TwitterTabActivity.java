/*
 * Shows a Twitter feed as a fragment with one swipeable tab per configured screen name or hashtag,
 * and a button that posts a tweet through the Twitt helper. onCreateView reads the event's Twitter
 * JSON, builds the sorted tab list and credentials, and sets up the pager. Each tab fragment that
 * becomes current starts a DownloadTweetJson task, which fetches seven tweets at a time over
 * OAuth-signed HTTP and appends them on the UI thread. All tabs share one tweet list, one paging
 * cursor (MaxId), one ListView reference and one running task, and a tab or page change resets
 * these.
 */
package com.raldavan.raldavan2018;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.os.StrictMode;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerTabStrip;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.twitter.Twitt;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import oauth.signpost.OAuthConsumer;
import oauth.signpost.basic.DefaultOAuthConsumer;
import oauth.signpost.commonshttp.CommonsHttpOAuthConsumer;

import org.json.JSONArray;
import org.json.JSONObject;

import twitter4j.Twitter;

import utils.CountlyAnalyticsSingleton;
import utils.MenuNameValueSingleton;
import utils.NetworkCheck;
import utils.Theme;

public class TwitterTabActivity extends BaseFragment {

    Twitter twitter;

    /**
     * Event key of the current event, read from the application in onCreateView; it picks the
     * Twitter JSON file, theme and menu.
     */
    public static String ekey = null;
    Fragment fragment;
    View twitterTabActivityView;
    /**
     * Size of TwitterObjects after the last download or reset; written here and in the tab code,
     * never read in this class.
     */
    int PreTweetListSize = 0;
    /**
     * Size of TwitterObjects just before onPostExecute appends a page, used to tell whether that
     * page added anything.
     */
    int PreBeforeADDTweetListSize = 0;
    /**
     * Count of consecutive downloads that added no tweets; the scroll listener stops loading more
     * pages once it reaches 3, and a tab change resets it to 0.
     */
    int TweetRepeatCounter = 0;
    Dialog dialog;

    String AccessToken = null;
    String AccessSecret = null;
    String ConsumerKey = null;
    String ConsumerSecret = null;
    /**
     * Adapter over TwitterObjects, replaced each time a tab view is created or shown and attached
     * to listtweet by onPostExecute.
     */
    TwitterAdapterNew TwitterAdapter = null;
    /**
     * The latest download task; a newer task replaces it, and a running one is first told to
     * discard its result.
     */
    DownloadTweetJson Task = null;
    /**
     * Id of the last tweet in the latest non-empty page, as a decimal string; null makes the next
     * request fetch the newest tweets.
     */
    String MaxId = null;
    /**
     * Tab labels; the pager position indexes this list, so its order after sorting is the tab
     * order.
     */
    List<String> SearchProfileNameHashTags = new ArrayList<String>();
    private String TwitterBaseUrl = "https://api.twitter.com/1.1/";
    /**
     * Tweets shown for the current tab, in download order; cleared whenever the tab changes.
     */
    ArrayList<Tweets> TwitterObjects = new ArrayList<>();
    String HashTagName = null;
    String ProfileName = null;
    ViewPager mViewPager;
    TextView Loading = null;
    ApplicationResource AppRes = null;
    Theme thm = null;
    SectionsPagerAdapter mSectionsPagerAdapter = null;
    /**
     * ListView of the current tab, handed to each new DownloadTweetJson task.
     */
    ListView listtweet = null;

    /*
     * Set once a tab's view has been shown, so that onCreateView does not start a second download.
     */
    boolean isViewShown = false;

    CountlyAnalyticsSingleton countlyAnalytics = null;
    MenuNameValueSingleton menuobject = null;

    String headerLabel;
    int i = 0;
    int ImagePos = 0;

    final Handler handler = new Handler();
    Runnable runnable = null;
    protected ImageLoader imageLoader = ImageLoader.getInstance();

    /**
     * Sets the support Fragment's private mChildFragmentManager field to null through reflection
     * once detached; if that field is absent or inaccessible, the exception is rethrown as a
     * RuntimeException.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        try {
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);

        } catch (NoSuchFieldException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        twitterTabActivityView = inflater.inflate(R.layout.twitter_tabs, null);
        // Cleared first because the fragment object can outlive its view, and a second
        // onCreateView would otherwise append the tabs twice.
        SearchProfileNameHashTags.clear();
        fragment = this;
        AppRes = ApplicationResource.getInstance(getActivity());

        ekey = ((ApplicationClass) getActivity().getApplication()).getCurrentEventKey();
        StringBuilder TwitterJson = NetworkCheck.getStringFromJsonFile(getActivity(), ekey, "Twitter");
        // Lifts StrictMode's thread policy for the calling main thread, so disk and network work
        // done on it is no longer flagged.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        countlyAnalytics = CountlyAnalyticsSingleton.getInstance(getActivity());

        thm = Theme.getInstance(getActivity(), ekey);

        menuobject = MenuNameValueSingleton.getMenu_instance(getActivity(), ekey);

        LinearLayout inner_content = (LinearLayout) twitterTabActivityView.findViewById(R.id.inner_content);
        inner_content.setBackgroundColor(thm.getPageBackColor());

        mainFragmentActivity.setHeaderLabel("Twitter");

        ImageButton tweet = (ImageButton) twitterTabActivityView.findViewById(R.id.postTweet);
        // Without the Twitter JSON file, the pager and post button are never set up, and the view
        // is returned empty.
        if (TwitterJson != null) {
            try {
                JSONObject JsonTwitterObject = new JSONObject(TwitterJson.toString());
                JSONObject TwitterDetails = JsonTwitterObject.getJSONObject("TwitterDetails");
                JSONObject Settings = JsonTwitterObject.getJSONObject("Settings");

                String ProfileFlag = Settings.getString("STW_DisplayProfile");
                String HashTagFlag = Settings.getString("STW_DisplaySearch");
                HashTagName = TwitterDetails.getString("ESI_TwitterSearchText");
                ProfileName = TwitterDetails.getString("ESI_TwitterUserName");
                // Only the exact lowercase text "true" enables a group of tabs.
                if (ProfileFlag.equals("true")) {
                    // The comma split does not trim, so "@a, #b" gives "@a" and " #b"; the leading
                    // space stays in the tab title and is removed only when the task trims its tab
                    // name.
                    SearchProfileNameHashTags.addAll(Arrays.asList(TwitterDetails.getString("ESI_TwitterUserName").split(",")));
                }
                if (HashTagFlag.equals("true")) {
                    SearchProfileNameHashTags.addAll(Arrays.asList(TwitterDetails.getString("ESI_TwitterSearchText").split(",")));

                }

                // Removes entries that are the literal text "null"; stepping i back after a
                // removal makes the loop re-check the item that moved into that slot, so
                // "null","null" in a row both go.
                for (int i = 0; i < SearchProfileNameHashTags.size(); i++) {
                    if (SearchProfileNameHashTags.get(i).equals("null")) {
                        SearchProfileNameHashTags.remove(i);
                        i--;
                    }
                }
                // MyHashComparable decides the tab order and so which label each pager position
                // maps to.
                Collections.sort(SearchProfileNameHashTags, new MyHashComparable());
                // A missing key throws into the catch below, leaving this and later credentials
                // null while the pager is still built.
                AccessToken = TwitterDetails.getString("ESI_TwitterAccessToken");
                AccessSecret = TwitterDetails.getString("ESI_TwitterAccessTokenSecret");
                ConsumerKey = TwitterDetails.getString("ESI_TwitterConsumerKey");
                ConsumerSecret = TwitterDetails.getString("ESI_TwitterConsumerSecret");
            } catch (Exception e) {
                e.printStackTrace();
            }
            tweet.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    // Checks connectivity before posting; offline, a centred toast shows the
                    // localised alert instead.
                    if (isNetworkAvailable()) {
                        Twitt twitt = new Twitt(getActivity(), ConsumerKey, ConsumerSecret);

                        // Shares to the tab on screen, because the pager position indexes the same
                        // sorted list. With no tab, the tweet starts empty.
                        twitt.shareToTwitter(SearchProfileNameHashTags.isEmpty() ? "" : SearchProfileNameHashTags.get(mViewPager.getCurrentItem()), ekey);
                    } else {
                        showMessage(getActivity(), AppRes.getValue("APP.NoNetworkTitle", "Alert") + "\n" + AppRes.getValue("APP.NoNetworkMessage", "No network avalible"));
                    }
                }
            });
            mViewPager = (ViewPager) twitterTabActivityView.findViewById(R.id.pager);
            mSectionsPagerAdapter = new SectionsPagerAdapter(fragment);
            mViewPager.setAdapter(mSectionsPagerAdapter);
            PagerTabStrip strip = (PagerTabStrip) twitterTabActivityView.findViewById(R.id.pager_title_strip);
            ViewPager.LayoutParams params = (ViewPager.LayoutParams) strip.getLayoutParams();
            // Marks the tab strip as a decoration of the pager, so it stays fixed instead of being
            // treated as a page.
            params.isDecor = true;
            strip.setDrawFullUnderline(false);
            strip.setTabIndicatorColor(thm.getHeaderBackColor());
            strip.setBackgroundColor(Color.WHITE);
            strip.setNonPrimaryAlpha(0.5f);
            strip.setTextSpacing(20);
            strip.setTextColor(thm.getHeaderBackColor());
            strip.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                // Resets the shared paging state when a new tab is selected, so the next download
                // starts from the newest tweets with an empty list.
                @Override
                public void onPageSelected(int arg0) {
                    TwitterObjects.clear();
                    TweetRepeatCounter = 0;
                    PreTweetListSize = TwitterObjects.size();
                    MaxId = null;
                }

                public void onPageScrolled(int arg0, float arg1, int arg2) {

                }

                public void onPageScrollStateChanged(int arg0) {

                }
            });
        }
        return twitterTabActivityView;

    }

    /**
     * Returns true as soon as any reported network is CONNECTED; with no manager, no info, or
     * nothing connected, it returns false.
     */
    public boolean isNetworkAvailable() {
        boolean flag = false;
        ConnectivityManager connectivityManager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            NetworkInfo[] info = connectivityManager.getAllNetworkInfo();
            if (info != null) {
                for (int i = 0; i < info.length; i++) {
                    if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }

            }
        }
        return flag;
    }

    @Override
    public void showMessage(Context c, String msg) {
        Toast toast = Toast.makeText(c, msg, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * Builds a signpost consumer for the Apache HttpClient variant, carrying the same consumer and
     * access credentials as the download task.
     */
    public OAuthConsumer getSignRequest() {

        OAuthConsumer consumer = new CommonsHttpOAuthConsumer(ConsumerKey, ConsumerSecret);
        consumer.setTokenWithSecret(AccessToken, AccessSecret);
        return consumer;
    }

    /**
     * Fetches one page of tweets for one tab in the background and merges it into the shared list
     * on the UI thread; fetched keeps results apart from TwitterObjects until onPostExecute.
     */
    private class DownloadTweetJson extends AsyncTask<Void, Integer, Boolean> {
        /**
         * Cleared by a newer task so this one's result is dropped in onPostExecute.
         */
        Boolean running = true;
        String tabname = null;
        ListView listtweet = null;
        ArrayList<Tweets> fetched = new ArrayList<>();
        /**
         * MaxId copied at construction, so a later change to the shared cursor does not alter this
         * request.
         */
        String startMaxId = null;
        /**
         * Id of the last tweet parsed, which becomes the new MaxId on success.
         */
        String lastMaxId = null;

        public DownloadTweetJson(String TabName, ListView listTweet) {
            tabname = TabName.trim();
            this.listtweet = listTweet;
            startMaxId = MaxId;
        }

        public Boolean getRunning() {
            return running;
        }

        public void setRunning(Boolean running) {
            this.running = running;
        }

        protected void onPreExecute() {
            super.onPreExecute();
            RelativeLayout ProgressBarOfListLoad = (RelativeLayout) twitterTabActivityView.findViewById(R.id.ProgressBarOfListLoad);
            ProgressBarOfListLoad.setVisibility(View.VISIBLE);
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            // The loop body runs exactly once.
            for (int count1 = 0; count1 < 1; count1++) {
                try {
                    URL url = null;
                    // A tab starting with "@" is a user timeline with the "@" stripped, one
                    // starting with "#" is a search on the whole tag, and any other text is used
                    // as a screen name unchanged.
                    if (tabname.startsWith("@")) {
                        if (startMaxId == null) {
                            url = new URL(TwitterBaseUrl + "statuses/user_timeline.json?screen_name=" + URLEncoder.encode(tabname.substring(1), "UTF-8") + "&count=" + "7");
                        } else {
                            Long InitialMaxId = null;
                            if (startMaxId != null) {
                                // max_id is inclusive, so one below the last seen id avoids
                                // fetching that tweet again: "1000" becomes max_id=999.
                                InitialMaxId = Long.parseLong(startMaxId) - 1;
                            }
                            url = new URL(TwitterBaseUrl + "statuses/user_timeline.json?screen_name=" + URLEncoder.encode(tabname.substring(1), "UTF-8") + "&count=" + "7" + "&max_id=" + InitialMaxId.toString());
                        }
                    } else if (tabname.startsWith("#")) {
                        if (startMaxId == null) {
                            url = new URL(TwitterBaseUrl + "search/tweets.json?q=" + URLEncoder.encode(tabname.trim(), "UTF-8") + "&count=" + "7");
                        } else {
                            Long InitialMaxId = null;
                            if (startMaxId != null) {
                                InitialMaxId = Long.parseLong(startMaxId) - 1;
                            }
                            url = new URL(TwitterBaseUrl + "search/tweets.json?q=" + URLEncoder.encode(tabname.trim(), "UTF-8") + "&count=" + "7" + "&max_id=" + InitialMaxId.toString());
                        }
                    } else {
                        if (startMaxId == null) {
                            url = new URL(TwitterBaseUrl + "statuses/user_timeline.json?screen_name=" + URLEncoder.encode(tabname, "UTF-8") + "&count=" + "7");
                        } else {
                            Long InitialMaxId = null;
                            if (startMaxId != null) {
                                InitialMaxId = Long.parseLong(startMaxId) - 1;
                            }
                            url = new URL(TwitterBaseUrl + "statuses/user_timeline.json?screen_name=" + URLEncoder.encode(tabname, "UTF-8") + "&count=" + "7" + "&max_id=" + InitialMaxId.toString());
                        }
                    }

                    // Signs the connection with OAuth 1.0a before connect, since signpost adds the
                    // Authorization header to the unopened request.
                    OAuthConsumer consumer = new DefaultOAuthConsumer(ConsumerKey, ConsumerSecret);
                    consumer.setTokenWithSecret(AccessToken, AccessSecret);

                    HttpURLConnection conn = (HttpURLConnection) url.openConnection();

                    consumer.sign(conn);
                    conn.connect();

                    int status = conn.getResponseCode();
                    StringBuilder UpdateEvetdata = new StringBuilder();
                    // Only a 200 or 201 response is read; any other status leaves the body empty,
                    // nothing is parsed, and the task still reports success with no tweets.
                    if (status == HttpURLConnection.HTTP_OK || status == HttpURLConnection.HTTP_CREATED) {
                        BufferedReader br = new BufferedReader(new InputStreamReader((conn.getInputStream())));
                        String line;
                        while ((line = br.readLine()) != null) {
                            UpdateEvetdata.append(line);
                        }
                    }
                    if (!TextUtils.isEmpty(UpdateEvetdata.toString())) {
                        // User timelines return a bare JSON array; the display name comes from the
                        // user's "name" and the tweet id from "id_str".
                        if (tabname.startsWith("@")) {
                            JSONArray timeline = new JSONArray((UpdateEvetdata.toString()));
                            for (int i = 0; i < timeline.length(); i++) {
                                JSONObject item = timeline.getJSONObject(i);
                                JSONObject user = item.getJSONObject("user");
                                Tweets tweet = new Tweets();
                                tweet.setName(user.getString("name"));
                                tweet.setCreated_date(item.getString("created_at"));
                                tweet.setScreen_name(user.getString("screen_name"));
                                tweet.setContent(item.getString("text"));
                                tweet.setId(item.getString("id_str"));
                                lastMaxId = item.getString("id");
                                tweet.setProfileImageUrl(user.getString("profile_image_url"));
                                fetched.add(tweet);
                            }
                        } else if (tabname.startsWith("#")) {
                            // Search responses wrap the tweets in a "statuses" array, and the name
                            // shown is the screen name.
                            JSONObject ObjectJson = new JSONObject((UpdateEvetdata.toString()));
                            JSONArray Statuses = ObjectJson.getJSONArray("statuses");

                            for (int i = 0; i < Statuses.length(); i++) {
                                Tweets tweet = new Tweets();
                                tweet.setCreated_date(Statuses.getJSONObject(i).getString("created_at"));
                                tweet.setContent(Statuses.getJSONObject(i).getString("text"));
                                tweet.setId_str(Statuses.getJSONObject(i).getString("id_str"));
                                tweet.setId(Statuses.getJSONObject(i).getString("id"));
                                JSONObject UserObject = Statuses.getJSONObject(i).getJSONObject("user");
                                tweet.setName(UserObject.getString("screen_name"));
                                tweet.setScreen_name(UserObject.getString("screen_name"));
                                lastMaxId = Statuses.getJSONObject(i).getString("id");
                                tweet.setProfileImageUrl(UserObject.getString("profile_image_url"));
                                fetched.add(tweet);
                            }
                        } else {

                            // Parse errors here are swallowed, so tweets parsed before the bad
                            // entry are kept and the task still succeeds; in the other two
                            // branches a parse error makes the task return false.
                            try {

                                JSONArray Statuses = new JSONArray((UpdateEvetdata.toString()));

                                for (int i = 0; i < Statuses.length(); i++) {
                                    Tweets tweet = new Tweets();
                                    tweet.setCreated_date(Statuses.getJSONObject(i).getString("created_at"));
                                    tweet.setContent(Statuses.getJSONObject(i).getString("text"));
                                    tweet.setId_str(Statuses.getJSONObject(i).getString("id_str"));
                                    tweet.setId(Statuses.getJSONObject(i).getString("id"));
                                    JSONObject UserObject = Statuses.getJSONObject(i).getJSONObject("user");
                                    tweet.setName(UserObject.getString("screen_name"));
                                    tweet.setScreen_name(UserObject.getString("screen_name"));
                                    lastMaxId = Statuses.getJSONObject(i).getString("id");
                                    tweet.setProfileImageUrl(UserObject.getString("profile_image_url"));
                                    fetched.add(tweet);
                                }

                            } catch (Exception e) {
                            }


                        }
                    }

                    if (conn != null) {
                        conn.disconnect();
                    }

                } catch (Exception e) {
                    return false;
                }
                // A task superseded while fetching returns false, so its page is not merged.
                if (!this.getRunning()) {

                    return false;
                }


            }
            return true;
        }

        protected void onProgressUpdate(Integer... progress) {
            super.onProgressUpdate(progress);

        }

        /**
         * Runs on the UI thread, so it is the only place fetched tweets enter the shared list and
         * the shared cursor moves.
         */
        protected void onPostExecute(Boolean res) {
            super.onPostExecute(res);
            try {
                RelativeLayout ProgressBarOfListLoad = (RelativeLayout) twitterTabActivityView.findViewById(R.id.ProgressBarOfListLoad);
                ProgressBarOfListLoad.setVisibility(View.GONE);
            } catch (Exception e) {

            }
            if (res && getRunning()) {
                PreBeforeADDTweetListSize = TwitterObjects.size();
                TwitterObjects.addAll(fetched);
                // An empty page leaves MaxId unchanged, so the next scroll asks for the same range
                // again.
                if (lastMaxId != null) {
                    MaxId = lastMaxId;
                }
                PreTweetListSize = TwitterObjects.size();
                // Counts a page that added nothing; e.g. three empty pages in a row make
                // TweetRepeatCounter 3 and stop scroll loading, while any non-empty page sets it
                // back to 0.
                if (TwitterAdapter.getCount() == TwitterObjects.size()) {
                    if (PreBeforeADDTweetListSize == TwitterObjects.size()) {
                        TweetRepeatCounter++;
                    } else {
                        TweetRepeatCounter = 0;
                    }
                }
                // Re-attaching the adapter makes the list show the grown TwitterObjects.
                listtweet.setAdapter(TwitterAdapter);
            } else {
                // On failure or cancellation the list is only re-bound, with no tweets added.
                PreTweetListSize = TwitterObjects.size();
                listtweet.setAdapter(TwitterAdapter);
            }


        }
    }

    /**
     * Builds one TwitterTabsFragment per tab label using this fragment's child fragment manager.
     */
    public class SectionsPagerAdapter extends FragmentStatePagerAdapter {

        public SectionsPagerAdapter(Fragment fm) {
            super(fm.getChildFragmentManager());
        }

        @Override
        public Fragment getItem(int position) {
            return new TwitterTabsFragment(position, TwitterTabActivity.this);
        }

        @Override
        public Parcelable saveState() {
            return null;
        }

        @Override
        public int getCount() {
            // Page count follows the label list, so an empty list gives a pager with no tabs.
            return SearchProfileNameHashTags.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return SearchProfileNameHashTags.get(position);
        }
    }

    /**
     * Reads and writes the outer fragment's fields directly, so the tab on screen replaces the
     * shared ListView and task with its own.
     */
    public static class TwitterTabsFragment extends Fragment {
        View rootView = null;
        /**
         * Bundle key under which pos is saved and restored.
         */
        String key = "0";
        int pos;
        TwitterTabActivity instance = null;

        /**
         * Used when the system recreates the fragment; instance is then null until onCreateView
         * takes it from the parent fragment.
         */
        public TwitterTabsFragment() {
        }

        public TwitterTabsFragment(int position, TwitterTabActivity instanceObj) {

            this.pos = position;
            this.instance = instanceObj;
        }

        /**
         * Restores the tab position saved by onSaveInstanceState.
         */
        public void onActivityCreated(Bundle savedInstanceState) {
            super.onActivityCreated(savedInstanceState);
            // if there is a saved state...
            if (savedInstanceState != null) {
                // .. retrieve the original position..
                pos = savedInstanceState.getInt(key);
            }
        }

        @Override
        public void onSaveInstanceState(Bundle outState) {
            // .. and use it again to recreate the position
            super.onSaveInstanceState(outState);
            outState.putInt(key, pos);
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            rootView = inflater.inflate(R.layout.twitter_list, container, false);
            if (instance == null) {
                instance = (TwitterTabActivity) getParentFragment();
            }
            ListView listTweet = (ListView) rootView.findViewById(R.id.listtweet);
            // Only the tab on screen claims the shared ListView; neighbouring tabs built in
            // advance by the pager do not.
            boolean isCurrent = pos == instance.mViewPager.getCurrentItem();
            if (isCurrent) {
                instance.listtweet = listTweet;
            }
            // Every created tab replaces the shared adapter, and all of them wrap the same
            // TwitterObjects list; the date pattern matches Twitter's created_at, e.g. "Wed Aug 27
            // 13:08:45 +0000 2008".
            instance.TwitterAdapter = new TwitterAdapterNew(getActivity(), R.layout.twitter_activity_item, instance.TwitterObjects, "EEE MMM dd HH:mm:ss ZZ yyyy", instance.mainFragmentActivity);
            // Skipped when setUserVisibleHint has already started this tab's download, which
            // avoids a duplicate first request, and for a tab made off screen.
            if (!instance.isViewShown && isCurrent) {
                // A running task is told to discard its result before the new task starts, so two
                // pages cannot both be merged; either way the download uses the pager's current
                // label and the cursor in MaxId.
                if (instance.Task != null && instance.Task.getStatus() == AsyncTask.Status.RUNNING) {
                    instance.Task.setRunning(false);
                    instance.Task = null;
                    instance.Task = instance.new DownloadTweetJson(instance.SearchProfileNameHashTags.get(instance.mViewPager.getCurrentItem()), instance.listtweet);
                    instance.Task.execute();
                } else {

                    instance.Task = instance.new DownloadTweetJson(instance.SearchProfileNameHashTags.get(instance.mViewPager.getCurrentItem()), instance.listtweet);
                    instance.Task.execute();

                }
            }
            listTweet.setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {

                }

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                    // load the next page once the last item is on screen
                    int lastInScreen = firstVisibleItem + visibleItemCount;

                    if (lastInScreen == totalItemCount) {
                        // Requires an earlier task that has finished, so no scroll load happens
                        // before the first download and at most one runs; three empty pages in a
                        // row also stop it.
                        if (instance.Task != null && instance.Task.getStatus() != AsyncTask.Status.RUNNING && instance.TweetRepeatCounter < 3) {
                            instance.Task = (instance.new DownloadTweetJson(instance.SearchProfileNameHashTags.get(instance.mViewPager.getCurrentItem()), instance.listtweet));
                            instance.Task.execute();
                        }
                    }
                }
            });
            return rootView;
        }

        @Override
        public void setUserVisibleHint(boolean isVisibleToUser) {
            super.setUserVisibleHint(isVisibleToUser);
            if (this.getView() != null) {
                instance.listtweet = (ListView) getView().findViewById(R.id.listtweet);

                instance.TwitterAdapter = new TwitterAdapterNew(getActivity(), R.layout.twitter_activity_item, instance.TwitterObjects, "EEE MMM dd HH:mm:ss ZZ yyyy", instance.mainFragmentActivity);
                // Tells onCreateView that the download has already started, so it does not start a
                // second one.
                instance.isViewShown = true;
                instance.TwitterObjects.clear();
                instance.TweetRepeatCounter = 0;
                instance.PreTweetListSize = instance.TwitterObjects.size();
                instance.MaxId = null;
                if (instance.Task != null && instance.Task.getStatus() == AsyncTask.Status.RUNNING) {
                    instance.Task.setRunning(false);
                    instance.Task = null;
                    instance.Task = instance.new DownloadTweetJson(instance.SearchProfileNameHashTags.get(instance.mViewPager.getCurrentItem()), instance.listtweet);
                    instance.Task.execute();
                } else {

                    instance.Task = instance.new DownloadTweetJson(instance.SearchProfileNameHashTags.get(instance.mViewPager.getCurrentItem()), instance.listtweet);
                    instance.Task.execute();

                }
            } else {
                // With no view yet, the flag is cleared so the tab's onCreateView starts the
                // download itself.
                instance.isViewShown = false;
            }
        }
    }

    /**
     * Orders tab labels only by whether each starts with "#" and never returns 0.
     */
    public class MyHashComparable implements Comparator<String> {
        @Override
        public int compare(String o1, String o2) {
            // a1 is -1 for a hashtag first argument and 1 otherwise; a2 is 1 for a hashtag second
            // argument and -1 otherwise.
            Integer a1 = (o1.startsWith("#")) ? (-1) : 1;
            Integer a2 = (o2.startsWith("#")) ? 1 : (-1);
            int res = 0;
            // A hashtag first argument always gives -1, a non-hashtag first argument gives -1
            // against a hashtag and 1 against another non-hashtag: ("#a","@b") is -1, ("@b","#a")
            // is -1, ("@a","@b") is 1.
            if (a2 >= a1) {
                res = -1;
            } else {
                res = 1;
            }
            return res;
        }
    }
}
