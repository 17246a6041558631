/*
 * Robolectric tests that drive the app from an opened event's menu into each people-related
 * screen: presenters, attendees, exhibitors, sponsors, abstracts, venue areas, maps, custom items
 * and links, documents and global search. Each test opens the event through AppRun, taps one menu
 * entry by its controller name, clicks rows or views, waits with Start.idle and checks the visible
 * texts, toasts, dialogs or the fragment on top. Some tests first change the event data, either in
 * the app's cached JSON under its files directory or in a temporary copy of the server's data
 * directory named by the stub.data.dir system property. An in-test content provider takes calendar
 * inserts.
 */
package com.raldavan.raldavan2018;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TabWidget;
import android.widget.TextView;

import com.raldavan.fragments.PresenterInfo;
import com.raldavan.fragments.ViewEditAppointmentFragment;
import com.raldavan.moduleabstract.AbsractTitleListActivity;
import com.raldavan.moduleabstract.AbstractProfileActivity;
import com.raldavan.moduleabstract.AuthorProfileActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import host.Start;
import stubserver.EventDataServer;
import org.json.JSONObject;
import java.util.Collections;
import stubserver.Json;

/** The people jobs (presenters, attendees, exhibitors, sponsors, abstracts, venue, maps, custom pages, documents, search), each from the event's menu. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1280dp")
public class PeopleJobsTest {

    @After
    public void stopServices() {
        // Runs after every test, including failed ones, so the next test starts against a fresh
        // EventDataServer.
        EventDataServer.stop();
    }

    @Test
    public void presenterListOpensTheDetailThatIsMadeAFavourite() throws Exception {
        MainFragmentsContainerActivity main = AppRun.openEvent();
        // The trailing 0 is passed the same way by every tapMenu call in this class.
        AppRun.tapMenu(main, "PresenterTypeList", 0);
        AppRun.clickRow(main, "All Presenters");
        AppRun.assertShows(main, "Jordan Lee", "Sam Ortiz");
        AppRun.clickRow(main, "Riley Brooks");

        assertTrue(AppRun.top(main) instanceof PresenterInfo);
        AppRun.assertShows(main, "Riley is Director of Design at Adventure Works.", "Hands-on Workshop: Getting Started", "riley@sample-events.example");
        // Tapping the favourite layout must raise a toast whose text begins with "Added!"; the
        // message is the toast text itself, so a failure shows what appeared instead.
        AppRun.click(main, R.id.layout_fav);
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith("Added!"));

        // the list sorted by "Favorites" holds just the favourite
        main.onBackPressed();
        // Waits after going back so the list screen is on top before the sort control is clicked.
        Start.idle(1000);
        AppRun.click(main, R.id.filterTextRelativelayout);
        ListView sorts = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lvActionPopup);
        // Position 1 is the second entry of the sort popup's list; the same child view, position
        // and id are passed to performItemClick.
        sorts.performItemClick(sorts.getChildAt(1), 1, 1);
        Start.idle(1500);
        List<String> texts = Start.visibleTexts(main);
        // Both conditions are needed: the favourite must be present and a non-favourite presenter
        // absent, or an unfiltered list would also pass.
        assertTrue(texts.toString(), texts.contains("Riley Brooks") && !texts.contains("Jordan Lee"));
    }

    @Test
    public void attendeeListOpensTheProfileThatIsMadeAFavourite() throws Exception {
        MainFragmentsContainerActivity main = AppRun.openEvent();
        AppRun.tapMenu(main, "EventRegistrantList", 0);
        AppRun.clickRow(main, "Casey Chen");

        AppRun.assertShows(main, "Badge Casey", "Fabrikam Systems", "casey@sample-events.example");
        AppRun.click(main, R.id.layout_fav);
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith("Added!"));
    }

    @Test
    public void exhibitorDetailMarksTheBoothVisited() throws Exception {
        MainFragmentsContainerActivity main = AppRun.openEvent();
        AppRun.tapMenu(main, "ExhibitorTypeList", 0);
        AppRun.clickRow(main, "All Exhibitor Type");
        AppRun.assertShows(main, "Contoso Health", "Fabrikam Systems");
        AppRun.clickRow(main, "Northwind Labs");

        assertTrue(AppRun.top(main) instanceof ExhibitorInfo);
        AppRun.assertShows(main, "101 - Hall A", "Northwind Labs shows its newest products.", "Visit");
        // After the visit layout is tapped, the same detail screen must show "Visited" in place of
        // "Visit".
        AppRun.click(main, R.id.exhibitor_layout_visit);
        AppRun.assertShows(main, "Visited");
    }

    @Test
    public void exhibitorAppointmentIsBookedAndShownInMyCalendar() throws Exception {
        // Registers PhoneCalendar under the authority of the Android calendar provider, so
        // calendar inserts made by the app reach the in-test provider.
        Robolectric.setupContentProvider(PhoneCalendar.class, "com.android.calendar");
        // Grants both calendar permissions before the event opens, so adding the booking to the
        // phone calendar is not blocked by a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        MainFragmentsContainerActivity main = AppRun.openEvent();
        AppRun.tapMenu(main, "ExhibitorTypeList", 0);
        AppRun.clickRow(main, "All Exhibitor Type");
        AppRun.clickRow(main, "Northwind Labs");
        AppRun.click(main, R.id.exhibitor_layout_meeting);
        AppRun.waitForText(main, "Make Appointment");
        AppRun.assertShows(main, "Make Appointment", "Wednesday, March 10");

        // The appointment editor opens only from a tapped block in the week view, hence this
        // helper.
        tapFirstWeekBlock(main);
        assertTrue(AppRun.top(main) instanceof ViewEditAppointmentFragment);
        AppRun.assertShows(main, "Exhibitor : Northwind Labs", "10:00 AM", "11:00 AM");
        AppRun.type(main, R.id.ed_firstname, "Pat");
        AppRun.type(main, R.id.ed_lastname, "Doe");
        AppRun.type(main, R.id.ed_email, "pat@example.com");
        AppRun.type(main, R.id.ed_phone, "555-0999");
        AppRun.type(main, R.id.ed_notes, "See the demo");
        AppRun.click(main, R.id.btn_send);
        // the stand-in booked it: the app asks for a reminder before adding it to the calendar
        ListView choices = null;
        // Polls up to 50 times with 200 ms of idling each, about 10 seconds in all, until the
        // latest dialog has a list to choose from.
        for (int i = 0; i < 50 && choices == null; i++) {
            Start.idle(200);
            choices = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        }
        assertNotNull("no reminder question", choices);
        // Picks the fifth reminder choice (position 4); the toast must then confirm the calendar
        // insert.
        choices.performItemClick(choices.getChildAt(4), 4, 4);
        Start.idle(2000);
        assertEquals("Event is Added to Phone Calendar", ShadowToast.getTextOfLatestToast());

        TabWidget tabs = (TabWidget) AppRun.top(main).getView().findViewById(android.R.id.tabs);
        // Tab 1 is the second tab of the top fragment's tab host; it must list the booked time
        // range and the notes typed above.
        tabs.getChildTabViewAt(1).performClick();
        Start.idle(2000);
        AppRun.assertShows(main, "10:00 AM-11:00 AM", "See the demo");
    }

    @Test
    public void sponsorListOpensTheSponsorsDetail() throws Exception {
        MainFragmentsContainerActivity main = AppRun.openEvent();
        AppRun.tapMenu(main, "SponsorTypeList", 0);
        AppRun.clickRow(main, "All Sponsors");
        AppRun.assertShows(main, "Adventure Works", "Woodgrove Bank");
        AppRun.clickRow(main, "Tailspin Research");

        AppRun.assertShows(main, "Platinum Sponsors", "Avery Stone", "Starter Kit", "sponsor@sample-events.example");
    }

    @Test
    public void abstractsByDateOpenTheAbstractAndItsAuthor() throws Exception {
        MainFragmentsContainerActivity main = AppRun.openEvent();
        AppRun.tapMenu(main, "AbstractTypeList", 0);
        // The "Date By" text may sit inside a non-clickable view, so clickText climbs to the
        // nearest clickable ancestor.
        clickText(main, "Date By");
        AppRun.assertShows(main, "Wednesday, March 10", "Measuring Engagement at Live Events");
        AppRun.clickRow(main, "Mobile Check-in at Scale");

        assertTrue(AppRun.top(main) instanceof AbstractProfileActivity);
        AppRun.assertShows(main, "AB2", "Hands-on Workshop: Getting Started", "Strategy");
        ViewGroup authors = (ViewGroup) AppRun.top(main).getView().findViewById(R.id.ll_Author_layout);
        // Child 1 of the author layout is tapped, so the layout needs at least two children.
        authors.getChildAt(1).performClick();
        Start.idle(2000);
        assertTrue(AppRun.top(main) instanceof AuthorProfileActivity);
        AppRun.assertShows(main, "Jamie Fox", "Affiliations: Woodgrove University", "Measuring Engagement at Live Events");
    }

    @Test
    public void abstractsBySessionListEachSessionsAbstracts() throws Exception {
        MainFragmentsContainerActivity main = AppRun.openEvent();
        AppRun.tapMenu(main, "AbstractTypeList", 0);
        clickText(main, "Session By");

        List<String> texts = Start.visibleTexts(main);
        // Order matters here: each session title must come before the abstract listed under it, so
        // indexOf on the flat text list checks the grouping.
        assertTrue(texts.toString(), texts.indexOf("Hands-on Workshop: Getting Started") < texts.indexOf("Mobile Check-in at Scale"));
        assertTrue(texts.toString(), texts.indexOf("Opening Keynote") < texts.indexOf("Measuring Engagement at Live Events"));
    }

    @Test
    public void abstractsAreFoundByAuthorName() throws Exception {
        MainFragmentsContainerActivity main = AppRun.openEvent();
        AppRun.tapMenu(main, "AbstractTypeList", 0);
        // The author search only runs when the search button is clicked, not as text is typed.
        AppRun.type(main, R.id.AuthorSearch, "Fox");
        AppRun.click(main, R.id.serchButtion);

        AppRun.assertShows(main, "Measuring Engagement at Live Events", "Mobile Check-in at Scale");
        clickText(main, "Mobile Check-in at Scale");
        assertTrue(AppRun.top(main) instanceof AbstractProfileActivity);
    }

    @Test
    public void venueInfoListsTheAreasOfACategory() throws Exception {
        MainFragmentsContainerActivity main = AppRun.openEvent();
        AppRun.tapMenu(main, "AreaCategoryList", 0);
        AppRun.assertShows(main, "Dining", "Services");
        AppRun.clickRow(main, "Dining");
        AppRun.assertShows(main, "Food Court");
        AppRun.clickRow(main, "Cafe Central");

        assertTrue(AppRun.top(main) instanceof AreaInfoActivity);
        AppRun.assertShows(main, "Coffee and snacks all day.", "1 Convention Plaza", "venue@sample-events.example");
    }

    @Test
    public void interactiveMapOpensTheExhibitorAtATappedBooth() throws Exception {
        MainFragmentsContainerActivity main = AppRun.openEvent();
        AppRun.tapMenu(main, "MapList", 0);
        AppRun.clickRow(main, "Exhibit Hall");
        assertTrue(AppRun.top(main) instanceof TouchImageViewActivity);

        InteractiveMapImageView map = (InteractiveMapImageView) AppRun.top(main).getView().findViewById(R.id.snoop);
        // Looks up the area by its coordinate id, then takes its origin in image coordinates.
        ImageMap.Area booth = map.mIdToArea.get(map.getAreaId("e1-coord-102"));
        // Two units below the origin keeps the point inside the area rather than on its top edge.
        float[] at = {booth.getOriginX(), booth.getOriginY() + 2};
        // Maps the point through the image view's matrix into view coordinates, since the touch
        // events below are in view pixels.
        map.getImageMatrix().mapPoints(at);
        tap(map, at[0], at[1]);

        assertTrue(AppRun.top(main) instanceof ExhibitorInfo);
        AppRun.assertShows(main, "Contoso Health", "102 - Hall A");
    }

    @Test
    public void aBoothOnADirectionsMapOpensTheMapScreen() throws Exception {
        MainFragmentsContainerActivity main = AppRun.openEvent();
        // Edits the app's cached Exhibitors.json for the current event before the exhibitor menu
        // is opened, so the exhibitor's booth points at a different map identifier.
        File file = new File(main.getFilesDir(),
                ((ApplicationClass) main.getApplication()).getCurrentEventKey() + "/Exhibitors.json");
        String json = new String(Files.readAllBytes(file.toPath()), "UTF-8");
        Files.write(file.toPath(), json.replace("e1-map-1", "e1-map-2").getBytes("UTF-8"));
        AppRun.tapMenu(main, "ExhibitorTypeList", 0);
        AppRun.clickRow(main, "All Exhibitor Type");
        AppRun.clickRow(main, "Northwind Labs");
        ((View) AppRun.findText(AppRun.screen(main), "101 - Hall A").getParent()).performClick();
        // Clicking the booth line's parent, not the text itself, is what carries the click
        // listener.
        Start.idle(2000);

        assertTrue(String.valueOf(AppRun.top(main)), AppRun.top(main) instanceof TouchImageViewActivity);
    }

    @Test
    public void drivingDirectionsOpenTheRouteFromTheCurrentPlace() throws Exception {
        // Location permissions must be granted before opening the event, and the network provider
        // enabled before the directions screen is opened.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        MainFragmentsContainerActivity main = AppRun.openEvent();
        LocationManager locations = (LocationManager) main.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        AppRun.tapMenu(main, "MapList", 0);
        AppRun.clickRow(main, "Directions to the Venue");
        // The location is simulated only after the directions screen is open, so a listener
        // registered on opening can receive it; the time is set to now.
        Location here = new Location(LocationManager.NETWORK_PROVIDER);
        here.setLatitude(30.26);
        here.setLongitude(-97.74);
        here.setTime(System.currentTimeMillis());
        shadowOf(locations).simulateLocation(here);
        Start.idle(2000);

        assertTrue(String.valueOf(AppRun.top(main)), AppRun.top(main) instanceof MapWebview);
    }

    @Test
    public void customItemsListOpensTheAnswer() throws Exception {
        MainFragmentsContainerActivity main = AppRun.openEvent();
        AppRun.tapMenu(main, "CustomItemElement", 0);
        AppRun.clickRow(main, "Is there Wi-Fi?");

        assertTrue(AppRun.top(main) instanceof CustomElementsInfo);
        AppRun.assertShows(main, "Answer", "Is there Wi-Fi?", "Topic");
    }

    @Test
    public void customPageTileOpensItsItem() throws Exception {
        MainFragmentsContainerActivity main = AppRun.openEvent();
        AppRun.tapMenu(main, "CustomPage", 0);

        assertTrue(String.valueOf(AppRun.top(main)), AppRun.top(main) instanceof CustomElementsInfo);
        AppRun.assertShows(main, "Where do I pick up my badge?");
    }

    @Test
    public void customLinkTileOpensItsWebsite() throws Exception {
        MainFragmentsContainerActivity main = AppRun.openEvent();
        AppRun.tapMenu(main, "CustomLink", 0);

        assertTrue(String.valueOf(AppRun.top(main)), AppRun.top(main) instanceof com.raldavan.fragments.WebViewActivity);
        WebView page = (WebView) AppRun.top(main).getView().findViewById(R.id.webview);
        // The web view must have loaded exactly this URL, checked through the shadow's last loaded
        // URL.
        assertEquals("http://www.sample-events.example/", shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void documentCenterSearchFiltersAndOpensTheDownloadedPdf() throws Exception {
        // Storage permissions are granted first because the document must be downloaded before it
        // can be opened.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainFragmentsContainerActivity main = AppRun.openEvent();
        AppRun.tapMenu(main, "DocumentCenter", 0);
        AppRun.assertShows(main, "Event Guide", "120 KB", "Venue Floor Plan");
        AppRun.type(main, R.id.ed_Search, "guide");
        // Gives the search filter time to apply before the visible texts are read.
        Start.idle(500);
        List<String> texts = Start.visibleTexts(main);
        assertTrue(texts.toString(), texts.contains("Event Guide") && !texts.contains("Venue Floor Plan"));
        AppRun.clickRow(main, "Event Guide");
        Start.idle(2000);

        // Opening the PDF must start an activity with ACTION_VIEW and the PDF MIME type; the next
        // started activity is null if none was started.
        Intent open = shadowOf(main).getNextStartedActivity();
        assertNotNull(open);
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("application/pdf", open.getType());
        // A term that matches no document must hide all three titles.
        AppRun.type(main, R.id.ed_Search, "agenda");
        Start.idle(500);
        texts = Start.visibleTexts(main);
        assertTrue(texts.toString(), !texts.contains("Event Guide") && !texts.contains("Venue Floor Plan") && !texts.contains("Workshop Slides"));
    }

    @Test
    public void globalSearchFindsAttendeesAndExhibitors() throws Exception {
        MainFragmentsContainerActivity main = AppRun.openEvent();
        AppRun.tapMenu(main, "GlobalSearch", 0);
        EditText search = (EditText) AppRun.top(main).getView().findViewById(R.id.GlobalSearch);
        search.setText("Northwind");
        search.requestFocus();
        // Setting the shadow's current focus makes the search field the activity's focused view
        // before the editor action is fired.
        shadowOf(main).setCurrentFocus(search);
        // The search runs on the IME search action, not on text change.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Start.idle(2000);

        ListView results = (ListView) AppRun.top(main).getView().findViewById(R.id.list);
        List<String> texts = new ArrayList<String>();
        // Builds every row from the adapter, not only the visible children, so results below the
        // screen are counted too.
        for (int i = 0; i < results.getAdapter().getCount(); i++) {
            texts.addAll(Start.textsOf(results.getAdapter().getView(i, null, results)));
        }
        assertTrue(texts.toString(), texts.contains("Attendees") && texts.contains("Alex Morgan"));
        assertTrue(texts.toString(), texts.contains("Exhibitors") && texts.contains("Northwind Labs"));
    }

    /** Clicks the nearest view with a click listener that holds the text. */
    private static void clickText(MainFragmentsContainerActivity main, String text) throws Exception {
        // Searches the whole current screen for a view holding the text; the assertion fails with
        // the text named if none is shown.
        View v = AppRun.findText(AppRun.screen(main), text);
        assertNotNull(text + " not shown", v);
        // Some ancestor must carry a click listener; if none does, the walk reaches the top of the
        // view tree and the cast fails.
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        v.performClick();
        Start.idle(2000);
    }

    /**
     * Sends a down and an up event at one point, the up 50 ms after the down, then idles 2 seconds
     * for the tap to take effect.
     */
    private static void tap(View v, float x, float y) throws Exception {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        Start.idle(2000);
    }

    /** Draws the schedule's week view (Robolectric draws nothing by itself) and taps its first block. */
    private static void tapFirstWeekBlock(MainFragmentsContainerActivity main) throws Exception {
        // Only laid-out week views are collected; index 0 throws if none is on screen.
        List<View> views = new ArrayList<View>();
        findWeekViews(AppRun.screen(main), views);
        View week = views.get(0);
        // The bitmap takes the week view's size, which findWeekViews ensures is positive, since a
        // zero width or height would fail.
        Bitmap page = Bitmap.createBitmap(week.getWidth(), week.getHeight(), Bitmap.Config.ARGB_8888);
        // Draws once, idles 500 ms and draws again; the block rectangles are read only after both
        // draws.
        week.draw(new Canvas(page));
        Start.idle(500);
        week.draw(new Canvas(page));
        // mEventRects is private in WeekView, so reflection with setAccessible is needed to read
        // it; its first entry is taken, so at least one block must exist.
        Field rects = com.alamkanak.weekview.WeekView.class.getDeclaredField("mEventRects");
        rects.setAccessible(true);
        Object block = ((List<?>) rects.get(week)).get(0);
        // getField finds only a public field named rectF on the entry's class; the tap lands at
        // the rectangle's centre.
        Field rectF = block.getClass().getField("rectF");
        rectF.setAccessible(true);
        RectF r = (RectF) rectF.get(block);
        tap(week, r.centerX(), r.centerY());
    }

    private static void findWeekViews(View v, List<View> out) {
        // The width check skips week views that are not laid out.
        if (v instanceof com.alamkanak.weekview.WeekView && v.getWidth() > 0) {
            out.add(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                findWeekViews(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    /** The phone's calendar: takes the appointment (or reminder), keeps it and gives it an id. */
    public static class PhoneCalendar extends ContentProvider {
        /**
         * Row numbers start at 1 and rise by one per insert, for example /1 then /2; they are
         * never reused.
         */
        private int next = 1;
        /**
         * Keeps every inserted row keyed by its returned URI, in insertion order.
         */
        final Map<Uri, ContentValues> rows = new LinkedHashMap<Uri, ContentValues>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Always returns an empty cursor; the requested columns are kept, or a single "_id"
            // column when the projection is null.
            return new MatrixCursor(projection == null ? new String[]{"_id"} : projection);
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // The returned URI is the insert URI with the new number appended as its last path
            // segment.
            Uri row = Uri.withAppendedPath(uri, String.valueOf(next++));
            rows.put(row, values);
            return row;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            // Removes nothing and reports zero rows, so deleted rows stay in the map.
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            // Changes nothing and reports zero rows.
            return 0;
        }
    }

    @Test
    public void anAttendeeWithoutALastNameIsListedWithTheOthers() throws Exception {
        // the sample data with Drew Patel's last name missing
        File from = new File(EventDataServer.DEFAULT_DATA_DIR);
        // Builds a full copy of the data directory with the events subfolder, since the copy
        // replaces the default directory for this test.
        File data = Files.createTempDirectory("data").toFile();
        new File(data, "events").mkdir();
        for (String name : new String[]{"client.json", "social.json", "events/YOUR_EVENT_KEY.json", "events/SECOND_EVENT_KEY.json"}) {
            String json = new String(Files.readAllBytes(new File(from, name).toPath()), "UTF-8");
            // The replacement matches only this exact key and spacing; files without it are copied
            // unchanged.
            Files.write(new File(data, name).toPath(), json.replace("\"ERE_LastName\": \"Patel\"", "\"ERE_LastName\": null").getBytes("UTF-8"));
        }
        // The property points the server at the edited copy; the finally block clears it even if a
        // check fails, so later tests use the default data.
        System.setProperty("stub.data.dir", data.getPath());
        try {
            MainFragmentsContainerActivity main = AppRun.openEvent();
            AppRun.tapMenu(main, "EventRegistrantList", 0);

            // The attendee with no last name must be listed by first name alone, among the others.
            AppRun.assertShows(main, "Drew", "Casey Chen", "Blake Rivera");
        } finally {
            System.clearProperty("stub.data.dir");
        }
    }

    @Test
    public void presenterDetailWithoutSettingsShowsThePresenter() throws Exception {
        MainFragmentsContainerActivity main = AppRun.openEvent();
        AppRun.tapMenu(main, "PresenterTypeList", 0);
        AppRun.clickRow(main, "All Presenters");
        // The cached Presenters.json is rewritten after the list has opened and before the row is
        // tapped, so the detail reads the file without its top-level Settings object.
        File file = new File(main.getFilesDir(),
                ((ApplicationClass) main.getApplication()).getCurrentEventKey() + "/Presenters.json");
        JSONObject json = new JSONObject(new String(Files.readAllBytes(file.toPath()), "UTF-8"));
        json.remove("Settings");
        Files.write(file.toPath(), json.toString().getBytes("UTF-8"));
        AppRun.clickRow(main, "Riley Brooks");

        assertTrue(AppRun.top(main) instanceof PresenterInfo);
        AppRun.assertShows(main, "Riley Brooks", "Riley is Director of Design at Adventure Works.");
    }

    @Test
    @SuppressWarnings("unchecked")
    public void abstractsByDateListTwoAbstractsOfTheSameTimesOnce() throws Exception {
        Map<String, Object> event = firstEvent();
        List<Map<String, Object>> abstracts = (List<Map<String, Object>>) ((Map<String, Object>) event.get("event/abstracts")).get("Abstracts");
        // Copies the first abstract's start and end times onto the second, so both share one time
        // slot; each title must still appear exactly once.
        abstracts.get(1).put("StartTime", abstracts.get(0).get("StartTime"));
        abstracts.get(1).put("EndTime", abstracts.get(0).get("EndTime"));
        MainFragmentsContainerActivity main = openEvent(event);
        AppRun.tapMenu(main, "AbstractTypeList", 0);
        clickText(main, "Date By");

        List<String> texts = Start.visibleTexts(main);
        assertEquals(texts.toString(), 1, Collections.frequency(texts, "Measuring Engagement at Live Events"));
        assertEquals(texts.toString(), 1, Collections.frequency(texts, "Mobile Check-in at Scale"));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void anEmptyBrowseByLabelShowsItsDefaultWordThatOpensItsList() throws Exception {
        Map<String, Object> event = firstEvent();
        ((Map<String, Object>) ((Map<String, Object>) event.get("event/abstracts")).get("Settings")).put("TitleByLabel", "");
        MainFragmentsContainerActivity main = openEvent(event);
        AppRun.tapMenu(main, "AbstractTypeList", 0);
        // With the label emptied, the browse entry must show the word "Title" and still open the
        // title list.
        clickText(main, "Title");

        assertTrue(String.valueOf(AppRun.top(main)), AppRun.top(main) instanceof AbsractTitleListActivity);
    }

    @Test
    public void abstractsByTrackClearTheSearchWhenNoViewHoldsFocus() throws Exception {
        MainFragmentsContainerActivity main = AppRun.openEvent();
        AppRun.tapMenu(main, "AbstractTypeList", 0);
        clickText(main, "Track By");
        // Clicking the search field first, then typing, mirrors a user focusing it before entering
        // text.
        AppRun.click(main, R.id.AttendeesSearch);
        AppRun.type(main, R.id.AttendeesSearch, "Mobile");
        Start.idle(500);
        List<String> texts = Start.visibleTexts(main);
        assertTrue(texts.toString(), texts.contains("Mobile Check-in at Scale") && !texts.contains("Measuring Engagement at Live Events"));

        // The clear button must empty the field and bring back the abstracts the search had
        // hidden.
        AppRun.click(main, R.id.clearButtion);

        assertEquals("", ((EditText) AppRun.screen(main).findViewById(R.id.AttendeesSearch)).getText().toString());
        AppRun.assertShows(main, "Measuring Engagement at Live Events", "Mobile Check-in at Scale");
    }

    @Test
    @SuppressWarnings("unchecked")
    public void anExhibitorWithoutATypeIsListedWithTheOthers() throws Exception {
        Map<String, Object> event = firstEvent();
        Map<String, Object> exhibitor = ((List<Map<String, Object>>) ((Map<String, Object>) event.get("event/exhibitors")).get("Exhibitors")).get(0);
        // Removes both the type name and the type key from the first exhibitor, so it has no type
        // at all.
        exhibitor.remove("EET_ExhibitorTypeName");
        exhibitor.remove("EET_ExhibitorTypeKEY");
        MainFragmentsContainerActivity main = openEvent(event);
        AppRun.tapMenu(main, "ExhibitorTypeList", 0);
        AppRun.clickRow(main, "All Exhibitor Type");

        AppRun.assertShows(main, "Northwind Labs", "Contoso Health", "Fabrikam Systems");
    }

    @Test
    public void aTruncatedExhibitorFileOpensTheExhibitorList() throws Exception {
        // The cached Exhibitors.json is cut in half before the menu is tapped; the list screen
        // must still open.
        MainFragmentsContainerActivity main = tapMenuWithTruncated("Exhibitors.json", "ExhibitorTypeList");

        assertTrue(String.valueOf(AppRun.top(main)), AppRun.top(main) instanceof ExhibitorsListDetails);
    }

    @Test
    public void presenterListClearsTheSearchWhenNoViewHoldsFocus() throws Exception {
        MainFragmentsContainerActivity main = AppRun.openEvent();
        AppRun.tapMenu(main, "PresenterTypeList", 0);
        AppRun.clickRow(main, "All Presenters");
        // The search is typed without first clicking the field, so no view need hold focus when
        // clear is pressed.
        AppRun.type(main, R.id.ed_Search, "Riley");
        Start.idle(500);

        AppRun.click(main, R.id.clearButtion);

        assertEquals("", ((EditText) AppRun.screen(main).findViewById(R.id.ed_Search)).getText().toString());
        AppRun.assertShows(main, "Jordan Lee", "Riley Brooks");
    }

    /** The first event's data as the stand-in serves it. */
    @SuppressWarnings("unchecked")
    private static Map<String, Object> firstEvent() throws Exception {
        // Reads the first event straight from the default data directory and parses it into nested
        // maps and lists.
        File file = new File(EventDataServer.DEFAULT_DATA_DIR, "events/YOUR_EVENT_KEY.json");
        // The result is a fresh mutable tree, so each test can edit it without touching the files
        // on disk.
        return (Map<String, Object>) Json.parse(new String(Files.readAllBytes(file.toPath()), "UTF-8"));
    }

    /** Runs the app to the first event's menu, the stand-in serving that event as given (from a copy of its data). */
    private static MainFragmentsContainerActivity openEvent(Map<String, Object> event) throws Exception {
        File data = new File(EventDataServer.DEFAULT_DATA_DIR);
        // Each call makes a new temporary directory, so tests that edit the event do not share
        // data.
        File copy = Files.createTempDirectory("stub-data").toFile();
        new File(copy, "events").mkdirs();
        // The other files are copied byte for byte; only the first event is rewritten from the
        // given map.
        for (String name : new String[]{"client.json", "social.json", "events/SECOND_EVENT_KEY.json"}) {
            Files.copy(new File(data, name).toPath(), new File(copy, name).toPath());
        }
        File changed = new File(copy, "events/YOUR_EVENT_KEY.json");
        Files.write(changed.toPath(), Json.write(event).getBytes("UTF-8"));
        // Gives the rewritten file the original's modification time, so the copy's timestamp
        // matches the default data.
        changed.setLastModified(new File(data, "events/YOUR_EVENT_KEY.json").lastModified());
        // The property takes effect only while AppRun.openEvent runs; the finally block clears it
        // even if opening throws.
        System.setProperty("stub.data.dir", copy.getPath());
        try {
            return AppRun.openEvent();
        } finally {
            System.clearProperty("stub.data.dir");
        }
    }

    @Test
    public void aTruncatedPresenterFileOpensThePresenterList() throws Exception {
        MainFragmentsContainerActivity main = tapMenuWithTruncated("Presenters.json", "PresenterTypeList");

        assertTrue(String.valueOf(AppRun.top(main)), AppRun.top(main) instanceof com.raldavan.fragments.PresenterList);
    }

    @Test
    public void aTruncatedSponsorFileOpensTheSponsorList() throws Exception {
        MainFragmentsContainerActivity main = tapMenuWithTruncated("Sponsers.json", "SponsorTypeList");

        assertTrue(String.valueOf(AppRun.top(main)), AppRun.top(main) instanceof SponsersList);
    }

    /** Runs the app to the event's menu, cuts the event's file to half its length and taps the menu. */
    private static MainFragmentsContainerActivity tapMenuWithTruncated(String name, String menuType) throws Exception {
        MainFragmentsContainerActivity main = AppRun.openEvent();
        File file = new File(main.getFilesDir(), ((ApplicationClass) main.getApplication()).getCurrentEventKey() + "/" + name);
        byte[] json = Files.readAllBytes(file.toPath());
        // Keeps the first half of the bytes, rounded down, so a 1,001-byte file becomes 500 bytes
        // and its JSON is cut off.
        Files.write(file.toPath(), java.util.Arrays.copyOf(json, json.length / 2));
        AppRun.tapMenu(main, menuType, 0);
        return main;
    }

    @Test
    public void abstractsBySessionListEveryAbstractOfTheMenusFilterKey() throws Exception {
        Map<String, Object> event = firstEvent();
        for (Map<String, Object> item : listIn(event, "event/menu", "Menu")) {
            // Every menu entry whose controller method is AbstractTypeList gets the same parameter
            // value.
            if ("AbstractTypeList".equals(item.get("ELP_ControllerMethod"))) {
                item.put("ELP_ControllerParameter", "Posters");
            }
        }
        for (Map<String, Object> item : listIn(event, "event/abstracts", "Abstracts")) {
            // Every abstract gets that value as its filter key, so all abstracts match the menu's
            // filter.
            item.put("DataFilterKey", "Posters");
        }
        MainFragmentsContainerActivity main = openEvent(event);
        AppRun.tapMenu(main, "AbstractTypeList", 0);
        clickText(main, "Session By");

        AppRun.assertShows(main, "Measuring Engagement at Live Events", "Mobile Check-in at Scale");
    }

    @Test
    @SuppressWarnings("unchecked")
    public void abstractsBySessionShowASessionsOtherAbstractsAgainWhenTheSearchIsCleared() throws Exception {
        Map<String, Object> event = firstEvent();
        // Appends the second activity's abstracts to the first, so one session lists abstracts
        // that the search below hides.
        List<Map<String, Object>> activities = listIn(event, "event/activities", "Activities");
        ((List<Object>) activities.get(0).get("Abstracts")).addAll((List<Object>) activities.get(1).get("Abstracts"));
        MainFragmentsContainerActivity main = openEvent(event);
        AppRun.tapMenu(main, "AbstractTypeList", 0);
        clickText(main, "Session By");
        AppRun.click(main, R.id.AttendeesSearch);
        AppRun.type(main, R.id.AttendeesSearch, "Mobile");
        Start.idle(500);

        AppRun.click(main, R.id.clearButtion);

        AppRun.assertShows(main, "Measuring Engagement at Live Events", "Mobile Check-in at Scale");
    }

    @Test
    public void abstractsByDateShowAgainAfterARotation() throws Exception {
        MainFragmentsContainerActivity main = AppRun.openEvent();
        AppRun.tapMenu(main, "AbstractTypeList", 0);
        clickText(main, "Date By");

        // recreate replaces the activity instance, so the check goes through the static mActivity
        // field rather than the old main reference.
        main.recreate();
        Start.idle(2000);

        AppRun.assertShows(MainFragmentsContainerActivity.mActivity, "Wednesday, March 10", "Measuring Engagement at Live Events");
    }

    /** The list under the name in the event data's part (a stand-in path). */
    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> listIn(Map<String, Object> event, String part, String name) {
        // Casts without checks: the part must be a map and its entry a list of maps, or a
        // ClassCastException is thrown; a missing part throws a NullPointerException.
        return (List<Map<String, Object>>) ((Map<String, Object>) event.get(part)).get(name);
    }
}
