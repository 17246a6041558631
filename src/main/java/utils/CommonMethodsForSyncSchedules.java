/*
 * Collects one event's locally stored schedules for the sync with the event data service. It
 * reports three things: how many rows wait to be posted, those waiting rows as JSON objects, and a
 * type-and-key list of every stored row. Each public method opens its own EventDataBaseConnect,
 * queries Agenda_Favorite and then Activity_Favorite, and closes the connection in finally, so
 * calls need no set order and share no state. Rows from both tables go through column,
 * scheduleType and toSyncDate into one result, with agenda rows first. Any exception is printed,
 * and the count or array built so far is returned.
 */
package utils;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.raldavan.meetingcaddiedatabase.EventDataBaseConnect;
import com.raldavan.raldavan2018.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Reads the user's stored schedules for the schedule sync with the event data service. Agenda
 * favourites live in Agenda_Favorite; sessions (AF), registrations (RF), exhibitor appointments
 * (EA) and custom schedules (CF) live in Activity_Favorite. A row whose sync flag is "1" was changed
 * on the device and is waiting to be posted; PostScheduleAsyncTask and
 * SyncSchedulesOnLogInAsyncTask set the flag back to "0" when the server's answer is stored.
 */
public class CommonMethodsForSyncSchedules {

	/**
	 * Stored text of a set flag. It is passed as the pending value of the sync-flag filters, and
	 * it is the value compared against the Is_Deleted_ columns to build DeleteFlag.
	 */
	private static final String PENDING = "1";

	/**
	 * Number of schedules of the event (agenda and activity rows together) that wait to be
	 * posted to the server.
	 */
	public static int countSchedulesToSync(Context context, String eventKey) {
		// If opening or a query throws, the count reached so far is returned: 0 when the database
		// never opened, or only the agenda count when the second query fails.
		int count = 0;
		EventDataBaseConnect edbc = new EventDataBaseConnect(context);
		try {
			SQLiteDatabase db = edbc.open();
			// Both filters hold two ? slots, which countRows fills with eventKey and PENDING in
			// that order.
			count += countRows(db, "Agenda_Favorite", "Event_Key = ? AND Agenda_Sync_Flag = ?", eventKey);
			count += countRows(db, "Activity_Favorite", "Event_Key = ? AND Activity_Sync_Flag = ?", eventKey);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Runs in finally, so the connection is released even when a query throws.
			edbc.close();
		}
		return count;
	}

