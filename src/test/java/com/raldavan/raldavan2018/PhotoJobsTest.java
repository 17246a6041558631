/*
 * Drives the app's photo sharing, activity feed and photo gallery through Robolectric, against a
 * Parse backend started once for the whole class. Each test opens the event, reaches a screen
 * through the menu and then works it with the static helpers below: post for uploads, rowView and
 * feedRowView to find list rows by their text, likes and serverLikes to read like counts from the
 * UI and from Parse, and waitFor or waitForPost to wait for results. Every wait polls up to 50
 * times with Start.idle(200) between checks. Parse data is not reset between tests, so posts and
 * likes made by one test remain for later ones.
 */
package com.raldavan.raldavan2018;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

import com.parse.ParseQuery;
import com.parse.ParseUser;
import com.raldavan.photogallery.PhotoGalleryPagerActivity;
import com.raldavan.photoshare.Constants;

import host.Start;
import stubserver.EventDataServer;
import stubserver.ParseBackend;

/**
 * Photo sharing, activity feed and photo gallery, from the event's menu, on the real parse-server
 * (started once for the JVM) with the event's sample Parse data (stubs/parse/schema.json).
 */
@RunWith(RobolectricTestRunner.class)
public class PhotoJobsTest {

    /**
     * Caption of a seeded photo by another member. Tests wait for it to know the feed has loaded,
     * and use it as the photo to like or report.
     */
    static final String WELCOME = "Welcome to the Sample Tech Summit!";

    @BeforeClass
    public static void startParse() {
        // Started once and never stopped here, so the like tests rely on likeAndUnlike leaving the
        // like count back at zero.
        ParseBackend.start();
    }

    @After
    public void stopServices() {
        // Runs after every test, whether it passed or failed.
        EventDataServer.stop();
    }

    @Test
    public void photoSharingPostsLikesCommentsReportsAndEdits() throws Exception {
        MainFragmentsContainerActivity main = openPhotoSharing();
        post(main, "Team photo at the keynote");
        // Counted after the first post, because mePhotos waits while the count reads "0". The edit
        // further down changes a caption without adding a photo, so only the second post should
        // raise this count, giving photos + 1 at the end.
        int photos = mePhotos(main);
        post(main, "Booth 12 demo");
        // The row's texts with the age removed: author, caption, like count, comment count.
        assertEquals("[Alex Morgan, Booth 12 demo, 0, 0 comments]", feedRow(main, "Booth 12 demo").toString());

        // This like is what makes the final assertion on this row read 1.
        click(feedRowView(main, "Team photo at the keynote"), R.id.ps_feed_like);
        open(main, "Team photo at the keynote");
        View comment = AppRun.screen(main).findViewById(R.id.comment_text);
        // The user taps into the box (Robolectric keeps the activity's focus apart from the views').
        comment.requestFocus();
        shadowOf(main).setCurrentFocus(comment);
        AppRun.screen(main).findViewById(R.id.post_comment).performClick();
        // Posting with an empty box must be refused with a toast before any comment is sent.
        assertEquals("Please write a comment", ShadowToast.getTextOfLatestToast());
        AppRun.type(main, R.id.comment_text, "Great shot!");
        AppRun.screen(main).findViewById(R.id.post_comment).performClick();
        // An emptied box is taken as the sign that the comment was posted; this waits at most 50 ×
        // 200 ms.
        for (int i = 0; i < 50 && ((TextView) comment).getText().length() > 0; i++) {
            Start.idle(200);
        }
        RecyclerView comments = (RecyclerView) AppRun.screen(main).findViewById(R.id.commentList);
        // The first text of a comment row is the commenter's first name followed by a colon.
        assertEquals("Alex:", Start.textsOf(rowView(comments, "Great shot!")).get(0));
        main.onBackPressed();
        Start.idle(1000);

        open(main, WELCOME);
        // The same button leads to reporting here, where the photo belongs to another member, and
        // to updating further down, where the photo is the member's own.
        AppRun.screen(main).findViewById(R.id.btnAbuse_Delete).performClick();
        AppRun.screen(main).findViewById(R.id.ll_abs_rpt).performClick();
        Dialog report = ShadowDialog.getLatestDialog();
        assertTrue(Start.textsOf(report.getWindow().getDecorView()).contains("Report Photo"));
        ((android.widget.EditText) report.findViewById(R.id.message)).setText("Advertising, not the event");
        report.findViewById(R.id.update).performClick();
        // Waits until the event data server has received the report, then checks the note typed
        // into the dialog and the reporter's full name.
        List<Map<String, Object>> sent = waitForPost("event/abusenotification/send");
        assertEquals("Advertising, not the event", sent.get(0).get("Notes"));
        assertEquals("Alex Morgan", sent.get(0).get("ReportingUser"));
        main.onBackPressed();
        Start.idle(1000);

        open(main, "Booth 12 demo");
        AppRun.screen(main).findViewById(R.id.btnAbuse_Delete).performClick();
        // Update reopens the post form with its caption box, where the new caption is typed and
        // posted.
        AppRun.screen(main).findViewById(R.id.llPhotoUpdate).performClick();
        Start.idle(1000);
        AppRun.type(main, R.id.txtCommentBox, "Booth 12 live demo");
        AppRun.screen(main).findViewById(R.id.llPostPhoto).performClick();
        // The edited caption showing in the feed is the sign that the update has gone through.
        waitFor(main, "Booth 12 live demo");

        assertEquals("[Alex Morgan, Booth 12 live demo, 0, 0 comments]", feedRow(main, "Booth 12 live demo").toString());
        // One like and one comment, shown in the singular form "comment".
        assertEquals("[Alex Morgan, Team photo at the keynote, 1, 1 comment]",
                feedRow(main, "Team photo at the keynote").toString());
        assertEquals("[Blake Rivera, " + WELCOME + ", 0, 0 comments]", feedRow(main, WELCOME).toString());
        assertEquals(photos + 1, mePhotos(main));
    }

