/*
 * Drives the member's own jobs under Robolectric. These are My Briefcase bookmarks and the phone
 * calendar, My Profile with categories, edits and picture upload, connections, lead scanning by QR
 * code, Message Center chat over PubNub, and the expense report. Each test starts from
 * AppRun.openEvent and the event's menu, signs in through AppRun.signIn where asked, and finds
 * views by searching the whole view tree. The app's requests run on their own threads, so the
 * helpers poll in bounded loops that idle the main looper and sleep in real time. Several tests
 * also read or write the event service directly over HTTP at SERVICE, to set up data or to check
 * what was saved.
 */
package com.raldavan.raldavan2018;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.pubnub.api.PNConfiguration;
import com.pubnub.api.PubNub;
import com.pubnub.api.callbacks.SubscribeCallback;
import com.pubnub.api.enums.PNStatusCategory;
import com.pubnub.api.models.consumer.PNStatus;
import com.pubnub.api.models.consumer.pubsub.PNMessageResult;
import com.pubnub.api.models.consumer.pubsub.PNPresenceEventResult;
import com.pubnub.api.models.consumer.pubsub.PNSignalResult;
import com.pubnub.api.models.consumer.pubsub.message_actions.PNMessageActionResult;
import com.pubnub.api.models.consumer.pubsub.objects.PNMembershipResult;
import com.pubnub.api.models.consumer.pubsub.objects.PNSpaceResult;
import com.pubnub.api.models.consumer.pubsub.objects.PNUserResult;
import com.raldavan.meetingcaddiedatabase.EventDataBaseConnect;
import com.raldavan.memodule.BookmarkActivityAdapter;
import com.raldavan.memodule.BookmarkAgendaAdapter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.function.Supplier;

import javax.imageio.ImageIO;

import host.Start;
import stubserver.EventDataServer;

/** The "me" jobs (briefcase, profile, connections, lead scan, message center, expenses), each from the event's menu. */
@RunWith(RobolectricTestRunner.class)
public class MeJobsTest {

    /**
     * Base address of the event data service used by the helpers; each path is appended to it as
     * it stands.
     */
    private static final String SERVICE = "http://api.sample-events.example/DataService.svc/";

    /**
     * Runs after each test, so a test that stops and restarts the server itself still leaves none
     * running.
     */
    @After
    public void stopServices() {
        EventDataServer.stop();
    }

