package com.raldavan.raldavan2018;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.OpenableColumns;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * Serves the reports the app writes into its cache directory to the mail app that sends them:
 * content://<package>.provider/<file name> (Attendee.csv of the profile scan list, Matches.csv of
 * match making, schedule.pdf of the calendar and my schedule; see their getSendEmailIntent).
 * Read only; only a plain file name of the cache directory is served. The send intent grants the
 * mail app read access to the one URI.
 */
public class CachedFileProvider extends ContentProvider {

	@Override
	public boolean onCreate() {
		return true;
	}

	private File fileOf(Uri uri) throws FileNotFoundException {
		String name = uri.getLastPathSegment();
		File file = name == null ? null : new File(getContext().getCacheDir(), name);
		if (file == null || !file.isFile()) {
			throw new FileNotFoundException(String.valueOf(uri));
		}
		return file;
	}

	@Override
	public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
		return ParcelFileDescriptor.open(fileOf(uri), ParcelFileDescriptor.MODE_READ_ONLY);
	}

	/** The name and size of the file, as mail apps ask for an attachment. */
	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		File file;
		try {
			file = fileOf(uri);
		} catch (FileNotFoundException e) {
			return null;
		}
		String[] columns = { OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE };
		MatrixCursor cursor = new MatrixCursor(columns, 1);
		cursor.addRow(new Object[] { file.getName(), file.length() });
		return cursor;
	}

	@Override
	public String getType(Uri uri) {
		String name = String.valueOf(uri.getLastPathSegment()).toLowerCase();
		if (name.endsWith(".pdf")) {
			return "application/pdf";
		}
		if (name.endsWith(".csv")) {
			return "text/csv";
		}
		return "application/octet-stream";
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		throw new UnsupportedOperationException("read only");
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		throw new UnsupportedOperationException("read only");
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		throw new UnsupportedOperationException("read only");
	}
}
