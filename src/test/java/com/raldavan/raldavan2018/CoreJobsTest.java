/*
 * Drives the app's main jobs end to end under Robolectric. These cover launch and event download,
 * the event profile, member sign-in, sign-up, password reset and profile edit, the context menu,
 * push counts and the notification list, update checks, the QR scanner, event-list search and the
 * feedback screenshot. Most tests start from AppRun.openEvent or from
 * EventDataServer.startAsProxy, then tap through screens and assert on visible texts, activity
 * results and stored preferences. The app's requests run on their own threads, so the helpers idle
 * the main looper with real sleeps in between. The server is stopped after every test, so each
 * test that needs it starts it again.
 */
package com.raldavan.raldavan2018;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.raldavan.fragments.EventInfoActivity;
import com.raldavan.fragments.MenuClickListener;
import com.raldavan.fragments.WebViewActivity;
import com.raldavan.signin.SignUpSignInRegisterResetPasswordForgotPasswordActivty;
import com.urbanairship.UAirship;
import com.urbanairship.push.PushMessage;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import host.Start;
import stubserver.EventDataServer;
import utils.ApplicationSettingClass;
import java.util.Locale;
import org.json.JSONObject;
import java.nio.file.Files;
import android.content.Context;
import android.net.ConnectivityManager;

/** The core jobs, each from the event's menu. */
@RunWith(RobolectricTestRunner.class)
public class CoreJobsTest {

    /**
     * The sample member's sign-in name, used with its correct or a wrong password in the tests
     * below.
     */
    private static final String MEMBER = "alex@sample-events.example";

    /**
     * Runs after each test, passed or failed, so a server left running cannot answer the next
     * test's requests.
     */
    @After
    public void stopServices() {
        EventDataServer.stop();
    }

    /** Lets the main looper and the app's background requests run for about millis. */
    private static void settle(int millis) throws Exception {
        // Steps by 50, so settle(1500) runs 30 rounds; each calls Start.idle(50) and then sleeps
        // 30 ms of real time so worker threads can post their answers before the next idle.
        for (int waited = 0; waited < millis; waited += 50) {
            Start.idle(50);
            Thread.sleep(30);
        }
    }

