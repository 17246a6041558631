package utils;

/**
 * Wraps the event's HTML texts (summaries, notes, detail infos) for WebViews, so they show in the
 * app's regular font with the page's text size and wrap to the view's width.
 */
public class CustomFont {

	private static final String HEAD = "<html><head>"
			+ "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\"/>"
			+ "<style type=\"text/css\">"
			+ "body{font-family:sans-serif;font-weight:normal;font-size:15px;margin:0;padding:0;"
			+ "word-wrap:break-word;}img{max-width:100%;height:auto;}"
			+ "</style></head><body>";
	private static final String TAIL = "</body></html>";

	private CustomFont() {
	}

	/** The HTML text as a whole page in the regular font; null gives an empty page. */
	public static String getTypeFaceForWebviewRegular(String html) {
		// The style sets the font and the 15px size, wraps long words, and keeps images within the
		// view's width.
		return HEAD + (html == null ? "" : html) + TAIL;
	}
}
