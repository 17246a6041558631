/*
 * Builds the image-pick intent and the camera's output Uri, maps the result of either back to one
 * image Uri, and turns such a Uri into a file path. getCaptureImageOutputUri is used both when
 * asking the camera to write and when reading its result, so both point at the same fixed file in
 * the public pictures folder. getPath handles file, document-provider and content Uris, querying
 * the media store's _data column through getDataColumn where needed.
 */
package utils;

import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

import java.io.File;

/**
 * Helpers for images picked from the gallery or taken with the camera: the intents, the camera's
 * output file and the file path behind a picked Uri.
 */
public class FileUtils {

	/** The file the camera writes a new picture to. */
	public static final String CAPTURE_FILE_NAME = "pickImageResult.jpeg";

	/**
	 * No instances; all helpers are static.
	 */
	private FileUtils() {
	}

	/** An intent that picks an image (any app that offers images). */
	public static Intent createGetContentIntent() {
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.setType("image/*");
		// CATEGORY_OPENABLE limits the choice to content that can be opened as a stream.
		intent.addCategory(Intent.CATEGORY_OPENABLE);
		return intent;
	}

	/** The Uri the camera is asked to write its picture to (external pictures folder). */
	public static Uri getCaptureImageOutputUri() {
		File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
		if (dir == null) {
			return null;
		}
		// Creates the pictures folder if needed. The result is ignored, since an existing folder
		// is fine.
		dir.mkdirs();
		return Uri.fromFile(new File(dir, CAPTURE_FILE_NAME));
	}

	/**
	 * The image a pick or capture gave: the picked Uri, or the camera's output file when the
	 * result carries no data (the camera writes to the output Uri and returns none).
	 */
	public static Uri getPickImageResultUri(Intent data) {
		// Defaults to the camera: a null result or one without a data Uri means the picture is in
		// the capture file.
		boolean isCamera = true;
		if (data != null && data.getData() != null) {
			String action = data.getAction();
			// A result that carries a Uri is still treated as the camera's when its action is
			// ACTION_IMAGE_CAPTURE.
			isCamera = action != null && action.equals(MediaStore.ACTION_IMAGE_CAPTURE);
		}
		// data is non-null here whenever isCamera is false. The camera branch can return null when
		// the pictures folder is unavailable.
		return isCamera ? getCaptureImageOutputUri() : data.getData();
	}

	/**
	 * The file path behind uri: file Uris give their path, media and document Uris the file the
	 * media store has for them; null when there is none.
	 */
	public static String getPath(Context context, Uri uri) {
		if (uri == null) {
			return null;
		}
		// File Uris already hold the path, so no query is made.
		if ("file".equalsIgnoreCase(uri.getScheme())) {
			return uri.getPath();
		}
		// Document Uris exist only from KitKat on. On older releases these Uris fall through to
		// the content-scheme lookup.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && DocumentsContract.isDocumentUri(context, uri)) {
			String docId = DocumentsContract.getDocumentId(uri);
			String authority = uri.getAuthority();
			if ("com.android.externalstorage.documents".equals(authority)) {
				// Example: the document id "primary:DCIM/a.jpg" becomes the external storage
				// directory plus "/DCIM/a.jpg". Ids on any other volume give null.
				String[] split = docId.split(":");
				if ("primary".equalsIgnoreCase(split[0]) && split.length > 1) {
					return Environment.getExternalStorageDirectory() + "/" + split[1];
				}
				return null;
			}
			if ("com.android.providers.downloads.documents".equals(authority)) {
				try {
					// The download's numeric document id is appended as the row id. A non-numeric
					// id throws NumberFormatException and gives null.
					Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"),
							Long.valueOf(docId));
					return getDataColumn(context, contentUri, null, null);
				} catch (NumberFormatException e) {
					return null;
				}
			}
			if ("com.android.providers.media.documents".equals(authority)) {
				// Example: "image:42" queries the images table with _id=42. The part before ':'
				// picks the image, video or audio table.
				String[] split = docId.split(":");
				Uri contentUri = null;
				if ("image".equals(split[0])) {
					contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
				} else if ("video".equals(split[0])) {
					contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
				} else if ("audio".equals(split[0])) {
					contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
				}
				// An unknown media kind, or an id without a ':' part, gives null.
				if (contentUri == null || split.length < 2) {
					return null;
				}
				return getDataColumn(context, contentUri, "_id=?", new String[] { split[1] });
			}
			return null;
		}
		// Any other content Uri is queried directly for its _data column.
		if ("content".equalsIgnoreCase(uri.getScheme())) {
			return getDataColumn(context, uri, null, null);
		}
		return null;
	}

	/**
	 * Returns the _data value of the first row. It returns null when the provider returns no
	 * cursor, no rows, or throws. The cursor is closed in finally, also after the early returns.
	 */
	private static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
		Cursor cursor = null;
		try {
			cursor = context.getContentResolver().query(uri, new String[] { MediaStore.MediaColumns.DATA },
					selection, selectionArgs, null);
			if (cursor != null && cursor.moveToFirst()) {
				return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));
			}
		} catch (Exception e) {
			return null;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return null;
	}
}
