package com.raldavan.meetingcaddiedatabase;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

/**
 * Opens and closes the app's SQLite database (MeetingCaddieSQLiteHelper's schema, file
 * EventDb). Callers run their own queries on the SQLiteDatabase that open() returns:
 * {@code SQLiteDatabase db = edbc.open(); ... db.close(); edbc.close();}
 */
public class EventDataBaseConnect {

	private final MeetingCaddieSQLiteHelper helper;
	private SQLiteDatabase db;

	public EventDataBaseConnect(Context context) {
		// The application context keeps an open connection from holding on to an activity.
		Context app = context.getApplicationContext();
		helper = new MeetingCaddieSQLiteHelper(app != null ? app : context);
	}

	/**
	 * Opens the database for reading and writing, creating or upgrading the schema on first use.
	 */
	public SQLiteDatabase open() {
		// getWritableDatabase hands back the helper's cached database while it stays open, so
		// repeated open() calls share one connection.
		db = helper.getWritableDatabase();
		return db;
	}

	/** Closes the database opened through this connection. */
	public void close() {
		// Closing the helper closes the database it opened, so any db returned by open() is
		// unusable afterwards.
		helper.close();
		db = null;
	}
}
