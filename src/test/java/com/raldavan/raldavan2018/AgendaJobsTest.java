/*
 * Robolectric tests that drive the app through an event's menu to the agenda, tracks, session
 * types, a session's actions, questions, surveys, the quiz, My Calendar and My Schedule. They
 * check the visible texts, toasts and dialogs, what reaches EventDataServer, and which rows land
 * in the local database or in the phone calendar provider. Every test first opens an event with
 * AppRun.openEvent, directly or through a helper, and member actions need one of the two sign-in
 * paths before them. Tests that touch the phone calendar register a PeopleJobsTest.PhoneCalendar
 * subclass under the calendar authority and grant calendar permissions before the event is opened.
 * The private helpers wait the same way: they alternate Start.idle with Thread.sleep, and they
 * treat ShadowDialog's latest dialog as the one on top.
 */
package com.raldavan.raldavan2018;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.provider.CalendarContract;
import android.support.v4.app.Fragment;
import androidx.test.platform.app.InstrumentationRegistry;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.SeekBar;
import android.widget.TabHost;
import android.widget.TextView;

import com.raldavan.fragments.ActivityInfo;
import com.raldavan.fragments.MenuTileFragment;
import com.raldavan.meetingcaddiedatabase.EventDataBaseConnect;
import com.raldavan.models.ActivitiesModel;
import com.raldavan.signin.SignUpSignInRegisterResetPasswordForgotPasswordActivty;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import host.Start;
import stubserver.EventDataServer;
import android.support.v7.widget.RecyclerView;
import java.io.File;
import java.io.FileWriter;

