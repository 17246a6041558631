// Stand-in for com.urbanairship.AirshipReceiver (the Urban Airship push SDK, not served by any
// registry): the app's broadcast receiver for pushes. PushManager.deliverPush broadcasts
// ACTION_PUSH_RECEIVED, and a tap on the notification ACTION_NOTIFICATION_OPENED; onReceive turns
// them into onPushReceived / onNotificationOpened.
package com.urbanairship;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.urbanairship.push.PushManager;
import com.urbanairship.push.PushMessage;

public class AirshipReceiver extends BroadcastReceiver {

    /** A posted push notification: its push. */
    public static class NotificationInfo {
        private final PushMessage message;

        public NotificationInfo(PushMessage message) {
            this.message = message;
        }

        public PushMessage getMessage() {
            return message;
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || intent.getAction() == null) {
            return;
        }
        Bundle push = intent.getBundleExtra(PushManager.EXTRA_PUSH_MESSAGE_BUNDLE);
        PushMessage message = new PushMessage(push != null ? push : new Bundle());
        int id = intent.getIntExtra(PushManager.EXTRA_NOTIFICATION_ID, -1);
        if (PushManager.ACTION_PUSH_RECEIVED.equals(intent.getAction())) {
            onPushReceived(context, message, id != -1);
        } else if (PushManager.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            onNotificationOpened(context, new NotificationInfo(message));
        }
    }

    protected void onPushReceived(Context context, PushMessage message, boolean notificationPosted) {
    }

    /** Returns true when the app handled the open itself. */
    protected boolean onNotificationOpened(Context context, NotificationInfo notificationInfo) {
        return false;
    }
}
