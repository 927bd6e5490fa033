/*
 * Keeps a local SQLite queue of report sessions. Each row holds one session's metadata plus its
 * logs and crashes, stored as JSON array text. A caller builds it with a Context and calls open to
 * get a writable database. It then inserts sessions, appends log or crash JSON to a row by its id,
 * queries all rows, deletes rows and finally closes. The static cursor helpers turn
 * SQLiteBlobTooBigException into zero or false, so an oversized row reads as empty instead of
 * throwing.
 */
package com.bravotra.android.core.reports;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteBlobTooBigException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.bravotra.android.core.SdkLog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReportsQueueDB {
	private Context context = null;

	private ReportsDbHelper dbHelper;
	
	/**
	 * Assigned only in open. Every data method uses it, so open must have succeeded before any of
	 * them is called.
	 */
	private SQLiteDatabase database;
		
	public ReportsQueueDB(Context c) {
		context = c;
	}

	// wraps getCount, returning 0 on SQLiteBlobTooBigException
	public static int cursorCount(Cursor c) {

			// A count that fails on an oversized result is reported as 0, so callers skip the row.
			int retVal = 0;
			try {
				retVal = c.getCount();
			}
			catch (SQLiteBlobTooBigException e) {
				SdkLog.error("BravotraSDK", "SQL blob too big error (get count)");
			}
			return retVal;
	}


	// wraps moveToFirst, returning false on SQLiteBlobTooBigException
	public static boolean moveToFirstSafe(Cursor c) {

		boolean retVal = false;
		try {
		retVal = c.moveToFirst();
		}
		catch (SQLiteBlobTooBigException e) {
			SdkLog.error("BravotraSDK", "SQL blob too big error (move to first)");
		}
		return retVal;
	}


	// wraps moveToNext, returning false on SQLiteBlobTooBigException
	public static boolean moveToNextSafe(Cursor c) {

		boolean retVal = false;
		try {
			retVal = c.moveToNext();
		}
		catch (SQLiteBlobTooBigException e) {
			SdkLog.error("BravotraSDK", "SQL blob too big error (move to next)");
		}
		return retVal;
	}


	private static class ReportsDbHelper extends SQLiteOpenHelper {
		ReportsDbHelper(Context context) {
			// Database file name and schema version 1. Raising the version makes SQLiteOpenHelper
			// call onUpgrade.
			super(context, "reports12_db", null, 1);
		}
		
		@Override
		public void onCreate(SQLiteDatabase database) {
			// logs_array and crashes_array must be non-null JSON array text. insertSession
			// supplies their first contents.
			database.execSQL("create table reports12_queue ("
					+ "_id integer primary key autoincrement"
					+ ", report_session_GUID text not null"
					+ ",report_session_START_TIME text not null"
					+ ",report_session_UTC long"
					+ ",report_session_APP_ID text not null"
					+ ",report_session_APP_NAME text not null"
					+ ",report_session_APP_VER text not null"
					+ ",report_session_SDK_VER text not null"
					+ ",report_session_UA text not null"
					+ ",report_session_PLATFORM text not null"
					+ ",logs_array text not null"
					+ ",crashes_array text not null"
					+ ");");
		}

		@Override
		public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
			// Any version change discards every queued report, because the table is dropped before
			// it is recreated.
			database.execSQL("DROP TABLE IF EXISTS reports12_queue");
			onCreate(database);
		}
		
	}
	public ReportsQueueDB open() throws Exception {
		try {
			if (context == null) {
				// Without a Context this returns null instead of this, so callers must check the
				// result.
				return null;
			}
			dbHelper = new ReportsDbHelper(context);
			database = dbHelper.getWritableDatabase();
		}
		catch (SQLException ex) {
			if (ex.getMessage() != null) {
				SdkLog.error("ReportsQueueDB.Open", ex.getMessage());
			}
			// A SQLException is logged if it has a message and is rethrown as a plain Exception.
			// Other exceptions from getWritableDatabase pass through unchanged.
			throw new Exception("Unable to open reports DB");
		}
		return this;
	}
	
	public void close() {
		if (dbHelper != null) {
			dbHelper.close();
		}
	}
	
	public long insertSession(ReportSession session) {
		// prepare runs before any field is read, so its changes to the session are what gets
		// stored.
		session.prepare();
		ContentValues values = new ContentValues();
		values.put("report_session_GUID", session.guid);
		values.put("report_session_START_TIME", session.startTime);
		values.put("report_session_UTC", session.utc);
		values.put("report_session_APP_ID", session.appId);
		values.put("report_session_APP_NAME", session.appName);
		values.put("report_session_APP_VER", session.appVersion);
		values.put("report_session_SDK_VER", session.sdkVersion);
		values.put("report_session_UA", session.userAgent);
		values.put("report_session_PLATFORM", session.platform);
		values.put("logs_array", session.logs);
		values.put("crashes_array", session.crashes);
		// Returns the new row id, or -1 if the insert fails. That id is what appendCrash,
		// appendLog and deleteReport take.
		return database.insert("reports12_queue", null, values);
	}
	
	public boolean appendCrash(long sessionRowId, JSONObject crash) throws Exception {
		boolean retVal = false;
		Cursor cur = database.query("reports12_queue", new String[] {
			"crashes_array", "_id"
		}, "_id=" + sessionRowId,
		null, null, null, null, null);
		if (cur != null) {
			if (cursorCount(cur) > 0 && moveToFirstSafe(cur)) {
				// A null column is treated as an empty array, so the first crash produces a
				// one-element array.
				String crashesString = cur.getString(cur.getColumnIndex("crashes_array"));
				if (crashesString == null) {
					crashesString = "[]";
				}
				try {
					// This is a read-modify-write of the whole column: the stored array is parsed,
					// the crash is added at the end, and the full text is written back. For
					// example, [a] becomes [a,crash].
					JSONArray crashesArray = new JSONArray(crashesString);
					crashesArray.put(crash);
					ContentValues args = new ContentValues();
					args.put("crashes_array", crashesArray.toString());
					// True only when the update changed at least one row. A missing row,
					// unparsable JSON or any exception leaves the result false.
					if (database.update("reports12_queue", args,
							"_id=" + sessionRowId, null) > 0) {
						retVal = true;
					}
				}
				catch (SQLiteBlobTooBigException e) {
					SdkLog.error("BravotraSDK", "SQL blob too big error (update)");
					// Each catch closes the cursor and nulls it, so the final check does not close
					// it a second time.
					cur.close(); cur = null;
				}

				catch (JSONException e) {
					cur.close(); cur = null;
				}
				catch (Exception e) {
					cur.close(); cur = null;
				}
			}
			// Closes the cursor on success, or when no row matched the id.
			if (cur != null) {
				cur.close();
			}
		}
		return retVal;
	}
	
	/**
	 * Same read-modify-write as appendCrash, applied to logs_array. Unlike appendCrash, it
	 * declares no checked exception.
	 */
	public boolean appendLog(long sessionRowId, JSONObject log) {
		boolean retVal = false;
		Cursor cur = database.query("reports12_queue", new String[] {
			"logs_array", "_id"
		}, "_id=" + sessionRowId,
		null, null, null, null, null);
		if (cur != null) {
			if (cursorCount(cur) > 0 && moveToFirstSafe(cur)) {
				String logsString = cur.getString(cur.getColumnIndex("logs_array"));
				if (logsString == null) {
					logsString = "[]";
				}
				try {
					JSONArray logsArray = new JSONArray(logsString);
					logsArray.put(log);
					ContentValues args = new ContentValues();
					args.put("logs_array", logsArray.toString());
					if (database.update("reports12_queue", args,
							"_id=" + sessionRowId, null) > 0) {
						retVal = true;
					}
				}
				catch (SQLiteBlobTooBigException e) {
					SdkLog.error("BravotraSDK", "SQL blob too big error (update)");
					cur.close(); cur = null;
				}

				catch (JSONException e) {
					cur.close(); cur = null;
				}
				catch (Exception e) {
					cur.close(); cur = null;
				}
			}
			if (cur != null) {
				cur.close();
			}
		}
		return retVal;
	}
	
	public boolean deleteReport(long rowId) {
		// True when a row with that id was removed. An unknown id gives false.
		return database.delete("reports12_queue", "_id=" + rowId, null) > 0;
	}
	
	public Cursor queryReports() {
		try {
		// Returns every queued row, with _id as the last column. The caller must close the
		// returned cursor.
		return database.query("reports12_queue", new String[]{
						"report_session_GUID"
						, "report_session_START_TIME"
						, "report_session_UTC"
						, "report_session_APP_ID"
						, "report_session_APP_NAME"
						, "report_session_APP_VER"
						, "report_session_SDK_VER"
						, "report_session_UA"
						, "report_session_PLATFORM"
						, "logs_array"
						, "crashes_array"
						, "_id"
				},
				null,
				null, null, null, null, null
		);
	}
	catch (Exception ex)
	{
		ex.getMessage();
		// Any failure while building the query returns null instead of a cursor.
		return null;
	}
	
	}


	
}