    @Test
    public void feedLikeTapLeavesTheQueryToTheBackgroundAndASecondTapUnlikes() throws Exception {
        MainFragmentsContainerActivity main = openPhotoSharing();
        View row = feedRowView(main, WELCOME);
        // The row's parent is the feed itself, which gives the row's adapter position.
        RecyclerView feed = (RecyclerView) row.getParent();
        likeAndUnlike(feed, feed.getChildAdapterPosition(row), R.id.ps_feed_like);
    }

    @Test
    public void openedPostLikeTapLeavesTheQueryToTheBackground() throws Exception {
        MainFragmentsContainerActivity main = openPhotoSharing();
        open(main, WELCOME);
        // Position 0 of the opened post's list holds the post itself, with its own like button.
        likeAndUnlike((RecyclerView) AppRun.screen(main).findViewById(R.id.commentList), 0, R.id.btn_likecount);
    }

    @Test
    public void memberPhotosLikeTapLeavesTheQueryToTheBackground() throws Exception {
        MainFragmentsContainerActivity main = openPhotoSharing();
        // Tapping the author opens that member's photos, which include the welcome photo.
        click(feedRowView(main, WELCOME), R.id.ps_feed_user);
        waitFor(main, WELCOME);
        RecyclerView photos = (RecyclerView) AppRun.screen(main).findViewById(R.id.recycler_view_feeds);
        likeAndUnlike(photos, photos.getChildAdapterPosition(rowView(photos, WELCOME)), R.id.ps_feed_like);
    }

    /**
     * Likes the welcome photo with the like button (id) of a list's row, then unlikes it. The tap
     * returns before the server has answered (the UI thread does not wait for the query); the
     * server keeps the member's like until the second tap.
     */
    static void likeAndUnlike(RecyclerView list, int at, int id) throws Exception {
        list.findViewHolderForAdapterPosition(at).itemView.findViewById(id).performClick();
        // Read straight after the tap, the count is still "0", showing the click handler does not
        // block on the server.
        assertEquals("0", likes(list, at, id));
        Start.idle(2000);
        // After 2000 ms the new count is bound and one like exists on Parse.
        assertEquals("1", likes(list, at, id));
        assertEquals(1, serverLikes(WELCOME));
        // The holder is looked up again rather than reused, since the list may have rebound its
        // rows in the meantime.
        list.findViewHolderForAdapterPosition(at).itemView.findViewById(id).performClick();
        Start.idle(2000);
        assertEquals("0", likes(list, at, id));
        assertEquals(0, serverLikes(WELCOME));
    }

    /** The like count that a list binds for a row now, before any layout pass. */
    static String likes(RecyclerView list, int at, int id) {
        // Creates and binds a fresh holder for the position, so the text comes from the adapter's
        // current data and not from a row that may be out of date on screen.
        RecyclerView.Adapter a = list.getAdapter();
        RecyclerView.ViewHolder h = a.createViewHolder(list, a.getItemViewType(at));
        a.bindViewHolder(h, at);
        return ((TextView) h.itemView.findViewById(id)).getText().toString();
    }

    /** The signed-in member's likes of the captioned photo on the Parse server. */
    static int serverLikes(String caption) throws Exception {
        // Counts like activities by the current user whose photo matches a nested query on the
        // caption. Every photo with that caption is included, and the count() call blocks until
        // Parse answers.
        return ParseQuery.getQuery(Constants.PARSE_ACTIVITY).whereEqualTo(Constants.PARSE_ACTIVITY_COL_TYPE,
                Constants.PARSE_ACTIVITY_TYPE_LIKE).whereEqualTo(Constants.PARSE_ACTIVITY_FMUSER, ParseUser.getCurrentUser())
                .whereMatchesQuery(Constants.PARSE_ACTIVITY_COL_PHOTO,
                        ParseQuery.getQuery(Constants.PARSE_PHOTO).whereEqualTo(Constants.PARSE_PHOTO_CONTENT, caption)).count();
    }

