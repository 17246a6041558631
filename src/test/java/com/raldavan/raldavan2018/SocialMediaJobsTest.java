/*
 * Exercises the Twitter, Facebook, YouTube and Vimeo screens reached from the event's menu. Each
 * test opens the event, taps a menu entry, checks which fragment or activity is on top and then
 * polls the visible texts with AppRun.waitForText. Sign-in flows are driven by hand: the test
 * finds the web view of the shown dialog, fetches the page it loaded with read, takes a link from
 * it by its id with linkOn, and hands that link to the web view's client as if the page had
 * followed it. setStored changes a value in the event's stored module JSON before a screen opens,
 * so the screen reads the changed configuration.
 */
package com.raldavan.raldavan2018;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.facebook.LoginActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import host.Start;
import stubserver.EventDataServer;

/** The Twitter, Facebook, YouTube and Vimeo screens from the event's menu, with the services' stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class SocialMediaJobsTest {

    @After
    public void stopServices() {
        // Stopped after every test, so each test begins without a server left running by the one
        // before.
        EventDataServer.stop();
    }

    @Test
    public void twitterShowsTheHashtagAndAccountTweetsAndLoadsMoreOnScroll() throws Exception {
        MainFragmentsContainerActivity main = AppRun.openEvent();
        TwitterTabActivity twitter = openTwitter(main);

        // the hashtag tab comes first: the search's newest seven, then the older ones at the end
        AppRun.waitForText(main, "Welcome reception venue announced #SampleEvents");
        // Seven tweets arrive first; the scroll loads the rest until the screen holds nine.
        scrollToEnd(twitter, 9);
        AppRun.waitForText(main, "Save the date: Sample Events 2018 runs May 14-16 #SampleEvents");
        // A tweet found only on the account's timeline must not be on the hashtag tab.
        assertFalse(Start.visibleTexts(main).contains("Call for papers is open until March 1."));

        // the account tab: the signed account's own timeline
        twitter.mViewPager.setCurrentItem(1);
        AppRun.waitForText(main, "Two weeks to go! Doors open at 8 am on May 14.");
        // Both tabs fill the same list, so the expected count is again nine once the account tab
        // has scrolled.
        scrollToEnd(twitter, 9);
        AppRun.waitForText(main, "Call for papers is open until March 1.");
        // A hashtag-only tweet must not be on the account tab.
        assertFalse(Start.visibleTexts(main).contains("Booked my hotel for #SampleEvents"));
    }

    @Test
    public void aTweetPostedFromTheAppShowsInTheAccountTab() throws Exception {
        MainFragmentsContainerActivity main = AppRun.openEvent();
        TwitterTabActivity twitter = openTwitter(main);
        twitter.mViewPager.setCurrentItem(1);
        AppRun.waitForText(main, "Two weeks to go! Doors open at 8 am on May 14.");

        // the tweet button signs in through Twitter's authorization page, then asks for the text
        twitter.getView().findViewById(R.id.postTweet).performClick();
        WebView page = waitForWebDialog();
        // The authorization page is fetched again and its link with the id allow is the callback
        // the app waits for.
        String back = linkOn(shadowOf(page).getLastLoadedUrl(), "allow");
        // Handing the link to the app's own web view client completes the authorization as a
        // followed link would.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, back);
        Dialog compose = waitForDialogWith(R.id.twitter_post_text);
        EditText text = (EditText) compose.findViewById(R.id.twitter_post_text);
        // The compose box opens with this text already in it; the test replaces it whole.
        assertEquals("sampleevents ", text.getText().toString());
        text.setText("See you at booth 12 #SampleEvents");
        compose.findViewById(R.id.twitter_post_send).performClick();
        // Polls up to ten seconds for this exact toast, since other toasts may show on the way.
        for (int i = 0; i < 50 && !"Tweet posted.".equals(ShadowToast.getTextOfLatestToast()); i++) {
            Start.idle(200);
        }
        assertEquals("Tweet posted.", ShadowToast.getTextOfLatestToast());

        // opened again, the account tab starts with it
        twitter = openTwitter(main);
        twitter.mViewPager.setCurrentItem(1);
        AppRun.waitForText(main, "See you at booth 12 #SampleEvents");
    }

    @Test
    public void theProfileTabShowsTheConfiguredAccount() throws Exception {
        MainFragmentsContainerActivity main = AppRun.openEvent();
        // The profile tab reads its account name from the stored Twitter module, so another
        // account's timeline must show.
        setStored(main, "Twitter", "TwitterDetails", "ESI_TwitterUserName", "priyanair");
        TwitterTabActivity twitter = openTwitter(main);
        twitter.mViewPager.setCurrentItem(1);
        AppRun.waitForText(main, "Submitted my talk for #SampleEvents, fingers crossed");
    }

    @Test
    public void facebookSignInThenACommentReachesTheEventPage() throws Exception {
        MainFragmentsContainerActivity main = AppRun.openEvent();
        signInToFacebook(main);

        AppRun.type(main, R.id.post_comment, "Great agenda this year!");
        AppRun.screen(main).findViewById(R.id.post_btn).performClick();
        // Waits for the first toast of any kind; the next line checks its exact text, title and
        // message split by a newline.
        for (int i = 0; i < 50 && ShadowToast.getTextOfLatestToast() == null; i++) {
            Start.idle(200);
        }
        assertEquals("Posted\nComment Posted Successfully", ShadowToast.getTextOfLatestToast());
        String feed = "";
        // The Graph API feed is polled until the comment shows, since posting and the page update
        // are not at the same moment.
        for (int i = 0; i < 50 && !feed.contains("Great agenda this year!"); i++) {
            Start.idle(200);
            feed = pageFeed(main);
        }
        // The raw JSON must hold the message and the signed-in member's name as its author.
        assertTrue(feed, feed.contains("\"message\":\"Great agenda this year!\""));
        assertTrue(feed, feed.contains("\"name\":\"Alex Morgan\""));
    }

    @Test
    public void anEmptyFacebookCommentIsNotPosted() throws Exception {
        MainFragmentsContainerActivity main = AppRun.openEvent();
        signInToFacebook(main);

        // Blanks only: the screen treats this as no text and must not post.
        AppRun.type(main, R.id.post_comment, "  ");
        AppRun.screen(main).findViewById(R.id.post_btn).performClick();
        Start.idle(300);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        List<String> texts = Start.textsOf(dialog.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("No text entered") && texts.contains("Enter text to comment."));
        dialog.findViewById(R.id.dialog_ok).performClick();
        Start.idle(1000);
        // Nothing by the signed-in member reached the page.
        assertFalse(pageFeed(main).contains("Alex Morgan"));
    }

    @Test
    public void youtubeListsThePlaylistLoadsTheNextPageAndPlaysAVideo() throws Exception {
        MainFragmentsContainerActivity main = AppRun.openEvent();
        AppRun.tapMenu(main, "YouTube", 0);
        assertTrue(AppRun.top(main) instanceof YoutubePlayListActivity);
        AppRun.waitForText(main, "Opening keynote");

        // 20 a page: the end of the list asks for the next page
        ListView list = (ListView) AppRun.screen(main).findViewById(R.id.youtube_list);
        // Selecting the last row makes the list ask for the next page; with 20 a page, 22 means
        // the first page and a second page of two.
        for (int i = 0; i < 50 && list.getAdapter().getCount() < 22; i++) {
            list.setSelection(list.getAdapter().getCount() - 1);
            Start.idle(200);
        }
        assertEquals(22, list.getAdapter().getCount());
        // Brings the last row into view so its title can be checked.
        list.setSelection(21);
        AppRun.waitForText(main, "Closing keynote");
        assertFalse(Start.visibleTexts(main).contains("Thank you and see you next year"));

        AppRun.clickRow(list, "Closing keynote");
        assertTrue(AppRun.top(main) instanceof YoutubePlayListActivity.YoutubePlayerFragment);
        // The player fragment's web view loads the video's embed address with autoplay on and
        // related videos off.
        assertEquals("https://www.youtube.com/embed/sv022?autoplay=1&rel=0",
                shadowOf(((YoutubePlayListActivity.YoutubePlayerFragment) AppRun.top(main)).webView).getLastLoadedUrl());
        AppRun.assertShows(main, "Closing keynote");
    }

    @Test
    public void vimeoListsTheEventsChannelAndOpensItsVideos() throws Exception {
        MainFragmentsContainerActivity main = AppRun.openEvent();
        AppRun.tapMenu(main, "VimeoChannelList", 0);
        assertTrue(AppRun.top(main) instanceof VimeoActivity);
        AppRun.waitForText(main, "samplechannel");
        // the account's other channel is not one the event names
        assertFalse(Start.visibleTexts(main).contains("Travel Diaries"));

        // Tapping the event's channel opens its video list.
        AppRun.clickRow((ListView) AppRun.screen(main).findViewById(R.id.listView1), "samplechannel");
        assertTrue(AppRun.top(main) instanceof VideoList);
        AppRun.waitForText(main, "Workshop recap");
        AppRun.assertShows(main, "Opening keynote (full)", "Panel: hybrid events", "Jordan Lee");

        AppRun.clickRow((ListView) AppRun.screen(main).findViewById(R.id.video_List), "Workshop recap");
        // A tapped video opens the player activity.
        assertTrue(AppRun.top(main) instanceof VimeoPlayerActivity);
    }

    @Test
    public void aChannelTappedInTheFilteredListOpensThatChannel() throws Exception {
        MainFragmentsContainerActivity main = AppRun.openEvent();
        // Both channel names are stored, so the list shows the other channel too until it is
        // filtered.
        setStored(main, "Vimeo", "VimeoInfo", "Channels", "samplechannel, Travel Diaries");
        AppRun.tapMenu(main, "VimeoChannelList", 0);
        AppRun.waitForText(main, "Travel Diaries");
        AppRun.type(main, R.id.videoSearch, "sample");
        Start.idle(300);

        // After filtering, the tapped row must open the channel it shows, not the one at that
        // position in the unfiltered list.
        AppRun.clickRow((ListView) AppRun.screen(main).findViewById(R.id.listView1), "samplechannel");
        assertTrue(AppRun.top(main) instanceof VideoList);
        AppRun.waitForText(main, "Workshop recap");
    }

    // ---------------------------------------------------------------- helpers

    /** Sets one value in the event's stored module file, as an event set up so would have it. */
    private static void setStored(MainFragmentsContainerActivity main, String module, String object, String key, String value)
            throws Exception {
        // The module's file lies in the app's files directory under the current event's key, e.g.
        // <key>/Twitter.json.
        File file = new File(main.getFilesDir(), ApplicationClass.getInstance().getCurrentEventKey() + "/" + module + ".json");
        JSONObject json = new JSONObject(new String(Files.readAllBytes(file.toPath()), "UTF-8"));
        // getJSONObject throws if the module has no such object, so the test fails at once on a
        // wrong name.
        json.getJSONObject(object).put(key, value);
        // The whole file is rewritten; values not named are kept from the file as it was read.
        Files.write(file.toPath(), json.toString().getBytes("UTF-8"));
    }

    private static TwitterTabActivity openTwitter(MainFragmentsContainerActivity main) throws Exception {
        AppRun.tapMenu(main, "EventTwitterFeed", 0);
        Fragment top = AppRun.top(main);
        // The message names whatever is on top if it is not the Twitter screen.
        assertTrue(String.valueOf(top), top instanceof TwitterTabActivity);
        return (TwitterTabActivity) top;
    }

    /**
     * Scrolls the tabs' lists (they share the screen's tweets) to their end until the screen holds the
     * expected number of tweets.
     */
    private static void scrollToEnd(TwitterTabActivity twitter, int expected) throws Exception {
        // Each pass scrolls every list to its end and idles; at most 50 passes, and the assertion
        // below fails if the count is off in either direction.
        for (int i = 0; i < 50 && twitter.TwitterObjects.size() < expected; i++) {
            scrollToEnd(twitter.getView());
            Start.idle(200);
        }
        assertEquals(expected, twitter.TwitterObjects.size());
        // One more scroll brings the rows just loaded into view before the caller checks texts.
        scrollToEnd(twitter.getView());
        Start.idle(300);
    }

    private static void scrollToEnd(View screen) {
        List<AdapterView<?>> lists = new ArrayList<AdapterView<?>>();
        AppRun.collectLists(screen, lists);
        // Every adapter view on the screen is scrolled, so the lists of both tabs are included.
        for (AdapterView<?> list : lists) {
            list.setSelection(list.getCount() - 1);
        }
    }

    /**
     * Opens the Facebook screen's comment tab and signs in there: the SDK's LoginActivity shows the
     * sign-in page in its web dialog; the page's link back is given to the dialog as the page would.
     */
    private static void signInToFacebook(MainFragmentsContainerActivity main) throws Exception {
        AppRun.tapMenu(main, "EventFaceBook", 0);
        assertTrue(AppRun.top(main) instanceof FacebookTabActivity);
        AppRun.assertShows(main, "Our Page", "Comments");
        // Tapping post while signed out first asks the member to log in.
        AppRun.screen(main).findViewById(R.id.post_btn).performClick();
        Start.idle(300);
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(Start.textsOf(ask.getWindow().getDecorView()).contains("Login to comment"));
        ask.findViewById(R.id.dialog_ok).performClick();
        Start.idle(500);

        // The SDK's login screen is started for a result; Robolectric only records it.
        ShadowActivity.IntentForResult asked = shadowOf(main).getNextStartedActivityForResult();
        assertNotNull("sign-in did not start", asked);
        assertEquals(LoginActivity.class.getName(), asked.intent.getComponent().getClassName());
        // the SDK checks for INTERNET, a permission that a device grants at install
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.INTERNET);
        // The recorded login activity is built and run by hand from that intent.
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class, asked.intent);
        // Without a calling package the login activity would not act as one started for a result.
        shadowOf(controller.get()).setCallingPackage(main.getPackageName());
        Activity login = controller.setup().get();
        WebView page = waitForWebDialog();
        // The dialog must have loaded the mobile sign-in page.
        assertTrue(shadowOf(page).getLastLoadedUrl(), shadowOf(page).getLastLoadedUrl().startsWith("https://m.facebook.com/"));
        // Following the page's continue link completes the sign-in inside the SDK.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, linkOn(shadowOf(page).getLastLoadedUrl(), "continue"));
        // Up to 20 × 100 ms for the login activity to finish with its result.
        for (int i = 0; i < 20 && !login.isFinishing(); i++) {
            Start.idle(100);
        }
        assertTrue("sign-in did not finish", login.isFinishing());
        // Robolectric does not deliver results between activities, so the result is passed back to
        // the main activity by hand.
        shadowOf(main).receiveResult(asked.intent, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
        // The comment tab changes its label once the session is open.
        for (int i = 0; i < 20 && AppRun.findText(AppRun.screen(main), "Log out") == null; i++) {
            Start.idle(100);
        }
        assertNotNull("signed in, the comment tab offers to log out", AppRun.findText(AppRun.screen(main), "Log out"));
    }

    /** The event page's wall as the Graph API gives it, read with the app's token. */
    private static String pageFeed(Context context) throws Exception {
        // The app's stored session token; an empty string if no session was saved.
        String token = context.getSharedPreferences("facebook-session", Context.MODE_PRIVATE).getString("access_token", "");
        return read("https://graph.facebook.com/sampleevents/feed?access_token=" + token);
    }

    /** The web view of the sign-in dialog on show, once it has a page. */
    private static WebView waitForWebDialog() throws Exception {
        // Checks every shown dialog, skipping hidden or windowless ones, and only returns a web
        // view that has loaded a page; it fails after about ten seconds.
        for (int i = 0; i < 50; i++) {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                WebView web = d.isShowing() && d.getWindow() != null ? webViewIn(d.getWindow().getDecorView()) : null;
                if (web != null && shadowOf(web).getLastLoadedUrl() != null) {
                    return web;
                }
            }
            Start.idle(200);
        }
        throw new AssertionError("no sign-in page");
    }

    private static Dialog waitForDialogWith(int id) throws Exception {
        for (int i = 0; i < 50; i++) {
            // Only the newest dialog is checked, and it must be showing and contain the view.
            Dialog d = ShadowDialog.getLatestDialog();
            if (d != null && d.isShowing() && d.findViewById(id) != null) {
                return d;
            }
            Start.idle(200);
        }
        throw new AssertionError("no dialog");
    }

    /**
     * Depth-first search; the first web view found in child order is returned, or null if none.
     */
    private static WebView webViewIn(View v) {
        if (v instanceof WebView) {
            return (WebView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                WebView found = webViewIn(((ViewGroup) v).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The link with the given id on the page (fetched as the web view would, through the stand-in). */
    private static String linkOn(String url, String id) throws Exception {
        // The id attribute must come right before href, with one space between: id="allow"
        // href="x?a=1&amp;b=2" gives x?a=1&b=2 after the entity is replaced.
        Matcher link = Pattern.compile("id=\"" + id + "\" href=\"([^\"]*)\"").matcher(read(url));
        assertTrue("no link " + id + " on " + url, link.find());
        return link.group(1).replace("&amp;", "&");
    }

    private static String read(String url) throws Exception {
        InputStream in = new URL(url).openConnection().getInputStream();
        // The delimiter \A matches only at the start of input, so the whole body is read as one
        // token; an empty body gives an empty string.
        Scanner s = new Scanner(in, "UTF-8").useDelimiter("\\A");
        String text = s.hasNext() ? s.next() : "";
        in.close();
        return text;
    }
}
