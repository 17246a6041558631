/*
 * Builds the system notification shown for an incoming push message, overriding the push SDK's
 * default notification factory.
 */
package com.raldavan.raldavan2018;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;

import com.urbanairship.push.PushMessage;
import com.urbanairship.push.notifications.NotificationFactory;

public class Notifyfactory extends NotificationFactory {
    public Notifyfactory(Context context) {
        super(context);
    }

    @Override
    @Nullable
    public android.app.Notification createNotification(PushMessage message, int notificationId) {
        // The app name serves as the title and the push alert text as the body, the app icon is
        // used for both the small and large icons, and auto-cancel removes the entry once the user
        // taps it; notificationId is not read here.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(getContext())
                .setContentTitle(getContext().getResources().getString(R.string.app_name))
                .setContentText(message.getAlert())
                .setContentText(message.getAlert())
                .setSmallIcon(R.drawable.app_icon)
                .setLargeIcon(BitmapFactory.decodeResource(getContext().getResources(), R.drawable.app_icon))
                .setColor(getContext().getResources().getColor(R.color.transparent_color))
                .setAutoCancel(true);
        return builder.build();
    }
}
