// Stand-in for com.sylefen.embeddedagent.EmbeddedAgent (Sylefen's embedded monitoring agent SDK,
// not served by any registry). The agent only watched activity life cycles and reported them to
// its own service; the app reads nothing back, so this plain stand-in watches nothing.
package com.sylefen.embeddedagent;

import android.app.Activity;

public final class EmbeddedAgent {

    private EmbeddedAgent() {
    }

    public static void configureAgent(Activity activity) {
        // nothing to monitor here
    }

    public static void onResume(Activity activity) {
        // nothing to monitor here
    }

    public static void onPause(Activity activity) {
        // nothing to monitor here
    }
}
