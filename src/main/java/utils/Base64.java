package utils;

/**
 * Base64 text of binary data (images posted to the data service), without line breaks.
 */
public class Base64 {

	/**
	 * Only static helpers; no instances.
	 */
	private Base64() {
	}

	/** The standard Base64 encoding of bytes, one line; null gives null. */
	public static String encodeBytes(byte[] bytes) {
		// Null passes through as null rather than failing.
		if (bytes == null) {
			return null;
		}
		// NO_WRAP leaves out the line breaks the DEFAULT flag puts in every 76 characters.
		return android.util.Base64.encodeToString(bytes, android.util.Base64.NO_WRAP);
	}
}
