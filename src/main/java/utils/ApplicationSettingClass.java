package utils;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.raldavan.apptask.ServerConnection;
import com.raldavan.meetingcaddiedatabase.EventDataBaseConnect;
import com.raldavan.raldavan2018.ApplicationClass;
import com.raldavan.raldavan2018.Downloader;

import java.net.URLEncoder;

/**
 * Application-wide state about the event's data: whether the data service has an update for the
 * event downloaded last, the download date the update is asked against, and the document download
 * that waits for an access code or a sign-in.
 */
public class ApplicationSettingClass {

	/** True once the data service said the event's data changed since it was downloaded. */
	public static boolean isUpdateAvailable = false;

	/**
	 * The event's last download date as the data service wrote it (the part inside the quotes of
	 * the stored ServerDateTime, without fractions), sent back as DownloadDate.
	 */
	public static String UpdatedDateString = "";

	/** The document download that waits for an access code or a sign-in before it runs. */
	public static Downloader doctask = null;

	private ApplicationSettingClass() {
	}

	/**
	 * Asks the data service whether the event changed since its last download (event/CheckUpdates)
	 * and sets isUpdateAvailable and UpdatedDateString. An event never downloaded has nothing to
	 * update. Runs on the calling thread.
	 */
	public static void getEventDataUpdateFlag(Context context, String eventKey) {
		// Stays null when the event is not stored or the read fails.
		String downloadDate = null;
		EventDataBaseConnect edbc = new EventDataBaseConnect(context);
		try {
			SQLiteDatabase db = edbc.open();
			Cursor c = db.query("Event", new String[] { "CEV_ClientEventKEY", "ServerDateTime" },
					"CEV_ClientEventKEY = ?", new String[] { eventKey }, null, null, null);
			// Only the first matching row is used.
			if (c.moveToFirst()) {
				downloadDate = c.getString(1);
			}
			c.close();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			edbc.close();
		}
		// With no date the flags keep their earlier values.
		if (downloadDate == null) {
			return;
		}
		// A stored value such as "10:20:30.123" (quotes included) becomes 10:20:30. A value
		// without quotes is used whole, still cut at the first dot.
		String[] quoted = downloadDate.split("\"");
		String date = (quoted.length > 1 ? quoted[1] : downloadDate).split("\\.")[0];
		UpdatedDateString = date;
		try {
			String answer = ServerConnection.get(ApplicationClass.EventsUrl + "event/CheckUpdates?EventKey=" + eventKey
					+ "&DownloadDate=" + URLEncoder.encode(date, "UTF-8"));
			// Any answer other than "true" (any case) counts as no update. A failed request leaves
			// isUpdateAvailable as it was, though UpdatedDateString is already set.
			isUpdateAvailable = "true".equalsIgnoreCase(answer.trim());
		} catch (Exception e) {
			Log.i("ApplicationSettingClass", "update check failed: " + e);
		}
	}
}