/** The agenda jobs (agenda, tracks, sessions and the session's actions, surveys, questions, my calendar, my schedule), each from the event's menu. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1280dp")
public class AgendaJobsTest {

    /**
     * Runs after every test, whether it passed or failed, so EventDataServer is stopped between
     * tests.
     */
    @After
    public void stopServices() {
        EventDataServer.stop();
    }

    @Test
    public void agendaListShowsEachDaysItems() throws Exception {
        MainFragmentsContainerActivity main = AppRun.openEvent();
        // The last argument of tapMenu is 0 here. The quiz tests below pass 2 with the same
        // EventSurveyList name and reach a different screen.
        AppRun.tapMenu(main, "AgendaList", 0);

        // Both day labels and items from several times of the day must be visible together, so the
        // list has to hold every day's items and not only the first day's.
        AppRun.assertShows(main, "Wed", "Thu", "08:00 AM - 09:00 AM", "Registration and Breakfast", "Lunch", "Closing Remarks");
    }

    @Test
    public void trackListOpensTheTracksSessions() throws Exception {
        MainFragmentsContainerActivity main = AppRun.openEvent();
        AppRun.tapMenu(main, "TrackList", 0);
        // Each count sits beside its track name: 3 Engineering sessions and 2 Strategy sessions.
        AppRun.assertShows(main, "Engineering", "3", "Strategy", "2");
        AppRun.clickRow(main, "Engineering");

        // Besides the sessions, the track's own description must show, so the screen is the
        // track's detail and not only a filtered list.
        AppRun.assertShows(main, "The engineering track.", "Hands-on Workshop: Getting Started", "Day Two Keynote");
    }

    @Test
    public void aTracksSessionsStartingTogetherAreOrderedByTheirEnd() throws Exception {
        // The times are changed on the in-memory activity list before the track list is opened, so
        // the list is built from the changed values.
        MainFragmentsContainerActivity main = AppRun.openEvent();
        // Day two's workshop now starts with the keynote (09:00 AM) and ends before it.
        for (ActivitiesModel.ActivitiesList act : ActivityClassSingleton.getAct_instance(main, null).getActivities()) {
            // Only the session keyed e1-act-5 is changed. After the change it starts at 09:00 AM
            // like the keynote and ends half an hour before it.
            if (act.getEAC_EventActivityKEY().equals("e1-act-5")) {
                act.setEAC_StartTime("09:00 AM");
                act.setEAC_EndTime("09:30 AM");
            }
        }
        AppRun.tapMenu(main, "TrackList", 0);
        AppRun.clickRow(main, "Engineering");

        List<String> texts = Start.visibleTexts(main);
        // The >= 0 check comes first because indexOf returns -1 for a missing text, and -1 would
        // pass the "earlier than" comparison on its own.
        assertTrue(texts.toString(), texts.indexOf("Workshop: Deep Dive") >= 0
                && texts.indexOf("Workshop: Deep Dive") < texts.indexOf("Day Two Keynote"));
    }

    @Test
    public void tracksWithoutTrackListOpenEmpty() throws Exception {
        MainFragmentsContainerActivity main = AppRun.openEvent();
        // The file keeps only its Settings block with a heading, so the track list has nothing to
        // read. Opening it must still reach a TrackTypeList and not stop on the missing list.
        writeEventFile(main, "Tracks.json", "{\"Settings\":{\"STR_ListPageHeading\":\"Tracks\"}}");
        AppRun.tapMenu(main, "TrackList", 0);

        assertTrue(String.valueOf(AppRun.top(main)), AppRun.top(main) instanceof TrackTypeList);
    }

    /** Replaces one of the current event's downloaded files. */
    private static void writeEventFile(MainFragmentsContainerActivity main, String name, String json) throws Exception {
        // The path is the files directory, then the current event key's folder, then the file
        // name. FileWriter truncates an existing file, so the whole file is replaced. It throws
        // FileNotFoundException if the event's folder does not exist, so the event must be opened
        // first.
        FileWriter w = new FileWriter(new File(main.getFilesDir(), ApplicationClass.getInstance().getCurrentEventKey() + "/" + name));
        w.write(json);
        w.close();
    }

    @Test
    public void sessionTypesOpenTheSessionDetail() throws Exception {
        MainFragmentsContainerActivity main = AppRun.openEvent();
        AppRun.tapMenu(main, "ActivityTypeList", 0);
        // The type counts add up: 3 keynotes plus 2 workshops give the 5 under All Sessions.
        AppRun.assertShows(main, "All Sessions", "5", "Keynotes", "3", "Workshops", "2");
        AppRun.clickRow(main, "All Sessions");
        AppRun.clickRow(main, "Opening Keynote");

        assertTrue(AppRun.top(main) + " " + Start.visibleTexts(main), AppRun.top(main) instanceof ActivityInfo);
        // The detail shows the session's description, date, room, track, a speaker and a related
        // item, which checks several sources joined on one screen.
        AppRun.assertShows(main, "About Opening Keynote.", "March 10, 2027", "Main Hall", "Strategy", "Jordan Lee", "Measuring Engagement at Live Events");
    }

    @Test
    public void addedSessionShowsInMyCalendarAtItsHourAndInMySchedule() throws Exception {
        // The provider must be registered and the permissions granted before the session is
        // opened, because adding to the calendar writes through this provider.
        Robolectric.setupContentProvider(PeopleJobsTest.PhoneCalendar.class, "com.android.calendar");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        MainFragmentsContainerActivity main = openSession();
        AppRun.click(main, R.id.layout_cal);
        // Adding a session first asks which reminder to set; picking No Reminder finishes the add,
        // and the toast then starts with "Added!".
        clickDialogText("No Reminder");
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith("Added!"));

        AppRun.tapMenu(main, "MyCalender", 0);
        List<String> texts = Start.visibleTexts(main);
        // The session's row must fall between the 9 AM and 10 AM hour labels. For the 09:00 AM
        // start that places it in the hour that begins at 9.
        assertTrue(texts.toString(), texts.indexOf("9 AM") < texts.indexOf("Opening Keynote")
                && texts.indexOf("Opening Keynote") < texts.indexOf("10 AM"));
        // My Calendar shows the span without spaces around the dash, while My Schedule below shows
        // it with spaces.
        AppRun.assertShows(main, "09:00 AM-10:00 AM");

        AppRun.tapMenu(main, "Schedule", 0);
        AppRun.assertShows(main, "My Schedule", "09:00 AM - 10:00 AM", "Opening Keynote");
    }

    @Test
    public void likeCountsTheSignedInMember() throws Exception {
        MainFragmentsContainerActivity main = openSession();
        // This signIn builds the sign-in activity directly and does not wait for the app to ask.
        // The register test instead uses AppRun.signIn after the app asks for it.
        signIn();
        AppRun.click(main, R.id.img_like);
        // waitFor gives up silently after about 10 s, so the assertShows that follows is what
        // fails if the count never updates.
        waitFor(main, "Like (1)");

        AppRun.assertShows(main, "Like (1)");
    }

    @Test
    public void registerAsksForSignInThenRegistersAfterConfirming() throws Exception {
        MainFragmentsContainerActivity main = openSession();
        // Tapping register while signed out leads to sign-in. The screen then shows "Register",
        // and a second tap asks for confirmation before it counts.
        AppRun.click(main, R.id.layout_reg);
        AppRun.signIn(main);
        AppRun.assertShows(main, "Register");
        AppRun.click(main, R.id.layout_reg);
        assertTrue(dialogTexts().toString(), dialogTexts().contains("Do you want to register for this session?"));
        clickDialogText("Yes");

        AppRun.assertShows(main, "Registered (1)");
    }

    @Test
    public void checkInTakesTheSessionsCodeOnce() throws Exception {
        MainFragmentsContainerActivity main = openSession();
        signIn();
        // Code 1234 is the code this session accepts. The second tap checks that a done check-in
        // is remembered rather than asking again.
        AppRun.click(main, R.id.layout_chkin);
        enterCode("1234");
        AppRun.click(main, R.id.layout_chkin);

        assertTrue(dialogTexts().toString(), dialogTexts().contains("You are already checked in"));
    }

    @Test
    public void aWrongCheckInCodeIsRefused() throws Exception {
        MainFragmentsContainerActivity main = openSession();
        signIn();
        AppRun.click(main, R.id.layout_chkin);
        // After a refused code the dialog is dismissed by hand. Tapping check-in again must bring
        // back the code field, so a wrong code does not count as a check-in.
        enterCode("0000");

        assertTrue(dialogTexts().toString(), dialogTexts().contains("Try again"));
        ShadowDialog.getLatestDialog().dismiss();
        AppRun.click(main, R.id.layout_chkin);
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.ed_accesscode));
    }

    @Test
    public void aPostedCommentShowsInTheSessionsComments() throws Exception {
        MainFragmentsContainerActivity main = openSession();
        signIn();
        AppRun.click(main, R.id.layout_comment);
        // The comment must come back in the session's comment list, not just be posted, so waitFor
        // polls until the text shows.
        AppRun.type(main, R.id.ed_comment, "Great opening talk");
        AppRun.click(main, R.id.btn_postComment);
        waitFor(main, "Great opening talk");

        AppRun.assertShows(main, "Opening Keynote", "Great opening talk");
    }

    @Test
    public void askQuestionPostsAQuestionThatShowsInTheList() throws Exception {
        MainFragmentsContainerActivity main = AppRun.openEvent();
        AppRun.tapMenu(main, "AskQuestion", 0);
        // rel_addresses opens the question form. The posted question must then appear in the list
        // under the "Ask a question" heading.
        AppRun.click(main, R.id.rel_addresses);
        AppRun.type(main, R.id.edit_questionanswer, "Will the slides be shared?");
        AppRun.click(main, R.id.rel_post);
        waitFor(main, "Will the slides be shared?");

        AppRun.assertShows(main, "Ask a question", "Will the slides be shared?");
    }

    @Test
    public void moderatorLogsInWithTheEventsAccessCode() throws Exception {
        MainFragmentsContainerActivity main = AppRun.openEvent();
        AppRun.tapMenu(main, "AskQuestion", 0);
        AppRun.assertShows(main, "Moderator login");
        AppRun.click(main, R.id.btn_moderatorlogin);
        // 4321 is the event's moderator access code. Success is shown by the button turning into
        // "Moderator logout".
        enterCode("4321");

        AppRun.assertShows(main, "Moderator logout");
    }

    @Test
    public void sessionPollTakesAVoteAndShowsTheResults() throws Exception {
        MainFragmentsContainerActivity main = openSession();
        // READ_PHONE_STATE is granted before answering, as the event survey test below also does.
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        signIn();
        AppRun.click(main, R.id.layout_poll);
        AppRun.clickRow(main, "Keynote Poll");
        AppRun.assertShows(main, "Which topic interests you most?", "Cloud", "Security", "Data");
        // Security is picked as the single vote. The post is given 2 s to finish before the
        // results are opened, so the total reads 1.
        clickText(main, "Security");
        AppRun.click(main, R.id.post_Answer);
        settle(2000);
        AppRun.click(main, R.id.View_Post_Answer);
        waitFor(main, "Total number of votes is 1");

        AppRun.assertShows(main, "Total number of votes is 1");
    }

    @Test
    public void eventSurveyIsAnsweredAndSubmitted() throws Exception {
        MainFragmentsContainerActivity main = AppRun.openEvent();
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        AppRun.tapMenu(main, "EventSurveyList", 0);
        AppRun.clickRow(main, "Event Feedback");
        AppRun.assertShows(main, "How would you rate the event?", "Poor", "Excellent");
        ((SeekBar) AppRun.screen(main).findViewById(R.id.seekprogressbar)).setProgress(4);
        AppRun.click(main, R.id.next);
        clickText(main, "Day one");
        AppRun.click(main, R.id.next);
        AppRun.assertShows(main, "What should we improve?");
        ((EditText) find(AppRun.screen(main), EditText.class)).setText("More coffee");
        AppRun.click(main, R.id.Submit);
        assertTrue(dialogTexts().toString(), dialogTexts().contains("Submit your answers?"));
        // The confirm button is clicked by its id, dialog_ok, rather than by its text.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok).performClick();
        settle(2000);

        // getTextOfLatestToast returns null when no toast was shown. String.valueOf turns that
        // into "null", so the check fails with a message instead of a NullPointerException.
        assertTrue(String.valueOf(ShadowToast.getTextOfLatestToast()),
                String.valueOf(ShadowToast.getTextOfLatestToast()).contains("You have successfully submitted your survey."));
        // A submitted survey ends on the event's menu tiles.
        assertTrue(String.valueOf(AppRun.top(main)), AppRun.top(main) instanceof MenuTileFragment);
    }

    @Test
    public void theEventSurveyListIsShownAgainWhenTheAppComesBack() throws Exception {
        MainFragmentsContainerActivity main = AppRun.openEvent();
        AppRun.tapMenu(main, "EventSurveyList", 0);
        // Pausing and resuming the activity through the instrumentation mimics leaving the app and
        // coming back, with the survey list still on screen.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(main);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(main);
        // The list is laid out again, as when the app is back in front.
        AppRun.screen(main).findViewById(R.id.SurveyTypeList).requestLayout();
        Start.idle(1000);

        AppRun.assertShows(main, "Event Feedback");
    }

    @Test
    public void eventSurveysWithoutMappingsOpenWithTheNoSurveyMessage() throws Exception {
        MainFragmentsContainerActivity main = AppRun.openEvent();
        // An empty Surveys array means the event has no survey to open. The menu tap then only
        // shows the toast checked below.
        writeEventFile(main, "Surveys.json", "{\"Surveys\":[]}");
        AppRun.tapMenu(main, "EventSurveyList", 0);

        assertTrue(String.valueOf(ShadowToast.getTextOfLatestToast()),
                String.valueOf(ShadowToast.getTextOfLatestToast()).contains("Event survey does not exists"));
    }

    @Test
    public void eventQuizAsksForSignInIsPostedAndTakenOnce() throws Exception {
        MainFragmentsContainerActivity main = AppRun.openEvent();
        // Index 2 of the EventSurveyList entry reaches the quiz, and it asks for sign-in before
        // the first question.
        AppRun.tapMenu(main, "EventSurveyList", 2);
        AppRun.signIn(main);
        AppRun.assertShows(main, "On which day is the opening keynote?", "Day one", "Day two", "Your total score is 0");
        // Both choices of the first question are clicked. The posted answers hold only
        // e1-quiz-1-q1-a2, so the later click replaces the earlier one.
        clickText(main, "Day one");
        clickText(main, "Day two");
        AppRun.click(main, R.id.nextBtn);
        AppRun.assertShows(main, "Where is the help desk?", "At the entrance", "On the roof", "Your total score is 0");
        clickText(main, "At the entrance");
        AppRun.click(main, R.id.nextBtn);
        // The score stays 0 through the questions and reads 10 only after the last one, when the
        // submit question also shows.
        AppRun.assertShows(main, "Your total score is 10");
        assertTrue(dialogTexts().toString(), dialogTexts().contains("Do you want to submit quiz?"));
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok).performClick();
        settle(2000);

        // Exactly one quizanswers post is expected. It must name the chosen answer of each
        // question (a2 for Day two, a1 for At the entrance) and the quiz's mapping key.
        assertEquals(1, EventDataServer.posted("quizanswers").size());
        String posted = EventDataServer.posted("quizanswers").get(0).toString();
        assertTrue(posted, posted.contains("e1-quiz-1-q1-a2") && posted.contains("e1-quiz-1-q2-a1") && posted.contains("e1-qmap-1"));
        assertTrue(String.valueOf(AppRun.top(main)), AppRun.top(main) instanceof MenuTileFragment);
        // Opening the same quiz again after a submit shows the already-attempted dialog instead of
        // the questions.
        AppRun.tapMenu(main, "EventSurveyList", 2);
        assertTrue(dialogTexts().toString(), dialogTexts().contains("You have already attempted the quiz for this event."));
    }

    /**
     * Walks the view tree depth-first, checking the view itself before its children. It returns
     * the first view that is an instance of type, or null when none is. With two EditTexts it
     * returns the one met first in child order.
     */
    private static View find(View v, Class<?> type) {
        if (type.isInstance(v)) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void aSessionsRatingIsKeptWhenItIsOpenedAgain() throws Exception {
        MainFragmentsContainerActivity main = openSession();
        signIn();
        // The rating bar is visible once a member is signed in, which the next check relies on.
        RatingBar stars = (RatingBar) AppRun.screen(main).findViewById(R.id.ratingBar);
        assertEquals(View.VISIBLE, stars.getVisibility());
        stars.setRating(4);
        // RatingBar.setRating reports the change with fromUser false, so the listener is called
        // again by hand with true, as a touch would.
        stars.getOnRatingBarChangeListener().onRatingChanged(stars, 4, true);
        settle(2000);
        // Going back and opening the keynote again builds a fresh detail screen. A rating of 4
        // there means it was kept, not just left on the old view.
        main.popFragments();
        Start.idle(1000);
        AppRun.clickRow(main, "Opening Keynote");

        stars = (RatingBar) AppRun.screen(main).findViewById(R.id.ratingBar);
        assertEquals(4f, stars.getRating(), 0.01f);
    }

    @Test
    public void addScheduleSavesAnOwnAppointmentInMySchedule() throws Exception {
        MainFragmentsContainerActivity main = addOwnAppointment("Team dinner", "With the speakers");
        // The whole toast must match, not only its start.
        assertEquals("Event is Added to Phone Calendar", ShadowToast.getTextOfLatestToast());

        AppRun.tapMenu(main, "Schedule", 0);
        ((TabHost) find(AppRun.screen(main), TabHost.class)).setCurrentTab(3);
        Start.idle(2000);
        AppRun.assertShows(main, "Wednesday, March 10, 2027", "Team dinner");
    }

    @Test
    public void anOwnEveningAppointmentSyncedFromTheServiceGoesInThePhoneCalendarAtItsHour() throws Exception {
        MainFragmentsContainerActivity main = addOwnAppointment("Team dinner", "With the speakers");
        // Waits for the new appointment to be sent before the local copy is removed.
        settle(3000);
        // As on another phone: the appointment is only on the service.
        SQLiteDatabase db = new EventDataBaseConnect(main).open();
        // Deleting every Activity_Favorite row leaves the appointment only on the service.
        db.delete("Activity_Favorite", null, null);
        db.close();
        // Registering a new provider under the same authority replaces the one from
        // addOwnAppointment, so its rows start empty and only the sync can fill them.
        PeopleJobsTest.PhoneCalendar calendar = Robolectric.setupContentProvider(PeopleJobsTest.PhoneCalendar.class, "com.android.calendar");
        AppRun.click(main, R.id.btn_SyncSchedule);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok).performClick();
        settle(3000);

        // clear() zeroes every field, seconds and milliseconds included, so the millis match only
        // an event that starts on the exact minute. The expected start is 18:00 on March 10, 2027
        // in UTC, the hour picked when the appointment was added.
        Calendar sixPm = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        sixPm.clear();
        sixPm.set(2027, Calendar.MARCH, 10, 18, 0);
        // Exactly one event must be created by the sync, with its DTSTART at six in the evening.
        assertEquals(calendar.rows.toString(), 1, calendar.rows.size());
        assertEquals(sixPm.getTimeInMillis(), (long) calendar.rows.values().iterator().next().getAsLong(CalendarContract.Events.DTSTART));
    }

    @Test
    public void anOwnAppointmentThatThePhoneCalendarRefusesIsStillInMySchedule() throws Exception {
        // The phone calendar refuses the insert, yet the appointment must still be listed in My
        // Schedule.
        MainFragmentsContainerActivity main = addOwnAppointment(RefusingPhoneCalendar.class, "Team dinner", "With the speakers");

        AppRun.tapMenu(main, "Schedule", 0);
        ((TabHost) find(AppRun.screen(main), TabHost.class)).setCurrentTab(3);
        Start.idle(2000);
        AppRun.assertShows(main, "Wednesday, March 10, 2027", "Team dinner");
    }

    private MainFragmentsContainerActivity addOwnAppointment(String name, String description) throws Exception {
        // Uses the plain PhoneCalendar, which accepts inserts.
        return addOwnAppointment(PeopleJobsTest.PhoneCalendar.class, name, description);
    }

    /** Signs in and adds an own appointment on March 10, 2027, 6 to 8 PM, in My Schedule's Add Schedule. */
    private MainFragmentsContainerActivity addOwnAppointment(Class<? extends PeopleJobsTest.PhoneCalendar> calendar, String name, String description) throws Exception {
        // The given provider class is registered first, so a refusing calendar is in place before
        // anything is added.
        Robolectric.setupContentProvider(calendar, "com.android.calendar");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        MainFragmentsContainerActivity main = AppRun.openEvent();
        signIn();
        AppRun.tapMenu(main, "Schedule", 0);
        ((TabHost) find(AppRun.screen(main), TabHost.class)).setCurrentTab(3);
        Start.idle(2000);
        AppRun.click(main, R.id.btn_customSchedule);
        AppRun.type(main, R.id.ed_name, name);
        AppRun.type(main, R.id.ed_description, description);
        AppRun.click(main, R.id.ed_date);
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The date is set on the picker and confirmed with its positive button. The ed_date field
        // takes the date only after that confirmation.
        date.updateDate(2027, Calendar.MARCH, 10);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Hours 18 and 20 give the 6 PM to 8 PM span named in the method's comment.
        pickTime(main, R.id.ed_start_time, 18);
        pickTime(main, R.id.ed_end_time, 20);
        AppRun.click(main, R.id.btn_Add);
        // Adding an own appointment also ends on the reminder choice, as adding a session does.
        clickDialogText("No Reminder");
        return main;
    }

    @Test
    public void happeningNowListsTheSessionsRunningNowOrSoonAndTheAgendaItem() throws Exception {
        // The second sample event's items of today get their times from the stand-in when it
        // answers (now plus minutes, kept within the day): the run keeps clear of midnight.
        while (minuteOfDay() >= 23 * 60 + 58 || minuteOfDay() == 0) {
            Thread.sleep(5000);
        }
        // The second sample event is the one whose items are timed around now.
        MainFragmentsContainerActivity main = AppRun.openEvent("SECOND_EVENT_KEY");
        AppRun.tapMenu(main, "HappeningNow", 0);
        // The minute is read after the screen is built, so the later-today check uses the same
        // clock the list saw.
        int minute = minuteOfDay();
        List<String> texts = Start.visibleTexts(main);
        AppRun.assertShows(main, "Happening Now", "Sessions", "Agenda", "Session Running Now", "Session Starting Soon");
        assertFalse(texts.toString(), texts.contains("Session Already Over"));
        // Five hours from now, kept within the day: from 19:59 on its start (23:59) is within four hours.
        assertEquals(texts.toString(), minute >= 23 * 60 + 59 - 240, texts.contains("Session Later Today"));
        AppRun.clickRow(main, "Session Running Now");
        assertTrue(AppRun.top(main) + " " + Start.visibleTexts(main), AppRun.top(main) instanceof ActivityInfo);
        AppRun.assertShows(main, "About Session Running Now.");

        main.popFragments();
        Start.idle(1000);
        ((TabHost) find(AppRun.screen(main), TabHost.class)).setCurrentTab(1);
        Start.idle(1000);
        AppRun.assertShows(main, "Open Networking");
    }

    /**
     * Uses the default time zone. The result runs from 0 at midnight to 1439 at 23:59; 14:05, for
     * example, gives 845.
     */
    private static int minuteOfDay() {
        Calendar now = Calendar.getInstance();
        return now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE);
    }

    private static void pickTime(MainFragmentsContainerActivity main, int field, int hour) throws Exception {
        AppRun.click(main, field);
        // The time dialog must be on top, or the cast fails. The minute is always set to 0, so
        // every picked time is on the hour.
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(hour, 0);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the confirmed time reach the form field before the next step.
        Start.idle(1000);
    }

    /** The event's menu, then Sessions / All Sessions / Opening Keynote. */
    private static MainFragmentsContainerActivity openSession() throws Exception {
        // Same path as the sessionTypes test; the assertion below makes sure later taps on
        // layout_* ids hit the session's detail.
        MainFragmentsContainerActivity main = AppRun.openEvent();
        AppRun.tapMenu(main, "ActivityTypeList", 0);
        AppRun.clickRow(main, "All Sessions");
        AppRun.clickRow(main, "Opening Keynote");
        assertTrue(AppRun.top(main) + " " + Start.visibleTexts(main), AppRun.top(main) instanceof ActivityInfo);
        return main;
    }

    /** Signs the sample member in on the app's sign-in screen. */
    private static void signIn() throws Exception {
        // The extras ask for the sign-in form; from is given as an empty string.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SignUpSignInRegisterResetPasswordForgotPasswordActivty.class);
        intent.putExtra("dialogtype", "Signin");
        intent.putExtra("from", "");
        SignUpSignInRegisterResetPasswordForgotPasswordActivty screen = Robolectric
                .buildActivity(SignUpSignInRegisterResetPasswordForgotPasswordActivty.class, intent).setup().get();
        ((EditText) screen.findViewById(R.id.ed_username)).setText("alex@sample-events.example");
        ((EditText) screen.findViewById(R.id.ed_password)).setText("sample123");
        screen.findViewById(R.id.btn_submit).performClick();
        // Polls up to 50 times with 200 ms of idling, about 10 s in all, until the sign-in screen
        // finishes.
        for (int i = 0; i < 50 && !screen.isFinishing(); i++) {
            Start.idle(200);
        }
        // The screen finishing is the sign of a successful sign-in.
        assertTrue(screen.isFinishing());
    }

    private static void enterCode(String code) throws Exception {
        // The code dialog must be the latest dialog and must hold ed_accesscode; the same helper
        // serves check-in and moderator login.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.ed_accesscode)).setText(code);
        dialog.findViewById(R.id.ok).performClick();
        // Gives the code's check 2 s before the next assertion reads the dialog it leaves.
        Start.idle(2000);
    }

    static List<String> dialogTexts() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // An empty list stands for no dialog or a dismissed one, so contains() checks fail cleanly
        // and a closed dialog's old texts are not reported.
        return dialog == null || !dialog.isShowing() ? new ArrayList<String>() : Start.textsOf(dialog.getWindow().getDecorView());
    }

    /** Clicks the view of the dialog on top that shows the text (or the row holding it). */
    private static void clickDialogText(String text) throws Exception {
        View v = AppRun.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
        assertNotNull(text + " not in " + dialogTexts(), v);
        // Climbs from the text view until a view with its own click listener, or a direct child of
        // an AdapterView, is reached. A row of a list dialog such as "No Reminder" stops at the
        // row.
        while (!v.hasOnClickListeners() && !(v.getParent() instanceof AdapterView)) {
            v = (View) v.getParent();
        }
        // A list row without its own listener is clicked as an item, with its position and adapter
        // id, which is how list dialogs take a choice. Anything else gets a plain performClick.
        if (v.getParent() instanceof AdapterView && !v.hasOnClickListeners()) {
            AdapterView<?> list = (AdapterView<?>) v.getParent();
            int position = list.getPositionForView(v);
            list.performItemClick(v, position, list.getAdapter().getItemId(position));
        } else {
            v.performClick();
        }
        // Waits 2 s after the click for the dialog's action, such as adding to the calendar and
        // its toast.
        Start.idle(2000);
    }

    /** Lets the main looper and the app's background requests run for about millis. */
    private static void settle(int millis) throws Exception {
        // Runs millis divided by 100 passes, rounded up. For 2000 that is 20 passes, each idling
        // 50 ms and sleeping 50 ms of real time so other threads can run.
        for (int waited = 0; waited < millis; waited += 100) {
            Start.idle(50);
            Thread.sleep(50);
        }
    }

    /** Lets the main looper and the app's background requests run (up to 10 s) until the text shows. */
    private static void waitFor(MainFragmentsContainerActivity main, String text) throws Exception {
        // At most 100 passes of 50 ms idle plus 50 ms sleep. It returns without failing when the
        // text never shows, so callers assert afterwards.
        for (int i = 0; i < 100 && !Start.visibleTexts(main).contains(text); i++) {
            Start.idle(50);
            Thread.sleep(50);
        }
    }

    private static void clickText(MainFragmentsContainerActivity main, String text) throws Exception {
        // Unlike clickDialogText, the view that holds the text is clicked itself, with no climb to
        // a parent.
        View v = AppRun.findText(AppRun.screen(main), text);
        assertNotNull(text + " not in " + Start.visibleTexts(main), v);
        v.performClick();
        Start.idle(1000);
    }


    @Test
    public void myCalendarShowsAnAgendaFavouriteBesideOneThatLeftTheAgenda() throws Exception {
        MainFragmentsContainerActivity main = AppRun.openEvent();
        // The rows must carry the current event's key to belong to this event's calendar.
        String event = ((ApplicationClass) main.getApplication()).getCurrentEventKey();
        SQLiteDatabase db = new EventDataBaseConnect(main).open();
        // e1-agenda-removed has no agenda item of that key, while e1-agenda-2 does. Both rows
        // share the same name and times, so Lunch must show even with a row that no longer
        // matches.
        for (String agenda : new String[]{"e1-agenda-removed", "e1-agenda-2"}) {
            ContentValues row = new ContentValues();
            row.put("Agenda_Key", agenda);
            row.put("Event_Key", event);
            row.put("Agenda_Name", "Lunch");
            row.put("Agenda_Date", "/Date(1804636800000-0000)/");
            row.put("Agenda_Time_Start", "12:00 PM");
            row.put("Agenda_Time_End", "01:00 PM");
            row.put("Agenda_EventId", "0");
            // Both rows are marked as synced and not deleted.
            row.put("Agenda_Sync_Flag", "1");
            row.put("Agenda_Is_Deleted_", "0");
            db.insert("Agenda_Favorite", null, row);
        }
        AppRun.tapMenu(main, "MyCalender", 0);

        AppRun.assertShows(main, "Lunch", "12:00 PM-01:00 PM");
    }

    @Test
    public void aSessionInMyCalendarThatThePhoneCalendarRefusesStaysUnlinked() throws Exception {
        // The refusing calendar is in place before the event opens, so a link attempt from My
        // Calendar cannot succeed.
        Robolectric.setupContentProvider(RefusingPhoneCalendar.class, "com.android.calendar");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        MainFragmentsContainerActivity main = AppRun.openEvent();
        // As synced from the service: the keynote is in My Schedule without a phone calendar event.
        SQLiteDatabase db = new EventDataBaseConnect(main).open();
        // Activity_EventId '0' marks the row as having no phone calendar event. The event key is
        // bound as the only ? argument.
        db.execSQL("INSERT INTO Activity_Favorite (Activity_Key, Event_Key, Activity_Name, Activity_Date, Activity_Stime, Activity_Etime,"
                + " Activity_EventId, Favorited_Type, Activity_Is_Deleted_) VALUES ('e1-act-1', ?, 'Opening Keynote', '/Date(1804636800000-0000)/',"
                + " '09:00 AM', '10:00 AM', '0', 'AF', '0')", new Object[]{((ApplicationClass) main.getApplication()).getCurrentEventKey()});
        db.close();
        AppRun.tapMenu(main, "MyCalender", 0);
        View item = AppRun.findText(AppRun.screen(main), "Opening Keynote");
        // Climbs from the session's text to the view that takes clicks, then confirms the dialog
        // through dialog_profile.
        while (!item.hasOnClickListeners()) {
            item = (View) item.getParent();
        }
        item.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_profile).performClick();

        db = new EventDataBaseConnect(main).open();
        android.database.Cursor c = db.query("Activity_Favorite", new String[]{"Activity_EventId"}, "Activity_Key = ?", new String[]{"e1-act-1"}, null, null, null);
        assertTrue(c.moveToFirst());
        // After the refused insert the row must still hold "0", not a link to a calendar event
        // that was never made.
        assertEquals("0", c.getString(0));
        db.close();
    }

    @Test
    public void anOwnAppointmentNamedWithAnAccentReachesTheServiceAsTyped() throws Exception {
        addOwnAppointment("Caf\u00e9 with the speakers", "At the venue");

        String synced = "";
        // Polls up to 25 times, 200 ms of idling each, for the user's schedule as the service
        // returns it. The loop waits for the plain "Caf" prefix, so it stops even if the accent
        // came back changed, and the assertion below then shows what arrived.
        for (int i = 0; i < 25 && !synced.contains("Caf"); i++) {
            Start.idle(200);
            synced = MeJobsTest.get("event/userprofile/schedule?EventKey=YOUR_EVENT_KEY&UserProfileKey=member-alex");
        }
        assertTrue(synced, synced.contains("Caf\u00e9 with the speakers"));
    }

    @Test
    public void aSessionRemovedAndAddedAgainIsPutBackInThePhoneCalendar() throws Exception {
        PeopleJobsTest.PhoneCalendar calendar = Robolectric.setupContentProvider(PeopleJobsTest.PhoneCalendar.class, "com.android.calendar");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        MainFragmentsContainerActivity main = openSession();
        AppRun.click(main, R.id.layout_cal);
        clickDialogText("No Reminder");
        // The first add makes one calendar row.
        assertEquals(1, calendar.rows.size());
        AppRun.click(main, R.id.layout_cal);
        // A second tap on the same button removes the session, as the Removed toast shows.
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith("Removed"));
        AppRun.click(main, R.id.layout_cal);
        clickDialogText("No Reminder");

        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith("Added!"));
        // The count reaching 2 shows a second insert was made for the re-add.
        assertEquals(2, calendar.rows.size());
    }

    @Test
    public void aSessionRemovedFromMyScheduleAndAddedAgainIsInMySchedule() throws Exception {
        // The keynote is added from My Schedule's sessions tab this time, not from its detail
        // screen.
        MainFragmentsContainerActivity main = addKeynoteFromMySchedulesSessions();
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith("Added!"));
        // The same row's calendar button removes the session, then adds it again.
        tapCalendarOf(main, "Opening Keynote");
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith("Removed"));
        tapCalendarOf(main, "Opening Keynote");
        clickDialogText("No Reminder");
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith("Added!"));

        ((TabHost) find(AppRun.screen(main), TabHost.class)).setCurrentTab(3);
        Start.idle(2000);
        AppRun.assertShows(main, "My Schedule", "Opening Keynote");
    }

    @Test
    public void aSearchInMyScheduleShowsTheMatchesUnderTheirDay() throws Exception {
        MainFragmentsContainerActivity main = addKeynoteFromMySchedulesSessions();

        // Typing in ed_search filters the list before tab 3 is shown.
        AppRun.type(main, R.id.ed_search, "Keynote");
        ((TabHost) find(AppRun.screen(main), TabHost.class)).setCurrentTab(3);
        Start.idle(2000);
        AppRun.assertShows(main, "Wednesday, March 10, 2027", "Opening Keynote");
        // the day's header and the session, as in the list before the search
        RecyclerView list = (RecyclerView) AppRun.screen(main).findViewById(R.id.recycler_view_schedulesessions);
        // Two items means the search kept the day's header together with the one matching session.
        assertEquals(2, list.getAdapter().getItemCount());
    }

    /** Opens My Schedule's Sessions tab and adds the Opening Keynote, with no reminder. */
    private MainFragmentsContainerActivity addKeynoteFromMySchedulesSessions() throws Exception {
        // Registers the accepting calendar and grants permissions, so the add succeeds with its
        // "Added!" toast.
        Robolectric.setupContentProvider(PeopleJobsTest.PhoneCalendar.class, "com.android.calendar");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        MainFragmentsContainerActivity main = AppRun.openEvent();
        AppRun.tapMenu(main, "Schedule", 0);
        ((TabHost) find(AppRun.screen(main), TabHost.class)).setCurrentTab(1);
        Start.idle(2000);
        tapCalendarOf(main, "Opening Keynote");
        clickDialogText("No Reminder");
        return main;
    }

    /** Taps the calendar button of the session row that shows the name. */
    private static void tapCalendarOf(MainFragmentsContainerActivity main, String name) throws Exception {
        View v = AppRun.findText(AppRun.screen(main), name);
        assertNotNull(name + " not in " + Start.visibleTexts(main), v);
        // Climbs to the direct child of the RecyclerView, the row itself, so ll_cal is looked up
        // in that row and not in another one.
        while (!(v.getParent() instanceof RecyclerView)) {
            v = (View) v.getParent();
        }
        v.findViewById(R.id.ll_cal).performClick();
        Start.idle(2000);
    }

    @Test
    public void eventQuizWithNoSurveyOpensEmpty() throws Exception {
        MainFragmentsContainerActivity main = AppRun.openEvent();
        // The event's quiz data holds no survey.
        File quiz = new File(main.getFilesDir(), ApplicationClass.getInstance().getCurrentEventKey() + "/Quizes.json");
        FileWriter w = new FileWriter(quiz);
        // Empty Mappings and Surveys still open the quiz screen after sign-in, with a score of 0
        // and no question.
        w.write("{\"Mappings\":[],\"Surveys\":[]}");
        w.close();
        AppRun.tapMenu(main, "EventSurveyList", 2);
        AppRun.signIn(main);
        AppRun.assertShows(main, "Your total score is 0");
    }

    @Test
    public void myCalendarShowsAgainAfterARotation() throws Exception {
        MainFragmentsContainerActivity main = AppRun.openEvent();
        AppRun.tapMenu(main, "MyCalender", 0);

        // recreate() builds a new activity, as a rotation does.
        main.recreate();
        Start.idle(2000);

        // The assertion reads MainFragmentsContainerActivity.mActivity rather than main, which is
        // the instance that was recreated.
        AppRun.assertShows(MainFragmentsContainerActivity.mActivity, "Wednesday, March 10", "Noon");
    }

    @Test
    public void anOwnAppointmentFromMidnightToOneAmIsAddedAtMidnight() throws Exception {
        PeopleJobsTest.PhoneCalendar calendar = Robolectric.setupContentProvider(PeopleJobsTest.PhoneCalendar.class, "com.android.calendar");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        MainFragmentsContainerActivity main = openAddSchedule();
        AppRun.type(main, R.id.ed_name, "Night shuttle");
        AppRun.type(main, R.id.ed_description, "From the venue");
        AppRun.click(main, R.id.ed_date);
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        date.updateDate(2027, Calendar.MARCH, 10);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // the start keeps its 12:00 AM
        pickTime(main, R.id.ed_end_time, 1);
        AppRun.click(main, R.id.btn_Add);
        clickDialogText("No Reminder");

        assertEquals("Event is Added to Phone Calendar", ShadowToast.getTextOfLatestToast());
        Calendar start = Calendar.getInstance();
        // Reads the one inserted row's DTSTART. In the default time zone its hour must be 0, not
        // 12.
        start.setTimeInMillis(calendar.rows.values().iterator().next().getAsLong(CalendarContract.Events.DTSTART));
        // A 12:00 AM start is hour 0 of the day; reading it as hour 12 would put it at noon.
        assertEquals(0, start.get(Calendar.HOUR_OF_DAY));
    }

    @Test
    public void theStartTimePickerOpensAtNoonForA12PmStart() throws Exception {
        MainFragmentsContainerActivity main = openAddSchedule();
        // 12 picked on a 24-hour clock is noon, shown as 12 PM.
        pickTime(main, R.id.ed_start_time, 12);
        AppRun.click(main, R.id.ed_start_time);

        // Reopening the picker must start it at hour 12, not at 0 as a 12:00 AM start would.
        assertEquals(12, shadowOf((TimePickerDialog) ShadowDialog.getLatestDialog()).getHourOfDay());
    }

    @Test
    public void theEndTimePickerSetsTheEndTimeAfterARotation() throws Exception {
        MainFragmentsContainerActivity main = openAddSchedule();
        // The end picker is open when the activity is recreated.
        AppRun.click(main, R.id.ed_end_time);

        main.recreate();
        Start.idle(2000);
        // The dialog on top after recreation is used, and its confirm must still reach the form on
        // the new activity.
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(1, 0);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Start.idle(1000);

        View form = AppRun.screen(MainFragmentsContainerActivity.mActivity);
        // The end field gets 1:00 AM and the start field keeps its 12:00 AM default.
        assertEquals("1:00 AM", ((TextView) form.findViewById(R.id.ed_end_time)).getText().toString());
        assertEquals("12:00 AM", ((TextView) form.findViewById(R.id.ed_start_time)).getText().toString());
    }

    /** Opens My Schedule's Add Schedule, without signing in. */
    private static MainFragmentsContainerActivity openAddSchedule() throws Exception {
        // No sign-in here, so only the form's fields and pickers are exercised, not a save that
        // needs a member.
        MainFragmentsContainerActivity main = AppRun.openEvent();
        AppRun.tapMenu(main, "Schedule", 0);
        ((TabHost) find(AppRun.screen(main), TabHost.class)).setCurrentTab(3);
        Start.idle(2000);
        AppRun.click(main, R.id.btn_customSchedule);
        return main;
    }

    @Test
    public void anOwnAppointmentEditedFromTheExhibitorScheduleIsSavedUnderItsNewName() throws Exception {
        // The appointment is first added with the accepting calendar. EditablePhoneCalendar is
        // then registered, so the later edit of that calendar event reports a changed row.
        MainFragmentsContainerActivity main = addOwnAppointment("Team dinner", "With the speakers");
        Robolectric.setupContentProvider(EditablePhoneCalendar.class, "com.android.calendar");
        // The exhibitor's meeting screen lists own appointments on its tab 1, and they can be
        // opened from there.
        AppRun.tapMenu(main, "ExhibitorTypeList", 0);
        AppRun.clickRow(main, "All Exhibitor Type");
        AppRun.clickRow(main, "Northwind Labs");
        AppRun.click(main, R.id.exhibitor_layout_meeting);
        AppRun.waitForText(main, "Make Appointment");
        ((TabHost) find(AppRun.screen(main), TabHost.class)).setCurrentTab(1);
        Start.idle(2000);
        View item = AppRun.findText(AppRun.screen(main), "Team dinner");
        // Climbs from the appointment's text to its clickable row.
        while (!item.hasOnClickListeners()) {
            item = (View) item.getParent();
        }
        item.performClick();
        Start.idle(1000);
        // "Go To Profile" opens the appointment's form, filled in, where only the name is changed.
        clickDialogText("Go To Profile");
        AppRun.type(main, R.id.ed_name, "Team lunch");
        AppRun.click(main, R.id.btn_Add);
        clickDialogText("No Reminder");

        SQLiteDatabase db = new EventDataBaseConnect(main).open();
        // Favorited_Type CF marks own appointments; this test expects one such row.
        android.database.Cursor c = db.query("Activity_Favorite", new String[]{"Activity_Name"}, "Favorited_Type = ?", new String[]{"CF"}, null, null, null);
        assertTrue(c.moveToFirst());
        // The first CF row must carry the new name, so the edit updated that row and did not leave
        // the old name in place.
        assertEquals("Team lunch", c.getString(0));
        db.close();
    }

    /** A phone calendar that refuses every new event, as where no writable calendar has id 1. */
    public static class RefusingPhoneCalendar extends PeopleJobsTest.PhoneCalendar {
        @Override
        public android.net.Uri insert(android.net.Uri uri, ContentValues values) {
            // Returns a null Uri, as a provider does when it makes no row, without throwing.
            return null;
        }
    }

    /** The phone's calendar, where an edit of a kept event changes it. */
    public static class EditablePhoneCalendar extends PeopleJobsTest.PhoneCalendar {
        @Override
        public int update(android.net.Uri uri, ContentValues values, String selection, String[] args) {
            // Reports one changed row for any update, whatever the selection, without changing the
            // rows the parent keeps.
            return 1;
        }
    }
}
