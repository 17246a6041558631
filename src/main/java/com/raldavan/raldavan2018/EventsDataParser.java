package com.raldavan.raldavan2018;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.raldavan.meetingcaddiedatabase.EventDataBaseConnect;

import utils.NetworkCheck;

/**
 * Keeps a downloaded event in the app's "Event" table: parseEvent writes the event's details, its
 * download date (ServerDateTime, sent back as DownloadDate when checking for updates), the time of
 * the last download (UpdatedDateTime), the message-center opt-in and whether it asks for a login;
 * one row per event, replaced on each call. The event becomes the application's current event
 * object when it is the current event.
 */
public class EventsDataParser {

	private final Context context;

	public EventsDataParser(Context context) {
		this.context = context;
	}

	public void parseEvent(EventClass ec) {
		// Without a key there is no row to match, so nothing is written.
		if (ec == null || ec.getClienteventKey() == null) {
			return;
		}
		EventDataBaseConnect edbc = new EventDataBaseConnect(context);
		try {
			SQLiteDatabase db = edbc.open();
			// Older tables may lack these two columns; adding them first lets the row below carry
			// is_opt_in and CEV_RequireLoginFlag.
			if (!NetworkCheck.existsColumnInTable(db, "Event", "is_opt_in")) {
				db.execSQL("ALTER TABLE Event ADD COLUMN is_opt_in text");
			}
			if (!NetworkCheck.existsColumnInTable(db, "Event", "CEV_RequireLoginFlag")) {
				db.execSQL("ALTER TABLE Event ADD COLUMN CEV_RequireLoginFlag text");
			}
			String key = ec.getClienteventKey();
			// Read before building the row. old[0..2] fill in fields this event leaves null, and
			// old[3] decides between update and insert.
			String[] old = readStored(db, key);
			ContentValues cv = new ContentValues();
			cv.put("CEV_ClientEventKEY", key);
			cv.put("CEV_ClientKEY", ec.getCevClientkey());
			cv.put("CEV_Code", ec.getCEV_Code());
			cv.put("CEV_Enddate", ec.getCEV_Enddate());
			cv.put("CEV_EventTypeKEY", ec.getCEV_EventTypeKEY());
			cv.put("CEV_Icon", ec.getCEV_Icon());
			cv.put("CEV_Image", ec.getCEV_Image());
			cv.put("CEV_Logo", ec.getCEV_Logo());
			cv.put("CEV_LongName", ec.getCEV_LongName());
			cv.put("CEV_ShortName", ec.getCEV_ShortName());
			cv.put("CEV_StartDate", ec.getCEV_StartDate());
			cv.put("DateInfo", ec.getDateInfo());
			cv.put("ELO_City", ec.getELO_City());
			cv.put("ELO_Country", ec.getELO_Country());
			cv.put("ELO_State", ec.getELO_State());
			// What the event doesn't carry keeps the stored value.
			cv.put("ServerDateTime", ec.getServerDateTime() != null ? ec.getServerDateTime() : old[0]);
			cv.put("UpdatedDateTime", ec.getLastUpdatedDateTime() != null ? ec.getLastUpdatedDateTime() : old[1]);
			cv.put("is_opt_in", ec.getOpt_in() != null ? ec.getOpt_in() : old[2]);
			// This is stored as the text "true" or "false".
			cv.put("CEV_RequireLoginFlag", String.valueOf(ec.isCEV_RequireLoginFlag()));
			// old[3] is non-null only when a row with this key exists, so each event key keeps a
			// single row.
			if (old[3] != null) {
				db.update("Event", cv, "CEV_ClientEventKEY = ?", new String[] { key });
			} else {
				db.insert("Event", null, cv);
			}
			ApplicationClass app = (ApplicationClass) context.getApplicationContext();
			// This sets the app's event only when none is set yet or this is the current event;
			// another event's download leaves the current one in place.
			if (app.getEc() == null || key.equals(app.getCurrentEventKey())) {
				app.setEc(ec);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			edbc.close();
		}
	}

	/** ServerDateTime, UpdatedDateTime, is_opt_in and the key of the stored row (all null without one). */
	private static String[] readStored(SQLiteDatabase db, String key) {
		String[] values = new String[4];
		Cursor c = db.query("Event", new String[] { "ServerDateTime", "UpdatedDateTime", "is_opt_in", "CEV_ClientEventKEY" },
				"CEV_ClientEventKEY = ?", new String[] { key }, null, null, null);
		try {
			if (c.moveToFirst()) {
				// Indexes follow the projection order: 0 ServerDateTime, 1 UpdatedDateTime, 2
				// is_opt_in, 3 key.
				for (int i = 0; i < 4; i++) {
					values[i] = c.getString(i);
				}
			}
		} finally {
			c.close();
		}
		return values;
	}
}
