// Stand-in for com.urbanairship.push.notifications.NotificationFactory (the Urban Airship push
// SDK, not served by any registry): builds the system notification for a push.
package com.urbanairship.push.notifications;

import android.app.Notification;
import android.content.Context;

import com.urbanairship.push.PushMessage;

public class NotificationFactory {

    private final Context context;

    public NotificationFactory(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    /** The notification for message, or null to post none. */
    public Notification createNotification(PushMessage message, int notificationId) {
        // Posts nothing unless overridden; abstract in the SDK.
        return null;
    }

    /** The id the next notification for message gets. */
    public int getNextId(PushMessage message) {
        return (int) (System.currentTimeMillis() & 0x7FFFFFFF);
    }
}
