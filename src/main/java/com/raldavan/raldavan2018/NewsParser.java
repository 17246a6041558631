/*
 * Downloads an RSS or Atom feed from a URL and turns it into an RssFeed holding Item objects
 * through SAX callbacks. parse() must run before getFeed(). startElement opens the feed or a new
 * item, characters collects text into one shared buffer, and endElement stores that buffer in a
 * field picked by the element name and by whether an item or image block is open, then empties the
 * buffer. Item dates are parsed into Date values and also reformatted as MM/dd/yyyy text.
 */
package com.raldavan.raldavan2018;

import java.io.InputStream;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.helpers.DefaultHandler;

public class NewsParser extends DefaultHandler {

	/**
	 * Items are appended in document order; a category element also files the current item under
	 * that category name, so one item can sit in several category lists.
	 */
	public static class RssFeed {
		public String title;
		public String description;
		public String link;
		public String imageUrl;
		public String imageTitle;
		public String imageLink;

		public String language;
		public String generator;
		public String copyright;

		private ArrayList<Item> items;
		private HashMap<String, ArrayList<Item>> category;

		/**
		 * The list is created on first use, so getItems returns null for a feed without any item
		 * or entry.
		 */
		public void addItem(Item item) {
			if (items == null) {
				items = new ArrayList<Item>();
			}
			items.add(item);
		}

		/**
		 * Grouping is by exact category string; the same category repeated for one item adds that
		 * item to the list again.
		 */
		public void addItem(String category, Item item) {
			if (this.category == null) {
				this.category = new HashMap<String, ArrayList<Item>>();
			}
			if (!this.category.containsKey(category)) {
				this.category.put(category, new ArrayList<Item>());
			}
			this.category.get(category).add(item);
		}

		public ArrayList<Item> getItems() {
			return items;
		}
	}

	public static class Item implements Comparable<Item> {
		public String title;
		public String description;
		public String link;
		public Date pubDate;
		public String publishedDate;

		public String getPublishedDate() {
			return publishedDate;
		}

		public void setPublishedDate(String publishedDate) {
			this.publishedDate = publishedDate;
		}

		@Override
		public String toString() {
			return title + ": " + publishedDate + "n" + description;
		}

		/**
		 * Sorts newest first by comparing o's time with this one's: with this at time 2 and o at
		 * time 5, Long.compare(5, 2) is 1, so o comes first. Every compared item needs a non-null
		 * pubDate.
		 */
		@Override
		public int compareTo(Item o) {
			return Long.compare(o.pubDate.getTime(), pubDate.getTime());
		}

		public Date getPubDate() {
			return pubDate;
		}

		public String getDescription() {
			return description;
		}

		public String getTitle() {
			return title;
		}

		public String getUrl() {
			return link;
		}

	}

	/**
	 * Parses RSS pubDate values such as 'Tue, 10 Jun 2003 12:00:00 GMT'; Locale.ENGLISH lets the
	 * day and month names match whatever the device language is. These formatters are static and
	 * shared by all parser instances.
	 */
	public static SimpleDateFormat sdf = new SimpleDateFormat(
			"EEE, dd MMM yyyy HH:mm:ss zzz", Locale.ENGLISH);

