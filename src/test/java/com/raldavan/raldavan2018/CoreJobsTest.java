package com.raldavan.raldavan2018;

import static org.junit.Assert.assertTrue;

import com.raldavan.fragments.EventInfoActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import host.Start;
import stubserver.EventDataServer;

/** The core jobs, each from the event's menu. */
@RunWith(RobolectricTestRunner.class)
public class CoreJobsTest {

    @After
    public void stopServices() {
        EventDataServer.stop();
    }

    @Test
    public void eventProfileShowsTheEventInfo() throws Exception {
        MainFragmentsContainerActivity main = AppRun.openEvent();
        AppRun.tapMenu(main, "EventProfile", 0);

        assertTrue(AppRun.top(main) instanceof EventInfoActivity);
        List<String> texts = Start.visibleTexts(main);
        assertTrue(texts.toString(), texts.contains("Sample Tech Summit 2027"));
        assertTrue(texts.toString(), texts.contains("info@sample-events.example"));
    }
}