    /**
     * Opens the activity's context menu and returns its items' texts in adapter order, read from
     * the adapter rather than from drawn rows.
     */
    private static List<String> contextMenu(MainFragmentsContainerActivity main) throws Exception {
        // Hides the menu first, so the onContextMenuClicked that follows starts from a closed menu
        // whatever an earlier step left open.
        main.hideContextMenu();
        main.onContextMenuClicked(null);
        Start.idle(300);
        // The menu's list carries the platform id android.R.id.list and is looked up on the whole
        // activity.
        ListView list = (ListView) main.findViewById(android.R.id.list);
        List<String> items = new ArrayList<String>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            items.add(String.valueOf(list.getAdapter().getItem(i)));
        }
        return items;
    }

    private static void pickContextMenu(MainFragmentsContainerActivity main, String item) throws Exception {
        // Position of the item in the current menu; a missing item fails with the item's text as
        // the message.
        int i = contextMenu(main).indexOf(item);
        assertTrue(item, i >= 0);
        ListView list = (ListView) main.findViewById(android.R.id.list);
        // The row view passed to the click is built fresh from the adapter, which works even when
        // the list was never laid out; position and id are both i.
        list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
        Start.idle(300);
    }

    /**
     * Builds and fully sets up the sign-in screen for the given intent, whose dialogtype extra
     * picks its mode in the tests below, then fills the user and password fields without pressing
     * any button.
     */
    private static SignUpSignInRegisterResetPasswordForgotPasswordActivty memberScreen(Intent intent,
            String user, String password) {
        SignUpSignInRegisterResetPasswordForgotPasswordActivty screen = Robolectric
                .buildActivity(SignUpSignInRegisterResetPasswordForgotPasswordActivty.class, intent).setup().get();
        ((EditText) screen.findViewById(R.id.ed_username)).setText(user);
        ((EditText) screen.findViewById(R.id.ed_password)).setText(password);
        return screen;
    }

    /**
     * The screen's error line, where the sign-in screen reports failures and also some outcomes,
     * such as the password-change message.
     */
    private static String errorOf(Activity screen) {
        return ((TextView) screen.findViewById(R.id.txt_signin_error)).getText().toString();
    }

    @Test
    public void aSingleEventClientDownloadsItsEventWithProgressThenOpensIt() throws Exception {
        // Sets the static EventKey before the splash screen starts, so the launch takes the
        // single-event path that the asserts below expect.
        EventDataServer.startAsProxy();
        ApplicationClass.EventKey = "YOUR_EVENT_KEY";
        Activity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Start.next returns the activity that the previous one started, so the expected order is
        // splash, then DialougActivity, then the download screen.
        activity = Start.next(activity, false);
        assertTrue(String.valueOf(activity), activity instanceof DialougActivity);
        activity = Start.next(activity, false);
        assertTrue(String.valueOf(activity), activity instanceof EventDownloadActivityNew);
        EventDownloadActivityNew download = (EventDownloadActivityNew) activity;
        RateTextCircularProgressBar ring = (RateTextCircularProgressBar) download.findViewById(R.id.progressBar);
        // Keeps the highest value read from the ring, so any nonzero reading during the download
        // passes, even if the last one is lower.
        int seen = 0;
        // Until the download ends (it then asks about the event's notifications).
        for (int i = 0; i < 300 && ShadowDialog.getLatestDialog() == null; i++) {
            Start.idle(100);
            seen = Math.max(seen, ring.getProgress());
        }
        assertTrue(Start.visibleTexts(download).contains("Sample Tech Summit 2027"));
        assertTrue("progress " + seen, seen > 0);

        // Leaving the download screen after that question leads to the main container, whose menu
        // should list Agenda once it has idled.
        activity = Start.next(download, false);
        assertTrue(String.valueOf(activity), activity instanceof MainFragmentsContainerActivity);
        Start.idle(1000);
        List<String> menu = Start.visibleTexts(activity);
        assertTrue(menu.toString(), menu.contains("Agenda"));
    }

    @Test
    public void eventProfileShowsTheEventInfo() throws Exception {
        MainFragmentsContainerActivity main = AppRun.openEvent();
        // Taps the menu tile named EventProfile, and AppRun.top then gives the fragment on top of
        // the container.
        AppRun.tapMenu(main, "EventProfile", 0);

        assertTrue(AppRun.top(main) instanceof EventInfoActivity);
        List<String> texts = Start.visibleTexts(main);
        assertTrue(texts.toString(), texts.contains("Sample Tech Summit 2027"));
        assertTrue(texts.toString(), texts.contains("info@sample-events.example"));
    }

    @Test
    public void signInFromTheContextMenuTurnsLoginIntoLogout() throws Exception {
        MainFragmentsContainerActivity main = AppRun.openEvent();
        // Signed out, the context menu offers Login, and picking it starts the sign-in screen for
        // a result, which is read back from the shadow.
        assertTrue(contextMenu(main).contains("Login"));
        pickContextMenu(main, "Login");
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();

        // The screen is built from the very intent main started, so it runs in the mode main asked
        // for.
        SignUpSignInRegisterResetPasswordForgotPasswordActivty screen = memberScreen(request.intent, MEMBER, "wrong");
        screen.findViewById(R.id.btn_submit).performClick();
        // 30 settle rounds give the sign-in request time to reach the server and its answer time
        // to reach the screen.
        settle(1500);
        // A wrong password keeps the screen open and shows the service's message.
        assertFalse(screen.isFinishing());
        assertEquals("The password is not correct.", errorOf(screen));

        ((EditText) screen.findViewById(R.id.ed_password)).setText("sample123");
        screen.findViewById(R.id.btn_submit).performClick();
        settle(1500);
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // Activities built separately by Robolectric are not linked, so the result is handed to
        // main by hand, with the screen's own result intent.
        shadowOf(main).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(screen).getResultIntent());
        settle(500);

        // The stored member profile key for the app's client key, which the test expects only
        // after a successful sign-in.
        assertEquals("member-alex",
                writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(main, ApplicationClass.ClientKey));
        // Once signed in, the same menu must offer Logout and My Profile.
        List<String> items = contextMenu(main);
        assertTrue(items.toString(), items.contains("Logout"));
        assertTrue(items.toString(), items.contains("My Profile"));
    }

    @Test
    public void signUpThenResetPasswordThenSignInWithTheNewOne() throws Exception {
        // These screens are started on their own, without the main activity, so the server is
        // started directly.
        EventDataServer.startAsProxy();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(),
                SignUpSignInRegisterResetPasswordForgotPasswordActivty.class);
        // The same intent object is reused with a new dialogtype for each step: Register, then
        // ResetPassword, then Signin.
        intent.putExtra("dialogtype", "Register");
        SignUpSignInRegisterResetPasswordForgotPasswordActivty signUp = memberScreen(intent, "sam@example.org", "first1");
        ((EditText) signUp.findViewById(R.id.ed_confirm_password)).setText("first1");
        ((EditText) signUp.findViewById(R.id.ed_first_name)).setText("Sam");
        ((EditText) signUp.findViewById(R.id.ed_last_name)).setText("Lee");
        signUp.findViewById(R.id.btn_submit).performClick();
        settle(1500);
        // The error text is the assert message, so a refused sign-up prints why it was refused.
        assertTrue(errorOf(signUp), signUp.isFinishing());
        // Sign-up must store a nonempty member profile key, and the final sign-in must store the
        // same one.
        String key = writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(signUp, ApplicationClass.ClientKey);
        assertTrue(key.length() > 0);

        intent.putExtra("dialogtype", "ResetPassword");
        SignUpSignInRegisterResetPasswordForgotPasswordActivty reset = memberScreen(intent, "sam@example.org", "first1");
        ((EditText) reset.findViewById(R.id.ed_new_password)).setText("second2");
        ((EditText) reset.findViewById(R.id.ed_confirm_password)).setText("second2");
        reset.findViewById(R.id.btn_submit).performClick();
        settle(1500);
        // A successful reset leaves the screen open and reports through the error line.
        assertEquals("Your password is changed. Sign in with the new one.", errorOf(reset));

        intent.putExtra("dialogtype", "Signin");
        SignUpSignInRegisterResetPasswordForgotPasswordActivty oldPassword = memberScreen(intent, "sam@example.org", "first1");
        oldPassword.findViewById(R.id.btn_submit).performClick();
        settle(1500);
        // After the reset, the old password no longer signs in.
        assertFalse(oldPassword.isFinishing());
        SignUpSignInRegisterResetPasswordForgotPasswordActivty newPassword = memberScreen(intent, "sam@example.org", "second2");
        newPassword.findViewById(R.id.btn_submit).performClick();
        settle(1500);
        assertTrue(newPassword.isFinishing());
        assertEquals(key, writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(newPassword,
                ApplicationClass.ClientKey));
    }

    @Test
    public void theSignedInMemberEditsTheProfile() throws Exception {
        EventDataServer.startAsProxy();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(),
                SignUpSignInRegisterResetPasswordForgotPasswordActivty.class);
        intent.putExtra("dialogtype", "Signin");
        // Signs in first, so the edit mode below has a member whose profile it can load.
        SignUpSignInRegisterResetPasswordForgotPasswordActivty signIn = memberScreen(intent, MEMBER, "sample123");
        signIn.findViewById(R.id.btn_submit).performClick();
        settle(1500);
        assertTrue(signIn.isFinishing());

        intent.putExtra("dialogtype", "EditModeProfile");
        // EditModeProfile loads the member's saved profile into the form, and settle lets that
        // request finish before the fields are read.
        SignUpSignInRegisterResetPasswordForgotPasswordActivty edit = Robolectric
                .buildActivity(SignUpSignInRegisterResetPasswordForgotPasswordActivty.class, intent).setup().get();
        settle(1500);
        EditText title = (EditText) edit.findViewById(R.id.ed_title);
        assertEquals("Alex", ((EditText) edit.findViewById(R.id.ed_first_name)).getText().toString());
        assertEquals("Product Manager", title.getText().toString());
        title.setText("Head of Product");
        edit.findViewById(R.id.btn_submit).performClick();
        settle(1500);
        assertTrue(errorOf(edit), edit.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
        // The changed title must be kept locally, so getClientInfo for the client key returns it
        // after the screen finishes.
        assertEquals("Head of Product", writeRegistrationData.getClientInfo(edit, ApplicationClass.ClientKey).getTitle());
    }

    @Test
    public void aboutThisAppFromTheContextMenu() throws Exception {
        MainFragmentsContainerActivity main = AppRun.openEvent();
        // The About This App item must put AboutUs on top, and that screen offers Send Feedback.
        pickContextMenu(main, "About This App");
        Start.idle(1000);

        assertTrue(String.valueOf(AppRun.top(main)), AppRun.top(main) instanceof AboutUs);
        List<String> texts = Start.visibleTexts(main);
        assertTrue(texts.toString(), texts.contains("Send Feedback"));
    }

    @Test
    public void aPushIsCountedAndTheNotificationListShowsTheEventsNotifications() throws Exception {
        MainFragmentsContainerActivity main = AppRun.openEvent();
        Bundle extras = new Bundle();
        // The push carries the key of the event opened above, so it counts towards that event's
        // badge.
        extras.putString("EventKey", "YOUR_EVENT_KEY");
        // Delivered through the push library's push manager, as a message that arrives from
        // outside the app.
        UAirship.shared().getPushManager().deliverPush(PushMessage.create("Doors open at 8", extras));
        settle(500);
        // One push must raise the notification count to 1.
        assertEquals("1", ((TextView) main.findViewById(R.id.txt_notification_count)).getText().toString());

        // The notification list shows the event's stored notifications, and tapping a row opens
        // its detail screen.
        AppRun.tapMenu(main, "UpdateList", 0);
        assertTrue(AppRun.top(main) instanceof Notification);
        List<String> texts = Start.visibleTexts(main);
        assertTrue(texts.toString(), texts.contains("Welcome to Sample Tech Summit 2027"));
        ListView list = (ListView) main.findViewById(R.id.Notificationlist);
        AppRun.clickRow(list, "Lunch is served");
        assertTrue(AppRun.top(main) instanceof NotificationDetailActivity);
        assertTrue(Start.visibleTexts(main).contains("Lunch is served"));
    }

    @Test
    public void checkForUpdatesDownloadsTheChangedEvent() throws Exception {
        MainFragmentsContainerActivity main = AppRun.openEvent();
        AppRun.tapMenu(main, "CheckUpdate", 0);
        // The first check finds the event unchanged and says so in a dialog.
        assertEquals("Event information is up to date",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.message)).getText().toString());

        // The event's JSON in the server's data directory; moving its modification time ahead must
        // make an update show, as the assert after getEventDataUpdateFlag checks.
        File data = new File(EventDataServer.DEFAULT_DATA_DIR, "events/YOUR_EVENT_KEY.json");
        long modified = data.lastModified();
        try {
            // 3600000 ms is one hour, so the file's time is set one hour after now.
            data.setLastModified(System.currentTimeMillis() + 3600000L);
            // Sets the static isUpdateAvailable flag from the server's answer for this event.
            ApplicationSettingClass.getEventDataUpdateFlag(main, "YOUR_EVENT_KEY");
            assertTrue(ApplicationSettingClass.isUpdateAvailable);
            AppRun.tapMenu(main, "CheckUpdate", 0);
            // 8000 ms is 160 settle rounds, time for the download and the reload.
            settle(8000);
        } finally {
            // Restores the old time even when an assert fails, so later tests see the data
            // unchanged.
            data.setLastModified(modified);
        }
        // Once the update is fetched, the flag must be cleared and the menu tiles must be back on
        // top.
        assertFalse(ApplicationSettingClass.isUpdateAvailable);
        assertTrue(AppRun.top(main) instanceof com.raldavan.fragments.MenuTileFragment);
        assertTrue(Start.visibleTexts(main).contains("Agenda"));
    }

    @Test
    public void theMenuScannerOpensAScannedWebAddress() throws Exception {
        MainFragmentsContainerActivity main = AppRun.openEvent();
        // The scanner step looks for a camera, which Robolectric's package manager does not report
        // unless told to.
        shadowOf(main.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        // Calls the menu listener's scanner step directly instead of tapping a tile.
        new MenuClickListener(main, main.getMenuList(), "YOUR_EVENT_KEY").goToQRscanner();
        ShadowActivity.IntentForResult scan = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(MainFragmentsContainerActivity.REQUEST_QR_SCAN, scan.requestCode);

        // The scanned text comes back in the SCAN_RESULT extra, and a web address must open in
        // WebViewActivity with that URL.
        shadowOf(main).receiveResult(scan.intent, Activity.RESULT_OK,
                new Intent().putExtra("SCAN_RESULT", "http://www.sample-events.example/sts"));
        Start.idle(1000);
        assertTrue(AppRun.top(main) instanceof WebViewActivity);
        assertEquals("http://www.sample-events.example/sts", ((WebViewActivity) AppRun.top(main)).getUrl());
    }

    @Test
    public void searchingTheEventListByCityFindsAnUnnamedEventBesideOneStartingAtTheSameTime() throws Exception {
        // The adapter is made with the application context and null as its second argument,
        // outside any screen.
        com.raldavan.adapters.EventListRecyclerAdapter adapter =
                new com.raldavan.adapters.EventListRecyclerAdapter(RuntimeEnvironment.getApplication(), null);
        // One start time shared by both events; the list holds that time as its own entry ahead of
        // the two events.
        long start = 1804636800000L;
        EventClass named = new EventClass();
        named.setCEV_LongName("Sample Tech Summit 2027");
        named.setELO_City("Austin");
        named.setStartDateMilliSecond(start);
        EventClass unnamed = new EventClass();
        // This event has a city but no long name.
        unnamed.setELO_City("Austin");
        unnamed.setStartDateMilliSecond(start);
        List<Object> events = new ArrayList<Object>();
        events.add(start);
        events.add(named);
        events.add(unnamed);
        adapter.setTabNumber(EventListActivity.TAB_UPCOMING);
        adapter.setEventData(events);
        adapter.setModify(true);
        // The filter runs off the main thread, and its result replaces the adapter's list object.
        adapter.getFilter().filter("austin");
        // Waits up to 50 settle(100) rounds for getEventData to return a different list object,
        // which shows the filter has published.
        for (int i = 0; i < 50 && adapter.getEventData() == events; i++) {
            settle(100);
        }
        List<Object> found = adapter.getEventData();
        // The new list must hold the start time and both events, so the lower-case query has to
        // match the unnamed event by its city.
        assertTrue(String.valueOf(found), found != events && found.size() == 3
                && found.contains(named) && found.contains(unnamed));
    }

    @Test
    public void theNotificationListShowsTheEventsNotificationsInAnotherDeviceLanguage() throws Exception {
        MainFragmentsContainerActivity main = AppRun.openEvent();
        // The default locale is shared by the whole process, so it is restored in finally for the
        // tests that run after.
        Locale before = Locale.getDefault();
        try {
            // A German default locale checks that the lookup of the event's notifications does not
            // depend on the device language.
            Locale.setDefault(Locale.GERMANY);
            AppRun.tapMenu(main, "UpdateList", 0);
            assertTrue(AppRun.top(main) instanceof Notification);
            List<String> texts = Start.visibleTexts(main);
            assertTrue(texts.toString(), texts.contains("Welcome to Sample Tech Summit 2027"));
        } finally {
            Locale.setDefault(before);
        }
    }

    @Test
    public void eventProfileWithoutSettingsShowsTheEventInfo() throws Exception {
        MainFragmentsContainerActivity main = AppRun.openEvent();
        // Info.json lives under the app's files directory, in a folder named after the current
        // event key.
        File info = new File(main.getFilesDir(),
                ((ApplicationClass) main.getApplication()).getCurrentEventKey() + "/Info.json");
        JSONObject json = new JSONObject(new String(Files.readAllBytes(info.toPath()), "UTF-8"));
        // Drops the Settings object and writes the file back, so the profile screen must cope
        // without it.
        json.remove("Settings");
        Files.write(info.toPath(), json.toString().getBytes("UTF-8"));
        AppRun.tapMenu(main, "EventProfile", 0);

        assertTrue(AppRun.top(main) instanceof EventInfoActivity);
        List<String> texts = Start.visibleTexts(main);
        assertTrue(texts.toString(), texts.contains("Sample Tech Summit 2027"));
    }

    @Test
    public void signingInOnAWifiOnlyTabletOutOfRangeSaysThereIsNoNetwork() throws Exception {
        // Robolectric's ConnectivityManager shadow decides which networks exist.
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Wi-Fi is off (Robolectric's default) and there is no mobile radio.
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        // No dialogtype extra and no settle after the click, so the error is expected at once.
        SignUpSignInRegisterResetPasswordForgotPasswordActivty screen = memberScreen(new Intent(
                RuntimeEnvironment.getApplication(), SignUpSignInRegisterResetPasswordForgotPasswordActivty.class), MEMBER, "sample123");
        screen.findViewById(R.id.btn_submit).performClick();
        assertEquals("No network available", errorOf(screen));
    }

    @Test
    public void theFeedbackScreenshotIsTakenOffWithItsCancelButton() throws Exception {
        MainFragmentsContainerActivity main = AppRun.openEvent();
        pickContextMenu(main, "About This App");
        Start.idle(1000);
        // Send Feedback on AboutUs puts FeedbackFormFragment on top.
        AppRun.click(main, R.id.btnSendFeedback);
        FeedbackFormFragment form = (FeedbackFormFragment) AppRun.top(main);
        // Storage permissions are granted before the gallery button, which starts a picker for a
        // result.
        shadowOf(main.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        AppRun.click(main, R.id.butGalSubmit);
        ShadowActivity.IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
        // The app's own icon from its resources is returned as the picked picture, as a file Uri.
        File photo = new File("src/main/res/drawable/app_icon.png").getAbsoluteFile();
        shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(photo)));
        Start.idle(300);
        // The crop dialog offers Use whole image, after which the picture must show in the form.
        AppRun.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Use whole image").performClick();
        Start.idle(300);
        assertEquals(android.view.View.VISIBLE, form.imgSelected.getVisibility());

        // Cancel must hide the picture, clear encodedImage and show the gallery button again.
        form.butGalCancel.performClick();
        Start.idle(300);
        assertEquals(android.view.View.GONE, form.imgSelected.getVisibility());
        assertEquals(null, form.encodedImage);
        assertEquals(android.view.View.VISIBLE, AppRun.screen(main).findViewById(R.id.butGalSubmit).getVisibility());
    }
}