    /** The view of that id anywhere on screen, embedded activities' windows included. */
    private static View byId(View root, int id) {
        // Searches depth-first, children in index order, and the first match wins, so when several
        // pages share an id the earliest in the tree is returned.
        if (root.getId() == id) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = byId(((ViewGroup) root).getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The view of that id on screen, waiting up to 15 s for it (the app's requests run on their own threads). */
    private static View byId(Activity screen, int id) throws Exception {
        // Starts each search again from the decor view, since screens are replaced while waiting;
        // each of up to 100 rounds is Start.idle(50) plus a 100 ms sleep.
        View view = byId(screen.getWindow().getDecorView(), id);
        for (int i = 0; i < 100 && view == null; i++) {
            Start.idle(50);
            Thread.sleep(100);
            view = byId(screen.getWindow().getDecorView(), id);
        }
        // Fails with the id's resource name rather than its number when the view never shows.
        assertTrue("no view " + screen.getResources().getResourceEntryName(id), view != null);
        return view;
    }

    /**
     * Returns the first visible ViewPager, depth-first, and passes over hidden pagers of screens
     * underneath.
     */
    static ViewPager pager(View root) {
        if (root instanceof ViewPager && root.getVisibility() == View.VISIBLE) {
            return (ViewPager) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                ViewPager found = pager(((ViewGroup) root).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Titles in adapter order; String.valueOf turns a null title into the text "null".
     */
    static List<String> pageTitles(ViewPager pager) {
        List<String> titles = new java.util.ArrayList<String>();
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            titles.add(String.valueOf(pager.getAdapter().getPageTitle(i)));
        }
        return titles;
    }

    /** The texts of all rows of a list, drawn or not (lists in tabs get little height under the sponsor banner). */
    static List<String> rowTexts(ListView list) {
        List<String> texts = new java.util.ArrayList<String>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // getView with no recycled view builds every row afresh, so rows outside the visible
            // height are read too.
            texts.addAll(Start.textsOf(list.getAdapter().getView(i, null, list)));
        }
        return texts;
    }

    /**
     * Returns the first ListView that already has an adapter, depth-first, and passes over lists
     * without one.
     */
    private static ListView firstList(View root) {
        if (root instanceof ListView && ((ListView) root).getAdapter() != null) {
            return (ListView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                ListView found = firstList(((ViewGroup) root).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Lets the main looper and the app's background requests run for about millis. */
    static void settle(int millis) throws Exception {
        // Each 50 ms step is one Start.idle(50) followed by a 30 ms real sleep, so settle(2000) is
        // 40 rounds.
        for (int waited = 0; waited < millis; waited += 50) {
            Start.idle(50);
            Thread.sleep(30);
        }
    }

    /** Waits (up to 15 s) while a progress dialog shows. */
    static void whileLoading() throws Exception {
        // Rechecks after each settle(150) and ends early once the latest dialog is closed or of
        // another kind; after 100 rounds it returns without failing.
        for (int i = 0; i < 100 && shownDialog() instanceof android.app.ProgressDialog; i++) {
            settle(150);
        }
    }

    /**
     * ShadowDialog keeps the latest dialog even after it is dismissed, so the dialog is returned
     * only while it shows, and null otherwise.
     */
    private static Dialog shownDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    static String get(String path) throws Exception {
        // A plain GET on the service; lines are joined with no separator, giving one JSON text.
        BufferedReader in = new BufferedReader(new InputStreamReader(new URL(SERVICE + path).openStream(), "UTF-8"));
        StringBuilder answer = new StringBuilder();
        for (String line; (line = in.readLine()) != null; ) {
            answer.append(line);
        }
        in.close();
        return answer.toString();
    }

    /**
     * Returns the last reading even when the text never showed, so the caller's assert prints what
     * was on screen.
     */
    private static List<String> waitForText(Activity screen, String text) throws Exception {
        List<String> texts = Start.visibleTexts(screen);
        for (int i = 0; i < 100 && !texts.contains(text); i++) {
            Start.idle(50);
            Thread.sleep(100);
            texts = Start.visibleTexts(screen);
        }
        return texts;
    }

    @Test
    public void myBriefcaseShowsItsTabsAndAnAttendeeFavouritedFromTheProfile() throws Exception {
        MainFragmentsContainerActivity main = AppRun.openEvent();
        AppRun.tapMenu(main, "MyBriefcase", 0);
        // The briefcase's tabs in pager order; the Attendees index below is taken from this list.
        List<String> tabs = pageTitles(pager(main.getWindow().getDecorView()));
        assertEquals("[Sessions, Presenters, Exhibitors, Sponsors, Agenda, Attendees, Notes]", tabs.toString());

        AppRun.tapMenu(main, "EventRegistrantList", 0);
        whileLoading();
        ListView attendees = (ListView) byId(main, R.id.Attendieslist);
        // Moves the list to its last row before the attendee's row is looked up and clicked.
        attendees.setSelection(attendees.getAdapter().getCount() - 1);
        Start.idle(300);
        AppRun.clickRow(attendees, "Blake Rivera");
        Start.idle(1000);
        // the attendee's profile: AttendeesInfo, or AttendeeOnlineProfile when the service's copy is newer
        assertTrue(String.valueOf(AppRun.top(main)),
                AppRun.top(main) instanceof AttendeesInfo || AppRun.top(main) instanceof AttendeeOnlineProfile);
        assertTrue(Start.visibleTexts(main).toString(), Start.visibleTexts(main).contains("Blake Rivera"));
        // The favourite toggle on the profile screen; settle lets its save finish before the
        // briefcase is opened again.
        byId(main, R.id.layout_fav).performClick();
        settle(1500);

        AppRun.tapMenu(main, "MyBriefcase", 0);
        // The tab is chosen by its title's index, not by a fixed position.
        pager(main.getWindow().getDecorView()).setCurrentItem(tabs.indexOf("Attendees"));
        settle(1500);
        List<String> texts = Start.visibleTexts(main);
        assertTrue(texts.toString(), texts.contains("Blake Rivera"));
    }

    /** Opens My Briefcase with one bookmark row in the table, on a phone whose calendar refuses new events. */
    private static MainFragmentsContainerActivity openBriefcaseWithBookmark(String table, ContentValues row) throws Exception {
        MainFragmentsContainerActivity main = AppRun.openEvent();
        // Registers AgendaJobsTest's refusing calendar provider under the calendar authority, so
        // adding an event to the phone calendar fails.
        Robolectric.setupContentProvider(AgendaJobsTest.RefusingPhoneCalendar.class, "com.android.calendar");
        // Writes the bookmark straight into the app's database, tied to the current event by the
        // Event_Key put into the caller's values here.
        SQLiteDatabase db = new EventDataBaseConnect(main).open();
        row.put("Event_Key", ((ApplicationClass) main.getApplication()).getCurrentEventKey());
        db.insert(table, null, row);
        db.close();
        AppRun.tapMenu(main, "MyBriefcase", 0);
        return main;
    }

    /** Taps the first row's calendar icon, then Ok to add it to the phone calendar: the icon stays grey. */
    private static void addingToThePhoneCalendarLeavesTheIconGrey(ListView list) {
        // Row 0's view is built from the adapter, and both the click and the check use that same
        // view's icon.
        ImageView icon = (ImageView) list.getAdapter().getView(0, null, list).findViewById(R.id.myschdule_image);
        icon.performClick();
        // The confirmation dialog's Ok starts the add that the provider refuses.
        shownDialog().findViewById(R.id.dialog_ok).performClick();
        // Compares the resource the icon's drawable was made from; grey_calendar means the item is
        // not in the calendar.
        assertEquals(R.drawable.grey_calendar, shadowOf(icon.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void aBookmarkThePhoneCalendarRefusesStaysNotAddedToIt() throws Exception {
        ContentValues session = new ContentValues();
        session.put("Activity_Key", "e1-act-1");
        session.put("Activity_EventId", "0");
        session.put("Activity_Is_Deleted_", "0");
        MainFragmentsContainerActivity main = openBriefcaseWithBookmark("Activity_Favorite", session);
        settle(1000);

        ListView sessions = (ListView) byId(main, R.id.favListView);
        // The sessions list is on the tab shown when the briefcase opens, so it is found without
        // changing tab.
        assertTrue(String.valueOf(sessions.getAdapter()), sessions.getAdapter() instanceof BookmarkActivityAdapter);
        addingToThePhoneCalendarLeavesTheIconGrey(sessions);
    }

    @Test
    public void aBookmarkedAgendaItemThePhoneCalendarRefusesStaysNotAddedToIt() throws Exception {
        ContentValues agenda = new ContentValues();
        agenda.put("Agenda_Key", "e1-agenda-1");
        agenda.put("Agenda_Name", "Registration and Breakfast");
        agenda.put("Agenda_EventId", "0");
        agenda.put("Agenda_Is_Deleted_", "0");
        MainFragmentsContainerActivity main = openBriefcaseWithBookmark("Agenda_Favorite", agenda);
        ViewPager pager = pager(main.getWindow().getDecorView());
        // Picks the Agenda tab by its title.
        pager.setCurrentItem(pageTitles(pager).indexOf("Agenda"));
        settle(1000);

        // the Agenda tab's list among the pager's pages
        ListView items = null;
        // Several pages use favListView, so each page is searched and the list with the agenda
        // adapter is kept; if more than one matches, the last wins.
        for (int i = 0; i < pager.getChildCount(); i++) {
            ListView list = (ListView) byId(pager.getChildAt(i), R.id.favListView);
            if (list != null && list.getAdapter() instanceof BookmarkAgendaAdapter) {
                items = list;
            }
        }
        assertTrue("no agenda list", items != null);
        addingToThePhoneCalendarLeavesTheIconGrey(items);
    }

    @Test
    public void signedOutMyProfileAsksForSignInAndCancellingItStaysOnTheMenu() throws Exception {
        MainFragmentsContainerActivity main = AppRun.openEvent();
        // The menu fragment before the tap, kept to check that the same instance is back on top
        // after cancelling.
        android.support.v4.app.Fragment menu = AppRun.top(main);
        AppRun.tapMenu(main, "MyProfile", 0);
        ShadowActivity.IntentForResult asked = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(com.raldavan.signin.SignUpSignInRegisterResetPasswordForgotPasswordActivty.class.getName(),
                asked.intent.getComponent().getClassName());

        // Cancelling sign-in, with no data, must leave the menu in place and no member registered.
        shadowOf(main).receiveResult(asked.intent, Activity.RESULT_CANCELED, null);
        Start.idle(1000);
        assertTrue(String.valueOf(AppRun.top(main)), AppRun.top(main) == menu);
        assertTrue(!writeRegistrationData.checkPreferencesClientRegister(main, ApplicationClass.ClientKey));
    }

    /** My Profile from the event's menu, the sample member signed in when it asks. */
    private static MainFragmentsContainerActivity signedInMyProfile() throws Exception {
        MainFragmentsContainerActivity main = AppRun.openEvent();
        AppRun.tapMenu(main, "MyProfile", 0);
        AppRun.signIn(main);
        // The member's title from the service appears once the profile has loaded.
        List<String> texts = waitForText(main, "Product Manager");
        assertTrue(texts.toString(), texts.contains("Product Manager"));
        return main;
    }

    @Test
    public void myProfileShowsTheMemberAndSavesAChosenCategory() throws Exception {
        MainFragmentsContainerActivity main = signedInMyProfile();

        // Opens the categories dialog; its list fills from the service, so the loop waits for at
        // least two rows, up to 40 settle(250) rounds.
        byId(main, R.id.btn_interest).performClick();
        settle(2000);
        Dialog categories = shownDialog();
        ListView list = (ListView) categories.findViewById(R.id.list_catagories);
        for (int i = 0; i < 40 && (list.getAdapter() == null || list.getAdapter().getCount() < 2); i++) {
            settle(250);
        }
        // A ListView has no child views until it is measured and laid out; 320 by 400 pixels gives
        // room for the second row, whose checkbox is clicked.
        list.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 320, 400);
        list.getChildAt(1).findViewById(R.id.cb_category).performClick();
        categories.findViewById(R.id.btn_save).performClick();
        settle(3000);

        // The chosen category must appear on My Profile and be saved on the service for this
        // member and event.
        assertEquals("Follow up", ((TextView) byId(main, R.id.txt_category)).getText().toString());
        String saved = get("event/userprofile/categories?EventKey=YOUR_EVENT_KEY&UserProfileKey=member-alex");
        assertTrue(saved, saved.contains("Follow up"));
    }

    @Test
    public void connectionsExplainThemselvesThenShowTheirScreenWithoutTheMatchButtonsAndAskToChooseCategories() throws Exception {
        MainFragmentsContainerActivity main = AppRun.openEvent();
        AppRun.tapMenu(main, "Connection", 0);
        // Connections ask for a member, so sign-in follows the tap, and an intro dialog with an Ok
        // button then explains matching.
        AppRun.signIn(main);
        Dialog intro = shownDialog();
        assertTrue("no intro dialog", intro != null && intro.findViewById(R.id.dialog_ok) != null);
        String message = ((TextView) intro.findViewById(R.id.message)).getText().toString();
        assertTrue(message, message.contains("that match your interests"));
        intro.findViewById(R.id.dialog_ok).performClick();
        settle(3000);

        assertTrue(String.valueOf(AppRun.top(main)),
                AppRun.top(main) instanceof com.raldavan.connectionmodule.ConnectionsModuleFragment);
        // no interest chosen yet, so no connections: the member is asked to choose categories
        for (int i = 0; i < 100 && !AgendaJobsTest.dialogTexts().contains("Please pick a category."); i++) {
            settle(150);
        }
        assertTrue(AgendaJobsTest.dialogTexts().toString(), AgendaJobsTest.dialogTexts().contains("Please pick a category."));
        List<String> texts = Start.visibleTexts(main);
        // the match results' buttons (Match Now, Settings, Export) are not the connections'
        assertTrue(texts.toString(), !texts.contains("Match Now") && !texts.contains("Settings") && !texts.contains("Export"));
        // Dismissing the request must bring up the next hint, about sorting connections into
        // categories.
        shownDialog().findViewById(R.id.dialog_ok).performClick();
        Start.idle(500);
        assertTrue(AgendaJobsTest.dialogTexts().toString(), AgendaJobsTest.dialogTexts().contains("Sort your connections into categories."));
    }

    /** An NV21 preview frame showing the QR code of the text, black on white. */
    private static byte[] qrFrame(String text, int width, int height) throws Exception {
        // The code is square and drawn in the top-left corner; for a 640 by 480 preview, side is
        // 480 and the remaining columns stay white.
        int side = Math.min(width, height);
        BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, side, side);
        // NV21 is a full-size luma plane followed by interleaved chroma at half resolution, so
        // width*height*3/2 bytes: 460800 for 640 by 480.
        byte[] frame = new byte[width * height * 3 / 2];
        // 128 is neutral chroma, which leaves the frame without colour; the luma plane is
        // overwritten below.
        java.util.Arrays.fill(frame, (byte) 128);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                boolean dark = x < side && y < side && code.get(x, y);
                // Only the luma bytes, the first width*height, are written: 0 for a dark module
                // and 255 for a light one.
                frame[y * width + x] = (byte) (dark ? 0 : 255);
            }
        }
        return frame;
    }

    @Test
    public void scanReadsAnAttendeesCodeAndSaveAddsHimToMyLeads() throws Exception {
        MainFragmentsContainerActivity main = AppRun.openEvent();
        // Both the camera permission and the camera feature are set before the scan button opens
        // the scanner.
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        shadowOf(main.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        AppRun.tapMenu(main, "Scan", 0);
        AppRun.signIn(main);
        byId(main, R.id.btn_scan_qr_code).performClick();
        settle(2000);

        ShadowActivity.IntentForResult asked = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(ScanActivity.class.getName(), asked.intent.getComponent().getClassName());
        // Launches the scanner from the intent main asked for, then reads its camera field by
        // reflection to feed it a frame.
        ScanActivity scanner = (ScanActivity) Start.launch(asked.intent);
        Camera camera = ReflectionHelpers.getField(scanner, "camera");
        // The frame is built at the camera's own preview size, matching the buffer size a preview
        // callback carries.
        Camera.Size size = camera.getParameters().getPreviewSize();
        shadowOf(camera).invokePreviewCallback(qrFrame(
                "102,Blake,Rivera,blake@sample-events.example,555-0101,Data Engineer,Contoso Health", size.width, size.height));
        // Waits up to 100 settle(100) rounds for the scanner to finish with its result.
        for (int i = 0; i < 100 && !scanner.isFinishing(); i++) {
            settle(100);
        }
        assertTrue(scanner.isFinishing());
        // Results are handed back by hand, since separately launched activities are not linked.
        shadowOf(main).receiveResult(asked.intent, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
        settle(3000);
        List<String> texts = Start.visibleTexts(main);
        assertTrue(texts.toString(), texts.contains("Name: Blake Rivera"));

        byId(main, R.id.btn_save).performClick();
        settle(2000);
        Dialog saved = shownDialog();
        // A confirmation may or may not show after saving, and its Ok is clicked only when there
        // is one.
        if (saved != null && saved.findViewById(R.id.dialog_ok) != null) {
            saved.findViewById(R.id.dialog_ok).performClick();
            Start.idle(1000);
        }
        byId(main, R.id.btn_display_scan_data).performClick();
        settle(3000);
        ListView leads = (ListView) byId(main, R.id.lvScannedProfile);
        // Exactly one lead, the saved attendee.
        assertEquals(1, leads.getAdapter().getCount());
        assertTrue(String.valueOf(leads.getAdapter().getItem(0)),
                Start.textsOf(leads.getAdapter().getView(0, null, leads)).toString().contains("Blake"));
    }

    /** From the event's menu: Message Center, sign-in, then the attendees online. */
    private static MainFragmentsContainerActivity openAttendeesOnline() throws Exception {
        MainFragmentsContainerActivity main = AppRun.openEvent();
        AppRun.tapMenu(main, "MessageCenter", 0);
        AppRun.signIn(main);
        byId(main, R.id.rl_btn_message).performClick();
        // Waits until UserListOnline is on top and its progress dialog has gone, for up to 100
        // rounds.
        for (int i = 0; i < 100 && (!(AppRun.top(main) instanceof com.raldavan.messagecenter.UserListOnline)
                || shownDialog() instanceof android.app.ProgressDialog); i++) {
            Start.idle(50);
            Thread.sleep(100);
        }
        assertTrue(String.valueOf(AppRun.top(main)),
                AppRun.top(main) instanceof com.raldavan.messagecenter.UserListOnline);
        return main;
    }

    @Test
    public void messageCenterListsTheAttendeesOnline() throws Exception {
        MainFragmentsContainerActivity main = openAttendeesOnline();
        List<String> texts = waitForText(main, "Drew Patel");
        assertTrue(texts.toString(), texts.contains("Drew Patel"));
        // The online list is taken from the top fragment's own view, and all its rows are read,
        // drawn or not.
        ListView online = firstList(AppRun.top(main).getView());
        List<String> rows = rowTexts(online);
        assertTrue(rows.toString(), rows.contains("Drew Patel") && rows.contains("Blake Rivera"));
    }

    @Test
    public void anExpenseReportWithAnAdvanceAndALodgingLineIsDue() throws Exception {
        MainFragmentsContainerActivity main = expenseLineForm();

        Spinner category = (Spinner) byId(main, R.id.sp_category);
        // Position 1 of the category spinner, where the asserts expect Lodging.
        category.setSelection(1);
        Start.idle(500);
        ((EditText) byId(main, R.id.ed_description)).setText("Hotel night");
        ((EditText) byId(main, R.id.ed_amount)).setText("25.50");
        EditText date = (EditText) byId(main, R.id.ed_date);
        // The date is set only when the form left it empty.
        if (date.getText().length() == 0) {
            date.setText("03/10/2027");
        }
        byId(main, R.id.submit).performClick();
        settle(2000);

        List<String> texts = Start.visibleTexts(main);
        assertTrue(texts.toString(), texts.toString().contains("Lodging"));
        // An advance of 100 and a 25.50 lodging line give 25.50 − 100 = −74.5, the figure the
        // report must show.
        assertTrue(texts.toString(), texts.toString().contains("-74.5"));
    }

    @Test
    public void theExpenseDatePickerPicksAfterARotation() throws Exception {
        MainFragmentsContainerActivity main = expenseLineForm();
        byId(main, R.id.btn_date).performClick();
        settle(500);

        // recreate plays the part of a rotation, and the date picker opened before it must still
        // show on the new activity.
        main.recreate();
        settle(2000);
        android.app.DatePickerDialog picker = (android.app.DatePickerDialog) ShadowDialog.getLatestDialog();
        assertTrue(picker.isShowing());
        // Sets a date and confirms it, so the picker must still work after the rotation.
        picker.updateDate(2027, 2, 10);
        picker.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        settle(500);

        // The re-created report opens on its header again (it keeps no open line form).
        List<String> texts = Start.visibleTexts(MainFragmentsContainerActivity.mActivity);
        assertTrue(texts.toString(), texts.contains("Advance Amount:"));
    }

    /** Waits up to 15 s, letting the screen run, until the condition holds. */
    private static void waitFor(Callable<Boolean> condition) throws Exception {
        // Polls up to 150 settle(100) rounds and returns without failing, so callers assert
        // afterwards.
        for (int i = 0; i < 150 && !condition.call(); i++) {
            settle(100);
        }
    }

    private static void send(MainFragmentsContainerActivity main, String text) throws Exception {
        final Button send = (Button) byId(main, R.id.btnChatSend);
        ((EditText) byId(main, R.id.edChatMessage)).setText(text);
        // Waits until the button is enabled again after the click, so each message is sent before
        // the next is typed.
        send.performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return send.isEnabled();
            }
        });
    }

    @Test
    public void aChatSendsTwoMessagesToAnotherAttendeeAndShowsTheReply() throws Exception {
        MainFragmentsContainerActivity main = openAttendeesOnline();
        // Drew, the other member, on the PubNub stand-in with a client of its own, on Drew's channel
        PNConfiguration config = new PNConfiguration();
        // Keys and uuid for the other member's own PubNub client, which subscribes to the channel
        // named after its member key.
        config.setPublishKey("pub-c-sample");
        config.setSubscribeKey("sub-c-sample");
        config.setUuid("member-drew");
        PubNub drew = new PubNub(config);
        // Thread-safe list and latch, since the SDK calls the listener from its own threads.
        final List<JsonObject> received = new CopyOnWriteArrayList<JsonObject>();
        final CountDownLatch connected = new CountDownLatch(1);
        drew.addListener(new SubscribeCallback() {
            @Override
            public void status(PubNub pubnub, PNStatus status) {
                if (status.getCategory() == PNStatusCategory.PNConnectedCategory) {
                    // Counted down once the subscribe connects, and the test waits on it before
                    // sending.
                    connected.countDown();
                }
            }

            @Override
            public void message(PubNub pubnub, PNMessageResult message) {
                // Keeps each received message's JSON body in arrival order.
                received.add(message.getMessage().getAsJsonObject());
            }

            @Override
            public void presence(PubNub pubnub, PNPresenceEventResult presence) {
            }

            @Override
            public void signal(PubNub pubnub, PNSignalResult signal) {
            }

            @Override
            public void user(PubNub pubnub, PNUserResult user) {
            }

            @Override
            public void space(PubNub pubnub, PNSpaceResult space) {
            }

            @Override
            public void membership(PubNub pubnub, PNMembershipResult membership) {
            }

            @Override
            public void messageAction(PubNub pubnub, PNMessageActionResult action) {
            }
        });
        // The app publishes to this channel when chatting with that member.
        drew.subscribe().channels(Arrays.asList("member-drew")).execute();
        try {
            // the SDK's answers come through the main looper (retrofit's Android executor)
            waitFor(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return connected.getCount() == 0;
                }
            });
            // The wait ends without failing, so the count is checked again here.
            assertEquals("Drew's client did not connect", 0, connected.getCount());
            AppRun.clickRow(firstList(AppRun.top(main).getView()), "Drew Patel");
            assertEquals("Drew Patel", ((TextView) byId(main, R.id.txtChatWith)).getText().toString());

            // A message of only spaces is sent first, and the count of exactly two received below
            // shows it is not published.
            send(main, "   ");
            send(main, "Hello Drew");
            send(main, "See you at the keynote");
            waitFor(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return received.size() >= 2;
                }
            });
            assertEquals(2, received.size());
            // msg carries the text and sender the sending member's key, in send order.
            assertEquals("Hello Drew", received.get(0).get("msg").getAsString());
            assertEquals("See you at the keynote", received.get(1).get("msg").getAsString());
            assertEquals("member-alex", received.get(1).get("sender").getAsString());

            JsonObject reply = new JsonObject();
            reply.addProperty("MessageID", UUID.randomUUID().toString());
            reply.addProperty("msg", "Great, see you there");
            reply.addProperty("sender", "member-drew");
            reply.addProperty("name", "Drew Patel");
            // The reply reuses the eventKey from the first received message, so it names the same
            // event as the app's messages.
            reply.addProperty("eventKey", received.get(0).get("eventKey").getAsString());
            // Published to the app member's channel and stored; sync blocks until the publish
            // returns.
            drew.publish().channel("member-alex").message(reply).shouldStore(true).sync();

            List<String> texts = waitForText(main, "Great, see you there");
            assertTrue(texts.toString(), texts.contains("Great, see you there"));
            List<String> rows = rowTexts((ListView) byId(main, R.id.lvChat));
            // The three texts must appear among the chat rows in send order, with the reply last.
            assertTrue(rows.toString(), rows.indexOf("Hello Drew") >= 0
                    && rows.indexOf("Hello Drew") < rows.indexOf("See you at the keynote")
                    && rows.indexOf("See you at the keynote") < rows.indexOf("Great, see you there"));
        } finally {
            // Unsubscribes and destroys the client even on failure, so its threads end with the
            // test.
            drew.unsubscribeAll();
            drew.destroy();
        }
    }

    @Test
    public void editingMyProfileRefusesAnEmptyFirstNameThenShowsTheNewNameAndTitleAtOnce() throws Exception {
        MainFragmentsContainerActivity main = signedInMyProfile();
        // The edit icon starts the profile editor for a result with request code 3333.
        byId(main, R.id.editImageView).performClick();
        ShadowActivity.IntentForResult asked = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(3333, asked.requestCode);
        Activity edit = Start.launch(asked.intent);
        EditText first = (EditText) edit.findViewById(R.id.ed_first_name);
        // The editor's fields fill from the member's profile, so the loop waits up to 100 rounds
        // for the first name.
        for (int i = 0; i < 100 && first.getText().length() == 0; i++) {
            Start.idle(100);
        }
        assertEquals("Alex", first.getText().toString());

        // An empty first name must be refused, with the editor showing its message and staying
        // open.
        first.setText("");
        edit.findViewById(R.id.btn_submit).performClick();
        Start.idle(500);
        assertTrue(Start.visibleTexts(edit).toString(), Start.visibleTexts(edit).contains("Enter your first and last name"));
        assertTrue(!edit.isFinishing());

        first.setText("Sam");
        ((EditText) edit.findViewById(R.id.ed_title)).setText("Head of Product");
        edit.findViewById(R.id.btn_submit).performClick();
        for (int i = 0; i < 50 && !edit.isFinishing(); i++) {
            Start.idle(200);
        }
        // Hands the editor's result back to My Profile, which must then show the new name and
        // title.
        shadowOf(main).receiveResult(asked.intent, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        List<String> texts = waitForText(main, "Head of Product");
        // The last name comes from the stored profile and is unchanged by this edit.
        assertTrue(texts.toString(), texts.contains("Head of Product") && texts.contains("Sam Morgan"));
        assertTrue(texts.toString(), !texts.contains("Product Manager"));
    }

    /**
     * The device's media store, as far as a camera request needs it: the system scans the file
     * given to the camera in before it starts (the host has no media store of its own).
     */
    public static class MediaScanner extends PeopleJobsTest.PhoneCalendar {
        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            // Answers every call, whatever the method, with a file Uri of the arg path under
            // EXTRA_STREAM.
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
            return out;
        }
    }

    /** A PNG of that size, as a gallery or the camera gives it. */
    private static byte[] png(int width, int height) throws Exception {
        // Writes an all-black RGB image of that size as PNG bytes; only its size matters to the
        // tests.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "png", out);
        return out.toByteArray();
    }

    /** Crops the picture in the crop dialog; checks that My Profile shows the square and the member's new image is that square. */
    private static void cropShowsAndUploads(MainFragmentsContainerActivity main, int side) throws Exception {
        // The member's profile before the crop; the loop below waits until the service's copy
        // differs, which shows the upload finished.
        String before = get("event/userprofile?ClientKey=your_client_key&UserProfileKEY=member-alex");
        Dialog cropper = shownDialog();
        AppRun.findText(cropper.getWindow().getDecorView(), "Crop").performClick();
        String member = before;
        // Up to 100 rounds of settle(150), with a fresh GET each time.
        for (int i = 0; i < 100 && member.equals(before); i++) {
            settle(150);
            member = get("event/userprofile?ClientKey=your_client_key&UserProfileKEY=member-alex");
        }
        // The shown picture must be a square on the shorter side: a 60 by 40 gallery picture gives
        // 40 and a 50 by 90 photo gives 50.
        Bitmap shown = ((BitmapDrawable) ((ImageView) byId(main, R.id.user_image)).getDrawable()).getBitmap();
        assertEquals(side + "x" + side, shown.getWidth() + "x" + shown.getHeight());
        // ProfileImage is a name relative to ProfileImageDownloadBaseUrl; the stored image is
        // fetched and its size compared too.
        String image = new org.json.JSONObject(member).getJSONArray("Profiles").getJSONObject(0).getString("ProfileImage");
        InputStream served = new URL(ApplicationClass.ProfileImageDownloadBaseUrl + image).openStream();
        BufferedImage stored = ImageIO.read(served);
        served.close();
        assertEquals(image, side + "x" + side, stored.getWidth() + "x" + stored.getHeight());
    }

    @Test
    public void aPictureFromTheGalleryOrTheCameraIsCroppedShownOnMyProfileAndUploaded() throws Exception {
        MainFragmentsContainerActivity main = signedInMyProfile();

        // Media id 7 here and 8 in the accent test give each test its own content Uri.
        pickFromTheGallery(main, 7);
        cropShowsAndUploads(main, 40);

        // the camera writes its photo to the output Uri it was given (on the mounted shared storage) and returns no data
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The media store provider answers the app's scan request before the camera starts.
        Robolectric.setupContentProvider(MediaScanner.class, MediaStore.AUTHORITY);
        byId(main, R.id.img_gallery).performClick();
        shownDialog().findViewById(R.id.takephoto).performClick();
        ShadowActivity.IntentForResult camera = shadowOf(main).getNextStartedActivityForResult();
        // 1111 is the request code the camera is started with after takephoto.
        assertEquals(1111, camera.requestCode);
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // Writes the photo where EXTRA_OUTPUT points, as a camera would, then returns RESULT_OK
        // with no data.
        FileOutputStream photo = new FileOutputStream(output.getPath());
        photo.write(png(50, 90));
        photo.close();
        shadowOf(main).receiveResult(camera.intent, Activity.RESULT_OK, null);
        Start.idle(500);
        cropShowsAndUploads(main, 50);
    }

    /** My Profile's picture from the gallery: a 60x40 picture under the given media id. */
    private static void pickFromTheGallery(MainFragmentsContainerActivity main, int mediaId) throws Exception {
        byId(main, R.id.img_gallery).performClick();
        shownDialog().findViewById(R.id.selectph).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(main).getNextStartedActivityForResult();
        // 2222 is the code of the gallery request, and the picked picture comes back as a content
        // Uri.
        assertEquals(2222, picker.requestCode);
        final byte[] picture = png(60, 40);
        Uri picked = Uri.parse("content://media/external/images/media/" + mediaId);
        // The shadow content resolver serves the PNG bytes for that Uri, with a new stream on each
        // open.
        shadowOf(main.getContentResolver()).registerInputStreamSupplier(picked, new Supplier<InputStream>() {
            @Override
            public InputStream get() {
                return new ByteArrayInputStream(picture);
            }
        });
        shadowOf(main).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(picked));
        Start.idle(500);
    }

    @Test
    public void aNewPictureKeepsTheAccentsOfTheMembersName() throws Exception {
        MainFragmentsContainerActivity main = signedInMyProfile();
        // Sets a non-ASCII last name straight on the service, then checks after an upload that it
        // comes back unchanged.
        java.net.HttpURLConnection insert = (java.net.HttpURLConnection) new URL(SERVICE + "event/UserProfile/insert").openConnection();
        insert.setDoOutput(true);
        insert.setRequestProperty("Content-Type", "application/json");
        // The body is written as UTF-8 to match the JSON content type.
        insert.getOutputStream().write("{\"UserProfileKEY\":\"member-alex\",\"LastName\":\"M\u00fcller\"}".getBytes("UTF-8"));
        assertEquals(200, insert.getResponseCode());

        pickFromTheGallery(main, 8);
        cropShowsAndUploads(main, 40);
        String member = get("event/userprofile?ClientKey=your_client_key&UserProfileKEY=member-alex");
        assertEquals("M\u00fcller", new org.json.JSONObject(member).getJSONArray("Profiles").getJSONObject(0).getString("LastName"));
    }

    /** The expense report's line form, for a member signed in who set an advance of 100. */
    private static MainFragmentsContainerActivity expenseLineForm() throws Exception {
        MainFragmentsContainerActivity main = AppRun.openEvent();
        AppRun.tapMenu(main, "ExpenseReport", 0);
        AppRun.signIn(main);
        ((EditText) byId(main, R.id.ed_advanceamount)).setText("100");
        // With the advance set to 100, Next opens the line form.
        byId(main, R.id.next).performClick();
        settle(2000);
        return main;
    }

    /** The line form's quantity field, with the calculated category Travel (0.5 a mile) chosen. */
    private static EditText travelMiles(MainFragmentsContainerActivity main) throws Exception {
        ((Spinner) byId(main, R.id.sp_category)).setSelection(2);
        // Position 2 is Travel, whose amount is worked out from the quantity field returned here.
        Start.idle(500);
        return (EditText) byId(main, R.id.ed_amount_automilage);
    }

    @Test
    public void aQuantityStartedWithADecimalPointCountsAsNoneUntilItsDigits() throws Exception {
        MainFragmentsContainerActivity main = expenseLineForm();
        EditText miles = travelMiles(main);
        miles.setText(".");
        // A lone "." counts as zero, shown as 0.000, while ".5" gives 0.5 × 0.5 = 0.25, shown as
        // 0.250 with three decimals.
        assertEquals("0.000", ((EditText) byId(main, R.id.ed_amount)).getText().toString());
        miles.setText(".5");
        assertEquals("0.250", ((EditText) byId(main, R.id.ed_amount)).getText().toString());
    }

    @Test
    public void aMileageLineWhoseQuantityWasClearedIsSavedAtNoAmount() throws Exception {
        MainFragmentsContainerActivity main = expenseLineForm();
        EditText miles = travelMiles(main);
        miles.setText("12");
        // Clearing the quantity after 12 must bring the amount back to zero.
        miles.setText("");
        ((EditText) byId(main, R.id.ed_description)).setText("Taxi");
        ((EditText) byId(main, R.id.ed_date)).setText("03/10/2027");
        byId(main, R.id.submit).performClick();
        settle(2000);

        List<String> texts = Start.visibleTexts(main);
        // The line must be saved as Travel at $0.000.
        assertTrue(texts.toString(), texts.contains("Travel") && texts.contains("$0.000"));
    }

    @Test
    public void aLoneDecimalPointAsTheAdvanceIsNoAdvance() throws Exception {
        MainFragmentsContainerActivity main = AppRun.openEvent();
        // A report with an advance of 100 and no lines, put on the service so the report opens on
        // its header.
        String report = "{\"UserProfileKEY\":\"member-alex\",\"ClientEventKEY\":\""
                + ((ApplicationClass) main.getApplication()).getCurrentEventKey() + "\",\"AdvanceAmount\":\"100\",\"Expenses\":[]}";
        java.net.HttpURLConnection insert = (java.net.HttpURLConnection) new URL(SERVICE + "event/UserProfileExpense/Insert").openConnection();
        insert.setDoOutput(true);
        insert.getOutputStream().write(report.getBytes("UTF-8"));
        assertEquals(200, insert.getResponseCode());
        AppRun.tapMenu(main, "ExpenseReport", 0);
        AppRun.signIn(main);

        byId(main, R.id.btn_edit_advance_amount).performClick();
        android.app.AlertDialog dialog = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.editTextDialogUserInput)).setText(".");
        // Confirms "." as the new advance, and the header must then show $0.000.
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        Start.idle(300);
        List<String> texts = Start.visibleTexts(main);
        assertTrue(texts.toString(), texts.contains("Advance Amount: $0.000"));
    }

    @Test
    public void theExpenseCategoriesAreFetchedAgainAfterAFailedLoad() throws Exception {
        MainFragmentsContainerActivity main = AppRun.openEvent();
        AppRun.tapMenu(main, "ExpenseReport", 0);
        AppRun.signIn(main);
        // With the server stopped, the first Next cannot load the categories; the second, with the
        // server back, must fetch them again.
        EventDataServer.stop();
        byId(main, R.id.next).performClick();
        settle(2000);
        EventDataServer.startAsProxy();
        byId(main, R.id.next).performClick();
        settle(2000);

        Spinner category = (Spinner) byId(main, R.id.sp_category);
        // Position 1 must hold Lodging once the categories have loaded.
        assertEquals("Lodging", ((com.raldavan.expenses.Expense_Category) category.getItemAtPosition(1)).getLEC_DisplayName());
    }
}
