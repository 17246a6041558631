/*
 * Reacts to a network broadcast: when NetworkUtil reports a connection, it reads the stored member
 * profile key as a channel name and calls getHistory. That method prepares the shared PubNub
 * object with the stored publish and subscribe keys and asks the database helper for the maximum
 * date-time of the current event. Any Exception on that path is printed and dropped inside
 * onReceive.
 */
package utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;

import com.raldavan.raldavan2018.ApplicationClass;
import com.raldavan.raldavan2018.writeRegistrationData;
import com.raldavan.meetingcaddiedatabase.EventDataBaseConnect;
import com.raldavan.meetingcaddiedatabase.MeetingCaddieSQLiteHelper;
import com.raldavan.messagecenter.PubnubGlobalObj;

public class NetworkChangeReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(final Context context, final Intent intent) {
        if (NetworkUtil.isConnected(context)) {
            try {
                String channel = writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(context, ApplicationClass.ClientKey);
                getHistory(channel, context);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void getHistory(final String Channelname, final Context cnt) {
        PubnubGlobalObj pb = PubnubGlobalObj.get_PubnubGlobalObj(writeRegistrationData.getPubnubPublishKey(cnt, ApplicationClass.ClientKey), writeRegistrationData.getPubnubSubscribeKey(cnt, ApplicationClass.ClientKey));
        pb.getPubNub();


        EventDataBaseConnect edbc = new EventDataBaseConnect(cnt);
        MeetingCaddieSQLiteHelper pbnbSh = new MeetingCaddieSQLiteHelper(cnt);
        // The database is closed right after the query, first the database and then its connection
        // wrapper.
        SQLiteDatabase db = edbc.open();
        pbnbSh.getMaxDateTime(db, writeRegistrationData.getEventKey(cnt, ApplicationClass.ClientKey));
        db.close();
        edbc.close();

    }


}
