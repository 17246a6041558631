/*
 * Drives the app's start under Robolectric. One test walks from the splash through a
 * DialougActivity and the event list to the event's menu, checking the shown texts and the
 * resulting event key. The other disconnects both Wi-Fi and mobile networks and checks that the
 * splash only shows a toast and stays open. Before each test the stub event data server is started
 * as a proxy and the static event key is reset; after each test the server is stopped.
 */
package com.raldavan.raldavan2018;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import host.Start;
import stubserver.EventDataServer;

/** The start: splash, the client's events, the first event's download, the event's menu. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void startServices() {
        EventDataServer.startAsProxy();
        // EventKey is assigned through the class, so it is static and would otherwise keep one
        // test's value into the next.
        ApplicationClass.EventKey = "";
    }

    @After
    public void stopServices() {
        EventDataServer.stop();
    }

    @Test
    public void splashLeadsThroughTheEventListToTheEventMenu() throws Exception {
        Activity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        activity = Start.next(activity, false);
        assertTrue(activity instanceof DialougActivity);
        activity = Start.next(activity, false);
        assertTrue(activity instanceof EventListActivity);
        // Waits at most 100 × 200 ms (about 20 s) for the event list to fill before its texts are
        // read.
        for (int i = 0; i < 100 && ((EventListActivity) activity).getShownEvents().isEmpty(); i++) {
            Start.idle(200);
        }
        List<String> list = Start.visibleTexts(activity);
        assertTrue(list.toString(), list.contains("Sample Tech Summit 2027"));
        assertTrue(list.toString(), list.contains("Sample Health Expo 2027"));

        activity = Start.next(activity, false);
        // String.valueOf puts the activity that was actually reached into the failure message.
        assertTrue(String.valueOf(activity), activity instanceof MainFragmentsContainerActivity);
        // Idles one second so the menu activity can show its entries before they are read.
        Start.idle(1000);
        List<String> menu = Start.visibleTexts(activity);
        assertTrue(menu.toString(), menu.contains("Agenda"));
        assertTrue(menu.toString(), menu.contains("Sessions"));
        assertTrue(menu.toString(), menu.contains("Tracks"));
        // Picking from the event list must leave this key as the application's current event.
        assertEquals("YOUR_EVENT_KEY", ((ApplicationClass) activity.getApplication()).getCurrentEventKey());
    }

    @Test
    public void withoutANetworkTheSplashSaysSoAndStays() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Both the Wi-Fi and the mobile network are marked disconnected, so the splash finds no
        // connected network of either type.
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.DISCONNECTED));

        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Idles five seconds so that any navigation the splash delays would already have run
        // before the checks below.
        Start.idle(5000);

        assertEquals("No network avalible", ShadowToast.getTextOfLatestToast());
        // No started activity and no finish together mean the splash stays on screen instead of
        // moving on.
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertFalse(splash.isFinishing());
    }
}
