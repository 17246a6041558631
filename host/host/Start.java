/*
 * The start: runs the app in its host, Robolectric, as a user would, and prints each screen's
 * visible text. It starts the stand-in data service (stubs/server), points the JVM's proxy
 * settings at it, launches SplashActivity, then follows the app: the client's event list, a tap
 * on the first event, its download with its progress, and MainFragmentsContainerActivity with
 * the event's menu. Run from the project root:
 *   mvn -q test -Dtest=host.Start -Dsurefire.failIfNoSpecifiedTests=false 2>/dev/null
 * StartTest drives the app through the same steps.
 */
package host;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import android.support.v7.widget.RecyclerView;

import com.raldavan.raldavan2018.ApplicationClass;
import com.raldavan.raldavan2018.DialougActivity;
import com.raldavan.raldavan2018.EventListActivity;
import com.raldavan.raldavan2018.R;
import com.raldavan.raldavan2018.SplashActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import stubserver.EventDataServer;
import stubserver.ParseBackend;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class Start {

    @Before
    public void startServices() {
        // Started before SplashActivity is built, so the app's first request already goes through
        // the proxy settings.
        EventDataServer.startAsProxy();
        ParseBackend.start();
        // A client with several events: the app opens on the client's event list.
        ApplicationClass.EventKey = "";
    }

    @After
    public void stopServices() {
        EventDataServer.stop();
    }

    @Test
    public void run() throws Exception {
        Activity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Eight screens at most; the loop ends early once a screen starts no next activity.
        for (int screen = 0; screen < 8 && activity != null; screen++) {
            activity = next(activity, true);
        }
    }

    /**
     * Shows a screen as far as it loads, prints it, does what a user does there (skip the sign-in
     * offer, tap the first event), and opens the screen that the app starts next; null when it
     * starts none.
     */
    public static Activity next(Activity activity, boolean print) throws Exception {
        if (activity instanceof EventListActivity) {
            // Tap the first event: on "Upcoming" that downloads it, then on "My Events" it opens.
            EventListActivity list = (EventListActivity) activity;
            for (int tap = 0; tap < 2; tap++) {
                // Each pass waits up to 20 s (100 x 200 ms) for rows to appear before it taps.
                for (int i = 0; i < 100 && list.getShownEvents().isEmpty(); i++) {
                    idle(200);
                }
                if (print) {
                    print(activity);
                }
                tapFirstEvent(list);
                int shown = -1;
                // Prints a percentage only when it changes from the last one printed.
                while (!list.getShownEvents().isEmpty() && list.getShownEvents().get(0).isProgressBarVisibility()) {
                    int progress = list.getShownEvents().get(0).getProgress1();
                    if (print && progress != shown) {
                        System.out.println("   download: " + progress + "%");
                        shown = progress;
                    }
                    idle(100);
                }
                // Only 5 s here, because without a new activity the loop taps the first event
                // again.
                Intent next = waitForNextActivity(activity, 5, print);
                if (next != null) {
                    return launch(next);
                }
            }
        } else {
            idle(1000);
            if (print) {
                print(activity);
            }
            if (activity instanceof DialougActivity) {
                activity.findViewById(R.id.Skip).performClick();
            }
        }
        // Other screens get up to 60 s to start the next one; null ends the run.
        Intent next = waitForNextActivity(activity, 60, print);
        return next == null ? null : launch(next);
    }

    public static void tapFirstEvent(EventListActivity list) {
        RecyclerView rows = (RecyclerView) list.findViewById(R.id.rv_events);
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            // Rows without txt_EventName are passed over; when no row has one, nothing is tapped.
            if (row.findViewById(R.id.txt_EventName) != null) {
                row.performClick();
                return;
            }
        }
    }

    /** Runs the main looper for a while, letting the app's background tasks work. */
    public static void idle(int millis) throws InterruptedException {
        // The app's clock moves on in steps, while its background tasks get real time to work.
        for (int done = 0; done < millis; done += 100) {
            // Example: idle(250) runs 100, 100, then 50 ms of looper time, with a 25 ms real sleep
            // after each step.
            shadowOf(Looper.getMainLooper()).idleFor(Math.min(100, millis - done), TimeUnit.MILLISECONDS);
            Thread.sleep(25);
        }
    }

    /** Runs the main looper (and lets the app's background tasks work) until the activity starts another one. */
    public static Intent waitForNextActivity(Activity activity, int seconds, boolean print) throws InterruptedException {
        // The 1000L keeps the product in long.
        long end = System.currentTimeMillis() + seconds * 1000L;
        while (System.currentTimeMillis() < end) {
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            Dialog dialog = ShadowDialog.getLatestDialog();
            // Only dialogs with a dialog_ok button are answered; any other dialog is left showing
            // while the wait goes on.
            if (dialog != null && dialog.isShowing() && dialog.findViewById(R.id.dialog_ok) != null) {
                // A question on the way (the event's notifications): print it and answer yes.
                if (print) {
                    System.out.println("== dialog");
                    for (String text : textsOf(dialog.getWindow().getDecorView())) {
                        System.out.println("   " + text);
                    }
                }
                dialog.findViewById(R.id.dialog_ok).performClick();
            }
            idle(200);
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    public static Activity launch(Intent intent) throws ClassNotFoundException {
        // The intent must name an explicit component, or getComponent() is null.
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
        // Runs the work posted during setup, so the returned activity has handled its first queued
        // tasks.
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    /** The texts that the screen shows, in layout order. */
    public static List<String> visibleTexts(Activity activity) {
        return textsOf(activity.getWindow().getDecorView());
    }

    /** The texts that a view and its children show. */
    public static List<String> textsOf(View view) {
        List<String> texts = new ArrayList<String>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // A view that is not visible hides its whole subtree, so its children are not visited.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            // Blank texts are dropped, and kept texts are trimmed.
            if (text != null && text.toString().trim().length() > 0) {
                texts.add(text.toString().trim());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }

    public static void print(Activity activity) {
        System.out.println("== " + activity.getClass().getSimpleName());
        for (String text : visibleTexts(activity)) {
            System.out.println("   " + text);
        }
    }
}
