/*
 * Handles push events from the Airship SDK. When a push with alert text arrives and the main
 * container activity's static reference is set, it shows that text in a dialog on the activity's
 * UI thread and refreshes the activity's notification badge. Every received push, shown or not,
 * raises an application-wide notification counter. Opening a notification reads "EventKey" from
 * the push bundle and pushes a Notification fragment that carries that key onto the activity.
 */
package com.raldavan.raldavan2018;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.urbanairship.AirshipReceiver;
import com.urbanairship.push.PushMessage;

/**
 * Sample push receiver.
 */
public class SampleAirshipReceiver extends AirshipReceiver {

    @Override
    protected void onPushReceived(final Context context, final PushMessage message, final boolean notificationPosted) {
        // A dialog needs both alert text and a live activity window, so the dialog is skipped when
        // either is missing.
        if (!TextUtils.isEmpty(message.getAlert()) && MainFragmentsContainerActivity.mActivity != null) {

            // Android dialogs must be built and shown on the UI thread, so showMessage is posted
            // to the activity rather than called here.
            MainFragmentsContainerActivity.mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showMessage(context, message.getAlert());
                }
            });

        }
        // The counter rises for every push, including silent ones and ones that arrive with no
        // activity open, so a count of 3 becomes 4 either way.
        int count = ((ApplicationClass) context.getApplicationContext()).getNotificationCount();
        ((ApplicationClass) context.getApplicationContext()).setNotificationCount(count + 1);
        // The badge can only be redrawn on a live activity, and only alert-bearing pushes trigger
        // the redraw.
        if(!TextUtils.isEmpty(message.getAlert()) && MainFragmentsContainerActivity.mActivity != null) {
            MainFragmentsContainerActivity.mActivity.setupNoticationCount();
        }

    }

    @Override
    protected boolean onNotificationOpened(Context context, NotificationInfo notificationInfo) {
        // Any failure, such as no live activity or no push bundle, is printed and the open is
        // left to the default handling, which launches the app.
        try {
            // The fragment gets the push's event key as "ekey" and a fixed "Name" of
            // "Notification".
            String eventKey = notificationInfo.getMessage().getPushBundle().getString("EventKey");
            Fragment fragment = new Notification();
            Bundle bundle = new Bundle();
            bundle.putString("Name", "Notification");
            bundle.putString("ekey", eventKey);
            fragment.setArguments(bundle);
            MainFragmentsContainerActivity.mActivity.pushFragments(fragment, true, true, true);

        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        // Returning true reports that the open was handled here by showing the fragment.
        return true;
    }

    public void showMessage(Context context, String Message) {
        try {
            Activity act;
            act = MainFragmentsContainerActivity.mActivity;
            // The static activity is used instead of the receiver's context because an AlertDialog
            // needs an activity window.
            final AlertDialog.Builder builder = new AlertDialog.Builder(act, AlertDialog.THEME_HOLO_LIGHT);
            builder.setTitle("Notification")
                    .setMessage(Message)
                    .setCancelable(false)
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                        }
                    });

            AlertDialog alert = builder.create();

            builder.setCancelable(true);
            alert.show();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


}