    @Test
    public void activityFeedShowsTheSharedActivitiesOfTheEvent() throws Exception {
        MainFragmentsContainerActivity main = AppRun.openEvent();
        AppRun.tapMenu(main, "ActivityFeed", 0);
        // The feed screen is a separate activity, started from the next intent the main activity
        // fired.
        Activity feed = Start.launch(shadowOf(main).getNextStartedActivity());
        // Each activity once, under its member; none of Drew's (he has not opted in), and the event
        // shows presenter visits in no feed (its ActivityType displayAsFeed is 0).
        String shared = "[Blake added Opening Keynote, Blake downloaded event Sample Tech Summit 2027, "
                + "Casey added Day Two Keynote]";
        ListView list = (ListView) feed.findViewById(R.id.agendaListView);
        List<String> rows = new ArrayList<String>();
        // Rows are rebuilt and sorted on each try, so their order does not matter. The loop ends
        // early once the rows match, and otherwise gives up after 50 tries so the assertion below
        // fails.
        for (int i = 0; i < 50 && !rows.toString().equals(shared); i++) {
            Start.idle(200);
            rows.clear();
            for (int r = 0; r < list.getCount(); r++) {
                // Passing a null convertView makes the adapter inflate a new view for each row.
                rows.add(Start.textsOf(list.getAdapter().getView(r, null, list)).get(0));
            }
            Collections.sort(rows);
        }
        assertEquals(shared, rows.toString());
    }

    @Test
    public void photoGalleryShowsThePostedPhotosAndOpensOne() throws Exception {
        MainFragmentsContainerActivity main = openPhotoSharing();
        // Posting first ensures the gallery has at least one photo from today.
        post(main, "Closing party");
        AppRun.tapMenu(main, "PhotoGallery", 0);
        List<View> photos = new ArrayList<View>();
        for (int i = 0; i < 50 && photos.isEmpty(); i++) {
            Start.idle(200);
            collectPhotos(AppRun.screen(main), photos);
        }
        assertTrue("the gallery shows no photo", !photos.isEmpty());
        // The date of the section: the photos were posted today.
        AppRun.assertShows(main, new SimpleDateFormat("MMMM dd, yyyy").format(new Date()));
        photos.get(0).performClick();
        Start.idle(1000);
        assertTrue(AppRun.top(main) instanceof PhotoGalleryPagerActivity);
        ViewPager pager = (ViewPager) AppRun.screen(main).findViewById(R.id.pg_pager);
        // The pager labels its first page "1 of" followed by the adapter's page count.
        AppRun.assertShows(main, "1 of " + pager.getAdapter().getCount());
        assertTrue(pager.getAdapter().getCount() >= 1);
    }

