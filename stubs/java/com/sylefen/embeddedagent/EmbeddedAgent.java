// Stand-in for com.sylefen.embeddedagent.EmbeddedAgent (Sylefen's embedded monitoring agent SDK,
// not served by any registry). The agent only watched activity life cycles; this stand-in records
// which activity is configured and which one is in the foreground.
package com.sylefen.embeddedagent;

import android.app.Activity;

public final class EmbeddedAgent {

    private static String configuredActivity;
    private static String resumedActivity;

    private EmbeddedAgent() {
    }

    public static synchronized void configureAgent(Activity activity) {
        configuredActivity = activity.getClass().getName();
    }

    public static synchronized void onResume(Activity activity) {
        resumedActivity = activity.getClass().getName();
    }

    public static synchronized void onPause(Activity activity) {
        if (activity.getClass().getName().equals(resumedActivity)) {
            resumedActivity = null;
        }
    }

    /** The activity last configured, or null. */
    public static synchronized String getConfiguredActivity() {
        return configuredActivity;
    }

    /** The activity in the foreground, or null. */
    public static synchronized String getResumedActivity() {
        return resumedActivity;
    }
}
