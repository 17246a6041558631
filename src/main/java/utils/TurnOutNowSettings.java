package utils;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.raldavan.meetingcaddiedatabase.EventDataBaseConnect;
import com.raldavan.meetingcaddiedatabase.MeetingCaddieSQLiteHelper;

/**
 * The event's TurnOutNow status (0 off, 1 on), kept in the TurnOutNow table of the app's
 * database, one object per event.
 */
public class TurnOutNowSettings {

	/**
	 * Only one event's settings are held at a time. Asking for another event key or another
	 * application context replaces this object and reads the database again.
	 */
	private static TurnOutNowSettings instance = null;

	private final Context context;
	private final String eventKey;
	private int status = 0;

	private TurnOutNowSettings(Context context, String eventKey) {
		// The application context is kept when there is one, so the cached object does not hold on
		// to an activity.
		this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		this.eventKey = eventKey;
		EventDataBaseConnect edbc = new EventDataBaseConnect(this.context);
		try {
			SQLiteDatabase db = edbc.open();
			status = new MeetingCaddieSQLiteHelper(this.context).getTurnOutNowStatus(db, eventKey);
		} catch (Exception e) {
			// If the read fails, status stays 0 (off).
			e.printStackTrace();
		} finally {
			edbc.close();
		}
	}

	/** The settings of eventKey, read from the database when the event changes. */
	public static synchronized TurnOutNowSettings getTurnOutNowSettings(Context context, String eventKey) {
		Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		// Contexts are compared by identity. A null event key matches only a null key.
		if (instance == null || instance.context != app
				|| (eventKey == null ? instance.eventKey != null : !eventKey.equals(instance.eventKey))) {
			instance = new TurnOutNowSettings(context, eventKey);
		}
		return instance;
	}

	public String getEventKey() {
		return eventKey;
	}

	public int getStatus() {
		return status;
	}

	/** Stores the status for the event (one row per event). */
	public void setStatus(int newStatus) {
		EventDataBaseConnect edbc = new EventDataBaseConnect(context);
		try {
			SQLiteDatabase db = edbc.open();
			MeetingCaddieSQLiteHelper helper = new MeetingCaddieSQLiteHelper(context);
			// Deleting before inserting keeps at most one row per event.
			helper.deleteTurnOutNow(db, eventKey);
			helper.insert_turnOutNow(db, newStatus, eventKey);
			// The field changes only after both database calls returned without an exception.
			status = newStatus;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			edbc.close();
		}
	}
}
