/*
 * Robolectric tests that walk the event app's match making screens end to end and check what
 * reaches the stub event-data server and the calendar provider. Most tests share one path.
 * openResults signs in and lands on the empty results. matchThroughTheWizard then launches the
 * wizard from the captured intent, ticks the first interest and the first product, confirms Match
 * Now and hands the wizard's returning intent back to the same main activity through onNewIntent.
 * Rows are found by building each adapter row with getView, so rows below the fold count too.
 */
package com.raldavan.raldavan2018;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.provider.CalendarContract;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.raldavan.connectionmodule.ConnectionsModuleFragment;
import com.raldavan.matchmaking.MatchMakingContainerActivity;
import com.raldavan.matchmaking.MatchMakingResultFragments;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import host.Start;
import stubserver.EventDataServer;

/**
 * The match making jobs from the event's menu: the wizard's Match Now lists the matches, a match
 * opens its attendee or goes to My Schedule, Export mails the matches, and Connections lists the
 * member's connections.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1280dp")
public class MatchMakingJobsTest {

    /**
     * Runs after every test, pass or fail, so the EventDataServer never outlives the test that
     * used it.
     */
    @After
    public void stopServices() {
        EventDataServer.stop();
    }

    /**
     * Checks that the results pager has exactly three tabs in this order after matching. It then
     * finds the attendee in whichever list holds the attendee's name and checks that the same list
     * also holds the other match and its job title.
     */
    @Test
    public void matchNowAfterTheWizardListsTheMatchesAndAnAttendeeMatchOpensHisProfile() throws Exception {
        MainFragmentsContainerActivity main = AppRun.openEvent();
        openResults(main);
        matchThroughTheWizard(main);
        ViewPager pager = MeJobsTest.pager(AppRun.screen(main));
        assertEquals("[Sessions, Attendees, Exhibitors]", MeJobsTest.pageTitles(pager).toString());

        // The assertion above fixes the titles, so indexOf gives 1 here and never -1.
        pager.setCurrentItem(MeJobsTest.pageTitles(pager).indexOf("Attendees"));
        // Gives the newly selected tab time to fill its list before list() looks for the row.
        Start.idle(1000);
        List<String> rows = MeJobsTest.rowTexts(list(main, "Blake Rivera"));
        assertTrue(rows.toString(), rows.contains("Casey Chen") && rows.contains("Data Engineer"));
        opensTheProfile(main, "Blake Rivera", "Contoso Health");
    }

    @Test
    public void aMatchedSessionGoesToMyScheduleWithItsReminderAndItsSyncReachesTheServiceAndAnExhibitorToMyFavorites() throws Exception {
        // The calendar provider is registered under the calendar authority, and both permissions
        // are granted before the event opens, so they are in place when the app writes the session
        // to the phone's calendar.
        PeopleJobsTest.PhoneCalendar calendar = Robolectric.setupContentProvider(PeopleJobsTest.PhoneCalendar.class, "com.android.calendar");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        MainFragmentsContainerActivity main = AppRun.openEvent();
        openResults(main);
        matchThroughTheWizard(main);

        row(main, "Panel: What Comes Next").findViewById(R.id.myschdule_image).performClick();
        Start.idle(500);
        // Item 1 is checked to read "30 minutes" before it is clicked, so the reminder's MINUTES
        // of 30 asserted below follows from this choice.
        AlertDialog reminder = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("30 minutes", String.valueOf(shadowOf(reminder).getItems()[1]));
        shadowOf(reminder).clickOnItem(1);
        MeJobsTest.settle(2000);
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith("Added!"));
        // One event row and one reminder row are expected. The reminder's EVENT_ID, checked next
        // as "1 30", points back at events/1 and carries the 30 minutes picked above.
        assertEquals("[content://com.android.calendar/events/1, content://com.android.calendar/reminders/2]", calendar.rows.keySet().toString());
        ContentValues alarm = calendar.rows.get(Uri.parse("content://com.android.calendar/reminders/2"));
        assertEquals("1 30", alarm.getAsString(CalendarContract.Reminders.EVENT_ID) + " " + alarm.getAsString(CalendarContract.Reminders.MINUTES));
        // Reads the member's stored schedule from the service. The synced entry must carry both
        // the session's key and its title.
        String synced = MeJobsTest.get("event/userprofile/schedule?EventKey=YOUR_EVENT_KEY&UserProfileKey=member-alex");
        assertTrue(synced, synced.contains("e1-act-3") && synced.contains("Panel: What Comes Next"));

        ViewPager pager = MeJobsTest.pager(AppRun.screen(main));
        pager.setCurrentItem(MeJobsTest.pageTitles(pager).indexOf("Exhibitors"));
        Start.idle(1000);
        // The row is freshly built by its adapter, and its contact icon is tapped to add the
        // exhibitor to the favorites.
        row(main, "Northwind Labs").findViewById(R.id.img_contact).performClick();
        Start.idle(1000);
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith("Added!"));

        // My Schedule must now list the added panel next to the keynote.
        AppRun.tapMenu(main, "Schedule", 0);
        AppRun.assertShows(main, "Opening Keynote", "Panel: What Comes Next");
        AppRun.tapMenu(main, "MyBriefcase", 0);
        // The briefcase pager is searched from the whole window rather than from AppRun.screen.
        ViewPager briefcase = MeJobsTest.pager(main.getWindow().getDecorView());
        briefcase.setCurrentItem(MeJobsTest.pageTitles(briefcase).indexOf("Exhibitors"));
        MeJobsTest.settle(1500);
        AppRun.assertShows(main, "Northwind Labs");
    }

    /**
     * Export is tried twice. Before any match it must answer with an AlertDialog carrying the
     * message. After the wizard it must start an ACTION_SEND whose stream is the provider's
     * content Uri, while the file itself sits in the cache directory.
     */
    @Test
    public void exportMailsTheMatchesAsACsvFileAndSaysSoWhenThereAreNone() throws Exception {
        MainFragmentsContainerActivity main = AppRun.openEvent();
        openResults(main);
        AppRun.screen(main).findViewById(R.id.butExport).performClick();
        Start.idle(500);
        assertTrue(ShadowDialog.getLatestDialog() instanceof AlertDialog);
        assertEquals("No matches found for export...",
                String.valueOf(shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage()));

        matchThroughTheWizard(main);
        AppRun.screen(main).findViewById(R.id.butExport).performClick();
        Start.idle(500);
        Intent mail = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals(Uri.parse("content://com.raldavan.raldavan2018.provider/Matches.csv"), mail.getParcelableExtra(Intent.EXTRA_STREAM));
        // The \A delimiter makes the whole file one token, so next() returns all of it; an empty
        // file would throw NoSuchElementException instead.
        String csv = new Scanner(new File(main.getCacheDir(), "Matches.csv"), "UTF-8").useDelimiter("\\A").next();
        assertTrue(csv, csv.contains("Blake Rivera") && csv.contains("Panel: What Comes Next") && csv.contains("Northwind Labs"));
    }

    @Test
    public void connectionsListTheMembersConnectionsWithoutTheMatchButtonsAndARowOpensTheProfile() throws Exception {
        MainFragmentsContainerActivity main = AppRun.openEvent();
        openResults(main);
        matchThroughTheWizard(main);
        AppRun.tapMenu(main, "Connection", 0);
        // Connections first shows an intro dialog; its OK must be pressed before the fragment
        // loads.
        Dialog intro = ShadowDialog.getLatestDialog();
        intro.findViewById(R.id.dialog_ok).performClick();
        MeJobsTest.settle(3000);

        assertTrue(String.valueOf(AppRun.top(main)), AppRun.top(main) instanceof ConnectionsModuleFragment);
        List<String> texts = Start.visibleTexts(main);
        // Connections reuse the results' pager layout but must not show the match buttons.
        assertTrue(texts.toString(), !texts.contains("Match Now") && !texts.contains("Settings") && !texts.contains("Export"));
        ViewPager pager = MeJobsTest.pager(AppRun.screen(main));
        assertEquals("[Sessions, Attendees, Exhibitors]", MeJobsTest.pageTitles(pager).toString());
        // A date header row is built like any other row, so row() finds it by its text.
        View header = row(main, "March 10, 2027");
        View icon = header.findViewById(R.id.myschdule_image);
        // Climbs from the calendar icon towards the header row while each view is VISIBLE. It
        // stops at the first hidden view on that path, or at the header if every view is visible.
        // The header's own visibility is never looked at.
        while (icon != header && icon.getVisibility() == View.VISIBLE) {
            icon = (View) icon.getParent();
        }
        // Reaching the header means the icon and all its parents below the row are visible, which
        // fails the test.
        assertTrue("the date header shows the calendar icon", icon != header);
        pager.setCurrentItem(MeJobsTest.pageTitles(pager).indexOf("Attendees"));
        Start.idle(1000);
        opensTheProfile(main, "Casey Chen", "Fabrikam Systems");
    }

    /** Match Making from the menu, signed in: the results, with no match yet. */
    private static void openResults(MainFragmentsContainerActivity main) throws Exception {
        // The menu asks for sign-in, so signIn must follow the tap, and whileLoading then waits
        // out the progress dialog. The button text may appear after the fragment does, so waitFor
        // polls for it before the empty-state message is checked.
        AppRun.tapMenu(main, "MatchMaking", 0);
        AppRun.signIn(main);
        MeJobsTest.whileLoading();
        assertTrue(String.valueOf(AppRun.top(main)), AppRun.top(main) instanceof MatchMakingResultFragments);
        waitFor(main, "Match Now");
        assertTrue(Start.visibleTexts(main).toString(),
                Start.visibleTexts(main).toString().contains("You have no matching records at the moment."));
    }

    /** In the wizard: next past the settings, the first interest and the first product ticked and saved. */
    private static void saveFirstInterestAndProduct(Activity wizard) throws Exception {
        // The first Next leaves the settings step. Each later Next saves the step just ticked, and
        // the settle after each one lets the save and the next step's load run.
        MeJobsTest.whileLoading();
        wizard.findViewById(R.id.btnNext).performClick();
        MeJobsTest.settle(1000);
        tickFirst(wizard, R.id.list_interest);
        wizard.findViewById(R.id.btnNext).performClick();
        MeJobsTest.settle(1500);
        tickFirst(wizard, R.id.list_prodcuts);
        wizard.findViewById(R.id.btnNext).performClick();
        MeJobsTest.settle(1500);
    }

    /**
     * The results' Settings opens the wizard: next past the settings, the first interest and the
     * first product ticked and saved, then Match Now; the results show the new matches.
     */
    private static void matchThroughTheWizard(MainFragmentsContainerActivity main) throws Exception {
        // Robolectric records the start instead of running the wizard, so the test takes the
        // intent, checks its target and its fromMenuClick extra, and launches it itself.
        AppRun.screen(main).findViewById(R.id.butSetting).performClick();
        Start.idle(500);
        Intent asked = shadowOf(main).getNextStartedActivity();
        assertEquals(MatchMakingContainerActivity.class.getName(), asked.getComponent().getClassName());
        assertTrue(asked.getBooleanExtra("fromMenuClick", false));
        Activity wizard = Start.launch(asked);
        saveFirstInterestAndProduct(wizard);
        // Match Now asks for confirmation; the dialog's OK starts the match.
        wizard.findViewById(R.id.btnMatchNow).performClick();
        Start.idle(500);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok).performClick();
        Start.idle(500);

        // The wizard finishes and asks for the main activity. The test delivers that intent to the
        // existing main activity with callActivityOnNewIntent, and the results must then be on top
        // again.
        Intent back = shadowOf(wizard).getNextStartedActivity();
        assertTrue(wizard.isFinishing());
        assertEquals(MainFragmentsContainerActivity.class.getName(), back.getComponent().getClassName());
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(main, back);
        MeJobsTest.settle(1000);
        MeJobsTest.whileLoading();
        assertTrue(String.valueOf(AppRun.top(main)), AppRun.top(main) instanceof MatchMakingResultFragments);
        MeJobsTest.settle(1000);
    }

    /** Ticks the first choice of the wizard step's list, once the list has loaded. */
    private static void tickFirst(Activity wizard, int listId) throws Exception {
        ListView list = (ListView) wizard.findViewById(listId);
        // Polls up to 100 times, looking the list up again on each pass because it may not be on
        // screen yet or may have no rows. A null list or an empty adapter both count as not ready.
        for (int i = 0; i < 100 && (list == null || list.getAdapter() == null || list.getAdapter().getCount() == 0); i++) {
            MeJobsTest.settle(100);
            list = (ListView) wizard.findViewById(listId);
        }
        assertTrue("no choices", list != null && list.getAdapter() != null && list.getAdapter().getCount() > 0);
        // Clicks the checkbox of a newly built row 0, not of a child on screen, so the tick
        // reaches the app only through the listener that getView attached.
        list.getAdapter().getView(0, null, list).findViewById(R.id.cb_product).performClick();
        Start.idle(300);
    }

    /** The list on screen that has a row showing the text (its rows drawn or not). */
    private static ListView list(MainFragmentsContainerActivity main, String text) {
        // Only a ListView with an adapter counts, and the first one in collection order whose rows
        // hold the text wins.
        List<android.widget.AdapterView<?>> lists = new ArrayList<android.widget.AdapterView<?>>();
        AppRun.collectLists(AppRun.screen(main), lists);
        for (android.widget.AdapterView<?> l : lists) {
            if (l instanceof ListView && l.getAdapter() != null && MeJobsTest.rowTexts((ListView) l).contains(text)) {
                return (ListView) l;
            }
        }
        throw new AssertionError("no list shows " + text);
    }

    /** The row of a list on screen that shows the text, as its adapter makes it. */
    private static View row(MainFragmentsContainerActivity main, String text) {
        ListView list = list(main, text);
        // Returns a freshly built row, the first whose texts contain the text exactly. Views on
        // screen are not searched, so rows that were never drawn are found too.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (Start.textsOf(row).contains(text)) {
                return row;
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    /** A tap on the attendee's row opens his profile, which shows his company. */
    private static void opensTheProfile(MainFragmentsContainerActivity main, String name, String company) throws Exception {
        // Either of two profile fragments may come up, so both are accepted. The company may load
        // late, so waitFor polls for it before the final check.
        row(main, name).performClick();
        Start.idle(2000);
        assertTrue(String.valueOf(AppRun.top(main)),
                AppRun.top(main) instanceof AttendeesInfo || AppRun.top(main) instanceof AttendeeOnlineProfile);
        waitFor(main, company);
        AppRun.assertShows(main, name, company);
    }

    /** Lets the app work (up to 15 s) until the screen shows the text. */
    private static void waitFor(MainFragmentsContainerActivity main, String text) throws Exception {
        // Gives up silently after 100 rounds of settle(150); callers make their own assertion
        // afterwards.
        for (int i = 0; i < 100 && !Start.visibleTexts(main).contains(text); i++) {
            MeJobsTest.settle(150);
        }
    }

    /**
     * The wizard saves its choices but is closed without matching. The results' own Match Now,
     * once confirmed, must then bring up the three-tab pager.
     */
    @Test
    public void matchNowAfterAnEmptyResultShowsTheMatches() throws Exception {
        MainFragmentsContainerActivity main = AppRun.openEvent();
        openResults(main);
        AppRun.screen(main).findViewById(R.id.butSetting).performClick();
        Start.idle(500);
        Activity wizard = Start.launch(shadowOf(main).getNextStartedActivity());
        saveFirstInterestAndProduct(wizard);
        wizard.finish();

        AppRun.screen(main).findViewById(R.id.butMatchNow).performClick();
        Start.idle(500);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok).performClick();
        MeJobsTest.settle(1000);
        MeJobsTest.whileLoading();
        MeJobsTest.settle(1000);
        ViewPager pager = MeJobsTest.pager(AppRun.screen(main));
        assertTrue("the matches are hidden", pager != null);
        assertEquals("[Sessions, Attendees, Exhibitors]", MeJobsTest.pageTitles(pager).toString());
    }

    /**
     * Tapping the icon adds the session with the fifth reminder choice, and the next tap removes
     * it with no dialog. A third tap then adds it again. Afterwards only two event rows are
     * expected, and My Schedule shows the session.
     */
    @Test
    public void aMatchedSessionRemovedFromMyScheduleIsAddedAgain() throws Exception {
        PeopleJobsTest.PhoneCalendar calendar = Robolectric.setupContentProvider(PeopleJobsTest.PhoneCalendar.class, "com.android.calendar");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        MainFragmentsContainerActivity main = AppRun.openEvent();
        openResults(main);
        matchThroughTheWizard(main);
        row(main, "Panel: What Comes Next").findViewById(R.id.myschdule_image).performClick();
        Start.idle(500);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(4);
        MeJobsTest.settle(1000);
        row(main, "Panel: What Comes Next").findViewById(R.id.myschdule_image).performClick();
        MeJobsTest.settle(1000);
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith("Removed"));

        row(main, "Panel: What Comes Next").findViewById(R.id.myschdule_image).performClick();
        Start.idle(500);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(4);
        MeJobsTest.settle(1000);
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith("Added!"));
        assertEquals("[content://com.android.calendar/events/1, content://com.android.calendar/events/2]", calendar.rows.keySet().toString());
        AppRun.tapMenu(main, "Schedule", 0);
        AppRun.assertShows(main, "Panel: What Comes Next");
    }

    /**
     * The contact icon toggles the favorite, so four taps must alternate Added! and Removed. The
     * row is rebuilt before each tap so the icon reflects the current state.
     */
    @Test
    public void anAttendeeConnectionFavoritedAgainIsRemovedByTheNextTap() throws Exception {
        MainFragmentsContainerActivity main = AppRun.openEvent();
        openResults(main);
        matchThroughTheWizard(main);
        AppRun.tapMenu(main, "Connection", 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok).performClick();
        MeJobsTest.settle(3000);
        ViewPager pager = MeJobsTest.pager(AppRun.screen(main));
        pager.setCurrentItem(MeJobsTest.pageTitles(pager).indexOf("Attendees"));
        Start.idle(1000);
        for (String toast : new String[] {"Added!", "Removed", "Added!", "Removed"}) {
            row(main, "Casey Chen").findViewById(R.id.img_contact).performClick();
            Start.idle(500);
            assertTrue(toast + " expected: " + ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith(toast));
        }
    }
}