	/**
	 * The waiting schedules of the event, each in the form the sync service takes: LocalKey,
	 * ScheduleDate (yyyy-MM-dd), ScheduleStartTime, ScheduleEndTime, ScheduleLocationDescription,
	 * ScheduleName, ScheduleType and DeleteFlag; exhibitor appointments also carry the contact
	 * (FirstName, LastName, Company, Email, Phone, Title).
	 */
	public static JSONArray getSchedulesArray(Context context, String eventKey) {
		JSONArray schedules = new JSONArray();
		EventDataBaseConnect edbc = new EventDataBaseConnect(context);
		try {
			SQLiteDatabase db = edbc.open();
			// All columns are fetched because column() looks each one up by name and tolerates any
			// that are absent.
			Cursor c = db.query("Agenda_Favorite", null, "Event_Key = ? AND Agenda_Sync_Flag = ?",
					new String[]{eventKey, PENDING}, null, null, null);
			try {
				while (c.moveToNext()) {
					JSONObject jObj = new JSONObject();
					// column() gives "" for a null or missing value, so every key is present in
					// each object with a string value.
					jObj.put("LocalKey", column(c, "Agenda_Key"));
					jObj.put("ScheduleDate", toSyncDate(column(c, "Agenda_Date")));
					jObj.put("ScheduleStartTime", column(c, "Agenda_Time_Start"));
					jObj.put("ScheduleEndTime", column(c, "Agenda_Time_End"));
					// Agenda rows have no location column; the key is still sent, empty, so agenda
					// objects have the same shape as activity objects.
					jObj.put("ScheduleLocationDescription", "");
					jObj.put("ScheduleName", column(c, "Agenda_Name"));
					jObj.put("ScheduleType", context.getString(R.string.Agenda_Schedule));
					// Gives true only when the column holds "1". "0", null or a missing column all
					// give false.
					jObj.put("DeleteFlag", PENDING.equals(column(c, "Agenda_Is_Deleted_")));
					schedules.put(jObj);
				}
			} finally {
				// The cursor is closed in this inner finally before c is reused for the second
				// table, so one failing table still releases its cursor.
				c.close();
			}

			// The same event and pending filter as the agenda query, applied to the sessions,
			// registrations, exhibitor appointments and custom schedules table.
			c = db.query("Activity_Favorite", null, "Event_Key = ? AND Activity_Sync_Flag = ?",
					new String[]{eventKey, PENDING}, null, null, null);
			try {
				while (c.moveToNext()) {
					// Resolved once per row, then used both as ScheduleType and for the exhibitor
					// check below.
					String type = scheduleType(context, column(c, "Favorited_Type"));
					JSONObject jObj = new JSONObject();
					jObj.put("LocalKey", column(c, "Activity_Key"));
					jObj.put("ScheduleDate", toSyncDate(column(c, "Activity_Date")));
					jObj.put("ScheduleStartTime", column(c, "Activity_Stime"));
					jObj.put("ScheduleEndTime", column(c, "Activity_Etime"));
					jObj.put("ScheduleLocationDescription", column(c, "Location"));
					jObj.put("ScheduleName", column(c, "Activity_Name"));
					jObj.put("ScheduleType", type);
					jObj.put("DeleteFlag", PENDING.equals(column(c, "Activity_Is_Deleted_")));
					// The check compares the resolved resource string, so only rows whose code is
					// "EA" (in any case) carry the contact fields.
					if (type.equals(context.getString(R.string.Exhibitor_Schedule))) {
						jObj.put("FirstName", column(c, "EA_Fname"));
						jObj.put("LastName", column(c, "EA_Lname"));
						jObj.put("Company", column(c, "EA_Company"));
						jObj.put("Email", column(c, "EA_Email"));
						jObj.put("Phone", column(c, "EA_Phone"));
						jObj.put("Title", column(c, "EA_Title"));
					}
					schedules.put(jObj);
				}
			} finally {
				c.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			edbc.close();
		}
		// On success this holds every pending agenda row followed by every pending activity row.
		// After a failure it holds whatever was added before the exception.
		return schedules;
	}

	/**
	 * Every stored schedule of the event, synced or not, as {"Type": schedule type, "Key": local
	 * key}; the sync tasks delete the local ones that the server's answer no longer holds.
	 */
	public static JSONArray getAllSchedulesArray(Context context, String eventKey) {
		JSONArray all = new JSONArray();
		EventDataBaseConnect edbc = new EventDataBaseConnect(context);
		try {
			SQLiteDatabase db = edbc.open();
			// The projection is Agenda_Key alone, so it is column 0. There is no sync-flag filter,
			// so synced and pending rows are both listed.
			Cursor c = db.query("Agenda_Favorite", new String[]{"Agenda_Key"}, "Event_Key = ?",
					new String[]{eventKey}, null, null, null);
			try {
				while (c.moveToNext()) {
					JSONObject jObj = new JSONObject();
					jObj.put("Type", context.getString(R.string.Agenda_Schedule));
					jObj.put("Key", c.isNull(0) ? "" : c.getString(0));
					all.put(jObj);
				}
			} finally {
				c.close();
			}

			// A null projection is used because Favorited_Type and Activity_Key are both read by
			// name through column().
			c = db.query("Activity_Favorite", null, "Event_Key = ?", new String[]{eventKey},
					null, null, null);
			try {
				while (c.moveToNext()) {
					JSONObject jObj = new JSONObject();
					jObj.put("Type", scheduleType(context, column(c, "Favorited_Type")));
					jObj.put("Key", column(c, "Activity_Key"));
					all.put(jObj);
				}
			} finally {
				c.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			edbc.close();
		}
		return all;
	}

	/**
	 * where must hold exactly two ? placeholders, filled with eventKey first and PENDING second.
	 */
	private static int countRows(SQLiteDatabase db, String table, String where, String eventKey) {
		Cursor c = db.query(table, null, where, new String[]{eventKey, PENDING}, null, null, null);
		try {
			// The count is taken before the cursor is closed by the finally block.
			return c.getCount();
		} finally {
			c.close();
		}
	}

	/** The column's text, or "" when the row holds null or the table lacks the column. */
	private static String column(Cursor c, String name) {
		// getColumnIndex returns -1 when the table lacks the column, which is caught here before
		// isNull or getString could be called with it.
		int index = c.getColumnIndex(name);
		if (index < 0 || c.isNull(index)) {
			return "";
		}
		return c.getString(index);
	}

	/** The sync service's schedule type for an Activity_Favorite type code (AF, RF, EA, CF). */
	private static String scheduleType(Context context, String favoritedType) {
		// equalsIgnoreCase matches "rf", "Rf" and so on. A null code is never equal to any
		// literal, so it falls through to the session type.
		if ("RF".equalsIgnoreCase(favoritedType)) {
			return context.getString(R.string.Registerd_Schedule);
		} else if ("EA".equalsIgnoreCase(favoritedType)) {
			return context.getString(R.string.Exhibitor_Schedule);
		} else if ("CF".equalsIgnoreCase(favoritedType)) {
			return context.getString(R.string.Custom_Schedule);
		}
		// "AF", null, an empty code and any unknown code all map to the session schedule type.
		return context.getString(R.string.Session_Schedule);
	}

	/**
	 * Stored dates come as the data service's "/Date(ms+zone)/" text (sessions, agenda) or as
	 * UTC milliseconds (custom schedules, synced rows); the sync service takes yyyy-MM-dd. Other
	 * text is passed on as it is.
	 */
	static String toSyncDate(String stored) {
		// Empty or null stored dates are sent as "" instead of being parsed.
		if (stored == null || stored.length() == 0) {
			return "";
		}
		String millis = stored;
		// Worked example for "/Date(86400000+0000)/": '(' is at index 5. The digits from index 6
		// end at the '+' at index 14, so the millis text is "86400000".
		int open = stored.indexOf('(');
		if (open >= 0) {
			// The scan starts one past the first character after '(', so that first character is
			// always taken. This keeps a leading '-' sign. The scan then stops at the first
			// non-digit, which is the zone sign.
			int end = open + 2;
			while (end < stored.length() && Character.isDigit(stored.charAt(end))) {
				end++;
			}
			// When there is no '(' at all, the whole stored text is treated as plain UTC
			// milliseconds.
			millis = stored.substring(open + 1, end);
		}
		try {
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
			// The day is taken in UTC, so the zone suffix in the stored text is ignored, and the
			// result does not depend on the device's zone.
			format.setTimeZone(TimeZone.getTimeZone("UTC"));
			return format.format(new Date(Long.parseLong(millis)));
		} catch (NumberFormatException e) {
			// Text that is not a number, for example a date already in yyyy-MM-dd, comes back
			// unchanged.
			return stored;
		}
	}
}