    static void collectPhotos(View v, List<View> out) {
        // Only a view's own visibility is checked, so an image inside a hidden parent can still be
        // collected. The search is depth-first, and out fills in view-tree order.
        if (v.getVisibility() == View.VISIBLE && v.getId() == R.id.image && v.hasOnClickListeners()) {
            out.add(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collectPhotos(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    /** Signs the sample member in (the app, then Parse) and opens photo sharing on its feed. */
    static MainFragmentsContainerActivity openPhotoSharing() throws Exception {
        MainFragmentsContainerActivity main = AppRun.openEvent();
        // Photo sharing asks for sign-in after the menu tap, so the order of these steps matters.
        AppRun.tapMenu(main, "PhotoActivity", 0);
        AppRun.signIn(main);
        waitFor(main, WELCOME);
        return main;
    }

    /** Posts a photo picked from the device with a caption, with the Post tab's Post button. */
    static void post(MainFragmentsContainerActivity main, String caption) throws Exception {
        TabHost tabs = (TabHost) AppRun.screen(main).findViewById(R.id.tabs);
        // Tab index 1 is the Post tab; index 2, used in mePhotos, is the Me tab.
        tabs.getTabWidget().getChildTabViewAt(1).performClick();
        Start.idle(1000);
        AppRun.type(main, R.id.txtCommentBox, caption);
        AppRun.screen(main).findViewById(R.id.llAddPhoto).performClick();
        Start.idle(300);
        // Granted before choosing the photo option, so the pick intent is fired rather than a
        // permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        ShadowDialog.getLatestDialog().findViewById(R.id.selectph).performClick();
        Start.idle(300);
        ShadowActivity.IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
        File photo = new File("src/main/res/drawable/app_icon.png").getAbsoluteFile();
        // Answers the pick request with the app icon file as if it had been chosen in a gallery
        // app, which leads to the crop dialog.
        shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        Start.idle(300);
        Dialog crop = ShadowDialog.getLatestDialog();
        // Picking "Use whole image" skips the cropping step.
        AppRun.findText(crop.getWindow().getDecorView(), "Use whole image").performClick();
        Start.idle(300);
        AppRun.screen(main).findViewById(R.id.llPostPhoto).performClick();
        waitFor(main, caption);
    }

    /** The member's photo count on the Me tab, once its query has answered (the member has posted). */
    static int mePhotos(MainFragmentsContainerActivity main) throws Exception {
        ((TabHost) AppRun.screen(main).findViewById(R.id.tabs)).getTabWidget().getChildTabViewAt(2).performClick();
        Start.idle(1000);
        TextView count = (TextView) AppRun.screen(main).findViewById(R.id.text_photos_cnt);
        // Waits while the count still reads "0". Integer.parseInt throws if the text is not a
        // number.
        for (int i = 0; i < 50 && count.getText().toString().equals("0"); i++) {
            Start.idle(200);
        }
        return Integer.parseInt(count.getText().toString());
    }

    /** Opens a post of the feed (its photo, caption and comments). */
    static void open(MainFragmentsContainerActivity main, String caption) throws Exception {
        feedRowView(main, caption).performClick();
        // 2000 ms are left for the post's comments to load.
        Start.idle(2000);
    }

    static void click(View row, int id) throws Exception {
        row.findViewById(id).performClick();
        Start.idle(2000);
    }

    /** The texts of the feed's row that shows the caption, but its age ("5 seconds ago"). */
    static List<String> feedRow(MainFragmentsContainerActivity main, String caption) throws Exception {
        List<String> texts = Start.textsOf(feedRowView(main, caption));
        // Index 1 is the age, such as "5 seconds ago". It is removed after checking, so
        // comparisons do not depend on timing. The full list is the failure message.
        assertTrue(texts.toString(), texts.remove(1).endsWith(" ago"));
        return texts;
    }

    static View feedRowView(MainFragmentsContainerActivity main, String caption) throws Exception {
        return rowView((RecyclerView) AppRun.screen(main).findViewById(R.id.recycler_view), caption);
    }

    /** The row of a list that shows the text, scrolled to. */
    static View rowView(RecyclerView list, String text) throws Exception {
        // Scrolls to each position in turn and checks only the attached children, since rows that
        // are off screen have no views. It returns the first child whose texts include an exact
        // match, or fails once every position has been tried.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            Start.idle(200);
            for (int c = 0; c < list.getChildCount(); c++) {
                if (Start.textsOf(list.getChildAt(c)).contains(text)) {
                    return list.getChildAt(c);
                }
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    static void waitFor(MainFragmentsContainerActivity main, String text) throws Exception {
        // Does not fail on timeout; the caller's later lookups or assertions report the missing
        // text.
        for (int i = 0; i < 50 && AppRun.findText(AppRun.screen(main), text) == null; i++) {
            Start.idle(200);
        }
    }

    static List<Map<String, Object>> waitForPost(String route) throws Exception {
        // Unlike waitFor, this fails with the route's name if nothing was posted to it within 50
        // tries.
        for (int i = 0; i < 50 && EventDataServer.posted(route).isEmpty(); i++) {
            Start.idle(200);
        }
        assertTrue("nothing posted to " + route, !EventDataServer.posted(route).isEmpty());
        return EventDataServer.posted(route);
    }

    @Test
    public void activityFeedRowWithNoScreenOfItsOwnLeavesTheFeedOpen() throws Exception {
        MainFragmentsContainerActivity main = AppRun.openEvent();
        AppRun.tapMenu(main, "ActivityFeed", 0);
        Activity feed = Start.launch(shadowOf(main).getNextStartedActivity());
        ListView list = (ListView) feed.findViewById(R.id.agendaListView);
        int row = -1;
        for (int i = 0; i < 50 && row < 0; i++) {
            Start.idle(200);
            for (int r = 0; r < list.getCount(); r++) {
                // The row is found by its text, because row positions come from the server's
                // order.
                if (Start.textsOf(list.getAdapter().getView(r, null, list)).get(0).startsWith("Blake downloaded event")) {
                    row = r;
                }
            }
        }
        assertTrue("the feed shows no download", row >= 0);
        // A download opens no screen: the tap leaves the feed as it is.
        list.performItemClick(list.getAdapter().getView(row, null, list), row, list.getAdapter().getItemId(row));
        Start.idle(300);
        // No activity was started and the feed is not closing, so the tap left the feed open.
        assertEquals(null, shadowOf(feed).getNextStartedActivity());
        assertTrue(!feed.isFinishing());
    }
}
