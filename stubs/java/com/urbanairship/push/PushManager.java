// Stand-in for com.urbanairship.push.PushManager (the Urban Airship push SDK, not served by any
// registry). It keeps the push settings the app makes (tags, sound, vibration, user notifications)
// in shared preferences with a channel id of its own. deliverPush does what the SDK does when a
// push arrives: if user notifications are on, the factory's notification is posted, then the app's
// receivers get ACTION_PUSH_RECEIVED.
package com.urbanairship.push;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.urbanairship.push.notifications.NotificationFactory;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

public class PushManager {

    public static final String ACTION_PUSH_RECEIVED = "com.urbanairship.push.RECEIVED";
    public static final String ACTION_NOTIFICATION_OPENED = "com.urbanairship.push.OPENED";
    public static final String EXTRA_PUSH_MESSAGE_BUNDLE = "com.urbanairship.push_bundle";
    public static final String EXTRA_NOTIFICATION_ID = "com.urbanairship.push.NOTIFICATION_ID";

    private static final String PREFS = "com.urbanairship.push";

    private final Context context;
    private NotificationFactory notificationFactory;

    public PushManager(Context context) {
        this.context = context;
        // The channel id is made locally at once, unlike the Urban Airship SDK, where it comes
        // from channel registration and stays null until then.
        if (prefs().getString("channel", null) == null) {
            prefs().edit().putString("channel", UUID.randomUUID().toString()).commit();
        }
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public void setNotificationFactory(NotificationFactory factory) {
        this.notificationFactory = factory;
    }

    public void setSoundEnabled(boolean enabled) {
        prefs().edit().putBoolean("sound", enabled).commit();
    }

    public void setVibrateEnabled(boolean enabled) {
        prefs().edit().putBoolean("vibrate", enabled).commit();
    }

    public void setUserNotificationsEnabled(boolean enabled) {
        prefs().edit().putBoolean("user_notifications", enabled).commit();
    }

    public boolean getUserNotificationsEnabled() {
        return prefs().getBoolean("user_notifications", false);
    }

    public void setTags(Set<String> tags) {
        // Only stored: the SDK also sends the tags to Urban Airship in a channel registration
        // update.
        prefs().edit().putStringSet("tags", new HashSet<String>(tags != null ? tags : new HashSet<String>())).commit();
    }

    /** The device's tags (a copy). */
    public Set<String> getTags() {
        return new HashSet<String>(prefs().getStringSet("tags", new HashSet<String>()));
    }

    public String getChannelId() {
        return prefs().getString("channel", null);
    }

    /**
     * Hands a push to the app: posts the factory's notification when user notifications are on,
     * then broadcasts ACTION_PUSH_RECEIVED to the app's receivers. Returns the notification id, or
     * -1 when none was posted.
     */
    public int deliverPush(PushMessage message) {
        int id = -1;
        if (getUserNotificationsEnabled() && notificationFactory != null) {
            int next = notificationFactory.getNextId(message);
            Notification n = notificationFactory.createNotification(message, next);
            if (n != null) {
                NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                if (nm != null) {
                    nm.notify(next, n);
                    id = next;
                }
            }
        }
        Intent intent = new Intent(ACTION_PUSH_RECEIVED);
        intent.setPackage(context.getPackageName());
        intent.putExtra(EXTRA_PUSH_MESSAGE_BUNDLE, message.getPushBundle());
        intent.putExtra(EXTRA_NOTIFICATION_ID, id);
        context.sendBroadcast(intent);
        return id;
    }

    /** What a tap on the push's notification does: broadcasts ACTION_NOTIFICATION_OPENED. */
    public void openNotification(PushMessage message, int notificationId) {
        Intent intent = new Intent(ACTION_NOTIFICATION_OPENED);
        intent.setPackage(context.getPackageName());
        intent.putExtra(EXTRA_PUSH_MESSAGE_BUNDLE, message.getPushBundle());
        intent.putExtra(EXTRA_NOTIFICATION_ID, notificationId);
        context.sendBroadcast(intent);
    }
}
