package com.raldavan.raldavan2018;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

import host.Start;
import stubserver.EventDataServer;
import utils.MenuInfo;

import com.raldavan.signin.SignUpSignInRegisterResetPasswordForgotPasswordActivty;

import static org.robolectric.Shadows.shadowOf;

/**
 * For the job tests: the app run as the start does it (stand-in service, splash, the client's
 * event list, the first event's download), up to the event's menu; then a tap on a menu tile.
 * Call EventDataServer.stop() in an @After.
 */
public final class AppRun {

    private AppRun() {
    }

    /** Starts the stand-in service and runs the app to the first event's menu. */
    public static MainFragmentsContainerActivity openEvent() throws Exception {
        // With "", the client's event list opens and the first event in it is taken.
        return openEvent("");
    }

    /** The same with the app's own event key: "" for a client of several events, else that event. */
    public static MainFragmentsContainerActivity openEvent(String eventKey) throws Exception {
        EventDataServer.startAsProxy();
        // The key is set before the splash activity is built, so the whole run sees it.
        ApplicationClass.EventKey = eventKey;
        Activity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Start.next follows the activity each screen starts. A null ends the walk, and the
        // assertion below fails.
        while (activity != null && !(activity instanceof MainFragmentsContainerActivity)) {
            activity = Start.next(activity, false);
        }
        assertTrue("the event's menu did not open", activity instanceof MainFragmentsContainerActivity);
        Start.idle(1000);
        return (MainFragmentsContainerActivity) activity;
    }

    /** Taps the menu tile of the given menu type (the n-th of that type) and lets its screen load. */
    public static void tapMenu(MainFragmentsContainerActivity main, String menuType, int nth) throws Exception {
        // Returning to the menu first lets tapMenu be called from any screen.
        main.showMenuLanding();
        Start.idle(300);
        List<MenuInfo> menu = main.getMenuList();
        for (int i = 0; i < menu.size(); i++) {
            // nth counts down only on matching tiles: nth 2 picks the third tile of that type.
            if (menuType.equals(menu.get(i).getMenuType()) && nth-- == 0) {
                GridView grid = (GridView) main.findViewById(R.id.menugridview);
                // The tile is scrolled into view first, because getChildAt indexes only the
                // visible children. For example, tile 12 with first visible 9 is child 3.
                grid.setSelection(i);
                Start.idle(100);
                View tile = grid.getChildAt(i - grid.getFirstVisiblePosition());
                grid.performItemClick(tile, i, grid.getAdapter().getItemId(i));
                Start.idle(2000);
                return;
            }
        }
        throw new AssertionError("no menu item of type " + menuType);
    }

    /** The screen on top of the container's stack. */
    public static Fragment top(MainFragmentsContainerActivity main) {
        // Returns null when the stack is empty.
        return main.mStacks.isEmpty() ? null : main.mStacks.peek();
    }

    /** Clicks the row of a list or grid that shows the given text, and lets what it opens load. */
    public static void clickRow(AdapterView<?> list, String text) throws Exception {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (Start.textsOf(row).contains(text)) {
                // The child index counts from the first visible row. The adapter position adds
                // that offset back.
                int position = list.getFirstVisiblePosition() + i;
                list.performItemClick(row, position, list.getAdapter().getItemId(position));
                Start.idle(2000);
                return;
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    /**
     * The job asked for sign-in: signs the sample member in on the sign-in screen the container
     * started, gives its result back to the container and lets the job's screen load.
     */
    public static void signIn(MainFragmentsContainerActivity main) throws Exception {
        // The container started the sign-in screen for a result. The test launches it itself and
        // hands the result back.
        ShadowActivity.IntentForResult asked = shadowOf(main).getNextStartedActivityForResult();
        assertTrue("the job did not ask for sign-in", asked != null && asked.intent.getComponent() != null
                && SignUpSignInRegisterResetPasswordForgotPasswordActivty.class.getName()
                        .equals(asked.intent.getComponent().getClassName()));
        Activity screen = Start.launch(asked.intent);
        ((EditText) screen.findViewById(R.id.ed_username)).setText("alex@sample-events.example");
        ((EditText) screen.findViewById(R.id.ed_password)).setText("sample123");
        screen.findViewById(R.id.btn_submit).performClick();
        for (int i = 0; i < 50 && !screen.isFinishing(); i++) {
            Start.idle(200);
        }
        assertTrue("sign-in did not finish", screen.isFinishing());
        Intent result = shadowOf(screen).getResultIntent();
        // This delivers the sign-in screen's result code and intent to the container as its
        // activity result.
        shadowOf(main).receiveResult(asked.intent, shadowOf(screen).getResultCode(), result);
        // This gives about 3 s of looper time, with short real sleeps, for the work that follows
        // sign-in.
        for (int waited = 0; waited < 3000; waited += 50) {
            Start.idle(50);
            Thread.sleep(30);
        }
    }

    /** Lets the app work until the screen shows the text (about ten seconds at most). */
    public static void waitForText(Activity activity, String text) throws InterruptedException {
        List<String> texts = Start.visibleTexts(activity);
        // The loop allows 50 rounds of 200 ms.
        for (int i = 0; i < 50 && !texts.contains(text); i++) {
            Start.idle(200);
            texts = Start.visibleTexts(activity);
        }
        assertTrue(text + " not in " + texts, texts.contains(text));
    }

    public static void assertShows(MainFragmentsContainerActivity main, String... wanted) {
        List<String> texts = Start.visibleTexts(main);
        for (String w : wanted) {
            assertTrue(w + " not in " + texts, texts.contains(w));
        }
    }

    public static View screen(MainFragmentsContainerActivity main) {
        Fragment top = top(main);
        // A top fragment without a view, or an empty stack, falls back to the whole window.
        return top != null && top.getView() != null ? top.getView() : main.getWindow().getDecorView();
    }

    public static void type(MainFragmentsContainerActivity main, int id, String text) {
        ((TextView) screen(main).findViewById(id)).setText(text);
    }

    public static void collectLists(View v, List<AdapterView<?>> out) {
        // Hidden views and everything under them are skipped.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof AdapterView) {
            out.add((AdapterView<?>) v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collectLists(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    public static View findText(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        // Only an exact match after trimming counts; a text that merely contains the string does
        // not.
        if (v instanceof TextView && ((TextView) v).getText().toString().trim().equals(text)) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = findText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Clicks the list row that shows the text, in the list of the screen on top (waits up to 10 s for it). */
    public static void clickRow(MainFragmentsContainerActivity main, String text) throws Exception {
        // The loop allows up to 50 rounds of 200 ms while the list fills.
        for (int tries = 0; tries < 50; tries++) {
            List<AdapterView<?>> lists = new ArrayList<AdapterView<?>>();
            collectLists(screen(main), lists);
            for (AdapterView<?> list : lists) {
                for (int i = 0; i < list.getChildCount(); i++) {
                    View row = list.getChildAt(i);
                    if (Start.textsOf(row).contains(text)) {
                        // some lists' rows take the click themselves
                        if (row.hasOnClickListeners()) {
                            row.performClick();
                            Start.idle(2000);
                        } else {
                            // Otherwise the click goes through the list's item click.
                            clickRow(list, text);
                        }
                        return;
                    }
                }
            }
            Start.idle(200);
        }
        throw new AssertionError("no row shows " + text + " in " + Start.visibleTexts(main));
    }

    /** Clicks the view of that id on the screen on top, and lets what it does load. */
    public static void click(MainFragmentsContainerActivity main, int id) throws Exception {
        screen(main).findViewById(id).performClick();
        Start.idle(2000);
    }
}
