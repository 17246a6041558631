/*
 * Opens an event, taps its NewsFeed menu entry and checks that an RSSActivity comes to the top and
 * shows two known headlines, then stops the stub event data server after the test.
 */
package com.raldavan.raldavan2018;

import static org.junit.Assert.assertTrue;

import com.talsadex.RSSActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import host.Start;
import stubserver.EventDataServer;

/** The social jobs, each from the event's menu. */
@RunWith(RobolectricTestRunner.class)
public class SocialJobsTest {

    @After
    public void stopServices() {
        // Runs after each test, whether it passed or failed, so the stub server is shut down
        // either way.
        EventDataServer.stop();
    }

    @Test
    public void newsFeedListsTheEventsNews() throws Exception {
        MainFragmentsContainerActivity main = AppRun.openEvent();
        AppRun.tapMenu(main, "NewsFeed", 0);

        assertTrue(AppRun.top(main) instanceof RSSActivity);
        List<String> texts = Start.visibleTexts(main);
        // Polls at most 20 times, 200 ms apart (about 4 s), rereading the visible texts until the
        // first headline appears; if it never does, the asserts below fail and print the texts
        // that were seen.
        for (int i = 0; i < 20 && !texts.contains("Registration is open"); i++) {
            Start.idle(200);
            texts = Start.visibleTexts(main);
        }
        assertTrue(texts.toString(), texts.contains("Registration is open"));
        assertTrue(texts.toString(), texts.contains("Keynote speakers announced"));
    }
}