	/**
	 * Tried in order on Atom published values after a trailing Z has become +0000: z takes zone
	 * names or GMT offsets, Z takes offsets like +0000, and the third pattern matches a literal Z.
	 */
	public static final SimpleDateFormat ISO8601_DATE_FORMATS[] = new SimpleDateFormat[] {
			new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssz", Locale.US),
			new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US),
			new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US) };

	/**
	 * Output format for publishedDate, applied in the device's default time zone.
	 */
	public static SimpleDateFormat sdf_Published = new SimpleDateFormat(
			"MM/dd/yyyy", Locale.US);

	private String urlString;
	/**
	 * True when the latest link start tag carried an href attribute, as in Atom; endElement then
	 * uses linkHref for an item instead of the element text.
	 */
	private boolean isLink;
	/**
	 * Character data collected since the last end tag that cleared it.
	 */
	private StringBuilder text;
	private Item item;
	private RssFeed rssFeed;

	private String linkHref;
	/**
	 * True between image start and end tags, which sends title, link and url into the feed's image
	 * fields.
	 */
	private boolean imgStatus;

	public NewsParser(String url) {
		urlString = url;
		text = new StringBuilder();
		linkHref = new String();
	}

	/**
	 * Any failure (bad URL, network error, malformed XML) is swallowed, so getFeed returns
	 * whatever was built up to that point, which can be null or a partly filled feed.
	 */
	public void parse() {

		InputStream urlInputStream = null;
		try {
			URL url = new URL(urlString);
			urlInputStream = url.openConnection().getInputStream();
			InputSource is = new InputSource(urlInputStream);
			// Leaves the encoding unset so the parser uses what the feed declares.
			is.setEncoding(null);

			SAXParserFactory spf = SAXParserFactory.newInstance();
			if (spf != null) {
				// Don't resolve external entities from the feed
				try {
					spf.setFeature("http://xml.org/sax/features/external-general-entities", false);
					spf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
				} catch (Exception ignore) {
				}
				SAXParser sp = spf.newSAXParser();
				sp.parse(is, this);
			}

		}

		catch (Exception e) {
		} finally {
			// Closed in finally so the connection stream is released whether parsing succeeded or
			// not.
			if (urlInputStream != null) {
				try {
					urlInputStream.close();
				} catch (Exception ignore) {
				}
			}
		}

	}

	public RssFeed getFeed() {
		return rssFeed;
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) {

		try {
			// A feed (Atom) or channel (RSS) tag starts a new RssFeed, and a second such tag
			// replaces the first; item and entry tags seen before either are ignored.
			if (qName.equalsIgnoreCase("feed")) {
				rssFeed = new RssFeed();
			} else if (qName.equalsIgnoreCase("channel")) {
				rssFeed = new RssFeed();
			} else if (qName.equalsIgnoreCase("item") && rssFeed != null) {
				item = new Item();
				rssFeed.addItem(item);
			} else if (qName.equalsIgnoreCase("entry") && rssFeed != null) {
				item = new Item();
				rssFeed.addItem(item);
			} else if (qName.equalsIgnoreCase("image") && rssFeed != null) {
				this.imgStatus = true;
			} else if (qName.equalsIgnoreCase("link")) {

				// Reset on every link tag so an href from an earlier link is not reused for a
				// later link that only has text.
				isLink = false;
				if ((attributes != null) && (attributes.getValue("href") != null)) {
					isLink = true;
					this.linkHref = attributes.getValue("href");
				}
			}
		}

		catch (Exception e) {
		}
	}

	@Override
	public void endElement(String uri, String localName, String qName) {

		try {

			// Until a feed or channel tag has been seen, nothing is stored and the text buffer is
			// not emptied.
			if (rssFeed != null) {
				if (qName.equalsIgnoreCase("item")) {
					// Ending an RSS item clears the current item, so later title, link and
					// description values go to the feed.
					item = null;
				} else if (qName.equalsIgnoreCase("image")) {
					this.imgStatus = false;
				} else if (qName.equalsIgnoreCase("title")) {
					if (item != null) {
						item.title = text.toString().trim();
					} else if (this.imgStatus) {
						rssFeed.imageTitle = text.toString().trim();
					} else {
						rssFeed.title = text.toString().trim();
					}
				} else if (qName.equalsIgnoreCase("link")) {
					// For an item an href wins over the element text; outside an item the text
					// goes to the image link inside an image block, otherwise to the feed link.
					if (item != null && isLink) {
						item.link = this.linkHref.toString().trim();
					} else if (item != null) {
						item.link = text.toString().trim();
					} else if (this.imgStatus) {
						rssFeed.imageLink = text.toString().trim();
					} else {
						rssFeed.link = text.toString().trim();
					}

				} else if (qName.equalsIgnoreCase("description")) {
					if (item != null) {
						item.description = text.toString().trim();
					} else {
						rssFeed.description = text.toString().trim();
					}
				} else if (qName.equalsIgnoreCase("content")) {
					if (item != null) {
						item.description = text.toString().trim();
					} else {
						rssFeed.description = text.toString().trim();
					}
				} else if (qName.equalsIgnoreCase("url") && this.imgStatus) {
					rssFeed.imageUrl = text.toString().trim();
				} else if (qName.equalsIgnoreCase("language")) {
					rssFeed.language = text.toString().trim();
				} else if (qName.equalsIgnoreCase("generator")) {
					rssFeed.generator = text.toString().trim();
				} else if (qName.equalsIgnoreCase("copyright")) {
					rssFeed.copyright = text.toString().trim();
				} else if (qName.equalsIgnoreCase("pubDate") && item != null) {
					try {
						// Parsed twice: once for the Date used in sorting, once to build the
						// display text, so 'Tue, 10 Jun 2003 12:00:00 GMT' gives '06/10/2003' on a
						// device in a zone within eleven hours of GMT. A parse failure leaves both
						// fields null.
						item.pubDate = sdf.parse(text.toString().trim());

						Date d = sdf.parse(text.toString().trim());
						item.publishedDate = sdf_Published.format(d);
					} catch (Exception e) {
					}
				} else if (qName.equalsIgnoreCase("published") && item != null) {
					try {
						// A trailing Z is rewritten first, so '2018-03-05T14:07:00Z' is parsed as
						// '2018-03-05T14:07:00+0000'; the three formats are tried in turn, and if
						// none parses, pubDate and publishedDate stay null.
						String published = iso8601StringToUTCDateString(text
								.toString().trim());
						try {
							item.pubDate = ISO8601_DATE_FORMATS[0]
									.parse(published);
							Date d = ISO8601_DATE_FORMATS[0].parse(published);
							item.publishedDate = sdf_Published.format(d);

						} catch (ParseException e) {
							try {
								item.pubDate = ISO8601_DATE_FORMATS[1]
										.parse(published);
								Date d = ISO8601_DATE_FORMATS[1]
										.parse(published);
								item.publishedDate = sdf_Published.format(d);

							} catch (ParseException e1) {
								try {
									item.pubDate = ISO8601_DATE_FORMATS[2]
											.parse(published);
									Date d = ISO8601_DATE_FORMATS[2]
											.parse(published);
									item.publishedDate = sdf_Published.format(d);

								} catch (ParseException e2) {
								}
							}
						}
					} catch (Exception e) {
					}
				} else if (qName.equalsIgnoreCase("category") && item != null) {
					rssFeed.addItem(text.toString().trim(), item);
				}
				// Emptied after every end tag so each element's value starts fresh; text between
				// tags, such as whitespace inside an item, is dropped here as well.
				text.setLength(0);
			}

		} catch (Exception e) {
		}
	}

	/**
	 * Only a trailing z or Z is rewritten; other offsets pass through unchanged, and null comes
	 * back as null.
	 */
	private String iso8601StringToUTCDateString(String isoDate) {
		if (isoDate != null) {
			try {
				isoDate = isoDate.trim();
				if (isoDate.endsWith("z") || isoDate.endsWith("Z")) {
					isoDate = isoDate.substring(0, isoDate.length() - 1)
							+ "+0000";
				}
			} catch (Exception e) {
			}
		}

		return isoDate;
	}

	@Override
	public void characters(char[] ch, int start, int length) {
		// Appends rather than assigns because SAX may deliver one element's text in several
		// chunks.
		text.append(ch, start, length);
	}

}
