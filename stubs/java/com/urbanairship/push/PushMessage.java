// Stand-in for com.urbanairship.push.PushMessage (the Urban Airship push SDK, not served by any
// registry): one push, its alert text and its extras.
package com.urbanairship.push;

import android.os.Bundle;

public class PushMessage {

    /** The extra that holds the alert text. */
    public static final String EXTRA_ALERT = "com.urbanairship.push.ALERT";

    private final Bundle pushBundle;

    public PushMessage(Bundle pushBundle) {
        this.pushBundle = pushBundle != null ? pushBundle : new Bundle();
    }

    /** A push with alert text and extras (e.g. "EventKey"). */
    public static PushMessage create(String alert, Bundle extras) {
        Bundle b = extras != null ? new Bundle(extras) : new Bundle();
        b.putString(EXTRA_ALERT, alert);
        return new PushMessage(b);
    }

    public String getAlert() {
        return pushBundle.getString(EXTRA_ALERT);
    }

    public Bundle getPushBundle() {
        return pushBundle;
    }
}
